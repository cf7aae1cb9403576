package com.lorretor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part for the job tests: a media store holding the files of a temporary folder
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected Application app;
	protected File media;

	@Before
	public void setUpDevice() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The test provider answers under the "media" authority, so media store queries reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		media = tmp.newFolder("media");
	}

	/**
	 * A WAV file of the given seconds at folder/name, as the scanner reads it
	 */
	protected File wav(String path, int seconds) throws Exception {
		// path is relative to the media folder.
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			// Audio data at 8000 bytes per second: 600 s is 4,800,000 bytes. Only the low three
			// bytes of the size are written, so the size must stay under 16,777,216.
			int size = 8000 * seconds;
			byte[] h = new byte[44];
			h[28] = (byte) 0x40; // byte rate 8000
			h[29] = (byte) 0x1f;
			h[40] = (byte) size;
			h[41] = (byte) (size >> 8);
			h[42] = (byte) (size >> 16);
			r.write(h);
			// Sets the file to the header plus the data size without writing the samples.
			r.setLength(44 + size);
		}
		return f;
	}

	protected File file(String path) throws Exception {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * A small red PNG picture
	 */
	protected File png(String path) throws Exception {
		File f = new File(media, path);
		f.getParentFile().mkdirs();
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		b.eraseColor(android.graphics.Color.RED);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	protected void scan() throws Exception {
		Start.scan(app, media);
	}

	/**
	 * Runs the clock and background work until the condition holds
	 */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 100 rounds, each moving the main clock by one second.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			idle();
		}
		assertTrue(condition.call());
	}

	protected void idle() throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Real time for background threads to post their results before the looper runs again.
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected <T extends Activity> T start(Class<T> c, Intent intent) throws Exception {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		idle();
		return a;
	}

	/**
	 * The page that MainActivity shows
	 */
	protected android.app.Fragment page(Activity main) {
		return main.getFragmentManager().findFragmentById(R.id.main);
	}

	/**
	 * Opens the side menu and one of its pages
	 */
	protected void openPage(Activity main, int item) throws Exception {
		// The menu must be opened before its item can be clicked.
		page(main).getView().findViewById(R.id.menuButton).performClick();
		page(main).getView().findViewById(item).performClick();
		idle();
	}

	/**
	 * The list inside the page's container, e.g. the songs under MainMusic
	 */
	protected android.widget.AbsListView list(Activity a) {
		android.app.Fragment f = a.getFragmentManager().findFragmentById(R.id.conteiner);
		// Falls back to the whole window when the container holds no fragment.
		return (android.widget.AbsListView) (f != null ? f.getView() : a.getWindow().getDecorView()).findViewById(R.id.grid);
	}

	/**
	 * The titles of the list's rows, in order
	 */
	protected java.util.List<String> titles(Activity a) throws Exception {
		idle();
		android.widget.AbsListView list = list(a);
		java.util.List<String> titles = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built from the adapter, so rows off screen are counted too.
			titles.add(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	/**
	 * Chooses an entry of the page's type spinner
	 */
	protected void choose(Activity main, int position) throws Exception {
		((android.widget.Spinner) page(main).getView().findViewById(R.id.spinnerType)).setSelection(position);
		idle();
		// A second round for work that the first one started.
		idle();
	}

	/**
	 * Starts the activity that the app asked for last
	 */
	protected Activity follow(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/**
	 * Installs an app that receives shared files
	 */
	protected void installSharer() throws Exception {
		install("org.sharer.Share", "*/*", Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE);
	}

	/**
	 * Installs an app with one activity that handles the actions, for files of the type if one is given
	 */
	protected android.content.ComponentName install(String activity, String type, String... actions) throws Exception {
		// The package is the activity name up to the last dot: "org.sharer.Share" gives
		// "org.sharer".
		android.content.ComponentName c = new android.content.ComponentName(activity.substring(0, activity.lastIndexOf('.')), activity);
		android.content.IntentFilter filter = new android.content.IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// Implicit intents only match activities with the DEFAULT category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		if (type != null) {
			filter.addDataType(type);
		}
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
		return c;
	}

	/**
	 * Confirms the dialog shown last
	 */
	protected void ok() throws Exception {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * The next intent the app sent to the music player service
	 */
	protected Intent sentToPlayer() {
		Intent i;
		do {
			// Skips other started services. An intent for the player must be queued.
			i = shadowOf(app).getNextStartedService();
		} while (!i.getComponent().getClassName().equals(com.lorretor.player_music.MyPlayerService.class.getName()));
		return i;
	}

	protected Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}
}
