/*
 * Binds bookmark rows from a cursor with type, name and id columns, tinting the title with the
 * theme color and picking an icon by type. Each row's remove button asks for confirmation and then
 * calls remove, which subclasses override to delete by a different key.
 */
package com.lorretor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MyTheme;
import com.lorretor.db.MySql;
import com.lorretor.model.Constant;

/**
 * Artist, album and genre bookmarks, each with a remove button
 */
public class BookmarksCursorAdapter extends SimpleCursorAdapter {

    public BookmarksCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
    }

    @Override
    public void bindView(View row, final Context context, Cursor cursor) {
        super.bindView(row, context, cursor);
        ((TextView) row.findViewById(R.id.title)).setTextColor(MyTheme.currentColor);

        // These values are copied into finals for the click listener; rebinding a recycled row
        // installs a new listener with that row's values.
        final String type = cursor.getString(cursor.getColumnIndex("type"));
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final String id = cursor.getString(cursor.getColumnIndex("id"));
        ((ImageView) row.findViewById(R.id.image)).setImageResource(getIcon(type));

        row.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the positive button is pressed; cancel only closes the
                // dialog.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.remove_to_bookmark_title)
                        .setMessage(R.string.remove_to_bookmark_msg)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // the loader refreshes the list on the provider's change
                                remove(context, type, name, id);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
    }

    /**
     * Deletes by type and name. The id is unused here and is passed for subclasses such as the
     * folder adapter.
     */
    protected void remove(Context context, String type, String name, String id) {
        MySql.removeFromBookmark(context, type, name);
    }

    /**
     * Artist and album types get their own icons; any other value, null included, gets the genre
     * icon.
     */
    protected int getIcon(String type) {
        if (Constant.Pages.MEDIA_ARTIST.name().equals(type)) {
            return R.drawable.ic_artist;
        } else if (Constant.Pages.MEDIA_ALBUM.name().equals(type)) {
            return R.drawable.ic_album;
        }
        return R.drawable.ic_genre;
    }
}
