/*
 * Static helpers for an Android media app: duration, size, date and file-name formatting, toasts,
 * keyboard and fade animations, per-activity and app-wide preferences, opening files through view
 * intents, and background move, copy, zip and unzip of files. The file jobs follow one pattern.
 * Input is checked on the caller's thread and a Handler is created there. The I/O runs on a new
 * Thread, with toasts posted back through the Handler, and then scanFolder or
 * scanFolderAfterMovedFiles rescans the folder, broadcasts a folder update and may start
 * SetupService. Zip files passed to opeDocument or opeFile go to a directory chooser and unZip
 * instead of a viewer. The class keeps no state between calls.
 */
package com.lorretor.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.db.MySql;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.service.SetupService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class MyUtils {

	/**
	 * Return string bold
	 * 
	 * @param string
	 */
	public static String getBoldStringNoSmicolumn(String string) {
		// Wraps the text in HTML bold tags with a trailing space, so "Artist" becomes "<b>Artist
		// </b>"; a null argument becomes the text "null" through string concatenation.
		return "<b>" + string + " </b>";
	}

	/**
	 * Return string bold
	 * 
	 * @param string
	 */
	public static String getBoldString(String string) {
		// Label form of the method above: "Artist" becomes "<b>Artist: </b>", ready to prefix a
		// value.
		return "<b>" + string + ": </b>";
	}

	/**
	 * Hide soft keyboard
	 * 
	 * @param ctx
	 */
	public void hideSoftKeyboard(Activity ctx) {
		// Unlike the other helpers this is an instance method, so callers need a MyUtils object.
		// It does nothing when no view in the activity has focus, because the window token is
		// taken from the focused view.
		if (ctx.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * An empty name, or a package with no launch intent, makes this return without starting
	 * anything and without any message.
	 */
	public static void startApp(Context ctx, String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			Intent LaunchIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
			if (LaunchIntent != null) {
				ctx.startActivity(LaunchIntent);
			}

		}

	}

	/**
	 * Restart application with animation
	 * 
	 * @param ctx
	 */
	public static void restartApplication(Activity ctx) {
		// This assumes the app's own package has a launch intent. FLAG_ACTIVITY_CLEAR_TOP closes
		// activities above an existing instance of the entry activity, and
		// overridePendingTransition must come right after startActivity to replace the default
		// transition with the fades.
		Intent intent = ctx.getBaseContext().getPackageManager().getLaunchIntentForPackage(ctx.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
		ctx.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Convert second to string
	 * 
	 * @param sec
	 * @return
	 */
	public static String secondsToString(int sec) {
		// Minutes are not padded and seconds are: 65 gives "1:05", 5 gives "0:05" and 3600 gives
		// "60:00", since there is no hours part.
		String s = sec / 60 + ":";
		int t = sec % 60;
		return s + (t < 10 ? ("0" + t) : t);
	}

	/**
	 * Convert string to seconds
	 * 
	 * @param duration
	 * @return
	 */
	public static int stringToSeconds(String duration) {
		// Inverse of secondsToString(int): "2:05" gives 2 * 60 + 5 = 125, and null or empty gives
		// 0. Only the first two colon-separated fields are read, so "1:02:05" gives 62. Text
		// without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
		// NumberFormatException.
		int t = 0;
		if (!TextUtils.isEmpty(duration)) {
			String[] split = duration.split(":");
			int one = Integer.valueOf(split[0]);
			int two = Integer.valueOf(split[1]);
			t = one * 60 + two;
		}
		return t;
	}

	/**
	 * Put pref string value
	 * 
	 * @param ctx
	 * @param name
	 * @param value
	 */
	public static void putPrefString(Activity ctx, String name, String value) {
		// Activity.getPreferences uses a file private to this activity class, so values written
		// here are seen only by the get calls made from the same activity; the global variants
		// below are app-wide. commit writes synchronously on the calling thread.
		ctx.getPreferences(Activity.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	/**
	 * Put pref int value
	 * 
	 * @param ctx
	 * @param name
	 * @param value
	 */
	public static void putPrefInt(Activity ctx, String name, int value) {
		ctx.getPreferences(Activity.MODE_PRIVATE).edit().putInt(name, value).commit();
	}

	/**
	 * Put pref boolean value
	 * 
	 * @param ctx
	 * @param name
	 * @param value
	 */
	public static void putPrefBoolean(Activity ctx, String name, boolean value) {
		ctx.getPreferences(Activity.MODE_PRIVATE).edit().putBoolean(name, value).commit();
	}

	/**
	 * Get pref string value
	 * 
	 * @param ctx
	 * @param name
	 * @param defaultValue
	 */
	public static String getPrefString(Activity ctx, String name, String defaultValue) {
		// Returns defaultValue when the key is absent; a key stored with another type makes
		// SharedPreferences throw ClassCastException.
		return ctx.getPreferences(Activity.MODE_PRIVATE).getString(name, defaultValue);
	}

	/**
	 * Get pref int value
	 * 
	 * @param ctx
	 * @param name
	 * @param defaultValue
	 */
	public static int getPrefInt(Activity ctx, String name, int defaultValue) {
		return ctx.getPreferences(Activity.MODE_PRIVATE).getInt(name, defaultValue);
	}

	/**
	 * Get pref boolean value
	 * 
	 * @param ctx
	 * @param name
	 * @param defaultValue
	 */
	public static boolean getPrefBoolean(Activity ctx, String name, boolean defaultValue) {
		return ctx.getPreferences(Activity.MODE_PRIVATE).getBoolean(name, defaultValue);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setShadows(int color, TextView txt) {
		// Only works in API 11 and up
		txt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Draws a shadow of radius 1 offset one pixel right and down in the given color; the view
		// is switched to a software layer first.
		txt.setShadowLayer(1, 1, 1, color);
	}

	/**
	 * Fade out visibility
	 * 
	 * @param view
	 */
	public static void setFadeOut(View view) {
		if (view != null) {
			// Before API 11 an AlphaAnimation with fillAfter keeps the faded look without changing
			// the real alpha; from API 11 ObjectAnimator changes the view's alpha property itself.
			// Both run 300 ms.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(300);
				animation.setFillAfter(true);
				view.startAnimation(animation);
			} else {
				ObjectAnimator.ofFloat(view, "alpha", 0).setDuration(300).start();
			}
			// Visibility is set right after the animation starts, not when it ends; a null view is
			// ignored.
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Fade in visibility
	 * 
	 * @param view
	 */
	public static void setFadeIn(View view) {
		if (view != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(300);
				animation.setFillAfter(true);
				view.startAnimation(animation);
			} else {
				// The property animator runs from the current alpha to 1, so a view left at alpha
				// 0 by setFadeOut on API 11 and up is restored here.
				ObjectAnimator.ofFloat(view, "alpha", 1).setDuration(300).start();
			}
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Set gone visibility
	 * 
	 * @param view
	 */
	public static void setGone(View view) {
		// Unlike the fade helpers, there is no null check here, so a null view throws.
		view.setVisibility(View.GONE);
	}

	/**
	 * Set visible visibility
	 * 
	 * @param view
	 */
	public static void setVisible(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Formatting duration for audio files
	 * 
	 * @param seconds
	 * @return
	 */
	public static String secondsToString(String seconds) {
		// Input that already contains a colon, or that is not a whole number, is returned
		// unchanged, and null or empty becomes "00:00". "125" becomes "2:05", with unpadded
		// minutes as in secondsToString(int).
		String duration = seconds;
		if (TextUtils.isEmpty(duration)) {
			duration = "00:00";
		} else if (!duration.contains(":")) {
			try {
				int sec = Integer.valueOf(seconds);
				String s = sec / 60 + ":";
				int t = sec % 60;
				duration = s + (t < 10 ? ("0" + t) : t);
			} catch (Exception e) {
			}
		}
		return duration;
	}

	/**
	 * Formatting duration for video files
	 * 
	 * @param dur
	 * @return
	 */
	public static String secondsToStringVideo(long dur) {
		// Convert from seconds to HH:MM:SS format
		long duration = dur;
		StringBuilder sb = new StringBuilder();
		// Example: 3725 gives hours 1 and remainder 3725 - 3600 = 125, then mins 2 and secs 5, so
		// "1:02:05". 65 gives "01:05" with no hours part. Minutes and seconds are always two
		// digits, and hours are never padded.
		int hours = (int) duration / 3600;
		int remainder = (int) duration - hours * 3600;
		int mins = remainder / 60;
		remainder = remainder - mins * 60;
		int secs = remainder;

		// Formatting
		if (hours > 0) {
			sb.append(String.valueOf(hours)).append(":");
		}
		sb.append(mins < 10 ? "0" + mins : "" + mins).append(":");
		sb.append(secs < 10 ? "0" + secs : "" + secs);
		return sb.toString();
	}

	/**
	 * Get file name from full Path
	 * 
	 * @param data
	 * @return
	 */
	public static String getFilename(String data) {
		String result = "";
		if (!TextUtils.isEmpty(data)) {
			try {
				// "/sdcard/Music/song.mp3" gives "song". When there is no dot, or the last dot
				// comes before the last slash, substring throws and "" is returned.
				result = data.substring(data.lastIndexOf("/") + 1, data.lastIndexOf("."));
			} catch (Exception e) {
				// nothin
			}
		}
		return result;
	}

	public static String getFileDir(String data) {
		String result = "";
		if (!TextUtils.isEmpty(data)) {
			try {
				// "/sdcard/Music/song.mp3" gives "/sdcard/Music"; a path with no slash throws
				// inside and gives "".
				result = data.substring(0, data.lastIndexOf("/"));
			} catch (Exception e) {
				// nothin
			}
		}
		return result;
	}

	/**
	 * Get file format
	 * 
	 * @param data
	 * @return
	 */
	public static String getFileFormat(String data) {
		String result = "";
		if (!TextUtils.isEmpty(data)) {
			try {
				// "song.mp3" gives "mp3". With no dot, lastIndexOf returns -1 and the whole string
				// comes back.
				result = data.substring(data.lastIndexOf(".") + 1, data.length());
			} catch (Exception e) {
				// nothin
			}
		}
		return result;
	}

	public static String cleanFilename(String fileName) {
		// Strips every slash so the result is one path segment, so "a/b.mp3" becomes "ab.mp3";
		// null input throws.
		return fileName.replaceAll("/", "");
	}

	/**
	 * Get string formating date now
	 * 
	 * @param format
	 * @return
	 */
	public static String getDateNowString(String format) {
		// A null format falls back to "yyyy-MM-dd HH:mm:ss". The default locale and time zone
		// apply.
		String f = (format == null) ? "yyyy-MM-dd HH:mm:ss" : format;
		SimpleDateFormat dateFormat = new SimpleDateFormat(f, Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Get string formating date
	 * 
	 * @param time
	 * @param format
	 * @return
	 */
	public static String getDateString(long time, String format) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
		// time is in seconds since the epoch and is scaled by 1000 to milliseconds, so 86400
		// formats as one day after the epoch in the device time zone.
		Date date = new Date(time * 1000L);
		return dateFormat.format(date);
	}

	/**
	 * Get file size string
	 * 
	 * @param data
	 * @return
	 */
	public static String getFileSizeString(long data) {
		String s = "";
		int unit = 1024;
		if (data < unit) {
			s = data + " " + "B";
		} else {
			// exp is the whole power of 1024 in the value, which picks the letter from "KMGTPE".
			// 1536 gives exp 1, "K" and 1536 / 1024 = 1.5, so "1.5 KB". 1048576 gives "1.0 MB",
			// and values under 1024 print as bytes, such as "512 B". String.format uses the
			// default locale, so the decimal mark may be a comma.
			int exp = (int) (Math.log(data) / Math.log(unit));
			String pre = ("KMGTPE").charAt(exp - 1) + "";
			s = String.format("%.1f %sB", data / Math.pow(unit, exp), pre);
		}
		return s;
	}

	/**
	 * Hide Qwuerty keyboard
	 * 
	 * @param ctx
	 * @param autocomplete
	 */
	public static void hideQwuerty(Context ctx, EditText autocomplete) {
		// Hide
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the given field, so that field does not need focus; flag 0 sets
		// no extra hide conditions.
		imm.hideSoftInputFromWindow(autocomplete.getWindowToken(), 0);
	}

	/**
	 * Show Qwuerty keyboard
	 * 
	 * @param ctx
	 * @param autocomplete
	 */
	public static void showQwuerty(Context ctx, EditText autocomplete) {
		// Show
		InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not made directly by the user, so the input method
		// may decline to appear.
		inputManager.showSoftInput(autocomplete, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Check on the right activity launcher
	 * 
	 * @param ctx
	 * @param intent
	 * @return
	 */
	public static boolean isCanLaunchIntent(Context ctx, Intent intent) {
		boolean result = false;
		PackageManager manager = ctx.getPackageManager();
		// True when at least one installed activity resolves the intent.
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
		if (infos.size() > 0) {
			// Then there is an Activity found that can handle this intent
			result = true;
		}
		return result;
	}

	/**
	 * Open video file
	 * 
	 * @param ctx
	 * @param path
	 */
	public static void opeVideo(final Context ctx, final String path) {
		// Checks run in order: empty path, missing file, unreadable file, then no app to handle
		// it, and each has its own toast. Zip files get no special handling here, unlike
		// opeDocument and opeFile.
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
		} else {
			File videoFile = new File(path);
			if (!videoFile.exists()) {
				Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
			} else if (!videoFile.canRead()) {
				Toast.makeText(ctx, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = getDocIntent(ctx, videoFile);
				if (isCanLaunchIntent(ctx, intent)) {
					ctx.startActivity(intent);
				} else {
					Toast.makeText(ctx, R.string.msg_no_app_to_launch_file, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Open other document file
	 * 
	 * @param ctx
	 * @param path
	 */
	public static void opeDocument(final Context ctx, final String path, String title, String mime) {
		// Same checks as opeVideo. launchFile then chooses between a viewer and unzipping.
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
		} else {
			File docFile = new File(path);
			if (!docFile.exists()) {
				Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
			} else if (!docFile.canRead()) {
				Toast.makeText(ctx, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = getDocIntent(ctx, docFile);
				launchFile(ctx, path, intent);
			}
		}
	}

	/**
	 * Open other document file
	 * 
	 * @param ctx
	 * @param path
	 */
	public static void opeFile(final Context ctx, final String path) {
		// Same flow as opeDocument, without the title and mime parameters.
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
		} else {
			File docFile = new File(path);
			if (!docFile.exists()) {
				Toast.makeText(ctx, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
			} else if (!docFile.canRead()) {
				Toast.makeText(ctx, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = getDocIntent(ctx, docFile);
				launchFile(ctx, path, intent);
			}
		}
	}

	/**
	 * Open document file
	 * 
	 * @param ctx
	 * @param path
	 * @param intent
	 */
	private static void launchFile(final Context ctx, final String path, Intent intent) {
		// Only a lowercase ".zip" or uppercase ".ZIP" suffix counts as an archive, so "a.Zip" goes
		// to a viewer. For archives the given intent is not used: the listener hands the directory
		// the user picks to unZip.
		if (path.endsWith(".zip") || path.endsWith(".ZIP")) {
			Toast.makeText(ctx, R.string.unzip_archive, Toast.LENGTH_SHORT).show();
			DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog(ctx, new DirectoryChooserDialog.ChosenDirectoryListener() {
				@Override
				public void onChosenDir(String chosenDir) {
					Log.i("onChosenDir()", "" + chosenDir);
					unZip(ctx, chosenDir, path);
				}
			});
			directoryChooserDialog.chooseDirectory();
		} else {
			if (isCanLaunchIntent(ctx, intent)) {
				ctx.startActivity(intent);
			} else {
				Toast.makeText(ctx, R.string.msg_no_app_to_launch_file, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * get intent for open docs files
	 * 
	 * @param ctx
	 * @param file
	 * @return
	 */
	private static Intent getDocIntent(Context ctx, File file) {
		Uri fileUri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(fileUri, URLConnection.guessContentTypeFromName(fileUri.toString()));
		return intent;
	}

	/**
	 * Vibrate device
	 * 
	 * @param ctx
	 * @param duration
	 */
	public static void vibrate(Context ctx, int duration) {
		// duration is in milliseconds and is widened to long for Vibrator.
		Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(duration);
	}

	/**
	 * Move files to folder
	 * 
	 * @param ctx
	 * @param chosenDir
	 * @param paths
	 */
	public static void moveToFoler(final Activity ctx, final String chosenDir, final ArrayList<Pair<String, String>> paths) {

		// Must be called on a thread with a Looper, normally the main thread, because new
		// Handler() binds to the calling thread and every toast below is posted to it.
		if (TextUtils.isEmpty(chosenDir) || paths == null || paths.isEmpty()) {
			Toast.makeText(ctx, R.string.cannot_move_files, Toast.LENGTH_SHORT).show();
			return;
		}

		final Handler handler = new Handler();
		final File dir = new File(chosenDir);
		new Thread(new Runnable() {

			// Count of files moved without exception. The worker writes it and the summary
			// runnable posted afterward reads it.
			int count = 0;

			@Override
			public void run() {
				HashMap<Track, File> favoriteMap = new HashMap<Track, File>();
				for (Pair<String, String> e : paths) {
					// Concatenating with "" turns a null id or path into the text "null" instead
					// of throwing.
					String id = "" + e.first;
					String path = "" + e.second;
					try {
						File newFile = new File(path);
						// Check if file is favorite
						final Track track = MySql.isFavorite(ctx, id);
						// With createDestDir false the target directory must already exist.
						// Commons IO throws if it is missing or if a file of the same name is
						// already there.
						FileUtils.moveFileToDirectory(newFile, dir, false);

						// Add to favorite map
						if (track != null) {
							// Rebuilds the destination as dir plus the old name and extension. The
							// track is mapped to it only when that file exists, so its stored path
							// can be rewritten after the scan.
							File newPath = new File(dir, MyUtils.getFilename(path) + "." + MyUtils.getFileFormat(path));
							if (newPath.exists()) {
								favoriteMap.put(track, newPath);
							}
						}

						count++;
					} catch (final Exception exc) {
						exc.printStackTrace();
						if (!TextUtils.isEmpty(exc.getLocalizedMessage())) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ctx, exc.getLocalizedMessage(), Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}

				// Show msg
				handler.post(new Runnable() {
					@Override
					public void run() {
						Resources r = ctx.getResources();
						// Example: three files moved give a toast starting "3", followed by the
						// items and transferred strings and the folder path. Zero moved gives the
						// cannot-move message.
						if (count > 0) {
							String msg = count + " " + r.getString(R.string.items) + " " + r.getString(R.string.transferred_to_folder) + ":\n" + chosenDir + "\n"
									+ ctx.getString(R.string.msg_start_scanning_folder) + chosenDir;
							Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ctx, R.string.cannot_move_files, Toast.LENGTH_SHORT).show();
						}
					}
				});
				// The scan runs on this worker thread, so the 10-second sleep used before API 19
				// does not block the UI.
				if (count > 0) {
					// Scan file in separate thread
					MyUtils.scanFolderAfterMovedFiles(ctx, chosenDir, favoriteMap);
				}
			}
		}).start();
	}

	/**
	 * Copy files to folder
	 * 
	 * @param ctx
	 * @param chosenDir
	 * @param paths
	 */
	public static void copyToFoler(final Activity ctx, final String chosenDir, final ArrayList<String> paths) {

		// Same flow as moveToFoler, but the sources stay in place, so no favorite paths change.
		// scanFolder is asked to start SetupService afterward.
		if (TextUtils.isEmpty(chosenDir) || paths == null || paths.isEmpty()) {
			Toast.makeText(ctx, R.string.cannot_copy_files, Toast.LENGTH_SHORT).show();
			return;
		}

		final Handler handler = new Handler();
		final File dir = new File(chosenDir);
		new Thread(new Runnable() {

			int count = 0;

			@Override
			public void run() {
				for (String path : paths) {
					try {
						// preserveFileDate false gives the copy a new modification time; Commons
						// IO overwrites a file of the same name already in dir.
						FileUtils.copyFileToDirectory(new File(path), dir, false);
						count++;
					} catch (final Exception exc) {
						exc.printStackTrace();
						if (!TextUtils.isEmpty(exc.getLocalizedMessage())) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ctx, exc.getLocalizedMessage(), Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}

				// Show msg
				handler.post(new Runnable() {
					@Override
					public void run() {
						Resources r = ctx.getResources();
						if (count > 0) {
							String msg = count + " " + r.getString(R.string.items) + " " + r.getString(R.string.copied_to_folder) + ":\n" + chosenDir + "\n"
									+ ctx.getString(R.string.msg_start_scanning_folder) + chosenDir;
							Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ctx, R.string.cannot_copy_files, Toast.LENGTH_SHORT).show();
						}
					}
				});
				if (count > 0) {
					// Scan file in separate thread
					MyUtils.scanFolder(ctx, chosenDir, true);
				}
			}
		}).start();
	}

	/**
	 * Create zip archive and share him
	 * 
	 * @param ctx
	 * @param paths
	 * @param title
	 */
	public static void createZipAndShare(final Activity ctx, final ArrayList<String> paths, final String title) {

		if (paths == null || paths.isEmpty()) {
			Toast.makeText(ctx, R.string.cannot_zip_files, Toast.LENGTH_SHORT).show();
			return;
		}

		// Shared archives always go into a fixed folder under the external storage root, created
		// here when missing.
		final String chosenDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Constant.FOLDER_SHARED_ZIP;
		final Handler handler = new Handler();

		final File dir = new File(chosenDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		new Thread(new Runnable() {

			boolean result = false;

			@Override
			public void run() {
				// The title becomes the file name, and an earlier archive with the same title is
				// overwritten when FileOutputStream opens it.
				String dest = chosenDir + File.separator + title + ".zip";
				Log.i("|||", "" + dest);
				try {
					result = MyUtils.zip(title, paths, dest);
				} catch (final Exception exc) {
					exc.printStackTrace();
					if (!TextUtils.isEmpty(exc.getLocalizedMessage())) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ctx, exc.getLocalizedMessage(), Toast.LENGTH_LONG).show();
							}
						});
					}
				}

				// Show msg
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the handler's thread. Sharing starts only when zip returned true
						// and the archive file exists.
						if (result) {
							// Begin share zip file
							File file = new File(dest);
							if (file.exists()) {
								String data = file.getAbsolutePath();
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_SUBJECT, "Share zip file.");
								String typeFile = URLConnection.guessContentTypeFromName(data);
								intent.setType(typeFile);
								// The stream is passed as a file URI built from the archive's
								// absolute path.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + data));
								if (isCanLaunchIntent(ctx, intent)) {
									ctx.startActivity(intent);
								} else {
									Toast.makeText(ctx, R.string.cannot_share, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ctx, R.string.cannot_share, Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(ctx, R.string.cannot_zip_files, Toast.LENGTH_SHORT).show();
						}
					}
				});
				// false means the scan and folder broadcast happen without starting SetupService.
				if (result) {
					// Scan file in separate thread
					MyUtils.scanFolder(ctx, chosenDir, false);
				}
			}
		}).start();
	}

	/**
	 * Create zip archive
	 * 
	 * @param ctx
	 * @param chosenDir
	 * @param paths
	 * @param title
	 */
	public static void createZip(final Activity ctx, final String chosenDir, final ArrayList<String> paths, final String title) {

		if (TextUtils.isEmpty(chosenDir) || paths == null || paths.isEmpty()) {
			Toast.makeText(ctx, R.string.cannot_zip_files, Toast.LENGTH_SHORT).show();
			return;
		}

		final Handler handler = new Handler();
		new Thread(new Runnable() {

			// count is the number of paths requested, taken when the runnable is built. Since zip
			// either writes every entry or throws, a true result means all of them were added.
			int count = paths.size();
			boolean result = false;

			@Override
			public void run() {
				// Unlike createZipAndShare, chosenDir is not created here. If it is missing,
				// FileOutputStream throws FileNotFoundException, its message is toasted, and the
				// cannot-zip message follows.
				String dest = chosenDir + File.separator + title + ".zip";
				try {
					result = MyUtils.zip(title, paths, dest);
				} catch (final Exception exc) {
					exc.printStackTrace();
					if (!TextUtils.isEmpty(exc.getLocalizedMessage())) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ctx, exc.getLocalizedMessage(), Toast.LENGTH_LONG).show();
							}
						});
					}
				}
				// Show msg
				handler.post(new Runnable() {
					@Override
					public void run() {
						Resources r = ctx.getResources();
						if (result) {
							String msg = count + " " + r.getString(R.string.items) + " " + r.getString(R.string.added_to_the_archive) + ":\n" + title + "\n"
									+ ctx.getString(R.string.msg_start_scanning_folder) + chosenDir;
							Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ctx, R.string.cannot_zip_files, Toast.LENGTH_SHORT).show();
						}
					}
				});
				if (result) {
					MyUtils.scanFolder(ctx, chosenDir, false);
				}
			}
		}).start();
	}

	/**
	 * UnZip file
	 * 
	 * @param ctx
	 * @param chosenDir
	 * @param path
	 */
	public static void unZip(final Context ctx, final String chosenDir, final String path) {

		// Checked on the caller's thread: the method goes on only when both strings are non-empty
		// and the archive exists and is readable.
		if (TextUtils.isEmpty(chosenDir) || TextUtils.isEmpty(path)) {
			Toast.makeText(ctx, R.string.cannot_unzip_files, Toast.LENGTH_SHORT).show();
			return;
		}
		File zipPath = new File(path);
		if (zipPath.exists() && zipPath.canRead()) {
		} else {
			Toast.makeText(ctx, R.string.cannot_unzip_files, Toast.LENGTH_SHORT).show();
			return;
		}

		final Handler handler = new Handler();
		new Thread(new Runnable() {

			private boolean result = false;

			@Override
			public void run() {
				try {
					// unpackZip returns false when extraction fails partway, but throws when the
					// archive cannot be opened; both end in the cannot-unzip toast.
					result = MyUtils.unpackZip(path, chosenDir);
				} catch (final Exception exc) {
					exc.printStackTrace();
					if (!TextUtils.isEmpty(exc.getLocalizedMessage())) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ctx, exc.getLocalizedMessage(), Toast.LENGTH_LONG).show();
							}
						});
					}
				}

				// Show msg
				handler.post(new Runnable() {
					@Override
					public void run() {
						Resources r = ctx.getResources();
						if (result) {
							String msg = r.getString(R.string.unzip_completed) + ":\n" + chosenDir + "\n" + ctx.getString(R.string.msg_start_scanning_folder) + chosenDir;
							Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ctx, R.string.cannot_unzip_files, Toast.LENGTH_SHORT).show();
						}
					}
				});
				// scanFolder takes an Activity, so a plain Context such as a service skips the
				// rescan and the folder broadcast.
				if (result && ctx instanceof Activity) {
					// Scan file in separate thread
					MyUtils.scanFolder((Activity) ctx, chosenDir, true);
				}
			}
		}).start();
	}

	/**
	 * Unpack ZIP
	 * 
	 * @param path
	 * @param outputPath
	 * @throws Exception
	 */
	private static boolean unpackZip(String path, String outputPath) throws Exception {

		boolean result = false;
		// The output directory is created on demand, and its canonical path is the root that each
		// entry is compared against below.
		File outputDir = new File(outputPath);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(path))));
		try {
			byte[] buffer = new byte[8192]; // size of data storage for
			// extracting a file
			ZipEntry ze;

			while ((ze = zis.getNextEntry()) != null) {
				File file = new File(outputDir, ze.getName());
				// Skip entries that would land outside the output directory
				if (!file.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator))
					continue;
				// For a file entry the parent is ensured, so "a/b/c.mp3" creates "a/b" first even
				// when the archive has no directory entries.
				File dir = ze.isDirectory() ? file : file.getParentFile();

				// A failed mkdirs throws, which the catch below turns into a false result; files
				// extracted before that stay on disk.
				if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
				if (ze.isDirectory())
					continue;
				FileOutputStream fout = new FileOutputStream(file);
				try {
					while (true) {
						// Copies in 8192-byte chunks until read returns -1 at the end of the
						// current entry; getNextEntry then moves to the next one.
						int count = zis.read(buffer);
						if (count == -1)
							break;
						fout.write(buffer, 0, count);
					}
				} finally {
					if (fout != null)
						fout.close();
				}
			}
			// Reached only after every entry was processed without an exception.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the ZipInputStream also closes the wrapped buffered and file streams.
			zis.close();
		}
		return result;
	}

	/**
	 * Compress the files
	 * 
	 * @param files
	 * @param destZip
	 *            (path + title + .zip)
	 * @return
	 * @throws Exception
	 */
	public static boolean zip(String title, final ArrayList<String> files, String destZip) throws Exception {

		final int BUFFER = 8192;
		// An existing file at destZip is overwritten, and its parent directory must already exist.
		FileOutputStream dest = new FileOutputStream(destZip);
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

		byte[] data = new byte[BUFFER];

		// Each source file becomes one entry named by its last path segment, so folders are
		// flattened. "/a/x.mp3" and "/b/x.mp3" both map to "x.mp3", and the second putNextEntry
		// throws ZipException for a duplicate entry.
		for (int i = 0; i < files.size(); i++) {
			String file = files.get(i);

			FileInputStream fi = new FileInputStream(file);
			BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);

			ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));

			out.putNextEntry(entry);
			int count;

			while (true) {
				count = origin.read(data, 0, BUFFER);
				if (count == -1) {
					break;
				}
				out.write(data, 0, count);
			}

			origin.close();
		}

		// Closing writes the archive's central directory and flushes to disk. Every I/O failure
		// throws before this point, so the method never returns false.
		out.close();
		return true;
	}

	/**
	 * Scan folder
	 * 
	 * @param ctx
	 * @param dir
	 */
	@SuppressLint("InlinedApi")
	private static void scanFolder(final Activity ctx, String dir, final boolean isRestartApp) {
		// From API 19, MediaScannerConnection scans the directory and the callback sends the
		// broadcasts. Before that, a media-mounted broadcast asks for a rescan, and the thread
		// sleeps 10 seconds before the follow-up steps, so the caller is blocked that long.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			MediaScannerConnection.scanFile(ctx, new String[] { dir }, null, new MediaScannerConnection.OnScanCompletedListener() {
				// setAction replaces the action given to the Intent constructor, so the broadcast
				// carries only ACTION_UPDATE_FOLDERS.
				public void onScanCompleted(String path, Uri uri) {
					// update folder
					ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS).setAction(Constant.ACTION_UPDATE_FOLDERS));
					// SetupService starts only when isRestartApp is true, and only after the
					// folder broadcast.
					if (isRestartApp)
						ctx.startService(new Intent(ctx, SetupService.class));
				}
			});
		} else {
			ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dir)));
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isRestartApp)
				ctx.startService(new Intent(ctx, SetupService.class));
			ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS).setAction(Constant.ACTION_UPDATE_FOLDERS));
		}
	}

	/**
	 * Differs from scanFolder in two ways: SetupService is always started, and the moved favorites
	 * are rewritten first. The order is folder broadcast, favorite update, then service.
	 */
	private static void scanFolderAfterMovedFiles(final Activity ctx, String dir, final HashMap<Track, File> map) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			MediaScannerConnection.scanFile(ctx, new String[] { dir }, null, new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {
					// update folder
					ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS).setAction(Constant.ACTION_UPDATE_FOLDERS));

					// Update favorite
					if (map != null && !map.isEmpty()) {
						updateFavorite(ctx, map);
					}

					ctx.startService(new Intent(ctx, SetupService.class));
				}

			});
		} else {
			ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dir)));
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS).setAction(Constant.ACTION_UPDATE_FOLDERS));

			// Update favorite
			if (map != null && !map.isEmpty()) {
				updateFavorite(ctx, map);
			}

			ctx.startService(new Intent(ctx, SetupService.class));
		}
	}

	private static void updateFavorite(Activity ctx, HashMap<Track, File> map) {
		// Each entry is updated on its own, so an SQL failure is logged and the rest continue. One
		// favorite-changed broadcast follows the whole loop.
		for (Map.Entry<Track, File> e : map.entrySet()) {
			try {
				MySql.updateFavoriteAfterMovedToFolder(ctx, e.getKey(), "" + e.getValue().getAbsolutePath());
			} catch (Exception e2) {
				// SQL error
				e2.printStackTrace();
			}
		}

		ctx.sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
	}

	/**
	 * Show short toast msg
	 * 
	 * @param ctx
	 * @param stringId
	 */
	public static void showShortMsg(Context ctx, int stringId) {
		Toast.makeText(ctx, stringId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Show long toast msg
	 * 
	 * @param ctx
	 * @param stringId
	 */
	public static void showLongMsg(Context ctx, int stringId) {
		Toast.makeText(ctx, stringId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Show short toast msg
	 * 
	 * @param ctx
	 * @param str
	 */
	public static void showShortMsg(Context ctx, String str) {
		Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Show long toast msg
	 * 
	 * @param ctx
	 * @param str
	 */
	public static void showLongMsg(Context ctx, String str) {
		Toast.makeText(ctx, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Show short toast msg
	 * 
	 * @param ctx
	 * @param stringId
	 */
	public static void showShortMsg(final Context ctx, final int stringId, Handler mHandler) {
		// Posting lets a background thread show the toast on the handler's thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, stringId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Show short toast msg
	 * 
	 * @param ctx
	 * @param stringId
	 */
	public static void showShortMsg(final Context ctx, final String stringId, Handler mHandler) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, stringId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Check path
	 * 
	 * @param path
	 * @return
	 */
	private static boolean checkPath(String path) {
		// True only for a non-empty path to a file that exists and can be read.
		boolean result = false;
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists() && file.canRead()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Get percentage
	 * 
	 * @param n
	 * @param total
	 * @return
	 */
	public static int getPercentage(int n, int total) {
		// The result truncates toward zero, so 1 of 3 gives 33. A total of 0 gives NaN for n 0,
		// which casts to 0, and Infinity for positive n, which casts to Integer.MAX_VALUE.
		float proportion = ((float) n) / ((float) total);
		return (int) (proportion * 100);
	}

	/**
	 * Put global pref String
	 * 
	 * @param ctx
	 * @param name
	 * @param value
	 */
	public static void putGlobalPrefString(Context ctx, String name, String value) {
		// Default shared preferences are app-wide, so any component can read these, unlike the
		// per-activity values above. commit is synchronous.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(name, value).commit();
	}

	public static String getGlobalPrefString(Context ctx, String name, String value) {
		// value is the default that is returned when the key is absent.
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString(name, value);
	}

	public static void putGlobalPrefInt(Context ctx, String name, int value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt(name, value).commit();
	}

	public static int getGlobalPrefInt(Context ctx, String name, int value) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(name, value);
	}

	public static void putGlobalPrefBoolean(Context ctx, String name, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(name, value).commit();
	}

	public static boolean getGlobalPrefBoolean(Context ctx, String name, boolean value) {
		return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(name, value);
	}

}
