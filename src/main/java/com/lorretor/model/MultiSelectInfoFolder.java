/*
 * Selection of whole folders, which keeps its own FolderModel map and exposes the ids by merging
 * each folder's id map.
 */
package com.lorretor.model;

import java.util.HashMap;

public class MultiSelectInfoFolder extends MultiSelectInfo {

    /**
     * Private to this class and separate from the parent's mSelectedIds, so the inherited
     * setmSelectedIds has no effect on what getmSelectedIds returns here.
     */
    private HashMap<String, FolderModel> mSelectedIds;
    public HashMap<String, FolderModel> getmSelectedFolders() {
        // Created on first access, so callers never receive null.
        if (mSelectedIds == null)
            mSelectedIds = new HashMap<>();
        return mSelectedIds;
    }

    public void setmSelectedFolders(HashMap<String, FolderModel> selectedFolders) {
        this.mSelectedIds = selectedFolders;
    }

    @Override
    public HashMap<String, String> getmSelectedIds() {
        // A new map is built on every call, and keys that repeat across folders are taken from
        // whichever folder HashMap visits last.
        HashMap<String, String> result = new HashMap<>();
        HashMap<String, FolderModel> folders = getmSelectedFolders();
        for (FolderModel fm : folders.values()){
            HashMap<String, String> map = fm.getMap();
            result.putAll(map);
        }
        return result;
    }
}
