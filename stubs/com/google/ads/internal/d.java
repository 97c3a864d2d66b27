/*
 * Stand-in for the standalone AdMob SDK (the ad service is not rebuilt): the state of one ad, its
 * ad unit id (read through i().h.a()) and its listener. A load answers on the main thread:
 * received when the ad unit id is set, else an invalid request.
 */
package com.google.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class d {
	private final Ad ad;
	private final Settings settings;
	private AdListener listener;
	private boolean destroyed = false;

	public d(Ad ad, String adUnitId) {
		this.ad = ad;
		this.settings = new Settings(adUnitId);
	}

	/** The ad's settings. */
	public Settings i() {
		return settings;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad; onLoaded runs before the listener hears of it. */
	public void load(final Runnable onLoaded) {
		if (destroyed) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Object adUnitId = settings.h.a();
				boolean ok = adUnitId != null && adUnitId.toString().length() != 0;
				if (ok) {
					onLoaded.run();
				}
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onReceiveAd(ad);
				} else {
					listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.INVALID_REQUEST);
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	public static final class Settings {
		/** The ad unit id. */
		public final Value h;

		Settings(String adUnitId) {
			this.h = new Value(adUnitId);
		}
	}

	public static final class Value {
		private final Object value;

		Value(Object value) {
			this.value = value;
		}

		public Object a() {
			return value;
		}
	}
}
