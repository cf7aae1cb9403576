/*
 * Turns the action of each start intent into one call on the app's shared player engine, and while
 * it runs puts its own listener on that engine. That listener forwards every event to whatever
 * listener the app holds for the screen, then refreshes the home-screen widgets and, on a track
 * change, broadcasts so the playing row can redraw. The static instance is set on create and
 * cleared on destroy, and on destroy the app's screen listener goes back on the engine.
 */
package com.lorretor.player_music;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.lorretor.app.MyApp;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlaylist.PlaylistPlaybackMode;
import com.lorretor.views.PlayerWidget;
import com.lorretor.views.PlayerWidgetNew;

/**
 * Carries out the player actions that the screens and widgets send, on the app's one engine
 */
public class MyPlayerService extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy, so hasInstance tells whether the service exists
	 * right now.
	 */
	private static MyPlayerService sInstance;
	private final Handler mHandler = new Handler();

	public static MyPlayerService get(Context context) {
		return sInstance;
	}

	public static boolean hasInstance() {
		return sInstance != null;
	}

	public MyPlayerEngine getPlayerEngine() {
		return MyApp.getInstance().getPlayerEngine();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	@Override
	public void onDestroy() {
		sInstance = null;
		// the engine goes on with the screen's listener alone
		getPlayerEngine().setListener(MyApp.getInstance().getPlayerEngineListener());
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyPlayerEngine engine = getPlayerEngine();
		// Installed on every start command; onDestroy swaps it back for the app's screen listener.
		engine.setListener(mListener);
		// A sticky restart can deliver a null intent; its action is then null, no branch matches,
		// and only the listener is installed.
		String action = intent == null ? null : intent.getAction();
		if (Constant.ACTION_PLAY.equals(action)) {
			engine.playTrack();
		} else if (Constant.ACTION_TOGGLE_PLAYBACK.equals(action)) {
			if (engine.isPlaying()) {
				engine.pauseTrack();
			} else {
				engine.playTrack();
			}
		} else if (Constant.ACTION_PAUSE.equals(action)) {
			engine.pauseTrack();
		} else if (Constant.ACTION_STOP.equals(action)) {
			engine.stopTrack();
		} else if (Constant.ACTION_NEXT.equals(action)) {
			engine.nextTrack(true);
		} else if (Constant.ACTION_PREV.equals(action)) {
			engine.prevTrack(true);
		} else if (Constant.ACTION_SKIP_TO.equals(action)) {
			// A missing index extra falls back to the first track.
			engine.skipToTrack(intent.getIntExtra(Constant.EXTRA_INDEX, 0));
		} else if (Constant.ACTION_SHUFFLE.equals(action) || Constant.ACTION_REPEAT.equals(action)) {
			// Flips only the flag named by the action and rebuilds the mode from both flags:
			// REPEAT with ACTION_SHUFFLE gives shuffle true and repeat true, so
			// SHUFFLE_AND_REPEAT.
			PlaylistPlaybackMode mode = engine.getPlaybackMode();
			boolean shuffle = MyPlaylist.isShuffle(mode);
			boolean repeat = MyPlaylist.isRepeat(mode);
			if (Constant.ACTION_SHUFFLE.equals(action)) {
				shuffle = !shuffle;
			} else {
				repeat = !repeat;
			}
			engine.setPlaybackMode(shuffle ? (repeat ? PlaylistPlaybackMode.SHUFFLE_AND_REPEAT : PlaylistPlaybackMode.SHUFFLE)
					: (repeat ? PlaylistPlaybackMode.REPEAT : PlaylistPlaybackMode.NORMAL));
			// The player bar is told by broadcast and the widgets are redrawn so both show the new
			// mode.
			sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYER_BAR));
			updateWidgets();
		}
		return START_STICKY;
	}

	/**
	 * Reads the selected track from the engine's playlist and hands it, with the engine, to both
	 * widget classes, each checked first with checkEnabled.
	 */
	private void updateWidgets() {
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		MyPlayerEngine engine = getPlayerEngine();
		Track track = engine.getPlaylist().getSelectedTrack();
		PlayerWidget.checkEnabled(this, manager);
		PlayerWidget.updateWidget(this, manager, track, engine);
		PlayerWidgetNew.checkEnabled(this, manager);
		PlayerWidgetNew.updateWidget(this, manager, track, engine);
	}

	/**
	 * Keeps the widgets and the playing row up to date, and hands every event on to the screen's listener
	 */
	private final MyPlayerEngineListener mListener = new MyPlayerEngineListener() {

		// Looked up on every event rather than kept, so the listener the app holds at that moment
		// receives it; it may be null.
		private MyPlayerEngineListener screen() {
			return MyApp.getInstance().getPlayerEngineListener();
		}

		@Override
		public boolean onTrackStart() {
			if (screen() != null) {
				screen().onTrackStart();
			}
			// the engine starts the player after this call: the widgets are refreshed once it plays
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					updateWidgets();
				}
			});
			return true;
		}

		@Override
		public void onTrackPause() {
			if (screen() != null) {
				screen().onTrackPause();
			}
			updateWidgets();
		}

		@Override
		public void onTrackStop() {
			if (screen() != null) {
				screen().onTrackStop();
			}
			updateWidgets();
		}

		@Override
		public void onTrackStreamError() {
			if (screen() != null) {
				screen().onTrackStreamError();
			}
		}

		@Override
		public void onTrackChanged(Track track) {
			if (track != null) {
				// The id is stored only for a non-null track; the broadcast and widget refresh
				// happen either way.
				MyApp.getInstance().setmCurrentTrackId(track.getId());
			}
			if (screen() != null) {
				screen().onTrackChanged(track);
			}
			sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYING_ROW));
			updateWidgets();
		}

		@Override
		public void onTrackProgress(int progress) {
			if (screen() != null) {
				screen().onTrackProgress(progress);
			}
		}

		@Override
		public void onTrackBuffering(int percent) {
			if (screen() != null) {
				screen().onTrackBuffering(percent);
			}
		}
	};
}
