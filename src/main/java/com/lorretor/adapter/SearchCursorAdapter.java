/*
 * Cursor adapter for search results that shows a title and a type icon for each row. The title and
 * MIME-type column names are passed in, and the private getView reads both and picks the icon from
 * the MIME prefix. bindView and getDropDownView share getView, so rows in the list and in a
 * drop-down look the same.
 */
package com.lorretor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.lorretor.R;

public class SearchCursorAdapter extends SimpleCursorAdapter {
    private int mLayout;
    protected LayoutInflater mInflater;
    protected Context ctx;
    private String mTitleIndex;
    private String mMimeIndex;

    public SearchCursorAdapter(Context context, int currentType, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo,
            String title, String mime) {
        super(context, row, c, uiBindFrom, uiBindTo, 0);
        this.mLayout = row;
        this.ctx = context;
        this.mInflater = LayoutInflater.from(context);
        // Despite the field names, these hold column names, which are resolved with getColumnIndex
        // on every bind.
        mTitleIndex = title;
        mMimeIndex = mime;
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(mLayout, null);
    }

    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        row = getView(row, cursor);
    }

    private View getView(View row, Cursor cursor) {
        TextView title = (TextView) row.findViewById(R.id.title);
        ImageView image = (ImageView) row.findViewById(R.id.image);

        String name = cursor.getString(cursor.getColumnIndex(mTitleIndex));
        String mimeType = cursor.getString(cursor.getColumnIndex(mMimeIndex));

        title.setText(name);
        // Only the top-level prefix is checked: for example "video/mp4" gives the video icon, and
        // "application/pdf" or an empty or null type gives the empty-file icon.
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.startsWith("video/"))
                image.setImageResource(R.drawable.ic_video);
            else if (mimeType.startsWith("audio/"))
                image.setImageResource(R.drawable.ic_song);
            else if (mimeType.startsWith("image/"))
                image.setImageResource(R.drawable.ic_photos);
            else
                image.setImageResource(R.drawable.ic_file_empty);
        } else {
            image.setImageResource(R.drawable.ic_file_empty);
        }
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A convertView is reused as is; a new one is inflated into the parent only when there is
        // nothing to recycle.
        if (convertView == null) {
            view = mInflater.inflate(mLayout, parent, false);
        } else {
            view = convertView;
        }

        // For a CursorAdapter, getItem moves the cursor to that position and returns it, so
        // getView reads the right row.
        Cursor cursor = (Cursor) getItem(position);
        getView(view, cursor);
        return view;
    }
}
