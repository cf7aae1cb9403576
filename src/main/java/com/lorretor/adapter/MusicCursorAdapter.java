/*
 * List and grid adapter for music tracks, built on the multi-select base. bindView fills title,
 * artist, album and duration from MediaStore audio columns, and picks cover art. It tags the menu
 * button with the track id for the inherited onClick, which opens the music context menu, and tags
 * the row with the (id, path) Pair used by multi-select. The row is then styled with a fixed
 * priority: selected first, then currently playing, otherwise plain.
 */
package com.lorretor.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.model.MediaType;
import com.lorretor.util.MyImageUtil;
import com.lorretor.util.MyUtils;

public class MusicCursorAdapter extends MultiplySelectableCursorAdapter {
    private int row;
    private MyApp mApp;
    private final MyImageUtil mMyImageUtil;

    private final Activity mContext;
    protected LayoutInflater mInflater;
    private final boolean isGrid;

    public MusicCursorAdapter(Activity context, String[] uiBindFrom, int[] uiBindTo, boolean isFromFavorite, String playlistName,
            boolean isGrid) {
        // The base always gets the list layout; the layout actually used is the row field, which
        // newView inflates and which is switched to the grid layout below.
        super(context, R.layout.row_music, MediaType.MUSIC, uiBindFrom, uiBindTo, 0, isFromFavorite, playlistName);

        row = R.layout.row_music;
        mApp = MyApp.getInstance();
        mMyImageUtil = mApp.getMyImageUtil();

        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.isGrid = isGrid;
        if (isGrid) {
            row = R.layout.row_music_grid;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(this.row, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        menuToggleButton.setImageResource(MyTheme.menu);
        TextView timeText = (TextView) row.findViewById(R.id.time);
        TextView songText = (TextView) row.findViewById(R.id.title);
        ImageView image = (ImageView) row.findViewById(R.id.image);
        TextView artistText = (TextView) row.findViewById(R.id.desc);
        TextView desc2 = (TextView) row.findViewById(R.id.desc2);

        songText.setTextColor(MyTheme.currentColor);

        ImageView playImageView = (ImageView) row.findViewById(R.id.playImageView);

        String artistName = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
        String albumName = cursor.getString(cursor.getColumnIndex(Media.ALBUM));
        String albumId = cursor.getString(cursor.getColumnIndex(Media.ALBUM_ID));
        String file = cursor.getString(cursor.getColumnIndex(Media.DATA));
        String id = cursor.getString(cursor.getColumnIndex(Media._ID));
        String trackName = cursor.getString(cursor.getColumnIndex(Media.TITLE));
        // DURATION is in milliseconds; for example 245000 is passed as "245" to
        // MyUtils.secondsToString, since integer division drops the fraction.
        Long duration = cursor.getLong(cursor.getColumnIndex(Media.DURATION));

        artistText.setText(artistName);
        desc2.setText(albumName);
        songText.setText(trackName);
        // Using local cover artwork
        if (!TextUtils.isEmpty(albumName) && albumName.equals("Recorder")) {
            image.setImageResource(R.drawable.ic_recording_audio);
        } else {
            mMyImageUtil.loadImageLocalAudio(artistName, albumId, image);
        }
        timeText.setText(MyUtils.secondsToString(String.valueOf(duration / 1000)));

        menuToggleButton.setTag(id);
        // The adapter itself handles the click; the inherited onClick reads back the id from this
        // tag.
        menuToggleButton.setOnClickListener(this);

        // Id and path, read back by the multi-select handling
        row.setTag(Pair.create(id, file));
        // Hidden by default so that a recycled row does not keep the play marker of the track it
        // showed before.
        playImageView.setVisibility(View.GONE);

        // For UI Multiply select
        if (mSelectedIds.containsKey(id)) {
            setSelected(row);
        } else {
            // Check playing song
            if (mApp.isPlayingSongLocal(id)) {
                playImageView.setVisibility(View.VISIBLE);
                // The playing row gets its own background instead of the unselected white.
                row.setBackgroundResource(R.drawable.drop_shadow_row);
            } else {
                setUnSelected(row);
            }
        }
    }

}
