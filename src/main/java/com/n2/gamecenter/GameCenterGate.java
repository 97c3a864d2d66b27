/*
 * Forwards game-service calls to GameCenterManager only when that class could be loaded when the
 * singleton was built; otherwise every call is dropped. getInstance creates the one instance
 * lazily under a lock, and its constructor does the class check once. The forwarding methods pass
 * their arguments through unchanged, except that recordScore goes to onScoreSaved.
 */
package com.n2.gamecenter;

import android.app.Activity;
import android.util.Log;

import com.n2.debug.DebugLog;

/**
 * This is a gate to GameCenterManager
 * */
public class GameCenterGate
{
	private static GameCenterGate instance = null;
	/**
	 * Written only by the constructor and never reset, so the result of that first check holds for
	 * the life of the instance.
	 */
	private boolean gmsAvailable = false;
	
	public static synchronized GameCenterGate getInstance()
	{
		if(instance == null)
		{
			instance = new GameCenterGate();
		}
		return instance;
	}
	
	private GameCenterGate()
	{
		try
		{
			// Class.forName throws when the class cannot be loaded; the catch then logs it and
			// leaves gmsAvailable false, so the log line below reports "Not Exists".
			Class type = Class.forName("com.n2.gamecenter.GameCenterManager");
			if(type != null)
			{
				gmsAvailable = true;
			}
		}
		catch(Exception ex)
		{
			DebugLog.getInstance().logMessage("N2GMS", "No GMS found\n");
		}
		Log.i("N2GCM", "Check GMS is " + (gmsAvailable ? "Exists" : "Not Exists"));
	}
	
	public void dispatchActivityResult(int requestCode, int resultCode)
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().dispatchActivityResult(requestCode, resultCode);
	}
	
	public void setActivity(Activity activity)
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().setActivity(activity);
	}
	
	public void showLeaderboard(String leaderboard)
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().showLeaderboard(leaderboard);
	}
	
	/**
	 * onScoreSaved sends the score without attaching a callback, so unlike submitScore the game
	 * never receives a result for it.
	 */
	public void recordScore(String leaderboard, int score)
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().onScoreSaved(leaderboard, score);
	}
	
	public void loadScore(String leaderboard, int rankToQuery, String tag)
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().loadScore(leaderboard, rankToQuery, tag);
	}
	
	public void signIn()
	{
		Log.i("N2GCM", "Sign In");
		if(gmsAvailable)
			GameCenterManager.getInstance().signIn();
	}
	
	public void signOut()
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().signOut();
	}
	
	public void submitScore(String leaderboard, int score)
	{
		if(gmsAvailable)
			GameCenterManager.getInstance().submitScore(leaderboard, score);
	}
	
}
