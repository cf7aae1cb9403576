/*
 * Hosts the app's settings screen as a preference fragment and adds menu actions that launch
 * camera, video and sound-recorder apps. Preference listeners push each change into MySettings or
 * static BaseActivity flags, and some of them set isRestartApp so that onDestroy restarts the
 * application. Capture results come back through onActivityResult, keyed by the request codes
 * below. A finished audio recording can be retitled through a dialog that writes to its MediaStore
 * row.
 */
package com.lorretor.base;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MySettings;
import com.lorretor.service.SetupService;
import com.lorretor.util.MyUtils;
import com.lorretor.views.MyEditText;

public class SettingsActivity extends PreferenceActivity {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; each
	 * must stay distinct.
	 */
	private static final int TAKE_PICTURE = 110;
	private static final int REQUEST_CHOOSE_AUDIO_RECORDING = 120;
	private static final int REQUEST_VIDEO_CAPTURE = 130;
	/**
	 * Set by preference listeners whose change needs a fresh UI, and read once in onDestroy to
	 * restart the app.
	 */
	private boolean isRestartApp = false;
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar is set up before super.onCreate, and any failure is only printed, so the
		// screen still opens without Up navigation.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			try {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onCreate(savedInstanceState);
		// Replaces the whole content view with the settings fragment.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

	/**
	 * Loads the preferences from R.xml.settings and attaches one change listener per preference.
	 * Every listener returns true, so the framework also stores the new value.
	 */
	public static class SettingsFragment extends PreferenceFragment {
		protected static final String TAG = "MySettings";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings);
			// findPreference returns null for a missing key, so each key used here must exist in
			// R.xml.settings or the listener setup fails.
			CheckBoxPreference sleep_mode = (CheckBoxPreference) findPreference("sleep_mode_off");
			sleep_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					MySettings.instance.setSleepMode(getActivity(), (Boolean) newValue);
					return true;
				}
			});
			CheckBoxPreference portrait_mode = (CheckBoxPreference) findPreference("portrait_mode_off");
			portrait_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = (Boolean) newValue;
					// Only a real change flags a restart: the static MySettings.isPortraitMode is
					// compared before setPortraitMode updates it.
					if (MySettings.isPortraitMode != result) {
						((SettingsActivity) getActivity()).isRestartApp = true;
					}
					MySettings.instance.setPortraitMode(getActivity(), result);
					return true;
				}
			});
			CheckBoxPreference stop_play_music_when_open_video = (CheckBoxPreference) findPreference("stop_play_music_when_open_video");
			stop_play_music_when_open_video.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = (Boolean) newValue;
					MySettings.instance.setStopPlayingMusicWhenOpenVideoMode(getActivity(), result);
					return true;
				}
			});
			// Each layout list stores its value as a decimal index into this array. For example, a
			// stored value of "2" is parsed to 2 and the summary becomes entries_layout[2].
			final String[] entries_layout = getResources().getStringArray(R.array.entries_layout);
			final ListPreference layout_artists_albums = (ListPreference) findPreference("layout_artists_albums");
			// The summary is filled from the saved value at creation, because the listener below
			// only runs on later changes.
			layout_artists_albums.setSummary(entries_layout[Integer.valueOf(layout_artists_albums.getValue())]);
			layout_artists_albums.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// newValue is the selected entry value as a string, so it is parsed to an int
					// before being saved and used as the array index.
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutArtistAlbum(getActivity(), val);
					layout_artists_albums.setSummary(entries_layout[val]);
					((SettingsActivity) getActivity()).isRestartApp = true;
					return true;
				}
			});
			final ListPreference layout_music = (ListPreference) findPreference("layout_music");
			layout_music.setSummary(entries_layout[Integer.valueOf(layout_music.getValue())]);
			layout_music.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutMusic(getActivity(), val);
					layout_music.setSummary(entries_layout[val]);
					((SettingsActivity) getActivity()).isRestartApp = true;
					return true;
				}
			});
			final ListPreference layout_video = (ListPreference) findPreference("layout_video");
			layout_video.setSummary(entries_layout[Integer.valueOf(layout_video.getValue())]);
			layout_video.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutVideo(getActivity(), val);
					layout_video.setSummary(entries_layout[val]);
					((SettingsActivity) getActivity()).isRestartApp = true;
					return true;
				}
			});
			final ListPreference layout_image = (ListPreference) findPreference("layout_image");
			layout_image.setSummary(entries_layout[Integer.valueOf(layout_image.getValue())]);
			layout_image.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutImage(getActivity(), val);
					layout_image.setSummary(entries_layout[val]);
					((SettingsActivity) getActivity()).isRestartApp = true;
					return true;
				}
			});
			final ListPreference layout_folders = (ListPreference) findPreference("layout_folders");
			layout_folders.setSummary(entries_layout[Integer.valueOf(layout_folders.getValue())]);
			layout_folders.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					MySettings.instance.setCurrentLayoutFolders(getActivity(), val);
					layout_folders.setSummary(entries_layout[val]);
					((SettingsActivity) getActivity()).isRestartApp = true;
					return true;
				}
			});
			CheckBoxPreference main_image_viewer = (CheckBoxPreference) findPreference("main_image_viewer");
			main_image_viewer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = (Boolean) newValue;
					// This flag and the next two only update static BaseActivity fields and do not
					// set isRestartApp.
					BaseActivity.isBUiltInImageViewer = result;
					return true;
				}
			});
			CheckBoxPreference main_video_viewer = (CheckBoxPreference) findPreference("main_video_viewer");
			main_video_viewer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = (Boolean) newValue;
					BaseActivity.isBUiltInVideoViewer = result;
					return true;
				}
			});
			CheckBoxPreference switch_to_next_video = (CheckBoxPreference) findPreference("switch_to_next_video");
			switch_to_next_video.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = (Boolean) newValue;
					BaseActivity.isSwitchNextVideo = result;
					return true;
				}
			});
			CheckBoxPreference settings_playbar_visible = (CheckBoxPreference) findPreference("settings_playbar_visible");
			settings_playbar_visible.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean result = (Boolean) newValue;
					// Showing or hiding the playbar buttons needs a restart, so this is the only
					// checkbox besides portrait mode that sets isRestartApp.
					BaseActivity.isShowPlaybarButtons = result;
					((SettingsActivity) getActivity()).isRestartApp = true;
					return true;
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up just finishes this activity; any pending restart then happens in onDestroy.
			finish();
			break;
		case R.id.myApp:
			Intent intent = new Intent(this, ChooseAppActivity.class);
			startActivity(intent);
			break;
		case R.id.recorder:
			takeAudio();
			break;
		case R.id.videoCapture:
			takeVideo();
			break;
		case R.id.imageCapture:
			takePhoto();
			break;
		case R.id.cameraCapture:
			takeCamera();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Opens the camera app with no result expected, so nothing comes back to onActivityResult for
	 * this action.
	 */
	public void takeCamera() {
		Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		if (MyUtils.isCanLaunchIntent(this, intent)) {
			startActivity(intent);
		} else {
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The camera result comes back as TAKE_PICTURE, which only shows a confirmation toast.
	 */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (MyUtils.isCanLaunchIntent(this, intent)) {
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The recorder's result comes back as REQUEST_CHOOSE_AUDIO_RECORDING. Its returned Uri is then
	 * offered for renaming.
	 */
	public void takeAudio() {
		Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		if (MyUtils.isCanLaunchIntent(this, intent)) {
			startActivityForResult(intent, REQUEST_CHOOSE_AUDIO_RECORDING);
		} else {
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	private void takeVideo() {
		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The intent must resolve to an activity and also pass MyUtils.isCanLaunchIntent. Failing
		// either check shows the same error toast.
		if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
			if (MyUtils.isCanLaunchIntent(this, takeVideoIntent)) {
				startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
			} else {
				Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored. data may be null even on success, so the Uri is
		// read defensively.
		if (resultCode == RESULT_OK) {
			Uri savedUri = data == null ? null : data.getData();
			switch (requestCode) {
			case TAKE_PICTURE:
				Toast.makeText(this, R.string.photo_created, Toast.LENGTH_SHORT).show();
				break;
			case REQUEST_CHOOSE_AUDIO_RECORDING:
				// Renaming needs the recording's Uri. Without one, only the toast is shown.
				if (savedUri != null) {
					renameNewFile(savedUri, true);
				}
				Toast.makeText(this, R.string.audio_created, Toast.LENGTH_SHORT).show();
				break;
			case REQUEST_VIDEO_CAPTURE:
				Toast.makeText(this, R.string.video_created, Toast.LENGTH_SHORT).show();
				// After a video is recorded, SetupService is started.
				Intent intent = new Intent(this, SetupService.class);
				startService(intent);
				break;
			}
		}
	}

	/**
	 * Reads the current title of the media row at savedUri and lets the user edit it in a dialog.
	 * No dialog appears when the query returns no cursor.
	 */
	private void renameNewFile(final Uri savedUri, final boolean isAudio) {
		String titleColumn = "title";
		Cursor c = getContentResolver().query(savedUri, null, null, null, null);
		String title = "";
		if (c != null) {
			// The title comes from the "title" column of the first row. An empty result leaves the
			// field blank.
			if (c.moveToFirst()) {
				title = c.getString(c.getColumnIndex(titleColumn));
			}
			// The cursor is closed before the dialog is built, because the dialog only needs the
			// title string.
			c.close();
			final View view = LayoutInflater.from(this).inflate(R.layout.dialog_name, null);
			final MyEditText name = (MyEditText) view.findViewById(R.id.name);
			name.setText(title);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_name);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String titleNew = name.getText().toString();
					// An empty entry is saved as the R.string.unknown text rather than as an empty
					// title.
					if (TextUtils.isEmpty(titleNew)) {
						titleNew = getString(R.string.unknown);
					}
					ContentValues cv;
					cv = new ContentValues(2);
					// Audio rows get a title, a fixed artist and the "Recorder" album. Other media
					// get only the artist and title columns.
					if (isAudio) {
						cv.put(AudioColumns.TITLE, titleNew);
						cv.put(AudioColumns.ARTIST, "My");
						cv.put(AudioColumns.ALBUM, "Recorder");
					} else {
						cv.put(ImageColumns.ARTIST, "My");
						cv.put(ImageColumns.TITLE, titleNew);
					}
					// Writes the values back through the content resolver to the same Uri that was
					// queried.
					getContentResolver().update(savedUri, cv, null, null);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String titleNew = name.getText().toString();
					if (TextUtils.isEmpty(titleNew)) {
						titleNew = getString(R.string.unknown);
					}
					// Cancel still files audio under the "Recorder" album but leaves the existing
					// title unchanged.
					if (isAudio) {
						ContentValues cv;
						cv = new ContentValues(1);
						cv.put(AudioColumns.ALBUM, "Recorder");
						getContentResolver().update(savedUri, cv, null, null);
					}
					dialog.dismiss();
				}
			});
			AlertDialog ad = builder.create();
			// The custom view is attached after create(), and the name field inside it was
			// prefilled earlier.
			ad.setView(view);
			ad.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu_settings items are the IDs handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The restart runs after super.onDestroy, so the new process picks up the saved portrait,
		// layout and playbar settings.
		if (isRestartApp) {
			MyUtils.restartApplication(this);
		}
	}
}
