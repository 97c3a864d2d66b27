/*
 * Runs a Waps banner and popup for AdManager. initAd gets the AppConnect for the app id, lets an
 * AdView fill a new LinearLayout, and reports the banner and then the popup as loaded at once,
 * with no load callback. showBanner and hideBanner move that layout in and out through the base
 * class, and showPopup asks AppConnect whether a popup is ready. initAd must run first, because
 * bannerLayout and appConnect are null until it does.
 */
package com.n2.ad;

import android.content.Context;
import android.widget.LinearLayout;

import cn.waps.AdView;
import cn.waps.AppConnect;

import com.n2.ads.AdBannerBase;
import com.n2.ads.AdManager;
import com.n2.debug.DebugLog;

/**
 * Shows Waps banners and popups. The banner id is the Waps app id; the SDK fills bannerLayout
 * with the banner.
 */
public class WapsAd extends AdBannerBase {
	private String bannerId;
	private String popupId;
	private AppConnect appConnect;
	private LinearLayout bannerLayout;

	@Override
	public void initAd(String bannerId, String popupId) {
		this.bannerId = bannerId;
		this.popupId = popupId;
		DebugLog.getInstance().logFormatted(LOG_TAG, "WapsAd InitAd,BannerId:%s,popId:%s\n", bannerId, popupId);
		try {
			Context ctx = AdManager.getInstance().getContext();
			appConnect = AppConnect.getInstance(bannerId, ctx);
			//创建Banner
			bannerLayout = new LinearLayout(ctx);
			new AdView(ctx, bannerLayout).displayAd();
			// Set without waiting for the SDK, so a later showBanner attaches the layout even
			// while it is still empty.
			bannerLoaded = true;
			AdManager.getInstance().onAdLoaded(true);

			appConnect.initPopAd(ctx);
			DebugLog.getInstance().logFormatted(LOG_TAG, "Create WapsAd,Key:%s\n", bannerId);
			// Like AdBud, the popup is reported as loaded as soon as it is asked for.
			AdManager.getInstance().onAdLoadFailed(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showBanner(int pos) {
		showBannerView(bannerLayout, pos, "WapsAd");
	}

	@Override
	public void showPopup() {
		Context ctx = AdManager.getInstance().getContext();
		if (appConnect != null && appConnect.hasPopAd(ctx)) {
			appConnect.showPopAd(ctx);
			DebugLog.getInstance().logMessage(LOG_TAG, "WapsAd pop is ready to show\n");
		}
		else {
			DebugLog.getInstance().logMessage(LOG_TAG, "WapsAd Pop is not ready to show\n");
		}
	}

	@Override
	public void hideBanner() {
		hideBannerView(bannerLayout, "WapsAd");
	}

	@Override
	public void destroy() {
		// Only the AppConnect is closed; the layout is left to hideBanner.
		if (appConnect != null) {
			appConnect.close();
		}
	}

	@Override
	public String getBannerId() {
		return bannerId;
	}

	@Override
	public String getPopId() {
		return popupId;
	}

	/**
	 * The Waps views have no pause or resume.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
