/*
 * Hosts the favorites screen. A type spinner picks music, video, images or all files, and a
 * playlist spinner picks all favorites or one named playlist. Each pair of choices swaps in the
 * matching favorite fragment through changePage. Both spinner positions are saved in preferences
 * and restored when the spinners are rebuilt, with an out-of-range index falling back to the first
 * entry. A receiver kept from onCreate to onDestroy rebuilds the spinners when the favorite update
 * action arrives.
 */
package com.lorretor.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.lorretor.R;
import com.lorretor.adapter_spinner.SpinnerFolderAdapter;
import com.lorretor.base.MainBase;
import com.lorretor.db.MyProvider;
import com.lorretor.model.Constant;
import com.lorretor.model.MediaType;
import com.lorretor.submenu.ActionFavoriteActivity;
import com.lorretor.util.MyUtils;

import java.util.ArrayList;

public class MainFavorite extends MainBase {

  /**
   * Handler
   */
  private Handler mHandler = new Handler();

  /**
   * Intent Filter
   */
  private IntentFilter mBroadcastFilterUpdate = new IntentFilter(
      Constant.ACTION_UPDATE_MAIN_FAVORITE);
  /**
   * On Receive of broadcast
   */
  private BroadcastReceiver mOnResponceRequestUpdate = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Waits a second, then rebuilds only while the fragment is visible. Otherwise the same
      // runnable reposts itself every second, so an update received while hidden is applied once
      // the screen shows.
      mHandler.postDelayed(new Runnable() {

        @Override
        public void run() {
          if(isVisible()){
            initSpinnerType();
          }else{
            mHandler.postDelayed(this, 1000);
          }
        }
      }, 1000);

    }
  };

  @Override
  public void onDestroy() {
    // Matches the registration in onCreate, so the receiver stays active for the whole fragment
    // lifetime, even while hidden.
    getActivity().unregisterReceiver(mOnResponceRequestUpdate);
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().registerReceiver(mOnResponceRequestUpdate,
        mBroadcastFilterUpdate);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mLayout = R.layout.fragment_main_favorite;
    View rootView = super.onCreateView(inflater, container,
        savedInstanceState);

    mMenuButton = (ImageButton) rootView.findViewById(R.id.menuButton);
    mMenuButton.setImageResource(R.drawable.ic_like);
    mMenuButton.setOnClickListener(this);

    //Setup Type Spinner
    mTypeSpinner = (Spinner) rootView.findViewById(R.id.spinnerType);
    //Setup Layout Spinner
    mLayoutSpinner = (Spinner) rootView.findViewById(R.id.spinnerLayout);
    // The selection listener reads mLayoutSpinner, so both spinners must be found before this
    // call.
    initSpinnerType();

    mActionButton = (ImageButton) rootView.findViewById(R.id.actionButton);
    mActionButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Passes the current playlist name, null under all favorites, and the selected type name.
        startActivityForResult(new Intent(getActivity(),ActionFavoriteActivity.class)
        .putExtra(Constant.EXTRA_PLAYLIST_NAME, mCurrentPlaylistName)
        .putExtra(Constant.EXTRA_TYPE, mCurrentType), Constant.REQUEST_ACTION_FAVORITE);
      }
    });

    return rootView;
  }

  private ImageButton mActionButton;
  
  private Context mCtx;

  @Override
  protected void showSort() {
    //Empty
  }

  private ArrayAdapter<String> mAdapterLayout;

  private Spinner mLayoutSpinner;
  /**
   * Null while position 0, all favorites, is selected.
   */
  private String mCurrentPlaylistName;
  /**
   * MediaType name of the selected type entry, passed on to ActionFavoriteActivity.
   */
  private String mCurrentType;

  protected void initSpinnerType() {
    // The label order fixes the positions both switches rely on: 0 music, 1 video, 2 images, 3 all
    // files.
    final String[] sortType = {getString(R.string.music),getString(R.string.video),getString(R.string.images),getString(R.string.all_files)};
    mAdapterType = new SpinnerFolderAdapter(getActivity(),sortType);
    mAdapterType.setDropDownViewResource(R.layout.row_spinner_image_dropdown);
    mTypeSpinner.setAdapter(mAdapterType);
    mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view,
          int position, long id) {
        switch(position){
          case 0:
            mCurrentType =MediaType.MUSIC.name();
            break;
          case 1:
            mCurrentType =MediaType.VIDEO.name();
            break;
          case 2:
            mCurrentType =MediaType.PHOTO.name();
            break;
          case 3:
            mCurrentType =MediaType.ALL_TYPES.name();
            break;
        }
        // Saving the position lets the next rebuild reopen the same type; every type change also
        // rebuilds the playlist spinner and the page.
        MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_FAVORITE, position);
        initSpinnerPlaylist(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    // A stored index of 5 with four entries is out of range, so the check below selects entry 0.
    int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_FAVORITE, 0);
    mTypeSpinner.setSelection(typePosition);
    //Check for Bound
    if(typePosition<mAdapterType.getCount()){
      mTypeSpinner.setSelection(typePosition);
    }else{
      mTypeSpinner.setSelection(0);
    }
  }

  /**
   * Position 0 is all favorites, followed by each playlist name in cursor order. The chosen
   * position and positionType together decide which fragment and playlist are shown.
   */
  protected void initSpinnerPlaylist(final int positionType) {
    ArrayList<String> adapterList = new ArrayList<String>();
    adapterList.add(getString(R.string.all_favorite));
    String[] uiBindFromPlaylist = { "playlist_name" };
    Cursor cursor = getActivity().getContentResolver().query(
        MyProvider.PLAYLIST_URI, uiBindFromPlaylist, null, null, null);
    if (cursor != null && cursor.moveToFirst()) {
      do {
        String item = cursor.getString(cursor.getColumnIndex("playlist_name"));
        adapterList.add(item);
      } while (cursor.moveToNext());
      cursor.close();
    }
    mAdapterLayout = new ArrayAdapter<String>(getActivity(),
        android.R.layout.simple_spinner_item, adapterList);
    mAdapterLayout
    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mLayoutSpinner.setAdapter(mAdapterLayout);
    mLayoutSpinner
    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View view,
          int position, long id) {
        String name = null;
        // All favorites maps to a null name, which the favorite fragments treat as no playlist
        // filter, and it hides the action button.
        if(position!=0){
          name = (String) parent.getItemAtPosition(position);
        }
        if(position != 0){
          mCurrentPlaylistName = (String) parent.getItemAtPosition(position);
          mActionButton.setVisibility(View.VISIBLE);
        }else{
          mCurrentPlaylistName = null;
          mActionButton.setVisibility(View.GONE);
        }
        // Only the index is stored, so after playlists are added or removed the same index may
        // name another playlist.
        MyUtils.putPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, position);
        // positionType is fixed when this listener is built and changes only when the type spinner
        // rebuilds this spinner.
        switch (positionType) {
          case 0:
            changePage(FavoriteMusic.createInstance(name));
            break;
          case 1:
            changePage(FavoriteVideo.createInstance(name));
            break;
          case 2:
            changePage(FavoriteImage.createInstance(name));
            break;
          case 3:
            changePage(FavoriteAllTypes.createInstance(name));
            break;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });
    // If playlists were removed so that a saved position such as 3 is not below the item count,
    // such as 2, the first entry is used.
    int typePosition = MyUtils.getPrefInt(getActivity(), Constant.SPINNER_POSITION_TYPE_FAVORITE_INT, 0);
    //Check for Bound
    if(typePosition<mAdapterLayout.getCount()){
      mLayoutSpinner.setSelection(typePosition);
    }else{
      mLayoutSpinner.setSelection(0);
    }

  }
}
