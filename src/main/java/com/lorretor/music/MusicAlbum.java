/*
 * Album browser that groups music rows by album so each album appears once. It shows album and
 * artist in a list or grid chosen by the artist/album layout setting and opens the album's song
 * page on a click. Rows come from a loader restarted in initList and are swapped into the adapter
 * in onLoadFinished. Typed text goes through the adapter's filter to getNames, which runs a
 * grouped album-name query directly.
 */
package com.lorretor.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.lorretor.R;
import com.lorretor.adapter.MusicAlbumCursorAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;

public class MusicAlbum extends BaseMusic
{
	/**
	 * Derived from a fixed string, so every instance uses the same loader id and a restart
	 * replaces the earlier load.
	 */
	protected static int LOADER_ID = "MusicAlbum".hashCode();
	private MusicAlbumCursorAdapter mAdapter;

	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor data)
	{
		// A null cursor or a missing adapter is ignored, which leaves the current rows on screen.
		if (mAdapter != null && data != null)
		{
			mAdapter.swapCursor(data);
			Log.i("onLoadFinished", "" + data.getCount());
		}
	}

	@Override
	public void filter(String text)
	{
		if (mAdapter != null)
		{
			Log.i("filter", "" + text);
			// The adapter's filter runs the query provider set in initList, so the text ends up in
			// getNames.
			mAdapter.getFilter().filter(text);
		}
	}

	/**
	 * Albums whose name contains the given text, one row per album.
	 * 
	 * @param filter
	 *            part of the album name
	 * @return matching rows
	 */
	Cursor getNames(String filter)
	{
		String[] selArgSearch =
		{ "%" + filter + "%" };
		// the closing bracket ends the WHERE clause so that GROUP BY can be appended
		String selection = MediaStore.Audio.Media.ALBUM + " LIKE ? ) GROUP BY (" + MediaStore.Audio.Media.ALBUM
				+ "";
		// Search results are sorted by artist in descending order, while the loader passes no sort
		// order.
		String sortOrder = MediaStore.Audio.Media.ARTIST + " DESC";
		Cursor c = getActivity().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selArgSearch, sortOrder);
		return c;
	}

	@Override
	protected void initList()
	{
		String[] from = new String[]
		{ MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST };
		int[] to = new int[]
		{ R.id.title, R.id.desc };
		mAdapter = new MusicAlbumCursorAdapter(getActivity(),
				R.layout.row_music_album_artist, null, from, to, isGrid);
		mAdapter.setFilterQueryProvider(new FilterQueryProvider()
		{
			@Override
			public Cursor runQuery(CharSequence constraint)
			{
				String partialItemName = "";
				// A cleared filter passes an empty string, which gives "%%" and matches every
				// album name.
				if (constraint != null)
				{
					partialItemName = constraint.toString();
				}
				return getNames(partialItemName);
			}
		});
		grid.setAdapter(mAdapter);
		grid.setTextFilterEnabled(true);
		// Started only after the adapter exists, so the cursor delivered to onLoadFinished has
		// somewhere to go.
		getActivity().getLoaderManager()
				.restartLoader(LOADER_ID, null, this);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				String albumId = c.getString(c
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String albumName = c.getString(c
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				Track t = new Track();
				// The album id fills both id fields and the album name fills both name fields of
				// the Track passed to the album page.
				t.setAlbumId(albumId);
				t.setId(albumId);
				t.setAlbumName(albumName);
				t.setName(albumName);
				startPage(Constant.Pages.MEDIA_ALBUM, t);
			}
		});

	}

	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1)
	{
		// the closing bracket ends the WHERE clause so that GROUP BY can be appended
		String IS_NOT_MUSIC = MediaStore.Audio.Media.IS_MUSIC + " != 0) GROUP BY ("
				+ MediaStore.Audio.Media.ALBUM + "";
		String[] selectionArgs = null;

		// Only music rows are grouped by album, one row per album, and with no sort order the
		// provider decides the order.
		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				IS_NOT_MUSIC, selectionArgs, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		int layout = R.layout.fragment_list;
		mLayoutPosition = MySettings.layoutArtistAlbum;
		// Same mapping as the music list but read from the artist/album setting: 1, 2 and 3 pick
		// fragment_grid_2, _3 and _4 as a grid, and anything else picks fragment_list.
		switch (mLayoutPosition)
		{
		case 1:
			isGrid = true;
			layout = R.layout.fragment_grid_2;
			break;

		case 2:
			isGrid = true;
			layout = R.layout.fragment_grid_3;
			break;

		case 3:
			isGrid = true;
			layout = R.layout.fragment_grid_4;
			break;

		default:
			break;
		}
		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(layout, container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		initList();
		return rootView;
	}
}
