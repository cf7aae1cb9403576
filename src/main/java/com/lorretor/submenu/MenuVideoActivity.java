/*
 * Shows a context menu for one local video. onCreate sets the media type and layout, lets the base
 * class run, then calls initMusic. initMusic reads the MediaStore video row by mTrackId to fill
 * the title, type, date, size and resolution rows, the thumbnail, mTrack and the HTML info text in
 * mInfoSB. The favourite state decides whether the Add or the Remove row shows. One onClick sends
 * each row to rename, delete, share, favourites, open or info, and most of these use helpers from
 * the base class.
 */
package com.lorretor.submenu;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.db.MySql;
import com.lorretor.image.PictureActivity;
import com.lorretor.layout.MoveToPlaylistActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

public class MenuVideoActivity extends MenuBase implements View.OnClickListener {

	/**
	 * Filled from the MediaStore row; width and height are set only by initResolution on API 16
	 * and later, and below that bucketName is shown in their place.
	 */
	private long size;
	private long duration;
	private long dateAdded;
	private long width;
	private long height;
	private String data;
	private String title;
	private String album;
	private String artist;
	private String mimeType;
	private String bucketName;
	private String genre;
	private TextView mClose;
	private TextView mShare;
	private TextView mDeleteTextView;
	private TextView mRenameTextView;
	private TextView mAddToFavoriteTextView;
	private TextView mRemoveFavoriteTextView;
	private View mRemoveFavoriteSep;
	private View mAddToFavoriteSepSep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to precede setContentView, and the media type and layout have to be set before
		// super.onCreate, as in the audio menu.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMediaType = MediaType.VIDEO;
		setContentView(R.layout.activity_menu_video_image);

		super.onCreate(savedInstanceState);

		mClose = findViewById(R.id.close);
		mShare = findViewById(R.id.share);
		mRenameTextView = findViewById(R.id.rename);
		mDeleteTextView = findViewById(R.id.delete);
		mAddToFavoriteTextView = findViewById(R.id.addToFavorite);
		mRemoveFavoriteTextView = findViewById(R.id.removeFavorite);
		mRemoveFavoriteSep = findViewById(R.id.removeFavoriteSep);
		mAddToFavoriteSepSep = findViewById(R.id.addToFavoriteSep);

		// Fills title, data and mTrack, which the click handlers read.
		initMusic();
		// Only Remove shows for a favourite, whether flagged by the base class or found in the
		// app's favourite set; otherwise only Add shows.
		if (mIsFavorite || MyApp.getInstance().isFavorite(mTrackId)) {
			mAddToFavoriteTextView.setVisibility(View.GONE);
			mAddToFavoriteSepSep.setVisibility(View.GONE);
		} else {
			mRemoveFavoriteSep.setVisibility(View.GONE);
			mRemoveFavoriteTextView.setVisibility(View.GONE);
		}

		mAddToFavoriteTextView.setOnClickListener(this);
		mRemoveFavoriteTextView.setOnClickListener(this);
		mRenameTextView.setOnClickListener(this);
		mDeleteTextView.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mClose.setOnClickListener(this);
		mClose.setTextColor(MyTheme.currentColor);
		findViewById(R.id.open).setOnClickListener(this);
		findViewById(R.id.info).setOnClickListener(this);
	}

	private void initMusic() {
		// Queries the single video row for this id; a null cursor or no row leaves every field and
		// view at its default.
		final Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Integer.valueOf(mTrackId));
		final ContentResolver cr = getContentResolver();
		final Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
			album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.ALBUM));
			artist = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.ARTIST));
			data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
			mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
			bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
			genre = mApp.getGenreMap().get(mTrackId);
			dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
			duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
			size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));

			Log.i("MenuActivity", "" + title);
			Log.i("MenuActivity", "" + album);
			Log.i("MenuActivity", "" + artist);
			Log.i("MenuActivity", "" + mimeType);
			Log.i("MenuActivity", "" + dateAdded);
			Log.i("MenuActivity", "" + bucketName);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + duration);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + width);
			Log.i("MenuActivity", "" + height);

			// Unlike the audio menu, no album or artist ids are set on the video track.
			mTrack = new Track();
			mTrack.setType(MediaType.VIDEO.name());
			mTrack.setName(title);
			mTrack.setArtistName(artist);
			mTrack.setAlbumName(album);
			mTrack.setId(mTrackId);
			mTrack.setStreamUrl(data);

			TextView titleTextView = findViewById(R.id.title);
			titleTextView.setTextColor(MyTheme.currentColor);
			titleTextView.setText(title);

			if (TextUtils.isEmpty(mimeType)) {
				mimeType = "?";
			}

			String name;

			// Info rows go to both their views and mInfoSB in this order: type, date added, size,
			// then resolution or category.
			final TextView mimeTypeTextView = findViewById(R.id.mimeType);
			name = MyUtils.getBoldStringNoSmicolumn(getString(R.string.type)) + "  " + mimeType;
			mimeTypeTextView.setText(Html.fromHtml(name));
			mInfoSB.append(name).append("<br>");

			final TextView dateAddedTextView = findViewById(R.id.date_added);
			name = MyUtils.getBoldStringNoSmicolumn(getString(R.string.date_added)) + "  " + MyUtils.getDateString(dateAdded, "yyyy-MM-dd");
			dateAddedTextView.setText(Html.fromHtml(name));
			mInfoSB.append(name).append("<br>");

			final TextView sizeTextView = findViewById(R.id.size);
			name = MyUtils.getBoldStringNoSmicolumn(getString(R.string.size)) + "  " + MyUtils.getFileSizeString(size);
			sizeTextView.setText(Html.fromHtml(name));
			mInfoSB.append(name).append("<br>");

			final ImageView imageView = findViewById(R.id.image);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MenuVideoActivity.this, PictureActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack).putExtra(Constant.EXTRA_TYPE, MediaType.VIDEO));
				}
			});
			// The thumbnail is loaded from the file path; tapping it opens the picture screen with
			// the track.
			mMyImageUtil.loadImageLocalVideo(data, imageView);

			// Called before the cursor is closed, because it reads width and height from the same
			// row.
			initResolution(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	// Width and height columns exist only from API 16; older devices show the category instead
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initResolution(Cursor cursor) {
		String name;
		final TextView resolutionTextView = findViewById(R.id.resolution);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			height = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
			width = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
			// For example, width 1920 and height 1080 give "1920 x 1080" after the bold label.
			name = MyUtils.getBoldStringNoSmicolumn(getString(R.string.resolution)) + "  " + width + " x " + height;
		} else {
			name = MyUtils.getBoldStringNoSmicolumn(getString(R.string.category)) + "  " + bucketName;
		}
		resolutionTextView.setText(Html.fromHtml(name));
		// Appended last, so the info text ends with the resolution or category line.
		mInfoSB.append(name).append("<br>");
	}

	@Override
	public void onClick(View v) {
		// Here share leaves the menu open, while close, add favourite and remove favourite finish
		// it.
		switch (v.getId()) {
		case R.id.rename:
			renameMedia(title, data);
			break;
		case R.id.delete:
			deleteMedia(title, data);
			break;
		case R.id.close:
			finish();
			break;
		case R.id.share:
			share();
			break;
		case R.id.addToFavorite:
			startActivity(new Intent(this, MoveToPlaylistActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack));
			finish();
			break;
		case R.id.removeFavorite:
			MySql.removeFavorite(this, mTrackId, mPlaylistName, MediaType.VIDEO.name());
			finish();
			break;
		case R.id.open:
			openByAnotherProgramm(data);
			break;
		case R.id.info:
			showInfo(title, data, mInfoSB.toString());
			break;
		default:
			break;
		}
	}

	private void share() {
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("video/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + data));
		if (MyUtils.isCanLaunchIntent(this, share))
			startActivity(Intent.createChooser(share, getResources().getString(R.string.share_video)));
		else
			Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
	}
}
