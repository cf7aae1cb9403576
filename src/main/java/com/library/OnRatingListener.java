package com.library;

import android.os.Parcelable;

/**
 * Implementations must also implement Parcelable, so a listener can be written into a Parcel along
 * with the dialog state.
 */
public interface OnRatingListener extends Parcelable {

	/**
	 * Each user interaction reports exactly one of these values.
	 */
	public enum RatingAction {
		/** High rating. The user went to Google Play to write a review. */
		HIGH_RATING_WENT_TO_GOOGLE_PLAY,

		/** Low rating. The user wrote feedback and sent it. */
		LOW_RATING_GAVE_FEEDBACK,

		/**
		 * Low rating. The user pressed the yes button when asked if he would
		 * write a review in google play, but refused to give us his feedback.
		 */
		LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,

		/**
		 * Low rating. When shown the prompt "Would you mind writing a review on
		 * google play" if press no.
		 */
		LOW_RATING,

		/** User dismissed the dialog with the top right cross. */
		DISMISSED_WITH_CROSS,

		/** User clicked on the button to share the link of the app */
		SHARED_APP
	}

	/**
	 * Called when a user interacts with the rating dialog.
	 * 
	 * @param ratingAction what the user did
	 * @param rating the rating the user gave
	 */
	public void onRating(final RatingAction ratingAction, final float rating);

}
