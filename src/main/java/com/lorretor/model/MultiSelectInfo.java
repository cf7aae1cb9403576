/*
 * Holds the state of one multi-selection: the selected ids, the media kind, a favorite flag, a
 * playlist name and a folder flag, each read and written through plain accessors with no checks.
 */
package com.lorretor.model;

import java.util.HashMap;

public class MultiSelectInfo {
    /**
     * Stays null until it is set, and the setter stores the caller's map reference, so later
     * changes the caller makes to that map show up here.
     */
    private HashMap<String, String> mSelectedIds;
    private MediaType mMediaType;
    private boolean mIsFavorite;
    private String mPlaylistName;
    private boolean isFolder;

    public String getmPlaylistName() {
        return mPlaylistName;
    }

    public void setmPlaylistName(String mPlaylistName) {
        this.mPlaylistName = mPlaylistName;
    }

    public boolean ismIsFavorite() {
        return mIsFavorite;
    }

    public void setmIsFavorite(boolean mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }

    public HashMap<String, String> getmSelectedIds() {
        return mSelectedIds;
    }

    public void setmSelectedIds(HashMap<String, String> mSelectedIds) {
        this.mSelectedIds = mSelectedIds;
    }

    public MediaType getmMediaType() {
        return mMediaType;
    }

    public void setmMediaType(MediaType mMediaType) {
        this.mMediaType = mMediaType;
    }

    @Override
    public String toString() {
        // Reads the ids through getmSelectedIds(), so subclasses that override it change the
        // output; isFolder is not printed.
        return "MultiSelectInfo [mMediaType=" + getmMediaType()
                + "mPlaylistName=" + mPlaylistName + ", mIsFavorite="
                + mIsFavorite + ", mSelectedIds=" + getmSelectedIds() + "]";
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }
}
