// Stand-in for RevMob's banner: an empty view.
package com.revmob.ads.banner;

import android.content.Context;
import android.view.View;

public class RevMobBanner extends View {

	public RevMobBanner(Context context) {
		super(context);
	}

	public void show() {
	}
}
