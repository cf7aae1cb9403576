/*
 * Drives playback end to end and unit-tests MyPlaylist. The app asks for playback by starting
 * MyPlayerService, which Robolectric only records. deliver passes each such intent to one
 * ServiceController made on first use, and the service then drives the MyPlayerEngine held by
 * MyApp, which engine reads back. The UI tests follow taps from the song list, the now-playing
 * list, the full player and two home-screen widgets along that path. The last two tests build
 * playlists in memory and check how selection moves under each playback mode.
 */
package com.lorretor;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.base.MainActivity;
import com.lorretor.layout.TracksListActivity;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerEngine;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_music.MyPlaylist;
import com.lorretor.player_music.MyPlaylist.PlaylistPlaybackMode;
import com.lorretor.views.PlayerWidget;
import com.lorretor.views.PlayerWidgetNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playing songs: the tapped song through the service and engine, and the playlist rules
 */
public class PlayerTest extends AppTest {

	/**
	 * One controller per test, created from the first delivered intent and reused, so service
	 * state carries from one command to the next.
	 */
	private ServiceController<MyPlayerService> service;

	/**
	 * Plays the system's part: starts the service for the intent the app sent
	 */
	private void deliver(Intent intent) throws Exception {
		if (service == null) {
			service = Robolectric.buildService(MyPlayerService.class, intent).create();
		}
		// Every command is started with flags 0 and start id 1.
		service.withIntent(intent).startCommand(0, 1);
		// Runs the work the command queued so that engine state and UI can be asserted right
		// after.
		idle();
	}


	private MyPlayerEngine engine() {
		return MyApp.getInstance().getPlayerEngine();
	}

	@Test
	public void aTappedSongPlaysAndThePlayerBarShowsIt() throws Exception {
		wav("Artist/Album/A.wav", 30);
		wav("Artist/Album/B.wav", 4);
		wav("Artist/Album/C.wav", 5);
		scan();
		MainActivity main = start(MainActivity.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.grid);
		waitFor(() -> list.getCount() == 3);

		// Row 1 is B, and the seek bar's maximum, 4, equals the length argument that wav was given
		// for B.
		list.performItemClick(list, 1, 0);
		deliver(sentToPlayer());
		waitFor(() -> engine().isPlaying());
		assertEquals("B", engine().getPlaylist().getSelectedTrack().getName());
		assertEquals("B", ((TextView) main.findViewById(R.id.titleSong)).getText().toString());
		assertEquals(4, ((SeekBar) main.findViewById(R.id.seekBar)).getMax());

		// toggle_play pauses the playing song; next then plays C, and prev returns to B.
		deliver(new Intent("com.lorretor.player.toggle_play"));
		assertFalse(engine().isPlaying());
		deliver(new Intent("com.lorretor.player.next"));
		waitFor(() -> engine().isPlaying());
		assertEquals("C", ((TextView) main.findViewById(R.id.titleSong)).getText().toString());
		deliver(new Intent("com.lorretor.player.prev"));
		assertEquals("B", engine().getPlaylist().getSelectedTrack().getName());

		deliver(new Intent("com.lorretor.player.repeat"));
		assertEquals(PlaylistPlaybackMode.REPEAT, engine().getPlaybackMode());
		deliver(new Intent("com.lorretor.player.shuffle"));
		// Turning shuffle on while in repeat gives SHUFFLE_AND_REPEAT, so shuffle keeps the repeat
		// setting.
		assertEquals(PlaylistPlaybackMode.SHUFFLE_AND_REPEAT, engine().getPlaybackMode());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_UPDATE_PLAYER_BAR".equals(i.getAction())));

		// the now-playing list shows the queue in list order and skips to a tapped row
		TracksListActivity queue = start(TracksListActivity.class, new Intent());
		ListView rows = (ListView) queue.findViewById(R.id.list);
		// With shuffle on, the queue still shows list order: row 2 holds A, and tapping it must
		// select index 2.
		assertEquals("A", ((Track) rows.getItemAtPosition(2)).getName());
		rows.performItemClick(rows, 2, 0);
		deliver(sentToPlayer());
		assertEquals(2, engine().getPlaylist().getSelectedIndex());
		assertEquals("A", engine().getPlaylist().getSelectedTrack().getName());
		assertEquals("A", ((TextView) main.findViewById(R.id.titleSong)).getText().toString());

		// the full player shows the song from the start; its seek bar moves playback and its buttons reach the service
		main.findViewById(R.id.menuFullPlayerButton).performClick();
		Activity full = follow(main);
		SeekBar seek = (SeekBar) full.findViewById(R.id.seekBar);
		assertTrue(seek.isShown() && full.findViewById(R.id.play).isShown() && full.findViewById(R.id.imageSong).isShown());
		assertEquals("A", ((TextView) full.findViewById(R.id.titleSong)).getText().toString());
		// A was written with length 30, so a position of 20 lies inside it; progress may only grow
		// afterwards, since playback goes on.
		seek.setProgress(20);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		idle();
		assertTrue(seek.getProgress() >= 20);
		// The play button's intent reaches the service and pauses the song that was playing.
		full.findViewById(R.id.play).performClick();
		deliver(sentToPlayer());
		assertFalse(engine().isPlaying());

		deliver(new Intent("com.lorretor.player.stop"));
		assertFalse(engine().isPlaying());
	}

	/**
	 * The widget host's part that Robolectric leaves out: an update for a provider reaches each of its widgets
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		/**
		 * Forwards a provider-wide update to the int[] overload with every widget id of that
		 * provider, so each of its widgets gets the views.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	@Config(shadows = WidgetHost.class)
	public void widgetsFollowTheSongAndTheirButtonsReachTheService() throws Exception {
		wav("Artist/Album/A.wav", 2);
		wav("Artist/Album/B.wav", 2);
		scan();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Two providers, one widget each; both must follow the song.
		int one = widgets.createWidget(PlayerWidget.class, R.layout.widget_player);
		int two = widgets.createWidget(PlayerWidgetNew.class, R.layout.widget_player_new);
		// the system's part: the new widget gets its first update
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, PlayerWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { one }));
		// Before any song is chosen, the widget shows the prompt text.
		idle();
		assertEquals(app.getString(R.string.choose_songs), widgetTitle(widgets, one));

		// Keeps the controller so the screen can be paused and resumed later.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.grid);
		waitFor(() -> list.getCount() == 2);
		list.performItemClick(list, 0, 0);
		deliver(sentToPlayer());
		assertEquals("A", widgetTitle(widgets, one));
		assertEquals("A", widgetTitle(widgets, two));
		// While playing, the widget's play button shows the pause icon.
		assertEquals(MyTheme.pause, playIcon(widgets, one));

		// songs that end on their own, after the screen has resumed
		screen.pause().resume();
		// Both songs are 2 long, so A ends and B follows; when B ends at the end of the list,
		// playback stops and the icon returns to play.
		waitFor(() -> "B".equals(widgetTitle(widgets, two)));
		waitFor(() -> !engine().isPlaying());
		assertEquals("B", widgetTitle(widgets, one));
		assertEquals(MyTheme.play, playIcon(widgets, one));

		// The widgets' buttons go through the same deliver path: prev brings back A, and play
		// leaves the engine not playing.
		widgets.getViewFor(two).findViewById(R.id.prev).performClick();
		deliver(sentToPlayer());
		assertEquals("A", widgetTitle(widgets, one));
		widgets.getViewFor(one).findViewById(R.id.play).performClick();
		deliver(sentToPlayer());
		assertFalse(engine().isPlaying());
	}

	/**
	 * Reads the title text from the view Robolectric holds for that widget id.
	 */
	private String widgetTitle(ShadowAppWidgetManager widgets, int id) {
		return ((TextView) widgets.getViewFor(id).findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Returns the resource id the play button's drawable was made from, compared with MyTheme.play
	 * or MyTheme.pause.
	 */
	private int playIcon(ShadowAppWidgetManager widgets, int id) {
		return shadowOf(((ImageView) widgets.getViewFor(id).findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Tracks carry names only; the first addTracks adds one track and the second appends the rest,
	 * so at least one name is required, or subList(0, 1) throws.
	 */
	private static MyPlaylist playlist(String... names) {
		List<Track> tracks = new ArrayList<Track>();
		for (String n : names) {
			Track t = new Track();
			t.setName(n);
			tracks.add(t);
		}
		MyPlaylist pl = new MyPlaylist();
		pl.addTracks(tracks.subList(0, 1));
		pl.addTracks(tracks.subList(1, tracks.size()));
		return pl;
	}

	@Test
	public void playlistAdvancesByItsMode() {
		// An empty playlist has no selected track.
		assertNull(new MyPlaylist().getSelectedTrack());

		MyPlaylist pl = playlist("a", "b", "c");
		assertEquals("a", pl.getSelectedTrack().getName());
		// The copy holds the very Track objects, not new ones.
		assertSame(pl.getSelectedTrack(), pl.getPlaylistCopy().get(0));
		// From a, a previous step wraps to c, the last track.
		pl.selectPrev(true);
		assertEquals("c", pl.getSelectedTrack().getName());
		assertTrue(pl.isLastTrackOnList(false));
		// Under NORMAL, an automatic next stays on the last track, while a user skip wraps to the
		// first.
		pl.selectNext(false);
		assertEquals("normal mode stays at the end", "c", pl.getSelectedTrack().getName());
		pl.selectNext(true);
		assertEquals("a user skip wraps", "a", pl.getSelectedTrack().getName());

		pl.setPlaylistPlaybackMode(PlaylistPlaybackMode.REPEAT);
		// Under REPEAT, an automatic next from index 2 wraps to index 0.
		pl.select(2);
		pl.selectNext(false);
		assertEquals("repeat wraps at the end", "a", pl.getSelectedTrack().getName());
	}

	@Test
	public void shuffleKeepsTheCurrentTrackAndPlaysEachOnce() {
		MyPlaylist pl = playlist("a", "b", "c", "d", "e");
		pl.select(3);
		// Switching to shuffle keeps d selected at list index 3.
		pl.setPlaylistPlaybackMode(PlaylistPlaybackMode.SHUFFLE);
		assertEquals("d", pl.getSelectedTrack().getName());
		assertEquals(3, pl.getSelectedIndex());
		HashSet<String> played = new HashSet<String>(Arrays.asList("d"));
		// Steps through the shuffled order until its last track; every name must be new, so no
		// track repeats, and all five must be reached.
		while (!pl.isLastTrackOnList(false)) {
			pl.selectNext(false);
			assertTrue(played.add(pl.getSelectedTrack().getName()));
		}
		assertEquals(5, played.size());
		assertEquals("list order is kept", "a", pl.getPlaylistCopy().get(0).getName());

		pl.setPlaylistPlaybackMode(PlaylistPlaybackMode.NORMAL);
		String current = pl.getSelectedTrack().getName();
		pl.selectNext(true);
		int next = pl.getSelectedIndex();
		// Back in NORMAL, a user skip moves to the next list index, wrapping: if the current track
		// is e, index 4, then (4 + 1) % 5 = 0.
		assertEquals((Arrays.asList("a", "b", "c", "d", "e").indexOf(current) + 1) % 5, next);
	}
}
