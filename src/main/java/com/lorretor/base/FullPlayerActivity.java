/*
 * Shows a large cover for the current track in the full player screen. loadCover first checks an
 * in-memory LRU cache; on a miss it queues work on a single background thread that tries the local
 * album artwork and, if none is found, an artist image downloaded through LastFMApi. Results come
 * back to the UI thread through mHandler and are shown only if that track is still the selected
 * one. mLoadingSet is shared between these steps and holds the keys of loads in progress, so the
 * same cover is not fetched twice at once.
 */
package com.lorretor.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import base.BaseAdsActivity;

import com.lorretor.R;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlaylist;
import com.lorretor.util.CachUtil;
import com.lorretor.util.LastFMApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FullPlayerActivity extends BaseAdsActivity {

	private static final String TAG = "FullPlayerActivity";
	private ProgressBar mLoaderBar;
	private LruCache<Long, Bitmap> sBigCoverCache;
	/**
	 * The cache budget is 8,388,608 bytes, counted with getByteCount. An 800x800 bitmap at 4 bytes
	 * per pixel uses 2,560,000 bytes, so about three such covers fit.
	 */
	private static final int MAX_MEMORY = 1024 * 1024 * 8;
	private static final int ALBUM_COVER_SIZE = 800;
	private Set<Long> mLoadingSet = new HashSet<Long>();
	private ExecutorService executor;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_full_player);
		executor = Executors.newSingleThreadExecutor();
		super.onCreate(savedInstanceState);
		mLoaderBar = (ProgressBar) findViewById(R.id.loaderBar);
		sBigCoverCache = new LruCache<Long, Bitmap>(MAX_MEMORY) {
			@Override
			protected int sizeOf(Long key, Bitmap value) {
				return value.getByteCount();
			}
		};

		mImageSong.setOnClickListener(null);
		findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initAdsService();
	}

	@Override
	protected void setImagePlayer(Track track) {
		loadCover(track);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts pending loads, and the cache is then set to null; getBigCover and
		// putBigCover check for null, so late callbacks skip the cache.
		executor.shutdownNow();
		sBigCoverCache.evictAll();
		sBigCoverCache = null;
	}

	private void loadCover(final Track track) {
		Log.i(TAG, "loadCover");
		mImageSong.setImageBitmap(null);
		mLoaderBar.setVisibility(View.VISIBLE);
		final String idAlbum = track.getAlbumId();
		final String artistName = track.getArtistName();

		// The cache key is the String hashCode of artist name plus album id, widened to long; two
		// tracks from the same artist and album share one cover.
		final long hash = ((artistName + idAlbum).hashCode());
		final Bitmap bmpCover = getBigCover(hash);
		if (bmpCover != null) {
			Log.i(TAG, "from cach big cover");
			mLoaderBar.setVisibility(View.GONE);
			mImageSong.setImageBitmap(bmpCover);
		} else {
			// A load for this key is already running, and its callback will show the cover, so no
			// second task is queued.
			if (mLoadingSet.contains(hash)) {
				Log.i(TAG, "mLoadingSet");
			} else {
				mLoadingSet.add(hash);
				final FullPlayerActivity activity = this;
				executor.execute(new Runnable() {
					public void run() {
						// Long.valueOf expects the album id to be a decimal number and throws
						// NumberFormatException otherwise.
						final Long albumId = Long.valueOf(idAlbum);
						final Bitmap bmp = CachUtil.getArtworkQuick(activity, albumId, ALBUM_COVER_SIZE, ALBUM_COVER_SIZE);
						if (bmp != null) {
							putBigCover(hash, bmp);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mLoadingSet.remove(hash);
									// only show the cover if the track is still the current one
									if (track.getId().equals(getCurrentTrackId())) {
										mLoaderBar.setVisibility(View.GONE);
										mImageSong.setImageBitmap(bmp);
									}
									Log.i(TAG, "from execute local");
								}
							});
						} else {
							// When no local artwork is found, the network download runs on this
							// same background thread.
							loadRemoteImage(activity, track, artistName, hash);
						}
					}
				});
			}
		}
	}

	/**
	 * Returns an empty string when there is no playlist or no selected track. The callbacks
	 * compare this against the loaded track's id before they show a cover.
	 */
	private String getCurrentTrackId() {
		MyPlaylist pl = getPlayerEngine().getPlaylist();
		String currId = "";
		if (pl != null) {
			Track track = pl.getSelectedTrack();
			if (track != null) {
				currId = track.getId();
			}
		}
		return currId;
	}

	private void loadRemoteImage(final FullPlayerActivity ctx, final Track track, String artistName, final long hash) {
		String url = LastFMApi.getBigCoverUrlArtist(artistName);
		InputStream is = null;
		Bitmap scaledBmp = null;
		try {
			URL connUrl = new URL(url);
			is = connUrl.openConnection().getInputStream();
			Bitmap decoded = BitmapFactory.decodeStream(is);
			if (decoded != null) {
				// The downloaded image is scaled to exactly 800x800, whatever its aspect ratio.
				scaledBmp = Bitmap.createScaledBitmap(decoded, ALBUM_COVER_SIZE, ALBUM_COVER_SIZE, true);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		final Bitmap bmpLocal = scaledBmp;
		// Removing the key and updating the views both happen on the UI thread, where loadCover
		// also reads mLoadingSet.
		if (ctx != null && mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mLoadingSet.remove(hash);
					if (track.getId().equals(getCurrentTrackId())) {
						mLoaderBar.setVisibility(View.GONE);
						if (bmpLocal != null) {
							Log.i(TAG, "from execute remote");
							mImageSong.setImageBitmap(bmpLocal);
							// Unlike local artwork, which is cached as soon as it is decoded, a
							// remote image is cached only when its track is still current.
							putBigCover(hash, bmpLocal);
						} else {
							mImageSong.setImageBitmap(null);
						}
					}
				}
			});
		}
	}

	public Bitmap getBigCover(long id) {
		if (sBigCoverCache != null) {
			return sBigCoverCache.get(id);
		} else {
			return null;
		}
	}

	public void putBigCover(long id, Bitmap bmp) {
		if (sBigCoverCache != null && bmp != null) {
			sBigCoverCache.put(id, bmp);
		}
	}

}
