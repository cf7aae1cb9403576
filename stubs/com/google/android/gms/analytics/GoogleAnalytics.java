// Stand-in for Google Analytics' GoogleAnalytics: the app only declares a field of this type.
package com.google.android.gms.analytics;

public class GoogleAnalytics {
}
