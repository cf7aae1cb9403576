// Stand-in for RevMob's ads listener: callbacks with no-op defaults.
package com.revmob;

public abstract class RevMobAdsListener {

	public void onRevMobSessionStarted() {
	}

	public void onRevMobSessionNotStarted(String message) {
	}

	public void onRevMobAdReceived() {
	}

	public void onRevMobAdNotReceived(String message) {
	}

	public void onRevMobAdDismissed() {
	}

	public void onRevMobAdClicked() {
	}

	public void onRevMobAdDisplayed() {
	}
}
