package com.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches from the first start, to tell when to ask for a rating
 */
public class RateMeDialogTimer {

	private static final String PREF_NAME = "RateMeThisApp";
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";

	public static void onStart(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The first start is recorded only once; later calls keep the original time.
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		// Adds one on every call, so this must be called once per launch to count launches.
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		editor.commit();
	}

	/**
	 * True once the given days since the first start or the given number of launches are reached,
	 * unless the user has already answered the dialog
	 */
	public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if (pref.getBoolean(KEY_OPT_OUT, false)) {
			return false;
		}
		// Whole days, rounded down: 36 hours since the first start gives 1. With no stored start
		// it computes now minus now, which gives 0.
		long days = (System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / 86400000L;
		// Reaching either threshold is enough.
		return pref.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes || days >= installDays;
	}

	/**
	 * Set by RateMeDialog after every answer except sharing.
	 */
	static void setOptOut(Context context) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_OPT_OUT, true).commit();
	}
}
