/*
 * Main screen. It picks a layout according to whether playbar buttons are shown, starts
 * SetupService and restores the page the user last chose. A storage receiver, registered in
 * onCreate and unregistered in onDestroy, stops the player when external storage is shared,
 * unmounted or removed. Back first closes a page's submenu; otherwise the app exits only on a
 * second press within three seconds.
 */
package com.lorretor.base;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import base.BaseMainActivity;

import com.library.MoreAppActivity;
import com.lorretor.R;
import com.lorretor.favorite.MainFavorite;
import com.lorretor.folders.MainFolders;
import com.lorretor.image.MainImage;
import com.lorretor.model.Constant;
import com.lorretor.music.MainMusic;
import com.lorretor.player_music.MyPlayerService;
import com.lorretor.search.MainSearch;
import com.lorretor.service.SetupService;
import com.lorretor.util.MyUtils;
import com.lorretor.video.MainVideo;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseMainActivity {

	private boolean isExitFirst = true;

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate, and the static flag from BaseActivity picks the
		// variant with visible playbar buttons.
		if (BaseActivity.isShowPlaybarButtons) {
			setContentView(R.layout.activity_main_player_bar_visible);
		} else {
			setContentView(R.layout.activity_main);
		}
		super.onCreate(savedInstanceState);

		startService(new Intent(this, SetupService.class));

		initAdsService();

		findViewById(R.id.boxAction).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MoreAppActivity.class));
			}
		});

		IntentFilter filterExternalStorage = new IntentFilter();
		filterExternalStorage.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filterExternalStorage.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filterExternalStorage.addAction(Intent.ACTION_MEDIA_SHARED);
		filterExternalStorage.addAction(Intent.ACTION_MEDIA_REMOVED);
		// Media broadcasts carry a file: URI as their data, so the filter needs this scheme to
		// match them.
		filterExternalStorage.addDataScheme("file");
		filterExternalStorage.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSDCardReceiver, filterExternalStorage);

		lastViewedPage();
	}

	private void lastViewedPage() {
		// The stored page index runs from 0 (music, also the default) to 5 (search); any other
		// value adds no fragment.
		int lastPage = MyUtils.getPrefInt(this, Constant.SELECTED_PAGE, 0);
		switch (lastPage) {
		case 0:
			changePage(new MainMusic());
			break;
		case 1:
			changePage(new MainVideo());
			break;
		case 2:
			changePage(new MainImage());
			break;
		case 3:
			changePage(new MainFolders());
			break;
		case 4:
			changePage(new MainFavorite());
			break;
		case 5:
			changePage(new MainSearch());
			break;
		}
	}

	private BroadcastReceiver mSDCardReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			} else if (action.equals(Intent.ACTION_MEDIA_SHARED) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
					|| action.equals(Intent.ACTION_MEDIA_REMOVED)) {
				// Playback is stopped because the storage that holds the media files is no longer
				// available.
				startService(new Intent(context, MyPlayerService.class).setAction(Constant.ACTION_STOP));
				Log.i("mSDCardReceiver", "SD Card unmounted");
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {

			}

		}
	};

	@Override
	public void onDestroy() {
		// The receiver is unregistered here to match its registration in onCreate, so it does not
		// outlive the activity.
		unregisterReceiver(mSDCardReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Fragment fragBase = getFragmentManager().findFragmentById(R.id.main);
		// In folders, a false result from hideSubMenu leads straight to the normal Back, with no
		// double-press prompt.
		if (fragBase instanceof MainFolders) {
			if (!((MainBase) fragBase).hideSubMenu()) {
				super.onBackPressed();
			}
		} else if ((fragBase instanceof MainBase) && ((MainBase) fragBase).hideSubMenu()) {

		} else {
			// The first press shows a hint and arms a 3000 ms reset. A second press within that
			// window clears the pending reset and lets the activity finish.
			if (isExitFirst) {
				isExitFirst = false;
				Toast.makeText(MainActivity.this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						isExitFirst = true;
					}
				}, TimeUnit.SECONDS.toMillis(3));
			} else {
				mHandler.removeCallbacksAndMessages(null);
				super.onBackPressed();
			}
		}
	}
}
