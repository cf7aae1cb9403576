/*
 * Hosts the folder browser: a spinner chooses music, video, images, all files or bookmarks, and
 * each choice stores its position in preferences and swaps in a BaseFolders page for that
 * MediaType or a BookmarksFolder page. A receiver registered in onCreate and removed in onDestroy
 * handles broadcasts from the child pages: ACTION_BASE_FOLDERS turns the header into a folder
 * title with an optional bookmark button, ACTION_MAIN_FOLDERS restores the spinner and the sort
 * and filter buttons, and ACTION_UPDATE_FOLDERS rebuilds the spinner. The sort dialog saves the
 * chosen order in MySettings and reloads the page only when that order changes.
 */
package com.lorretor.folders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorretor.R;
import com.lorretor.adapter_spinner.SpinnerFolderAdapter;
import com.lorretor.app.MySettings;
import com.lorretor.base.MainBase;
import com.lorretor.bookmarks.BookmarksFolder;
import com.lorretor.db.MySql;
import com.lorretor.model.Constant;
import com.lorretor.model.FolderModel;
import com.lorretor.model.MediaType;
import com.lorretor.util.MyUtils;

public class MainFolders extends MainBase {

    /**
     * Visible only while a folder page is open and that folder has no bookmark yet; it is hidden
     * again as soon as a bookmark is confirmed.
     */
    private ImageButton mBookmarkButton;
    private IntentFilter mBroadcastFilterUpdate;
    private TextView mLogo;
    /**
     * Set from the spinner position; the bookmarks row leaves it at its previous value.
     */
    private MediaType mCurrentType;

    private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            // The receiver is registered in onCreate, before onCreateView binds these views, so
            // any broadcast that arrives earlier is dropped here.
            if (TextUtils.isEmpty(action) || mTypeSpinner == null ||
                    mLogo == null || mFilterButton == null || mFilterClose == null ||
                    mSortButton == null || mBookmarkButton == null) {
                return;
            }

            if (action.equals(Constant.ACTION_BASE_FOLDERS)) {

                // Simulates a tap on the filter close control before the filter and sort buttons
                // are hidden, so that the header shows only the folder title.
                mFilterClose.performClick();
                mFilterButton.setVisibility(View.GONE);
                mSortButton.setVisibility(View.GONE);
                mLogo.setVisibility(View.VISIBLE);
                mLogo.setText(intent.getStringExtra("title"));
                mTypeSpinner.setVisibility(View.GONE);

                // A sender can pass hide_bookmark true to suppress the button; otherwise its
                // visibility depends on whether the current folder is already bookmarked.
                boolean isHideBookmark = intent.getBooleanExtra("hide_bookmark", false);

                if (isHideBookmark) {
                    mBookmarkButton.setVisibility(View.GONE);
                } else {
                    updateBookmarkButton();
                }
            } else if (action.equals(Constant.ACTION_MAIN_FOLDERS)) {
                mTypeSpinner.setVisibility(View.VISIBLE);
                // Clears the title left by ACTION_BASE_FOLDERS; the bookmark button is hidden
                // because no single folder is open.
                mLogo.setText("");
                mLogo.setVisibility(View.GONE);
                mBookmarkButton.setVisibility(View.GONE);
                mSortButton.setVisibility(View.VISIBLE);
                mFilterButton.setVisibility(View.VISIBLE);
            } else if (action.equals(Constant.ACTION_UPDATE_FOLDERS)) {
                // Rebuilds the adapter and listener and reselects the stored position, which
                // reloads the matching page.
                initSpinnerType();
                Log.i("|||", "update folders");
            }
        }
    };

    @Override
    public void showSort() {
        final Activity ctx = getActivity();
        final String[] data = getResources().getStringArray(R.array.entries_media_sort_folder);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        View view = LayoutInflater.from(ctx).inflate(R.layout.fragment_list, null);
        ListView list = (ListView) view.findViewById(R.id.grid);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_single_choice, data);

        // Read before the dialog opens so that the click listener can tell whether the new pick
        // differs from the order already in effect.
        final int oldPos = MySettings.sortPositionFolder;

        builder.setTitle(getString(R.string.order_folder));

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog is created and shown before the list listener is attached, because that
        // listener has to dismiss it.
        final AlertDialog alertDialog = builder.setView(view).create();
        alertDialog.show();

        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pick is saved even when it is unchanged; with oldPos 1, tapping row 1 only
                // closes the dialog, while tapping row 2 also reloads the list.
                MySettings.instance.setCurrentSortFolder(ctx, position);

                // reload the folder list only when the sort order changed
                if (oldPos != position) {
                    initSpinnerType();
                }

                alertDialog.dismiss();
            }
        });

        // Skips the check mark when the stored position lies past the string array, for example
        // position 5 with 4 entries.
        if (MySettings.sortPositionFolder < adapter.getCount()) {
            list.setItemChecked(MySettings.sortPositionFolder, true);
        }
    }

    /**
     * Shows the button only if the current folder has no bookmark row yet. The database check runs
     * on the calling thread. The result is applied only if BaseFolders.sCurrentFolder still equals
     * the folder that was checked, so a folder change in the meantime does not receive an outdated
     * answer.
     */
    private void updateBookmarkButton() {

        FolderModel fm = BaseFolders.sCurrentFolder;
        Activity ctx = getActivity();

        if (fm == null || ctx == null) {
            return;
        }

        boolean result = MySql.checkIfBookmarkFolderExist(ctx, fm);

        if (fm.equals(BaseFolders.sCurrentFolder) && mBookmarkButton != null) {
            if (!result) {
                mBookmarkButton.setVisibility(View.VISIBLE);
            } else {
                mBookmarkButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate on the same activity; without it the receiver
        // would outlive this fragment.
        getActivity().unregisterReceiver(mOnResponceRequestUpdate);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here rather than in onCreateView keeps the receiver active across view
        // teardown until onDestroy.
        mBroadcastFilterUpdate = new IntentFilter(Constant.ACTION_UPDATE_MAIN_FOLDERS);
        mBroadcastFilterUpdate.addAction(Constant.ACTION_BASE_FOLDERS);
        mBroadcastFilterUpdate.addAction(Constant.ACTION_MAIN_FOLDERS);
        mBroadcastFilterUpdate.addAction(Constant.ACTION_UPDATE_FOLDERS);
        getActivity().registerReceiver(mOnResponceRequestUpdate, mBroadcastFilterUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Assigned before super.onCreateView, whose returned view must contain the menu, bookmark,
        // logo and spinner ids looked up below.
        mLayout = R.layout.fragment_main_folders;

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mMenuButton = (ImageButton) rootView.findViewById(R.id.menuButton);
        mBookmarkButton = (ImageButton) rootView.findViewById(R.id.bookmarkButton);
        mLogo = (TextView) rootView.findViewById(R.id.logo);

        mMenuButton.setImageResource(R.drawable.ic_folders);

        mBookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The folder is captured at tap time, so the dialog text and the later insert both
                // use it even if sCurrentFolder changes while the dialog is open.
                final FolderModel fm = BaseFolders.sCurrentFolder;

                if (fm != null) {

                    String bookmarcName = fm.getName();

                    final Activity context = getActivity();

                    if (context != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        final String msg = context.getString(R.string.add_to_bookmark_msg)
                                + bookmarcName + " ?";

                        builder.setTitle(R.string.add_to_bookmark_title);
                        builder.setMessage(msg);

                        builder.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The button is hidden at once instead of after the
                                        // insert, which runs on a separate thread to keep the
                                        // database write off the UI thread.
                                        mBookmarkButton.setVisibility(View.GONE);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MySql.addToBookmarkFolder(context, fm);
                                            }
                                        }).start();
                                    }
                                });

                        builder.setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    }
                }
            }
        });

        mMenuButton.setOnClickListener(this);

        mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);

        // Called after the other views are bound, because the initial spinner selection replaces
        // the child page.
        initSpinnerType();

        return rootView;
    }

    /**
     * The order of these entries must match the switch in onItemSelected: 0 music, 1 video, 2
     * images, 3 all files, 4 bookmarks.
     */
    protected void initSpinnerType() {

        String[] data = new String[]{
                getString(R.string.music),
                getString(R.string.video),
                getString(R.string.images),
                getString(R.string.all_files),
                getString(R.string.bookmarks)
        };

        mAdapterType = new SpinnerFolderAdapter(getActivity(), data);
        mAdapterType
                .setDropDownViewResource(R.layout.row_spinner_image_dropdown);

        mTypeSpinner.setAdapter(mAdapterType);
        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The bookmarks row saves its position and returns early, because BookmarksFolder
                // takes no MediaType; rows 0 to 3 set mCurrentType and fall through to the shared
                // save and page change.
                switch (position) {
                    case 0:
                        mCurrentType = MediaType.MUSIC;
                        break;
                    case 1:
                        mCurrentType = MediaType.VIDEO;
                        break;
                    case 2:
                        mCurrentType = MediaType.PHOTO;
                        break;
                    case 3:
                        mCurrentType = MediaType.ALL_TYPES;
                        break;
                    case 4:
                        MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_FOLDERS, position);
                        changePage(new BookmarksFolder());
                        return;
                }
                MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_FOLDERS, position);
                changePage(BaseFolders.createInstance(mCurrentType));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A stored position outside the adapter falls back to row 0; for example, a stored 7 with
        // 5 entries selects music.
        int typePosition = MyUtils.getPrefInt(getActivity(),
                Constant.SPINNER_POSITION_FOLDERS, 0);
        mTypeSpinner.setSelection(typePosition);

        if (typePosition < mAdapterType.getCount()) {
            mTypeSpinner.setSelection(typePosition);
        } else {
            mTypeSpinner.setSelection(0);
        }
    }
}
