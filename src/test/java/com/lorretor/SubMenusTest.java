/*
 * Exercises MenuMusicActivity on one of two scanned songs in the same folders, checking info,
 * share, artist, rename and delete in turn. Each action gets a new menu from the helper, which
 * looks the song up in the media store by title and passes its row id; after the rename the lookup
 * uses the new title. Rename and delete change files on disk, so the test waits for the file to
 * appear or vanish before it checks the store.
 */
package com.lorretor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;

import com.lorretor.base.NewWindowActivity;
import com.lorretor.submenu.MenuMusicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A song's sub-menu: info, rename, share, go to its artist, delete
 */
public class SubMenusTest extends AppTest {

	/**
	 * Returns the cursor positioned on the first row with this title; with no match moveToFirst
	 * fails, and only getCount is meaningful.
	 */
	private Cursor song(String title) {
		Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title = ?", new String[] { title }, null);
		c.moveToFirst();
		return c;
	}

	private MenuMusicActivity menu(String title) throws Exception {
		Cursor c = song(title);
		// The row id is passed to the menu as a string extra.
		return start(MenuMusicActivity.class, new Intent().putExtra("EXTRA_TRACK", c.getString(c.getColumnIndex("_id"))));
	}

	@Test
	public void aSongsMenuActsOnIt() throws Exception {
		File song = wav("Singer/Record/Tune.wav", 2);
		wav("Singer/Record/Other.wav", 2);
		scan();
		installSharer();

		MenuMusicActivity menu = menu("Tune");
		menu.findViewById(R.id.info).performClick();
		String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(info, info.contains(song.getAbsolutePath()));

		menu.findViewById(R.id.share).performClick();
		Intent send = shadowOf(menu).getNextStartedActivity();
		// A share may arrive wrapped in a chooser, so the inner intent is unwrapped before its
		// action is checked.
		send = send.hasExtra(Intent.EXTRA_INTENT) ? (Intent) send.getParcelableExtra(Intent.EXTRA_INTENT) : send;
		assertEquals(Intent.ACTION_SEND, send.getAction());

		menu = menu("Tune");
		menu.findViewById(R.id.artist).performClick();
		Activity artist = follow(menu);
		assertTrue(artist instanceof NewWindowActivity);
		// Both files sit under "Singer", and the artist screen is expected to list both in title
		// order.
		assertEquals(Arrays.asList("Other", "Tune"), titles(artist));

		menu = menu("Tune");
		menu.findViewById(R.id.rename).performClick();
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.titleEdit)).setText("Song");
		((EditText) rename.findViewById(R.id.fileNameEdit)).setText("Song");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File renamed = new File(song.getParentFile(), "Song.wav");
		waitFor(renamed::exists);
		assertFalse(song.exists());
		// The store row's path must follow the file to its new name.
		assertEquals(renamed.getAbsolutePath(), song("Song").getString(song("Song").getColumnIndex("_data")));

		menu = menu("Song");
		menu.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !renamed.exists());
		assertEquals(0, song("Song").getCount());
	}
}
