/*
 * Handles one reply to a paged score load. a(r) forwards the reply to onPagedScoreLoaded. That
 * method scans the page for the entry whose a() equals the requested rank and reports it through
 * GameCenterManager. If no entry matches, reportNoRankScore is called; if the status is not zero,
 * zeros are sent.
 */
package com.n2.gamecenter;

import com.google.android.gms.common.api.x;
import com.google.android.gms.games.b.e;
import com.google.android.gms.games.b.r;

import com.n2.debug.DebugLog;

public class PagedScoreCallback implements x<r>
{
	private String leaderboardId;
	private int rank;
	private String tag;
	
	public PagedScoreCallback(String leaderboard, String tag, int rank)
	{
		this.leaderboardId = leaderboard;
		this.rank = rank;
		this.tag = tag;
	}

	@Override
	public void a(r response)
	{
		onPagedScoreLoaded(response);
	}
		
	public void onPagedScoreLoaded(r response)
	{
		if (response.u_().i() == 0)
		{
			boolean found = false;
			// Only the first matching entry is reported; break stops the scan. An empty page skips
			// the loop and goes to reportNoRankScore.
			for (int i = 0; i < response.c().b(); i++)
			{
				e entry = response.c().a(i);
				if (entry.a() == rank)
				{
					found = true;
					GameCenterManager.getInstance().onLoadPagedScoreResult(leaderboardId, tag, (int)entry.d(),
							entry.c(), rank, response.u_());
					break;
				}
			}
			if (!found)
			{
				DebugLog.getInstance().logFormatted(GameCenterManager.TAG,
						"Paged Result,Count:%d,but not contain rank:%d\n", response.c().b(), rank);
				GameCenterManager.getInstance().reportNoRankScore(leaderboardId, tag);
			}
		}
		else
		{
			// Sends zeros and "0" with the status unchanged, so onLoadPagedScoreResult turns the
			// non-zero i() into -1.
			GameCenterManager.getInstance().onLoadPagedScoreResult(leaderboardId, tag, 0, "0", 0,
					response.u_());
		}
	}
}
