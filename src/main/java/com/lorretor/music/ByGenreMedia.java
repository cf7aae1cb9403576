/*
 * Song list for one genre. onCreate scans the application's genre map, uses its keys as media ids
 * and its values as genre names, and joins the keys whose value equals the requested genre into a
 * comma separated id list. The loader selects the rows whose id is in that list. The title search
 * applies the same id condition and also matches a title pattern.
 */
package com.lorretor.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.app.MyApp;
import com.lorretor.model.Constant;

import java.util.HashMap;
import java.util.Map;

public class ByGenreMedia extends SongsMedia
{

	private String mGenreName;
	private HashMap<String, String> genreMap;

	/**
	 * @param genreName
	 *            name of the genre whose tracks are listed
	 */
	public static ByGenreMedia createInstance(String genreName)
	{
		ByGenreMedia frag = new ByGenreMedia();
		Bundle b = new Bundle();
		b.putString(Constant.EXTRA_QUERY, genreName);
		frag.setArguments(b);
		return frag;
	}

	private String mIds;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null)
			mGenreName = arg.getString(Constant.EXTRA_QUERY);
		StringBuilder sb = new StringBuilder();
		genreMap = MyApp.getInstance().getGenreMap();
		String val;
		// collect the ids of all tracks of this genre as a comma separated list
		for (Map.Entry<String, String> item : genreMap.entrySet())
		{
			val = item.getValue();
			// For Rock, the entries 5→Rock, 9→Jazz and 11→Rock give "5,11,", and the trim below
			// leaves "5,11". The order follows the map's iteration.
			if (mGenreName.equals(val))
				sb.append(item.getKey()).append(",");
		}
		mIds = sb.toString();
		if (mIds.length() > 0)
			mIds = mIds.substring(0, mIds.length() - 1);
	}

	@Override
	Cursor getNames(String filter)
	{
		String selection = MediaStore.Audio.Media.TITLE + " LIKE ?" + " AND "
				+ MediaStore.Audio.Media._ID + " IN (" + mIds + ")";
		// The ids are written straight into the SQL text and only the title pattern is bound, so
		// this array holds a single value.
		String[] selArgSearch =
		{ "%" + filter + "%" };
		Cursor c = getActivity().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selArgSearch,
				getSortMusic());
		return c;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1)
	{
		String IS_NOT_MUSIC = MediaStore.Audio.Media._ID + " IN (" + mIds + ")";
		CursorLoader cl = new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, IS_NOT_MUSIC, null, getSortMusic());
		return cl;
	}
}
