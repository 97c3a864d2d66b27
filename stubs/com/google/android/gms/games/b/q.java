/*
 * Stand-in for Google Play services games (the sign-in service is not rebuilt): the result of
 * loading the player's own entry.
 */
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.Status;

public final class q {
	private final e score;
	private final Status status;

	public q(e score, Status status) {
		this.score = score;
		this.status = status;
	}

	/** The player's entry, or null. */
	public e b() {
		return score;
	}

	public Status u_() {
		return status;
	}
}
