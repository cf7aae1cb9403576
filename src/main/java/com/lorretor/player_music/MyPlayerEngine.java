/*
 * Plays the selected track of a MyPlaylist through one MediaPlayer at a time and reports progress,
 * pauses, stops, errors and track changes to a listener. playTrack() asks the listener for
 * permission, then playTrack(Track, String) uses buildPlayer to make a player that prepares
 * asynchronously; a play request made during preparation is stored and replayed from onPrepared.
 * When a track completes, playback advances or stops according to the playlist mode, and a handler
 * task reports the position every second. setListener must be called before anything reaches
 * playTrack(), which uses the listener without a null check.
 */
package com.lorretor.player_music;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.lorretor.app.MySettings;
import com.lorretor.model.Track;

import java.io.File;
import java.io.IOException;

public class MyPlayerEngine {
    protected static final String TAG = "PlayerEngine";

    private InternalMediaPlayer mCurrentMediaPlayer;
    private MyPlaylist mPlaylist = new MyPlaylist();
    private MyPlayerEngineListener mPlayerEngineListener;

    /**
     * Created in the constructor, so it posts to the looper of the constructing thread, and that
     * thread must have one.
     */
    private Handler mHandler;
	/**
	 * Reports the position in whole seconds, e.g. 65432 ms as 65, and re-posts itself every second
	 * while a listener is set, even when no player exists.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			
			if (null != mPlayerEngineListener ) {
				if (null != mCurrentMediaPlayer) {
					mPlayerEngineListener.onTrackProgress(mCurrentMediaPlayer.getCurrentPosition()/1000);
				}
				mHandler.postDelayed(this, 1000);
			}
		}
	};
	
    private class InternalMediaPlayer extends MediaPlayer {
        public Track playlistEntry;
        /**
         * True from prepareAsync until onPrepared; while it is set, play and pause only change
         * playAfterPrepare.
         */
        public boolean preparing = false;
        public boolean playAfterPrepare = false;
    }

    // Constructor
    public MyPlayerEngine() {
    	mHandler = new Handler();
    }

    public void nextTrack(boolean forceAdvance) {
    	if (null != mPlaylist) {
			mPlaylist.selectNext(forceAdvance);
			// autoplay next track on playlist
			playTrack();
    	}
    }

    /**
     * An empty playlist is ignored and the current one is kept; passing null throws, so mPlaylist
     * never becomes null.
     */
    public void openPlaylist(MyPlaylist aPlaylist) {
        if (!aPlaylist.isEmpty()) {
            mPlaylist = aPlaylist;
        }
    }

    public void openPlaylistAndPlay(MyPlaylist aPlaylist) {
    }

    public void pauseTrack() {
        if (mCurrentMediaPlayer != null) {
            // During preparation there is nothing to pause yet, so only the pending autoplay is
            // cancelled.
            if (mCurrentMediaPlayer.preparing) {
                mCurrentMediaPlayer.playAfterPrepare = false;
            } else {
                if (mCurrentMediaPlayer.isPlaying()) {
                	mCurrentMediaPlayer.pause();
                	if (null != mPlayerEngineListener)
                		mPlayerEngineListener.onTrackPause();
                }
            }
        }
    }

    public void playTrack(Track aTrack, String uri) {
        if (mCurrentMediaPlayer == null) 
        	mCurrentMediaPlayer = buildPlayer(aTrack, uri);
        
        // The player is rebuilt when its track is no longer the selected one, compared by
        // reference; the old player is stopped and released first.
        if (mCurrentMediaPlayer != null 
        		&& mCurrentMediaPlayer.playlistEntry != mPlaylist.getSelectedTrack()) {
        	cleanUp();
        	mCurrentMediaPlayer = buildPlayer(aTrack, uri);
        }
        if (mCurrentMediaPlayer != null) {
            // Right after buildPlayer the player is still preparing, so the first call only sets
            // the flag; onPrepared then calls playTrack() again, which reaches start. Removing the
            // callbacks before posting keeps a single progress chain running.
            if (!mCurrentMediaPlayer.preparing) {
                if (!mCurrentMediaPlayer.isPlaying()) {
                        mHandler.removeCallbacks(mUpdateTimeTask);
                        mHandler.postDelayed(mUpdateTimeTask, 1000);
                        setVolume(MySettings.getPlayerVolum());
	                	mCurrentMediaPlayer.start();
                }
            } else {
                mCurrentMediaPlayer.playAfterPrepare = true;
                Log.d("|||", "play() playlist is null");
            }
        }
    }

    /**
     * Start playback with current track selected in playlist
     */
    public void playTrack() {
    	// A false answer from the listener vetoes playback.
    	if (mPlayerEngineListener.onTrackStart()) {
	        if (null != mPlaylist) {
	            Track lTrack = mPlaylist.getSelectedTrack();
	            if (lTrack != null) {
	                playTrack(lTrack, lTrack.getStreamUrl());
	            }
	        }
    	}
    }

    public void prevList() {
    }

    public void prevTrack(boolean forceAdvance) {
        if (mPlaylist != null) {
			mPlaylist.selectPrev(forceAdvance);
            playTrack();
        }
    }

    public void seekToTrack(int seek) {
        if (mCurrentMediaPlayer != null) {
            mCurrentMediaPlayer.seekTo(seek);
        }
    }

    public boolean skipToTrack(int pos) {
        boolean res = false;
        if (mPlaylist != null) {
			mPlaylist.select(pos);
            // autoplay selected track
            playTrack();
            res = true;
        }
        return res;
    }

    /**
     * Changes only the selection; if it differs from the player's track, the next playTrack() call
     * rebuilds the player.
     */
    public boolean skipToAndNotPlayTrack(int pos) {
        boolean res = false;
        if (mPlaylist != null) {
			mPlaylist.select(pos);
            res = true;
        }
        return res;
    }

    public void stopTrack() {
        cleanUp();
		if (mPlayerEngineListener != null) {
			mPlayerEngineListener.onTrackStop();
		}
    }

    /**
     * Times are in milliseconds: at 30000 with a time of 10000 the player seeks to 40000.
     */
    public void forwardTrack(int time) {
        if (mCurrentMediaPlayer != null) {
        	int pos = mCurrentMediaPlayer.getCurrentPosition();
            pos += time;
            mCurrentMediaPlayer.seekTo(pos);
        }
    }

    public void rewindTrack(int time) {
        if (mCurrentMediaPlayer != null) {
        	int pos = mCurrentMediaPlayer.getCurrentPosition();
            pos -= time; // milliseconds
            mCurrentMediaPlayer.seekTo(pos);
        }
    }

    /**
     * Maps a setting from 0 to 100 onto MediaPlayer's 0.0 to 1.0 scale for both channels, e.g. 75
     * to 0.75; it affects only an existing player, which is why playTrack applies the saved value
     * again on each start.
     */
    public void setVolume(int progress) {
        if (mCurrentMediaPlayer != null) {
            float volume = (float) (progress / 100.0);
            mCurrentMediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * The return in the catch still runs the finally block, so the player is released and the
     * field cleared whether stop succeeds or throws.
     */
    private void cleanUp() {
        if (mCurrentMediaPlayer != null) {
        	try { 
        		mCurrentMediaPlayer.stop(); 
        	} catch(IllegalStateException ex) { 
        		// Ignore - mediaPlayer may already been released
        		return;
        	} finally {
        		mCurrentMediaPlayer.release();
        		mCurrentMediaPlayer = null;
        	}
        }
    }

    private InternalMediaPlayer buildPlayer(Track aTrack, String uri) {
        Log.d("|||", "current track path " + uri);
        // A missing path, or a local file that is absent or unreadable, reports a stream error and
        // the selected track, stops playback and returns null, so playTrack starts nothing.
        if (uri == null || uri.length() == 0) {
			if (mPlayerEngineListener != null) {
				mPlayerEngineListener.onTrackStreamError();
				mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
			}
			stopTrack();
        	return null;
        }
		File f = new File(uri);  
        if(!(f.exists() && f.canRead())){
			if (mPlayerEngineListener != null) {
				mPlayerEngineListener.onTrackStreamError();
				mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
			}
			stopTrack();
			return null;
		}
        final InternalMediaPlayer lPlayer = new InternalMediaPlayer();
        try {
            lPlayer.setDataSource(uri);
            
            lPlayer.playlistEntry = aTrack;

            lPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

					// Playback stops after the last track unless the mode repeats; otherwise it
					// moves to the next track without forcing the advance.
					if ((mPlaylist.isLastTrackOnList(false) == true
							&& mPlaylist.getPlaylistPlaybackMode() != MyPlaylist.PlaylistPlaybackMode.REPEAT
								&& mPlaylist.getPlaylistPlaybackMode() != MyPlaylist.PlaylistPlaybackMode.SHUFFLE_AND_REPEAT)) {
                    	stopTrack();
                    } else {
                        nextTrack(false);
                    }
                }
            });

            lPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    lPlayer.preparing = false;
					// A player whose track is no longer selected does not start when its
					// preparation finishes, so a stale preparation cannot override a newer choice.
					if (mPlaylist.getSelectedTrack() == lPlayer.playlistEntry) {
                        if (lPlayer.playAfterPrepare) {
                        	lPlayer.playAfterPrepare = false;
                            playTrack();
                        }
                    }
                }
            });

            lPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
					if (mPlayerEngineListener != null) mPlayerEngineListener.onTrackBuffering(percent);
                }
            });

            lPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                	boolean lReturn;
                    Log.i(TAG, "PlayerEngineImpl fail, what (" + what + ") extra (" + extra + ")");

                    // MEDIA_ERROR_UNKNOWN and -1 are handled here by stopping and returning true;
                    // other codes return false, and MediaPlayer then calls the completion
                    // listener, which advances or stops.
                    switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    case -1:
						if (mPlayerEngineListener != null) mPlayerEngineListener.onTrackStreamError();
                        stopTrack();
                        
                        lReturn = true;
                        break;
                    default:
                        lReturn = false;
                        break;
                    }

                    return lReturn;
                }
            });

            // preparing is set before prepareAsync so that play requests made before onPrepared
            // are stored instead of starting an unprepared player.
            lPlayer.preparing = true;
            lPlayer.prepareAsync();
			if (mPlayerEngineListener != null) { 
				mPlayerEngineListener.onTrackChanged(mPlaylist.getSelectedTrack());
			}
        } catch (IllegalArgumentException e) {
            // Each failure releases the half-built player and reports a stream error; the null
            // result leaves mCurrentMediaPlayer empty.
            e.printStackTrace();
            lPlayer.release();
            if (mPlayerEngineListener != null) mPlayerEngineListener.onTrackStreamError();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            lPlayer.release();
            if (mPlayerEngineListener != null) mPlayerEngineListener.onTrackStreamError();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            lPlayer.release();
            if (mPlayerEngineListener != null) mPlayerEngineListener.onTrackStreamError();
            return null;
        }
        
        return lPlayer;
    }

    public MyPlaylist getPlaylist() {
        return mPlaylist;
    }

	public boolean isPlaying() {
		return (mCurrentMediaPlayer != null) ? ((mCurrentMediaPlayer.preparing) ? false : mCurrentMediaPlayer.isPlaying()) : false;
	}

    public void setListener(MyPlayerEngineListener aPlayerEngineListener) {
        mPlayerEngineListener = aPlayerEngineListener;
    }

    /**
     * The mode is stored in the current playlist, so opening another playlist brings in that
     * playlist's own mode.
     */
    public void setPlaybackMode(MyPlaylist.PlaylistPlaybackMode aMode) {
        mPlaylist.setPlaylistPlaybackMode(aMode);
    }

    public MyPlaylist.PlaylistPlaybackMode getPlaybackMode() {
        return mPlaylist.getPlaylistPlaybackMode();
    }
}
