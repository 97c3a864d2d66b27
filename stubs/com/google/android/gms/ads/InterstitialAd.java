/*
 * Stand-in for Google Play services ads (the ad service is not rebuilt): a full-screen ad. With
 * no screen to keep open, show() reports the ad opened and then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Answers on the main thread. */
	public void loadAd(AdRequest request) {
		// An unset ad unit id gives an invalid-request failure here, whereas the SDK throws
		// IllegalStateException.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AdRequest.answer(adUnitId, listener, new Runnable() {
					public void run() {
						loaded = true;
					}
				});
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
