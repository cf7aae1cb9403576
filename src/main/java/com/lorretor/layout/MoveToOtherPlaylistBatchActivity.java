/*
 * Lets the user choose a playlist to move a batch of items into. The items arrive as an "ids"
 * string along with "type" and "size" strings in the intent. Playlists come from a CursorLoader
 * over the provider's playlist URI and fill an adapter that starts empty. Choosing a row runs
 * MySql.moveToPlaylistBatch on a background thread, and the shared Handler brings the outcome back
 * to the UI thread to show a count toast, set the result and finish. The new-playlist button goes
 * through MakePlaylistActivity, creates the playlist off the UI thread and restarts the loader to
 * refresh the list.
 */
package com.lorretor.layout;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class MoveToOtherPlaylistBatchActivity extends Activity implements
		LoaderManager.LoaderCallbacks<Cursor>, OnClickListener {
	protected CustomCursorAdapter adapter;
	protected LinearLayout mPrompt;
	protected ListView list;
	protected ImageView mNew;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted from worker
	 * threads run on the UI thread.
	 */
	protected Handler handler = new Handler();
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	/**
	 * Passed to MySql exactly as received; this activity neither splits nor checks it.
	 */
	private String trackList;
	private String type;
	/**
	 * Kept as a string and used only as the count at the start of the success toast.
	 */
	private String size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		trackList = getIntent().getStringExtra("ids");
		type = getIntent().getStringExtra("type");
		size = getIntent().getStringExtra("size");
		// Only the id string is required; a missing type or size does not stop the activity.
		if (trackList == null){
			finish();
			return;
		}
		setContentView(R.layout.activity_move_to_other_playlist);
		list = (ListView) findViewById(R.id.grid);
		mPrompt = (LinearLayout) findViewById(R.id.promptSec);
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		mPrompt.setBackgroundColor(MyTheme.currentColor);
		mNew = (ImageView) findViewById(R.id.newButton);
		mNew.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToOtherPlaylistBatchActivity.this,
						MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
			}
		});
		initList();
	}

	protected void initList() {
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title };
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist,
				null, uiBindFrom, uiBindTo, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For a cursor adapter the item is the shared cursor already moved to the tapped
				// row, so the name is read from that row.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor != null) {
					String playlistName = cursor.getString(cursor
							.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}
		});
		// Id 12345 is reused by restartLoader in onActivityResult; after a configuration change
		// initLoader reconnects to the existing loader instead of querying again.
		getLoaderManager().initLoader(12345, null, this);
	}

	/**
	 * The batch move runs on its own thread to keep database work off the UI thread; the name is
	 * final so the inner runnables can capture it.
	 */
	protected void addToPlaylist(final String playlistName) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetched here and captured as final so the UI-thread runnable can build the
				// message from it.
				final Resources r = getResources();
				final boolean msg = MySql.moveToPlaylistBatch(
						MoveToOtherPlaylistBatchActivity.this
								.getApplicationContext(), trackList,type,
						playlistName);
				// Posting through the handler moves toast, setResult and finish onto the main
				// thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (msg) {
							// With size "3" and playlist "Rock", the text is "3", the items
							// string, the moved-to-playlist string and "Rock", joined by single
							// spaces.
							Toast.makeText(
									MoveToOtherPlaylistBatchActivity.this,
									size
									+ " "
											+ r.getString(R.string.items)
											+ " "
											+ r.getString(R.string.moved_to_playlist)
											+ " " + playlistName,
									Toast.LENGTH_SHORT).show();
							// The caller gets RESULT_OK after a successful move and
							// RESULT_CANCELED otherwise; the activity closes in both cases.
							setResult(RESULT_OK);
						}
						else
							setResult(RESULT_CANCELED);
						finish();
					}
				});
			}
		});
		t.start();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// No projection, selection or sort is passed, so the provider decides the columns and
		// order; the adapter needs playlist_name among them.
		Uri uri=MyProvider.PLAYLIST_URI;
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor is ignored, leaving whatever rows the adapter already shows.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursor) {
		// Drops the adapter's reference so the list does not read a cursor the loader is about to
		// close.
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CREATE_PLAYLIST) {
				final Context ctx = this;
				// The new playlist's name comes back under the album-title extra key.
				final String name = data.getStringExtra(Constant.EXTRA_ALBUM_TITLE);
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						final boolean result = MySql.createPlaylist(
								ctx.getApplicationContext(), name);
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (result) {
									// Restarting discards the old cursor and queries again, so the
									// newly created playlist appears in the list.
									getLoaderManager().restartLoader(12345,
											null,
											MoveToOtherPlaylistBatchActivity.this);
								} else {
									Toast.makeText(ctx,
											R.string.playlist_created_fail,
											Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				});
				t.start();
			}
		}

	}
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
        // Closing here leaves the activity result at its default, RESULT_CANCELED.
        finish();
        break;
        case R.id.ok:
        addToPlaylist("");
        break;
        }
    }
	protected class CustomCursorAdapter extends SimpleCursorAdapter {

		public CustomCursorAdapter(Context context, int row, Cursor c,
				String[] uiBindFrom, int[] uiBindTo, int flags) {
			super(context, row, c, uiBindFrom, uiBindTo, flags);
			LayoutInflater.from(context).inflate(row, null);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			TextView title = (TextView) view.findViewById(R.id.title);
			// Applied on every bind because row views are recycled, so a reused row always takes
			// the current theme colour.
			title.setTextColor(MyTheme.currentColor);
		}
	}

}
