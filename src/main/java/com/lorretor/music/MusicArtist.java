/*
 * Shows the artists from the device media store as a list or a grid, one row per artist, with text
 * filtering, and a tap opens that artist's page. onCreateView picks the layout from a saved
 * setting and then calls initList, which binds the adapter and restarts the loader. The loader's
 * cursor arrives in onLoadFinished, while filtering gets a fresh cursor from getNames. A receiver
 * registered in onCreate and removed in onDestroy redraws the rows when an update broadcast
 * arrives.
 */
package com.lorretor.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.lorretor.adapter.MusicArtistCursorAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;

public class MusicArtist extends BaseMusic{
	/**
	 * Loader key made from the hash of the class name; initList registers this fragment under it
	 * in the activity's loader manager.
	 */
	protected static int LOADER_ID = MusicArtist.class.getSimpleName().hashCode();

	private MusicArtistCursorAdapter mAdapter;
	
	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(Constant.ACTION_UPDATE_MAIN_GENRES);
	/**
	 * Redraws the current rows on each update broadcast; the activity check skips the work once
	 * the fragment is detached.
	 */
	private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			Activity ctx = getActivity();
			if (null != ctx) {
				if (null != mAdapter)
					mAdapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregisterReceiver throws if the receiver was
		// never registered, so these two calls must stay together.
		getActivity().unregisterReceiver(mOnResponceRequestUpdate);
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		getActivity().registerReceiver(mOnResponceRequestUpdate, mBroadcastFilterUpdate);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> arg0, Cursor data) {
		// If the cursor is null, or initList has not yet built the adapter, the current rows stay
		// in place; swapCursor hands the cursor to the adapter without closing the old one.
		if (mAdapter != null && null != data){
			mAdapter.swapCursor(data);
			Log.i("onLoadFinished", "" + data.getCount());
		}
	}
	
	@Override
	public void filter(String aFilter) {
		if (mAdapter != null){
			Log.i("filter", "" + aFilter);
			mAdapter.getFilter().filter(aFilter);
		}
	}
	
	Cursor getNames(String partialItemName) {
		// The provider wraps the selection in parentheses, so the embedded ') GROUP BY (' closes
		// that group and adds a grouping clause, which gives one row per artist. For the input ab
		// the argument is %ab%.
		String selection = MediaStore.Audio.Media.ARTIST + " LIKE ? ) GROUP BY (" 
				+ MediaStore.Audio.Media.ARTIST;
		String[] selectionArgs = { "%" + partialItemName + "%" };
		return getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, selection , selectionArgs, null);
	}
	
	@Override
	protected void initList() {
		String[] from = new String[] { MediaStore.Audio.Artists.ARTIST };
		int[] to = new int[] { R.id.title };
		mAdapter = new MusicArtistCursorAdapter(getActivity(), R.layout.row_music_album_artist, null, from, to, isGrid);
		mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
		    @Override
		    public Cursor runQuery(CharSequence constraint) {
		        // A null constraint becomes an empty string, so the pattern %% matches every
		        // artist.
		        String partialItemName = "";
		        if (constraint != null) {
		            partialItemName = constraint.toString();
		        }
		        return getNames(partialItemName);
		    }
		});
		grid.setAdapter(mAdapter);
		grid.setTextFilterEnabled(true);
		
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The tapped row is the grouped cursor positioned on that artist; its id and name
				// fill the Track as both the artist fields and the item fields.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				String ids = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
				String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
				Track track = new Track();
				track.setArtistId(ids);
				track.setArtistName(name);
				track.setName(name);
				track.setId(ids);
				startPage(Constant.Pages.MEDIA_ARTIST, track);
			}
		});
	}
	
	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1) {
		// The same parenthesis trick as getNames: only music rows, grouped by artist.
		String selection = 
				MediaStore.Audio.Media.IS_MUSIC + " != 0) GROUP BY (" 
				+ MediaStore.Audio.Media.ARTIST;
		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				null, selection , null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		int layoutResurce = R.layout.fragment_list;
		mLayoutPosition = MySettings.layoutArtistAlbum;
		// Setting 0, or any unknown value, keeps the list layout and leaves isGrid unchanged;
		// settings 1 to 3 pick a grid layout.
		switch (mLayoutPosition) {
		case 0:
			break;
		case 1:
			isGrid = true;
			layoutResurce = R.layout.fragment_grid_2;
			break;
		case 2:
			isGrid = true;
			layoutResurce = R.layout.fragment_grid_3;
			break;
		case 3:
			isGrid = true;
			layoutResurce = R.layout.fragment_grid_4;
			break;
		default:
			break;
		}

		View rootView = inflater.inflate(layoutResurce, container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		
		// initList uses grid, so it must run after findViewById.
		initList();
		
		return rootView;
	}	
}
