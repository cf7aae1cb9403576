/*
 * Loads pictures into views through three routes: Universal Image Loader for local files given as
 * plain paths, Picasso for URLs and cached cover files, and direct decoding for media-store album
 * art and video thumbnails. The constructor writes the shared static decode options, decodes the
 * default and preloading bitmaps, initialises the process-wide ImageLoader and builds its two
 * option sets, so display calls depend on it having run. Video covers live as PNG files in a
 * private "covers" directory, named from a hash of the media path. setThumbDocument picks a
 * file-type icon and, for images and videos, a preview.
 */
package com.lorretor.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.service.SetupService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class MyImageUtil {

	/**
	 * Static options shared with CacheManager.retrieveData; each constructor call writes the same
	 * ARGB_8888, no-dither values into them.
	 */
	public static BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();
	
	
	private Context mContext;
	private Bitmap mDefaultBitmap;
	private Bitmap mPreloadingBitmap;
	private BitmapDrawable mDefaultDrawable = null;
	private File mCacheDir;
	/**
	 * Video cover file names that loadImageLocalVideo treats as failed and replaces with the
	 * default bitmap; nothing in this class adds keys, and the getter returns this same live map.
	 */
	private ConcurrentHashMap<String, Object> mFaildedImage = new ConcurrentHashMap<String, Object>();
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private final DisplayImageOptions mOptionsBig;
	public ConcurrentHashMap<String, Object> getmFaildedImage() {
		return mFaildedImage;
	}

	private static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");	

	public MyImageUtil(Context ctx){
		sBitmapOptionsCache.inPreferredConfig = Bitmap.Config.ARGB_8888;
		sBitmapOptionsCache.inDither = false;
		mContext = ctx;
		mDefaultBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.drop_shadow_image, sBitmapOptionsCache);
		mPreloadingBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_preloading, sBitmapOptionsCache);
		mDefaultDrawable = new BitmapDrawable(ctx.getResources(), mDefaultBitmap);

		// getDir creates the private "covers" directory if it is absent; getFileCovers resolves
		// cover names inside it.
		mCacheDir = ctx.getDir("covers", Context.MODE_PRIVATE);
		
		// The loader is a singleton, so each new instance calls init again on the same object.
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
		
		// List-size options: kept in the memory cache, scaled exactly to the view, decoded as
		// RGB_565 (2 bytes per pixel instead of 4), with EXIF orientation applied.
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.build();
		
		// Full-view options: no memory cache, only safe downscaling, and full ARGB_8888 colour.
		mOptionsBig = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true)
		.imageScaleType(ImageScaleType.NONE_SAFE)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}
	
	public void displayImage(final String file, ImageView imageView){		
		mImageLoader.displayImage("file://" + file, imageView, mOptions);
	}
	
	/**
	 * progress may be null; when given, it is shown at start and hidden on success or failure, and
	 * a failure also shows a toast naming the reason.
	 */
	public void displayImageWithListener(final String file, ImageView imageView, final ProgressBar progress){		
		mImageLoader.displayImage("file://" + file, imageView, mOptionsBig, new SimpleImageLoadingListener() {
		    @Override
		    public void onLoadingStarted(String imageUri, View view) {
		    	if(progress!=null)
		    		progress.setVisibility(View.VISIBLE);
		    }

		    @Override
		    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		    	String message = null;
		        switch (failReason.getType()) {
		            case IO_ERROR:
		                message = "Input/Output error";
		                break;
		            case DECODING_ERROR:
		                message = "Image can't be decoded";
		                break;
		            case NETWORK_DENIED:
		                message = "Downloads are denied";
		                break;
		            case OUT_OF_MEMORY:
		                message = "Out Of Memory error";
		                break;
		            case UNKNOWN:
		                message = "Unknown error";
		                break;
		        }
		        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
		    	if(progress!=null)
		    		progress.setVisibility(View.GONE);
		    }

		    @Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		    	if(progress!=null)
		    		progress.setVisibility(View.GONE);
		    }
		});
	}
	
	/**
	 * Returns the album art scaled to (w - 1) × h, or null when the media store has none. Example
	 * with a 1000×1000 cover and w = h = 201: w becomes 200, the halves start at 500, the loop
	 * doubles scale to 4 (halves 250, then 125), the decode gives 250×250, and createScaledBitmap
	 * makes it 200×201.
	 */
	public static Bitmap getArtworkAudio(Context context, long albumId, int w, int h) {
		w--;
		Bitmap bitmap = null;
		ContentResolver res = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(sArtworkUri, albumId);
		if (uri != null) {
			ParcelFileDescriptor fd = null;
			try {
				fd = res.openFileDescriptor(uri, "r");
				// options of this decode alone: the shared ones would keep its sample size
				BitmapFactory.Options options = new BitmapFactory.Options();

				// A bounds-only pass fills outWidth and outHeight without allocating pixels.
				options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);
                // Find the correct scale value. It should be the power of 2.
                int scale = 1;
                int mWidth = options.outWidth >> 1;
                int mHeight = options.outHeight >> 1;
                // Halving stops once either half-dimension is no longer above its target, so scale
                // is always a power of two.
                while (mWidth > w && mHeight > h) {
                    mWidth = mWidth >> 1;
                    mHeight = mHeight >> 1;
                    scale = scale << 1;
                }
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;

				bitmap = BitmapFactory.decodeFileDescriptor(
						fd.getFileDescriptor(), null, options);

				// After the real decode, outWidth and outHeight hold the sampled size; the
				// intermediate bitmap is recycled only when scaling returned a new object.
				if (bitmap != null && (options.outWidth != w || options.outHeight != h)) {
					Bitmap tmp = Bitmap.createScaledBitmap(bitmap, w, h, true);
					if (tmp != bitmap)
						bitmap.recycle();
					bitmap = tmp;
				}
			} catch (FileNotFoundException e) {
			} finally {
				try {
					if (fd != null)
						fd.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * An empty url leaves the view unchanged; otherwise the preloading icon shows while loading
	 * and mDefaultDrawable on error.
	 */
	public void loadImageAudio(String url, ImageView imageView) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(mContext).load(url).placeholder(R.drawable.ic_preloading).error(mDefaultDrawable).into(imageView);
		}
	}

	public void loadImageVideo(String url, ImageView imageView) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(mContext).load(url).placeholder(R.drawable.ic_preloading_video).error(mDefaultDrawable).into(imageView);
		}
	}
	
	

	/**
	 * A null name or one listed in mFaildedImage shows the default bitmap at once; otherwise the
	 * cached cover is loaded only if it exists and is readable.
	 */
	public void loadImageLocalVideo(String mediaPath, ImageView imageView){
		String filename = getVideoFilename(mediaPath);
		if (filename == null || mFaildedImage.containsKey(filename)) {
			imageView.setImageBitmap(mDefaultBitmap);
		} else {
			File file = getFileCovers(filename);
			if (file.exists() && file.canRead()) {
				loadImageVideo("file:///" + file.getAbsolutePath(), imageView);
			} else {
				imageView.setImageBitmap(mDefaultBitmap);
			}
		}
	}
	
	public static String getAudioFilename(long albumId) {
		return getAudioFilename(String.valueOf(albumId));
	}
	
	/**
	 * For example, album id 42 gives "audio_42.png".
	 */
	public static String getAudioFilename(String cid) {
		return "audio_" + cid + ".png";
	}
	
	/**
	 * The name comes from String.hashCode, so a negative hash gives names like "video_-123.png"
	 * and two paths with equal hashes share one cover file.
	 */
	public static String getVideoFilename(String path) {
		return (TextUtils.isEmpty(path)) ? null : "video_" + path.hashCode()
				+ ".png";
	}
	
	public void loadImageLocalAudio(String artistName, String albumId, ImageView imageView) {
		String path = CachUtil.getCoverPath(artistName, albumId);
		Picasso.with(mContext).load(path).error(mDefaultDrawable).into(imageView);
	}
	
	/**
	 * A missing file and a failed decode both fall back to mDefaultBitmap.
	 */
	public Bitmap getThumbAudio(String artistName, String albumId) {
		Bitmap bitmap = null;
		String path = CachUtil.getDirectory() + File.separator + CachUtil.convertUrlToFileName(artistName + "_" + albumId);
		File f = new File(path);
		if(!f.exists()){
			bitmap = mDefaultBitmap;
		}
		else {
			bitmap = SetupService.retrieveData(f);
			if(bitmap==null){
				bitmap = mDefaultBitmap;
			}
		}
		return bitmap;
	}
	
	public File getFileCovers(String file) {
		return new File(mCacheDir, file);
	}
	
	/**
	 * Both views are reset first, so a view reused from an earlier call keeps no old preview or
	 * label. Prefixes are tested in the order audio, image, video; any other non-empty type shows
	 * its label with the generic icon, and an empty type keeps the label hidden.
	 */
	public void setThumbDocument(ImageView thumbView, ImageView preview,
			String mimeType, TextView mimeTypeView, String displayName,
			String path) {

		int imageResource = R.drawable.ic_file;
		if (mimeTypeView != null) {
			mimeTypeView.setVisibility(View.GONE);
		}
		preview.setVisibility(View.GONE);
		preview.setImageBitmap(null);

		if (!TextUtils.isEmpty(mimeType)) {
			if (mimeType.startsWith("audio/")) {
				imageResource = R.drawable.ic_file_music;
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
			}
			else if (mimeType.startsWith("image/")) {
				imageResource = R.drawable.ic_file_image;
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
				preview.setVisibility(View.VISIBLE);
				displayImage(path, preview);
			}
			else if (mimeType.startsWith("video/")) {
				imageResource = R.drawable.ic_file_video;
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
				preview.setVisibility(View.VISIBLE);
				loadImageLocalVideo(path, preview);
			}
			else {
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
			}
		}
		thumbView.setImageResource(imageResource);
	}
	
	/**
	 * Without a preview: the label shows mimeType whenever it is non-empty, while the icon is
	 * chosen from the prefix of displayName.
	 */
	public void setThumbDocument(ImageView thumbView,
			String mimeType, TextView mimeTypeView, String displayName) {

		int imageResource = R.drawable.ic_file;
		if (mimeTypeView != null) {
			mimeTypeView.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mimeType)) {
			if (displayName.startsWith("audio/")) {
				imageResource = R.drawable.ic_file_music;
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
			}
			else if (displayName.startsWith("image/")) {
				imageResource = R.drawable.ic_file_image;
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
			}
			else if (displayName.startsWith("video/")) {
				imageResource = R.drawable.ic_file_video;
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
			}
			else {
				if (mimeTypeView != null) {
					mimeTypeView.setVisibility(View.VISIBLE);
					mimeTypeView.setText(mimeType);
				}
			}
		}
		thumbView.setImageResource(imageResource);
	}
	
	/**
	 * Returns null when no thumbnail can be made from the file.
	 */
	public static Bitmap getArtworkVideo(Context context, String mediaPath) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
				mediaPath,
				MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
		return bitmap;
	}
	
	/**
	 * Clears only the Universal Image Loader memory cache; Picasso and the cover files are
	 * untouched.
	 */
	public void clearCache(){
		if(mImageLoader!=null){
			mImageLoader.clearMemoryCache();
		}
	}
}
