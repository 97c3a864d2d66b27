/*
 * Stand-in for the AdBuddiz SDK (the ad service is not rebuilt): the context the SDK was last
 * given.
 */
package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

public class SdkContextHolder {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	static void setContext(Context c) {
		context = c;
	}
}
