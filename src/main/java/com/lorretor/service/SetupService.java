/*
 * Rebuilds the app's in-memory favorites set and fills two thumbnail caches in the background, on
 * the IntentService worker thread. Each handled intent first reloads track ids from the favorites
 * provider into MyApp. It then writes a PNG frame for every video into the private "covers"
 * directory, and stores a cover for every music track through CachUtil. Track covers come from
 * album art or, failing that, from a downloaded artist image. Finally it broadcasts
 * ACTION_UPDATE_PLAYING_ROW. A static flag skips intents while a scan is marked running, and a
 * failure map shared with MyImageUtil stops thumbnails that already failed from being retried.
 */
package com.lorretor.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lorretor.app.MyApp;
import com.lorretor.app.MySettings;
import com.lorretor.db.MyProvider;
import com.lorretor.model.Constant;
import com.lorretor.util.CachUtil;
import com.lorretor.util.LastFMApi;
import com.lorretor.util.MyImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SetupService extends IntentService {

    public static final String ACTION_SCAN_DONE = "com.lorretor.service.ACTION_SCAN_DONE";
    public static final String ACTION_SCAN_ABORT = "com.lorretor.service.ACTION_SCAN_ABORT";
    public static final String BROADCAST_MAIN = "com.lorretor.service.BROADCAST_MAIN";

    private static final String TAG = "SetupService";
    /**
     * Static, so it is shared by every instance and read through isRunning(); onHandleIntent sets
     * it around a scan and onDestroy clears it again.
     */
    protected static AtomicBoolean sIsRunning = new AtomicBoolean();

    /**
     * Used by initThumbAudio as both width and height of the requested artwork.
     */
    private static final int IMAGE_RESOLUTION_AUDIO = 200;

    private MyImageUtil mMyImageUtil;
    /**
     * Keys are cache file names whose thumbnail could not be made; only presence matters, since
     * every value is mObject.
     */
    private ConcurrentHashMap<String, Object> mFaildedImage;
    private File mCacheDir;
    private Object mObject = new Object();

    public SetupService() {
        super(TAG);
    }

    /**
     * The name argument is ignored, so the worker thread is always named TAG.
     */
    public SetupService(String name) {
        super(TAG);
    }

    @Override
    public void onDestroy() {
        sIsRunning.set(false);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These fields must be set here, before any intent is handled, because the thumbnail
        // methods read them.
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
        mFaildedImage = mMyImageUtil.getmFaildedImage();
        // getDir creates the private directory if it does not exist yet, so later File writes into
        // it need no mkdirs.
        mCacheDir = getDir("covers", Context.MODE_PRIVATE);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent that arrives while the flag is set is dropped entirely, so no update broadcast
        // is sent for it.
        if (!sIsRunning.get()) {

            sIsRunning.set(true);

            try {
                ContentResolver cr = getContentResolver();
                Cursor c = cr.query(MyProvider.FAVORITE_URI, new String[]{
                        "track_id"
                }, null, null, null);
                MyApp app = MyApp.getInstance();
                // The map is emptied before refilling so removed favorites disappear; if the query
                // then throws, the map stays empty or partly filled.
                app.clearFavoriteMap();
                if (c != null && c.moveToFirst()) {
                    do {
                        String id = c.getString(c.getColumnIndex("track_id"));
                        app.addToFavoriteMap(id);
                    }
                    while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each stage has its own try, so a failure in the video pass still lets the audio pass
            // and the broadcast run.
            try {

                initThumbsVideo();

            } catch (Exception e) {

                e.printStackTrace();
            }

            try {
                initThumbsAudio();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even when every stage failed, so listeners refresh whatever state exists.
            sendBroadcast(new Intent(Constant.ACTION_UPDATE_PLAYING_ROW));
            sIsRunning.set(false);
        }
    }


    protected String getSortMusic() {
        String _sort = null;
        // Maps the stored sort index 0–9 to an ORDER BY clause; any other value leaves it null,
        // which gives the provider's default order and logs "null".
        switch (MySettings.sortPositionMusic) {
            case 0:
                _sort = MediaStore.Audio.Media.TITLE + " ASC";
                break;
            case 1:
                _sort = MediaStore.Audio.Media.TITLE + " DESC";
                break;
            case 2:
                _sort = MediaStore.Audio.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                _sort = MediaStore.Audio.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                _sort = MediaStore.Audio.Media.DURATION + " ASC";
                break;
            case 5:
                _sort = MediaStore.Audio.Media.DURATION + " DESC";
                break;
            case 6:
                _sort = MediaStore.Audio.Media.YEAR + " DESC";
                break;
            case 7:
                _sort = MediaStore.Audio.Media.YEAR + " ASC";
                break;
            case 8:
                _sort = MediaStore.Audio.Media.SIZE + " ASC";
                break;
            case 9:
                _sort = MediaStore.Audio.Media.SIZE + " DESC";
                break;

        }
        Log.i("|||", _sort + "");
        return _sort;
    }


    protected void initThumbsAudio() {


        // Keeps only rows whose IS_MUSIC flag is set, so other audio files get no cover.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";


        try {
            Cursor cursor = getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ARTIST
                    }, selection, null, getSortMusic()
            );


            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }

            do {
                String fileName;
                String path;
                String artist;
                String albumId;
                String imageName;
                // a failure while reading the row ends the whole scan
                artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)) + "";

                // For artist "Queen" and album id 42 the key is "Queen_42"; a null artist gives
                // "null_42".
                imageName = artist + "_" + albumId;


                fileName = CachUtil.convertUrlToFileName(imageName);
                path = CachUtil.getDirectory();
                String pa = path + File.separator + fileName;
                Log.i(TAG, "" + pa);
                // Inside a do-while, continue jumps to the moveToNext() test, so an already cached
                // cover just moves on to the next row.
                if (new File(pa).exists()) {
                    continue;
                }

                try {
                    Bitmap b = null;
                    try {
                        // Local album art is tried first; a failure here is only logged, leaving b
                        // null for the network fallback.
                        b = CachUtil.getArtworkQuick(this, cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)), 250, 250);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Artists that are empty or contain "unknown", such as MediaStore's
                    // "<unknown>", are not looked up online.
                    if (b == null && !TextUtils.isEmpty(artist) && !artist.contains("unknown")) {


                        String mTaskUrl = LastFMApi.getSmallCoverUrlArtist(artist);
                        if (mTaskUrl == null) {
                            // No remote URL means no cover for this track; the loop goes on with
                            // the next row.
                            continue;
                        }
                        URL url = new URL(mTaskUrl);
                        InputStream in = null;
                        try {
                            in = url.openStream();

                            b = BitmapFactory.decodeStream(in);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    }


                    if (b != null) {

                        // Forces 250×250 whatever the source aspect ratio, without filtering.
                        b = Bitmap.createScaledBitmap(b, 250, 250, false);

                        CachUtil.saveBmpToSd(b, imageName);
                    }
                } catch (Exception e) {
                    // Catches download and save failures per track, so one bad track does not end
                    // the loop.
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    protected void initThumbsVideo() {
        // Only the file path is needed, since thumbnails are made from the file itself.
        String[] proj = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);


        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        do {
            // Failures are caught per row, so one unreadable video does not stop the rest.
            try {
                String value = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                initThumbVideo(value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (cursor.moveToNext());
        cursor.close();
    }


    private void initThumbAudio(long albumId) {
        // The cache key is derived from the album id, so tracks on the same album share one file.
        String path = MyImageUtil.getAudioFilename(albumId);

        // Albums that already failed once are skipped without touching disk.
        if (mFaildedImage.containsKey(path)) {
            return;
        }

        File file = new File(mCacheDir, path);
        if (!file.exists()) {

            Bitmap bmpThumb = MyImageUtil.getArtworkAudio(this, albumId, IMAGE_RESOLUTION_AUDIO, IMAGE_RESOLUTION_AUDIO);
            if (bmpThumb == null) {
                // Records the failure so later scans do not ask for this artwork again.
                mFaildedImage.put(path, mObject);
            } else {


                cacheData(bmpThumb, file);

            }
        }
    }

    private void initThumbVideo(String videoPath) {
        // A null name means no cache file can be made for this path, so nothing is attempted.
        String path = MyImageUtil.getVideoFilename(videoPath);
        if (path == null) {
            Log.i("initThumb()", "fail");
            return;
        }

        if (mFaildedImage.containsKey(path)) {
            Log.i("initThumb()", "fail");
            return;
        }
        File file = new File(mCacheDir, path);
        if (file.exists()) {
            Log.i("initThumb()", "exist");

        } else {
            // MINI_KIND asks for a small frame; a null result, for example from an undecodable
            // file, is remembered as a failure.
            Bitmap bmpThumb = ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Video.Thumbnails.MINI_KIND);

            if (bmpThumb == null) {
                mFaildedImage.put(path, mObject);
            } else {
                Log.i("initThumb()", "cahce data\n"+file.getAbsolutePath());
                cacheData(bmpThumb, file);
            }
        }
    }

    public static void cacheData(Bitmap bmp, File file) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole image is encoded into memory first, so the file is only opened once the bytes
        // are ready; PNG is lossless, so the quality argument has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        byte[] imageBytes = bytes.toByteArray();


        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(imageBytes);
        } catch (Exception e) {
            e.printStackTrace();
            // a partly written thumbnail would be taken for a cached one
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }






    public File getFileInternal(String filename) {

        // Resolves a path in the app's private files directory without creating or checking the
        // file.
        File file = getBaseContext().getFileStreamPath(filename);
        return file;
    }



    public static Bitmap retrieveData(File file) {

        // A missing file returns null instead of attempting a decode; decoding uses the shared
        // MyImageUtil options.
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), MyImageUtil.sBitmapOptionsCache);
        }
        return null;
    }


    /**
     * Callers can check this before starting the service.
     */
    public static boolean isRunning() {
        return sIsRunning.get();
    }

}
