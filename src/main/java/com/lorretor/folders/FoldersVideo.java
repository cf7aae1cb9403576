/*
 * Lists only the external-storage video entries whose IDs were passed to createInstance, newest
 * first. createInstance stores the IDs in the fragment arguments, onCreate copies them into mIds,
 * and getCursorLoader turns them into a MediaStore query.
 */
package com.lorretor.folders;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.model.Constant;
import com.lorretor.video.VideosMedia;

public class FoldersVideo extends VideosMedia {

    private String mIds;

    public static FoldersVideo createInstance(String ids) {
        FoldersVideo frag = new FoldersVideo();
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

        // With mIds "2,8" the selection becomes _id IN (2,8); the ID string is inserted as it is
        // and the null projection fetches all columns.
        String where = MediaStore.Video.Media._ID + " IN (" + mIds + ")";

        return new CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, where, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onDestroy() {
        // The later setAction overrides the constructor's action, so MainFolders receives
        // ACTION_MAIN_FOLDERS and brings back its type spinner, sort and filter.
        getActivity().sendBroadcast(
                new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS).setAction(
                        Constant.ACTION_MAIN_FOLDERS)
                        .putExtra("title", ""));
        super.onDestroy();
    }
}
