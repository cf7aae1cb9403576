/*
 * Checks three behaviours. The genres-updated broadcast must come from the app's startup, after
 * the genre map is stored. Deleting a playlist while keeping its items must leave each favourite
 * with an empty playlist name and reset the favourites spinner preference. The voice button must
 * ask the speech recognizer with the app's own prompt string.
 */
package com.lorretor;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;

import com.lorretor.app.MyApp;
import com.lorretor.base.MainActivity;
import com.lorretor.db.MyProvider;
import com.lorretor.db.MySql;
import com.lorretor.loader.SqlLoader;
import com.lorretor.model.Track;
import com.lorretor.submenu.ActionFavoriteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four joins of the first commit that gave wrong results
 */
public class JoinsTest extends AppTest {

	@Test
	public void genresBroadcastComesAfterTheMapIsStored() throws Exception {
		wav("Artist/Album/Song.wav", 1);
		scan();
		ContentValues v = new ContentValues();
		v.put("genre", "Jazz");
		// With no selection, the update sets the genre on every audio row, here the single scanned
		// song.
		app.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v, null, null);
		idle();
		// Clearing first means that only broadcasts sent after this point are seen.
		shadowOf(app).clearBroadcastIntents();

		// Building the map directly must not broadcast.
		SqlLoader.getGenresMap(app);
		assertFalse(sentGenresUpdate());

		app.onCreate();
		waitFor(this::sentGenresUpdate);
		// By the time the broadcast is seen, the map held by MyApp must already contain Jazz.
		assertEquals("Jazz", MyApp.getInstance().getGenreMap().values().iterator().next());
	}

	private boolean sentGenresUpdate() {
		// True if any broadcast recorded since the last clear carries the genres update action.
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_UPDATE_MAIN_GENRES".equals(i.getAction()));
	}

	@Test
	public void deletingAPlaylistKeepingItsItemsFreesThemAndResetsTheFavouritesPage() throws Exception {
		MySql.createPlaylist(app, "Road");
		Track track = new Track();
		track.setId("7");
		track.setName("Song");
		track.setType("MUSIC");
		MySql.addToPlaylist(app, track, "Road");
		// A nonzero stored position lets the test see it reset to 0 after the delete.
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SPINNER_POSITION_TYPE_FAVORITE_INT", 2).commit();

		ActionFavoriteActivity a = start(ActionFavoriteActivity.class, new Intent()
				.putExtra("EXTRA_PLAYLIST_NAME", "Road").putExtra("EXTRA_TYPE", "MUSIC"));
		a.findViewById(R.id.delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(a::isFinishing);

		Cursor c = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, "track_id = ?", new String[] { "7" }, null);
		c.moveToFirst();
		// The item stays as a favourite with an empty playlist name, not null and not deleted,
		// because the remove-items checkbox was left unticked.
		assertEquals("", c.getString(c.getColumnIndex("playlist_name")));
		assertEquals(0, app.getSharedPreferences("base.MainActivity", 0).getInt("SPINNER_POSITION_TYPE_FAVORITE_INT", -1));
	}

	@Test
	public void voiceSearchAsksWithItsPrompt() throws Exception {
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 5).commit();
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.voiceButton).performClick();
		// The recognizer is started for a result, so its intent is read from the
		// started-for-result queue.
		Intent recognizer = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
		assertEquals(app.getString(R.string.voice_search), recognizer.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
	}
}
