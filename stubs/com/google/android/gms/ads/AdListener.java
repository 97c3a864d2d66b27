/*
 * Stand-in for Google Play services ads (the ad service is not rebuilt): the listener of an AdView
 * or an InterstitialAd. Every callback comes on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
