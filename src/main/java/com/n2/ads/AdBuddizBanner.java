/*
 * Ad provider that shows a Google Mobile Ads banner and an AdBuddiz full-screen popup. initAd
 * builds and loads the AdView, wiring AdBuddizBannerListener to update the shared banner flags,
 * then sets up AdBuddiz with this object as its delegate and starts caching. showBanner and
 * hideBanner work through the base class helpers, while showPopup asks AdBuddiz directly. Load
 * results go to AdManager, which passes them on to the game activity.
 */
package com.n2.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.n2.debug.DebugLog;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

public class AdBuddizBanner extends AdBannerBase implements AdBuddizDelegate {
	private String adBuddizKey;
	AdView adView;

	private boolean popCached = false;

	private void initBannerAdmob(String bannerId) {
		DebugLog.getInstance().logFormatted(LOG_TAG, "AdBud InitAd,BannerId:%s,Use AdmobS\n", bannerId);
		Context ctx= AdManager.getInstance().getContext();
		// The status is only logged; the banner is created whatever it is. For example, a code of
		// 2 logs that an update is needed, and loading still goes ahead.
		int retCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
		DebugLog.getInstance().logFormatted(LOG_TAG, "AdBud Banner Use AdmobS,Check GoogleService available:%d\n", retCode);
		if (retCode != 0) {
			switch (retCode) {
				case 1:
					DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service missing\n");
					break;
				case 2:
					DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service need update\n");
					break;
				case 9:
					DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service invalid\n");
					break;
				case 3:
					DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service Disable\n");
					break;
				default:
					DebugLog.getInstance().logFormatted(LOG_TAG, "Google Play Service unknow error:%d\n", retCode);
					break;
			}
		} else {
			DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service is OK\n");
		}

		try {
			//创建Banner
			adView = new AdView(ctx);
			adView.setAdUnitId(bannerId);
			adView.setAdSize(AdSize.c);
			adView.setAdListener(new AdBuddizBannerListener(this));
			AdRequest.Builder b = new AdRequest.Builder();
			b.b("0D0086D1720C78318F13A64AB95ADF15");
			adView.loadAd(b.build());
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobS Start Load Banner\n");
		}
		catch (Exception ex) {
			DebugLog.getInstance().logException(LOG_TAG, ex);
		}
	}

	/**
	 * Maps the four AdRequest error codes to text; any other code, e.g. 7, gives "unknown error".
	 * The banner listener uses it in its failure log.
	 */
	String describeError(int errorCode) {
		String s = "unknown error";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR: s = "Internal error"; break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST: s = "Invalid request"; break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR: s = "Network Error"; break;
			case AdRequest.ERROR_CODE_NO_FILL: s = "No fill"; break;
		}
		return s;
	}

	/**
	 * Stores the key so getPopId can return it.
	 */
	private void initAdBuddiz(String popId) {
		adBuddizKey = popId;
		AdBuddiz.setLogLevel(AdBuddizLogLevel.Info);
		AdBuddiz.setPublisherKey(adBuddizKey);
		AdBuddiz.setDelegate(this);

		// Requires the AdManager context to be an Activity; otherwise the cast throws, and initAd
		// catches and prints the exception.
		AdBuddiz.cacheAds((Activity)AdManager.getInstance().getContext());

		DebugLog.getInstance().logFormatted(LOG_TAG, "Create AdBud,Key:%s\n", adBuddizKey);
	}



	@Override
	public void initAd(String bannerId, String popupId) {
		// Banner setup runs first. An exception escaping it skips the AdBuddiz setup, and either
		// failure is only printed.
		try {
			initBannerAdmob(bannerId);
			initAdBuddiz(popupId);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void showBanner(int pos) {
		try {
			bannerPosition=pos;
			// Recorded before the loaded check, so a banner requested early is attached by the
			// listener once it loads.
			bannerWanted=true;
			if (bannerLoaded) {
				bannerShowing=true;
				addBannerView(adView);
				DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Use AdMobA ShowBanner\n");
			}
			else {
				DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Use AdMobA,ShowBanner,but not loaded\n");
			}
		} catch (Exception e) {
			DebugLog.getInstance().logException(LOG_TAG, e);
		}
	}

	@Override
	public void showPopup() {
		Activity act=(Activity)AdManager.getInstance().getContext();
		// When no ad is ready, nothing is queued or retried; the call is only logged, and the game
		// must ask again later.
		if (AdBuddiz.isReadyToShowAd(act)) {
			AdBuddiz.showAd(act);
			DebugLog.getInstance().logMessage(LOG_TAG, "AdBud pop is ready to show\n");
		}
		else {
			DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Pop is not ready to show\n");
		}
	}

	@Override
	public void hideBanner() {
		try {
			bannerWanted=false;
			bannerShowing=false;
			removeBannerView(adView);
			DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Use AdMobA,HideBanner\n");
		} catch (Exception e) {
			DebugLog.getInstance().logException(LOG_TAG, e);
		}

	}

	@Override
	public void destroy() {
		try {
			if (adView != null) {
				adView.a();
			}
			// Any exception from teardown is swallowed.
			AdBuddiz.onDestroy();
		} catch (Exception e) { }
	}

	@Override
	public String getBannerId() {
		// Returns an empty string when initAd never created the AdView.
		if (adView == null) return "";
		return adView.getAdUnitId();
	}

	@Override
	public String getPopId() {
		return adBuddizKey;
	}

	@Override
	public void pause() {
		if (adView != null) {
			// Lifecycle calls are forwarded only when the AdView exists.
			adView.b();
		}
	}

	@Override
	public void resume() {
		if (adView != null) {
			adView.c();
		}
	}

	@Override
	public void didCacheAd() {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Pop Cached\n");
		popCached = true;
		// Reports a successful popup load: onAdLoadFailed passes its flag through as the popup
		// result, so true here means ready.
		AdManager.getInstance().onAdLoadFailed(true);
	}

	@Override
	public void didClick() {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Pop Clicked\n");
	}

	@Override
	public void didHideAd() {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Pop Hide\n");
	}

	@Override
	public void didShowAd() {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Pop Showed\n");
	}

	@Override
	public void didFailToShowAd(AdBuddizError f) {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdBud Pop Failed Showed\n");
	}

}
