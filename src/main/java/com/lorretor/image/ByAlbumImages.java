/*
 * Shows the images of a single storage folder. newInstance packs a bucket id and name into the
 * fragment arguments, and onCreate reads them back. The loader query and the text filter query
 * then both restrict MediaStore images to rows whose BUCKET_ID equals that id. Only these two
 * query points are overridden; list, click and filter setup come from ImagesMedia.
 */
package com.lorretor.image;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorretor.model.Constant;

/**
 * Find all media type {@code MediaType.PHOTO} in one folder, by bucket id
 */
public class ByAlbumImages extends ImagesMedia {

	protected String arg_id;
	protected String arg_name;

	public static ByAlbumImages newInstance(String id, String name) {
		Bundle bundle = new Bundle();
		// The bucket id and name are stored under the artist id and artist name keys, and onCreate
		// must read back the same keys.
		bundle.putString(Constant.EXTRA_ARTIST_ID, id);
		bundle.putString(Constant.EXTRA_ARTIST_NAME, name);

		ByAlbumImages fragment = new ByAlbumImages();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActivity().getIntent();
		// Arguments must have been set through newInstance, because the bundle is used here
		// without a null check.
		Bundle bundle = getArguments();
		arg_id = bundle.getString(Constant.EXTRA_ARTIST_ID);
		arg_name = bundle.getString(Constant.EXTRA_ARTIST_NAME);

	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		final String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
		final String[] selArg = { arg_id };

		return new CursorLoader(getActivity(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				selection, selArg, getSortImages());
	}

	@Override
   Cursor getNames(String partialName) {

		// The argument order matches the two placeholders: title pattern first, then bucket id.
		// For example, partialName "sea" gives the pattern "%sea%".
		final String[] selArg = { "%" + partialName + "%", arg_id };

		Cursor mCursor = getActivity().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null,
				MediaStore.Images.Media.TITLE + " LIKE ? AND "
						+ MediaStore.Images.Media.BUCKET_ID + " = ?", selArg,
				getSortImages());

		return mCursor;
	}
}
