/*
 * Stand-in for Google Play services games (the sign-in service is not rebuilt): leaderboards kept
 * in memory for the one signed-in player, the best score on each board (higher wins). Results
 * come on the main thread.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.b.e;
import com.google.android.gms.games.b.q;
import com.google.android.gms.games.b.r;
import com.google.android.gms.games.b.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

	private static final Status OK = new Status(0, "OK");
	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	Leaderboards() {
	}

	/** Records a score on a board. */
	public synchronized void a(p client, String leaderboardId, long score) {
		// The client is never checked here; the real calls throw IllegalStateException when it is
		// not connected.
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	/** Submits a score on a board, with a result. */
	public PendingResult<s> b(p client, String leaderboardId, long score) {
		a(client, leaderboardId, score);
		return new PendingResult<s>(new s(OK));
	}

	/** Loads the player's own entry on a board, or none. */
	public synchronized PendingResult<q> a(p client, String leaderboardId, int span, int collection) {
		// Span and collection are ignored: the one best score per board answers for every time
		// span and collection.
		return new PendingResult<q>(new q(entry(leaderboardId), OK));
	}

	/** Loads the top entries of a board, at most maxResults. */
	public synchronized PendingResult<r> b(p client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
		List<e> entries = new ArrayList<e>();
		e entry = entry(leaderboardId);
		if (entry != null && maxResults > 0) {
			entries.add(entry);
		}
		return new PendingResult<r>(new r(new r.Scores(entries), OK));
	}

	/** The intent that shows every board. */
	public Intent a(p client) {
		return new Intent(ACTION_SHOW_LEADERBOARD);
	}

	/** The intent that shows one board. */
	public Intent a(p client, String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	private e entry(String leaderboardId) {
		Long best = bestScores.get(leaderboardId);
		// The stand-in has one player, so its entry is always first.
		return best == null ? null : new e(1, best);
	}
}
