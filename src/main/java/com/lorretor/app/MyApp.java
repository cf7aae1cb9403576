/*
 * Holds process-wide state for the app and exposes it to other code through the static
 * getInstance. onCreate loads stored settings and theme values, starts a background load of the
 * genre map, and copies viewer and playbar preferences into static flags on BaseActivity. It also
 * keeps a lazily created player engine with its listener, the id of the current track, and a
 * concurrent set of favorite ids stored as map keys.
 */
package com.lorretor.app;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorretor.base.BaseActivity;
import com.lorretor.loader.SqlLoader;
import com.lorretor.model.Constant;
import com.lorretor.player_music.MyPlayerEngine;
import com.lorretor.player_music.MyPlayerEngineListener;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.util.CachUtil;
import com.lorretor.util.MyImageUtil;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MyApp extends Application {

	public MyImageUtil getMyImageUtil() {
		return mMyImageUtil;
	}

	private MyImageUtil mMyImageUtil;
	private static MyApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		initState();
	}

	/**
	 * instance is assigned only after MySettings, MyTheme, CachUtil and MyImageUtil have been set
	 * up, so getInstance() still returns null while those calls run during the first startup.
	 */
	private void initState() {
		MySettings.instance.init(this);
		MyTheme.init(this);
		CachUtil.init(this);

		mMyImageUtil = new MyImageUtil(this);
		instance = this;

		// genres are loaded in the background
		if (mGenreMap == null || mGenreMap.isEmpty()) {
			// Runs off the main thread. The broadcast is sent only after mGenreMap has been
			// assigned, so receivers that call getGenreMap then see the loaded map.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mGenreMap = SqlLoader.getGenresMap(MyApp.this);
					sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_GENRES));
				}
			}).start();
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		BaseActivity.isBUiltInImageViewer = pref.getBoolean("main_image_viewer", true);
		BaseActivity.isBUiltInVideoViewer = pref.getBoolean("main_video_viewer", true);
		BaseActivity.isSwitchNextVideo = pref.getBoolean("switch_to_next_video", true);
		BaseActivity.isShowPlaybarButtons = pref.getBoolean("settings_playbar_visible", false);
	}

	public static MyApp getInstance() {
		return instance;
	}

	// Custom player
	private volatile MyPlayerEngine mPlayerEngine;

	public void setPlayer(MyPlayerEngine pl) {
		mPlayerEngine = pl;
	}

	/**
	 * Creates an engine on first use if setPlayer has not supplied one, so callers never receive
	 * null.
	 */
	public MyPlayerEngine getPlayerEngine() {
		if (mPlayerEngine == null) {
			mPlayerEngine = new MyPlayerEngine();
		}
		return mPlayerEngine;
	}

	public void setPlayerEngineListener(MyPlayerEngineListener playerEngineListener) {
		mPlayerEngineListener = playerEngineListener;
		// while the service runs, its own listener stays on the engine and hands events on to this one
		if (!MyPlayerService.hasInstance()) {
			getPlayerEngine().setListener(playerEngineListener);
		}
	}

	public MyPlayerEngineListener getPlayerEngineListener() {
		return mPlayerEngineListener;
	}

	// Player
	private volatile String mCurrentTrackId = "";
	private MyPlayerEngineListener mPlayerEngineListener;

	public void setmCurrentTrackId(String id) {
		mCurrentTrackId = id;
	}

	
	/**
	 * Compares against the id last passed to setmCurrentTrackId, which starts as an empty string.
	 * A null id throws NullPointerException because equals is called on it.
	 */
	public boolean  isPlayingSongLocal(String id) {
		return  id.equals(mCurrentTrackId) ;
	}

	
	/**
	 * Returns 0 for every fragment, whatever sender is passed.
	 */
	public static int getLoaderId(Fragment sender) {
		 return 0;
	}

// Favorite
	private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<String, String>();

	public ConcurrentHashMap<String, String> getFavoriteMap() {
		return mFavoriteMap;
	}

	public void removeFromFavoriteMap(String id) {
		mFavoriteMap.remove(id);
	}

	public boolean isFavorite(String id) {
		return  mFavoriteMap.containsKey(id);
	}

	public void clearFavoriteMap() {
		mFavoriteMap.clear();
	}

	/**
	 * Only the keys matter, and each value is an empty string. putIfAbsent leaves an existing
	 * entry in place, so adding the same id twice has no effect. ConcurrentHashMap rejects null
	 * keys, so a null id throws NullPointerException.
	 */
	public void addToFavoriteMap(String id) {
		mFavoriteMap.putIfAbsent(id, "");
	}

	/**
	 * Genres
	 */
	private HashMap<String, String> mGenreMap;
	/**
	 * Until the background loader assigns the map, this returns a new empty map each time.
	 * Anything written to that empty map is not stored and is lost.
	 */
	public HashMap<String, String> getGenreMap() {
		return mGenreMap == null ? new HashMap<String, String>() : mGenreMap;
	}

	/**
	 * Analytics
	 */
	private Tracker tracker;
	private GoogleAnalytics analytics;

}
