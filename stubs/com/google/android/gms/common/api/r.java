/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): told when the client
 * connects or its connection is suspended.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r {
	void a(Bundle connectionHint);

	void a(int cause);
}
