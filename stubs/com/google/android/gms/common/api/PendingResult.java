/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): the result of a call,
 * delivered on the main thread to the callback that a() sets.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<T> {
	private final T result;

	public PendingResult(T result) {
		this.result = result;
	}

	public void a(final x<T> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.a(result);
			}
		});
	}
}
