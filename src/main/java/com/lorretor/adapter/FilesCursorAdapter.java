/*
 * Binds document rows from a MediaStore Files cursor for a multi-select list. Each row's menu
 * button carries the file id as its tag. Clicking it opens MenuFileActivity with that id, the
 * media type and the inherited favorite and playlist context. Binding also fills the size text and
 * thumbnail, tags the row with its id and path, and lets the superclass mark it selected.
 */
package com.lorretor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.Files.FileColumns;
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
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.submenu.MenuFileActivity;
import com.lorretor.util.MyImageUtil;
import com.lorretor.util.MyUtils;

public class FilesCursorAdapter extends MultiplySelectableCursorAdapter implements View.OnClickListener {
    /**
     * The layout resource inflated by newView, the same one handed to the superclass.
     */
    private int row;
    private Activity ctx;
    protected LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;
    private MediaType mType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The menu button is the only view given this listener, so other ids do nothing.
        case R.id.menuButton: {
            // Go to context menu
            String trackId = (String) v.getTag();
            ctx.startActivity(new Intent(ctx, MenuFileActivity.class)
                .putExtra(Constant.EXTRA_TRACK, trackId)
                .putExtra(Constant.EXTRA_TYPE, mType)
                .putExtra(Constant.EXTRA_IS_FAVORITE, mIsFromFavorite)
                .putExtra(Constant.EXTRA_PLAYLIST_NAME, mPlaylistName));
            break;
        }
        }
    }

    public FilesCursorAdapter(Activity context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo, boolean isFromFavorite,
            String playlistName, MediaType type) {
        super(context, row, type, uiBindFrom, uiBindTo, 0, isFromFavorite, playlistName);
        this.row = row;
        this.ctx = context;
        this.mType = type;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so the row root's layout params are not applied.
        return mInflater.inflate(this.row, null);
    }

    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        String id = cursor.getString(cursor.getColumnIndex(FileColumns._ID));
        String path = cursor.getString(cursor.getColumnIndex(FileColumns.DATA));
        String mime = cursor.getString(cursor.getColumnIndex(FileColumns.MIME_TYPE));

        ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        menuToggleButton.setImageResource(MyTheme.menu);
        menuToggleButton.setTag(id);
        menuToggleButton.setOnClickListener(this);

        TextView title = (TextView) row.findViewById(R.id.title);
        title.setTextColor(MyTheme.currentColor);
        ((TextView) row.findViewById(R.id.size)).setText(MyUtils.getFileSizeString(cursor.getLong(cursor.getColumnIndex(FileColumns.SIZE))));

        // Reads the title's text as already bound, so this call must stay after super.bindView.
        mMyImageUtil.setThumbDocument((ImageView) row.findViewById(R.id.image), (ImageView) row.findViewById(R.id.thumbs),
                mime, (TextView) row.findViewById(R.id.mimeType), title.getText().toString(), path);

        // Id and path, read back by the multi-select handling
        row.setTag(Pair.create(id, path));

        // For UI Multiply select
        setSelected(id, row);
    }
}
