/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): receives the result of
 * a call.
 */
package com.google.android.gms.common.api;

public interface x<T> {
	void a(T result);
}
