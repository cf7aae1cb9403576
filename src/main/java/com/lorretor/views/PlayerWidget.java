/*
 * Renders the music player's home-screen widget from the player service's current track and engine
 * state and wires its buttons to player-service actions or activities. Framework callbacks
 * (onEnabled, onDisabled, onUpdate) and the static checkEnabled share one static flag, sEnabled,
 * and updateWidget does nothing while it is false. Because updateWidget is public and static,
 * other code can push a new track or play state without waiting for a framework update. Each call
 * builds a fresh RemoteViews and replaces the layout of every placed instance of this provider.
 */
package com.lorretor.views;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.base.MainActivity;
import com.lorretor.layout.TracksListActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerEngine;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_music.MyPlaylist;

public class PlayerWidget  extends AppWidgetProvider {

	private static final String TAG = "PlayerWidget";

	/**
	 * Static, so every instance and the static methods share it; it gates all rendering in
	 * updateWidget and starts false until a callback or checkEnabled sets it.
	 */
	private static boolean sEnabled = false;

	
	public PlayerWidget() {
		super();
	}

	@Override
	public void onEnabled(Context context) {
		sEnabled = true;
	}

	@Override
	public void onDisabled(Context context) {
		sEnabled = false;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		// Both stay null when the service is not obtainable, which makes updateWidget show the
		// "choose songs" prompt and keep the default icons.
		Track sng = null;
		MyPlayerEngine player = null;
		MyPlayerService playerService = MyPlayerService.get(context);
		if(playerService != null) {
			player = playerService.getPlayerEngine() ;
			MyPlaylist pl = player.getPlaylist();
			if(pl != null) {
				 sng = pl.getSelectedTrack();
			}
		}
		// Set before rendering because updateWidget returns without drawing while the flag is
		// false, and an update can arrive before onEnabled has run in this process.
		sEnabled = true;
		updateWidget(context, appWidgetManager, sng, player);
	}

	/**
	 * Recomputes the flag from how many instances of this provider are placed: zero ids disables
	 * rendering, one or more enables it.
	 */
	public static void checkEnabled(Context context, AppWidgetManager appWidgetManager) {
		int ids[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, PlayerWidget.class));
		sEnabled = ids.length !=0;

	}

	/**
	 * sng decides which content shows and player decides the play, shuffle and repeat icons;
	 * either may be null.
	 */
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, Track sng,
			MyPlayerEngine player) {
		if (sEnabled) {
			
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_player);
			
			// Set the correct icons
			views.setImageViewResource(R.id.play, MyTheme.play);
			views.setImageViewResource(R.id.next, MyTheme.next);
			views.setImageViewResource(R.id.prev, MyTheme.prev);
			views.setImageViewResource(R.id.playlist, MyTheme.playlist);
			views.setImageViewResource(R.id.stop, MyTheme.stop);
			views.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
			views.setImageViewResource(R.id.repeat, MyTheme.repeat);
			
			// With no track the control bar is hidden and the title shows the prompt instead of a
			// track name.
			if (sng == null) {
				// nothing to play
				views.setViewVisibility(R.id.title, View.VISIBLE);
				views.setViewVisibility(R.id.playerBarControlls, View.GONE);
				views.setTextViewText(R.id.title, context.getText(R.string.choose_songs));

			} else {

				views.setViewVisibility(R.id.playerBarControlls, View.VISIBLE);
				views.setViewVisibility(R.id.title, View.VISIBLE);
				views.setTextViewText(R.id.title, sng.getName());
				views.setTextViewText(R.id.desc, sng.getArtistName());
				
				// The thumbnail is looked up by artist name and album id.
				views.setImageViewBitmap(R.id.image, MyApp.getInstance().getMyImageUtil().getThumbAudio(sng.getArtistName(), sng.getAlbumId()));
			}

			// Link actions buttons to intents
			Intent intent = new Intent(context, MainActivity.class);
			// ACTION_MAIN with CATEGORY_LAUNCHER makes a tap on the cover open the app the same
			// way the launcher icon does.
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			// Define onClickListeners
			
			PendingIntent pendingIntent;

			// Every PendingIntent here uses request code 0 and no flags; the service ones stay
			// distinct only because each carries a different action.
			pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.image, pendingIntent);
			
			
			intent = new Intent(context, MyPlayerService.class);
			intent.setAction(Constant.ACTION_SHUFFLE);
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.shuffle, pendingIntent);
			
			
			intent = new Intent(context, MyPlayerService.class);
			intent.setAction(Constant.ACTION_REPEAT);
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.repeat, pendingIntent);


			intent = new Intent(context, MyPlayerService.class);
			intent.setAction(Constant.ACTION_STOP);
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.stop, pendingIntent);

			intent = new Intent(context, MyPlayerService.class);
			intent.setAction(Constant.ACTION_PREV);
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.prev, pendingIntent);

			intent = new Intent(context, MyPlayerService.class);
			intent.setAction(Constant.ACTION_NEXT);
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.next, pendingIntent);

			// The intent from the next button is reused with its action switched to toggle
			// playback for the play button.
			intent.setAction(Constant.ACTION_TOGGLE_PLAYBACK);
			pendingIntent = PendingIntent.getService(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.play, pendingIntent);	

			intent = new Intent(context, TracksListActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings back an existing track list and drops activities
			// above it instead of stacking a new copy.
			pendingIntent = PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
			views.setOnClickPendingIntent(R.id.playlist, pendingIntent);

			// With no engine, the icons keep the defaults set at the top of this method.
			if (player != null) {

				if (player.isPlaying()) {
					views.setImageViewResource(R.id.play, MyTheme.pause);
				} else {
					views.setImageViewResource(R.id.play, MyTheme.play);
				}
				
				// Each mode selects an icon pair; for example, SHUFFLE shows the active shuffle
				// icon and the plain repeat icon.
				switch (player.getPlaybackMode()) {
				case NORMAL:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
					views.setImageViewResource(R.id.repeat, MyTheme.repeat);
					break;
				case REPEAT:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffle);
					views.setImageViewResource(R.id.repeat, MyTheme.repeatAciveWhite);
					break;
				case SHUFFLE:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffleAciveWhite);
					views.setImageViewResource(R.id.repeat, MyTheme.repeat);
					break;
				case SHUFFLE_AND_REPEAT:
					views.setImageViewResource(R.id.shuffle, MyTheme.shuffleAciveWhite);
					views.setImageViewResource(R.id.repeat, MyTheme.repeatAciveWhite);
					break;
				default:
					break;
				}
				
			}
			
			// Addressing the provider's ComponentName rather than the ids passed to onUpdate
			// applies the same views to every instance.
			appWidgetManager.updateAppWidget(new ComponentName(context, PlayerWidget.class), views);
		}
	}

}
