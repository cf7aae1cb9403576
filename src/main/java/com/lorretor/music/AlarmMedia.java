/*
 * Lists audio files that the media store flags as alarms by reusing the song list with two queries
 * of its own. The loader fetches every alarm row, and the search keeps only the alarms whose title
 * contains the typed text.
 */
package com.lorretor.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class AlarmMedia extends SongsMedia {

	@Override
	Cursor getNames(String filter) {
		// Wrapping the text in % lets LIKE match anywhere in the title, so "bell" becomes
		// "%bell%".
		filter = "%" + filter + "%";
		String[] selArgSearch = { filter };
		String selection = MediaStore.Audio.Media.IS_ALARM + " != 0 AND "
				+ MediaStore.Audio.Media.TITLE + " LIKE ?";

		Cursor c = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				selection, selArgSearch, getSortMusic());
		return c;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1) {
		String IS_NOT_MUSIC = "is_alarm != 0";
		String[] projection = null;
		String[] selectionArgs = null;

		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, IS_NOT_MUSIC,
				selectionArgs, getSortMusic());
	}

}
