/*
 * Lists the videos of one album, or of all albums, from the device media store, in a list or grid
 * chosen by settings. createInstance passes an album id and name through the arguments; an id of 0
 * means no album filter. Both the loader query and the text-filter query use the saved sort order.
 * A broadcast receiver, registered in onCreate and unregistered in onDestroy, redraws the rows
 * when the playing item changes. A tap either plays the video in the built-in player or hands it
 * to an external viewer.
 */
package com.lorretor.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.lorretor.R;
import com.lorretor.adapter.VideoCursorAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.BaseActivity;
import com.lorretor.base.DBFragment;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_video.VideoPlayerActivity;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class VideosMedia extends DBFragment {

    protected String mPlaylistName = "";
    protected boolean mIsFavorite;
    /**
     * Derived from the simple class name; initList restarts the loader under this id each time the
     * view is created.
     */
    protected static int LOADER_ID = VideosMedia.class.getSimpleName().hashCode();

    private int mId;
    private String mName;
    private int mTypePosition;
    private int mLayoutPosition;

    /**
     * MainVideo passes the spinner position as the id, so the first spinner entry (position 0)
     * yields an unfiltered page of every video.
     */
    public static VideosMedia createInstance(int id, String name) {
        @SuppressWarnings("deprecation")
        final VideosMedia frag = new VideosMedia();
        final Bundle bundle = new Bundle();
        bundle.putInt(Constant.EXTRA_PLAYLIST_ID, id);
        bundle.putString(Constant.EXTRA_PLAYLIST_NAME, name);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        final Bundle arg = getArguments();
        if (arg != null) {
            mId = arg.getInt(Constant.EXTRA_PLAYLIST_ID);
            mName = arg.getString(Constant.EXTRA_PLAYLIST_NAME);
        }
        // Paired with the unregister call in onDestroy; both go through getActivity() and must use
        // the same receiver instance.
        getActivity().registerReceiver(mOnResponceRequestUpdate, mBroadcastFilterUpdate);
    }

    private IntentFilter mBroadcastFilterUpdate = new IntentFilter(Constant.ACTION_UPDATE_PLAYING_ROW);

    private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws existing rows; no new query is run.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mOnResponceRequestUpdate);
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.fragment_list;
        mLayoutPosition = MySettings.layoutVideo;
        // Settings values 0 to 3 choose a list or a grid of 2, 3 or 4 columns; any other value
        // keeps the list layout set above.
        switch (mLayoutPosition) {
            case 0:
                layout = R.layout.fragment_list;
                break;
            case 1:
                layout = R.layout.fragment_grid_2;
                break;
            case 2:
                layout = R.layout.fragment_grid_3;
                break;
            case 3:
                layout = R.layout.fragment_grid_4;
                break;
        }
        final View rootView = inflater.inflate(layout, container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }

    protected void initList() {
        final String[] uiBindFrom = {MediaStore.MediaColumns.TITLE};
        final int[] uiBindTo = {R.id.title};
        // The adapter starts with a null cursor; the loader restarted below supplies the data.
        mAdapter = new VideoCursorAdapter(getActivity(), R.layout.row_video, null,
                uiBindFrom, uiBindTo, mIsFavorite, mPlaylistName);
        // Text filtering runs its own media-store query through getNames instead of the loader.
        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence constraint) {
                String partialItemName = null;
                if (constraint != null) {
                    partialItemName = constraint.toString();
                }
                return getNames(partialItemName);
            }
        });
        grid.setAdapter(mAdapter);
        grid.setTextFilterEnabled(true);
        // restartLoader rather than initLoader, so a recreated view always runs a fresh query with
        // the current album and sort order.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap toggles the row instead of opening the video.
                if (mAdapter.isSelectedMode()) {
                    mAdapter.setSelectedRowOnClick(view);
                } else {
                    if (MySettings.isStopPlayingMusicWhenOpenVideo) {
                        Log.i("isStopPlayingMusicWhenOpenVideo", "true");
                        // The pause is sent only when the music service already exists, so opening
                        // a video does not start that service.
                        if (MyPlayerService.hasInstance())
                            getActivity().startService(new Intent(getActivity(), MyPlayerService.class)
                                    .setAction(Constant.ACTION_PAUSE));
                    } else Log.i("isStopPlayingMusicWhenOpenVideo", "false");
                    final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    if (BaseActivity.isBUiltInVideoViewer) {
                        final ArrayList<Track> list = new ArrayList<>();
                        if (cursor != null) {
                            // Every row of the cursor is copied into the playlist, and the tapped
                            // position is passed along so the player starts on that video while
                            // the others stay in the list.
                            if (cursor.moveToFirst()) {
                                do {
                                    final String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                    final String _id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                                    final String desc = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                    final String mimme = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                                    final Track track = new Track();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        final int w = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                                        final int h = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                                        // The frame size is stored as width and height joined by
                                        // an underscore, for example 1920 and 1080 give
                                        // "1920_1080". These columns are read only on Jelly Bean
                                        // and later.
                                        track.setAlbumId(w + "_" + h);
                                    }
                                    track.setId(_id);
                                    track.setName(title);
                                    track.setMime(mimme);
                                    track.setArtistName(desc);
                                    track.setStreamUrl(fullpath);
                                    list.add(track);
                                } while (cursor.moveToNext());
                            }
                        }
                        startActivity(new Intent(getActivity(), VideoPlayerActivity.class)
                                .putParcelableArrayListExtra(Constant.EXTRA_VIDEOS, list)
                                .putExtra(Constant.EXTRA_POSITION, position));
                    } else if (cursor != null) {
                        final String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        final String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                        final String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        MyUtils.opeDocument(getActivity(), fullpath, title, mime);
                    }
                }

            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {
                mAdapter.setSelectedRowOnLongClick(v);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    /**
     * Builds a case of LIKE matching on the title; for example, "cat" becomes the argument
     * "%cat%", which matches any title containing "cat". With an album id, the same query is also
     * limited to that album's bucket name.
     */
    Cursor getNames(String partialName) {
        // a cleared filter matches every title
        if (partialName == null) {
            partialName = "";
        }
        Log.i("getNames", partialName);
        String selection = MediaStore.Video.Media.TITLE + " LIKE ?";
        String[] selArg = new String[]{"%" + partialName + "%"};
        // Same rule as getCursorLoader: an id of 0 means every album, so the bucket clause is
        // added only for a nonzero id.
        if (mId != 0) {
            selection = MediaStore.Video.Media.TITLE + " LIKE ?" + " AND "
                    + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selArg = new String[]{"%" + partialName + "%", mName};
        }
        return getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                selection, selArg, getSortVideo());
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String selection = null;
        String[] selArg = null;
        if (mId != 0) {
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            selArg = new String[]{mName};
        }
        Log.i("getCursorLoader", "" + selection);
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                selection, selArg, getSortVideo());
    }
}
