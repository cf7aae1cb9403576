/*
 * Hosts the video section: it loads the video albums in the background, lists them in the type
 * spinner, and shows a VideosMedia page for the chosen album. The loader callback fills listAlbums
 * and then builds the spinner, whose selection listener saves the chosen position and name to
 * preferences before swapping the page. showSort reads those same saved values to rebuild the
 * current page when the sort order changes, so both paths depend on the spinner having stored them
 * first.
 */
package com.lorretor.video;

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
import com.lorretor.adapter_spinner.SpinnerVideoAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.MainBase;
import com.lorretor.loader.SqlLoader;
import com.lorretor.model.AlbumsModel;
import com.lorretor.model.Constant;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MainVideo extends MainBase {

    private ArrayList<AlbumsModel> listAlbums = new ArrayList<>();
    /**
     * Derived from the simple class name, so the id is the same on every run and initLoader can
     * reconnect to an existing loader.
     */
    private static final int LOADER_INIT_ID = MainVideo.class.getSimpleName().hashCode();

    @Override
    public void onDestroy() {
        // Drops the loaded albums so a later view starts from an empty list until the loader
        // delivers again.
        listAlbums = new ArrayList<>();
        super.onDestroy();
    }

    private LoaderManager.LoaderCallbacks<ArrayList<AlbumsModel>> loaderCallback = new LoaderManager.LoaderCallbacks<ArrayList<AlbumsModel>>() {
        @Override
        public Loader<ArrayList<AlbumsModel>> onCreateLoader(int id, Bundle args) {
            // Uses the application context so the loader does not hold on to the activity.
            return SqlLoader.initVideosAlbums(getActivity().getApplicationContext());
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<AlbumsModel>> loader, ArrayList<AlbumsModel> data) {
            // A null result keeps the previous list, but the spinner is rebuilt either way.
            if (data != null) listAlbums = data;
            initSpinnerType();
        }

        @Override
        public void onLoaderReset(Loader<ArrayList<AlbumsModel>> loader) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root view and provides mMenuButton and mTypeSpinner, which
        // are set up next.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
        mMenuButton.setImageResource(R.drawable.ic_video);
        // forceLoad makes the loader query at once instead of waiting; the spinner is filled only
        // when onLoadFinished calls initSpinnerType.
        getLoaderManager().initLoader(LOADER_INIT_ID, savedInstanceState, loaderCallback).forceLoad();
        return rootView;

    }

    /**
     * Rebuilds the spinner from listAlbums and restores the last chosen album; it runs again on
     * every finished load.
     */
    protected void initSpinnerType() {
        final SpinnerVideoAdapter mAdapterType = new SpinnerVideoAdapter(getActivity(), listAlbums);
        mAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTypeSpinner.setAdapter(mAdapterType);
        // The listener is installed before the saved selection is restored, so the restored
        // position also reaches onItemSelected and opens its page.
        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final AlbumsModel am = (AlbumsModel) parent.getItemAtPosition(position);
                final String name = am.name;
                // Position and name are stored so that showSort can recreate the same page later
                // without access to the spinner.
                MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_VIDEO_INT, position);
                MyUtils.putPrefString(getActivity(), Constant.SPINNER_POSITION_TYPE_VIDEO_STRING, name);
                Log.i("onItemSelected images", position + "\t" + name);
                changePage(VideosMedia.createInstance(position, name));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_VIDEO_INT, 0);
        // A saved position can outlive the album list; for example, a saved 5 with only 3 albums
        // falls back to 0.
        if (typePosition < mAdapterType.getCount()) {
            mTypeSpinner.setSelection(typePosition);
        } else {
            mTypeSpinner.setSelection(0);
        }
    }

    @Override
    public void showSort() {
        final Activity ctx = getActivity();
        final String[] data = getResources().getStringArray(R.array.entries_media_sort_video);
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        final View view = LayoutInflater.from(ctx).inflate(R.layout.fragment_list, null);
        final ListView list = (ListView) view.findViewById(R.id.grid);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_single_choice, data);
        // Captured before the dialog opens, so the click handler can tell whether the sort order
        // actually changed.
        final int oldPos = MySettings.sortPositionVideo;
        builder.setTitle(getString(R.string.order_video));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is saved even when it equals the old one; only the page reload is
                // skipped in that case.
                MySettings.instance.setCurrentSortVideo(ctx, position);
                if (oldPos != position) {
                    final Fragment frag = getFragmentManager().findFragmentById(R.id.conteiner);
                    if (frag != null) {
                        final Class<?> clz = frag.getClass();
                        // Only a VideosMedia page is recreated, using the album saved by the
                        // spinner, so the new instance queries with the new order.
                        if (clz == VideosMedia.class) {
                            final int pos = MyUtils.getPrefInt(getActivity(),
                                    Constant.SPINNER_POSITION_TYPE_VIDEO_INT, 0);
                            final String name = MyUtils.getPrefString(getActivity(),
                                    Constant.SPINNER_POSITION_TYPE_VIDEO_STRING, "");
                            Log.i("onItemSelected images", position + "\t" + name);
                            changePage(VideosMedia.createInstance(pos, name));
                        }
                    }
                }
                alertDialog.dismiss();
            }
        });
        // Marks the current order only when it is a valid row of the sort entries.
        if (MySettings.sortPositionVideo < adapter.getCount())
            list.setItemChecked(MySettings.sortPositionVideo, true);
    }

}
