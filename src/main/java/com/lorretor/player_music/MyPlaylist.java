/*
 * Keeps tracks in their natural order plus a separate play order of natural indices and a cursor
 * into it, so selecting, stepping and shuffling move indices while the tracks stay put. Switching
 * shuffle on or off rebuilds the play order around the selected track.
 */
package com.lorretor.player_music;

import com.lorretor.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks in the order given; the play order is that order, or a shuffle of it
 */
public class MyPlaylist {

	public enum PlaylistPlaybackMode {
		NORMAL, SHUFFLE, REPEAT, SHUFFLE_AND_REPEAT
	}

	private final ArrayList<Track> mTracks = new ArrayList<Track>();
	// natural indices in play order
	private final ArrayList<Integer> mOrder = new ArrayList<Integer>();
	// position of the selected track in mOrder
	private int mCursor = 0;
	private PlaylistPlaybackMode mMode = PlaylistPlaybackMode.NORMAL;

	public void addTracks(List<Track> tracks) {
		for (Track t : tracks) {
			// The new track's natural index is appended to the play order, so added tracks come
			// last even while shuffled.
			mOrder.add(mTracks.size());
			mTracks.add(t);
		}
	}

	public boolean isEmpty() {
		return mTracks.isEmpty();
	}

	public Track getSelectedTrack() {
		return isEmpty() ? null : mTracks.get(getSelectedIndex());
	}

	public int getSelectedIndex() {
		return isEmpty() ? -1 : mOrder.get(mCursor);
	}

	public void select(int index) {
		if (index >= 0 && index < mTracks.size()) {
			mCursor = mOrder.indexOf(index);
		}
	}

	public void selectNext(boolean forceAdvance) {
		if (mCursor < mOrder.size() - 1) {
			mCursor++;
		} else if (forceAdvance || isRepeat(mMode)) {
			mCursor = 0;
		}
	}

	public void selectPrev(boolean forceAdvance) {
		if (mCursor > 0) {
			mCursor--;
		} else if (forceAdvance || isRepeat(mMode)) {
			mCursor = Math.max(0, mOrder.size() - 1);
		}
	}

	public boolean isLastTrackOnList(boolean any) {
		return mCursor == mOrder.size() - 1;
	}

	public PlaylistPlaybackMode getPlaylistPlaybackMode() {
		return mMode;
	}

	public void setPlaylistPlaybackMode(PlaylistPlaybackMode mode) {
		boolean shuffle = isShuffle(mode);
		if (shuffle != isShuffle(mMode) && !isEmpty()) {
			// Example with four tracks: leaving shuffle with order [2,0,3,1] at cursor 2 removes
			// 3, sorts to [0,1,2], inserts 3 at position 3 and sets the cursor to 3; entering
			// shuffle instead shuffles the rest and puts the selected index first.
			Integer current = mOrder.remove(mCursor);
			Collections.sort(mOrder);
			if (shuffle) {
				Collections.shuffle(mOrder);
				mOrder.add(0, current);
				mCursor = 0;
			} else {
				mOrder.add(current, current);
				mCursor = current;
			}
		}
		mMode = mode;
	}

	public List<Track> getPlaylistCopy() {
		return new ArrayList<Track>(mTracks);
	}

	static boolean isRepeat(PlaylistPlaybackMode mode) {
		return mode == PlaylistPlaybackMode.REPEAT || mode == PlaylistPlaybackMode.SHUFFLE_AND_REPEAT;
	}

	static boolean isShuffle(PlaylistPlaybackMode mode) {
		return mode == PlaylistPlaybackMode.SHUFFLE || mode == PlaylistPlaybackMode.SHUFFLE_AND_REPEAT;
	}
}
