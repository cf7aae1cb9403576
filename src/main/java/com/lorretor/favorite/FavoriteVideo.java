/*
 * Shows favorite videos from the external MediaStore video table. getCursorLoader reads the
 * track_id values of VIDEO favorite rows from the app's provider, filtered by playlist when a name
 * is given. It joins them into mIds and loads only those videos, sorted by title. getNames
 * searches titles within the same mIds, so it expects getCursorLoader to have filled that field
 * already.
 */
package com.lorretor.favorite;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lorretor.db.MyProvider;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.video.VideosMedia;

public class FavoriteVideo extends VideosMedia {

  public FavoriteVideo() {}

  /**
   * The playlist name is handed over in the arguments bundle and restored in onCreate; null lists
   * every video favorite.
   */
  public static FavoriteVideo createInstance(String name) {
    FavoriteVideo f = new FavoriteVideo();
    Bundle b = new Bundle();
    b.putString(Constant.EXTRA_QUERY, name);
    f.setArguments(b);
    return f;
  }

  private String sortFavorite = "title";//default sort
  private String mIds;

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
   * Finds titles that contain text anywhere, such as "trip" bound as %trip%, limited to the
   * favorite ids in mIds.
   */
  Cursor getNames(String text) {
    Log.i("getNames", text);
    String where = MediaStore.Video.VideoColumns.TITLE + " LIKE ?" + " AND "+BaseColumns._ID +" IN ("+mIds+")";
    String[] whereVal = { "%" + text + "%" };
    String sort = sortFavorite;
    Cursor c = null;
    Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    c = getActivity().getContentResolver().query(baseUri,null,where,whereVal,sort);
    return c;
  }

  @Override
  protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
    String mSelection = "type = ?";
    String[] mSelectionArgs = new String[] { MediaType.VIDEO.name() };
    // A null or empty name keeps only the type filter; otherwise the playlist is also required,
    // with arguments in placeholder order.
    if (!TextUtils.isEmpty(mPlaylistName)) {
      mSelection = "type = ?" + " AND " + "playlist_name = ?";
      mSelectionArgs = new String[] { MediaType.VIDEO.name(),mPlaylistName };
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
        // Only entries before the last get a comma, so ids 2 and 14 form the selection _id IN
        // (2,14).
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
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, mSelection, null, sortFavorite);
  }

}
