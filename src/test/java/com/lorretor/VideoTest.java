/*
 * Drives the app under Robolectric from the media store to the video player. Each test makes video
 * files, scans them, registers their length with ShadowMediaPlayer and stores page 1 as the
 * selected page before MainActivity starts. The first test checks the folder filter, the sort
 * order, the next and previous buttons and a tap in the playlist strip. The second test pauses,
 * stops and resumes the player, then checks that playback went on and that the media player is
 * released after the last video. shownTitle reads each title from the controller that a touch on
 * the video brings up.
 */
package com.lorretor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.base.MainActivity;
import com.lorretor.player_video.VideoPlayerActivity;
import com.lorretor.views.HorizontalListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Videos: a folder's videos, sorted; the video player with its controller
 */
public class VideoTest extends AppTest {

	@Test
	public void aFoldersVideosOpenInThePlayerAndItsControllerChangesThem() throws Exception {
		// c is in another folder, so all three titles are listed at first and only a and b remain
		// once the Clips folder is chosen.
		for (String path : new String[] { "Movies/Clips/a.mp4", "Movies/Clips/b.mp4", "Movies/Other/c.mp4" }) {
			file(path);
		}
		scan();
		// MediaInfo(60000, 0) gives a 60000 ms length with no preparation delay; c is never
		// played, so it needs no entry.
		for (String path : new String[] { "Movies/Clips/a.mp4", "Movies/Clips/b.mp4" }) {
			// the decoder's part: each clip plays for a minute
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(media, path).getAbsolutePath()),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		// commit() writes the value at once, so it is stored before start() creates MainActivity.
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 1).commit();
		MainActivity main = start(MainActivity.class, new Intent());
		assertEquals(Arrays.asList("a", "b", "c"), titles(main));
		choose(main, 1);
		assertEquals(Arrays.asList("a", "b"), titles(main));

		page(main).getView().findViewById(R.id.sortButton).performClick();
		ListView orders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		// Choosing the second order reverses the list from a, b to b, a.
		orders.performItemClick(orders, 1, 0);
		assertEquals(Arrays.asList("b", "a"), titles(main));

		AbsListView videos = list(main);
		// Position 0 is now b because the sort reversed the list, so the player should open on b.
		videos.performItemClick(videos, 0, 0);
		VideoPlayerActivity player = (VideoPlayerActivity) follow(main);
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.videoSurface);
		// The test calls the SurfaceHolder callback itself, and the player is expected to start
		// playback from it.
		player.surfaceCreated(surface.getHolder());
		idle();
		assertEquals("b", shownTitle(player));

		player.findViewById(R.id.nextButton).performClick();
		idle();
		assertEquals("a", shownTitle(player));
		player.findViewById(R.id.prevButton).performClick();
		idle();
		assertEquals("b", shownTitle(player));

		// the strip of videos: a tap on its second video plays it
		player.findViewById(R.id.playlist).performClick();
		HorizontalListView strip = (HorizontalListView) player.findViewById(R.id.hlv);
		idle();
		View second = strip.getChildAt(1);
		// This is the middle of the second child; with a left of 100 and a width of 80 it would be
		// 140.
		float x = second.getLeft() + second.getWidth() / 2f;
		long now = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		// A DOWN and then an UP 50 ms later at the same point make a tap.
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
		idle();
		assertEquals("a", shownTitle(player));
	}

	@Test
	public void aVideoGoesOnWhenTheUserComesBackAndItsPlayerIsReleasedAtTheEnd() throws Exception {
		file("Movies/Clips/a.mp4");
		scan();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(media, "Movies/Clips/a.mp4").getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
		app.getSharedPreferences("base.MainActivity", 0).edit().putInt("SELECTED_PAGE", 1).commit();
		MainActivity main = start(MainActivity.class, new Intent());
		AbsListView videos = list(main);
		videos.performItemClick(videos, 0, 0);
		// An ActivityController built from the intent MainActivity sent lets the test drive the
		// player through pause, stop and resume.
		ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, nextActivity()).setup();
		VideoPlayerActivity player = screen.get();
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.videoSurface);
		player.surfaceCreated(surface.getHolder());
		idle();
		// Five seconds of main looper time pass while the video plays, so its position should be
		// at least 5000 ms after the return.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

		// away and back: the surface is made again
		screen.pause().stop().restart().resume();
		player.surfaceCreated(surface.getHolder());
		idle();
		// A toast here would point to an error when playback resumed.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(player.isPlaying());
		assertTrue(player.getCurrentPosition() >= 5000);

		// past the last video the player closes and lets its media player go
		shownTitle(player);
		player.findViewById(R.id.nextButton).performClick();
		assertTrue(player.isFinishing());
		screen.pause().stop().destroy();
		// The create listener recorded the media player, and END is the state ShadowMediaPlayer
		// gives a player after it is released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	/**
	 * Touches the video, then reads the title on the newest controller shown over it
	 */
	private String shownTitle(VideoPlayerActivity player) throws Exception {
		long now = SystemClock.uptimeMillis();
		player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ViewGroup anchor = (ViewGroup) player.findViewById(R.id.videoSurfaceContainer);
		// Each touch can add a controller to the container, so the last child is the newest one.
		ViewGroup controller = (ViewGroup) anchor.getChildAt(anchor.getChildCount() - 1);
		return ((TextView) controller.findViewById(R.id.title)).getText().toString();
	}
}
