/*
 * Base cursor adapter for media lists that keeps a set of selected rows and opens the music
 * context menu from each row's menu button. Subclasses tag every row with a Pair of (id, file
 * path) and tag the menu button with the id. setSelectedRowOnClick reads that Pair to toggle the
 * id in mSelectedIds and restyle the row; subclasses call setSelected(id, view) while binding so
 * that recycled rows show the right style. A long click turns selected mode on and asks the
 * fragment in R.id.main to show its sub menu. clearSelection turns the mode off and rebinds the
 * rows, and getSelectedInfo hands callers a copy of the selection together with its favorite,
 * playlist and media-type context.
 */
package com.lorretor.adapter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.lorretor.R;
import com.lorretor.base.BaseActivity;
import com.lorretor.base.MainBase;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.MultiSelectInfo;
import com.lorretor.submenu.MenuMusicActivity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiplySelectableCursorAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    protected static final String TAG = "MultiplySelectableCursorAdapter";
    public static final String ACTION_SHOW_MULTIPLY_BAR = "ACTION_SHOW_MULTIPLY_BAR";

    /**
     * ID: FileName
     */
    protected HashMap<String, String> mSelectedIds;
    /**
     * Only flipped by setSelectedRowOnLongClick (on) and clearSelection (off); callers read it
     * through isSelectedMode().
     */
    protected AtomicBoolean isSelectedMode;
    protected Context ctx;
    protected int mSelectedRowResource;
    protected int mUnSelectedRowResource;

    protected int mWhiteColor, mBlueColor;
    // For Context Menu
    protected boolean mIsFromFavorite;
    protected String mPlaylistName;
    private MediaType mMediaType;

    public MultiplySelectableCursorAdapter(Context context, int layout, MediaType type, String[] from, int[] to,
            int flags, boolean isFromFavorite, String playlistName) {
        // Starts with no cursor, so the owner must swap or change in a cursor before any rows
        // appear.
        super(context, layout, null, from, to, flags);
        mSelectedRowResource = R.color.blue_opacity;
        mUnSelectedRowResource = R.drawable.selector_row;
        mSelectedIds = new HashMap<String, String>();
        isSelectedMode = new AtomicBoolean(false);

        this.ctx = context;
        mMediaType = type;

        this.mIsFromFavorite = isFromFavorite;
        this.mPlaylistName = playlistName;

        // Colors are resolved once here so that setSelected and setUnSelected can paint rows
        // without a resources lookup on every bind.
        mWhiteColor = context.getResources().getColor(R.color.white);
        mBlueColor = context.getResources().getColor(R.color.blue_light);
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick");
        switch (v.getId()) {
        case R.id.menuButton: {
            // Go to context menu
            String trackId = (String) v.getTag();
            // The tag was set to the track id by the subclass's bindView, so the menu screen
            // receives the id of the row whose button was pressed.
            ctx.startActivity(new Intent(ctx, MenuMusicActivity.class)
                .putExtra(Constant.EXTRA_TRACK, trackId)
                .putExtra(Constant.EXTRA_IS_FAVORITE, mIsFromFavorite)
                .putExtra(Constant.EXTRA_PLAYLIST_NAME, mPlaylistName));
            break;
        }
        }
    }

    public boolean isSelectedMode() {
        return isSelectedMode.get();
    }

    /**
     * Only switches the mode on and paints the row white; the pressed row is not added to
     * mSelectedIds. The context must be a BaseActivity, or the cast below throws.
     */
    public void setSelectedRowOnLongClick(View view) {
        isSelectedMode.set(true);
        view.setBackgroundColor(mWhiteColor);

        // Show sub button bar
        Fragment frag = ((BaseActivity) ctx).getFragmentManager().findFragmentById(R.id.main);
        if (frag instanceof MainBase) {
            ((MainBase) frag).showSubMenu();
        }
    }

    /**
     * Restores a row's look from the selection set, e.g. after a recycled view is bound to a
     * different id.
     */
    protected void setSelected(String id, View view) {
        if (mSelectedIds.containsKey(id)) {
            setSelected(view);
        } else {
            setUnSelected(view);
        }
    }

    protected void setSelected(View view) {
        // The 5px padding is what visually separates a selected row, and setUnSelected resets it
        // to 0.
        view.setPadding(5, 5, 5, 5);
        view.setBackgroundColor(mBlueColor);
    }

    protected void setUnSelected(View view) {
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundColor(mWhiteColor);
    }

    public void setSelectedRowOnClick(View view) {
        // Precondition: the row's tag must be the (id, path) Pair that the subclass bindView sets,
        // otherwise the cast fails; clicking the same row twice removes it again.
        Pair<String, String> value = (Pair<String, String>) view.getTag();
        String id = value.first;
        String path = value.second;
        Log.i(TAG, "setSelectedRow OnClick " + id);
        if (mSelectedIds.containsKey(id)) {
            mSelectedIds.remove(id);
            setUnSelected(view);
        } else {
            mSelectedIds.put(id, path);
            setSelected(view);
        }
    }

    public void clearSelection() {
        isSelectedMode.set(false);
        mSelectedIds.clear();
        // Rebinding makes every visible row run its selection check again, so the highlights
        // disappear.
        notifyDataSetChanged();
    }

    public MultiSelectInfo getSelectedInfo() {
        MultiSelectInfo info = new MultiSelectInfo();
        // A copy is passed, so later toggles or clearSelection do not change a MultiSelectInfo
        // that has already been returned.
        info.setmSelectedIds(new HashMap<String, String>(mSelectedIds));
        info.setmIsFavorite(mIsFromFavorite);
        info.setmPlaylistName(mPlaylistName);
        info.setmMediaType(mMediaType);
        return info;
    }
}
