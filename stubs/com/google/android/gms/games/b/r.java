/*
 * Stand-in for Google Play services games (the sign-in service is not rebuilt): the result of
 * loading a board's top entries.
 */
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class r {
	private final Scores scores;
	private final Status status;

	public r(Scores scores, Status status) {
		this.scores = scores;
		this.status = status;
	}

	/** The entries. */
	public Scores c() {
		return scores;
	}

	public Status u_() {
		return status;
	}

	public static final class Scores {
		private final List<e> entries;

		public Scores(List<e> entries) {
			this.entries = entries;
		}

		/** The count. */
		public int b() {
			return entries.size();
		}

		/** One entry. */
		public e a(int index) {
			return entries.get(index);
		}
	}
}
