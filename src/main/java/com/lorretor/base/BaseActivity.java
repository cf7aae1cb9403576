/*
 * Applies the user's display settings to every activity as it is created: portrait lock, keeping
 * the screen on, a hidden action bar and a window that resizes for the keyboard. Subclasses then
 * swap fragments into the main container or open a detail page in a separate window.
 */
package com.lorretor.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.lorretor.R;
import com.lorretor.app.MySettings;
import com.lorretor.model.Constant;
import com.lorretor.model.Track;

public class BaseActivity extends Activity{

	/**
	 * These flags are static, so every activity shares them; MainActivity reads this one before
	 * choosing its layout.
	 */
	public static volatile boolean isShowPlaybarButtons;
	public static boolean isSwitchNextVideo;
	public static boolean isBUiltInVideoViewer = false;
	public static boolean isBUiltInImageViewer = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The settings are read only at creation, so a change affects only activities created
		// after it.
		if (MySettings.isPortraitMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if (MySettings.isSleepMode) {// спящий режим
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		ActionBar ab = getActionBar();
		if (ab != null) {
			ab.hide();
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	protected void changePage(Fragment fragment) {
		if (fragment != null) {
			Log.i("changePage", fragment.getClass().getSimpleName());
			FragmentManager fm = getFragmentManager();
			// A replace with no back stack entry, so Back does not return to the previous
			// fragment; the subclass layout must contain the main container.
			fm.beginTransaction().replace(R.id.main, fragment).commit();
		}
	}

	public void startPage(Constant.Pages page, Track track) {
		Intent k = new Intent(this, NewWindowActivity.class);
		k.putExtra(Constant.EXTRA_TRACK, track);
		k.putExtra(Constant.EXTRA_PAGE, page);
		startActivity(k);
		// The page kind and the track go in as extras for NewWindowActivity, and a fade replaces
		// the default transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

}
