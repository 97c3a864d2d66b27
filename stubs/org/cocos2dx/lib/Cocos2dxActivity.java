/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. In the engine these callbacks hand each
 * result to the game's native code; here each one logs its arguments under the tag "Cocos2dx",
 * so that a run can read them.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

/**
 * Unlike the engine's class, which builds its GL view in onCreate, this one leaves Activity's
 * lifecycle untouched.
 */
public class Cocos2dxActivity extends Activity {
	public static final String TAG = "Cocos2dx";

	public void adLoaded(boolean isBanner, boolean loaded) {
		Log.i(TAG, "adLoaded(" + isBanner + "," + loaded + ")");
	}

	public void submitScoreResult(String leaderboard, int score, int result) {
		Log.i(TAG, "submitScoreResult(" + leaderboard + "," + score + "," + result + ")");
	}

	public void loadScoreResult(String leaderboard, int score, int rank, String formattedScore, int result, String tag, int paged) {
		Log.i(TAG, "loadScoreResult(" + leaderboard + "," + score + "," + rank + "," + formattedScore + "," + result + "," + tag + "," + paged + ")");
	}

	public void gameServiceConnected() {
		Log.i(TAG, "gameServiceConnected()");
	}
}
