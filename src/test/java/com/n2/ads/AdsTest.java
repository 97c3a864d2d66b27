/*
 * Runs each ad provider through AdManager under Robolectric, from start to showing and hiding. A
 * test launches the game with GameRun, starts a provider by name and reads the engine calls
 * GameRun records. In those calls, adLoaded(a,b) says whether the report is for the banner and
 * whether the ad is loaded, so adLoaded(false,true) means a loaded popup.
 */
package com.n2.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.n2.debug.DebugLog;
import com.purplebrain.adbuddiz.sdk.screen.DeviceType;
import com.purplebrain.adbuddiz.sdk.screen.ScreenHelper;
import com.sydenex.game.tile.GameRun;
import com.sydenex.game.tile.main;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A single shared manager serves every test. Each test calls GameRun.launch and then initAd,
     * which replaces the provider set up before.
     */
    private final AdManager ads = AdManager.getInstance();

    @Before
    public void enableLog() {
        // Enabled before each test so that GameRun.logged can find the providers' log lines.
        DebugLog.getInstance().enable();
    }

    /**
     * Adds a package named com.google.android.gms with the given version code to Robolectric's
     * package manager. AdmobS needs this package before it loads a popup.
     */
    private static void installPlayServices(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts a provider and checks the ids it gives; returns the engine's callbacks. */
    private List<String> init(String provider, String bannerId, String popupId) {
        ads.initAd(provider, bannerId, popupId);
        List<String> calls = GameRun.callbacks();
        assertEquals(bannerId, ads.getBannerId());
        assertEquals(popupId, ads.getPopId());
        return calls;
    }

    /** Shows the banner at a position, checks its alignment, then hides it. */
    private void showAndHideBanner(int position, int rule) {
        ads.showBanner(position);
        ViewGroup group = ads.getViewGroup();
        assertEquals(1, group.getChildCount());
        // getRules is indexed by rule verb and holds RelativeLayout.TRUE for a rule that is set,
        // so POSITION_BOTTOM must set ALIGN_PARENT_BOTTOM.
        int[] rules = ((RelativeLayout.LayoutParams) group.getChildAt(0).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[rule]);
        ads.hideBanner();
        assertEquals(0, group.getChildCount());
    }

    /** Shows the popup, which closes at once, and sees it reloaded 300 s later. */
    private void showPopupAndReload() {
        ads.showPopup();
        List<String> calls = GameRun.callbacks();
        // The close reports the popup as not loaded, as AdmobA's scheduleReload does.
        assertEquals("adLoaded(false,false)", calls.get(calls.size() - 1));
        // Advancing the main looper by 300 s fires the 300000 ms timer that AdmobA gives Timer2,
        // and the reload then reports the popup as loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        calls = GameRun.callbacks();
        assertEquals("adLoaded(false,true)", calls.get(calls.size() - 1));
    }

    @Test
    public void admobSLoadsShowsAndReloadsItsPopupAfterAClose() {
        installPlayServices(4452000);
        GameRun.launch();
        assertTrue(init("AdmobS", "banner-1", "pop-1").containsAll(List.of("adLoaded(true,true)", "adLoaded(false,true)")));
        showAndHideBanner(AdBannerBase.POSITION_BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM);
        showPopupAndReload();
    }

    @Test
    public void activityPauseResumeAndDestroyReachTheBanner() {
        GameRun.launch();
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        ads.initAd("AdmobS", "banner-1", "");
        controller.pause();
        // While the activity is paused the banner's load report doesn't arrive; resume lets it
        // through.
        assertFalse(GameRun.callbacks().contains("adLoaded(true,true)"));
        controller.resume();
        assertTrue(GameRun.callbacks().contains("adLoaded(true,true)"));

        GameRun.launch();
        controller = Robolectric.buildActivity(main.class).setup();
        ads.initAd("AdmobS", "banner-1", "");
        controller.destroy();
        // After destroy, no load report arrives and the banner id reads as empty.
        assertTrue(GameRun.callbacks().isEmpty());
        assertEquals("", ads.getBannerId());
    }

    @Test
    public void adBudShowsAnAdmobBannerAndAnAdBuddizPopup() {
        GameRun.launch();
        assertTrue(init("AdBud", "banner-2", "key-2").containsAll(List.of("adLoaded(false,true)", "adLoaded(true,true)")));
        showAndHideBanner(AdBannerBase.POSITION_TOP, RelativeLayout.ALIGN_PARENT_TOP);
        ads.showPopup();
        GameRun.callbacks();
        // Callbacks are read first so that pending work has run before the log line is checked.
        assertTrue(GameRun.logged(AdBannerBase.LOG_TAG, "AdBud Pop Showed"));
    }

    @Test
    public void admobAReadsItsBannerIdFromTheStandaloneView() {
        GameRun.launch();
        assertTrue(init("AdmobA", "banner-3", "pop-3").containsAll(List.of("adLoaded(true,true)", "adLoaded(false,true)")));
        showAndHideBanner(AdBannerBase.POSITION_BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM);
        showPopupAndReload();
    }

    @Test
    public void wapsAdShowsItsBannerAndPopup() {
        GameRun.launch();
        // The order is exact because WapsAd.initAd reports the banner and then the popup before it
        // returns.
        assertEquals(List.of("adLoaded(true,true)", "adLoaded(false,true)"), init("WapsAd", "app-4", "pop-4"));
        showAndHideBanner(AdBannerBase.POSITION_TOP, RelativeLayout.ALIGN_PARENT_TOP);
        ads.showPopup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerFollowsItsLoadState() {
        GameRun.launch();
        ads.initAd("AdmobS", "banner-1", "");
        ViewGroup group = ads.getViewGroup();
        // Asked for before its load ends, the banner is attached when it loads.
        ads.showBanner(AdBannerBase.POSITION_TOP);
        assertEquals(0, group.getChildCount());
        // Reading the callbacks lets the pending load finish, so the child count goes from 0 to 1
        // across this call.
        GameRun.callbacks();
        assertEquals(1, group.getChildCount());

        // A later load that fails takes the shown banner out.
        AdView view = (AdView) group.getChildAt(0);
        view.setAdUnitId("");
        view.loadAd(new AdRequest.Builder().build());
        assertTrue(GameRun.callbacks().contains("adLoaded(true,false)"));
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void admobSPopupNeedsPlayServicesAndAPopupId() {
        GameRun.launch();
        ads.initAd("AdmobS", "banner-1", "pop-1");
        // With no Play services package the popup never loads, though its id is kept.
        assertEquals(List.of("adLoaded(true,true)"), GameRun.callbacks());
        assertEquals("pop-1", ads.getPopId());

        installPlayServices(1);
        GameRun.launch();
        ads.initAd("AdmobS", "banner-1", "pop-1");
        // Even version code 1 is enough for the popup to load.
        assertTrue(GameRun.callbacks().contains("adLoaded(false,true)"));

        installPlayServices(4452000);
        GameRun.launch();
        ads.initAd("AdmobS", "banner-1", "");
        // An empty popup id keeps the popup off.
        assertEquals(List.of("adLoaded(true,true)"), GameRun.callbacks());
    }

    @Test
    public void unknownProviderLeavesEveryCallDoingNothing() {
        GameRun.launch();
        ads.initAd("AdmobS", "banner-1", "pop-1");
        ads.initAd("Other", "banner-5", "pop-5");
        ads.showBanner(AdBannerBase.POSITION_TOP);
        ads.showPopup();
        // The AdmobS started just before sends no report, and every call on the unknown provider
        // does nothing.
        assertEquals(List.of(), GameRun.callbacks());
        assertEquals(0, ads.getViewGroup().getChildCount());
        assertEquals("", ads.getBannerId());
        assertEquals("", ads.getPopId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void phoneScreenIsAPhone() {
        GameRun.launch();
        ads.initAd("AdBud", "banner-2", "key-2");
        // A 360 by 640 dp screen at xxhdpi counts as a phone.
        assertEquals(DeviceType.PHONE, ScreenHelper.getDeviceType());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void tabletScreenIsATablet() {
        GameRun.launch();
        ads.initAd("AdBud", "banner-2", "key-2");
        // An 800 by 1280 dp screen at mdpi counts as a tablet.
        assertEquals(DeviceType.TABLET, ScreenHelper.getDeviceType());
    }
}
