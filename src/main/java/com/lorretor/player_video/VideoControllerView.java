/*
 * Builds the control bar from a layout, wires its buttons and seek bars to a MediaPlayerControl,
 * and adds itself to an anchor view group while shown. Both setMediaPlayer and setAnchorView must
 * be called before show does anything. Showing starts a once-a-second refresh of the position,
 * times and play icon and arms a hide timer, and every button press or show call pushes that timer
 * back.
 */
package com.lorretor.player_video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MyTheme;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

/**
 * The video player's controls, shown over the video for a few seconds after a touch
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener {

	/**
	 * Milliseconds the bar stays up after the last show call.
	 */
	private static final int TIMEOUT = 3000;

	public interface MediaPlayerControl {
		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		int getBufferPercentage();

		int getCurrentPosition();

		int getDuration();

		boolean isPlaying();

		void pause();

		void seekTo(int pos);

		void start();

		boolean isFullScreen();

		void toggleFullScreen();

		void setVolume(int percent);

		void nextTrack();

		void prevTrack();

		void showPlaylist();

		void setRepeat(ImageView view);

		void showMenu(Track track);

		void rotateScreen(ImageView view);

		void toggleScreen(ImageView view);

		void unzoom();

		void zoom();

		void prevStep();

		void nextStep();
	}

	private final Track mTrack;
	private MediaPlayerControl mPlayer;
	private ViewGroup mAnchor;
	private boolean mShowing;
	private final ImageView mPause;
	private final SeekBar mProgress;
	private final TextView mCurrentTime, mEndTime;

	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Reposts itself each second only while shown; hide also removes it.
	 */
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (mShowing) {
				postDelayed(this, 1000);
			}
		}
	};

	public VideoControllerView(Context context, Track track) {
		super(context);
		mTrack = track;
		LayoutInflater.from(context).inflate(R.layout.video_player_media_controller, this, true);
		((TextView) findViewById(R.id.title)).setText(track.getName());
		mPause = (ImageView) findViewById(R.id.pause);
		mCurrentTime = (TextView) findViewById(R.id.time_current);
		mEndTime = (TextView) findViewById(R.id.time);
		mProgress = (SeekBar) findViewById(R.id.mediacontroller_progress);
		// The bar works in thousandths of the duration, whatever its length.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mPlayer != null) {
					// Long math keeps duration times progress from overflowing: a two-hour video
					// is 7,200,000 ms, and times 1000 that is past the int range; 250 of 1000 on a
					// 200,000 ms video seeks to 50,000 ms.
					mPlayer.seekTo((int) ((long) mPlayer.getDuration() * progress / 1000));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		((SeekBar) findViewById(R.id.volumSeekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && mPlayer != null) {
					mPlayer.setVolume(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// All these ids share the one onClick below, which dispatches on the view id.
		int[] buttons = { R.id.pause, R.id.rew, R.id.ffwd, R.id.prevButton, R.id.nextButton, R.id.playlist, R.id.repeat,
				R.id.menu, R.id.rotateScreen, R.id.toggleScreeen, R.id.zoom, R.id.unzoom };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	public void setAnchorView(ViewGroup view) {
		mAnchor = view;
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void show() {
		// Without an anchor or a player nothing is shown and no timer is set.
		if (mAnchor == null || mPlayer == null) {
			return;
		}
		if (!mShowing) {
			// RelativeLayout params place the bar along the bottom when the anchor is a
			// RelativeLayout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAnchor.addView(this, params);
			mShowing = true;
			post(mUpdate);
		}
		// Dropping the pending hide before posting a new one restarts the three-second count
		// instead of stacking timers.
		removeCallbacks(mHide);
		postDelayed(mHide, TIMEOUT);
	}

	public void hide() {
		if (mShowing) {
			mAnchor.removeView(this);
			mShowing = false;
			removeCallbacks(mUpdate);
		}
	}

	private void updateProgress() {
		// Only reached once a player is set, since mUpdate is posted only by show and onClick
		// returns early without one.
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// Skipped while the duration is not yet known, which avoids dividing by zero; position
		// 30,000 of 120,000 ms gives 250.
		if (duration > 0) {
			mProgress.setProgress((int) (1000L * position / duration));
		}
		// Times are passed in whole seconds.
		mCurrentTime.setText(MyUtils.secondsToStringVideo(position / 1000));
		mEndTime.setText(MyUtils.secondsToStringVideo(duration / 1000));
		mPause.setImageResource(mPlayer.isPlaying() ? MyTheme.pause : MyTheme.play);
	}

	@Override
	public void onClick(View v) {
		if (mPlayer == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.pause:
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
			} else {
				mPlayer.start();
			}
			// Redraws at once so the play or pause icon matches the new state without waiting for
			// the next tick.
			updateProgress();
			break;
		case R.id.rew:
			mPlayer.prevStep();
			break;
		case R.id.ffwd:
			mPlayer.nextStep();
			break;
		case R.id.prevButton:
			mPlayer.prevTrack();
			break;
		case R.id.nextButton:
			mPlayer.nextTrack();
			break;
		case R.id.playlist:
			mPlayer.showPlaylist();
			break;
		case R.id.repeat:
			mPlayer.setRepeat((ImageView) v);
			break;
		case R.id.menu:
			mPlayer.showMenu(mTrack);
			break;
		case R.id.rotateScreen:
			mPlayer.rotateScreen((ImageView) v);
			break;
		case R.id.toggleScreeen:
			mPlayer.toggleScreen((ImageView) v);
			break;
		case R.id.zoom:
			mPlayer.zoom();
			break;
		case R.id.unzoom:
			mPlayer.unzoom();
			break;
		}
		// Any press, even one that matched no case, keeps the bar up for another full timeout.
		show();
	}
}
