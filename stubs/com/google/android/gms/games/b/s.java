/*
 * Stand-in for Google Play services games (the sign-in service is not rebuilt): the result of
 * submitting a score.
 */
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.Status;

public final class s {
	private final Status status;

	public s(Status status) {
		this.status = status;
	}

	public Status u_() {
		return status;
	}
}
