package com.library;

import android.content.Context;
import android.content.SharedPreferences;

public class Privacy {
		
	/**
	 * Both methods read this file and key, so renaming either one loses the flag already stored.
	 */
	private static final String PREF_NAME = "PrivacyThisApp";
	private static final String KEY_IS_SHOW_PRIVACY = "KEY_IS_SHOW_PRIVACY";

	/**
	 * Stores in preferences that the privacy notice was already shown.
	 */
	public static void saveInPreferences(Context context){
		SharedPreferences pSharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pSharedPref.edit();
		editor.putBoolean(KEY_IS_SHOW_PRIVACY, true);
		// commit() writes synchronously, so a later read sees the flag.
		editor.commit();
	}
	
	/**
	 * Returns the flag stored by saveInPreferences, false if it was never saved.
	 */
	public static boolean shouldShowRateDialog(Context context){
				
		SharedPreferences pSharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return pSharedPref.getBoolean(KEY_IS_SHOW_PRIVACY, false);						
	}
}
