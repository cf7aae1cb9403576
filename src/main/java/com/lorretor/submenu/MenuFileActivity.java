/*
 * Shows a details-and-actions menu for the MediaStore Files row picked by mTrackId. onCreate
 * builds the layout, and init reads that row to fill the title, type, date, size and extension
 * views and to build mTrack and the HTML summary in mInfoSB. onClick then routes each menu entry
 * to its action. The fields init fills are the shared state every later action reads, and they
 * stay null or 0 when the query finds no row.
 */
package com.lorretor.submenu;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.lorretor.layout.MoveToPlaylistActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

import java.io.File;
import java.net.URLConnection;

public class MenuFileActivity extends MenuBase implements View.OnClickListener {

	private TextView mClose, mShare, mAddToFavoriteTextView, mRemoveFavoriteTextView, mRenameTextView,
			mDeleteTextView;
	private String title, data, genre, mimeType, bucketName;
	private long size, height, width, dateAdded;
	private View mRemoveFavoriteSep, mAddToFavoriteSepSep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws. The media type
		// from the launching intent and the layout are both in place before super.onCreate runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mMediaType = (MediaType) getIntent().getSerializableExtra(Constant.EXTRA_TYPE);
		setContentView(R.layout.activity_menu_files);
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
		// Only one of the add and remove entries stays visible, together with its separator. A row
		// already marked as favorite, by the inherited flag or by the app, hides the add pair, and
		// any other row hides the remove pair.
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
	 * Queries the external Files collection for the row whose _id equals mTrackId. If the cursor
	 * is null or empty, nothing is filled. Any returned cursor is closed at the end.
	 */
	private void init() {
		Uri uri =  ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), Integer.valueOf(mTrackId));
		ContentResolver cr = getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
			data = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
			mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
			bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
			genre = mApp.getGenreMap().get(mTrackId);
			dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED));
			size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
			
			Log.i("MenuActivity", "" + title);
			Log.i("MenuActivity", "" + mimeType);
			Log.i("MenuActivity", "" + dateAdded);
			Log.i("MenuActivity", "" + bucketName);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + width);
			Log.i("MenuActivity", "" + height);

			// mTrack is what the add-to-favorite entry passes on, and its ALL_TYPES type matches
			// the type name given to removeFavorite.
			mTrack = new Track();
			mTrack.setType(MediaType.ALL_TYPES.name());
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
			// Each info line is kept as HTML with a bold label and appended to mInfoSB with a
			// <br>, so the info dialog repeats what the views show.
			mInfoSB.append(typeStr).append("<br>");
			mimeTypeTextView.setText(Html.fromHtml(typeStr));

			// date added
			final TextView dateAddedTextView = (TextView) findViewById(R.id.date_added);
			// MediaStore keeps DATE_ADDED in seconds since the epoch, and it is printed with the
			// yyyy-MM-dd pattern.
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

			// image side icon
			final ImageView imageView = (ImageView) findViewById(R.id.image);
			String tmp = "";
			// Takes the text after the last dot, so /sdcard/docs/report.pdf gives pdf. A path with
			// no dot yields the whole path, and a null path throws inside the try, which leaves
			// tmp empty.
			try {
				tmp = data.substring(data.lastIndexOf(".") + 1, data.length());
			} catch (Exception e) {}
			// Empty results and anything longer than four characters become "?"; for example,
			// notes.backup gives backup, which is six characters. The result chooses the thumbnail
			// and fills the extension line.
			if (TextUtils.isEmpty(tmp) || tmp.length() > 4) {
				tmp = "?";
			}
			mMyImageUtil.setThumbDocument(imageView, tmp, null, "" + mimeType);

			// resolution - file extension
			final TextView resolutionTextView = (TextView) findViewById(R.id.resolution);
			String resolutuinStr = MyUtils.getBoldStringNoSmicolumn(getString(R.string.file_extension))
					+ "  " + tmp;
			resolutionTextView.setText(Html.fromHtml(resolutuinStr));
			mInfoSB.append(resolutuinStr).append("<br>");
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * The favorite entries close the menu right after acting, while rename, delete, share, open
	 * and info keep it open.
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
			MySql.removeFavorite(this, mTrackId, mPlaylistName, MediaType.ALL_TYPES.name());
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

	/**
	 * The content type is guessed from the file name, so .png gives image/png, and the MediaStore
	 * MIME type is used when there is no guess. If no app can take the intent, a toast replaces
	 * the chooser.
	 */
	private void share() {
		final Intent share = new Intent(Intent.ACTION_SEND);
		Uri uri = Uri.fromFile(new File(data));
		String type = URLConnection.guessContentTypeFromName(uri.toString());
		share.setType(type != null ? type : mimeType);
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + data));
		if (MyUtils.isCanLaunchIntent(this, share)) {
			startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
		} else {
			Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
		}
	}
}
