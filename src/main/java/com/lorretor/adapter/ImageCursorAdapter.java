/*
 * Binds photo rows from a MediaStore Images cursor for a multi-select list, with the media type
 * fixed to PHOTO. The row's optional menu button carries the image id and opens MenuImageActivity
 * with that id and the inherited favorite and playlist context. Binding also loads the image from
 * its path, tags the row with its id and path, and lets the superclass mark it selected.
 */
package com.lorretor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.submenu.MenuImageActivity;
import com.lorretor.util.MyImageUtil;

public class ImageCursorAdapter extends MultiplySelectableCursorAdapter implements View.OnClickListener {
    private int row;
    private Activity ctx;
    protected LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.menuButton: {
            // Go to context menu
            String trackId = (String) v.getTag();
            // No media type extra is sent here; the menu screen gets only the id, the favorite
            // flag and the playlist name.
            ctx.startActivity(new Intent(ctx, MenuImageActivity.class)
                .putExtra(Constant.EXTRA_TRACK, trackId)
                .putExtra(Constant.EXTRA_IS_FAVORITE, mIsFromFavorite)
                .putExtra(Constant.EXTRA_PLAYLIST_NAME, mPlaylistName));
            break;
        }
        }
    }

    public ImageCursorAdapter(Activity context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo, boolean isFromFavorite,
            String playlistName) {
        super(context, row, MediaType.PHOTO, uiBindFrom, uiBindTo, 0, isFromFavorite, playlistName);
        this.row = row;
        this.ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent, so the row root's layout params are not applied.
        return mInflater.inflate(this.row, null);
    }

    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        // Both values are read as strings. The id doubles as the menu tag and as the selection key
        // passed to setSelected.
        String id = cursor.getString(cursor.getColumnIndex(Media._ID));
        String path = cursor.getString(cursor.getColumnIndex(Media.DATA));

        ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        // The button is optional in the row layout; when it is absent, the row has no menu.
        if (menuToggleButton != null) {
            menuToggleButton.setImageResource(MyTheme.menu);
            menuToggleButton.setTag(id);
            menuToggleButton.setOnClickListener(this);
        }

        mMyImageUtil.displayImage(path, (ImageView) row.findViewById(R.id.image));

        // Id and path, read back by the multi-select handling
        row.setTag(Pair.create(id, path));

        // For UI Multiply select
        setSelected(id, row);
    }
}
