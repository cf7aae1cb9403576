/*
 * Checks through the settings screen that preference changes reach the main screen. It also checks
 * that "My apps" lists and launches an installed app, and that the settings screen survives
 * recreation and reports a camera result that has no data. A returned recording must be nameable
 * and then found under its new title. Each test that touches preferences first puts a
 * SettingsActivity into the shared field, because change looks the preference fragment up in it.
 */
package com.lorretor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.base.ChooseAppActivity;
import com.lorretor.base.MainActivity;
import com.lorretor.base.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings change what the app does; "My apps"; naming a new recording
 */
public class SettingsTest extends AppTest {

	/**
	 * The screen whose preference fragment change works on; each test sets it before calling
	 * change.
	 */
	private SettingsActivity settings;

	/**
	 * Changes a preference as a tap on it does
	 */
	private void change(String key, Object value) throws Exception {
		PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		Preference p = f.findPreference(key);
		// Calling the listener directly runs the app's reaction but stores nothing, so the
		// assertion checks that the listener accepted the value and the next lines store it. The
		// value must be a Boolean for checkboxes and a String for list preferences, or the casts
		// throw.
		assertTrue(p.getOnPreferenceChangeListener().onPreferenceChange(p, value));
		if (p instanceof CheckBoxPreference) {
			((CheckBoxPreference) p).setChecked((Boolean) value);
		} else {
			((ListPreference) p).setValue((String) value);
		}
	}

	@Test
	public void preferencesChangeWhatTheAppDoes() throws Exception {
		wav("Band/Album/Song.wav", 1);
		png("Pictures/Cats/tom.png");
		scan();
		MainActivity before = start(MainActivity.class, new Intent());
		// With default settings the music page is a plain list and the player bar, the play
		// button's grandparent, is hidden.
		assertTrue(list(before) instanceof ListView);
		assertEquals(View.GONE, ((View) before.findViewById(R.id.play).getParent().getParent()).getVisibility());

		settings = start(SettingsActivity.class, new Intent());
		change("layout_music", "1");
		change("sleep_mode_off", true);
		change("portrait_mode_off", true);
		change("settings_playbar_visible", true);
		change("main_image_viewer", false);

		// A new MainActivity is started so the changed preferences are checked on a freshly
		// created screen.
		MainActivity main = start(MainActivity.class, new Intent());
		assertTrue(list(main) instanceof GridView);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
		assertEquals("the player bar shows its buttons", View.VISIBLE, ((View) main.findViewById(R.id.play).getParent().getParent()).getVisibility());

		// Registers an app that handles ACTION_VIEW for any type, so with the built-in image
		// viewer switched off the tap has an outside viewer to go to.
		install("org.viewer.View", "*/*", Intent.ACTION_VIEW);
		openPage(main, R.id.menuImager);
		AbsListView images = list(main);
		images.performItemClick(images, 0, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals("another app shows the image", Intent.ACTION_VIEW, opened.getAction());
	}

	@Test
	public void myAppsListsLaunchableAppsAndOpensOne() throws Exception {
		ComponentName game = install("org.game.Play", null, Intent.ACTION_MAIN);
		settings = start(SettingsActivity.class, new Intent());
		settings.onOptionsItemSelected(new RoboMenuItem(R.id.myApp));
		ChooseAppActivity apps = (ChooseAppActivity) follow(settings);
		ListView list = (ListView) apps.findViewById(R.id.grid);
		// Labels are read by building each row through the adapter; the loop keeps the last
		// matching row, and row stays -1 if no label matches.
		int row = -1;
		for (int i = 0; i < list.getCount(); i++) {
			String label = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
			row = label.contains("Play") || label.contains("game") ? i : row;
		}
		list.performItemClick(list, row, 0);
		assertEquals(game.getPackageName(), shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());

		// the app loses its launcher while the list shows it: a tap opens nothing
		shadowOf(app.getPackageManager()).removeActivity(game);
		list.performItemClick(list, row, 0);
		assertNull(shadowOf(apps).getNextStartedActivity());
	}

	@Test
	public void theSettingsOutliveRecreationAndAPhotoReturnedWithoutDataIsTold() throws Exception {
		install("org.camera.Shoot", null, MediaStore.ACTION_IMAGE_CAPTURE);
		// setup runs the activity through to resume; after recreate, get returns the new instance,
		// so change works on the recreated fragment.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		controller.recreate();
		settings = controller.get();
		change("layout_music", "1");

		settings.onOptionsItemSelected(new RoboMenuItem(R.id.imageCapture));
		ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
		// RESULT_OK arrives with no data intent; the expected toast still reports a created photo.
		shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, null);
		assertEquals(app.getString(R.string.photo_created), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewRecordingIsNamedIntoTheRecordings() throws Exception {
		install("org.recorder.Record", null, MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		settings = start(SettingsActivity.class, new Intent());
		settings.onOptionsItemSelected(new RoboMenuItem(R.id.recorder));
		ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, asked.intent.getAction());

		// the recorder app's part: it stores the recording and returns it
		ContentValues v = new ContentValues();
		// wav returns the written file, whose absolute path becomes the row's _data.
		v.put("_data", wav("Sounds/rec001.wav", 1).getAbsolutePath());
		v.put("title", "rec001");
		v.put("is_music", 1);
		Uri recording = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
		shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(recording));
		AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
		((TextView) name.findViewById(R.id.name)).setText("Meeting");
		name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		MainActivity main = start(MainActivity.class, new Intent());
		// Page 6 is expected to list the recording under the name typed into the dialog, not its
		// stored title "rec001".
		choose(main, 6);
		assertEquals(Arrays.asList("Meeting"), titles(main));
	}
}
