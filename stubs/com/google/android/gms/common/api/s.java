/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): told when the client
 * fails to connect.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.b;

public interface s {
	void a(b result);
}
