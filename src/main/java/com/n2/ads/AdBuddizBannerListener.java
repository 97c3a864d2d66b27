/*
 * Banner callbacks for AdBuddizBanner. A load marks the banner ready, reports true to AdManager
 * and attaches the view if a show was already requested. A failure clears the ready flag, reports
 * false and detaches a visible banner.
 */
package com.n2.ads;

import com.google.android.gms.ads.AdListener;
import com.n2.debug.DebugLog;

class AdBuddizBannerListener extends AdListener
{
	final AdBuddizBanner owner;
	AdBuddizBannerListener(AdBuddizBanner owner)
	{
		this.owner=owner;
	}
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		DebugLog.getInstance().logMessage(AdBannerBase.LOG_TAG, "AdmobS,Banner Loaded\n");

		owner.bannerLoaded=true;
		AdManager.getInstance().onAdLoaded(true);

		if (owner.bannerWanted) {
			owner.bannerShowing=true;
			owner.addBannerView(owner.adView);
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		super.onAdFailedToLoad(errorCode);
		DebugLog.getInstance().logFormatted(AdBannerBase.LOG_TAG, "AdMobS,Banner Load failed,errorCode:%d,errorReason:%s\n", errorCode, owner.describeError(errorCode));
		owner.bannerLoaded=false;
		AdManager.getInstance().onAdLoaded(false);

		// Detaches only when attached, so a failure before any show leaves the layout untouched.
		if (owner.bannerShowing) {
			owner.bannerShowing = false;
			owner.removeBannerView(owner.adView);
		}
	}
};
