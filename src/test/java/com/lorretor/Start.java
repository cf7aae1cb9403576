/*
 * Runs the app once inside Robolectric as a device would, then reports the screen it ends on. The
 * start test registers a media store provider and fills it from the folder given with -Dmedia
 * through scan. When -Dcovers is given it also starts LastFmServer. It then follows the launcher
 * intent with run, which keeps starting whatever activities and services the app requests. Finally
 * it prints the lists on the last screen and the cached cover count, and saves a 480 by 800
 * screenshot.
 */
package com.lorretor;

import android.app.Activity;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.lorretor.util.CachUtil;

import lastfm.LastFmServer;
import mediastore.MediaStoreProvider;

/**
 * Starts the app as a device would: mvn -q test -Dtest=Start -Dmedia=folder [-Dcovers=folder]
 * Plays the host's part: the media scanner, the launcher, and starting what the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The provider is registered under the authority "media", which MediaStore content URIs
		// use, so both scan's inserts and the app's queries reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		String media = System.getProperty("media");
		if (media != null) {
			scan(ctx, new File(media));
		}
		String covers = System.getProperty("covers");
		if (covers != null) {
			LastFmServer.start(new File(covers), 80);
		}
		Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Activity main = run(launcher);
		// Drains posted main-looper work before the screen is inspected.
		ShadowLooper.idleMainLooper();
		System.out.println("Screen: " + main.getClass().getSimpleName() + ", page "
				+ main.getFragmentManager().findFragmentById(R.id.main).getClass().getSimpleName());
		print(main.getWindow().getDecorView());
		System.out.println("Cached covers: " + new File(CachUtil.getDirectory()).list().length);

		View root = main.getWindow().getDecorView();
		// Exact measure specs and a matching layout give the decor view a 480 by 800 size before
		// it is drawn; with NATIVE graphics mode the draw writes real pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File("target/screenshot.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			// PNG is lossless, so the quality of 100 has no effect; the output path is relative to
			// the working directory.
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	/**
	 * Starts the activity, then runs the clock and starts each activity and service that the app asks for,
	 * until it asks for nothing more; returns the last activity
	 */
	@SuppressWarnings("unchecked")
	public static Activity run(Intent intent) throws Exception {
		// Holds the most recently created activity; it stays null if only services are started.
		Activity last = null;
		ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
		while (intent != null) {
			// The intent must name its component explicitly, because the class is loaded from that
			// name.
			Class<?> c = Class.forName(intent.getComponent().getClassName());
			if (Service.class.isAssignableFrom(c)) {
				// A service gets onCreate, then one onStartCommand with flags 0 and start id 1.
				Robolectric.buildService((Class<Service>) c, intent).create().startCommand(0, 1);
			} else {
				last = Robolectric.buildActivity((Class<Activity>) c, intent).setup().get();
			}
			// Each of the ten rounds advances the looper clock one second and sleeps 50 ms of real
			// time, giving background threads a chance to post their results before the next
			// request is read.
			for (int i = 0; i < 10; i++) {
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				Thread.sleep(50);
			}
			// Started services are taken first and activities only when no service is waiting; the
			// loop ends when both queues are empty.
			intent = app.getNextStartedService();
			if (intent == null) {
				intent = app.getNextStartedActivity();
			}
		}
		return last;
	}

	/**
	 * Adds the files under the folder to the media store, as a device's media scanner does
	 */
	public static void scan(Context ctx, File dir) throws Exception {
		// listFiles returns null for a path that is not a readable directory, and the loop guard
		// treats that as empty.
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File f = files[i];
			if (f.isDirectory()) {
				scan(ctx, f);
				continue;
			}
			String name = f.getName();
			// The extension is everything after the last dot, lowercased: "Song.WAV" gives "wav"
			// and the title "Song".
			String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
			String folder = f.getParentFile().getName();
			ContentValues v = new ContentValues();
			v.put("_data", f.getAbsolutePath());
			v.put("_display_name", name);
			v.put("title", name.substring(0, name.length() - ext.length() - 1));
			v.put("_size", f.length());
			v.put("date_added", f.lastModified() / 1000);
			// bucket_id is the parent path's hash, so files in one folder share a bucket.
			v.put("bucket_id", f.getParent().hashCode());
			v.put("bucket_display_name", folder);
			if (ext.matches("mp3|wav|ogg|m4a|flac")) {
				v.put("mime_type", ext.equals("mp3") ? "audio/mpeg" : "audio/" + ext);
				v.put("album", folder);
				// Audio takes its album from its folder and its artist from the folder above:
				// "Band/Album/Song.wav" gives album "Album" and artist "Band".
				v.put("artist", f.getParentFile().getParentFile().getName());
				String kind = folder.toLowerCase(Locale.US);
				// A folder named ringtones, alarms or podcasts, in any case, sets that flag; any
				// other folder marks the file as music.
				v.put(kind.equals("ringtones") ? "is_ringtone" : kind.equals("alarms") ? "is_alarm"
						: kind.equals("podcasts") ? "is_podcast" : "is_music", 1);
				long duration = ext.equals("wav") ? wavDuration(f) : 0;
				v.put("duration", duration);
				// Registering the path with ShadowMediaPlayer lets a MediaPlayer prepare it with
				// this duration; only WAV files get a measured duration, the other formats get 0.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()),
						new ShadowMediaPlayer.MediaInfo((int) duration, 0));
				ctx.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
			} else if (ext.matches("mp4|3gp|mkv|webm")) {
				v.put("mime_type", "video/" + ext);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(0, 0));
				ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
			} else if (ext.matches("jpg|jpeg|png|gif|bmp")) {
				v.put("mime_type", "image/" + (ext.equals("jpg") ? "jpeg" : ext));
				ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			} else {
				// Any other type goes to the generic files table, with a MIME type guessed from
				// the file name.
				v.put("mime_type", URLConnection.guessContentTypeFromName(name));
				ctx.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
			}
		}
	}

	/**
	 * Milliseconds that a WAV file's header states: data size over byte rate
	 */
	private static long wavDuration(File f) throws Exception {
		try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
			// Reads the 44-byte canonical header, where the byte rate sits at offsets 28 to 31 and
			// the data size at 40 to 43, both little-endian.
			byte[] h = new byte[44];
			r.readFully(h);
			// The top byte is widened to long before its shift, so values of 128 and up don't make
			// the result negative. For example, a byte rate of 88200 and a size of 176400 give
			// 176400 * 1000 / 88200 = 2000 ms.
			long byteRate = (h[28] & 0xff) | (h[29] & 0xff) << 8 | (h[30] & 0xff) << 16 | (long) (h[31] & 0xff) << 24;
			long size = (h[40] & 0xff) | (h[41] & 0xff) << 8 | (h[42] & 0xff) << 16 | (long) (h[43] & 0xff) << 24;
			// A zero byte rate returns 0 instead of dividing by zero.
			return byteRate == 0 ? 0 : size * 1000 / byteRate;
		}
	}

	/**
	 * Walks the view tree and prints each list it finds. Rows are built through the adapter and
	 * show their title text, or the item itself when a row has no title TextView.
	 */
	private static void print(View v) {
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			System.out.println("List of " + list.getCount() + ":");
			for (int i = 0; i < list.getCount(); i++) {
				View title = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
				System.out.println("  " + (title instanceof TextView ? ((TextView) title).getText() : list.getItemAtPosition(i)));
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
