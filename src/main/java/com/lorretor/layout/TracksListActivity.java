/*
 * Shows the player's current playlist as a dialog-like list with the playing track's name as the
 * header. The tracks are copied once from the player engine's playlist when the screen opens, and
 * the list scrolls to the selected index. Tapping a row asks MyPlayerService to skip to that index
 * and closes the screen. A receiver for playing-row updates keeps the header, selection and rows
 * in step while the screen is open.
 */
package com.lorretor.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.adapter.TracksListAdapter;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_music.MyPlaylist;

public class TracksListActivity extends Activity {
	protected static final String TAG = "ListTracksActivity";

	protected int position;
	protected TextView mTitle;
	protected ListView mList;
	protected TextView mClose;
	protected ArrayAdapter<Track> adapter;
	protected IntentFilter mBroadcastFilter = new IntentFilter(Constant.ACTION_UPDATE_PLAYING_ROW);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tracks_list);

		// Registering before either early finish keeps the unregister in onDestroy matched on
		// every path.
		registerReceiver(mOnResponceRequest, mBroadcastFilter);
		
		MyPlaylist pl = MyApp.getInstance().getPlayerEngine().getPlaylist();
		if (pl == null) {
			finish();
		} else {
			Track track = pl.getSelectedTrack();
			if (track == null) {
				finish();
			} else {
				// The field keeps the selected index so the list can scroll to it and the receiver
				// can update it.
				position = pl.getSelectedIndex();
				
				mTitle = (TextView) findViewById(R.id.title);
				mTitle.setBackgroundColor(MyTheme.currentColor);
				mTitle.setText(track.getName());
				mList = (ListView) findViewById(R.id.list);
				mClose = (TextView) findViewById(R.id.close);
				mClose.setTextColor(MyTheme.currentColor);
				mClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				adapter = new TracksListAdapter(this);
				// Rows are added in playlist order, so a list position is the same index the
				// player uses for that track.
				for (Track _track : pl.getPlaylistCopy()) {
					adapter.add(_track);
				}
				mList.setAdapter(adapter);
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The tapped position is sent as EXTRA_INDEX with ACTION_SKIP_TO; the
						// service performs the switch and this screen just closes.
						startService(new Intent(TracksListActivity.this, MyPlayerService.class).setAction(Constant.ACTION_SKIP_TO).putExtra(Constant.EXTRA_INDEX, position));
						finish();
					}
				});
				// Scrolls so the current track is visible when the screen opens.
				mList.setSelection(position);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mOnResponceRequest);
		super.onDestroy();
	}

	// при смене трека обновляем заголовок и позицию текущего трека в списке
	protected BroadcastReceiver mOnResponceRequest = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive");
			MyPlaylist pl = MyApp.getInstance().getPlayerEngine().getPlaylist();
			if (pl != null) {
				// On each playing-row broadcast the selected index and name are read again from
				// the engine, the list scrolls there, and every row is rebound.
				position = pl.getSelectedIndex();
				mTitle.setText(pl.getSelectedTrack().getName());
				mList.setSelection(position);
				adapter.notifyDataSetChanged();
			}
		}
	};
}
