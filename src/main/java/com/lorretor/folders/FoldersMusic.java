/*
 * Lists only the external-storage audio entries whose IDs were handed to createInstance, newest
 * first. The IDs travel through the fragment arguments into mIds in onCreate, and getCursorLoader
 * builds the MediaStore query from them.
 */
package com.lorretor.folders;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.model.Constant;
import com.lorretor.music.SongsMedia;

public class FoldersMusic extends SongsMedia {

    private String mIds;

    public static FoldersMusic createInstance(String ids) {
        FoldersMusic frag = new FoldersMusic();
        Bundle b = new Bundle();
        b.putString(Constant.EXTRA_INDEX, ids);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();

        if (arg != null) {
            mIds = arg.getString(Constant.EXTRA_INDEX);
        }
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {

        // The IDs are spliced into the selection as they are, so "4,9,15" gives _id IN (4,9,15);
        // the null projection returns every column.
        String where = MediaStore.Audio.Media._ID + " IN (" + mIds + ")";

        return new CursorLoader(getActivity(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, where, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onDestroy() {
        // setAction replaces the constructor's action, so MainFolders receives ACTION_MAIN_FOLDERS
        // and restores its spinner and its sort and filter buttons.
        getActivity().sendBroadcast(
                new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS).setAction(
                        Constant.ACTION_MAIN_FOLDERS)
                        .putExtra("title", ""));
        super.onDestroy();
    }

}
