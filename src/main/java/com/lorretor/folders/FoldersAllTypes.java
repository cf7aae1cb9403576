/*
 * Shows the media files of one folder by reusing FilesMedia's list, tap handling and filter. Only
 * the query is replaced: it is limited to the ids passed in and sorted newest first. When
 * destroyed, it broadcasts an empty title under ACTION_MAIN_FOLDERS.
 */
package com.lorretor.folders;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.files.FilesMedia;
import com.lorretor.model.Constant;

public class FoldersAllTypes extends FilesMedia {
    /**
     * Id list taken from the arguments. onCreate sets it before the loader is created in
     * onCreateView.
     */
    private String mIds;

    public static FoldersAllTypes createInstance(String ids) {
        FoldersAllTypes frag = new FoldersAllTypes();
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
        // mIds is pasted verbatim inside IN (...), so it must be a comma-separated list of ids.
        // For example, "12,15,40" gives "_id IN (12,15,40)". Rows without a MIME type are left
        // out.
        String where = MediaStore.Files.FileColumns._ID+" IN ("+mIds+")";
        String sel = MediaStore.Files.FileColumns.MIME_TYPE+" IS NOT NULL AND "+where;
        return new CursorLoader(getActivity(),
                MediaStore.Files.getContentUri("external"),
                null,
                sel,
                null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }
    @Override
    public void onDestroy() {
        // Sent before super.onDestroy. The empty title under ACTION_MAIN_FOLDERS signals that the
        // folder page is going away.
        getActivity().sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS)
                .setAction(Constant.ACTION_MAIN_FOLDERS)
                .putExtra("title", ""));
        super.onDestroy();
    }
}
