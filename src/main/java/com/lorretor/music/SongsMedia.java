/*
 * Lists the device's music tracks in the order from getSortMusic, leaving out the album reserved
 * for recordings. It is the base for the podcast, recorder and ringtone lists, which override only
 * getNames and getCursorLoader. initList wires up a MusicCursorAdapter whose filter queries
 * getNames, restarts the loader that supplies the full list, and sets the tap and long-press
 * handlers.
 */
package com.lorretor.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.lorretor.R;
import com.lorretor.adapter.MusicCursorAdapter;
import com.lorretor.model.Track;

import java.util.ArrayList;

public class SongsMedia extends BaseMusic {

	protected static int LOADER_ID = SongsMedia.class.getSimpleName().hashCode();

	/**
	 * The album name that SongsMedia excludes and RecorderMedia selects.
	 */
	public static final String	RECORDER = "Recorder";
	
	/**
	 * Both are passed to the adapter in initList, so a subclass must set them before the view is
	 * built; they default to false and an empty name.
	 */
	protected boolean mIsFavorite;
	protected String mPlaylistName = "";

	@Override
	protected void initList() {
		String[] from = new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
		int[] to = new int[]{R.id.title, R.id.desc};
		mAdapter = new MusicCursorAdapter(getActivity(), from, to, mIsFavorite, mPlaylistName, isGrid);
		mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
		    @Override
		    public Cursor runQuery(CharSequence constraint) {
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In selection mode a tap toggles the row instead of playing; otherwise the whole
				// cursor becomes a track list and playback starts at the tapped position.
				if (((MusicCursorAdapter)mAdapter).isSelectedMode()){
					((MusicCursorAdapter)mAdapter).setSelectedRowOnClick(view);
				}else{
					Cursor cursor = (Cursor)parent.getItemAtPosition(position);
					ArrayList <Track> tracks = getTracks(position, cursor);
					runPlayer(tracks, position);
				}
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				((MusicCursorAdapter)mAdapter).setSelectedRowOnLongClick(view);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}
	
	Cursor getNames(String partialItemName) {
		String selection = 
				MediaStore.Audio.Media.IS_MUSIC + " != 0 AND "
				+MediaStore.Audio.Media.TITLE+" LIKE ? AND "
				+MediaStore.Audio.Media.ALBUM+" != ?";
		// For the input love the pattern is %love%; the second argument keeps recordings out of
		// the filtered list as well.
		String[] selectionArgs = {"%" + partialItemName + "%", RECORDER };
		return getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, selection , selectionArgs, getSortMusic());
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1) {
		String selection = 
				MediaStore.Audio.Media.IS_MUSIC + " != 0 AND "
				+MediaStore.Audio.Media.ALBUM+" != ?";
		String[] selectionArgs = { RECORDER };
		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				null, selection , selectionArgs, getSortMusic());
	}

	public void showSubMenu() {}

}
