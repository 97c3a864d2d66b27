/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): the result of a failed
 * connection, with the activity that may resolve it.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class b {
	private final Intent resolution;

	public b(Intent resolution) {
		this.resolution = resolution;
	}

	/** Whether the failure has a resolution. */
	public boolean a() {
		return resolution != null;
	}

	/** Starts the resolution for a result. */
	public void a(Activity activity, int requestCode) {
		// Starts regardless; the real call needs a resolution first.
		activity.startActivityForResult(resolution, requestCode);
	}
}
