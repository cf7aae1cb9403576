/*
 * Shows the bookmark rows whose type is an album, artist or genre and opens the matching media
 * page when one is tapped. onCreateView must find the grid before it calls initList, because
 * initList attaches an adapter with no cursor to the grid and then restarts the loader. The loaded
 * cursor reaches the adapter through onLoadFinished. Filter text goes from filter through the
 * adapter's filter to runQuery and getNames, which queries the provider directly with a name
 * pattern and the same three types.
 */
package com.lorretor.bookmarks;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.lorretor.R;
import com.lorretor.adapter.BookmarksCursorAdapter;
import com.lorretor.base.DBFragment;
import com.lorretor.db.MyProvider;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;

/**
 * Lists bookmarked albums, artists and genres.
 * */
public class Bookmarks extends DBFragment {
    /**
     * Loader key computed from the hash of a fixed string. Because restartLoader reuses this key,
     * each call to initList discards the earlier loader under this key and starts a new query.
     */
    protected static int LOADER_ID = "Bookmarks".hashCode();

    private BookmarksCursorAdapter mAdapter;

    /**
     * initialize the content to be displayed in the list view
     */
    protected void initList() {
        //the name of column in db
        String[] uiBindFrom = {"name"};

        //the id of xml layout of row
        int[] uiBindTo = {R.id.title};

        // The adapter starts with a null cursor, so the list stays empty until onLoadFinished
        // swaps in the loaded rows. Only the name column is bound, and it goes into the row's
        // title view.
        mAdapter = new BookmarksCursorAdapter(
                getActivity(), R.layout.row_bookmarks, null, uiBindFrom, uiBindTo);

        //adding filter to adapter
        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // A null constraint is treated as empty. getNames then builds the pattern %%,
                // which matches every row of the three types whose name is not null.
                String partialItemName = "";
                if (constraint != null) {
                    partialItemName = constraint.toString();
                }
                return getNames(partialItemName);
            }
        });

        grid.setAdapter(mAdapter);
        grid.setTextFilterEnabled(true);

        // This fragment is passed as the callbacks, so the result arrives in onLoadFinished. That
        // method drops results while mAdapter is still null.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //Get the cursor pointing to the correct row in the database
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);

                //getting requested field
                String ids = "" + cursor.getString(cursor.getColumnIndex("id"));
                // ids is built by string concatenation, so a null id column becomes the text
                // "null" rather than null.
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                // Nothing happens for a null or empty type, or for a type other than the three
                // handled here. Album and artist bookmarks copy the same id and name into both the
                // generic Track fields and the type-specific ones, while genre bookmarks set only
                // the generic ones.
                if (!TextUtils.isEmpty(type)) {
                    if (Constant.Pages.MEDIA_ARTIST.name().equals(type)) {
                        Track track = new Track();
                        track.setArtistId(ids);
                        track.setId(ids);
                        track.setArtistName(name);
                        track.setName(name);
                        startPage(Constant.Pages.MEDIA_ARTIST, track);
                    } else if (Constant.Pages.MEDIA_ALBUM.name().equals(type)) {
                        Track track = new Track();
                        track.setAlbumId(ids);
                        track.setId(ids);
                        track.setAlbumName(name);
                        track.setName(name);
                        startPage(Constant.Pages.MEDIA_ALBUM, track);
                    } else if (Constant.Pages.MEDIA_GENRE.name().equals(type)) {
                        Track track = new Track();
                        track.setId(ids);
                        track.setName(name);
                        startPage(Constant.Pages.MEDIA_GENRE, track);
                    }
                }
            }
        });
    }

    /**
     * Callback that gets called when a query to the content resolver is complete.
     *
     * @param loader -
     * @param cursor of data
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // A null cursor is ignored, so the adapter keeps showing its previous rows.
        if (mAdapter != null && cursor != null) {
            //swap the new cursor in.  (The framework will take care of closing the
            //old cursor for us)
            mAdapter.swapCursor(cursor);
            Log.i("onLoadFinished", "" + cursor.getCount());
        }
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // Sort order
        String sortOrder = "type";

        // Limits the bookmark table to the three media types. Sorting by the type text puts
        // MEDIA_ALBUM rows first, then MEDIA_ARTIST, then MEDIA_GENRE.
        String selectionLocal = " type = ? OR type = ? OR type = ?";
        String[] selectionArgsLocal = {
                Constant.Pages.MEDIA_ALBUM.name(),
                Constant.Pages.MEDIA_ARTIST.name(),
                Constant.Pages.MEDIA_GENRE.name()
        };

        return new CursorLoader(getActivity(),
                // The bookmark URI
                MyProvider.BOOKMARK_URI,
                // The columns to return for each row
                null,
                // Selection criteria
                selectionLocal,
                // Selection arguments
                selectionArgsLocal,
                sortOrder);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }

    @Override
    public void filter(String charSequence) {
        //got filter from activity, pass to the adapter
        if (mAdapter != null) {
            Log.i("filter", "" + charSequence);
            // Runs asynchronously: the adapter's filter calls runQuery on a worker thread, and the
            // returned cursor replaces the adapter's current one.
            mAdapter.getFilter().filter(charSequence);
        }
    }

    /**
     * Queries the provider on the calling thread instead of through the loader. The partial name
     * is wrapped in % so it can match anywhere in the name: "roc" becomes "%roc%", which matches
     * "Hard Rock" because SQLite's LIKE ignores ASCII case by default. No sort order is passed, so
     * filtered rows need not stay grouped by type.
     */
    Cursor getNames(String partialName) {
        String selectionLocal = "name LIKE ? AND (" +
                "type = ?" + " OR " +
                "type = ?" + " OR " +
                "type = ?" + ")";

        String[] selectionArgsLocal = {"%" + partialName + "%",
                Constant.Pages.MEDIA_ALBUM.name(),
                Constant.Pages.MEDIA_ARTIST.name(),
                Constant.Pages.MEDIA_GENRE.name()
        };

        return (getActivity().getContentResolver().query(MyProvider.BOOKMARK_URI, null,
                selectionLocal, selectionArgsLocal, null));
    }
}
