/*
 * Plays a list of local video files on a SurfaceView, with a horizontal playlist strip, an
 * on-screen controller and an interstitial ad requested at start. onCreate rotates the incoming
 * list so the chosen video is first, then waits for the surface: surfaceCreated attaches the
 * display and calls initPlayer, which sets the orientation, loads the file and prepares the one
 * shared MediaPlayer. The controller calls back through the MediaPlayerControl methods for play,
 * seek, volume, zoom and track changes. Track changes always go stopPlay, then initPlayer, then
 * updateAdapter, since the player must be reset before it takes a new data source.
 */
package com.lorretor.player_video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorretor.R;
import com.lorretor.adapter.TracksListVideoAdapter;
import com.lorretor.app.MyTheme;
import com.lorretor.base.BaseActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.submenu.MenuVideoActivity;
import com.lorretor.views.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		VideoControllerView.MediaPlayerControl {

	private MediaPlayer mPlayer;
	private VideoControllerView mController;
	private SurfaceView videoSurface;
	private SurfaceHolder videoHolder;
	/**
	 * Flipped by toggleScreen; true once the surface has been sized to the video's own dimensions.
	 */
	private boolean isFullscreenMode = false;
	/**
	 * Set once in initScreenWH; zoom and the fullscreen sizing use these two values as the size
	 * limits.
	 */
	private int mScreenH;
	private int mScreenW;
	/**
	 * True between onStop and onResume; it keeps the completion listener and surfaceCreated from
	 * starting playback while the activity is stopped.
	 */
	private boolean isOnStop;
	private ArrayList<Track> mVideosList;
	/**
	 * Index into mVideosList after rotation, so the video chosen by the caller is 0.
	 */
	private int mPosition;
	private Track mCurrentTrack;
	private boolean isFirstCall = true;
	private HorizontalListView mHorListView;
	private TracksListVideoAdapter mAdapter;
	/**
	 * Mirrors the player's looping flag and the repeat button icon.
	 */
	private boolean isRepeat;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onStop() {
		// Set before super so the completion listener sees it at once.
		isOnStop = true;
		super.onStop();
	}

	@Override
	protected void onResume() {
		isOnStop = false;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initScreenWH();
		// The list must hold at least one track, and EXTRA_POSITION must lie within 0..size, or
		// subList and get(0) throw.
		mVideosList = getIntent().getParcelableArrayListExtra(Constant.EXTRA_VIDEOS);
		mPosition = getIntent().getIntExtra(Constant.EXTRA_POSITION, 0);

		// rotate the list so the selected video comes first
		if (mVideosList.size() > 1) {
			// Example: [A, B, C, D] with position 2 gives subOne [C, D] and subTwo [A, B], so the
			// new list is [C, D, A, B]. Both sublists are views of the old list, so they are
			// copied into a fresh ArrayList before the field is replaced.
			List<Track> subOne = mVideosList.subList(mPosition, mVideosList.size());
			List<Track> subTwo = mVideosList.subList(0, mPosition);
			mVideosList = new ArrayList<Track>();
			mVideosList.addAll(subOne);
			mVideosList.addAll(subTwo);
		}

		// After rotation the chosen track sits at index 0, and a single-item list needs no
		// rotation either.
		mPosition = 0;
		setContentView(R.layout.activity_video_player);
		videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
		mHorListView = (HorizontalListView) findViewById(R.id.hlv);
		mAdapter = new TracksListVideoAdapter(this, mVideosList);
		mHorListView.setAdapter(mAdapter);
		
		mHorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The old player is stopped and reset before initPlayer loads the new file; the
				// strip is then hidden and the adapter told which index is current.
				mPosition = position;
				mCurrentTrack = mVideosList.get(mPosition);
				stopPlay();
				initPlayer(mCurrentTrack);
				mHorListView.setVisibility(View.GONE);
				updateAdapter();
			}
		});
		
		mHorListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				Track currentTrack = mVideosList.get(position);
				showMenu(currentTrack);
				return true;
			}
		});

		videoHolder = videoSurface.getHolder();
		videoHolder.addCallback(this);

		// Only the current track is recorded here; loading waits until surfaceCreated so the
		// player has a display.
		mCurrentTrack = mVideosList.get(mPosition);
		mPlayer = new MediaPlayer();

		// Auto-advance is wired only when the shared BaseActivity setting is on; otherwise
		// playback simply stops at the end.
		if (BaseActivity.isSwitchNextVideo) {
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (!isOnStop) {
						nextTrack();
					}
				}
			});
		}
		
		requestInterstitial();

	}
	
	
	
	
	
	/**
	 * The ad is shown as soon as it finishes loading, so it can appear over the video at any point
	 * after start.
	 */
	private void requestInterstitial() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.adUnitId_intersitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				mInterstitialAd.show();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}





	/**
	 * Passes the current index to the adapter so it can mark that row, then redraws the strip.
	 */
	private void updateAdapter() {
		mAdapter.setmPosition(mPosition); 
		mAdapter.notifyDataSetChanged();
	}

	private void initScreenWH() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// mScreenW takes the display's y size and mScreenH its x size; the sizing code below reads
		// the pair in that arrangement.
		mScreenW = size.y;
		mScreenH = size.x;
	}

	@Override
	public void onBackPressed() {
		// Back first hides the controller and strip, then just the strip, and only leaves the
		// activity when neither is showing.
		if (mController != null && mController.isShowing()) {
			mController.hide();
			mHorListView.setVisibility(View.GONE);
		} else if (mHorListView.getVisibility() == View.VISIBLE) {
			mHorListView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Picks orientation from the track's album id. Example: "1920_1080" gives w 1920 > h 1080, so
	 * landscape; "720_1280" gives portrait; "640_640" leaves the orientation unchanged. A missing
	 * part or non-numeric text throws and falls back to landscape, as do an empty id and API
	 * levels below Jelly Bean.
	 */
	private void initOrientaion(Track currentTrack) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// the album id carries the video size as "width_height"
			String albumSize = currentTrack.getAlbumId();
			if (!TextUtils.isEmpty(albumSize)) {
				try {
					String[] split = albumSize.split("_");
					int w = Integer.valueOf(split[0]);
					int h = Integer.valueOf(split[1]);

					if (w > 0 && h > 0) {
						if (w > h) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						} else if (h > w) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}

			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}

	private void initPlayer(Track currentTrack) {

		// A fresh controller per track, so its title and state match the new video.
		mController = new VideoControllerView(this, currentTrack);

		try {
			initOrientaion(currentTrack);

			String path = currentTrack.getStreamUrl();
			// Only local files are played; a missing or empty path shows a toast and closes the
			// player.
			if (!TextUtils.isEmpty(path) && new File(path).exists()) {
				mPlayer.setDataSource(path);
				// prepare() blocks until the file is ready, so duration and video size are known
				// when this returns.
				mPlayer.prepare();
				mPlayer.setOnPreparedListener(this);
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} else {
				Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure from the data source or prepare leaves the activity open with a toast
			// naming the track.
			Toast.makeText(this, getString(R.string.cannot_play_video) + "\n" + mCurrentTrack.getName(),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch shows the controller; returning false leaves the event unconsumed.
		if (mController != null) {
			mController.show();
		}
		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Registers this activity as the controller's player and anchors the controls over the
		// video container.
		mController.setMediaPlayer(this);
		mController.setAnchorView((RelativeLayout) findViewById(R.id.videoSurfaceContainer));

		mPlayer.start();

	}

	private void switchToFullscreen() {

		ViewGroup.LayoutParams layoutParams = videoSurface.getLayoutParams();
		// Fills the surface to the stored screen size, swapping the two values when portrait is
		// requested.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			layoutParams.width = mScreenH;
			layoutParams.height = mScreenW;
		} else {
			layoutParams.width = mScreenW;
			layoutParams.height = mScreenH;
		}
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		// Files are local, so no buffering progress is reported.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mPlayer.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	@Override
	public void pause() {
		mPlayer.pause();
	}

	@Override
	public void seekTo(int pos) {
		mPlayer.seekTo(pos);
	}

	@Override
	public void start() {
		mPlayer.start();
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void toggleFullScreen() {

	}

	@Override
	public void setVolume(int percent) {
		// Dividing by 100.0 keeps the fraction: 50 percent gives 0.5f, where integer division
		// would give 0.
		float volum = (float) (percent / 100.0);
		mPlayer.setVolume(volum, volum);
	}

	private void stopPlay() {
		// stop then reset returns the player to its idle state, the only state in which
		// setDataSource may be called again.
		mPlayer.stop();
		mPlayer.reset();
	}

	@Override
	public void nextTrack() {
		// Past the last track the player stops and the activity closes rather than wrapping.
		mPosition++;
		if (mPosition < mVideosList.size()) {
			stopPlay();
			mCurrentTrack = mVideosList.get(mPosition);
			initPlayer(mCurrentTrack);
			updateAdapter();
		} else {
			stopPlay();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		mPlayer.release();
		super.onDestroy();
	}

	@Override
	public void prevTrack() {
		// Stepping back from index 0 stops playback and closes the activity.
		mPosition--;
		if (mPosition >= 0) {
			stopPlay();
			mCurrentTrack = mVideosList.get(mPosition);
			initPlayer(mCurrentTrack);
			updateAdapter();
		} else {
			stopPlay();
			finish();
		}
	}

	@Override
	public void showPlaylist() {
		if (mHorListView.getVisibility() == View.VISIBLE) {
			mHorListView.setVisibility(View.GONE);
		} else {
			mHorListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRepeat(ImageView view) {
		// The flag flips first, so the icon and the player's looping match the new state.
		isRepeat = !isRepeat;
		if (isRepeat) {
			view.setImageResource(MyTheme.repeatAciveWhite);
		} else {
			view.setImageResource(MyTheme.repeat);
		}

		if (mPlayer != null) {
			mPlayer.setLooping(isRepeat);
		}

	}

	@Override
	public void showMenu(Track track) {
		startActivity(new Intent(this, MenuVideoActivity.class).putExtra(Constant.EXTRA_TRACK, track.getId()));
	}

	@Override
	public void rotateScreen(ImageView view) {
		// Reads the current configuration rather than the requested orientation, so it flips
		// whatever is actually shown.
		int screenOrientation = getScreenOrientation();

		if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void toggleScreen(ImageView btn) {

		ViewGroup.LayoutParams layoutParams = videoSurface.getLayoutParams();
		// Leaving fullscreen restores the stored screen size, swapped in portrait; entering it
		// uses the video's native pixel size, skipped when the player does not yet report a size.
		if (isFullscreenMode) {

			int screenOrientation = getScreenOrientation();

			if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
				layoutParams.width = mScreenH;
				layoutParams.height = mScreenW;
			} else {
				layoutParams.width = mScreenW;
				layoutParams.height = mScreenH;
			}

		} else {
			int w = mPlayer.getVideoWidth();
			int h = mPlayer.getVideoHeight();
			if (w > 0 && h > 0) {
				layoutParams.width = w;
				layoutParams.height = h;
			}
		}

		isFullscreenMode = !isFullscreenMode;

		if (btn != null) {
			if (isFullscreenMode) {
				btn.setImageResource(R.drawable.ic_screen_toggle_full);
			} else {
				btn.setImageResource(R.drawable.ic_screen_toggle_small);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private int getScreenOrientation() {
		int screenOrientation = getResources().getConfiguration().orientation;
		return screenOrientation;
	}

	@Override
	public void unzoom() {
		ViewGroup.LayoutParams layoutParams = videoSurface.getLayoutParams();
		// Shrinks only while both sides exceed 200, in steps that keep a 4:3 change on the longer
		// side. Example: 800x600 becomes 700x525; a square 300x300 becomes 200x200 and then stops.
		if (layoutParams.width > 200 && layoutParams.height > 200) {

			if (layoutParams.width > layoutParams.height) {
				layoutParams.width -= 100;
				layoutParams.height -= 75;
			} else if (layoutParams.width < layoutParams.height) {
				layoutParams.width -= 75;
				layoutParams.height -= 100;
			} else {
				layoutParams.width -= 100;
				layoutParams.height -= 100;
			}
		}
	}

	@Override
	public void zoom() {
		ViewGroup.LayoutParams layoutParams = videoSurface.getLayoutParams();
		if (layoutParams.width > layoutParams.height) {
			zoom(layoutParams, 100, 75);
		} else if (layoutParams.width < layoutParams.height) {
			zoom(layoutParams, 75, 100);
		} else {
			zoom(layoutParams, 100, 100);
		}

	}

	/**
	 * The bound is checked before growing, so one step can take a side past the screen size; after
	 * that further zoom calls do nothing. Example: with mScreenW 1080 and width 1050, one call
	 * gives 1150.
	 */
	private void zoom(ViewGroup.LayoutParams layoutParams, int w, int h) {
		if (layoutParams.width > mScreenW || layoutParams.height > mScreenH) {
			return;
		} else {
			layoutParams.width += w;
			layoutParams.height += h;
		}
	}

	@Override
	public void prevStep() {
		// Steps are 10000 ms, ten seconds, from the current position.
		mPlayer.seekTo(mPlayer.getCurrentPosition() - 10000);
	}

	@Override
	public void nextStep() {
		mPlayer.seekTo(mPlayer.getCurrentPosition() + 10000);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The display is attached on every surface creation; playback is started only the
			// first time, while mController is still null, and not while stopped.
			mPlayer.setDisplay(holder);
			// a surface made again after a stop shows the player's video as it is
			if (!isOnStop && mController == null) {
				initPlayer(mCurrentTrack);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.cannot_play_video) + "\n" + mCurrentTrack.getName(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
