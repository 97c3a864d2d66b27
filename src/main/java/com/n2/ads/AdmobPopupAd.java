/*
 * Ad provider built on Google Mobile Ads, combining an AdView banner with an interstitial popup.
 * initAd checks Google Play services, creates and loads the banner with AdmobBannerListener, and
 * creates the interstitial only when the check allowed it and a popup id was given.
 * AdmobPopupListener drives the popup cycle. After a failed load or a closed popup, scheduleReload
 * starts a Timer2 with this object as its listener, and onRetry loads the next ad.
 */
package com.n2.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.n2.debug.DebugLog;
import com.n2.utility.Timer2;
import com.n2.utility.TimerListener;

public class AdmobPopupAd extends AdBannerBase implements TimerListener {
	private String popupId = "";
	private InterstitialAd popupAd;
	/**
	 * Starts true and is cleared only in initAd, when the Play services status is 0 or 2. While it
	 * is true, showPopup does nothing and no interstitial is created.
	 */
	private boolean popupDisabled = true;
	AdView adView;

	final String describeError(int errorCode) {
		String s = "unknown error";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR: s = "Internal error"; break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST: s = "Invalid request"; break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR: s = "Network Error"; break;
			case AdRequest.ERROR_CODE_NO_FILL: s = "No fill"; break;
		}
		return s;
	}
	
	final void scheduleReload() {
		// Tells the game that no popup is ready until the reload succeeds.
		AdManager.getInstance().onAdLoadFailed(false);
		DebugLog.getInstance().logMessage(LOG_TAG, "AdmobS SetTimer to reload popup ad\n");
		// Each call creates a new timer, with this object passed as its listener.
		new Timer2(0, 300000).start(this);
	}

	@Override
	public void onRetry(int id) {
		loadPopup();
	}

	private void loadPopup() {
		// Skips the request when no popup id was given or the interstitial was never created; for
		// example, an empty popId leaves popupEnabled false.
		if (popupEnabled && popupAd != null) {
			try {
				AdRequest.Builder b = new AdRequest.Builder();
				b.b("0D0086D1720C78318F13A64AB95ADF15");
				popupAd.loadAd(b.build());
				DebugLog.getInstance().logMessage(LOG_TAG, "Load PopAd");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void showPopup() {
		// Checks disabled, enabled, created and loaded in turn. If any check fails, the call only
		// logs and starts no load.
		if (!popupDisabled) {
			try {
				if (popupEnabled && popupAd != null && popupAd.isLoaded()) {
					popupAd.show();
				} else {
					DebugLog.getInstance().logMessage(LOG_TAG, "AdmobS,show popAd,but not loaded or not inited\n");
				}
			} catch (Exception e) {
				DebugLog.getInstance().logException(LOG_TAG, e);
			}
		}
	}

	@Override
	public void showBanner(int pos) {
		try {
			bannerPosition=pos;
			// The position is stored before the loaded check, so a later load places the banner
			// where this call asked.
			bannerWanted=true;
			if (bannerLoaded) {
				bannerShowing=true;
				addBannerView(adView);
				DebugLog.getInstance().logMessage(LOG_TAG, "AdMobS ShowBanner\n");
			}
			else {
				DebugLog.getInstance().logMessage(LOG_TAG, "AdmobS,ShowBanner,but not loaded\n");
			}
		} catch (Exception e) {
			DebugLog.getInstance().logException(LOG_TAG, e);
		}
	}

	@Override
	public void initAd(String bannerId, String popId) {
		// Stored so getPopId has an answer even if the interstitial is never created.
		popupId = popId;
		DebugLog.getInstance().logFormatted(LOG_TAG, "AdmobS InitAd,BannerId:%s,popId:%s\n", bannerId, popId);

		Context ctx= AdManager.getInstance().getContext();
		DebugLog.getInstance().logFormatted(LOG_TAG, "AdmobS InitAd2,BannerId:%s,popId:%s\n", bannerId, popId);

		int retCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx);
		DebugLog.getInstance().logFormatted(LOG_TAG, "AdMobS,Check GoogleService available:%d\n", retCode);
		// Only status 0 (OK) and 2 (update needed) clear popupDisabled. For example, 1 (missing)
		// keeps the popup off, though the banner is still created below.
		if (retCode != 0) {
			switch (retCode) {
				case 1:
					DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service missing\n");
					break;
				case 2:
					DebugLog.getInstance().logMessage(LOG_TAG, "Google Play Service need update\n");
					popupDisabled = false;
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
			popupDisabled = false;
		}

		try {
			//创建Banner
			adView = new AdView(ctx);
			adView.setAdUnitId(bannerId);
			adView.setAdSize(AdSize.c);
			adView.setAdListener(new AdmobBannerListener(this));
			AdRequest.Builder b = new AdRequest.Builder();
			b.b("0D0086D1720C78318F13A64AB95ADF15");
			adView.loadAd(b.build());
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobS Start Load Banner\n");
		}
		catch (Exception ex) {
			DebugLog.getInstance().logException(LOG_TAG, ex);
		}

		// Create and load the InterstitialAd if enabled
		if (!popupDisabled) {
			try {
				// An empty popId leaves popupEnabled false and creates no interstitial. A null
				// popId throws, and the exception is swallowed, leaving the popup off.
				popupEnabled = popId.length() != 0;
				if (popupEnabled) {
					popupAd = new InterstitialAd(ctx);
					popupAd.setAdUnitId(popId);
					popupAd.setAdListener(new AdmobPopupListener(this));
					loadPopup();
				}
			} catch (Exception e) {
				/*NOP*/
			}
		}
	}

	@Override
	public void hideBanner() {
		try {
			bannerWanted=false;
			bannerShowing=false;
			removeBannerView(adView);
			DebugLog.getInstance().logMessage(LOG_TAG, "AdmobS,HideBanner\n");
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
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public String getBannerId() {
		return adView.getAdUnitId();
	}

	@Override
	public String getPopId() {
		// Falls back to the id passed to initAd when no interstitial was created.
		if (popupAd == null) {
			return popupId;
		}
		return popupAd.getAdUnitId();
	}

	@Override
	public void pause() {
		if (adView != null) {
			adView.b();
		}
	}

	@Override
	public void resume() {
		if (adView != null) {
			adView.c();
		}
	}
}
