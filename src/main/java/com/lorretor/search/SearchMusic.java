/*
 * Shows music search results. createInstance stores the query in the arguments bundle and onCreate
 * reads it back into mQuery. getCursorLoader loads external audio whose title contains the query,
 * sorted by getSortMusic.
 */
package com.lorretor.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.model.Constant;
import com.lorretor.music.SongsMedia;

public class SearchMusic extends SongsMedia {
    /**
     * With no arguments the pattern becomes "%%", which matches every track.
     */
    private String mQuery = "";

    public static SearchMusic createInstance(String query) {
        SearchMusic frag = new SearchMusic();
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
        String where = MediaStore.Audio.Media.TITLE + " LIKE ?";
        // Example: query "love" gives "%love%", matching any title containing "love"; a null
        // projection returns all columns.
        String[] selArg = {"%" + mQuery + "%"};
        return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, selArg, getSortMusic());
    }

}
