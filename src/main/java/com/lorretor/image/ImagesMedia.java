/*
 * Lists device images from MediaStore in a grid: either all of them, or only one album chosen by
 * position and bucket display name in the arguments. initList builds an ImageCursorAdapter,
 * installs a text filter that reruns getNames, and restarts a loader whose query comes from
 * getCursorLoader. A tap either goes to selection mode, opens the built-in pager with every row of
 * the cursor, or passes the file to MyUtils.opeDocument. Subclasses change which rows appear by
 * overriding getCursorLoader and getNames.
 */
package com.lorretor.image;

import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;

import com.lorretor.R;
import com.lorretor.adapter.ImageCursorAdapter;
import com.lorretor.base.BaseActivity;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

/**
 * Find all media type {@code MediaType.PHOTO}
 */
public class ImagesMedia extends BaseImage {
	/**
	 * The loader id is the hash of a fixed string and the field is static, so this class and its
	 * subclasses share one id in the activity's loader manager.
	 */
	protected static int LOADER_ID = "ImagesMedia".hashCode();

	/**
	 * These two are handed to the adapter and keep their defaults here: an empty name and false.
	 */
	protected String mPlaylistName = "";
	protected boolean mIsFavorite;
	/** Selected album position; 0 shows all images */
	private int mId;
	/** Album (bucket) display name */
	private String mName;

	public static ImagesMedia createInstance(int playlistId,
         String playlistName) {

		ImagesMedia frag = new ImagesMedia();
		Bundle b = new Bundle();
		b.putInt(Constant.EXTRA_PLAYLIST_ID, playlistId);
		b.putString(Constant.EXTRA_PLAYLIST_NAME, playlistName);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		/** Retrieve data from bundle */
		Bundle arg = getArguments();
		// Without arguments mId stays 0, which shows all images.
		if (arg != null) {
			mId = arg.getInt(Constant.EXTRA_PLAYLIST_ID);
			mName = arg.getString(Constant.EXTRA_PLAYLIST_NAME);
		}
	}

	@Override
	protected void initList() {

		String[] uiBindFrom = { MediaStore.Images.Media.TITLE };
		int[] uiBindTo = { R.id.title };
		mAdapter = new ImageCursorAdapter(getActivity(), R.layout.row_images,
				null, uiBindFrom, uiBindTo, mIsFavorite, mPlaylistName);

		mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {

				// A null constraint becomes an empty string, so the pattern "%%" matches every
				// title.
				String partialItemName = "";

				if (constraint != null) {
					partialItemName = constraint.toString();
				}

				return getNames(partialItemName);
			}
		});

		grid.setAdapter(mAdapter);
		grid.setTextFilterEnabled(true);

		// Uses the activity's loader manager with this fragment as the callbacks. restartLoader
		// replaces any earlier loader that has the same id.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In selection mode, taps go to the adapter instead of opening the image.
				if (mAdapter.isSelectedMode()) {
					mAdapter.setSelectedRowOnClick(view);
				} else {
					Cursor cursor = (Cursor) parent.getItemAtPosition(position);

					if (BaseActivity.isBUiltInImageViewer) {
						final ArrayList<Track> list = new ArrayList<Track>();
						// Walks the whole cursor from its first row, so the list follows cursor
						// order and the tapped position points at the same image in the pager.
						// This leaves the adapter's shared cursor moved away from the tapped row.
						if (cursor != null && cursor.moveToFirst()) {
							do {
								String fullpath = cursor.getString(cursor
										.getColumnIndex(MediaStore.Images.Media.DATA));

								// MediaStore.Audio.Media._ID is the shared "_id" column, so it
								// reads the image row id here.
								String _id = cursor
										.getString(cursor
												.getColumnIndex(MediaStore.Audio.Media._ID));
								String mime = cursor
										.getString(cursor
												.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
								Track track = new Track();
								track.setId(_id);
								track.setMime(mime);
								track.setArtworkUrl(fullpath);
								list.add(track);
							} while (cursor.moveToNext());
						}
						startActivity(new Intent(getActivity(),
								ImagePagerActivity.class)
								.putParcelableArrayListExtra(Constant.EXTRA_PHOTOS,
										list).putExtra(
										Constant.EXTRA_POSITION, position));
					} else {
						// Without the built-in viewer, only the tapped row's path, title and MIME
						// type are passed on.
						if (cursor != null) {
							String fullpath = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.DATA));
							String title = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Audio.Media.TITLE));
							String mime = cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

							MyUtils.opeDocument(getActivity(), fullpath, title, mime);
						}
					}
				}
			}
		});

		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAdapter.setSelectedRowOnLongClick(view);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}

	/**
	 * Builds a LIKE pattern from the typed text: for example, "cat" becomes "%cat%". When an album
	 * is chosen, it also requires an exact bucket display name match, so folders sharing a name
	 * are listed together.
	 */
	Cursor getNames(String partialName) {
		String filter = MediaStore.Images.Media.TITLE + " LIKE ?";

	    String[] selArg = { "%" + partialName + "%" };

		if (mId != 0) {
			filter = MediaStore.Images.Media.TITLE + " LIKE ? AND "
					+ MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

			selArg = new String[] { "%" + partialName + "%", mName };
		}

		Cursor mCursor = getActivity().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				filter, selArg, getSortImages());

		return mCursor;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		String selection = null;
		String[] selArg = null;

		// mId 0 means no album filter. Otherwise rows are limited to the bucket whose display name
		// equals mName.
		if (mId != 0) {
			selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
			selArg = new String[] { mName };
		}

		return new CursorLoader(getActivity(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				selection, selArg, getSortImages());
	}
}
