/*
 * Shows one full-screen picture for a track passed in the intent, in a GestureImageView. The media
 * type extra picks the source: album art for music, a thumbnail from the stream URL for video, or
 * the image at the stream URL for photos. When no bitmap can be made for music or video, the
 * activity shows a toast and finishes.
 */
package com.lorretor.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.util.MyImageUtil;
import com.polites.android.GestureImageView;

public class PictureActivity extends Activity {

	private Track mTrack;
	private MediaType mType;

	private MyImageUtil mMyImageUtil;
	private Handler mHandler;
	private String mAlbumId;
	private String mArtwork;

	private GestureImageView mImage;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView; here both run before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture);

		super.onCreate(savedInstanceState);
		mTrack = getIntent().getParcelableExtra(Constant.EXTRA_TRACK);
		mType = (MediaType) getIntent().getSerializableExtra(Constant.EXTRA_TYPE);

		// Without a track there is nothing to show, so the activity ends at once.
		if (mTrack == null) {
			Toast.makeText(this, R.string.cannot_load_image, Toast.LENGTH_SHORT)
					.show();
         finish();
         return;
		}

		mImage = (GestureImageView) findViewById(R.id.image);

		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		loadImageMedia();
	}

	private void loadImageMedia() {
		final Bitmap bmp;
      // The EXTRA_TYPE extra must be present, since switching on a null enum throws
      // NullPointerException.
      switch (mType) {
		case MUSIC:
			// Music art is requested at 600 by 600, decoded from the track's album id.
			bmp = MyImageUtil.getArtworkAudio(this,
					Long.valueOf(mTrack.getAlbumId()), 600, 600);
         if (bmp != null) {
            mImage.setImageBitmap(bmp);
         } else {
            // Fallback: a thumbnail looked up by artist name and album id. The activity finishes
            // only if this also gives null.
            final Bitmap artwork = MyApp
                  .getInstance()
                  .getMyImageUtil()
                  .getThumbAudio(mTrack.getArtistName(),
                        String.valueOf(mTrack.getAlbumId()));
            if (artwork != null) {
               mImage.setImageBitmap(artwork);
         } else {
            Toast.makeText(this, R.string.cannot_load_image,
                  Toast.LENGTH_SHORT).show();
            finish();
         }
         }

			break;
		case VIDEO:
			bmp = MyImageUtil.getArtworkVideo(this, mTrack.getStreamUrl());
			if (bmp != null) {
				mImage.setImageBitmap(bmp);
			} else {
				Toast.makeText(this, R.string.cannot_load_image,
						Toast.LENGTH_SHORT).show();
				finish();
			}

			break;
		case PHOTO:
			// Photos go to the shared loader with no null check or finish here.
			mMyImageUtil.displayImage(mTrack.getStreamUrl(), mImage);
			break;
		// Any other type leaves the image empty and the activity open.
		default:
			break;
		}

	}
}
