/*
 * Stand-in for the Waps ad SDK (the ad service is not rebuilt): one app's connection to the ad
 * service, and its popup ad, which it shows as a plain coloured dialog.
 */
package cn.waps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AppConnect {
	private static AppConnect instance;
	private final String appId;
	private boolean popAdReady = false;

	private AppConnect(String appId) {
		this.appId = appId;
	}

	public static synchronized AppConnect getInstance(String appId, Context context) {
		if (instance == null || !instance.appId.equals(appId)) {
			instance = new AppConnect(appId);
		}
		return instance;
	}

	public void initPopAd(Context context) {
		popAdReady = appId.length() != 0;
	}

	public boolean hasPopAd(Context context) {
		return popAdReady;
	}

	public void showPopAd(Context context) {
		View ad = new View(context);
		ad.setBackgroundColor(Color.rgb(0x8e, 0x24, 0xaa));
		Dialog dialog = new Dialog(context);
		dialog.setContentView(ad);
		dialog.show();
	}

	public void close() {
		synchronized (AppConnect.class) {
			instance = null;
		}
		popAdReady = false;
	}
}
