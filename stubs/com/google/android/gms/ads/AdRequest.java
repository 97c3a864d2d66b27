/*
 * Stand-in for Google Play services ads (the ad service is not rebuilt): a request for one ad.
 * A load is answered loaded when the ad unit id is set, else as an invalid request.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	/** Answers a load of the ad unit: onLoaded runs before the listener hears of it. */
	static void answer(String adUnitId, AdListener listener, Runnable onLoaded) {
		boolean ok = adUnitId != null && adUnitId.length() != 0;
		if (ok) {
			onLoaded.run();
		}
		if (listener == null) {
			return;
		}
		if (ok) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
		}
	}

	public static final class Builder {
		/** Marks a device as a test device; the stand-in serves every device alike. */
		public Builder b(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
