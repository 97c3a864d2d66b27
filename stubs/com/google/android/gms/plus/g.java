/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): the Plus API and its
 * login scope, for the client builder.
 */
package com.google.android.gms.plus;

public final class g {
	public static final String c = "plus.API";
	public static final String d = "https://www.googleapis.com/auth/plus.login";
}
