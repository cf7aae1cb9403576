/*
 * Shows the saved playlists and adds a batch of tracks to the one the user picks. The track list
 * and media type come from the launching intent and are held for the whole screen. A CursorLoader
 * fills the list from the playlist provider. Tapping a row hands its playlist_name to
 * addToFavorite, which inserts on a worker thread and then finishes the activity through the
 * main-thread handler. The "new" button opens MakePlaylistActivity; its result creates the
 * playlist in the background and restarts the same loader so the list shows it.
 */
package com.lorretor.layout;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyTheme;
import com.lorretor.db.MyProvider;
import com.lorretor.db.MySql;
import com.lorretor.model.Constant;

import java.util.ArrayList;

/** 
 * добавить один или более треков в плейлист 
 */
public class MoveToPlaylistBatchActivity extends Activity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener  {

	private String mMediaType;
	/**
	 * Track identifiers from the launching intent, passed as they are to the batch insert; without
	 * them the screen closes before any layout is set.
	 */
	private ArrayList<String> trackList;

	private ListView list;
	protected CustomCursorAdapter adapter;
	private LinearLayout mPrompt;

	private ImageView mNew;
	/**
	 * Request code for MakePlaylistActivity; onActivityResult acts only when this code comes back
	 * with RESULT_OK.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 33430;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// убираем title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is removed before setContentView, which Android requires for window
		// features to take effect.
		super.onCreate(savedInstanceState);

		trackList = getIntent().getStringArrayListExtra(Constant.EXTRA_TRACK);
		// Returning right after finish skips the layout and the loader, so no view or query work
		// happens for an empty request.
		if (trackList == null) {
			finish();
			return;
		}
		mMediaType = getIntent().getStringExtra(Constant.EXTRA_TYPE);
		
		setContentView(R.layout.activity_move_to_playlist);
		// получаем контролы
		list = (ListView) findViewById(R.id.grid);
		mPrompt = (LinearLayout) findViewById(R.id.promptSec);
		Button cancel = (Button) findViewById(R.id.cancel);
		Button ok = (Button) findViewById(R.id.ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);

		mNew = (ImageView) findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToPlaylistBatchActivity.this,
						MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
			}
		});
		
		initList();
	}

	private void initList() {
		// --- для списка
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title };
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist,
				null, uiBindFrom, uiBindTo, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The adapter returns its own cursor already moved to the tapped row, so the
				// column is read without moving it again.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToFavorite(playlistName);
				}
			}
		});
	
		// инициализируем лоадер
		getLoaderManager().initLoader(12345, null, this);
	}

	// ================================================================
	// =========================== LOADER ===========================
	// ================================================================
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// All columns of every playlist row are requested, with no selection or sort order, so
		// rows appear in the provider's order.
		Uri uri = MyProvider.PLAYLIST_URI;
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null result leaves the current cursor in place.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Dropping the cursor here lets the loader close it without the list still reading
			// from it.
			adapter.swapCursor(null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CREATE_PLAYLIST) {
			// The name entered on the create screen becomes the new playlist's name.
			final String name = data.getStringExtra(Constant.EXTRA_ALBUM_TITLE);
			final Activity activity = this;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// создаем новый плэйлист
					final boolean result = MySql.createPlaylist(
							activity.getApplicationContext(), name);
					// The insert runs off the main thread, so the outcome is posted to the handler
					// to touch the loader and show the toast on the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (result) {
								// Restarting loader 12345, the id passed to initLoader, queries
								// the playlists again so the new one appears.
								getLoaderManager().restartLoader(12345, null,
										MoveToPlaylistBatchActivity.this);
							} else {
								Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			});
			thread.start();
		}
	}

	// ================================================================
	// =========================== INNER CLASS ===========================
	// ================================================================
	protected class CustomCursorAdapter extends SimpleCursorAdapter {
		public CustomCursorAdapter(Context context, int row, Cursor c,
				String[] uiBindFrom, int[] uiBindTo, int flags) {
			super(context, row, c, uiBindFrom, uiBindTo, flags);
			LayoutInflater.from(context).inflate(row, null);
		}

		@Override
		public void bindView(View v, Context context, Cursor c) {
			// The parent binds playlist_name into the title first; the theme colour is then
			// applied on every bind, including recycled rows.
			super.bindView(v, context, c);

			TextView title = (TextView) v.findViewById(R.id.title);
			title.setTextColor(MyTheme.currentColor);
		}
	}

	
	// ================================================================
	// =========================== ACTION-HANDLER ===========================
	// ================================================================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			// The OK button runs the same batch add with an empty name instead of a tapped
			// playlist name.
			addToFavorite("");
			break;
		default:
			break;
		}
	}

	private void addToFavorite(final String playlistName) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// The count of added tracks comes from MySql and drives the toast below.
				final int count = MySql.addToPlaylistBatch(getApplicationContext(), trackList, playlistName, mMediaType);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (count > 0) {
							Toast.makeText(
									MoveToPlaylistBatchActivity.this,
									count
											+ " "
											+ getResources().getString(
													R.string.added_in_playlist_batch),
									Toast.LENGTH_SHORT).show();
						}
						// The screen closes after every attempt, including when nothing was added.
						finish();
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Field initialisers run before onCreate, so this handler binds to the main looper that
	 * creates the activity, and posted runnables run on the UI thread.
	 */
	private Handler handler = new Handler();

}
