/*
 * Keeps the leaderboard and score of one submission so that, when a(s) runs, onSubmitScoreResult
 * can report them with the reply's status.
 */
package com.n2.gamecenter;

import com.google.android.gms.common.api.x;
import com.google.android.gms.games.b.s;

public class SubmitScoreCallback implements x<s>
{
	private String leaderboardId;
	private int score;
	
	public SubmitScoreCallback(String lb, int score)
	{
		this.leaderboardId = lb;
		this.score = score;
	}

	@Override
	public void a(s response)
	{
		onScoreSubmitted(response);
	}
		
	public void onScoreSubmitted(s response)
	{
		GameCenterManager.getInstance().onSubmitScoreResult(leaderboardId, score, response.u_());
	}
}
