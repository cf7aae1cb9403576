/*
 * A DialogFragment whose Builder stores the package name, app name, icon, share flag and listener
 * in its arguments. onCreate reads them back, and onCreateDialog wires the close, share, rate and
 * thanks buttons to one click handler. Each click maps to a RatingAction and opts out of further
 * prompts through RateMeDialogTimer, unless the user shared. The action and the current star
 * rating then go to the listener, if there is one.
 */
package com.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

/**
 * Asks the user to rate the app: a high rating leads to the app's store page
 */
public class RateMeDialog extends DialogFragment implements View.OnClickListener {

	private String mPackageName;
	private String mAppName;
	private int mIconRes;
	private boolean mShowShare;
	private OnRatingListener mListener;
	private RatingBar mRatingBar;

	/**
	 * Keeps what it is given in the dialog's arguments, so that a recreated dialog has it too
	 */
	public static class Builder {
		/**
		 * Each setter writes into mArgs, the Bundle given to setArguments in the constructor, and
		 * build returns this same dialog instance.
		 */
		private final RateMeDialog mDialog = new RateMeDialog();
		private final Bundle mArgs = new Bundle();

		public Builder(String appPackageName, String appName) {
			mArgs.putString("package", appPackageName);
			mArgs.putString("name", appName);
			mDialog.setArguments(mArgs);
		}

		public Builder showAppIcon(int resId) {
			mArgs.putInt("icon", resId);
			return this;
		}

		public Builder setShowShareButton(boolean show) {
			mArgs.putBoolean("share", show);
			return this;
		}

		public Builder setOnRatingListener(OnRatingListener listener) {
			mArgs.putParcelable("listener", listener);
			return this;
		}

		public RateMeDialog build() {
			return mDialog;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Keys that were never set fall back to Bundle defaults: icon 0, share false and listener
		// null.
		mPackageName = args.getString("package");
		mAppName = args.getString("name");
		mIconRes = args.getInt("icon");
		mShowShare = args.getBoolean("share");
		mListener = args.getParcelable("listener");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View title = getActivity().getLayoutInflater().inflate(R.layout.rateme__dialog_title, null);
		View body = getActivity().getLayoutInflater().inflate(R.layout.rateme__dialog_message, null);
		title.findViewById(R.id.buttonClose).setOnClickListener(this);
		title.findViewById(R.id.buttonShare).setOnClickListener(this);
		title.findViewById(R.id.buttonShare).setVisibility(mShowShare ? View.VISIBLE : View.GONE);
		((ImageView) body.findViewById(R.id.app_icon_dialog_rating)).setImageResource(mIconRes);
		mRatingBar = (RatingBar) body.findViewById(R.id.ratingBar);
		body.findViewById(R.id.buttonRateMe).setOnClickListener(this);
		body.findViewById(R.id.buttonThanks).setOnClickListener(this);
		return new AlertDialog.Builder(getActivity()).setCustomTitle(title).setView(body).create();
	}

	@Override
	public void onClick(View v) {
		// The rating is read before branching, so every action, including share and close, reports
		// the stars as they stand.
		float rating = mRatingBar.getRating();
		OnRatingListener.RatingAction action;
		if (v.getId() == R.id.buttonShare) {
			startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, mAppName + " http://play.google.com/store/apps/details?id=" + mPackageName), mAppName));
			action = OnRatingListener.RatingAction.SHARED_APP;
		} else if (v.getId() == R.id.buttonClose) {
			action = OnRatingListener.RatingAction.DISMISSED_WITH_CROSS;
		} else if (v.getId() == R.id.buttonRateMe && rating >= 4) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName)));
			action = OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY;
		} else {
			action = OnRatingListener.RatingAction.LOW_RATING;
		}
		// Sharing leaves the dialog open and the prompt armed. Every other action sets the opt-out
		// flag, which makes shouldShowRateDialog return false from then on, and then dismisses the
		// dialog.
		if (action != OnRatingListener.RatingAction.SHARED_APP) {
			RateMeDialogTimer.setOptOut(getActivity());
			dismiss();
		}
		if (mListener != null) {
			mListener.onRating(action, rating);
		}
	}
}
