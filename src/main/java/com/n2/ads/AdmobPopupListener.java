/*
 * Popup callbacks for AdmobPopupAd. A successful load reports true through
 * AdManager.onAdLoadFailed, the popup result path. A failed load or a closed popup reports false
 * and calls scheduleReload, so a new interstitial is requested through the timer. Opening an ad
 * and leaving the app are only logged.
 */
package com.n2.ads;

import com.google.android.gms.ads.AdListener;
import com.n2.debug.DebugLog;

class AdmobPopupListener extends AdListener
{
    final AdmobPopupAd owner;
    AdmobPopupListener(AdmobPopupAd owner)
    {
        this.owner=owner;
    }
    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        DebugLog.getInstance().logMessage(AdBannerBase.LOG_TAG, "AdmobS,PopAd Loaded\n");
        AdManager.getInstance().onAdLoadFailed(true);
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
        // scheduleReload also reports false, so after a failure the game is told false twice.
        AdManager.getInstance().onAdLoadFailed(false);
        DebugLog.getInstance().logFormatted(AdBannerBase.LOG_TAG, "AdMobS,PopAd Load failed,errorCode:%d,reason:%s\n", errorCode, owner.describeError(errorCode));
        owner.scheduleReload();
    }	
    

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
        DebugLog.getInstance().logMessage(AdBannerBase.LOG_TAG, "AdMobS,PopAd Opened\n");
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        DebugLog.getInstance().logMessage(AdBannerBase.LOG_TAG, "AdMobS,PopAd Closed\n");
        // Starts a reload so a later showPopup has a fresh ad to show.
        owner.scheduleReload();
    }

    @Override
    public void onAdLeftApplication()
    {
        super.onAdLeftApplication();
        DebugLog.getInstance().logMessage(AdBannerBase.LOG_TAG, "AdMobS,PopAd LeftApplication\n");
    }
};
