/*
 * Song list limited to one artist. newInstance puts the artist id and name into the arguments and
 * onCreate copies them into fields. Both the loader query and the title search then match that
 * artist id as a bound parameter.
 */
package com.lorretor.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.model.Constant;

public class ByArtistMedia extends SongsMedia
{

	public static ByArtistMedia newInstance(String id, String name)
	{
		Bundle args = new Bundle();
		args.putString(Constant.EXTRA_ARTIST_ID, id);
		args.putString(Constant.EXTRA_ARTIST_NAME, name);
		ByArtistMedia fragment = new ByArtistMedia();
		fragment.setArguments(args);
		return fragment;
	}

	protected String arg_id;
	protected String arg_name;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getActivity().getIntent();
		// Expects the arguments that newInstance sets, because they are read here without a null
		// check.
		Bundle arg = getArguments();
		arg_id = arg.getString(Constant.EXTRA_ARTIST_ID);
		arg_name = arg.getString(Constant.EXTRA_ARTIST_NAME);
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1)
	{
		String IS_MUSIC = MediaStore.Audio.Media.ARTIST_ID + " = ?";
		String[] selectionArgs =
		{ arg_id };
		String[] projection = null;
		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, IS_MUSIC, selectionArgs, getSortMusic());
	}

	@Override
	Cursor getNames(String filter)
	{
		filter = "%" + filter + "%";
		// The values follow the placeholder order, the LIKE pattern for the title and then the
		// artist id, so "blue" with id 7 gives {"%blue%", "7"}.
		String[] selArgSearch =
		{ filter, arg_id };
		String selection = MediaStore.Audio.Media.TITLE + " LIKE ? AND "
				+ MediaStore.Audio.Media.ARTIST_ID + " = ?";
		Cursor c = getActivity().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selArgSearch,
				getSortMusic());
		return c;
	}

}
