/*
 * Runs the game's start sequence by hand and prints Android's log to the console. The stats server
 * and debug log are set up first, then main is launched. Ads are set up and a banner shown, the
 * player signs in, and a score is submitted and read back. Finally one stats report is sent and
 * awaited.
 */
package com.sydenex.game.tile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.n2.ads.AdBannerBase;
import com.n2.ads.AdManager;
import com.n2.debug.DebugLog;
import com.n2.gamecenter.GameCenterGate;
import com.n2.stats.GameStatsReporter;

import example.stats.StatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: launches the game as Android does and, in the place of its native code,
 * makes the engine's calls. Android's log goes to the console, the engine's callbacks under the
 * tag Cocos2dx.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        StatsServer.start();
        DebugLog.getInstance().enable();
        DebugLog.getInstance().setTag("stepit");
        main activity = Robolectric.buildActivity(main.class).setup().get();

        AdManager.getInstance().initAd("AdmobS", "banner-unit", "popup-unit");
        AdManager.getInstance().showBanner(AdBannerBase.POSITION_BOTTOM);
        GameCenterGate.getInstance().signIn();
        // The stubs deliver sign-in and score results through the main looper, so it is run before
        // the next step depends on them.
        shadowOf(Looper.getMainLooper()).idle();
        GameCenterGate.getInstance().submitScore("best", 100);
        GameCenterGate.getInstance().loadScore("best", 0, "me");
        shadowOf(Looper.getMainLooper()).idle();

        GameStatsReporter.sendStats(activity);
        StatsServer.takeReport(20000);
    }
}
