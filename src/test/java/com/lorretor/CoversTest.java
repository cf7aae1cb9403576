/*
 * Checks that running the setup service caches a cover for the artist named by the picture in the
 * covers folder and none for the other artist, and then that playing that artist's song puts a
 * bitmap on the full player's cover. The HTTP server is started from the covers folder and is
 * stopped after each test.
 */
package com.lorretor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorretor.base.FullPlayerActivity;
import com.lorretor.base.MainActivity;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.service.SetupService;
import com.lorretor.util.CachUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import lastfm.LastFmServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Song covers from the Last.fm stand-in, for songs without album art
 */
public class CoversTest extends AppTest {

	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Rebuilds the cache file name the way CachUtil.getCoverPath does: artist, an underscore, then
	 * the album id read from the media store.
	 */
	private File thumb(String artist) {
		return new File(CachUtil.getDirectory(), CachUtil.convertUrlToFileName(artist + "_" + artistAlbumId(artist)));
	}

	private String artistAlbumId(String artist) {
		android.database.Cursor c = app.getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { "album_id" }, "artist = ?", new String[] { artist }, null);
		c.moveToFirst();
		return c.getString(0);
	}

	@Test
	public void setupServiceCachesTheArtistPictureAndTheFullPlayerShowsIt() throws Exception {
		File covers = tmp.newFolder("covers");
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(covers, "Star.png"))) {
			picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		server = LastFmServer.start(covers, 80);
		wav("Star/Hits/Shine.wav", 600);
		wav("Nobody/Demos/Quiet.wav", 2);
		scan();

		Robolectric.buildService(SetupService.class, new Intent(app, SetupService.class)).create().startCommand(0, 1);
		// The playing-row broadcast is taken as the sign that the setup work has finished.
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_UPDATE_PLAYING_ROW".equals(i.getAction())));
		assertTrue(thumb("Star").exists());
		assertFalse(thumb("Nobody").exists());

		MainActivity main = start(MainActivity.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.grid);
		waitFor(() -> list.getCount() == 2);
		// Row order is not fixed here, so the Shine row is found by its title column.
		int shine = "Shine".equals(((android.database.Cursor) list.getItemAtPosition(0)).getString(
				((android.database.Cursor) list.getItemAtPosition(0)).getColumnIndex("title"))) ? 0 : 1;
		list.performItemClick(list, shine, 0);
		// Robolectric only records the start request, so the intent the app sent is replayed on a
		// built service.
		Robolectric.buildService(MyPlayerService.class, sentToPlayer()).create().startCommand(0, 1);
		idle();
		main.findViewById(R.id.menuFullPlayerButton).performClick();
		FullPlayerActivity full = start(FullPlayerActivity.class, shadowOf(main).getNextStartedActivity());
		ImageView cover = (ImageView) full.findViewById(R.id.imageSong);
		// Keeps idling the clock until the cover view holds a bitmap drawable.
		waitFor(() -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap() != null);
	}
}
