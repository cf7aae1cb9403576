/*
 * Narrows ImagesMedia to the images of one folder. The id list from the arguments becomes an IN
 * clause on the images table, sorted newest first. When destroyed, it broadcasts an empty title
 * under ACTION_MAIN_FOLDERS.
 */
package com.lorretor.folders;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.image.ImagesMedia;
import com.lorretor.model.Constant;

public class FoldersImage extends ImagesMedia {
    private String mIds;

    public static FoldersImage createInstance(String ids) {
        FoldersImage frag = new FoldersImage();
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
    protected Loader<Cursor> getCursorLoader(int arg0, Bundle arg1) {
        // mIds is placed verbatim in the SQL. A list such as "7,9" gives "_id IN (7,9)", and no
        // selection arguments are bound.
        String where = MediaStore.Images.Media._ID + " IN (" + mIds + ")";
        return new CursorLoader(getActivity(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                where,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onDestroy() {
        // Sent before super.onDestroy, with an empty title under ACTION_MAIN_FOLDERS.
        getActivity().sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS)
                .setAction(Constant.ACTION_MAIN_FOLDERS)
                .putExtra("title", ""));
        super.onDestroy();
    }
}
