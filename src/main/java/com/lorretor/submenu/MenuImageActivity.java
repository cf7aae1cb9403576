/*
 * Shows a details-and-actions menu for one image in the external MediaStore Images collection.
 * onCreate fixes the media type to PHOTO and builds the layout. init reads the row for mTrackId,
 * fills the title, type, date, size and resolution views, loads the picture, and builds mTrack and
 * the HTML summary in mInfoSB. onClick routes each menu entry to its action, and tapping the
 * picture opens PictureActivity for the same track.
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
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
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

public class MenuImageActivity extends MenuBase implements View.OnClickListener {

	private TextView mClose, mShare, mAddToFavoriteTextView, mRemoveFavoriteTextView, mRenameTextView,
			mDeleteTextView;
	private String title, data, genre, mimeType, bucketName;
	private long size, height, width, dateAdded;
	private View mRemoveFavoriteSep, mAddToFavoriteSepSep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to precede setContentView. The PHOTO type and the layout are
		// both set before super.onCreate runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMediaType = MediaType.PHOTO;
		setContentView(R.layout.activity_menu_video_image);
		super.onCreate(savedInstanceState);
		mClose = (TextView) findViewById(R.id.close);
		mShare = (TextView) findViewById(R.id.share);
		mAddToFavoriteTextView = (TextView) findViewById(R.id.addToFavorite);
		mRemoveFavoriteTextView = (TextView) findViewById(R.id.removeFavorite);
		mRemoveFavoriteSep = findViewById(R.id.removeFavoriteSep);
		mAddToFavoriteSepSep = findViewById(R.id.addToFavoriteSep);
		mRenameTextView = (TextView) findViewById(R.id.rename);
		mDeleteTextView = (TextView) findViewById(R.id.delete);
		init();
		// Only one of the add and remove entries stays visible with its separator. A row already
		// marked as favorite hides the add pair, and any other row hides the remove pair.
		if (mIsFavorite || MyApp.getInstance().isFavorite(mTrackId)) {
			mAddToFavoriteTextView.setVisibility(View.GONE);
			mAddToFavoriteSepSep.setVisibility(View.GONE);
		} else {
			mRemoveFavoriteTextView.setVisibility(View.GONE);
			mRemoveFavoriteSep.setVisibility(View.GONE);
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

	/**
	 * Queries Images.Media for the row whose _id equals mTrackId. When the cursor is null or
	 * empty, title, data, mimeType and mTrack are left unfilled. Any returned cursor is closed at
	 * the end.
	 */
	private void init() {

		Uri uri =  ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, Integer.valueOf(mTrackId));
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
			data = cursor.getString(cursor.getColumnIndex(Media.DATA));
			mimeType = cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE));
			bucketName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
			genre = mApp.getGenreMap().get(mTrackId);
			dateAdded = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));
			size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));
			
			Log.i("MenuActivity", "" + title);
			Log.i("MenuActivity", "" + mimeType);
			Log.i("MenuActivity", "" + dateAdded);
			Log.i("MenuActivity", "" + bucketName);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + width);
			Log.i("MenuActivity", "" + height);

			// Using PHOTO as the type keeps mTrack consistent with the type name passed to
			// removeFavorite and with the extra sent to PictureActivity.
			mTrack = new Track();
			mTrack.setType(MediaType.PHOTO.name());
			mTrack.setName(title);
			mTrack.setId(mTrackId);
			mTrack.setStreamUrl(data);

			// name
			final TextView titleTextView = (TextView) findViewById(R.id.title);
			titleTextView.setTextColor(MyTheme.currentColor);
			titleTextView.setText(title);

			// media type
			if (TextUtils.isEmpty(mimeType)) {
				mimeType = "?";
			}
			final TextView mimeTypeTextView = (TextView) findViewById(R.id.mimeType);
			String typeStr = MyUtils.getBoldStringNoSmicolumn(getString(R.string.type)) + "  " + mimeType;
			mimeTypeTextView.setText(Html.fromHtml(typeStr));
			// Every info line goes into mInfoSB as HTML ending in <br>, so the info dialog shows
			// the same lines as the views.
			mInfoSB.append(typeStr).append("<br>");

			// date added
			final TextView dateAddedTextView = (TextView) findViewById(R.id.date_added);
			// DATE_ADDED is stored by MediaStore in seconds since the epoch and is printed with
			// the yyyy-MM-dd pattern.
			String dateAddedStr = MyUtils.getBoldStringNoSmicolumn(getString(R.string.date_added))
					+ "  " + MyUtils.getDateString(dateAdded, "yyyy-MM-dd");
			dateAddedTextView.setText(Html.fromHtml(dateAddedStr));
			mInfoSB.append(dateAddedStr).append("<br>");

			// size
			final TextView sizeTextView = (TextView) findViewById(R.id.size);
			String sizeStr = MyUtils.getBoldStringNoSmicolumn(getString(R.string.size)) + "  "
					+ MyUtils.getFileSizeString(size);
			sizeTextView.setText(Html.fromHtml(sizeStr));
			mInfoSB.append(sizeStr).append("<br>");

			final ImageView imageView = (ImageView) findViewById(R.id.image);
			// The tap handler sends this menu's mTrack with type PHOTO, so PictureActivity opens
			// the same image.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(MenuImageActivity.this, PictureActivity.class)
							.putExtra(Constant.EXTRA_TRACK, mTrack).putExtra(Constant.EXTRA_TYPE,
									MediaType.PHOTO));
				}
			});
			mMyImageUtil.displayImage(data, imageView);
			// initResolution reads more columns from this cursor, so it must run while the cursor
			// is open and on the row, before the close below.
			initResolution(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * On API 16 and later, reads the WIDTH and HEIGHT columns, so 1920 and 1080 give "1920 x
	 * 1080". Older versions show the bucket name under the category label instead. The TargetApi
	 * annotation tells lint that the guarded column access is intended.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initResolution(Cursor cursor) {
		final TextView resolutionTextView = (TextView) findViewById(R.id.resolution);
		String str = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			height = cursor.getLong(cursor.getColumnIndex(Media.HEIGHT));
			width = cursor.getLong(cursor.getColumnIndex(Media.WIDTH));
			str = MyUtils.getBoldStringNoSmicolumn(getString(R.string.resolution)) + "  " + width + " x " + height;
		} else {
			str = MyUtils.getBoldStringNoSmicolumn(getString(R.string.category)) + "  " + bucketName;
		}
		resolutionTextView.setText(Html.fromHtml(str));
		mInfoSB.append(str).append("<br>");
	}

	/**
	 * Rename, delete, open and info work on the title and data that init filled. Both favorite
	 * entries finish the menu after acting.
	 */
	@Override
	public void onClick(View v) {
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
			MySql.removeFavorite(this, mTrackId, mPlaylistName, MediaType.PHOTO.name());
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
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + data));
		if (MyUtils.isCanLaunchIntent(this, share)) {
			startActivity(Intent.createChooser(share, getResources().getString(R.string.share_image)));
		} else {
			Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
		}
	}
}
