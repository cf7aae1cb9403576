/*
 * Static helpers that change media and app records through a ContentResolver: they delete and
 * rename files and their MediaStore rows, and they read and write the app's own provider tables
 * for favorites, playlists, search history and bookmarks. Favorite rows link a track_id to a
 * playlist_name and a type. Calls that add or remove favorite rows also update the favorite map
 * held by MyApp and broadcast ACTION_UPDATE_MAIN_FAVORITE, so that map and any listening screen
 * stay in step with the table. Some batch work runs on its own new thread. One method shows a
 * dialog or starts an activity, so it needs a Context that can show UI.
 */
package com.lorretor.db;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.layout.MoveToPlaylistBatchActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.FolderModel;
import com.lorretor.model.MediaType;
import com.lorretor.model.MultiSelectInfo;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static and the class keeps no fields of its own, so every read and write goes
 * through the caller's Context.
 */
public class MySql {
    /**
     * Returns false for a null or empty path and when no file exists there. Otherwise it returns
     * what File.delete reports, so a delete that fails also gives false.
     */
    private static boolean deleteFile(String mData) {
        boolean isSuccess = false;

        if (!TextUtils.isEmpty(mData)) {
            File file = new File(mData);
            if (file.exists()) {
                isSuccess = file.delete();
            }
        }

        return isSuccess;
    }

    /**
     * Deletes the file on disk first and touches the MediaStore row only if that succeeds. A file
     * that is already gone or cannot be deleted leaves the row and its favorite entries in place,
     * and the method returns false.
     */
    public static boolean removeMedia(final Context ctx, MediaType mediaType, String id, String data) {
        Uri uri = null;
        String idStr = null;
        // Picks the collection URI and id column for the media kind. ALL_TYPES uses the generic
        // external files collection, so a row of any media kind can be matched by its id.
        switch (mediaType) {
            case MUSIC:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                idStr = MediaStore.Audio.Media._ID;
                break;
            case VIDEO:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                idStr = MediaStore.Video.Media._ID;
                break;
            case PHOTO:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                idStr = MediaStore.Images.Media._ID;
                break;
            case ALL_TYPES:
                uri = MediaStore.Files.getContentUri("external");
                idStr = MediaStore.Files.FileColumns._ID;
                break;
            default:
                break;
        }

        boolean isSuccess = deleteFile(data);
        if (isSuccess) {
            // The id is joined straight into the selection, so it must be a plain row id. A count
            // of zero turns the result to false even though the file has already been deleted.
            int c = ctx.getContentResolver().delete(uri, idStr + "=" + id, null);
            if (c > 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }

            // A null playlist name makes removeFavorite drop the track from every playlist, not
            // just one.
            if (isSuccess) {
                // remove from favorite
                removeFavorite(ctx, id, null, mediaType.name());
            }
        }

        return isSuccess;
    }

    /**
     * Always writes the title column. When isRenameFile is set, it also renames the file inside
     * its own directory, keeps the extension, and writes the new path into the data column in the
     * same update.
     */
    public static boolean renameMedia(Context ctx, MediaType mediaType, String id, String title, String filename, String data, boolean isRenameFile) {
        boolean isSuccess = false;

        Uri uri = null;
        String idStr = null, titleStr = null, dataStr = null;
        switch (mediaType) {
            case MUSIC:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                idStr = MediaStore.Audio.Media._ID;
                titleStr = MediaStore.Audio.Media.TITLE;
                dataStr = MediaStore.Audio.Media.DATA;
                break;
            case VIDEO:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                idStr = MediaStore.Video.Media._ID;
                titleStr = MediaStore.Video.Media.TITLE;
                dataStr = MediaStore.Video.Media.DATA;
                break;
            case PHOTO:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                idStr = MediaStore.Images.Media._ID;
                titleStr = MediaStore.Images.Media.TITLE;
                dataStr = MediaStore.Images.Media.DATA;
                break;
            case ALL_TYPES:
                uri = MediaStore.Files.getContentUri("external");
                idStr = MediaStore.Files.FileColumns._ID;
                titleStr = MediaStore.Files.FileColumns.TITLE;
                dataStr = MediaStore.Files.FileColumns.DATA;
                break;
            default:
                break;
        }

        // Title and filename pass through cleanFilename only on this branch. The else branch
        // stores the title exactly as given.
        if (isRenameFile) {
            String dir = MyUtils.getFileDir(data);
            String format = MyUtils.getFileFormat(data);
            File from = new File(data);

            title = MyUtils.cleanFilename(title);
            filename = MyUtils.cleanFilename(filename);

            // For example, data /sdcard/Music/a.mp3 with filename b gives /sdcard/Music/b.mp3. If
            // that path already exists, the current millisecond time is added after an underscore,
            // so the rename does not target the existing file.
            File to = new File(dir + "/" + filename + "." + format);
            if (to.exists()) {
                to = new File(dir + "/" + filename + "_" + System.currentTimeMillis() + "." + format);
            }
            isSuccess = from.renameTo(to);

            // The provider update runs only after the file has moved. Once the rename succeeds,
            // the result stays true whatever count the update returns.
            if (isSuccess) {
                ContentValues values = new ContentValues();
                values.put(titleStr, title);
                values.put(dataStr, to.getAbsolutePath());
                int c = ctx.getContentResolver().update(uri, values, idStr + "=" + id, null);
                if (c > 0) {
                    isSuccess = true;
                }
            }
        } else {
            // Title-only change. The file stays where it is, and the result is simply whether the
            // update matched a row.
            ContentValues values = new ContentValues();
            values.put(titleStr, title);

            int c = ctx.getContentResolver().update(uri, values, idStr + "=" + id, null);
            if (c > 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * Audio-only variant. The mediaType argument is not read and the audio collection is always
     * used. Each non-empty title, artist or album is written, and the data path only when the file
     * rename succeeded, all in one update.
     */
    public static boolean renameMediaMusic(Context ctx, MediaType mediaType, String id, String title, String filename, String data, boolean isRenameFile, String artist, String album) {
        boolean isSuccess = false;

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String idStr = MediaStore.Audio.Media._ID;

        File to = null;
        // The file is renamed only when asked and a filename is given. Otherwise isSuccess stays
        // false here and the update count below decides the result.
        if (isRenameFile && !TextUtils.isEmpty(filename)) {
            Log.i("renameMediaMusic()", "" + filename);

            String dir = MyUtils.getFileDir(data);
            String format = MyUtils.getFileFormat(data);
            File from = new File(data);

            title = MyUtils.cleanFilename(title);
            filename = MyUtils.cleanFilename(filename);

            to = new File(dir + "/" + filename + "." + format);
            if (to.exists()) {
                to = new File(dir + "/" + filename + "_" + System.currentTimeMillis() + "." + format);
            }

            Log.i("renameMediaMusic()", "" + to.getAbsolutePath());
            Log.i("renameMediaMusic()", "" + from.getAbsolutePath());

            isSuccess = from.renameTo(to);

            Log.i("renameMediaMusic()", "" + isSuccess);
        }

        // isPass records whether any column was put. When nothing was put, the update is skipped
        // and the method returns false, unless the rename succeeded.
        boolean isPass = false;

        ContentValues values = new ContentValues();
        if (isSuccess && to != null) {
            values.put(MediaStore.Audio.Media.DATA, to.getAbsolutePath());
            isPass = true;
        }

        if (!TextUtils.isEmpty(title)) {
            values.put(MediaStore.Audio.Media.TITLE, title);
            isPass = true;
        }

        if (!TextUtils.isEmpty(artist)) {
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            isPass = true;
        }

        if (!TextUtils.isEmpty(album)) {
            values.put(MediaStore.Audio.Media.ALBUM, album);
            isPass = true;
        }

        if(isPass) {
            int c = ctx.getContentResolver().update(uri, values, idStr + "=" + id, null);
            // A successful rename keeps the result true whatever the count. Without a rename, the
            // matched row count alone decides it.
            if (!isSuccess) {
                if (c > 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Changes the stored track_name of favorite rows for this track. With no playlist name every
     * favorite row of the track is renamed, otherwise only the row in that playlist. Returns false
     * when no row matched.
     */
    public static boolean renameFavorite(Context ctx, Track track, String playlistName, String newTitle) {
        boolean isSuccess = true;

        ContentValues values = new ContentValues(1);
        values.put("track_name", newTitle);

        ContentResolver cr = ctx.getContentResolver();
        String selection = "track_id = ?";
        String[] selArg = {track.getId()};

        if (!TextUtils.isEmpty(playlistName)) {
            selection += " AND playlist_name = ?";
            selArg = new String[]{track.getId(), playlistName};
        }

        int res = cr.update(MyProvider.FAVORITE_URI, values, selection, selArg);
        if (res <= 0) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Renames the playlist row, then relabels the favorite rows that carried the old name, using
     * the same values and selection on both tables.
     */
    public static boolean renamePlaylist(Context ctx, String oldName, String name) {
        boolean isSuccess = true;

        if (name != null && name.length() > 0) {

            Uri uri = MyProvider.PLAYLIST_URI;
            ContentResolver cr = ctx.getContentResolver();

            ContentValues values = new ContentValues(1);
            values.put("playlist_name", name);

            String selection = "playlist_name = ?";
            String[] selArg = {oldName};

            // Favorites are relabeled only when the playlist row itself changed. The favorites
            // count is not read, so the result reflects the playlist table alone.
            int res = cr.update(uri, values, selection, selArg);
            if (res > 0) {
                uri = MyProvider.FAVORITE_URI;
                cr.update(uri, values, selection, selArg);
            }

            if (res <= 0) {
                isSuccess = false;
            }
        } else {
            // A null or empty new name returns false without any provider call.
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Deletes favorite rows for one track id: from every playlist when playlistName is empty,
     * otherwise only from that playlist. The mediaType argument is not part of the selection.
     */
    public static boolean removeFavorite(Context ctx, String id, String playlistName, String mediaType) {
        Uri uri = MyProvider.FAVORITE_URI;
        ContentResolver cr = ctx.getContentResolver();
        String selection = "track_id = ?";
        ArrayList<String> selArg = new ArrayList<>();
        selArg.add(id);

        if (!TextUtils.isEmpty(playlistName)) {
            selection += " AND playlist_name = ?";
            selArg.add(playlistName);
        }

        // selArg holds one or two entries, matching the number of placeholders in the selection.
        int res = cr.delete(uri, selection, selArg.toArray(new String[0]));
        // Only when a row was actually deleted is the id removed from MyApp's favorite map and the
        // refresh broadcast sent. A call that matches nothing changes neither.
        if (res > 0) {
            MyApp.getInstance().removeFromFavoriteMap(id);

            Intent intent = new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE);
            ctx.sendBroadcast(intent);
        }

        return res > 0;
    }

    /**
     * ids is a comma-separated list spliced into an IN clause, so "12,15,20" gives track_id IN
     * (12,15,20). The playlist and type filters are added as bound arguments only when present,
     * and ALL_TYPES means no type filter at all.
     */
    public static boolean removeFavoriteBatch(Context ctx, String ids, String playlistName, String mediaType) {
        Log.i("removeFavoriteBatch", ids);

        Uri uri = MyProvider.FAVORITE_URI;
        ContentResolver cr = ctx.getContentResolver();
        String selection = "track_id IN (" + ids + ")";
        ArrayList<String> selArg = new ArrayList<>();

        if (!TextUtils.isEmpty(playlistName)) {
            selection += " AND playlist_name = ?";
            selArg.add(playlistName);
        }

        if (!TextUtils.isEmpty(mediaType) && !MediaType.ALL_TYPES.name().equals(mediaType)) {
            selection += "  AND type = ?";
            selArg.add(mediaType);
        }

        int res = cr.delete(uri, selection, selArg.toArray(new String[0]));
        if (res > 0) {
            try {
                MyApp app = MyApp.getInstance();
                // Splitting on commas and trimming mirrors the IN list, so "12, 15" removes map
                // keys 12 and 15. A failure for one id is printed and the remaining ids still go
                // through.
                String[] array = ids.split(",");
                for (String s : array) {
                    try {
                        app.removeFromFavoriteMap(s.trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE);
            ctx.sendBroadcast(intent);
        }

        return res > 0;
    }

    /**
     * Deletes the playlist row and, only if one existed, every favorite row filed under that name,
     * so its tracks leave favorites too. An empty name returns false without any query.
     */
    public static boolean removePlaylist(Context ctx, String playlistName) {
        boolean isSuccess = false;

        if (!TextUtils.isEmpty(playlistName)) {
            Uri uri = MyProvider.PLAYLIST_URI;
            ContentResolver cr = ctx.getContentResolver();
            String selection = "playlist_name = ? ";
            String[] selArg = {playlistName};

            int res = cr.delete(uri, selection, selArg);
            if (res > 0) {
                uri = MyProvider.FAVORITE_URI;
                // The result of the favorites delete is not read. Success depends on the playlist
                // delete alone.
                cr.delete(uri, selection, selArg);
            }

            if (res > 0) {
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * Deletes the playlist but keeps its favorite rows, setting their playlist_name to an empty
     * string, so the tracks stay favorites without belonging to a playlist.
     */
    public static boolean removePlaylistWithoutElements(Context ctx, String playlistName) {
        boolean isSuccess = false;

        if (!TextUtils.isEmpty(playlistName)) {
            Uri uri = MyProvider.PLAYLIST_URI;
            ContentResolver cr = ctx.getContentResolver();
            String selection = "playlist_name = ? ";
            String[] selArg = {playlistName};

            // This queries the playlist table with the same selection, so found is true when a
            // playlist row of that name existed.
            Cursor c = cr.query(uri, null, selection, selArg, null);
            // read before the playlist row is deleted
            boolean found = c != null && c.moveToFirst();
            int res = cr.delete(uri, selection, selArg);
            if (res > 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }

            // The same update runs once for each matching playlist row. isSuccess is overwritten
            // on every pass, so the value returned is that of the last update, not of the playlist
            // delete.
            if (found) {
                try {
                    do {
                        uri = MyProvider.FAVORITE_URI;

                        ContentValues values = new ContentValues();
                        values.put("playlist_name", "");

                        res = cr.update(uri, values, selection, selArg);
                        if (res > 0) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } while (c.moveToNext());
                } catch (Exception e) {
                }
            }
            // The cursor is closed whenever the query returned one, including when no row was
            // found.
            if (c != null) {
                c.close();
            }
        }

        return isSuccess;
    }

    /**
     * Returns true only when the provider hands back a row URI. An insert that returns null or
     * throws gives false.
     */
    public static boolean createPlaylist(Context ctx, String playlistName) {
        boolean isSuccess = false;

        Uri uri = null;
        ContentResolver cr = ctx.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);

        try {
            uri = cr.insert(MyProvider.PLAYLIST_URI, values);
            if (uri != null) {
                isSuccess = true;
            }
        } catch (Exception e) {
        }

        return isSuccess;
    }

    /**
     * The insert runs on a new thread, so the caller never waits, and neither a result nor an
     * error comes back to it.
     */
    public static void saveSearchQuery(final Context ctx, final String query) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Uri uri = MyProvider.SEARCH_URI;
                    ContentResolver cr = ctx.getContentResolver();

                    ContentValues values = new ContentValues(1);
                    values.put("title", query);
                    cr.insert(uri, values);
                } catch (Exception e) {
                }
            }
        });
        t.start();
    }

    /**
     * Batch delete on a background thread. The selection map's keys are row ids and its values are
     * file paths. The ids are joined into one IN clause, the MediaStore rows are deleted, and only
     * after that are the files removed from disk.
     */
    public static void removeMedia(final Context ctx, final MultiSelectInfo info) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                Uri uri = null;
                try {
                    MediaType mediaType = info.getmMediaType();
                    // The generic _ID name is the same _id column in the audio, video and image
                    // collections, so one selection fits whichever URI is chosen below.
                    String idStr = MediaStore.Files.FileColumns._ID;
                    HashMap<String, String> set = info.getmSelectedIds();
                    StringBuilder sb = new StringBuilder();
                    // For example, keys 3, 7 and 9 give "3,7,9", because the counter skips the
                    // comma after the last key. An empty map gives an empty list.
                    int setSize = set.size(), contador = 0;
                    for (String str : set.keySet()) {
                        contador++;
                        sb.append(str);
                        if (contador != setSize) {
                            sb.append(",");
                        }
                    }
                    String ids = sb.toString();

                    Log.i("removeMedia", "" + ids);

                    String selection = idStr + " IN (" + ids + ")";
                    boolean isFavorite = info.ismIsFavorite();
                    // In a favorite list, the favorite rows are removed before the media delete,
                    // filtered by the list's playlist name and type.
                    if(isFavorite) {
                        MySql.removeFavoriteBatch(ctx, ids, info.getmPlaylistName(), mediaType.name());
                    }

                    switch (mediaType) {
                        case MUSIC:
                            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case VIDEO:
                            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case PHOTO:
                            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case ALL_TYPES:
                            uri = MediaStore.Files.getContentUri("external");
                            break;
                        default:
                            break;
                    }

                    int cnt = ctx.getContentResolver().delete(uri, selection, null);
                    // Files are deleted only when at least one row was removed. The result of each
                    // file delete is ignored.
                    if (cnt > 0) {
                        for (String file : set.values()) {
                            deleteFile(file);
                        }

                        if(isFavorite) {
                            // removeFavoriteBatch runs a second time here with the same arguments,
                            // now that the media rows are gone.
                            MySql.removeFavoriteBatch(ctx, ids, info.getmPlaylistName(), mediaType.name());
                        }

                        Intent updateMain = new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS);
                        // setAction replaces the action given in the constructor, so the broadcast
                        // goes out with ACTION_UPDATE_FOLDERS only.
                        updateMain.setAction(Constant.ACTION_UPDATE_FOLDERS);
                        ctx.sendBroadcast(updateMain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Handles the multi-select favorite action. In a favorite list it asks for confirmation and
     * then removes the selected ids from favorites. Elsewhere it opens MoveToPlaylistBatchActivity
     * with the selected ids and media type. Any failure is printed and the action is dropped.
     */
    public static void removeAddFavoriteBatch(final Context ctx, final MultiSelectInfo info) {
        try {
            String idStr = MediaStore.Files.FileColumns._ID;

            final MediaType mediaType = info.getmMediaType();
            final HashMap<String, String> set = info.getmSelectedIds();
            StringBuilder sb = new StringBuilder();
            int setSize = set.size(), contador = 0;
            for (String str : set.keySet()) {
                contador++;
                sb.append(str);
                if (contador != setSize) {
                    sb.append(",");
                }
            }
            final String ids = sb.toString();

            Log.i("removeMedia", "" + ids);

            final String selection = idStr + " IN (" + ids + ")";

            boolean isFavorite = info.ismIsFavorite();
            if (isFavorite) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                String remove = ctx.getString(R.string.remove_from_favorite);
                builder.setTitle(remove);
                // The message is the remove text, the number of selected items and the items
                // label; three selections put 3 between the two texts.
                builder.setMessage(remove + " " + set.size() + " " + ctx.getString(R.string.items) + " ?");
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // After OK the removal runs off the UI thread. Cancel only
                                // dismisses the dialog and changes nothing.
                                removeFavoriteBatch(ctx.getApplicationContext(), ids, info.getmPlaylistName(), mediaType.name());
                            }
                        }).start();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            } else {
                // Only the map keys, the row ids, are sent to the activity. The file paths in the
                // values are not passed on.
                ArrayList<String> list = new ArrayList<>();
                for (String key : set.keySet()) {
                    list.add(key);
                }
                ctx.startActivity(new Intent(ctx, MoveToPlaylistBatchActivity.class).putExtra(Constant.EXTRA_TRACK, list).putExtra(Constant.EXTRA_TYPE, mediaType.name()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves every favorite row of this track to the new playlist name, whichever playlist it was
     * in before. It returns true and broadcasts only when at least one row changed. An exception
     * gives false.
     */
    public static boolean moveToPlaylist(Context ctx, Track track, String newPlaylistName) {
        boolean isSuccess = false;

        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", newPlaylistName);

        String selection = "track_id = ?";
        String[] selArg = new String[]{
                track.getId()
        };

        try {
            int res = cr.update(MyProvider.FAVORITE_URI, values, selection, selArg);
            if (res > 0) {
                Intent intent = new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE);
                ctx.sendBroadcast(intent);
            }

            if (res > 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
        }

        return isSuccess;
    }

    /**
     * selectedItems is a comma-separated id list spliced into the IN clause. The type argument
     * does not enter the selection.
     */
    public static boolean moveToPlaylistBatch(Context ctx, String selectedItems, String type, String newPlaylistName) {
        boolean isSuccess = false;

        ContentResolver cr = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", newPlaylistName);

        String selection = "track_id IN (" + selectedItems + ")";

        try {
            int res = cr.update(MyProvider.FAVORITE_URI, values, selection, null);
            if (res > 0) {
                Intent intent = new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE);
                ctx.sendBroadcast(intent);
            }

            if (res > 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
        }

        return isSuccess;
    }

    /**
     * Inserts one favorite row per track id and returns how many inserts produced a URI. An insert
     * that throws is skipped and not counted, so a partly failed batch still returns its count. A
     * single broadcast goes out at the end if any row went in.
     */
    public static int addToPlaylistBatch(Context ctx, List<String> tracks, String playlistName, String type) {
        int count = 0;
        ContentResolver cr = ctx.getContentResolver();

        for (String trackId : tracks) {
            try {
                ContentValues cv = new ContentValues(3);
                cv.put("track_id", trackId);
                cv.put("playlist_name", playlistName);

                // Fills the type column, looking up the real media kind when the list holds mixed
                // types.
                setMimeType(cr, cv, trackId, type);

                boolean isSuccess = cr.insert(MyProvider.FAVORITE_URI, cv) != null;
                if (isSuccess) {
                    count++;
                    // The map is updated for each inserted id, so it only gains ids that actually
                    // reached the table.
                    MyApp.getInstance().addToFavoriteMap(trackId);
                }
            } catch (Exception ex) {
            }
        }

        if (count > 0) {
            Intent intent = new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE);
            ctx.sendBroadcast(intent);
        }

        return count;
    }

    // For mixed lists the stored type is derived from the file's MIME type
    private static void setMimeType(ContentResolver cr, ContentValues values, String id, String typeCurrent) {
        // Only ALL_TYPES triggers the lookup; any other type is stored as given. For example,
        // ALL_TYPES with MIME video/mp4 stores VIDEO, and text/plain stores ALL_TYPES. A missing
        // row or an empty MIME type falls back to typeCurrent.
        if (MediaType.ALL_TYPES.name().equals(typeCurrent)) {
            String[] columns = {MediaStore.Files.FileColumns.MIME_TYPE};
            // The id must parse as a long to build the single-row URI. Long.valueOf throws
            // NumberFormatException otherwise.
            Uri uri = MediaStore.Files.getContentUri("external", Long.valueOf(id).longValue());
            Cursor c = cr.query(uri, columns, null, null, null);
            if (c != null && c.moveToFirst()) {
                String mimeType = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

                Log.i("setMimeType()", "" + typeCurrent);
                Log.i("setMimeType()", "" + mimeType);

                if (TextUtils.isEmpty(mimeType)) {
                    values.put("type", typeCurrent);
                } else if (mimeType.startsWith("video/")) {
                    values.put("type", MediaType.VIDEO.name());
                } else if (mimeType.startsWith("audio/")) {
                    values.put("type", MediaType.MUSIC.name());
                } else if (mimeType.startsWith("image/")) {
                    values.put("type", MediaType.PHOTO.name());
                } else {
                    values.put("type", MediaType.ALL_TYPES.name());
                }
            } else {
                values.put("type", typeCurrent);
            }
            if (c != null) {
                c.close();
            }
        } else {
            values.put("type", typeCurrent);
        }
    }

    /**
     * Single-track form of addToPlaylistBatch. The track's own type decides the type column, and a
     * successful insert also updates the favorite map and broadcasts.
     */
    public static boolean addToPlaylist(Context ctx, Track track, String playlistName) {
        boolean isSuccess = false;

        ContentResolver cr = ctx.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        values.put("track_id", track.getId());

        String typeCurrent = track.getType();
        Log.i("addToPlaylist()", "" + typeCurrent);

        setMimeType(cr, values, track.getId(), typeCurrent);

        try {
            Uri uri = cr.insert(MyProvider.FAVORITE_URI, values);
            if (uri != null) {
                MyApp.getInstance().addToFavoriteMap(track.getId());

                Intent intent = new Intent(Constant.ACTION_UPDATE_MAIN_FAVORITE);
                ctx.sendBroadcast(intent);

                isSuccess = true;
            }
        } catch (Exception e) {
        }

        return isSuccess;
    }

    /**
     * Finds the files-collection row whose data column equals the new path and rewrites favorite
     * rows from the old track id to that row's id, so the favorites follow the moved file. Nothing
     * is returned. When no row has that path nothing changes, and errors are only printed.
     */
    public static void updateFavoriteAfterMovedToFolder(final Activity ctx, Track track, String data) {
        final ContentResolver cr = ctx.getContentResolver();

        try {
            String selection = MediaStore.MediaColumns.DATA + " = ?";
            String[] selArg = {data + ""};
            Cursor c = cr.query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns._ID}, selection, selArg, null);
            if (c != null && c.moveToFirst()) {
                String newId = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns._ID));

                ContentValues values = new ContentValues();
                values.put("track_id", newId + "");

                String where = "track_id = ?";
                String[] selectionArg = {track.getId() + ""};
                cr.update(MyProvider.FAVORITE_URI, values, where, selectionArg);
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bookmarks are matched by track name and page type, not by id, and any matching row counts. A
     * null cursor gives false.
     */
    public static boolean checkIfBookmarkExist(Activity ctx, Constant.Pages mPage, Track track) {
        boolean b = false;

        ContentResolver cr = ctx.getContentResolver();

        String selection = "name = ? AND type = ?";
        String[] selArg = {track.getName(), mPage.name()};

        Cursor c = cr.query(MyProvider.BOOKMARK_URI, null, selection, selArg, null);
        if (c != null) {
            if (c.getCount() > 0) {
                b = true;
            }
            c.close();
        }

        return b;
    }

    /**
     * Folder bookmarks are keyed by the folder's data path, stored in the id column. The folder's
     * media type is mapped to a FOLDER_ page name. A type outside the four checked here leaves
     * typeDb as an empty string.
     */
    public static boolean checkIfBookmarkFolderExist(Activity ctx, FolderModel fm) {
        boolean b = false;

        String typeFolder = fm.getType().name();
        String typeDb = "";
        if (MediaType.MUSIC.name().equals(typeFolder)) {
            typeDb = Constant.Pages.FOLDER_MUSIC.name();
        } else if (MediaType.VIDEO.name().equals(typeFolder)) {
            typeDb = Constant.Pages.FOLDER_VIDEO.name();
        } else if (MediaType.PHOTO.name().equals(typeFolder)) {
            typeDb = Constant.Pages.FOLDER_IMAGE.name();
        } else if (MediaType.ALL_TYPES.name().equals(typeFolder)) {
            typeDb = Constant.Pages.FOLDER_ALL.name();
        }

        ContentResolver cr = ctx.getContentResolver();

        String selection = "id = ? AND type = ?";
        String[] selArg = {fm.getData(), typeDb};

        Cursor c = cr.query(MyProvider.BOOKMARK_URI, null, selection, selArg, null);
        if (c != null) {
            if (c.getCount() > 0) {
                b = true;
            }
            c.close();
        }

        return b;
    }

    /**
     * Inserts without looking for an existing row; checkIfBookmarkExist matches on the same name
     * and type pair. Appending "" turns a null name or id into the text null.
     */
    public static boolean addToBookmark(Activity ctx, Constant.Pages mPage, Track track) {
        boolean isSuccess = false;

        ContentResolver cr = ctx.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("name", track.getName() + "");
        values.put("id", track.getId() + "");
        values.put("type", mPage.name());

        if (cr.insert(MyProvider.BOOKMARK_URI, values) != null) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Stores the folder path in id and the folder's id list in other. It uses the same type
     * mapping as checkIfBookmarkFolderExist, so the check finds rows written here.
     */
    public static boolean addToBookmarkFolder(Activity ctx, FolderModel fm) {
        boolean isSuccess = false;

        ContentResolver cr = ctx.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("name", "" + fm.getName());
        values.put("id", "" + fm.getData());

        String type = fm.getType().name();
        String typeDb = "";
        if (MediaType.MUSIC.name().equals(type)) {
            typeDb = Constant.Pages.FOLDER_MUSIC.name();
        } else if (MediaType.VIDEO.name().equals(type)) {
            typeDb = Constant.Pages.FOLDER_VIDEO.name();
        } else if (MediaType.PHOTO.name().equals(type)) {
            typeDb = Constant.Pages.FOLDER_IMAGE.name();
        } else if (MediaType.ALL_TYPES.name().equals(type)) {
            typeDb = Constant.Pages.FOLDER_ALL.name();
        }

        values.put("type", "" + typeDb);
        values.put("other", "" + fm.getIds());

        if (cr.insert(MyProvider.BOOKMARK_URI, values) != null) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Deletes by the type and name pair that addToBookmark stores. Returns true only when at least
     * one row was removed.
     */
    public static boolean removeFromBookmark(Context ctx, String categoryType, String title) {
        ContentResolver cr = ctx.getContentResolver();

        String where = "type = ? AND name = ?";
        String[] selArg = {categoryType, title};

        int c = cr.delete(MyProvider.BOOKMARK_URI, where, selArg);
        if (c > 0) {
            return true;
        }

        return false;
    }

    /**
     * id here is the folder path that addToBookmarkFolder saved in the id column, and categoryType
     * is one of its FOLDER_ page names.
     */
    public static boolean removeFromBookmarkFolder(Context ctx, String categoryType, String id) {
        ContentResolver cr = ctx.getContentResolver();

        String where = "type = ? AND id = ?";
        String[] selArg = {categoryType, id};

        int c = cr.delete(MyProvider.BOOKMARK_URI, where, selArg);
        if (c > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when the track has no favorite row or the cursor is null. Otherwise it returns
     * a Track built from a favorite row, whose name field holds the playlist name rather than a
     * title.
     */
    public static Track isFavorite(Activity ctx, String id) {
        Track track = null;

        ContentResolver cr = ctx.getContentResolver();

        String selection = "track_id = ?";
        String[] selArg = {id};

        Cursor c = cr.query(MyProvider.FAVORITE_URI, null, selection, selArg, null);
        if (c != null) {
            if (c.getCount() > 0) {
                // When the track sits in several playlists, only the first row the cursor returns
                // is used.
                if (c.moveToFirst()) {
                    String oldId = c.getString(c.getColumnIndex("track_id"));
                    String playlist_name = c.getString(c.getColumnIndex("playlist_name"));
                    String type = c.getString(c.getColumnIndex("type"));

                    track = new Track();
                    track.setId(oldId);
                    track.setName(playlist_name);
                    track.setType(type);
                }
            }

            c.close();
        }

        return track;
    }
}
