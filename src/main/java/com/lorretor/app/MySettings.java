/*
 * Mirrors the app's persisted preferences in static fields so other code can read them without
 * touching SharedPreferences. init, called from MyApp at startup, loads every field from the
 * default preferences with a fixed default for each. Until init runs, the fields hold Java
 * defaults of false and 0, apart from ITEMS_COUNT. Each setter first updates its static field and
 * then writes the same value with commit, so memory and storage stay matched after each call.
 * Theme changes are passed on to MyTheme, which reloads its own state.
 */
package com.lorretor.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySettings {

	/**
	 * Set only by init and the setters below. Reads from several threads see plain static fields
	 * with no synchronization.
	 */
	public static boolean isSleepMode;
	public static boolean isPortraitMode;
	/**
	 * Never loaded from or saved to preferences, so it stays 50 unless code changes it directly.
	 */
	public static int ITEMS_COUNT = 50;
	private static int playerVolumes;
	private static int playerVolumesVideo;
	public static boolean isStopPlayingMusicWhenOpenVideo;
	public static int layoutArtistAlbum;
	public static int layoutMusic;
	public static int layoutVideo;
	public static int layoutImage;
	public static int layoutFiles;
	public static int layoutFolders;
	public static int sortPositionMusic;
	public static int sortPositionVideo;
	public static int sortPositionImage;
	public static int sortPositionFiles;
	public static int sortPositionFolder;
	public static int takePicturesMenuPosition;
	
	/**
	 * The only instance, because the constructor is private. Setters are reached through this
	 * object, while the values themselves live in static fields.
	 */
	public static MySettings instance = new MySettings();

	/**
	 * The key written here is the same one init reads, so the value survives a restart.
	 */
	public void setCurrentLayoutArtistAlbum(final Activity ctx, int value) {
		layoutArtistAlbum = value;
		getPref(ctx).edit().putInt("pref_layout_artist_album", value).commit();
	}

	private MySettings() {
	}

	private SharedPreferences getPref(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/**
	 * Reads each value once at startup. The defaults are 100 for both volumes and 1 for the video,
	 * image and folder layouts and the take-pictures menu. Every other int defaults to 0, and
	 * every boolean defaults to false except the stop-music-when-opening-video flag, which
	 * defaults to true.
	 */
	public void init(MyApp ctx) {
		isPortraitMode = getPref(ctx).getBoolean("portrait_mode_off", false);
		isSleepMode = getPref(ctx).getBoolean("sleep_mode_off", false);
		isStopPlayingMusicWhenOpenVideo = getPref(ctx).getBoolean("stop_play_music_when_open_video", true);
		playerVolumes = getPref(ctx).getInt("player_volum", 100);
		playerVolumesVideo = getPref(ctx).getInt("player_volum_video", 100);

		layoutArtistAlbum = getPref(ctx).getInt("pref_layout_artist_album", 0);
		layoutMusic = getPref(ctx).getInt("pref_layout_music", 0);
		layoutVideo = getPref(ctx).getInt("pref_layout_video", 1);
		layoutImage = getPref(ctx).getInt("pref_layout_image", 1);
		layoutFiles = getPref(ctx).getInt("pref_layout_files", 0);
		layoutFolders = getPref(ctx).getInt("pref_layout_folders", 1);

		sortPositionMusic = getPref(ctx).getInt("sort_position_music", 0);
		sortPositionVideo = getPref(ctx).getInt("sort_position_video", 0);
		sortPositionImage = getPref(ctx).getInt("sort_position_image", 0);
		sortPositionFiles = getPref(ctx).getInt("sort_position_files", 0);
		sortPositionFolder = getPref(ctx).getInt("sort_position_folder", 0);
		takePicturesMenuPosition = getPref(ctx).getInt("take_pictures_menu_position", 1);
	}

	/**
	 * Writes only to preferences and keeps no static copy. getThemeColor reads the value back
	 * directly from storage.
	 */
	public void setThemeColor(final Activity ctx, int color) {
		getPref(ctx).edit().putInt("themes_picker", color).commit();
	}
	
	/**
	 * Skips the write when the value equals MyTheme.currentThemeInt. Otherwise the commit must
	 * finish before MyTheme.update, because update reads the "theme" key back from preferences to
	 * set currentThemeInt.
	 */
	public void setCurrentTheme(final Activity ctx, int value) {
		if(MyTheme.currentThemeInt != value){
			getPref(ctx).edit().putInt("theme", value).commit();
			MyTheme.update(ctx);
		}
	}

	public void setCurrentTakePicturesMenu(final Activity ctx, int value) {
		takePicturesMenuPosition = value;
		getPref(ctx).edit().putInt("take_pictures_menu_position", value).commit();
	}

	/**
	 * Each sort and layout setter stores its value under the same key that init reads for that
	 * field.
	 */
	public void setCurrentSortMusic(final Activity ctx, int value) {
		sortPositionMusic = value;
		getPref(ctx).edit().putInt("sort_position_music", value).commit();
	}
	public void setCurrentSortVideo(final Activity ctx, int value) {
		sortPositionVideo = value;
		getPref(ctx).edit().putInt("sort_position_video", value).commit();
	}
	public void setCurrentSortFiles(final Activity ctx, int value) {
		sortPositionFiles = value;
		getPref(ctx).edit().putInt("sort_position_files", value).commit();
	}
	public void setCurrentSortImage(final Activity ctx, int value) {
		sortPositionImage = value;
		getPref(ctx).edit().putInt("sort_position_image", value).commit();
	}
	public void setCurrentSortFolder(final Activity ctx, int value) {
		sortPositionFolder = value;
		getPref(ctx).edit().putInt("sort_position_folder", value).commit();
	}


	public void setCurrentLayoutMusic(final Activity ctx, int value) {
		layoutMusic = value;
		getPref(ctx).edit().putInt("pref_layout_music", value).commit();
	}
	public void setCurrentLayoutVideo(final Activity ctx, int value) {
		layoutVideo = value;
		getPref(ctx).edit().putInt("pref_layout_video", value).commit();
	}
	public void setCurrentLayoutImage(final Activity ctx, int value) {
		layoutImage = value;
		getPref(ctx).edit().putInt("pref_layout_image", value).commit();
	}
	public void setCurrentLayoutFiles(final Activity ctx, int value) {
		layoutFiles = value;
		getPref(ctx).edit().putInt("pref_layout_files", value).commit();
	}
	public void setCurrentLayoutFolders(final Activity ctx, int value) {
		layoutFolders = value;
		getPref(ctx).edit().putInt("pref_layout_folders", value).commit();
	}
	
	/**
	 * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed
	 * into the static field, before anything is written.
	 */
	public void setSleepMode(Context ctx, Boolean newValue) {
		isSleepMode = newValue;
		getPref(ctx.getApplicationContext()).edit().putBoolean("sleep_mode_off", newValue).commit();
	}
	
	/**
	 * Reads preferences on each call. It returns the given constant when no color has been stored
	 * under "themes_picker".
	 */
	public int getThemeColor(Context ctx) {
		return getPref(ctx).getInt("themes_picker", 0xFF6699CC);
	}
	
	/**
	 * Returns the cached value from init or the last setter, not a fresh read from preferences.
	 */
	public static int getPlayerVolum() {
		return playerVolumes;
	}
	public static int getPlayerVolumVideo() {
		return playerVolumesVideo;
	}
	/**
	 * Writes through the application context, which reaches the same default preferences as any
	 * other context of the app.
	 */
	public void setPlayerVolum(Context ctx, int progress) {
		MySettings.playerVolumes = progress;
		getPref(ctx.getApplicationContext()).edit().putInt("player_volum", progress).commit();
	}

	public void setPlayerVolumVideo(Context ctx, int progress) {
		MySettings.playerVolumesVideo = progress;
		getPref(ctx.getApplicationContext()).edit().putInt("player_volum_video", progress).commit();
	}

	public void setPortraitMode(Context ctx, Boolean newValue) {
		isPortraitMode = newValue;
		getPref(ctx.getApplicationContext()).edit().putBoolean("portrait_mode_off", newValue).commit();
	}
	
	public void setStopPlayingMusicWhenOpenVideoMode(Activity ctx, boolean newValue) {
		isStopPlayingMusicWhenOpenVideo = newValue;
		getPref(ctx.getApplicationContext()).edit().putBoolean("stop_play_music_when_open_video", newValue).commit();
	}
}
