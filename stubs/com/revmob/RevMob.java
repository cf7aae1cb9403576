// Stand-in for the RevMob ad SDK: no ad service is reached, so a session never starts.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevMob {

	public static RevMob startWithListener(Activity activity, RevMobAdsListener listener, String appId) {
		listener.onRevMobSessionNotStarted("no ad service");
		return new RevMob();
	}

	public RevMobBanner createBanner(Activity activity, RevMobAdsListener listener) {
		return new RevMobBanner(activity);
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen();
	}
}
