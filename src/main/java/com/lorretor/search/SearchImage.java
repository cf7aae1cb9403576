/*
 * Shows image search results. createInstance stores the query in the arguments bundle and onCreate
 * reads it back into mQuery. getCursorLoader loads external images whose title contains the query,
 * sorted by getSortImages.
 */
package com.lorretor.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.image.ImagesMedia;
import com.lorretor.model.Constant;

public class SearchImage extends ImagesMedia {
    /**
     * With no arguments the pattern becomes "%%", which matches every image.
     */
    private String mQuery = "";

    public static SearchImage createInstance(String query) {
        SearchImage frag = new SearchImage();
        Bundle b = new Bundle();
        b.putString(Constant.EXTRA_QUERY, query);
        frag.setArguments(b);
        return frag;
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
        String where = MediaStore.Images.Media.TITLE + " LIKE ?";
        // Example: query "cat" gives "%cat%", matching titles such as "my cat 2".
        String[] selArg = {"%" + mQuery + "%"};
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, selArg, getSortImages());
    }


}
