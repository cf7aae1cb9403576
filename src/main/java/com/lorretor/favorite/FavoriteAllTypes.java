/*
 * Shows favorite items of every media kind from the external MediaStore files table.
 * getCursorLoader reads the track_id values of favorite rows from the app's provider, limited to
 * one playlist when a name is set. It joins them into the comma list mIds and loads only those
 * files, sorted by title. getNames reuses mIds, so it relies on getCursorLoader having run first.
 */
package com.lorretor.favorite;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lorretor.db.MyProvider;
import com.lorretor.files.FilesMedia;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;

public class FavoriteAllTypes extends FilesMedia {

  public FavoriteAllTypes() {}

  /**
   * Stores the playlist name in the fragment arguments so onCreate can read it back; a null name
   * means all favorites.
   */
  public static FavoriteAllTypes createInstance(String name) {
    FavoriteAllTypes f = new FavoriteAllTypes();
    Bundle b = new Bundle();
    b.putString(Constant.EXTRA_QUERY, name);
    f.setArguments(b);
    return f;
  }

  private String sortFavorite = "title";//default sort
  private String mIds;

  @Override
  protected MediaType getType() {
    return MediaType.ALL_TYPES;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arg = getArguments();
    if (arg != null) {
      mPlaylistName = arg.getString(Constant.EXTRA_QUERY);
    }
    mIsFavorite = true;
  }

  /**
   * Matches titles containing text anywhere, e.g. "song" is bound as %song%, within the ids from
   * the last getCursorLoader call.
   */
  Cursor getNames(String text) {
    Log.i("getNames", text);
    String where = MediaStore.Files.FileColumns.TITLE + " LIKE ?" + " AND "+BaseColumns._ID +" IN ("+mIds+")";
    String[] whereVal = { "%" + text + "%" };
    String sort = sortFavorite;
    Cursor c = null;
    c = getActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"),null,where,whereVal,sort);
    return c;
  }

  @Override
  protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
    String mSelection = null;
    String[] mSelectionArgs = null;
    // Unlike the other favorite lists there is no type filter. TextUtils.isEmpty treats null and
    // empty alike, so either one reads favorites from every playlist.
    if (!TextUtils.isEmpty(mPlaylistName)) {
      mSelection = "playlist_name = ?";
      mSelectionArgs = new String[] { mPlaylistName };
    }
    StringBuilder builder = new StringBuilder();
    Cursor idCursor = getActivity().getContentResolver().query(
        MyProvider.FAVORITE_URI, null, mSelection, mSelectionArgs,
        null);
    if (idCursor!=null && idCursor.moveToFirst()) {
      do {
        String value = idCursor.getString(idCursor
            .getColumnIndex("track_id"));
        builder.append(value);
        // The comma goes only between entries, so track ids 12, 40 and 7 give 12,40,7 and the
        // selection _id IN (12,40,7).
        if (!idCursor.isLast()) {
          builder.append(",");
        }
      } while(idCursor.moveToNext());
    }
    if (idCursor != null) {
      idCursor.close();
    }
    mIds = builder.toString();
    mSelection = BaseColumns._ID +" IN ("+mIds+")";
    return new CursorLoader(getActivity(),
        MediaStore.Files.getContentUri("external"), null, mSelection, null, sortFavorite);
  }

}
