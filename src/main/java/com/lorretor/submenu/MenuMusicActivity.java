/*
 * Shows a context menu for one local audio track. On create it reads the track's MediaStore row by
 * mTrackId and fills the title, type, date, size and year rows, the artwork, and the artist, album
 * and genre links. It also builds mTrack and the HTML info text in mInfoSB, which later clicks
 * reuse. onCreate must set the media type and layout before calling the base onCreate, then run
 * initMusic before wiring the click handlers. One onClick sends each row to rename, delete, share,
 * favourites, open, info or a browse page, and renameMedia's dialog writes the title, file name,
 * artist and album through MySql.
 */
package com.lorretor.submenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

public class MenuMusicActivity extends MenuBase implements View.OnClickListener {

	/**
	 * Track metadata copied from the MediaStore row by initMusic; when no row is found these stay
	 * null or zero, and onClick and renameMedia read title and data from them.
	 */
	private long size;
	private long duration;
	private long dateAdded;
	private String data;
	private String title;
	private String album;
	private String artist;
	private String mimeType;
	private String year;
	private String genre;
	private long albumId;
	private String artistId;
	/**
	 * Menu rows; onCreate hides exactly one of the add/remove favourite rows together with its
	 * separator.
	 */
	private TextView mClose;
	private TextView mShare;
	private TextView mDeleteTextView;
	private TextView mRenameTextView;
	private TextView mGenreTextView;
	private View mGenreSep;
	private TextView mArtistTextView;
	private TextView mAlbumTextView;
	private TextView mAddToFavoriteTextView;
	private TextView mRemoveFavoriteTextView;
	private View mRemoveFavoriteSep;
	private View mAddToFavoriteSepSep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The media type and layout are set before super.onCreate so they are already in place
		// when the base class's onCreate runs.
		mMediaType = MediaType.MUSIC;
		setContentView(R.layout.activity_menu_music);

		super.onCreate(savedInstanceState);

		mClose = findViewById(R.id.close);
		mGenreTextView = findViewById(R.id.genre);
		mArtistTextView = findViewById(R.id.artist);
		mAlbumTextView = findViewById(R.id.album);
		mShare = findViewById(R.id.share);
		mAddToFavoriteTextView = findViewById(R.id.addToFavorite);
		mRemoveFavoriteTextView = findViewById(R.id.removeFavorite);
		mRemoveFavoriteSep = findViewById(R.id.removeFavoriteSep);
		mAddToFavoriteSepSep = findViewById(R.id.addToFavoriteSep);
		mGenreSep = findViewById(R.id.sepGenre);
		mRenameTextView = findViewById(R.id.rename);
		mDeleteTextView = findViewById(R.id.delete);

		// Fills the metadata fields and mTrack before the favourite check and listeners are set
		// up.
		initMusic();

		// The track counts as a favourite if the base class flagged it or the app's favourite set
		// holds its id; then only Remove is shown, otherwise only Add.
		if (mIsFavorite || MyApp.getInstance().isFavorite(mTrackId)) {
			mAddToFavoriteTextView.setVisibility(View.GONE);
			mAddToFavoriteSepSep.setVisibility(View.GONE);
		} else {
			mRemoveFavoriteTextView.setVisibility(View.GONE);
			mRemoveFavoriteSep.setVisibility(View.GONE);
		}

		mAlbumTextView.setOnClickListener(this);
		mAddToFavoriteTextView.setOnClickListener(this);
		mRemoveFavoriteTextView.setOnClickListener(this);
		mRenameTextView.setOnClickListener(this);
		mDeleteTextView.setOnClickListener(this);
		mArtistTextView.setOnClickListener(this);
		mGenreTextView.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mClose.setOnClickListener(this);
		mClose.setTextColor(MyTheme.currentColor);
		findViewById(R.id.open).setOnClickListener(this);
		findViewById(R.id.info).setOnClickListener(this);
	}

	private void initMusic() {
		// Queries the single audio row for this id; a null cursor or no row skips all filling, so
		// the views keep their layout defaults.
		final Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Integer.valueOf(mTrackId));
		final Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			title = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
			album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
			artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
			artistId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));
			data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
			mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
			year = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR));
			// A null or empty year is shown as "?" instead of a blank.
			if (TextUtils.isEmpty(year)) {
				year = "?";
			}
			// Genre comes from the app-wide genre map keyed by track id, not from this cursor, so
			// it is null when the map has no entry.
			genre = mApp.getGenreMap().get(mTrackId);
			dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
			duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
			size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
			albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));

			Log.i("MenuActivity", "" + title);
			Log.i("MenuActivity", "" + album);
			Log.i("MenuActivity", "" + artist);
			Log.i("MenuActivity", "" + mimeType);
			Log.i("MenuActivity", "" + dateAdded);
			Log.i("MenuActivity", "" + year);
			Log.i("MenuActivity", "" + genre);
			Log.i("MenuActivity", "" + duration);
			Log.i("MenuActivity", "" + genre);

			// mTrack is built only when the row exists; it carries the album and artist ids that
			// the artist and album clicks and the picture screen read.
			mTrack = new Track();
			mTrack.setType(MediaType.MUSIC.name());
			mTrack.setName(title);
			mTrack.setArtistName(artist);
			mTrack.setAlbumName(album);
			mTrack.setAlbumId(String.valueOf(albumId));
			mTrack.setArtistId(artistId);
			mTrack.setId(mTrackId);
			mTrack.setStreamUrl(data);

			TextView titleTextView = findViewById(R.id.title);
			titleTextView.setTextColor(MyTheme.currentColor);
			titleTextView.setText(title);

			if (TextUtils.isEmpty(mimeType)) {
				mimeType = "?";
			}
			// Each info row is built once as HTML, shown in its view and appended to mInfoSB with
			// "<br>", so the info dialog lists the same lines in this order: type, date added,
			// size, year.
			String name;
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

			// The layout's resolution slot is reused to show the year.
			final TextView yearTextView = findViewById(R.id.resolution);
			name = MyUtils.getBoldStringNoSmicolumn(getString(R.string.year)) + "  " + year;
			yearTextView.setText(Html.fromHtml(name));
			mInfoSB.append(name).append("<br>");

			final ImageView imageView = findViewById(R.id.image);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MenuMusicActivity.this, PictureActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack).putExtra(Constant.EXTRA_TYPE, MediaType.MUSIC));
				}
			});
			// Artwork is looked up by artist name and album id; tapping it opens the picture
			// screen with the whole track.
			mMyImageUtil.loadImageLocalAudio(artist, String.valueOf(albumId), imageView);

			mArtistTextView.setText(artist);
			mAlbumTextView.setText(album);
			// With no genre, the genre row and its separator are hidden, so the genre click cannot
			// start a page with a null name.
			if (!TextUtils.isEmpty(genre)) {
				mGenreTextView.setText(genre);
			} else {
				mGenreTextView.setVisibility(View.GONE);
				mGenreSep.setVisibility(View.GONE);
			}
		}
		// Closed whether or not a row was read.
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		// Rename, delete, open and info keep the menu open; every other action finishes it after
		// acting.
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
		// The menu closes as soon as the chooser or the toast has been started.
		case R.id.share:
			share();
			finish();
			break;
		// Opens the playlist picker with this track rather than adding it directly.
		case R.id.addToFavorite:
			startActivity(new Intent(this, MoveToPlaylistActivity.class).putExtra(Constant.EXTRA_TRACK, mTrack));
			finish();
			break;
		// Removes the track from the playlist named by the base class's mPlaylistName.
		case R.id.removeFavorite:
			MySql.removeFavorite(this, mTrackId, mPlaylistName, MediaType.MUSIC.name());
			finish();
			break;
		case R.id.open:
			openByAnotherProgramm(data);
			break;
		case R.id.info:
			showInfo(title, data, mInfoSB.toString());
			break;
		// Builds a stub Track whose id and name are the artist's, which is what the artist page is
		// started with.
		case R.id.artist:
			final Track track = new Track();
			track.setId(mTrack.getArtistId());
			track.setName(mTrack.getArtistName());
			track.setArtistName(mTrack.getArtistName());
			track.setArtistId(mTrack.getArtistId());
			startPage(Constant.Pages.MEDIA_ARTIST, track);
			finish();
			break;
		case R.id.album:
			// Same as the artist case, but the stub carries the album id and album name for the
			// album page.
			final Track trackA = new Track();
			trackA.setId(mTrack.getAlbumId());
			trackA.setName(mTrack.getAlbumName());
			trackA.setAlbumName(mTrack.getAlbumName());
			trackA.setAlbumId(mTrack.getAlbumId());
			startPage(Constant.Pages.MEDIA_ALBUM, trackA);
			finish();
			break;
		case R.id.genre:
			// Genre pages get only the genre name, with an empty id.
			final Track trackG = new Track();
			trackG.setName(genre);
			trackG.setId("");
			startPage(Constant.Pages.MEDIA_GENRE, trackG);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the file as a stream through a URI built from its path; when no app can handle
	 * ACTION_SEND for audio, a toast is shown instead of a chooser.
	 */
	private void share() {
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + data));

		if (MyUtils.isCanLaunchIntent(this, share))
			startActivity(Intent.createChooser(share, getResources().getString(R.string.share_music)));
		else
			Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Replaces the base rename with a dialog of four fields: title, file name, artist and album.
	 */
	@Override
	protected void renameMedia(final String title, final String data) {
		Log.i("renameMedia()", "");
		final String fileName = MyUtils.getFilename(data);

		final LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.dialog_edit_title_filename_music, null);

		final EditText titleEdit = view.findViewById(R.id.titleEdit);
		final EditText fileNameEdit = view.findViewById(R.id.fileNameEdit);
		final EditText artistNameEdit = view.findViewById(R.id.titleArtistEdit);
		final EditText albumNameEdit = view.findViewById(R.id.titleAlbumEdit);
		final CheckBox fileNameCheckbox = view.findViewById(R.id.fileNameCheckbox);
		// The checkbox that mirrors the title into the file name keeps its state in preferences,
		// and that state is saved again on both OK and Cancel.
		final boolean isChecked = MyUtils.getPrefBoolean(this, Constant.CHECKBOX_FILENAME, false);
		fileNameCheckbox.setChecked(isChecked);
		// While the box is checked, each change to the title is copied into the file name field.
		titleEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (fileNameCheckbox.isChecked())
					fileNameEdit.setText(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Checking the box disables manual file name editing; unchecking re-enables it and
		// restores the original file name, dropping any mirrored text.
		fileNameCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				fileNameEdit.setEnabled(!isChecked);
				if (!isChecked) {
					fileNameEdit.setText(fileName);
				}
			}
		});

		// Pre-fills the fields and puts the cursor at the end of each; an exception here, such as
		// length() on a null title or name, is swallowed and skips the remaining steps.
		try {
			titleEdit.setText(title);
			fileNameEdit.setText(fileName);
			artistNameEdit.setText(mTrack.getArtistName());
			albumNameEdit.setText(mTrack.getAlbumName());
			titleEdit.setSelection(title.length());
			fileNameEdit.setSelection(fileName.length());
			artistNameEdit.setSelection(mTrack.getArtistName().length());
			albumNameEdit.setSelection(mTrack.getAlbumName().length());
		} catch (final Exception e) {
		}
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.rename);
		final Activity activity = this;
		adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					MyUtils.putPrefBoolean(activity, Constant.CHECKBOX_FILENAME, fileNameCheckbox.isChecked());

					final String newTitle = titleEdit.getText().toString().trim();
					final String newFilename = fileNameEdit.getText().toString().trim();
					final String newArtistName = artistNameEdit.getText().toString().trim();
					final String newAlbumName = albumNameEdit.getText().toString().trim();

					// The file on disk is renamed only when the trimmed name differs from the one
					// taken from data; for example, leaving the field untouched gives false, so
					// only the title, artist and album are passed for change.
					final boolean isRenameFile = !newFilename.equals(fileName);

					// Success closes the menu; a false result or any exception shows the same
					// cannot-rename toast and leaves the menu open.
					final boolean result = MySql.renameMediaMusic(activity, mMediaType, mTrackId, newTitle, newFilename, data, isRenameFile, newArtistName, newAlbumName);
					if (result) {
						finish();
					} else {
						Toast.makeText(activity, R.string.cannot_rename_file, Toast.LENGTH_SHORT).show();
					}
				} catch (final Exception e) {
					Toast.makeText(activity, R.string.cannot_rename_file, Toast.LENGTH_SHORT).show();
				}
			}
		});
		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				MyUtils.putPrefBoolean(activity, Constant.CHECKBOX_FILENAME, fileNameCheckbox.isChecked());
				dialog.cancel();
			}
		});
		adb.setView(view).create().show();
	}
}
