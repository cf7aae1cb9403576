/*
 * Reuses the bookmark row binding and confirmation flow, but deletes folder bookmarks by type and
 * the row's id column and shows the folder icon on every row.
 */
package com.lorretor.adapter;

import android.content.Context;
import android.database.Cursor;

import com.lorretor.R;
import com.lorretor.db.MySql;

/**
 * Folder bookmarks: removed by their folder path
 */
public class BookmarksFolderCursorAdapter extends BookmarksCursorAdapter {

    public BookmarksFolderCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
    }

    @Override
    protected void remove(Context context, String type, String name, String id) {
        MySql.removeFromBookmarkFolder(context, type, id);
    }

    @Override
    protected int getIcon(String type) {
        return R.drawable.ic_folders;
    }
}
