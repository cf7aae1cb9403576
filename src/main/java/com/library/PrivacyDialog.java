/*
 * Builds and shows a titleless, non-cancelable dialog whose WebView renders the privacy text from
 * a string resource. Because back and outside touches are blocked, the agree box is the only way
 * out.
 */
package com.library;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the privacy notice; it is left only by agreeing, which is stored and reported
 */
public class PrivacyDialog {

	public interface OnPrivacyListenter {
		void OnPrivacyReadOkayListener();
	}

	/**
	 * The listener must not be null, because it is called on every agree click. It runs after the
	 * agreement is saved and the dialog dismissed, so it already sees the stored state.
	 */
	public static void onShowPrivacy(final Activity activity, final OnPrivacyListenter listener) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(false);
		((TextView) dialog.findViewById(R.id.tvPrivacyTitle)).setText(R.string.privacyTitle);
		((WebView) dialog.findViewById(R.id.webView)).loadData(activity.getString(R.string.privacySplash), "text/html", "utf-8");
		dialog.findViewById(R.id.boxAgree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Privacy.saveInPreferences(activity);
				dialog.dismiss();
				listener.OnPrivacyReadOkayListener();
			}
		});
		dialog.show();
	}
}
