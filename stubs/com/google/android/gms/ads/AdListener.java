// Stand-in for Google Mobile Ads' AdListener: since no ad ever loads, none of these is called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
