/*
 * Multi-select cursor adapter for video rows. bindView shows the title and duration, loads a
 * thumbnail from the file path, tags the menu button with the id and the row with the (id, path)
 * Pair, and then calls the base setSelected(id, row) to restore the selection look. Its own
 * onClick replaces the base handler, so the menu button opens the video context menu with the same
 * extras. Whether the grid layout is used comes from the global MySettings.layoutVideo when the
 * adapter is built, so a settings change needs a new adapter.
 */
package com.lorretor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.Video.Media;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MySettings;
import com.lorretor.app.MyTheme;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.submenu.MenuVideoActivity;
import com.lorretor.util.MyImageUtil;
import com.lorretor.util.MyUtils;

public class VideoCursorAdapter extends MultiplySelectableCursorAdapter implements View.OnClickListener {
    private int row;
    private Activity ctx;
    protected LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;
    private boolean isGrid;

    /**
     * Overrides the base onClick, so menu clicks in video lists never reach the music menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.menuButton: {
            // Go to context menu
            String trackId = (String) v.getTag();
            ctx.startActivity(new Intent(ctx, MenuVideoActivity.class)
                .putExtra(Constant.EXTRA_TRACK, trackId)
                .putExtra(Constant.EXTRA_IS_FAVORITE, mIsFromFavorite)
                .putExtra(Constant.EXTRA_PLAYLIST_NAME, mPlaylistName));
            break;
        }
        }
    }

    public VideoCursorAdapter(Activity context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo, boolean isFromFavorite,
            String playlistName) {
        // The cursor argument c is not passed on; the base starts with no cursor.
        super(context, row, MediaType.VIDEO, uiBindFrom, uiBindTo, 0, isFromFavorite, playlistName);
        this.row = row;
        this.ctx = context;
        mInflater = LayoutInflater.from(context);

        mMyImageUtil = MyApp.getInstance().getMyImageUtil();

        // Any non-zero layout setting means grid; for example 0 gives the caller's list layout and
        // 1 gives row_video_grid.
        isGrid = MySettings.layoutVideo != 0;
        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(this.row, null);
    }

    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        menuToggleButton.setImageResource(MyTheme.menu);
        TextView songText = (TextView) row.findViewById(R.id.title);
        TextView timeText = (TextView) row.findViewById(R.id.time);

        String id = cursor.getString(cursor.getColumnIndex(Media._ID));
        String trackName = cursor.getString(cursor.getColumnIndex(Media.TITLE));
        String trackPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
        Long duration = cursor.getLong(cursor.getColumnIndex(Media.DURATION));
        songText.setText(trackName);

        menuToggleButton.setTag(id);
        menuToggleButton.setOnClickListener(this);

        // Unlike the music adapter, this passes whole seconds as a long, e.g. 90500 ms becomes 90.
        timeText.setText(MyUtils.secondsToStringVideo(duration / 1000));

        ImageView thumbView = (ImageView) row.findViewById(R.id.image);

        // Grid rows keep the layout's own title colour; only list rows take the theme colour.
        if (!isGrid)
            songText.setTextColor(MyTheme.currentColor);

        mMyImageUtil.loadImageLocalVideo(trackPath, thumbView);

        // Id and path, read back by the multi-select handling
        row.setTag(Pair.create(id, trackPath));

        // For UI Multiply select
        setSelected(id, row);
    }
}
