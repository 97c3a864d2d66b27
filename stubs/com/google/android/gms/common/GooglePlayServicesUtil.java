/*
 * Stand-in for Google Play services (the service is not rebuilt): tells whether the services
 * package on this device can serve the app.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {
	public static final String PACKAGE = "com.google.android.gms";

	/**
	 * 0 when the services package is installed at the version that the app's
	 * com.google.android.gms.version meta-data asks for or later, 2 when it is older, 1 when it
	 * is missing.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo services;
		try {
			services = pm.getPackageInfo(PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
		try {
			// A missing version tag reads as 0 and passes here, whereas the real check throws
			// IllegalStateException.
			int wanted = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getInt("com.google.android.gms.version");
			return services.versionCode < wanted ? 2 : 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}
