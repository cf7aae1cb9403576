/*
 * Shows the device's shared video, audio and image files in a list or grid and opens the one the
 * user taps. onCreateView picks the layout from MySettings.layoutFiles and then calls initList.
 * initList builds the cursor adapter, adds a text filter that queries through getNames, and
 * restarts the loader. getCursorLoader supplies a CursorLoader over the three MIME families. A tap
 * toggles selection when the adapter is in selection mode. Otherwise, depending on two
 * BaseActivity flags and the MIME type, it goes to the built-in video player, the built-in image
 * pager or MyUtils.opeDocument. Subclasses can override getCursorLoader and getType.
 */
package com.lorretor.files;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.lorretor.R;
import com.lorretor.adapter.FilesCursorAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.BaseActivity;
import com.lorretor.base.DBFragment;
import com.lorretor.image.ImagePagerActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.player_video.VideoPlayerActivity;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

public class FilesMedia extends DBFragment {
    /**
     * The id is built from the literal class FilesMedia, not the runtime class, so every instance
     * and subclass uses the same id. Each restartLoader on the activity's loader manager therefore
     * replaces whichever such loader was already there.
     */
    protected static int LOADER_ID = FilesMedia.class.getSimpleName().hashCode();

    private   String      mName;
    private   int         mId;
    /**
     * This class never sets these two fields. The adapter receives an empty name and false unless
     * a subclass assigns them before onCreateView calls initList.
     */
    protected String       mPlaylistName = "";
    protected boolean      mIsFavorite;
    protected int          mLayoutPosition;
    private   int          mTypePosition;

    /**
     * Stores the id and name under the playlist keys, and onCreate reads them back. A subclass
     * that sets its own arguments without these keys gets 0 and null there.
     */
    public static FilesMedia createInstance(int id, String name) {
        FilesMedia frag = new FilesMedia();
        Bundle b = new Bundle();
        b.putInt(Constant.EXTRA_PLAYLIST_ID, id);
        b.putString(Constant.EXTRA_PLAYLIST_NAME, name);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not kept across configuration changes, so onCreate runs again and
        // rereads its arguments.
        setRetainInstance(false);
        Bundle arg = getArguments();
        if (arg != null) {
            mId = arg.getInt(Constant.EXTRA_PLAYLIST_ID);
            mName = arg.getString(Constant.EXTRA_PLAYLIST_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int res = R.layout.fragment_list;
        // Settings value 1, 2 or 3 picks one of the three grid layouts. Value 0, or any other
        // value, keeps the plain list layout.
        mLayoutPosition = MySettings.layoutFiles;
        switch (mLayoutPosition) {
            case 1:
                res = R.layout.fragment_grid_2;
                break;
            case 2:
                res = R.layout.fragment_grid_3;
                break;
            case 3:
                res = R.layout.fragment_grid_4;
                break;
        }
        View rootView = inflater.inflate(res, container, false);
        // grid must be assigned before initList, because initList attaches the adapter and
        // listeners to it.
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }

    protected void initList() {
        // Binds the cursor's "title" column to the R.id.title view of each row.
        final String uiBindFrom[] = {"title"};
        final int uiBindTo[] = {R.id.title};

        // The adapter starts with a null cursor, so the list is empty until a cursor is supplied.
        mAdapter = new FilesCursorAdapter(getActivity(),
                R.layout.row_files, null,
                uiBindFrom,
                uiBindTo, mIsFavorite,
                mPlaylistName, getType());

        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // A null constraint becomes "". getNames turns that into the pattern "%%", which
                // matches every non-null title.
                String partialItemName = "";
                if (constraint != null) {
                    partialItemName = constraint.toString();
                }
                return getNames(partialItemName);
            }
        });

        grid.setAdapter(mAdapter);
        // Lets typed text reach the FilterQueryProvider above, so each change runs getNames again.
        grid.setTextFilterEnabled(true);

        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only toggles the row and opens nothing.
                if (mAdapter.isSelectedMode()) {
                    mAdapter.setSelectedRowOnClick(view);
                } else {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    String _id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
                    String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

                    // A video is opened in the built-in player only when that option is on and the
                    // MIME type is present and starts with "video/".
                    if (BaseActivity.isBUiltInVideoViewer && !TextUtils.isEmpty(mime) && mime.startsWith("video/")) {
                        if (MySettings.isStopPlayingMusicWhenOpenVideo) {
                            Log.i("isStopPlayingMusicWhenOpenVideo", "true");
                            // The pause is sent only when the service already has an instance, so
                            // the player service is not started just to be paused.
                            if (MyPlayerService.hasInstance()) {
                                getActivity().startService(new Intent(getActivity(), MyPlayerService.class).setAction(Constant.ACTION_PAUSE));
                            }
                        } else {
                            Log.i("isStopPlayingMusicWhenOpenVideo", "false");
                        }
                        // Builds the playlist from the tapped row to the end of the list, keeping
                        // only video rows. For example, a tap at position 3 of 10 rows scans
                        // positions 3 to 9. Rows above the tapped one are never included.
                        ArrayList<Track> list = new ArrayList<>();
                        int count = grid.getAdapter().getCount();
                        for (int i = position; i < count; i++) {
                            Cursor c = (Cursor) parent.getItemAtPosition(i);
                            String m = c.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                            if (!TextUtils.isEmpty(m) && m.startsWith("video/")) {
                                String _idI = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns._ID));
                                String pathI = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                                String titleI = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
                                Track t = new Track();
                                t.setId(_idI);
                                t.setName(titleI);
                                t.setMime(m);
                                t.setArtistName("");
                                t.setStreamUrl(pathI);
                                list.add(t);
                            }
                        }

                        // The tapped video is the first entry in the list, so the start position
                        // is 0.
                        startActivity(new Intent(getActivity(), VideoPlayerActivity.class)
                                .putParcelableArrayListExtra(Constant.EXTRA_VIDEOS, list)
                                .putExtra(Constant.EXTRA_POSITION, 0));
                    } else if (BaseActivity.isBUiltInImageViewer && !TextUtils.isEmpty(mime) && mime.startsWith("image/")) {
                        // Same scan as for video, but for "image/" rows. The file path goes into
                        // the artwork URL, and EXTRA_IS_FILES tells the pager the items came from
                        // this files list.
                        ArrayList<Track> list = new ArrayList<>();
                        int count = grid.getAdapter().getCount();
                        for (int i = position; i < count; i++) {
                            Cursor c = (Cursor) parent.getItemAtPosition(i);
                            String m = c.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                            if (!TextUtils.isEmpty(m) && m.startsWith("image/")) {
                                String _idI = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns._ID));
                                String pathI = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                                String titleI = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
                                Track t = new Track();
                                t.setId(_idI);
                                t.setMime(m);
                                t.setArtworkUrl(pathI);
                                list.add(t);
                            }
                        }
                        startActivity(new Intent(getActivity(), ImagePagerActivity.class)
                                .putParcelableArrayListExtra(Constant.EXTRA_PHOTOS, list)
                                .putExtra(Constant.EXTRA_POSITION, 0)
                                .putExtra(Constant.EXTRA_IS_FILES, true));
                    } else {
                        // Anything else, including audio and media whose built-in viewer is turned
                        // off, is handed to MyUtils.opeDocument with its path, title and MIME
                        // type.
                        MyUtils.opeDocument(getActivity(), path, title, mime);
                    }
                }
            }
        });

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectedRowOnLongClick(view);
                // Returning false leaves the long press unconsumed after the row is marked.
                return false;
            }
        });
    }

    /**
     * Passed to the adapter in initList. Subclasses can override it to report a narrower media
     * type.
     */
    protected MediaType getType() {
        return MediaType.ALL_TYPES;
    }


    /**
     * Runs the query behind the adapter's text filter. It applies the same three MIME families as
     * getCursorLoader and adds a title match. The search text is wrapped in "%", so "beach"
     * becomes "%beach%" and matches any title containing it. The text is bound as an argument, not
     * pasted into the SQL.
     */
    Cursor getNames(String partialName) {
        Log.i("getNames", partialName);
        String sel = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?) AND " +
                MediaStore.Files.FileColumns.TITLE + " LIKE ?";
        String[] selArg = {
                "video%",
                "audio%",
                "image%",
                "%" + partialName + "%"};
        // A null projection returns every column of the external files table. The sort order comes
        // from the inherited getSortFiels.
        return getActivity().getContentResolver()
                .query(MediaStore.Files.getContentUri("external"),
                        null,
                        sel,
                        selArg,
                        getSortFiels());
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1) {
        // Selects every row of the external files table whose MIME type starts with video, audio
        // or image, with no title filter.
        String sel = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?";
        String[] selArg = {"video%", "audio%", "image%"};
        Log.i("getCursorLoader", "" + sel);
        return new CursorLoader(getActivity(),
                MediaStore.Files.getContentUri("external"),
                null,
                sel,
                selArg,
                getSortFiels());
    }
}
