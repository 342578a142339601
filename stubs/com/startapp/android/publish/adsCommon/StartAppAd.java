/*
 * Stand-in for the StartApp ad SDK, which is an outside ad service: it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public static void enableAutoInterstitial() {
	}

	public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
	}
}
