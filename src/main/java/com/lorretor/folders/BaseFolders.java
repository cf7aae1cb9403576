/*
 * Lists the folders that hold media of one MediaType, and opens a folder's contents in a new page
 * when it is tapped. The type comes from the arguments, and is MUSIC when there are none.
 * onCreateView starts a FoldersLoader for that type. loaderCallback builds a FoldersAdapter from
 * the result, or shows a toast when the result is empty. A normal tap records the folder in the
 * static sCurrentFolder and picks the page fragment that matches the folder's type. It then
 * broadcasts the folder name as a title and passes the fragment to addPageContainer. mAdapter,
 * returned by getAdapter and used by filter, stays null until a non-empty load finishes.
 */
package com.lorretor.folders;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorretor.R;
import com.lorretor.adapter.FoldersAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.BaseFragment;
import com.lorretor.model.Constant;
import com.lorretor.model.FolderModel;
import com.lorretor.model.MediaType;

import java.util.ArrayList;

public class BaseFolders extends BaseFragment {
    /**
     * Static and volatile, so the last tapped folder is shared by every instance and visible
     * across threads. It is written on each tap that opens a folder.
     */
    public static volatile FolderModel sCurrentFolder;
    private   FoldersAdapter mAdapter;
    private   AbsListView    mListView;
    private   MediaType      mCurrentType;
    private int mLayoutPosition;

    private LoaderManager.LoaderCallbacks<ArrayList<FolderModel>> loaderCallback = new LoaderManager.LoaderCallbacks<ArrayList<FolderModel>>() {
        @Override
        public void onLoaderReset(Loader<ArrayList<FolderModel>> loader) {
        }

        @Override
        public void onLoadFinished(Loader<ArrayList<FolderModel>> loader, ArrayList<FolderModel> folders) {
            // The load can finish after the fragment has left its activity. In that case the
            // result is dropped.
            Activity ctx = getActivity();
            if (ctx != null) {
                // An empty result only shows a toast. No adapter is set, so mAdapter keeps its
                // previous value, which is null on the first load.
                if (folders.isEmpty()) {
                    Toast.makeText(ctx, R.string.nothing_found, Toast.LENGTH_SHORT).show();
                } else {
                    initListView(ctx, folders);
                }
            }
        }

        @Override
        public Loader<ArrayList<FolderModel>> onCreateLoader(int id, Bundle args) {
            // The loader's args bundle is not used. The type always comes from mCurrentType.
            return FoldersLoader.init(getActivity(), mCurrentType);
        }
    };

    private void initListView(Activity ctx, ArrayList<FolderModel> data) {
        mAdapter = new FoldersAdapter(ctx, data);
        mListView.setAdapter(mAdapter);
    }

    public static BaseFolders createInstance(MediaType page) {
        BaseFolders frag = new BaseFolders();
        Bundle b = new Bundle();
        b.putSerializable(Constant.EXTRA_PAGE, page);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            mCurrentType = (MediaType) arg.getSerializable(Constant.EXTRA_PAGE);
        } else {
            // Without arguments the page shows music folders.
            mCurrentType = MediaType.MUSIC;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int res = R.layout.fragment_list;
        mLayoutPosition = MySettings.layoutFolders;
        switch (mLayoutPosition) {
            case 1:
                res = R.layout.fragment_grid_2;
                break;
            case 2:
                res = R.layout.fragment_grid_3;
                break;
            case 3:
                res = R.layout.fragment_grid_4;
                break;
        }
        View rootView = inflater.inflate(res, container, false);
        mListView = (AbsListView) rootView.findViewById(R.id.grid);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only toggles the row.
                if (mAdapter.isSelectedMode()) {
                    mAdapter.setSelectedRowOnClick(view);
                } else {
                    FolderModel fm = (FolderModel) parent.getItemAtPosition(position);
                    sCurrentFolder = fm;
                    MediaType type = fm.getType();
                    String name = fm.getName();
                    String ids = fm.getIds();
                    Log.i("ids", ids + "");
                    Fragment frag;
                    // Each media type opens its own page fragment, which is built from the
                    // folder's id string.
                    switch (type) {
                        case MUSIC:
                            frag = FoldersMusic.createInstance(ids);
                            break;
                        case VIDEO:
                            frag = FoldersVideo.createInstance(ids);
                            break;
                        case PHOTO:
                            frag = FoldersImage.createInstance(ids);
                            break;
                        case ALL_TYPES:
                            frag = FoldersAllTypes.createInstance(ids);
                            break;
                        default:
                            // Any other type opens nothing and sends no broadcast.
                            return;
                    }
                    // setAction replaces the action given to the Intent constructor, so receivers
                    // see ACTION_BASE_FOLDERS with the folder name as "title".
                    getActivity().sendBroadcast(new Intent(Constant.ACTION_UPDATE_MAIN_FOLDERS)
                            .setAction(Constant.ACTION_BASE_FOLDERS)
                            .putExtra("title", name));

                    addPageContainer(frag, ids);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectedRowOnLongClick(view);
                return false;
            }
        });

        // The loader id comes from the media type, so each type has its own loader. initLoader
        // reuses an existing loader with that id. AsyncTaskLoader does not load on its own, so
        // forceLoad starts the background query each time the view is created.
        getLoaderManager().initLoader(mCurrentType.hashCode(), savedInstanceState, loaderCallback).forceLoad();

        return rootView;
    }

    /**
     * Does nothing until an adapter exists, that is until a non-empty load has finished.
     */
    public void filter(String text) {
        if (mAdapter != null) {
            mAdapter.getFilter().filter(text);
        }
    }

    public FoldersAdapter getAdapter() {
        return mAdapter;
    }
}
