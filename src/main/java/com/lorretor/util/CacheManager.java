/*
 * Keeps bitmaps as PNG files in the app's cache directory, one file per key, with every "/" in a
 * key turned into "_" so that cacheData, retrieveData and isExistOnCache all resolve the same key
 * to the same file name. Before each write, cacheData deletes files until the new image fits under
 * MAX_SIZE. retrieveData decodes with the shared options in MyImageUtil, so their settings apply
 * only once a MyImageUtil has been constructed.
 */
package com.lorretor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheManager {
	/**
	 * Byte limit for the regular files directly inside the cache directory, checked before each
	 * write.
	 */
	private static final long MAX_SIZE = 10242880L;
	private static final String TAG = "CacheManager";
	
	private Context mContext;
	
	public CacheManager(Context context){
		mContext = context;
	}
	
	public void cacheData(Bitmap bmp, String key){
		// replace every "/" with "_" so the key is a plain file name
		key = key.replaceAll("/", "_");
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Encoding first gives the exact byte count that the size check needs before anything
		// touches the disk.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		
		FileOutputStream fos = null;
		File dir = mContext.getCacheDir();
		// Example: 10,000,000 bytes already cached plus a 300,000-byte image is 10,300,000, which
		// exceeds MAX_SIZE by 57,120, so cleanDir must free at least 57,120 bytes.
		long allSize = getDirSize(dir) + byteArray.length;
		if(allSize > MAX_SIZE){
			Log.i(TAG, "cleanDir");
			 cleanDir(dir, allSize - MAX_SIZE);
		}
			
			File file = new File(dir, key);
			try {
				fos = new FileOutputStream(file);
				fos.write(byteArray);
			}
			catch (Exception e) { e.printStackTrace(); }
			finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		
	}
	
	public Bitmap retrieveData(String key){
		key = key.replaceAll("/", "_");
		File dir = mContext.getCacheDir();
		File file = new File(dir, key);
		if (!file.exists()) {
			return null;
		}

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), MyImageUtil.sBitmapOptionsCache);

        return bitmap;
	}
	
	/**
	 * Deletes in listFiles order and adds each file's length before deleting it, stopping as soon
	 * as the running total reaches bytes.
	 */
	private static void cleanDir(File dir, long bytes) {
		long bytesDeleted = 0;
		File[] files = dir.listFiles();
		for (File file : files) {
			bytesDeleted += file.length();
			file.delete();
			if (bytesDeleted >= bytes) {
				break;
			}
		}
	}

	/**
	 * Sums only regular files at the top level; subdirectories are neither counted nor entered.
	 */
	private static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		for (File file : files) {
			if (file.isFile()) {
				size += file.length();
			}
		}

		return size;
	}
	
	public boolean isExistOnCache(String key){
		key = key.replaceAll("/", "_");
		File dir = mContext.getCacheDir();
		File file = new File(dir, key);
		return file.exists();
	}
	
}
