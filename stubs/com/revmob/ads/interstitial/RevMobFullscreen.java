// Stand-in for RevMob's full-screen ad: there is no ad to show.
package com.revmob.ads.interstitial;

public class RevMobFullscreen {

	public void show() {
	}
}
