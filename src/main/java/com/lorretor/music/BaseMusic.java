/*
 * Shared base for the local music list fragments. It picks a list or grid layout from the music
 * layout setting, inflates it, finds the grid view and then hands off to the subclass through
 * initList. It also registers a receiver in onCreate and removes it in onDestroy; the receiver
 * redraws the adapter whenever a playing-row update broadcast arrives. getTracks turns the rows of
 * an audio media cursor into Track objects for the subclasses.
 */
package com.lorretor.music;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lorretor.R;
import com.lorretor.app.MySettings;
import com.lorretor.base.DBFragment;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;

import java.util.ArrayList;

public abstract class BaseMusic extends DBFragment implements
		LoaderManager.LoaderCallbacks<Cursor>
{
	/**
	 * Redraws the rows from the data already loaded, without running a new query, and does nothing
	 * until a subclass has set an adapter.
	 */
	private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}
	};
	protected boolean isGrid;
	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(
			Constant.ACTION_UPDATE_PLAYING_ROW);

	@Override
	public void onDestroy()
	{
		// Must pair with the registration in onCreate on the same activity, because unregistering
		// a receiver that was never registered throws.
		this.getActivity().unregisterReceiver(mOnResponceRequestUpdate);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The fragment is not retained, so each recreated instance registers its own receiver and
		// builds its views anew.
		setRetainInstance(false);
		this.getActivity().registerReceiver(mOnResponceRequestUpdate,
				this.mBroadcastFilterUpdate);
	}

	protected abstract void initList();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		int layout = R.layout.fragment_list;
		mLayoutPosition = MySettings.layoutMusic;
		// Settings 1, 2 and 3 choose fragment_grid_2, fragment_grid_3 and fragment_grid_4 and mark
		// the view as a grid; any other value keeps fragment_list.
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
		// Runs only after grid and isGrid are set, so the subclass can build its adapter for the
		// right shape and attach it.
		initList();
		return rootView;
	}

	/**
	 * Builds a track for every row of the cursor; the duration is stored in
	 * seconds.
	 * 
	 * @param mCurrentPositionArg
	 *            not used
	 * @param data
	 *            cursor over audio media rows
	 * @return the list of tracks
	 */
	protected ArrayList<Track> getTracks(int mCurrentPositionArg, Cursor data)
	{
		Track track;
		ArrayList<Track> list = new ArrayList<Track>();
		// An empty cursor skips the loop and gives an empty list. Otherwise every row is read from
		// first to last, which leaves the cursor past its end.
		if (data.moveToFirst())
		{
			do
			{
				track = new Track();
				String name = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String mime = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
				String path = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media.DATA));
				String id = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media._ID));
				String albumName = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				String albumId = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String artistName = data.getString(data
						.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				int duration = data.getInt(data
						.getColumnIndex(MediaStore.Audio.Media.DURATION));
				// Integer division of the millisecond value truncates, so 215900 becomes 215.
				duration /= 1000;
				track.setId(id);
				track.setName(name);
				track.setMime(mime);
				track.setArtistName(artistName);
				track.setAlbumName(albumName);
				track.setAlbumId(albumId);
				track.setStreamUrl(path);
				track.setDuration(String.valueOf(duration));
				list.add(track);
			} while (data.moveToNext());
		}

		return list;
	}
}
