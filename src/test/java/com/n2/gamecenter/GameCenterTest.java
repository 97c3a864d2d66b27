/*
 * Drives GameCenterGate through a signed-out load, sign-in, a submitted and recorded score, loads
 * by rank, leaderboard screens and sign-out. Each step is checked against the engine calls GameRun
 * records. A second test checks how many connection failures in a row start a resolution.
 */
package com.n2.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.b;
import com.sydenex.game.tile.GameRun;
import com.sydenex.game.tile.main;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private final GameCenterGate gate = GameCenterGate.getInstance();

    @Test
    public void signInSubmitLoadAndShowLeaderboards() {
        main activity = GameRun.launch();
        gate.loadScore("lb-b", 0, "me");
        gate.submitScore("lb-a", 120);
        // While signed out, the load still gets a reply, the same one given after sign-out, while
        // the submit gets none.
        assertEquals(List.of("loadScoreResult(lb-b,0,-1,0,-1,me,0)"), GameRun.callbacks());

        gate.signIn();
        assertEquals("gameServiceConnected()", last(GameRun.callbacks()));
        gate.submitScore("lb-a", 120);
        assertEquals("submitScoreResult(lb-a,120,0)", last(GameRun.callbacks()));

        gate.recordScore("lb-b", 300);
        gate.recordScore("lb-b", 200);
        gate.loadScore("lb-b", 0, "me");
        // After 300 and then 200 are recorded, the load reports 300, so the lower score doesn't
        // replace it.
        assertEquals("loadScoreResult(lb-b,300,1,300,0,me,0)", last(GameRun.callbacks()));
        // A board with no score of the player's still gets a reply.
        gate.loadScore("lb-c", 0, "none");
        assertEquals("loadScoreResult(lb-c,0,0,0,0,none,0)", last(GameRun.callbacks()));
        gate.loadScore("lb-b", 1, "top");
        assertEquals("loadScoreResult(lb-b,300,1,300,0,top,1)", last(GameRun.callbacks()));
        gate.loadScore("lb-b", 3, "third");
        // Asking with 3 instead of 1 gives zeros where 300 was.
        assertEquals("loadScoreResult(lb-b,0,0,0,-1,third,1)", last(GameRun.callbacks()));

        ShadowActivity shadow = shadowOf(activity);
        gate.showLeaderboard("");
        ShadowActivity.IntentForResult all = shadow.getNextStartedActivityForResult();
        // Both screens are started for result with code 101; an empty id adds no leaderboard_id
        // extra.
        assertEquals(101, all.requestCode);
        assertNull(all.intent.getStringExtra("leaderboard_id"));
        gate.showLeaderboard("lb-b");
        ShadowActivity.IntentForResult one = shadow.getNextStartedActivityForResult();
        assertEquals(101, one.requestCode);
        assertEquals("lb-b", one.intent.getStringExtra("leaderboard_id"));

        gate.signOut();
        gate.loadScore("lb-b", 1, "top");
        assertEquals("loadScoreResult(lb-b,0,-1,0,-1,top,1)", last(GameRun.callbacks()));
    }

    @Test
    public void connectionFailuresAreResolvedThreeTimesInARowAtMost() {
        main activity = GameRun.launch();
        ShadowActivity shadow = shadowOf(activity);
        Intent resolution = new Intent("resolve");
        // 10001 and -1 connect again, which starts the count afresh; 0 disconnects.
        int[] results = {10001, -1, 0, 0, 0};
        // Each round expects a start for result with code 100, feeds the result back and runs the
        // looper so that the reply is handled.
        for (int result : results) {
            GameCenterManager.getInstance().a(new b(resolution));
            assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);
            shadow.receiveResult(resolution, result, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the two connecting results, 10001 and -1, report a connection.
        assertEquals(Collections.nCopies(2, "gameServiceConnected()"), GameRun.callbacks());

        GameCenterManager.getInstance().a(new b(resolution));
        // After three 0 results in a row, the next failure starts nothing.
        assertNull(shadow.getNextStartedActivityForResult());
    }

    private static String last(List<String> calls) {
        return calls.get(calls.size() - 1);
    }
}
