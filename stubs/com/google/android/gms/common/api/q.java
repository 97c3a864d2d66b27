/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): builds a client for the
 * APIs and scopes that a() adds.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class q {
	private final Context context;
	private final r callbacks;
	private final s failedListener;

	public q(Context context, r callbacks, s failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Adds an API or a scope; the stand-in serves them all. */
	public q a(Object apiOrScope) {
		return this;
	}

	public p c() {
		return new p(context, callbacks, failedListener);
	}
}
