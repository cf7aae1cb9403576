/*
 * Builds the folder list for one media type on a background thread. It queries the matching
 * MediaStore table for each item's id and file path, then groups the items by parent directory
 * into FolderModel objects. Each folder gathers its item ids and paths and the on-disk sizes of
 * its files. It then takes the type, its full directory path and its last path segment as name.
 * Finally, the list is sorted according to MySettings.sortPositionFolder. The class has a private
 * constructor and only the static factory init.
 */
package com.lorretor.folders;

import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorretor.app.MySettings;
import com.lorretor.model.FolderModel;
import com.lorretor.model.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class FoldersLoader {
    protected static final String TAG = "FoldersLoader";

    private FoldersLoader() {
    }

    /**
     * Returns a new AsyncTaskLoader on each call. The caller must call forceLoad, because this
     * loader does not start loading by itself.
     */
    public static Loader<ArrayList<FolderModel>> init(final Context ctx, MediaType type) {
        return new AsyncTaskLoader<ArrayList<FolderModel>>(ctx) {
            @Override
            public ArrayList<FolderModel> loadInBackground() {
                // Default column names. Each case below sets them to match the table it queries,
                // so the reads after the switch find them in the projection.
                String data = MediaStore.Files.FileColumns.DATA, id = MediaStore.Files.FileColumns._ID;
                Cursor c = null;
                ContentResolver cr = ctx.getContentResolver();
                switch (type) {
                    case MUSIC:
                        data = MediaStore.Audio.AudioColumns.DATA;
                        id = MediaStore.Audio.AudioColumns._ID;
                        String[] proj = {id, data};
                        c = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                proj, null, null, null);
                        break;
                    case VIDEO:
                        data = MediaStore.Video.VideoColumns.DATA;
                        id = MediaStore.Video.VideoColumns._ID;
                        String[] proj2 = {id, data};
                        c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                proj2,
                                null,
                                null,
                                null);
                        break;
                    case PHOTO:
                        data = MediaStore.Images.Media.DATA;
                        id = MediaStore.Images.ImageColumns._ID;
                        String[] proj3 = {id, data};
                        c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                proj3,
                                null,
                                null,
                                null);
                        break;
                    // Uses the general files table filtered to MIME types starting with video,
                    // audio or image, which is the same filter as FilesMedia.
                    case ALL_TYPES:
                        String sel = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                                MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?";
                        String[] selArg = {
                                "video%",
                                "audio%",
                                "image%"};
                        data = MediaStore.Files.FileColumns.DATA;
                        id = MediaStore.Files.FileColumns._ID;
                        String[] proj4 = {id, data};
                        c = cr.query(MediaStore.Files.getContentUri("external"),
                                proj4,
                                sel,
                                selArg,
                                null);
                        break;
                }
                HashMap<String, FolderModel> map = new HashMap<>();

                if (c != null && c.moveToFirst()) {
                    do {
                        try {
                            String d = c.getString(c.getColumnIndex(data));
                            String i = c.getString(c.getColumnIndex(id));
                            // The folder key is the path up to the last separator. For example,
                            // "/sdcard/Music/a.mp3" is grouped under "/sdcard/Music". A null path
                            // or one with no separator throws here, and the catch below skips that
                            // row.
                            String name = d.substring(0, d.lastIndexOf(File.separator));
                            if (map.containsKey(name)) {
                                FolderModel fm = map.get(name);
                                fm.addId(i, d);
                                // File.length returns 0 for a file that is missing or unreadable,
                                // so such items add nothing to the folder size.
                                fm.addLength(new File(d).length());
                            } else {
                                FolderModel fm = new FolderModel();
                                fm.addId(i, d);
                                fm.addLength(new File(d).length());
                                map.put(name, fm);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                // The cursor is closed once all rows have been read, including when the query
                // returned no rows.
                if (c != null) {
                    c.close();
                }
                // HashMap order is unspecified, so the list order is arbitrary unless a sort below
                // applies.
                ArrayList<FolderModel> list = new ArrayList<>();
                for (Map.Entry<String, FolderModel> e : map.entrySet()) {
                    FolderModel val = e.getValue();
                    val.setType(type);
                    String key = e.getKey();
                    val.setData(key);
                    // The display name is the last segment of the directory path. For example,
                    // "/sdcard/Music" gives "Music".
                    String name = key.substring(key.lastIndexOf(File.separator) + 1, key.length());
                    val.setName(name);
                    list.add(val);
                }
                try {
                    // Sort orders by setting value: 0 and 1 sort by name, A to Z or Z to A,
                    // ignoring case. 2 and 3 sort by name length, ascending or descending. 4 and 5
                    // sort by getCount, ascending or descending. 6 and 7 sort by total size,
                    // ascending or descending. Any other value leaves the HashMap order.
                    // Collections.sort is stable, so ties keep their prior order.
                    switch (MySettings.sortPositionFolder) {
                        case 0:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return one.getName().compareToIgnoreCase(two.getName());
                                }
                            });
                            break;
                        case 1:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return two.getName().compareToIgnoreCase(one.getName());
                                }
                            });
                            break;
                        case 2:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    // Comparing boxed values avoids the overflow a subtraction
                                    // could cause. The same pattern is used in the count and size
                                    // comparators.
                                    return Integer.valueOf(one.getName().length()).compareTo(two.getName().length());
                                }
                            });
                            break;
                        case 3:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return Integer.valueOf(two.getName().length()).compareTo(one.getName().length());
                                }
                            });
                            break;
                        case 4:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return Integer.valueOf(one.getCount()).compareTo(two.getCount());
                                }
                            });
                            break;
                        case 5:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return Integer.valueOf(two.getCount()).compareTo(one.getCount());
                                }
                            });
                            break;
                        case 6:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return Long.valueOf(one.getLength()).compareTo(two.getLength());
                                }
                            });
                            break;
                        case 7:
                            Collections.sort(list, new Comparator<FolderModel>() {
                                @Override
                                public int compare(FolderModel one, FolderModel two) {
                                    return Long.valueOf(two.getLength()).compareTo(one.getLength());
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }
        };
    }
}
