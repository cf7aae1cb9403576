/*
 * Drives a shared player bar for subclasses: it finds the bar's views, sets their theme icons and
 * forwards button presses as action intents to MyPlayerService. The engine, reached through MyApp,
 * reports state back through a listener that is installed on each resume; the views are then
 * redrawn for the current track, its progress, its buffering and its play or pause state. A
 * receiver registered in onCreate and removed in onDestroy refreshes the shuffle and repeat icons
 * whenever ACTION_UPDATE_PLAYER_BAR is broadcast. A volume panel is shown on demand and fades out
 * on a delayed handler callback.
 */
package com.lorretor.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MySettings;
import com.lorretor.app.MyTheme;
import com.lorretor.folders.MainFolders;
import com.lorretor.image.PictureActivity;
import com.lorretor.layout.TracksListActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerEngine;
import com.lorretor.player_music.MyPlayerEngineListener;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_music.MyPlaylist;
import com.lorretor.submenu.MenuMusicActivity;
import com.lorretor.util.MyImageUtil;
import com.lorretor.util.MyUtils;

/**
 * Subclasses must have set a content view containing every id looked up in onCreate before calling
 * super.onCreate, because all of them except menuFullPlayerButton are used without a null check.
 */
public abstract class PlayerActivity extends BaseActivity {

	private TextView mTitleSong, mAlbumSong, mArtistSong;
	private ImageButton mPlay2, mNext, mPrev, mShuffle, mRepeat, mSound, mMenuPlayerButton, mMenuFullPlayerButton;

	protected ImageView mImageSong;

	protected LinearLayout mPlayerBar;

	private ImageButton mPlaylist;
	private TextView mCurrentTime, mFullTime;
	private SeekBar mProgressBar;
	private SeekBar mVolumeSeekBar;
	private ToggleButton mSoundImage;
	private MyPlayerEngineListener mPlayerEngineListener;
	private MyApp mApp;
	protected MyImageUtil mMyImageUtil;
	private Handler mHandler;
	private RelativeLayout mSoundSec;

	/**
	 * One listener serves every player button and dispatches on the view id; the selected track is
	 * read once per click and may be null when nothing is queued.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Context ctx = PlayerActivity.this;
			Track track = getPlayerEngine().getPlaylist().getSelectedTrack();

			switch (v.getId()) {

				// Opens the full player with a fade, then asks the fragment in R.id.main to close
				// its sub menu if it is a MainBase.
				case R.id.menuFullPlayerButton:
					if (track != null) {
						startActivity(new Intent(PlayerActivity.this, FullPlayerActivity.class));
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

						Fragment fragBase = getFragmentManager().findFragmentById(R.id.main);
						if (fragBase instanceof MainFolders && ((MainBase) fragBase).hideSubMenu()) {
						} else if (fragBase instanceof MainBase && ((MainBase) fragBase).hideSubMenu()) {
						}
					}
					break;

				case R.id.menuPlayerButton:
					if (track != null) {
						startActivity(new Intent(PlayerActivity.this, MenuMusicActivity.class)
								.putExtra(Constant.EXTRA_TRACK, track.getId()));
					}

					break;

				// Playback commands go to the service as intents instead of calling the engine
				// directly, so the service applies the change itself.
				case R.id.play:
					startService(new Intent(PlayerActivity.this, MyPlayerService.class)
							.setAction(Constant.ACTION_TOGGLE_PLAYBACK));
					break;

				case R.id.prev:
					startService(new Intent(PlayerActivity.this, MyPlayerService.class)
							.setAction(Constant.ACTION_PREV));
					break;

				case R.id.next:
					startService(new Intent(PlayerActivity.this, MyPlayerService.class)
							.setAction(Constant.ACTION_NEXT));
					break;

				case R.id.shuffle:
					startService(new Intent(PlayerActivity.this, MyPlayerService.class)
							.setAction(Constant.ACTION_SHUFFLE));

					// startService is handled later, so this reads the mode from before the toggle
					// and shows the icon for the state after it: NORMAL becomes shuffled and gets
					// the active icon, while SHUFFLE becomes unshuffled and gets the theme icon.
					switch (getPlayerEngine().getPlaybackMode()) {
						case NORMAL:
						case REPEAT:
							mShuffle.setImageResource(R.drawable.ic_shuffle_active);
							break;
						case SHUFFLE:
						case SHUFFLE_AND_REPEAT:
							mShuffle.setImageResource(MyTheme.shuffle);
							break;
						default:
							break;
					}

					break;

				case R.id.repeat:
					startService(new Intent(PlayerActivity.this, MyPlayerService.class)
							.setAction(Constant.ACTION_REPEAT));


					// Same prediction as shuffle: from NORMAL or SHUFFLE, repeat is being turned
					// on, so the active icon is shown.
					switch (getPlayerEngine().getPlaybackMode()) {
						case NORMAL:
						case SHUFFLE:
							mRepeat.setImageResource(R.drawable.ic_repeat_active);
							break;
						case REPEAT:
						case SHUFFLE_AND_REPEAT:
							mRepeat.setImageResource(MyTheme.repeat);
							break;
						default:
							break;
					}

					break;

				case R.id.playlist:
					startActivity(new Intent(ctx, TracksListActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;

				case R.id.imageSong:
					if (track != null) {
						startActivity(new Intent(PlayerActivity.this, PictureActivity.class)
								.putExtra(Constant.EXTRA_TRACK, track)
								.putExtra(Constant.EXTRA_TYPE, MediaType.MUSIC));

					}
					break;

				default:
					break;
			}
		}
	};

	private void share(final Track track) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/*");

		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + track.getStreamUrl()));
		startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_music)));

	}

	private IntentFilter mBroadcastFilterUpdate = new IntentFilter(Constant.ACTION_UPDATE_PLAYER_BAR);

	private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateButtons();
		}
	};

	/**
	 * Sets both icons from the engine's current mode; each of the four modes maps to one active or
	 * inactive icon pair, and any other value leaves both icons unchanged.
	 */
	private void updateButtons() {
		switch (getPlayerEngine().getPlaybackMode()) {
			case NORMAL:

				mRepeat.setImageResource(MyTheme.repeat);
				mShuffle.setImageResource(MyTheme.shuffle);

				break;
			case REPEAT:

				mRepeat.setImageResource(R.drawable.ic_repeat_active);
				mShuffle.setImageResource(MyTheme.shuffle);

				break;
			case SHUFFLE:

				mRepeat.setImageResource(MyTheme.repeat);
				mShuffle.setImageResource(R.drawable.ic_shuffle_active);

				break;
			case SHUFFLE_AND_REPEAT:

				mShuffle.setImageResource(R.drawable.ic_shuffle_active);
				mRepeat.setImageResource(R.drawable.ic_repeat_active);

				break;
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mOnResponceRequestUpdate);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApp = MyApp.getInstance();
		mMyImageUtil = mApp.getMyImageUtil();

		mPlayerBar = (LinearLayout) findViewById(R.id.playerBar);
		MyUtils.setFadeOut(mPlayerBar);
		mMenuPlayerButton = (ImageButton) findViewById(R.id.menuPlayerButton);
		mMenuFullPlayerButton = (ImageButton) findViewById(R.id.menuFullPlayerButton);
		mPlay2 = (ImageButton) findViewById(R.id.play);
		mNext = (ImageButton) findViewById(R.id.next);
		mPrev = (ImageButton) findViewById(R.id.prev);
		mShuffle = (ImageButton) findViewById(R.id.shuffle);
		mRepeat = (ImageButton) findViewById(R.id.repeat);
		mSound = (ImageButton) findViewById(R.id.sound);
		mCurrentTime = (TextView) findViewById(R.id.currentTime);
		mFullTime = (TextView) findViewById(R.id.fullTime);
		mTitleSong = (TextView) findViewById(R.id.titleSong);
		mAlbumSong = (TextView) findViewById(R.id.albumSong);
		mArtistSong = (TextView) findViewById(R.id.artistSong);

		// An empty listener makes the player area clickable, so touches on it are consumed instead
		// of reaching the views behind it.
		findViewById(R.id.player).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mImageSong = (ImageView) findViewById(R.id.imageSong);
		mPlaylist = (ImageButton) findViewById(R.id.playlist);

		mPlay2.setOnClickListener(onClickListener);
		mNext.setOnClickListener(onClickListener);
		mPrev.setOnClickListener(onClickListener);
		mShuffle.setOnClickListener(onClickListener);
		mRepeat.setOnClickListener(onClickListener);
		mPlaylist.setOnClickListener(onClickListener);
		mPlayerBar.setOnClickListener(onClickListener);
		mImageSong.setOnClickListener(onClickListener);
		mMenuPlayerButton.setOnClickListener(onClickListener);
		// The full player button is optional in the layout, so it is the only view checked for
		// null.
		if (mMenuFullPlayerButton != null) {
			mMenuFullPlayerButton.setOnClickListener(onClickListener);
		}


		mTitleSong.setTextColor(MyTheme.currentColor);
		mPlay2.setImageResource(MyTheme.play);
		mMenuPlayerButton.setImageResource(MyTheme.menu);
		mPlaylist.setImageResource(MyTheme.playlist);
		mSound.setImageResource(MyTheme.sound);

		mShuffle.setImageResource(MyTheme.shuffle);
		mRepeat.setImageResource(MyTheme.repeat);

		mNext.setImageResource(MyTheme.next);
		mPrev.setImageResource(MyTheme.prev);

		initSound();

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(mOnResponceRequestUpdate, mBroadcastFilterUpdate);
		mHandler = new Handler();
	}

	/**
	 * Wires the volume popup, the volume bar, the mute toggle and the track seek bar; mHandler
	 * must already exist when these listeners first run.
	 */
	protected void initSound() {
		mSoundSec = (RelativeLayout) findViewById(R.id.soundSec);

		// Fades the panel from opaque to transparent over one second; onAnimationEnd hides it and
		// restores alpha to 1 so that the next showing is fully visible.
		final ObjectAnimator anim = ObjectAnimator.ofFloat(mSoundSec, "alpha", 1f, 0f).setDuration(1000);
		anim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mSoundSec.setVisibility(View.GONE);
				mSoundSec.setAlpha(1f);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});

		// Starts the fade only if the panel is still visible, so a panel already hidden by a
		// second tap is not animated.
		final Runnable fadeOutRunnable = new Runnable() {

			@Override
			public void run() {
				if (mSoundSec.getVisibility() == View.VISIBLE) {
					anim.start();
				}
			}
		};

		mSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each showing cancels any pending fade before scheduling a new one, so the panel
				// always stays up for 5 seconds after the last tap.
				if (mSoundSec.getVisibility() == View.GONE) {
					mSoundSec.setVisibility(View.VISIBLE);
					mHandler.removeCallbacks(fadeOutRunnable);
					mHandler.postDelayed(fadeOutRunnable, 5000);
				} else {
					mSoundSec.clearAnimation();
					mSoundSec.setVisibility(View.GONE);

				}
			}
		});

		mVolumeSeekBar = (SeekBar) findViewById(R.id.volumSeekBar);
		mVolumeSeekBar.setMax(100);

		// While a finger is on the volume bar, the pending fade is cancelled; lifting it schedules
		// a new fade 5 seconds later. Returning false lets the SeekBar still handle the touch.
		mVolumeSeekBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					mHandler.postDelayed(fadeOutRunnable, 5000);
				} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					mSoundSec.clearAnimation();
					mSoundSec.setVisibility(View.VISIBLE);
					mHandler.removeCallbacks(fadeOutRunnable);
				}
				return false;
			}
		});
		final int volum = MySettings.getPlayerVolum();

		mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();

				// Only the released value is saved; intermediate values just change the engine
				// volume. Releasing at 0 turns the mute toggle off, and any other value turns it
				// back on.
				MySettings.instance.setPlayerVolum(PlayerActivity.this, progress);

				if (progress == 0) {
					mSoundImage.setChecked(false);
				} else {
					mSoundImage.setChecked(true);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				getPlayerEngine().setVolume(progress);
			}
		});
		// Setting the saved level fires onProgressChanged, which pushes it to the engine at
		// startup.
		mVolumeSeekBar.setProgress(volum);

		mSoundImage = (ToggleButton) findViewById(R.id.soundImage);
		mSoundImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unmuting restores the saved volume, not the bar position, so muting does not
				// lose the stored level.
				if (isChecked) {
					getPlayerEngine().setVolume(MySettings.getPlayerVolum());
					mSoundImage.setButtonDrawable(MyTheme.sound);
					mSound.setImageResource(MyTheme.sound);
				} else {
					getPlayerEngine().setVolume(0);
					mSound.setImageResource(MyTheme.soundOff);
					mSoundImage.setButtonDrawable(MyTheme.soundOff);

				}
			}
		});
		mSoundImage.setButtonDrawable(MyTheme.sound);

		// Progress is measured in seconds, because onTrackChanged sets the max to the track length
		// and onTrackProgress sets seconds, so seeks multiply by 1000; releasing at 95 seeks to
		// 95000.
		mProgressBar = (SeekBar) findViewById(R.id.seekBar);
		mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				getPlayerEngine().seekToTrack(seekBar.getProgress() * 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// While dragging, the bar seeks only on multiples of ten, such as 10, 20 and
					// 30 seconds, which limits seek calls; the exact position is sent on release.
					if (progress % 10 == 0) {
						getPlayerEngine().seekToTrack(progress * 1000);
					}
				}
			}
		});
		int progressDrawable = MyTheme.progressDrawable;
		int thumb = MyTheme.progressThumb;

		Resources r = getResources();
		mProgressBar.setProgressDrawable(r.getDrawable(progressDrawable));
		mVolumeSeekBar.setProgressDrawable(r.getDrawable(progressDrawable));
		mProgressBar.setThumb(r.getDrawable(thumb));
		mVolumeSeekBar.setThumb(r.getDrawable(thumb));
	}

	protected MyPlayerEngine getPlayerEngine() {
		return mApp.getPlayerEngine();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new listener replaces the previous one on each resume, so engine callbacks update
		// whichever player activity is in front.
		mApp.setPlayerEngineListener(mPlayerEngineListener = new MyPlayerEngineListener() {

			@Override
			public void onTrackChanged(Track track) {
				// A null track leaves the views as they were. Otherwise the displayed time and the
				// bar restart at zero with the new duration as max, and the rows and mode icons
				// are refreshed.
				if (track != null) {
					MyApp.getInstance().setmCurrentTrackId(track.getId());
					mCurrentTime.setText(MyUtils.secondsToString(0));
					mFullTime.setText(MyUtils.secondsToString(track.getDuration()));
					mProgressBar.setProgress(0);
					mProgressBar.setMax(track.getDurationInt());

					if (getPlayerEngine() != null) {
						if (getPlayerEngine().isPlaying()) {
							mPlay2.setImageResource(MyTheme.pause);
						} else {
							mPlay2.setImageResource(MyTheme.play);
						}
					}

					setImagePlayer(track);

					mTitleSong.setText(track.getName());
					mAlbumSong.setText(track.getAlbumName());
					mArtistSong.setText(track.getArtistName());
					sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYING_ROW));
					updateButtons();
				}
			}

			@Override
			public void onTrackProgress(int seconds) {

				mCurrentTime.setText(MyUtils.secondsToString(seconds));
				mProgressBar.setProgress(seconds);
			}

			@Override
			public void onTrackBuffering(int percent) {
				// Converts a buffering percentage into bar units; at 50 percent of a 240-second
				// track, the secondary progress is 120.
				int secondaryProgress = (int) ((percent / 100F) * mProgressBar.getMax());
				mProgressBar.setSecondaryProgress(secondaryProgress);
			}

			@Override
			public void onTrackStop() {
				mPlay2.setImageResource(MyTheme.play);
			}

			@Override
			public boolean onTrackStart() {
				mPlay2.setImageResource(MyTheme.pause);
				return true;
			}

			@Override
			public void onTrackPause() {
				mPlay2.setImageResource(MyTheme.play);
			}

			@Override
			public void onTrackStreamError() {
				if (PlayerActivity.this != null) {
					startService(new Intent(PlayerActivity.this, MyPlayerService.class)
							.setAction(Constant.ACTION_PAUSE));
				}
			}
		});

		// Replays the selected track through the new listener so that views restored on resume
		// match the engine immediately.
		MyPlaylist pl = getPlayerEngine().getPlaylist();

		if (pl != null) {
			Track curTrack = pl.getSelectedTrack();
			mPlayerEngineListener.onTrackChanged(curTrack);
		}

		updateButtons();

	}

	protected void setImagePlayer(Track track) {
		mImageSong.setImageBitmap(mMyImageUtil.getThumbAudio(track.getArtistName(), track.getAlbumId()));
	}

	public LinearLayout getPlayerBar() {
		return mPlayerBar;
	}

}
