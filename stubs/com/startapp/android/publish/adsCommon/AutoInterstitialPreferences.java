/*
 * Stand-in for the StartApp ad SDK, which is an outside ad service: it shows no ads.
 */
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {

	public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
		return this;
	}
}
