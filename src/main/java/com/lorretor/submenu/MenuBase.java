/*
 * Base activity for a track's menu screen. In onCreate it reads the track id, a favorite flag and
 * a playlist name from the launching intent, and shows the move-to-playlist row only for
 * favorites. Subclasses call the helpers here to open the file in another app, show a
 * file-information dialog, open a page, or delete or rename the media. mTrack and mMediaType are
 * never assigned in this class. The helpers read whatever values they hold at the moment of the
 * call. When a helper's action succeeds, the menu closes with finish().
 */
package com.lorretor.submenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.base.NewWindowActivity;
import com.lorretor.db.MySql;
import com.lorretor.layout.MoveToOtherPlaylistActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.util.MyImageUtil;
import com.lorretor.util.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MenuBase extends Activity {
	protected static final String TAG = "MenuActivity";

	// data
	protected Track mTrack;
	/**
	 * String id read from the EXTRA_TRACK extra, or null if absent; deleteMedia and renameMedia
	 * pass it to MySql to identify the record.
	 */
	protected String mTrackId;
	/**
	 * Comes from EXTRA_IS_FAVORITE with a default of false; it decides in onCreate whether the
	 * move-to-playlist row and its separator are visible.
	 */
	protected boolean mIsFavorite;
	protected String mPlaylistName;
	/**
	 * Selects the branch in showInfo: only MUSIC and VIDEO read embedded metadata, and every other
	 * value, including null, shows file attributes only; it is also passed to MySql on delete and
	 * rename.
	 */
	protected MediaType mMediaType;
	private TextView mMoveFavoriteTextView;
	protected MyApp mApp;
	private View mMoveFavoriteSep;
	
	protected StringBuilder mInfoSB = new StringBuilder();
	/**
	 * Taken from the application singleton in onCreate, so it is null before super.onCreate runs.
	 */
	protected MyImageUtil mMyImageUtil;

	/**
	 * A null or empty path does nothing and keeps the menu open; otherwise the file is handed to
	 * MyUtils.opeFile and this menu closes.
	 */
	protected void openByAnotherProgramm(String Path) {
		if (!TextUtils.isEmpty(Path)) {
			MyUtils.opeFile(this, Path);
			finish();
		}
	}

	/**
	 * Builds one HTML string that starts with the caller's info and then appends one bold-labelled
	 * row per item, each ending in <br>, and shows it through Html.fromHtml in a dialog with a
	 * single Close button; a null or empty path shows nothing.
	 */
	protected void showInfo(String title, final String Path, String info) {
		if (TextUtils.isEmpty(Path)) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(info);

		File file = new File(Path);
		String fullPath = file.getAbsolutePath();

		if (mMediaType == MediaType.MUSIC || mMediaType == MediaType.VIDEO) {
			MediaMetadataRetriever mRetriever = null;
			try {
				mRetriever = new MediaMetadataRetriever();

				// The stream is closed as soon as setDataSource returns or throws, so the
				// descriptor is not held for the rest of the method.
				FileInputStream mInputStream = new FileInputStream(file);
				try {
					mRetriever.setDataSource(mInputStream.getFD());
				} finally {
					mInputStream.close();
				}

				// Each metadata row is added only when the key has a non-empty value, so a file
				// without tags shows none of these rows.
				final String author = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR);
				if (!TextUtils.isEmpty(author)) {
					sb.append(MyUtils.getBoldString(getString(R.string.author))).append(author).append("<br>");
				}

				final String artist = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
				if (!TextUtils.isEmpty(artist)) {
					sb.append(MyUtils.getBoldString(getString(R.string.artist))).append(artist).append("<br>");
				}

				final String album = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
				if (!TextUtils.isEmpty(album)) {
					sb.append(MyUtils.getBoldString(getString(R.string.album))).append(album).append("<br>");
				}

				final String composer = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COMPOSER);
				if (!TextUtils.isEmpty(composer)) {
					sb.append(MyUtils.getBoldString(getString(R.string.composer))).append(composer).append("<br>");
				}

				final String track = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
				if (!TextUtils.isEmpty(track)) {
					sb.append(MyUtils.getBoldString(getString(R.string.track_numbers))).append(track).append("<br>");
				}

				// Bitrate and the width and height below are shown as the raw strings the
				// retriever returns, with no unit or scaling added.
				final String bitrate = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
				if (!TextUtils.isEmpty(bitrate)) {
					sb.append(MyUtils.getBoldString(getString(R.string.bitrate))).append(bitrate).append("<br>");
				}
				final String disc_number = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER);
				if (!TextUtils.isEmpty(disc_number)) {
					sb.append(MyUtils.getBoldString(getString(R.string.disc_number))).append(disc_number).append("<br>");
				}

				final String width = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				if (!TextUtils.isEmpty(width)) {
					sb.append(MyUtils.getBoldString(getString(R.string.video_width))).append(width).append("<br>");
				}

				final String height = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				if (!TextUtils.isEmpty(height)) {
					sb.append(MyUtils.getBoldString(getString(R.string.video_height))).append(height).append("<br>");
				}

				// Unlike the tag rows, this row is always present: "yes" and "no", in any case,
				// map to localized strings, any other value is shown verbatim, and a missing value
				// is shown as no.
				final String has_audio = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
				if (!TextUtils.isEmpty(has_audio)) {
					String temp = null;
					
					if (has_audio.equalsIgnoreCase("yes")) {
						temp = getString(R.string.yes);						
					} else if (has_audio.equalsIgnoreCase("no")){
						temp = getString(R.string.no);		
					} else {
						temp = has_audio;
					}
					
					sb.append(MyUtils.getBoldString(getString(R.string.has_audio))).append(temp).append("<br>");
				} else {
					sb.append(MyUtils.getBoldString(getString(R.string.has_audio))).append(getString(R.string.no)).append("<br>");
				}

				// Same mapping as the audio row: a file with no video track, such as a plain audio
				// file, normally gets no value here and is shown as no.
				final String has_video = mRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
				if (!TextUtils.isEmpty(has_video)) {
					String temp2 = null;						
					if (has_video.equalsIgnoreCase("yes")) {
						temp2 = getString(R.string.yes);							
					} else if (has_video.equalsIgnoreCase("no")){
						temp2 = getString(R.string.no);
					} else {
						temp2 = has_video;
					}
					
					sb.append(MyUtils.getBoldString(getString(R.string.has_video))).append(temp2).append("<br>");
				} else {
					sb.append(MyUtils.getBoldString(getString(R.string.has_video))).append(getString(R.string.no)).append("<br>");
				}

				// These permission, modification-time and path rows are built the same way in all
				// three branches, so a change to one copy must be repeated in the other two.
				String can_read = null;
				if (file.canRead()) {
					can_read = getString(R.string.yes);
				} else {
					can_read = getString(R.string.no);
				}
				sb.append(MyUtils.getBoldString(getString(R.string.can_read))).append(can_read).append("<br>");

				String can_write = null;
				if (file.canWrite()) {
					can_write = getString(R.string.yes);
				} else {
					can_write = getString(R.string.no);
				}
				sb.append(MyUtils.getBoldString(getString(R.string.can_write))).append(can_write).append("<br>");

				String can_execute = null;
				if (file.canExecute()) {
					can_execute = getString(R.string.yes);
				} else {
					can_execute = getString(R.string.no);
				}
				sb.append(MyUtils.getBoldString(getString(R.string.can_execute))).append(can_execute).append("<br>");

				// File.lastModified returns 0 for a file that does not exist, which shows the
				// epoch date; the pattern gives the day without padding, the short month, a
				// four-digit year and 24-hour time in parentheses.
				Date d = new Date(file.lastModified());
				SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
				sb.append(MyUtils.getBoldString(getString(R.string.modified))).append(f.format(d)).append("<br>");

				if (!TextUtils.isEmpty(fullPath)) {
					sb.append(MyUtils.getBoldString(getString(R.string.fullPath))).append(fullPath).append("<br>");
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				// Appending "" turns a null title into the text "null" instead of passing null to
				// setTitle.
				alert.setTitle(title + "");
				alert.setMessage(Html.fromHtml(sb.toString()));
				alert.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				alert.create().show();
			} catch (Exception e) {
				e.printStackTrace();

				String can_read = null;
				if (file.canRead()) {
					can_read = getString(R.string.yes);
				} else {
					can_read = getString(R.string.no);
				}
				sb.append(MyUtils.getBoldString(getString(R.string.can_read))).append(can_read).append("<br>");

				String can_write = null;
				if (file.canWrite()) {
					can_write = getString(R.string.yes);
				} else {
					can_write = getString(R.string.no);
				}
				sb.append(MyUtils.getBoldString(getString(R.string.can_write))).append(can_write).append("<br>");

				String can_execute = null;
				if (file.canExecute()) {
					can_execute = getString(R.string.yes);
				} else {
					can_execute = getString(R.string.no);
				}
				sb.append(MyUtils.getBoldString(getString(R.string.can_execute))).append(can_execute).append("<br>");

				Date d = new Date(file.lastModified());
				SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
				sb.append(MyUtils.getBoldString(getString(R.string.modified))).append(f.format(d)).append("<br>");

				if (!TextUtils.isEmpty(fullPath)) {
					sb.append(MyUtils.getBoldString(getString(R.string.fullPath))).append(fullPath).append("<br>");
				}

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(title + "");
				alert.setMessage(Html.fromHtml(sb.toString()));
				alert.setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				alert.create().show();
			} finally {
				// The retriever is null here only if its constructor threw; release errors are
				// only printed so they cannot hide the dialog.
				if (mRetriever != null) {
					try {
						mRetriever.release();
						Log.i("mRetriever", "mRetriever release()");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("mRetriever", "mRetriever is null");
				}
			}
		} else {
			// Path for non-media types: only file attributes follow the caller's info.
			String can_read = null;
			if (file.canRead()) {
				can_read = getString(R.string.yes);
			} else {
				can_read = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(getString(R.string.can_read))).append(can_read).append("<br>");

			String can_write = null;
			if (file.canWrite()) {
				can_write = getString(R.string.yes);
			} else {
				can_write = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(getString(R.string.can_write))).append(can_write).append("<br>");

			String can_execute = null;
			if (file.canExecute()) {
				can_execute = getString(R.string.yes);
			} else {
				can_execute = getString(R.string.no);
			}
			sb.append(MyUtils.getBoldString(getString(R.string.can_execute))).append(can_execute).append("<br>");

			Date d = new Date(file.lastModified());
			SimpleDateFormat f = new SimpleDateFormat("d MMM yyyy (HH:mm)", Locale.getDefault());
			sb.append(MyUtils.getBoldString(getString(R.string.modified))).append(f.format(d)).append("<br>");

			if (!TextUtils.isEmpty(fullPath)) {
				sb.append(MyUtils.getBoldString(getString(R.string.fullPath))).append(fullPath).append("<br>");
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(title + "");
			alert.setMessage(Html.fromHtml(sb.toString()));
			alert.setNegativeButton(R.string.close,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			alert.create().show();
		}
	}

	/**
	 * Passes the track and the page enum to NewWindowActivity as extras, then replaces the default
	 * transition with a fade; unlike the other actions, this menu is not finished.
	 */
	protected void startPage(Constant.Pages page, Track track) {
		startActivity(new Intent(this, NewWindowActivity.class).putExtra(
				Constant.EXTRA_TRACK, track).putExtra(Constant.EXTRA_PAGE, page));
		this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful move closes the menu, after a broadcast that lets listeners refresh
		// the favorites; a cancelled move leaves the menu open.
		if (requestCode == Constant.REQUEST_MOVE_TO_PLAYLIST && resultCode == RESULT_OK) {
			sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		mTrackId = intent.getStringExtra(Constant.EXTRA_TRACK);
		mIsFavorite = intent.getBooleanExtra(Constant.EXTRA_IS_FAVORITE, false);
		mPlaylistName = intent.getStringExtra(Constant.EXTRA_PLAYLIST_NAME);
				
		mApp = MyApp.getInstance();	
		mMyImageUtil = mApp.getMyImageUtil();
		
		// These lookups run against the content view already set, so a subclass must call
		// setContentView with a layout containing both ids before calling super.onCreate;
		// otherwise findViewById returns null and setVisibility throws.
		mMoveFavoriteTextView = (TextView) findViewById(R.id.moveFavorite);
		mMoveFavoriteSep = (View) findViewById(R.id.moveFavoriteSep);

		if (mIsFavorite) {
			mMoveFavoriteTextView.setVisibility(View.VISIBLE);
			mMoveFavoriteSep.setVisibility(View.VISIBLE);

			// mTrack is read when the row is clicked, not here, so a value a subclass assigns
			// after super.onCreate is the one sent.
			mMoveFavoriteTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(
							new Intent(MenuBase.this, 
									MoveToOtherPlaylistActivity.class).putExtra(
									Constant.EXTRA_TRACK, mTrack), Constant.REQUEST_MOVE_TO_PLAYLIST);
				}
			});
		} else {
			mMoveFavoriteTextView.setVisibility(View.GONE);
			mMoveFavoriteSep.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks for confirmation and then calls MySql.removeMedia with the media type, track id and
	 * path; true closes the menu, and false or any exception shows a toast and leaves the menu
	 * open.
	 */
	protected void deleteMedia(String title, final String Path) {
		final Activity base = this;
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getString(R.string.dialog_delete_from_media_title) + " ");
		adb.setMessage(getString(R.string.dialog_delete_from_media_title) + " " + title + " ?\n" + Path);
		adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try {
					if (MySql.removeMedia(base, mMediaType, mTrackId, Path)) {
						finish();
					} else {
						Toast.makeText(base, R.string.cannot_delete_file,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(base, R.string.cannot_delete_file,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = adb.create();
		alert.show();
	}

	protected void renameMedia(String title, final String Path) {
		// Logs the method name as the tag with an empty message.
		Log.i("renameMedia()", "");
		final Activity base = this;

		// Original file name, kept to fill the field, to restore it when syncing is switched off,
		// and to decide later whether the file itself must be renamed.
		final String fileName = MyUtils.getFilename(Path);

		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.dialog_edit_title_filename,
				null);
		final EditText titleEdit = (EditText) view.findViewById(R.id.titleEdit);
		final EditText fileNameEdit = (EditText) view
				.findViewById(R.id.fileNameEdit);
		final CheckBox fileNameCheckbox = (CheckBox) view
				.findViewById(R.id.fileNameCheckbox);

		// The sync checkbox state is stored in preferences and restored here; both OK and Cancel
		// save it again.
		boolean check = MyUtils.getPrefBoolean(this, Constant.CHECKBOX_FILENAME, false);
		fileNameCheckbox.setChecked(check);

		// Only onTextChanged does anything: while the box is checked, every title edit copies the
		// whole title into the file name field, so typing "Song" makes the file name "Song".
		titleEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (fileNameCheckbox.isChecked()) {
					fileNameEdit.setText(s);
				}
			}
		});

		// Unchecking re-enables the file name field and restores the original name; checking only
		// disables it, and the title is copied in on the next title change.
		fileNameCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				fileNameEdit.setEnabled(!isChecked);
				
				if (!isChecked) {
					fileNameEdit.setText(fileName);					
				}				
			}
		});

		// With the box checked, setText on the title fires the watcher and copies the title into
		// the file name, and the next lines overwrite that with the original name; a null title
		// throws at length() and leaves the file name field empty.
		try {
			titleEdit.setText(title);
			titleEdit.setSelection(title.length());

			fileNameEdit.setText(fileName);
			fileNameEdit.setSelection(fileName.length());
		} catch (Exception e) {
		}

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.rename);
		adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					boolean check = fileNameCheckbox.isChecked();
					MyUtils.putPrefBoolean(base, Constant.CHECKBOX_FILENAME, check);

					String title = titleEdit.getText().toString().trim();
					// Both fields are trimmed; if either is then empty, nothing is renamed and the
					// empty-field toast appears.
					String filename = fileNameEdit.getText().toString().trim();

					if (!TextUtils.isEmpty(title)
							&& !TextUtils.isEmpty(filename)) {

						// Only a changed file name asks MySql to rename the file on disk; for
						// example, changing just the title with the file name left as the original
						// passes false.
						boolean isRenameFile = false;
						if (!filename.equals(fileName)) {
							isRenameFile = true;
						}

						// True closes the menu; false or an exception shows the cannot-rename
						// toast and the menu stays open.
						if (MySql.renameMedia(base, mMediaType, mTrackId,
								title, filename, Path, isRenameFile)) {
							finish();
						} else {
							Toast.makeText(base, R.string.cannot_rename_file,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(base, R.string.empty_field,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(base, R.string.cannot_rename_file,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				boolean check = fileNameCheckbox.isChecked();
				MyUtils.putPrefBoolean(base, Constant.CHECKBOX_FILENAME, check);

				dialog.cancel();
			}
		});
		// The inflated view holds the two fields and the checkbox; its listeners and initial text
		// were set above, before the dialog is shown.
		adb.setView(view).create().show();
	}
}
