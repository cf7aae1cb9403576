/*
 * Shows bookmark rows whose type is one of the four folder types, and when one is tapped it opens
 * the folder page built from that row's other column. onCreateView finds the grid and then calls
 * initList, which needs the grid to attach an adapter with no cursor, a filter provider and a
 * click handler, and which restarts the loader. The loaded cursor arrives through onLoadFinished.
 * Text from filter goes through the adapter's filter on a worker thread to getNames, which queries
 * the provider directly with a LIKE pattern plus the same four types and hands back the cursor
 * that replaces the adapter's rows.
 */
package com.lorretor.bookmarks;

import android.app.Fragment;
import android.content.CursorLoader;
import android.content.Intent;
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
import com.lorretor.adapter.BookmarksFolderCursorAdapter;
import com.lorretor.base.DBFragment;
import com.lorretor.db.MyProvider;
import com.lorretor.folders.FoldersAllTypes;
import com.lorretor.folders.FoldersImage;
import com.lorretor.folders.FoldersMusic;
import com.lorretor.folders.FoldersVideo;
import com.lorretor.model.Constant;

/**
 * Lists bookmarked folders.
 * */
public class BookmarksFolder extends DBFragment {
    /**
     * Loader key computed from the hash of a fixed string. restartLoader reuses it, so calling
     * initList again replaces the earlier loader under this key.
     */
    protected static int LOADER_ID = "BookmarksFolder".hashCode();

    private BookmarksFolderCursorAdapter mAdapter;

    /**
     * initialize the content to be displayed in the list view
     */
    protected void initList() {
        //the name of column in db
        String[] uiBindFrom = {"name"};

        //the id of xml layout of row
        int[] uiBindTo = {R.id.title};

        // The adapter starts with a null cursor and stays empty until onLoadFinished swaps in the
        // loaded rows. Only the name column is bound, and it goes into the title view.
        mAdapter = new BookmarksFolderCursorAdapter(
                getActivity(), R.layout.row_bookmarks, null, uiBindFrom, uiBindTo);

        //adding filter to adapter
        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // A null constraint is treated as empty. getNames turns it into %%, which matches
                // every folder bookmark whose name is not null.
                String partialItemName = "";
                if (constraint != null) {
                    partialItemName = constraint.toString();
                }
                return getNames(partialItemName);
            }
        });

        grid.setAdapter(mAdapter);
        grid.setTextFilterEnabled(true);

        // Restarted only after mAdapter exists, because onLoadFinished drops results while it is
        // null.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //Get the cursor pointing to the correct row in the database
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);

                //getting requested field
                String ids = "" + cursor.getString(cursor.getColumnIndex("id"));
                // ids above comes from string concatenation, so a null id column would become the
                // text "null". It is not used by this handler.
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String other = cursor.getString(cursor.getColumnIndex("other"));

                Fragment frag = null;
                // Both type and other must be non-empty; otherwise the tap is ignored. other is
                // passed to the chosen folder fragment's createInstance and, after that, to
                // addPageContainer.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(other)) {
                    if (Constant.Pages.FOLDER_MUSIC.name().equals(type)) {
                        frag = FoldersMusic.createInstance(other);
                    } else if (Constant.Pages.FOLDER_VIDEO.name().equals(type)) {
                        frag = FoldersVideo.createInstance(other);
                    } else if (Constant.Pages.FOLDER_IMAGE.name().equals(type)) {
                        frag = FoldersImage.createInstance(other);
                    } else if (Constant.Pages.FOLDER_ALL.name().equals(type)) {
                        frag = FoldersAllTypes.createInstance(other);
                    }
                    // frag stays null for any type outside the four folder types, and in that case
                    // neither the broadcast nor the page change happens.
                    if (frag != null) {
                        // Sent before the page is added. It carries the bookmark's name as title
                        // and hide_bookmark set to true.
                        getActivity().sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS)
                                .setAction(Constant.ACTION_BASE_FOLDERS)
                                .putExtra("title", name)
                                .putExtra("hide_bookmark", true));
                        addPageContainer(frag, other);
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

        // A null cursor is ignored, so the previous rows remain visible.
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

        // Restricts the bookmark table to the four folder types. Sorting by the type text orders
        // the rows FOLDER_ALL, FOLDER_IMAGE, FOLDER_MUSIC, then FOLDER_VIDEO.
        String selectionLocal = " type = ?" +
                " OR type = ?" +
                " OR type = ?" +
                " OR type = ?";

        String[] selectionArgsLocal = {
                Constant.Pages.FOLDER_MUSIC.name(),
                Constant.Pages.FOLDER_VIDEO.name(),
                Constant.Pages.FOLDER_IMAGE.name(),
                Constant.Pages.FOLDER_ALL.name()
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
        // grid has to be assigned before initList, which attaches the adapter and click listener
        // to it.
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }

    @Override
    public void filter(String charSequence) {
        //got filter from activity, pass to the adapter
        if (mAdapter != null) {
            Log.i("filter", "" + charSequence);
            // The filter runs asynchronously: runQuery in initList calls getNames on a worker
            // thread, and the cursor it returns replaces the adapter's current one.
            mAdapter.getFilter().filter(charSequence);
        }
    }

    /**
     * Queries the provider on the calling thread, bypassing the loader. The partial name is
     * wrapped in %, so "mus" becomes "%mus%" and matches any name containing it; ASCII case is
     * ignored by SQLite's default LIKE. No sort order is passed, so filtered rows can come back in
     * a different order from the loaded list.
     */
    Cursor getNames(String partialName) {
        String selectionLocal = "name LIKE ? AND (" +
                "type = ?" + " OR " +
                "type = ?" + " OR " +
                "type = ?" + " OR " +
                "type = ?" + ")";

        String[] selectionArgsLocal = {
                "%" + partialName + "%",
                Constant.Pages.FOLDER_MUSIC.name(),
                Constant.Pages.FOLDER_VIDEO.name(),
                Constant.Pages.FOLDER_IMAGE.name(),
                Constant.Pages.FOLDER_ALL.name()
        };

        return (getActivity().getContentResolver().query(MyProvider.BOOKMARK_URI, null,
                selectionLocal, selectionArgsLocal, null));
    }
}
