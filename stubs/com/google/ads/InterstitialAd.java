/*
 * Stand-in for the standalone AdMob SDK (the ad service is not rebuilt): a full-screen ad. With
 * no screen to keep open, show() reports it presented and then dismissed.
 */
package com.google.ads;

import android.app.Activity;

import com.google.ads.internal.d;

public class InterstitialAd implements Ad {
	private final d a;
	private AdListener listener;
	private boolean ready = false;

	/**
	 * The activity is ignored here; the SDK uses it to show the ad.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
		this.a = new d(this, adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
		a.setListener(listener);
	}

	public void loadAd(AdRequest request) {
		a.load(new Runnable() {
			public void run() {
				ready = true;
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		if (listener != null) {
			listener.onPresentScreen(this);
			listener.onDismissScreen(this);
		}
	}
}
