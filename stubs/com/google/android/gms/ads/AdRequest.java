// Stand-in for Google Mobile Ads' AdRequest: a request that no ad service ever answers.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
