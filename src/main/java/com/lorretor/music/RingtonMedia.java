/*
 * Narrows the song list to media-store ringtone entries, both for the loader's full list and for
 * the title filter, keeping the order from getSortMusic.
 */
package com.lorretor.music;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class RingtonMedia extends SongsMedia {
	
	@Override
	Cursor getNames(String partialItemName) {
		String selection = 
				MediaStore.Audio.Media.IS_RINGTONE + " != 0 AND "
				+MediaStore.Audio.Media.TITLE+" LIKE ?";
		// The input bell becomes %bell%, so any ringtone title containing bell matches; an empty
		// filter matches every ringtone whose title is not null.
		String[] selectionArgs = { "%" + partialItemName + "%" };
		return getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, selection , selectionArgs, getSortMusic());
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1) {
		String selection = 
				MediaStore.Audio.Media.IS_RINGTONE + " != 0";
		return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				null, selection , null, getSortMusic());
	}
	
}
