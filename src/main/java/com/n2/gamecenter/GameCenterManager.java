/*
 * Runs a game-services client for a Cocos2d-x activity and sends score results back to that
 * activity. setActivity stores the activity and builds the client, with this manager passed as
 * both listener arguments, so it must come before signIn or any request. Score requests check the
 * client's g() and attach MyScoreCallback, PagedScoreCallback or SubmitScoreCallback. Those
 * callbacks call back into the onLoad... and onSubmitScoreResult methods, which turn the status
 * into 0 or -1 and notify the activity. Activity results come back through dispatchActivityResult,
 * keyed by the two request codes, and disconnect clears the client until setActivity builds a new
 * one.
 */
package com.n2.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.b;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.games.d;
import com.google.android.gms.plus.g;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.n2.debug.DebugLog;

public class GameCenterManager implements r, s
{
	public static final String TAG = "GameCenterA";
	/**
	 * The host activity must pass onActivityResult codes to dispatchActivityResult unchanged,
	 * since routing there matches these values exactly.
	 */
	private static final int REQUEST_RESOLVE = 100;
	private static final int REQUEST_SHOW_LEADERBOARD = 101;
	private static final int MAX_RESOLVE_TIMES = 3;
		
	private static GameCenterManager instance = null;
	
	// Member vars
	private WeakReference activityRef;
	/**
	 * Null until createApiClient succeeds and again after disconnect; the request methods return
	 * early or send a failure reply while it is null.
	 */
	private p apiClient = null;
	
	// Mechanism for resolve errors
	private int resolveTimes = 0;
	
	public static synchronized GameCenterManager getInstance()
	{
		if(instance == null)
			instance = new GameCenterManager();
		return instance;
	}
	
	private GameCenterManager()
	{
	}
	
	/**
	 * Casts to Cocos2dxActivity, so the activity given to setActivity must be of that type for any
	 * result to reach the game.
	 */
	private void notifySubmitScoreResult(String leaderboard, int score, int success)
	{
		Cocos2dxActivity activity = (Cocos2dxActivity) getActivity();
		activity.submitScoreResult(leaderboard, score, success);
	}
	
	/**
	 * The result is 0 or -1 from the status, and paged is 1 for paged replies and 0 otherwise.
	 */
	private void notifyLoadScoreResult(String leaderboard, int score, int rank, String formatScore, int result, String tag, int paged)
	{
		Cocos2dxActivity activity = (Cocos2dxActivity) getActivity();
		activity.loadScoreResult(leaderboard, score, rank, formatScore, result, tag, paged);
	}
	
	public void onScoreSaved(String leaderboardId, int score)
	{
		DebugLog.getInstance().logFormatted(TAG, "Record Score:%d for:%s\n", score, leaderboardId);
		// Like submitScore, but the game gets no result.
		if (apiClient == null || apiClient.g() == false)
		{
			DebugLog.getInstance().logMessage(TAG, "Record Score,but apiClient is not ready\n");
			return;
		}
		d.j.a(apiClient, leaderboardId, score);
	}
	
	public void loadScore(String leaderboard, int rank, String tag)
	{
		DebugLog.getInstance().logFormatted(TAG, "LoadScore,lb:%s,tag:%s,rank:%d\n", leaderboard, tag, rank);
		// Rank 0 asks for the player's own score; any other rank asks for one position in a page.
		// For example, loadScore("lb", 3, "t") goes to loadPagedScore, and PagedScoreCallback then
		// looks for the entry whose a() equals 3.
		if(rank == 0)
		{
			loadMyScore(leaderboard, tag);
		}
		else
		{
			loadPagedScore(leaderboard, rank, tag);
		}
	}

	public void reportNoRankScore(String leaderboard, String tag)
	{
		DebugLog.getInstance().logFormatted(TAG, "LoadPagedScoreResultNoRank,lb:%s,tag:%s\n", leaderboard, tag);
		// Sends score 0, rank 0, text "0", result -1 and paged 1, so the game sees a failed paged
		// reply for the tag it asked with.
		notifyLoadScoreResult(leaderboard, 0, 0, "0", -1, tag, 1);
	}
				
	public void onLoadPagedScoreResult(String leaderboard, String tag, int score, String formatScore, int rank, Status status)
	{
		DebugLog.getInstance().logFormatted(TAG, "LoadPagedScoreResult,lb:%s,tag:%s,score:%d,formatScore:%s,rank:%d,result:%d:%s\n",
			leaderboard, tag,score,formatScore,rank,status.i(),status.c());
		// Only a status whose i() is zero becomes 0. Any other value, for example 7, becomes -1.
		notifyLoadScoreResult(leaderboard, score, rank, formatScore, status.i()==0? 0:-1, tag, 1);
	}
	
	public void onLoadMyScoreResult(String leaderboard, String tag, int score, String formatScore, int rank, Status status)
	{
		DebugLog.getInstance().logFormatted(TAG, "LoadMyScoreResult,lb:%s,tag:%s,score:%d,formatScore:%s,rank:%d,result:%d:%s\n",
				leaderboard, tag, score, formatScore, rank, status.i(), status.c());
		notifyLoadScoreResult(leaderboard, score, rank, formatScore, status.i() == 0 ? 0 : -1, tag, 0);
	}
	
	/**
	 * Each call builds a new client from an empty builder. If anything throws, the exception is
	 * only logged and apiClient keeps its previous value, which is null on the first call.
	 */
	public void createApiClient()
	{
		try
		{
			DebugLog.getInstance().logMessage(TAG, "Create Api Client\n");
			q builder = new q(getActivity(), this,
					this);
			builder.a(d.d);
			builder.a(g.c);
			builder.a(d.c);
			builder.a(g.d);
			apiClient = builder.c();
		}
		catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}

	/**
	 * Request codes other than the two constants are ignored.
	 */
	public void dispatchActivityResult(int requestCode, int resultCode)
	{
		switch (requestCode)
		{
		case REQUEST_RESOLVE:
		{
			onResolveResult(resultCode);
			break;
		}
		case REQUEST_SHOW_LEADERBOARD:
		{
			onLeaderboardResult(resultCode);
		}
		}
	}

	private void loadPagedScore(String leaderboard, int rank, String tag)
	{
		try
		{
			if (apiClient != null && apiClient.g())
			{
				DebugLog.getInstance().logFormatted(TAG,
						"Load PagedScore,lb:%s,rank:%d,tag:%s\n", leaderboard,
						rank, tag);
				// PagedScoreCallback keeps leaderboard, tag and rank so that its reply can be
				// matched to this request.
				d.j.b(apiClient, leaderboard, 2, 0, 5, true).a(new PagedScoreCallback(leaderboard, tag, rank));
			}
			else
			{
				// When not connected the game still gets a paged reply, with -1 in the status slot.
				notifyLoadScoreResult(leaderboard, 0, -1, "0", -1, tag, 1);
			}
		} catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}

	private void loadMyScore(String leaderboard, String tag)
	{
		try
		{
			if (apiClient != null && apiClient.g())
			{
				// MyScoreCallback replies later through onLoadMyScoreResult with paged set to 0.
				d.j.a(apiClient, leaderboard, 2, 0)
						.a(new MyScoreCallback(leaderboard, tag));
				DebugLog.getInstance().logFormatted(TAG,
						"load MyScore of:%s,tag:%s\n", leaderboard, tag);
			}
			else
			{
				// The own-score reply for a missing client mirrors the paged one: rank -1, result
				// -1 and paged 0.
				notifyLoadScoreResult(leaderboard, 0, -1, "0", -1, tag, 0);
			}
		}
		catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}
		
	private void onResolveResult(int resultCode)
	{
		switch(resultCode)
		{
		// This code is treated like RESULT_OK and calls b() again; a cancel or any other code
		// disconnects instead.
		case 10001:
		{
			DebugLog.getInstance().logMessage(TAG, "Resolve Reconnect required\n");
			apiClient.b();	
			break;
		}
		case Activity.RESULT_CANCELED:
			DebugLog.getInstance().logMessage(TAG, "Resolve User cancelled\n");
			disconnect();
			break;
		case Activity.RESULT_OK:
			// reconnect
			DebugLog.getInstance().logMessage(TAG, "Resolve OK,connect\n");
			apiClient.b();
			break;
		default:
			DebugLog.getInstance().logFormatted(TAG, "Resolve Unknown Result:%d\n", resultCode);
			disconnect();
		}		
	}
	
	/**
	 * A weak reference, so the singleton does not stop the activity from being garbage collected;
	 * callers get null once it has been collected or before setActivity.
	 */
	private Activity getActivity()
	{
		return activityRef == null? null : (Activity)activityRef.get();
	}

	private void giveUp()
	{
		DebugLog.getInstance().logMessage(TAG, "Giveup\n");
		disconnect();
	}
	
	private void disconnect()
	{
		DebugLog.getInstance().logMessage(TAG, "Disconnect from GameCenter\n");
		try
		{
			if (apiClient.g())
			{
				apiClient.d();
			}
			else
			{
				DebugLog.getInstance().logMessage(TAG, "Disconnect,but already disconnected\n");
			}
			// Cleared on both branches, so every request guarded by a null check returns early
			// until setActivity builds a new client.
			apiClient = null;
		}
		catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}

	public void signOut()
	{
		DebugLog.getInstance().logMessage(TAG, "Sign Out\n");
		try
		{
			disconnect();
		} catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}

	/**
	 * Replaces the stored activity and builds a new client on every call.
	 */
	public void setActivity(Activity activity)
	{
		this.activityRef = new WeakReference(activity);
		createApiClient();
	}
	public void signIn()
	{
		DebugLog.getInstance().logMessage(TAG, "SignIn\n");
		try
		{
			// While h() is true no second b() is issued.
			if(apiClient.h())
			{
				DebugLog.getInstance().logMessage(TAG, "ApiClient is connecting now\n");
			}
			else
			{
				apiClient.b();
			}
		}
		catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}
	
	public void submitScore(String leaderboard, int score)
	{
		DebugLog.getInstance().logFormatted(TAG, "Save Score:%d for:%s\n", score, leaderboard);
		// Same guard as onScoreSaved, but here a SubmitScoreCallback is attached so that the game
		// receives a result.
		if (apiClient == null || apiClient.g() == false)
		{
			DebugLog.getInstance().logMessage(TAG, "Save Score,but apiClient is not ready\n");
			return;
		}
		DebugLog.getInstance().logMessage(TAG, "Submit Score\n");
		d.j.b(apiClient, leaderboard, score).a(new SubmitScoreCallback(leaderboard, score));
	}
		
	public void showLeaderboard(String lbId)
	{
		try
		{
			if (apiClient == null || apiClient.g() == false)
			{
				DebugLog.getInstance().logMessage(TAG, "Show Leaderboard,but apiClient is not ready\n");
				return;
			}
			// An empty id shows the intent from d.j.a(apiClient); any other id shows the intent
			// for that one leaderboard. Both use REQUEST_SHOW_LEADERBOARD.
			if (lbId.length() == 0)
			{
				DebugLog.getInstance().logMessage(TAG, "Show All Leaderboards\n");
				Intent leaderBoardIntent = d.j.a(apiClient);
				getActivity().startActivityForResult(leaderBoardIntent,
						REQUEST_SHOW_LEADERBOARD);
			}
			else
			{
				DebugLog.getInstance().logFormatted(TAG,
						"Show Leaderboard for %s\n", lbId);
				Intent leaderBoardIntent = d.j.a(apiClient, lbId);
				getActivity().startActivityForResult(leaderBoardIntent,
						REQUEST_SHOW_LEADERBOARD);
			}
		}
		catch (Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}
	
	private void onLeaderboardResult(int resultCode)
	{
		// The result of the leaderboard activity is only logged and never reaches the game.
		DebugLog.getInstance().logFormatted(TAG, "Leader board show activity result:%d\n", resultCode);
	}
	
	public void onSubmitScoreResult(String leaderboardId, int score, Status status)
	{
		DebugLog.getInstance().logFormatted(TAG,
				"SubmitScore %s:%d result:%d:%s\n", leaderboardId, score,
				status.i(), status.c());
		// Maps the status the same way as the load results: an i() of zero gives 0, anything else
		// gives -1.
		notifySubmitScoreResult(leaderboardId, score, status.i() == 0 ? 0 : -1);
	}

	/**
	 * ApiClient listener
	 * */
	@Override
	public void a(Bundle bundle)
	{
		DebugLog.getInstance().logMessage(TAG, "Connected\n");
		// Resetting the counter gives any later failure a fresh set of three resolution attempts
		// before giveUp.
		resolveTimes = 0;
		((Cocos2dxActivity)getActivity()).gameServiceConnected();
	}

	@Override
	public void a(int cause)
	{
		DebugLog.getInstance().logMessage(TAG,"Connection Suspended\n");
		// disconnect also nulls apiClient, so a new client is needed afterwards.
		disconnect();
	}

	@Override
	public void a(b result)
	{
		try
		{
			DebugLog.getInstance().logFormatted(TAG, "ApiClient Connection failed,hasResolution:%d,resolveTimes:%d\n", result.a(), resolveTimes);
			// At most MAX_RESOLVE_TIMES (3) resolution activities are started before a connection
			// resets resolveTimes; after three every later failure goes straight to giveUp(). The
			// counter rises only after the activity starts, so a throw does not use up an attempt.
			if(result.a() && (resolveTimes < MAX_RESOLVE_TIMES))
			{
				DebugLog.getInstance().logMessage(TAG, "Start Activity For Resolve\n");
				result.a(getActivity(), REQUEST_RESOLVE);
				resolveTimes ++;
			}
			else
			{
				giveUp();
			}
		}catch(Exception e)
		{
			DebugLog.getInstance().logException(TAG, e);
		}
	}
}
