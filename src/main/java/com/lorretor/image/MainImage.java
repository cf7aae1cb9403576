/*
 * Hosts the image section. It loads image albums through SqlLoader, fills the type spinner with
 * them, and swaps in an ImagesMedia page whenever an album is picked. The spinner position and
 * album name are saved to preferences, and the sort dialog reads them back to rebuild the current
 * page after the sort order changes. The layout, menu button, spinner field and changePage come
 * from MainBase.
 */
package com.lorretor.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.lorretor.R;
import com.lorretor.adapter_spinner.SpinnerImageAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.MainBase;
import com.lorretor.loader.SqlLoader;
import com.lorretor.model.AlbumsModel;
import com.lorretor.model.Constant;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

public class MainImage extends MainBase {

	private static final int LOADER_INIT_ID = "MainImage".hashCode();

	private ArrayList<AlbumsModel> listAlbums = new ArrayList<AlbumsModel>();

	@Override
	public void showSort() {
		final Activity ctx = getActivity();
		String[] data = getResources().getStringArray(
				R.array.entries_media_sort_image);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.fragment_list, null);

		ListView list = (ListView) view.findViewById(R.id.grid);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_list_item_single_choice, data);

		// Captured before the dialog opens, so tapping the entry already chosen saves it but skips
		// the reload.
		final int oldPos = MySettings.sortPositionImage;

		builder.setTitle(getString(R.string.order_photo));

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		final AlertDialog alertDialog = builder.setView(view).create();
		alertDialog.show();

		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("onItemClick()", "onItemClick()");
				// The choice is saved before the comparison below, even when it equals the old
				// one.
				MySettings.instance.setCurrentSortImage(ctx, position);

				/**
         	 * Reload fragment
         	 * */
            if (oldPos != position) {
					// The page is rebuilt only when it is exactly ImagesMedia. A ByAlbumImages
					// page fails this class equality test and is left as it is.
					Fragment frag = getFragmentManager().findFragmentById(
							R.id.conteiner);
					if (frag != null) {
						final Class<?> clz = frag.getClass();
                  if (clz == ImagesMedia.class) {
							// Rebuilds from the same position and name that the spinner saved, so
							// the reloaded page keeps the chosen album.
							int pos = MyUtils
                           .getPrefInt(getActivity(),
                                 Constant.SPINNER_POSITION_TYPE_IMAGE_INT,
                                 0);
							String name = MyUtils.getPrefString(
									getActivity(),
									Constant.SPINNER_POSITION_TYPE_IMAGE_STRING,
									"");
							Log.i("onItemSelected images", position + "\t"
									+ name);

							changePage(ImagesMedia.createInstance(pos, name));
						}
					}
				}

				alertDialog.dismiss();
			}
		});

		// Guards against a saved index beyond the entries. For example, a saved 5 with four
		// entries checks nothing.
		if (MySettings.sortPositionImage < adapter.getCount()) {
			list.setItemChecked(MySettings.sortPositionImage, true);
		}
	}

	@Override
	public void onDestroy() {
		// Drops the album list by pointing the field at a new empty list.
		listAlbums = new ArrayList<AlbumsModel>();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		mMenuButton.setImageResource(R.drawable.ic_photos);
		mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
		// forceLoad makes the loader run even when initLoader reuses an existing loader.
		getLoaderManager().initLoader(LOADER_INIT_ID,
				savedInstanceState, loaderCallback).forceLoad();

		return rootView;
	}

	private LoaderManager.LoaderCallbacks<ArrayList<AlbumsModel>> loaderCallback = new LoaderManager.LoaderCallbacks<ArrayList<AlbumsModel>>() {

		@Override
		public void onLoaderReset(Loader<ArrayList<AlbumsModel>> loader) {
		}

		@Override
		public void onLoadFinished(Loader<ArrayList<AlbumsModel>> loader,
				ArrayList<AlbumsModel> data) {
			// Populate list of albums
			if (data != null) {
				// A null result keeps the previous list, and the spinner is rebuilt either way.
				listAlbums = data;
			}
			initSpinnerType();
		}

      @Override
      public Loader<ArrayList<AlbumsModel>> onCreateLoader(int arg0,
            Bundle arg1) {
         return SqlLoader.initImagesAlbums(getActivity()
               .getApplicationContext());
		}
	};

	protected void initSpinnerType() {
		SpinnerImageAdapter mAdapterType = new SpinnerImageAdapter(getActivity(), listAlbums);

		mAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mTypeSpinner.setAdapter(mAdapterType);
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				// The position is passed as the album id, and ImagesMedia treats 0 as no filter.
				// So the first spinner entry shows every image, whatever its name.
				AlbumsModel am = (AlbumsModel) parent.getItemAtPosition(position);

				String name = am.name;
				MyUtils.putPrefInt(getActivity(),
						Constant.SPINNER_POSITION_TYPE_IMAGE_INT, position);
				MyUtils.putPrefString(getActivity(),
						Constant.SPINNER_POSITION_TYPE_IMAGE_STRING, name);

				Log.i("onItemSelected images", position + "\t" + name);

				// Every selection replaces the page, including the selection made by setSelection
				// below when the spinner first lays out.
				changePage(ImagesMedia.createInstance(position, name));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// If the saved index falls outside the newly loaded list, for example after an album
		// disappears, the selection falls back to 0.
		final int typePosition = MyUtils.getPrefInt(getActivity(),
				Constant.SPINNER_POSITION_TYPE_IMAGE_INT, 0);

		if (typePosition < mAdapterType.getCount()) {
			mTypeSpinner.setSelection(typePosition);
		} else
			mTypeSpinner.setSelection(0);

	}
}
