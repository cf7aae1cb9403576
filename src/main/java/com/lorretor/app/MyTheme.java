/*
 * Holds theme state as static fields that other code reads directly, mainly drawable resource ids
 * for the player controls plus one color. MyApp calls init once at startup, and
 * MySettings.setCurrentTheme calls update after saving a new theme value. update is the only
 * method that assigns these fields.
 */
package com.lorretor.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorretor.R;

public class MyTheme {

	private static MyApp ctx;
	public static int repeatAciveWhite;
	public static int shuffleAciveWhite;
	public static int currentThemeInt;
	public static int currentColor;
	public static int play;
	public static int pause;
	public static int stop;
	public static int prev;
	public static int next;
	public static int shuffle;
	public static int repeat;
	public static int sound;
	public static int soundOff;
	public static int playlist;
	public static int menu;
	public static int favorite;
	public static int picture;
	public static int progressDrawable;
	public static int progressThumb;
	private static final String TAG = "MyTheme";

	
	
	/**
	 * Stores the application for later use, fills every field through update, and logs the theme
	 * number it read.
	 */
	public static void init(MyApp app){
		ctx = app;
		MyTheme.update(app);
		Log.i(TAG, ""+currentThemeInt);
	}

	private static SharedPreferences getPref(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	/**
	 * Reads the stored "theme" int, which defaults to 1, into currentThemeInt. Whatever that
	 * number is, the rest of update assigns the same blue drawables and color, so only
	 * currentThemeInt reflects the stored theme.
	 */
	public static void update(Context ctx) {
		currentThemeInt = getPref(ctx).getInt("theme", 1);
		
		Resources res = ctx.getResources();
		shuffleAciveWhite = R.drawable.ic_shuffle_active_white;
		repeatAciveWhite = R.drawable.ic_repeat_active_white;
		currentColor = res.getColor(R.color.blue);
		play = R.drawable.ic_play_blue;
		pause = R.drawable.ic_pause_blue;
		stop = R.drawable.ic_stop_blue;
		prev = R.drawable.ic_prev_blue;
		next = R.drawable.ic_next_blue;
		shuffle = R.drawable.ic_shuffle_blue;
		repeat = R.drawable.ic_repeat_blue;
		sound = R.drawable.ic_sound_blue;
		soundOff = R.drawable.ic_sound_off_blue;
		playlist = R.drawable.ic_playlist_blue;
		menu = R.drawable.ic_menu_blue;
		favorite = R.drawable.ic_like_blue;
		picture = R.drawable.ic_picture_blue;
		progressDrawable = R.drawable.blue_scrubber_progress_horizontal_holo_light;
		progressThumb = R.drawable.blue_scrubber_control_selector_holo_light;
	}

	
}
