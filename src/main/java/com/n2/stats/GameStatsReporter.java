/*
 * Collects device, display, app version, locale, build, channel and ad identifiers into
 * Base64-encoded JSON parameters. It posts them once, with no callback, to a fixed HTTPS
 * statistics endpoint through HttpManager. Each lookup that can throw has its own catch, which
 * stores "x" for that field so that one failure doesn't stop the report.
 */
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

public class GameStatsReporter {

    public static void sendStats(Activity activity) {
        RequestParams params = new RequestParams(RequestParams.TYPE_BASE64);
        // DeviceInfo fields are read as they are; putString stores a null one as an empty string.
        params.putString("cm", DeviceInfo.cpuModel);

        params.putString("cf", DeviceInfo.cpuFrequency);

        params.putString("a", DeviceInfo.androidVersion);

        params.putString("dm", DeviceInfo.deviceModel);

        params.putString("aid", DeviceInfo.androidId);

        params.putString("s", DeviceInfo.screenSize); // 屏幕尺寸

        params.putString("uuid", DeviceInfo.uuid);

        params.putString("bid", activity.getPackageName());

        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics with the pixel size and density of the default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.putInt("w", metrics.widthPixels);
        params.putInt("h", metrics.heightPixels);
        params.putInt("dpi", metrics.densityDpi);

        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            // On success vc is stored as an int, while the failure path stores the string "x"
            // under the same key, so the server can receive either type.
            params.putInt("vc", pi.versionCode);
            params.putString("vn", pi.versionName);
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

        params.putString("sdk", DeviceInfo.sdkVersion);

        params.putString("rel", DeviceInfo.releaseVersion);

        params.putString("f", DeviceInfo.firmware);

        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads the N2_CHANNEL meta-data entry. A missing entry gives "unknown", while missing
            // meta-data altogether throws inside the try and gives "x".
            Object c = appInfo.metaData.get("N2_CHANNEL");
            String channel = c != null ? c.toString() : "unknown";
            params.putString("channel", channel);
        } catch (Exception e) {
            e.printStackTrace();
            params.putString("channel", "x");
        }

        params.putString("bk", AdManager.getInstance().getBannerId());
        params.putString("ik", AdManager.getInstance().getPopId());
        // No callback is passed, so the result isn't reported back; the manager's worker thread
        // and timer still run.
        HttpManager manager = new HttpManager("https://stats.example:7800/android/game.php");
        manager.execute(params);
    }
}
