/*
 * Shows a list of image tracks, passed in the intent, as a swipeable full-screen pager, with a
 * menu button that opens an action screen for the image on display. The activity reads the photo
 * list, start position and files flag, then adds ImagePagerFragment. That fragment builds the
 * ViewPager, writes it into the activity's mPager field, and attaches an ImageAdapter that reads
 * the activity's mPhotos. GIF paths are rendered in a WebView through a small HTML page; other
 * paths go through the shared MyImageUtil loader into an ImageView.
 */
package com.lorretor.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.app.MyApp;
import com.lorretor.app.MyTheme;
import com.lorretor.base.BaseFragment;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.model.Track;
import com.lorretor.submenu.MenuFileActivity;
import com.lorretor.submenu.MenuImageActivity;
import com.lorretor.util.MyImageUtil;

import java.io.File;
import java.util.ArrayList;

public class ImagePagerActivity extends Activity {

	private static final String TAG = "ImagePagerActivity";

	private ViewPager mPager;
   private int mPosition;
   private ArrayList<Track> mPhotos;
   private boolean mIsFiles;

   private ImageButton mMenuButton;
   private int mCurrentPosition;

   private MyImageUtil mMyImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);

		mMenuButton = (ImageButton) findViewById(R.id.menuButton);
		mMenuButton.setImageResource(MyTheme.menu);
      
		// The adapter calls size and get on this list, so the intent is expected to carry it.
		mPhotos = getIntent().getParcelableArrayListExtra(Constant.EXTRA_PHOTOS);
		// Without the extra, the pager opens on the first image.
		mPosition = getIntent().getIntExtra(Constant.EXTRA_POSITION, 0);
		mIsFiles = getIntent().getBooleanExtra(Constant.EXTRA_IS_FILES, false);

		mMyImage = MyApp.getInstance().getMyImageUtil();
		mMyImage.clearCache();
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the existing one, and adding another would stack a second pager.
		if (savedInstanceState == null) {
			getFragmentManager()
					.beginTransaction()
					.add(R.id.conteinerImages,
							new ImagePagerFragment()).commit();
		}


		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPager stays null until ImagePagerFragment.onCreateView assigns it, so taps
				// before then do nothing.
				if (mPager != null) {
					final int curItem = mPager.getCurrentItem();
					final Track track = mPhotos.get(curItem);
					if (track != null) {
						// In files mode, MenuFileActivity gets the track id plus
						// MediaType.ALL_TYPES. Otherwise MenuImageActivity gets only the track id.
						if (mIsFiles) {
							startActivity(new Intent(ImagePagerActivity.this, MenuFileActivity.class)
							.putExtra(Constant.EXTRA_TRACK, track.getId())
									.putExtra(Constant.EXTRA_TYPE, MediaType.ALL_TYPES));
						} else {
							startActivity(new Intent(ImagePagerActivity.this, MenuImageActivity.class)
							.putExtra(Constant.EXTRA_TRACK, track.getId()));
						}
					} else {
						Toast.makeText(ImagePagerActivity.this, "Error", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * This fragment having a ViewPager that it can scroll horizontally between
	 * screen-sized image views.
	 */
	public static class ImagePagerFragment extends BaseFragment {

		public static final int INDEX = 2;
		private ImageAdapter mAdapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.fr_image_pager,
					container, false);

			ImagePagerActivity activity = (ImagePagerActivity) getActivity();
			activity.mPager = (ViewPager) rootView.findViewById(R.id.pager);
			// Keeps one page on each side of the current one alive, so at most three pages are
			// attached at once.
			activity.mPager.setOffscreenPageLimit(1);
         mAdapter = new ImageAdapter(activity);
			activity.mPager.setAdapter(mAdapter);
			// Called after setAdapter so the start position is checked against the item count. For
			// example, position 5 opens the sixth image.
			activity.mPager.setCurrentItem(activity.mPosition);
			return rootView;
		}

		private class ImageAdapter extends PagerAdapter {

			private LayoutInflater inflater;
			private ImagePagerActivity ctx;

			private boolean isFirstCall = true;

			ImageAdapter(ImagePagerActivity context) {
				ctx = context;
				inflater = LayoutInflater.from(context);
			}

			public Track getItemPath(int i) {
				return ctx.mPhotos.get(i);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// instantiateItem returns the page view itself as its key, so the key object here
				// is the view to remove.
				View imageView = (View) object;
				if (imageView != null) {
					container.removeView(imageView);
				}
			}

			@Override
			public int getCount() {
				return ctx.mPhotos.size();
			}

			/**
			 * Builds one page and returns the view as the page key, which isViewFromObject then
			 * matches by equality.
			 */
			@Override
			public Object instantiateItem(final ViewGroup view,
					final int position) {

				View layout = null;
				Track track = ctx.mPhotos.get(position);
				String path = track.getArtworkUrl();
				// For an empty path a toast is shown and an inflated image view is returned before
				// the addView call below.
				if (TextUtils.isEmpty(path)) {
					Toast.makeText(ctx, R.string.cannot_load_image,
							Toast.LENGTH_SHORT).show();
					layout = (ImageView) inflater.inflate(
							R.layout.row_item_pager_image, view, false);
					return layout;
				}

				try {
					// Only all-lowercase or all-uppercase extensions count as GIF. For example,
					// "a.Gif" takes the ImageView branch.
					boolean isGif = path.endsWith(".gif") || path.endsWith(".GIF");
					if (isGif) {
						Log.i("instantiateItem", "is gif ");
						layout = inflater.inflate(R.layout.row_item_pager_image_gif, view, false);
						File file = new File(path);
						// The file is checked only in the GIF branch, because the WebView reads it
						// straight from its path.
						if (!file.exists()) {
							Toast.makeText(getActivity(), R.string.file_not_found,
									Toast.LENGTH_SHORT).show();
							return layout;
						}
						/********
						 * web view *
						 ********/
						final WebView img = (WebView) layout
								.findViewById(R.id.image);

						// Wide viewport and overview mode let the page fit the view width.
						final WebSettings settings = img.getSettings();
						settings.setUseWideViewPort(true);
						settings.setLoadWithOverviewMode(true);

						// Wraps the file path in an HTML img tag at width 100%, centred on a dark
						// background, so the GIF scales to the WebView width.
						final String urlPath = "<html><head><style type='text/css'>body{margin:auto auto;text-align:center;background:#212121;} "
								+ "</style></head><body><img src=\"file://"
								+ path
								+ "\" width=\"100%\" ></body></html>";

						img.loadDataWithBaseURL("", urlPath, "text/html",
								"utf-8", "");
					} else {
						layout = (ImageView) inflater.inflate(
								R.layout.row_item_pager_image, view, false);
						// Non-GIF images load through the shared MyImageUtil, whose cache the
						// activity cleared in onCreate.
						ctx.mMyImage.displayImageWithListener(path,
								(ImageView) layout, null);
					}
					// Inserts the page at index 0 of the container's children; the pager places
					// pages by its own layout logic.
					view.addView(layout, 0);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.cannot_load_image,
							Toast.LENGTH_SHORT).show();
				}

				// After an exception, this returns whatever layout was assigned before it, which
				// can be null.
				return layout;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are matched by equality between the view and the key that instantiateItem
				// returned.
				return view.equals(object);
			}

			/**
			 * The adapter keeps no state of its own. After recreation the start position comes
			 * from the intent again.
			 */
			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

		}
	}
}
