/*
 * Stand-in for Google Play services games (the sign-in service is not rebuilt): the games API and
 * scope for the client builder, and the leaderboards in j.
 */
package com.google.android.gms.games;

public final class d {
	public static final String c = "https://www.googleapis.com/auth/games";
	public static final String d = "games.API";
	public static final Leaderboards j = new Leaderboards();
}
