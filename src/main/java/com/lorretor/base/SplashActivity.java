package com.lorretor.base;

import android.os.Bundle;

import com.lorretor.R;

import base.BaseSplashActivity;

/**
 * The start screen: privacy link, then MainActivity after the splash time
 */
public class SplashActivity extends BaseSplashActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// Runs after setContentView, so the splash logic starts with this layout already in place.
		onStartSplash();
	}
}
