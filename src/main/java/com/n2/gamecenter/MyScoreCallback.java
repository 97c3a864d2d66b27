package com.n2.gamecenter;

import com.google.android.gms.common.api.x;
import com.google.android.gms.games.b.e;
import com.google.android.gms.games.b.q;

public class MyScoreCallback implements x<q>
{
	private String leaderboardId;
	private String tag;
	public MyScoreCallback(String leaderboard, String tag)
	{
		this.leaderboardId = leaderboard;
		this.tag = tag;
	}

	@Override
	public void a(q response)
	{
		onMyScoreLoaded(response);
	}
	
	public void onMyScoreLoaded(q response)
	{
		try
		{
			e entry = response.b();
			// On success the entry's d() and a() are narrowed to int. Otherwise, or when the player
			// has no entry, zeros and "0" are sent, with the status passed on so the game sees it.
			if (response.u_().i() == 0 && entry != null)
			{
				GameCenterManager.getInstance().onLoadMyScoreResult(leaderboardId, tag,
						(int)entry.d(), entry.c(), (int)entry.a(), response.u_());
			}
			else
			{
				GameCenterManager.getInstance().onLoadMyScoreResult(leaderboardId, tag, 0, "0",
						0, response.u_());
			}
		}
		catch (Exception e)
		{
			// If anything throws, no result reaches the game.
			e.printStackTrace();
		}
	}
}
