/*
 * Stand-in for Google Play services games (the sign-in service is not rebuilt): one entry of a
 * leaderboard.
 */
package com.google.android.gms.games.b;

public final class e {
	private final long rank;
	private final long score;

	public e(long rank, long score) {
		this.rank = rank;
		this.score = score;
	}

	/** The rank. */
	public long a() {
		return rank;
	}

	/** The score as shown. */
	public String c() {
		return String.format("%,d", score);
	}

	/** The raw score. */
	public long d() {
		return score;
	}
}
