package com.n2.stats;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.n2.ads.AdManager;
import com.n2.net.HttpManager;
import com.n2.net.RequestParams;
import com.n2.utility.DeviceInfo;

/**
 * Sends one device and app report per call as fire-and-forget, using Base64-wrapped JSON.
 */
public class GameStatsReporter {

    /**
     * Each key is put exactly once. Putting the same key twice would turn its value into a list in
     * the request.
     */
    public static void sendStats(Activity activity) {
        RequestParams params = new RequestParams(RequestParams.TYPE_BASE64);
        String cpuModel = DeviceInfo.cpuModel;
        params.putString("cm", cpuModel);

        String cpuFrequency = DeviceInfo.cpuFrequency;
        params.putString("cf", cpuFrequency);

        String androidVersion = DeviceInfo.androidVersion;
        params.putString("a", androidVersion);

        String deviceModel = DeviceInfo.deviceModel;
        params.putString("dm", deviceModel);

        // Null DeviceInfo fields are sent as "" because putString replaces null.
        String androidId = DeviceInfo.androidId;
        params.putString("aid", androidId);

        String screenSize = DeviceInfo.screenSize;
        params.putString("s", screenSize); // 屏幕尺寸

        String uuid = DeviceInfo.uuid;
        params.putString("uuid", uuid);

        String bid = activity.getPackageName();
        params.putString("bid", bid);

        // These are the display's current pixel dimensions, so width and height follow the
        // orientation at call time.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dpi = metrics.densityDpi;

        params.putInt("w", width);
        params.putInt("h", height);
        params.putInt("dpi", dpi);

        // On failure "vc" is sent as the string "x" rather than an int, so the server has to
        // accept both forms.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            int vc = pi.versionCode;
            String vn = pi.versionName;

            params.putInt("vc", vc);
            params.putString("vn", vn);
        } catch (Exception e) {
            e.printStackTrace();
            params.putString("vc", "x");
            params.putString("vn", "x");
        }

        try {
            String country = activity.getResources().getConfiguration().locale.getCountry();
            params.putString("c", country);
        } catch (Exception e) {
            e.printStackTrace();
            params.putString("c", "x");
        }

        try {
            String language = activity.getResources().getConfiguration().locale.getDisplayLanguage();
            params.putString("l", language);
        } catch (Exception e) {
            e.printStackTrace();
            params.putString("l", "x");
        }

        String sdkVersion = DeviceInfo.sdkVersion;
        params.putString("sdk", sdkVersion);

        String releaseVersion = DeviceInfo.releaseVersion;
        params.putString("rel", releaseVersion);

        String firmwave = DeviceInfo.firmware;
        params.putString("f", firmwave);

        // A missing N2_CHANNEL entry gives "unknown". Manifest meta-data that is entirely absent
        // throws inside the try and gives "x".
        try {
            PackageManager pmm = activity.getPackageManager();
            ApplicationInfo appInfo = pmm.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object c = appInfo.metaData.get("N2_CHANNEL");
            String channel = c != null ? c.toString() : "unknown";
            params.putString("channel", channel);
        } catch (Exception e) {
            e.printStackTrace();
            params.putString("channel", "x");
        }

        String bannerKey = AdManager.getInstance().getBannerId();
        String popKey = AdManager.getInstance().getPopId();
        params.putString("bk", bannerKey);
        params.putString("ik", popKey);
        // With the URL-only constructor there is no callback, so the response is discarded.
        HttpManager manager = new HttpManager("https://stats.example:7800/android/game.php");
        manager.execute(params);
    }
}
