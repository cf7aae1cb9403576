/*
 * Gives every list fragment shared helpers. It turns the stored sort setting for videos, music,
 * images or files into a media ORDER BY string, and it starts playback of a list from a chosen
 * track. It also opens detail pages and swaps fragments in either the activity's main container or
 * an inner container. The sort helpers only read static settings, so a caller picks up a changed
 * setting on its next query.
 */
package com.lorretor.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MySettings;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerEngine;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_music.MyPlaylist;

import java.util.List;

public class BaseFragment extends Fragment {
	protected final String TAG = getClass().getSimpleName();
	/**
	 * A default order that puts the newest items first.
	 */
	protected final static String sort = Media.DATE_ADDED + " DESC";

	/**
	 * Maps positions 0 to 7 to title, date added, duration or size, each in both directions; any
	 * other value leaves the result null. For example, position 5 gives the DURATION column
	 * followed by " DESC".
	 */
	protected String getSortVideo() {
		String _sort = null;
		switch (MySettings.sortPositionVideo) {
		case 0:
			_sort = Media.TITLE + " ASC";
			break;
		case 1:
			_sort = Media.TITLE + " DESC";
			break;
		case 2:
			_sort = Media.DATE_ADDED + " DESC";
			break;
		case 3:
			_sort = Media.DATE_ADDED + " ASC";
			break;
		case 4:
			_sort = Media.DURATION + " ASC";
			break;
		case 5:
			_sort = Media.DURATION + " DESC";
			break;
		case 6:
			_sort = Media.SIZE + " ASC";
			break;
		case 7:
			_sort = Media.SIZE + " DESC";
			break;
		}
		Log.i("|||", "" + _sort);
		return _sort;
	}

	/**
	 * Music has ten positions. YEAR takes 6 and 7, which moves SIZE to 8 and 9, so the same index
	 * means different columns here and for video.
	 */
	protected String getSortMusic() {
		String _sort = null;
		switch (MySettings.sortPositionMusic) {
		case 0:
			_sort = Media.TITLE + " ASC";
			break;
		case 1:
			_sort = Media.TITLE + " DESC";
			break;
		case 2:
			_sort = Media.DATE_ADDED + " DESC";
			break;
		case 3:
			_sort = Media.DATE_ADDED + " ASC";
			break;
		case 4:
			_sort = Media.DURATION + " ASC";
			break;
		case 5:
			_sort = Media.DURATION + " DESC";
			break;
		case 6:
			_sort = Media.YEAR + " DESC";
			break;
		case 7:
			_sort = Media.YEAR + " ASC";
			break;
		case 8:
			_sort = Media.SIZE + " ASC";
			break;
		case 9:
			_sort = Media.SIZE + " DESC";
			break;
			
		}
		Log.i("|||", "" + _sort);
		return _sort;
	}

	/**
	 * Images have no duration entry, so size sits at 4 and 5; an index outside 0 to 5 returns
	 * null.
	 */
	protected String getSortImages() {
		String _sort = null;
		switch (MySettings.sortPositionImage) {
		case 0:
			_sort = Media.TITLE + " ASC";
			break;
		case 1:
			_sort = Media.TITLE + " DESC";
			break;
		case 2:
			_sort = Media.DATE_ADDED + " DESC";
			break;
		case 3:
			_sort = Media.DATE_ADDED + " ASC";
			break;
			
		case 4:
			_sort = Media.SIZE + " ASC";
			break;
		case 5:
			_sort = Media.SIZE + " DESC";
			break;
		}
		Log.i("|||", "" + _sort);
		return _sort;
	}

	/**
	 * Uses the same six positions as images, keyed by the files setting.
	 */
	protected String getSortFiels() {
		String _sort = null;
		switch (MySettings.sortPositionFiles) {
		case 0:
			_sort = Media.TITLE + " ASC";
			break;
		case 1:
			_sort = Media.TITLE + " DESC";
			break;
		case 2:
			_sort = Media.DATE_ADDED + " DESC";
			break;
		case 3:
			_sort = Media.DATE_ADDED + " ASC";
			break;
		case 4:
			_sort = Media.SIZE + " ASC";
			break;
		case 5:
			_sort = Media.SIZE + " DESC";
			break;
		}
		Log.i("|||", "" + _sort);
		return _sort;
	}

	/**
	 * Rotates the list so the tapped track plays first and the tracks before it follow at the end.
	 * For [A,B,C,D] and position 2, the slice from 2 gives C,D and the slice to 2 gives A,B, so
	 * the playlist becomes C,D,A,B. The position must lie between 0 and the size, or subList
	 * throws IndexOutOfBoundsException.
	 */
	protected void runPlayer(List<Track> lTracks, int position) {
		MyPlaylist playlist = new MyPlaylist();
		// Position 0 needs no rotation, so the list is added whole.
		if (position == 0) {
			playlist.addTracks(lTracks);
		} else {
			List<Track> subOne = lTracks.subList(0, position);
			List<Track> subTwo = lTracks.subList(position, lTracks.size());
			playlist.addTracks(subTwo);
			playlist.addTracks(subOne);
		}
		MyPlayerEngine pl = MyApp.getInstance().getPlayerEngine();
		// The engine gets the new playlist before the service receives the play action, so the
		// play command acts on that playlist.
		pl.openPlaylist(playlist);
		getActivity().startService(new Intent(getActivity(), MyPlayerService.class).setAction(Constant.ACTION_PLAY));
	}

	protected void startPage(Constant.Pages page, Track track) {
		Activity ctx = getActivity();
		Intent k = new Intent(ctx, NewWindowActivity.class);
		k.putExtra(Constant.EXTRA_PAGE, page);
		k.putExtra(Constant.EXTRA_TRACK, track);
		ctx.startActivity(k);
		ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	protected void changePage(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getFragmentManager();
			fm.beginTransaction().replace(R.id.main, fragment).commit();
		}
	}

	/**
	 * Unlike the replace methods, this adds the fragment to the inner container and records it on
	 * the back stack, so Back removes it again.
	 */
	protected void addPageContainer(Fragment fragment, String ids) {
		if (fragment != null) {
			FragmentManager fm = getFragmentManager();
			fm.beginTransaction().addToBackStack(null).add(R.id.conteiner, fragment).commit();
		}
	}

	/**
	 * Replaces the inner container's fragment without a back stack entry.
	 */
	protected void changePageContainer(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fm = getFragmentManager();
			fm.beginTransaction().replace(R.id.conteiner, fragment).commit();

		}
	}
}
