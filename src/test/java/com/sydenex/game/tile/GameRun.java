/*
 * Drives the game activity through Robolectric for tests. launch builds and starts main, drains
 * the main looper and clears ShadowLog, so later reads see only what happens after the launch.
 * callbacks and logged then read that shared log; callbacks treats the messages under
 * Cocos2dxActivity.TAG as the engine's calls.
 */
package com.sydenex.game.tile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Launches the game as Android does and reads what reaches the engine. */
public final class GameRun {
    /** Launches main; what an earlier test left running is let finish first, unheard. */
    public static main launch() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        // Idle runs before the clear, so work still queued from this launch or an earlier test
        // logs first and is then dropped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        return activity;
    }

    /** The engine's callbacks so far, once the main looper has run what is due. */
    public static List<String> callbacks() {
        // Without this, callbacks that were posted but have not yet run would be missing from the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxActivity.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Whether a line logged under the tag holds the text. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
