/*
 * Cursor adapter for artist rows that works like the album adapter but also shows a genre line.
 * After the default column binding, it numbers the row, colours the title, looks the row's _ID up
 * in the application's genre map for the description, and loads artwork by artist and album id.
 * Grid mode replaces the supplied layout with the shared album/artist grid layout.
 */
package com.lorretor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.util.MyImageUtil;

public class MusicArtistCursorAdapter extends SimpleCursorAdapter {
    public MyApp mApp = MyApp.getInstance();
    private final boolean isGrid;
    private final MyImageUtil mMyImageUtil;

    private int row;
    private Context ctx;
    protected LayoutInflater mInflater;

    public MusicArtistCursorAdapter(Context context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo, boolean isGrid) {
        super(context, row, c, uiBindFrom, uiBindTo, 0);

        this.row = row;
        this.ctx = context;
        this.isGrid = isGrid;
        // Same override as the album adapter, so both grids share one layout and its view ids.
        if (isGrid) {
            this.row = R.layout.row_music_album_artist_grid;
        }

        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        mInflater = LayoutInflater.from(context);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(this.row, null);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        TextView number = (TextView) view.findViewById(R.id.number);
        number.setText(String.valueOf(cursor.getPosition() + 1));

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        title.setTextColor(MyTheme.currentColor);

        String id = cursor.getString(cursor.getColumnIndex(Media._ID));
        // The map is keyed by the row's _ID string; it must already be filled in, because a
        // missing id simply falls through to the placeholder.
        String genre = mApp.getGenreMap().get(id);
        String genreStr = "";
        // A row with no genre shows "---" rather than an empty line.
        if (genre != null)
            genreStr += genre;
        else
            genreStr += "---";
        desc.setText(genreStr);

        String artistName = cursor.getString(cursor.getColumnIndex(Media.ARTIST));
        String albumId = cursor.getString(cursor.getColumnIndex(Media.ALBUM_ID));
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // Artwork lookup takes the same artist and album id pair as the album adapter.
        mMyImageUtil.loadImageLocalAudio(artistName, albumId, image);
    }
}
