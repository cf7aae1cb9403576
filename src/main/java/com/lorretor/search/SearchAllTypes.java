/*
 * Shows all-files search results. createInstance stores the query in the arguments bundle and
 * onCreate copies it into mQuery. getCursorLoader then loads rows from the external Files
 * collection whose MIME type starts with video, audio or image and whose title contains the query,
 * sorted by getSortFiels.
 */
package com.lorretor.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.files.FilesMedia;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;

public class SearchAllTypes extends FilesMedia {
    /**
     * With no arguments the pattern becomes "%%", which matches every title.
     */
    private String mQuery = "";

    public static SearchAllTypes createInstance(String query) {
        SearchAllTypes frag = new SearchAllTypes();
        Bundle b = new Bundle();
        b.putString(Constant.EXTRA_QUERY, query);
        frag.setArguments(b);
        return frag;
    }

    @Override
    protected MediaType getType() {
        return MediaType.ALL_TYPES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            mQuery = arg.getString(Constant.EXTRA_QUERY);
        }
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int loaderId, Bundle args) {
        // The parentheses group the three MIME alternatives so the title condition applies to all
        // of them. Example: query "beach" binds "video%", "audio%", "image%", "%beach%" to the
        // placeholders in order.
        String filter = "( "
                + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?) AND "
                + MediaStore.Files.FileColumns.TITLE + " LIKE ?";
        String[] selArg = {"video%", "audio%", "image%", "%" + mQuery + "%"};
        // A null projection requests every column of the collection.
        return new CursorLoader(getActivity(), MediaStore.Files.getContentUri("external"), null, filter, selArg, getSortFiels());
    }
}
