/*
 * Saves cover thumbnails in a thumbs folder of the cache, named from a key with
 * file-system-unfriendly characters replaced, and decodes album art from the media store at a
 * reduced size. init must run first, since every path method reads the directory it sets.
 */
package com.lorretor.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of the cover thumbnails, keyed artist + "_" + albumId
 */
public class CachUtil {

	private static final Uri ARTWORK_URI = Uri.parse("content://media/external/audio/albumart");
	private static File sDirectory;

	public static void init(Context context) {
		File root = context.getExternalCacheDir();
		// Falls back to the internal cache when there is no external cache dir.
		sDirectory = new File(root != null ? root : context.getCacheDir(), "thumbs");
		sDirectory.mkdirs();
	}

	public static String getDirectory() {
		return sDirectory.getAbsolutePath();
	}

	public static String convertUrlToFileName(String key) {
		// Replaces each of / \ : * ? " < > | with an underscore, so "AC/DC_12" becomes "AC_DC_12".
		return key.replaceAll("[/\\\\:*?\"<>|]", "_");
	}

	public static String getCoverPath(String artistName, String albumId) {
		return "file://" + getDirectory() + File.separator + convertUrlToFileName(artistName + "_" + albumId);
	}

	public static void saveBmpToSd(Bitmap bmp, String key) {
		// Recreated in case the folder was cleared since init; write errors are printed, not
		// thrown.
		sDirectory.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(sDirectory, convertUrlToFileName(key)))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the album art scaled down near w x h, or null where the album has none
	 */
	public static Bitmap getArtworkQuick(Context context, long albumId, int w, int h) {
		Uri uri = ContentUris.withAppendedId(ARTWORK_URI, albumId);
		try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
			int scale = 1;
			// Doubles the power-of-two sample size while the image divided by the doubled size
			// still meets w and h: 1000x1000 art asked at 200x200 goes to 2, then 4, stops because
			// 1000/8 is 125, and decodes at 250x250.
			while (options.outWidth / (scale * 2) >= w && options.outHeight / (scale * 2) >= h) {
				scale *= 2;
			}
			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
		} catch (Exception e) {
			return null;
		}
	}
}
