/*
 * Stand-in for the AdBuddiz SDK (the ad service is not rebuilt): caches one popup ad for this
 * device's screen type and shows it. The delegate is told on the main thread.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.purplebrain.adbuddiz.sdk.screen.DeviceType;
import com.purplebrain.adbuddiz.sdk.screen.ScreenHelper;

public class AdBuddiz {
	private static final String TAG = "AdBuddiz";
	private static String publisherKey;
	private static AdBuddizDelegate delegate;
	private static DeviceType cachedAd;

	/** The stand-in logs at Info, the one level there is. */
	public static void setLogLevel(AdBuddizLogLevel level) {
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}

	public static void setDelegate(AdBuddizDelegate d) {
		delegate = d;
	}

	public static void cacheAds(Activity activity) {
		SdkContextHolder.setContext(activity);
		if (publisherKey == null || publisherKey.length() == 0) {
			log("No publisher key, no ad cached");
			return;
		}
		final DeviceType type = ScreenHelper.getDeviceType();
		post(new Runnable() {
			public void run() {
				cachedAd = type;
				log("Ad cached for " + type);
				if (delegate != null) {
					delegate.didCacheAd();
				}
			}
		});
	}

	public static boolean isReadyToShowAd(Activity activity) {
		return cachedAd != null;
	}

	/**
	 * Nothing is put on screen here: with an ad cached, the delegate gets didShowAd and didHideAd
	 * back to back, where AdBuddiz shows a full-screen ad between them.
	 */
	public static void showAd(Activity activity) {
		final boolean ready = cachedAd != null;
		post(new Runnable() {
			public void run() {
				if (delegate == null) {
					return;
				}
				if (ready) {
					delegate.didShowAd();
					delegate.didHideAd();
				} else {
					delegate.didFailToShowAd(AdBuddizError.NO_AD_CACHED);
				}
			}
		});
	}

	public static void onDestroy() {
		delegate = null;
		cachedAd = null;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static void log(String message) {
		Log.i(TAG, message);
	}
}
