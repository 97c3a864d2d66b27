/*
 * Runs one AdMob banner and an optional interstitial popup for AdManager on the standalone SDK.
 * initAd builds both ads and starts their loads. The SDK then calls back through the AdListener
 * methods, which tell the two apart by comparing the Ad with adView. A banner result sets
 * bannerLoaded and attaches or removes the view. A popup failure or close reports the popup as not
 * loaded and brings it back through onRetry. initAd must run before the other methods, since they
 * use the fields it sets.
 */
package com.n2.ad;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.n2.ads.AdBannerBase;
import com.n2.ads.AdFieldReader;
import com.n2.ads.AdManager;
import com.n2.debug.DebugLog;
import com.n2.utility.Timer2;
import com.n2.utility.TimerListener;

/**
 * Provides an AdMob banner and an interstitial popup on the standalone AdMob SDK, which needs no
 * Google Play services. A popup that fails to load or is closed gets reloaded through a Timer2
 * callback.
 */
public class AdmobA extends AdBannerBase implements AdListener, TimerListener {
	/**
	 * Holds what initAd was given so that getPopId can return it; it reads as an empty string
	 * before initAd runs.
	 */
	private String popupId = "";
	private InterstitialAd popupAd;
	private AdView adView;

	@Override
	public void initAd(String bannerId, String popId) {
		popupId = popId;
		DebugLog.getInstance().logFormatted(LOG_TAG, "AdmobA InitAd,BannerId:%s,popId:%s\n", bannerId, popId);
		Activity act = (Activity) AdManager.getInstance().getContext();
		try {
			//创建Banner
			adView = new AdView(act, AdSize.BANNER, bannerId);
			adView.setAdListener(this);
			adView.loadAd(new AdRequest());
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA Start Load Banner\n");
		}
		catch (Exception ex) {
			DebugLog.getInstance().logException(LOG_TAG, ex);
		}
		try {
			// An empty popId leaves the popup off.
			popupEnabled = popId.length() != 0;
			if (popupEnabled) {
				popupAd = new InterstitialAd(act, popId);
				popupAd.setAdListener(this);
				loadPopup();
			}
		} catch (Exception e) {
			/*NOP*/
		}
	}

	private void loadPopup() {
		// Guarded so that an onRetry for a popup that is off or was never built does nothing.
		if (popupEnabled && popupAd != null) {
			popupAd.loadAd(new AdRequest());
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA Load PopAd\n");
		}
	}

	/**
	 * Reports the popup as not loaded, then reloads it 300 s later.
	 */
	private void scheduleReload() {
		AdManager.getInstance().onAdLoadFailed(false);
		DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA SetTimer to reload popup ad\n");
		new Timer2(0, 300000).start(this);
	}

	@Override
	public void onRetry(int id) {
		loadPopup();
	}

	@Override
	public void showPopup() {
		// show is called only once the SDK reports the popup ready; otherwise this only logs and
		// leaves any pending load or scheduled reload to bring the popup in.
		if (popupEnabled && popupAd != null && popupAd.isReady()) {
			popupAd.show();
		} else {
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA,show popAd,but not loaded or not inited\n");
		}
	}

	@Override
	public void showBanner(int pos) {
		showBannerView(adView, pos, "AdmobA");
	}

	@Override
	public void hideBanner() {
		hideBannerView(adView, "AdmobA");
	}

	@Override
	public void destroy() {
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public String getBannerId() {
		// Read from the AdView through AdFieldReader, while getPopId returns the stored field.
		return AdFieldReader.readAdUnitId(adView);
	}

	@Override
	public String getPopId() {
		return popupId;
	}

	/**
	 * The standalone SDK's views have no pause or resume.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Any Ad other than adView is taken to be the popup, since only these two ads register
		// this listener.
		if (ad == adView) {
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA,Banner Loaded\n");
			bannerLoaded=true;
			AdManager.getInstance().onAdLoaded(true);
			// Attaches the view only if showBanner was called before the load finished.
			if (bannerWanted) {
				bannerShowing=true;
				addBannerView(adView);
			}
		} else {
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA,PopAd Loaded\n");
			// The flag is the popup's loaded state: true here and false in scheduleReload. The
			// tests see this call as adLoaded(false,true).
			AdManager.getInstance().onAdLoadFailed(true);
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		if (ad == adView) {
			DebugLog.getInstance().logFormatted(LOG_TAG, "AdmobA,Banner Load failed,error:%s\n", error);
			bannerLoaded=false;
			AdManager.getInstance().onAdLoaded(false);
			// The view is removed only if it is attached, so a failed load before any show leaves
			// the screen unchanged.
			if (bannerShowing) {
				bannerShowing = false;
				removeBannerView(adView);
			}
		} else {
			DebugLog.getInstance().logFormatted(LOG_TAG, "AdmobA,PopAd Load failed,error:%s\n", error);
			scheduleReload();
		}
	}

	@Override
	public void onPresentScreen(Ad ad) {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA,PopAd Opened\n");
	}

	@Override
	public void onDismissScreen(Ad ad) {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA,PopAd Closed\n");
		// Only the popup is reloaded; a close from any other Ad just logs.
		if (ad == popupAd) {
			scheduleReload();
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		DebugLog.getInstance().logMessage(LOG_TAG, "AdmobA,PopAd LeftApplication\n");
	}
}
