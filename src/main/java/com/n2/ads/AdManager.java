/*
 * Singleton entry point the game uses for ads. It holds the current provider, the activity context
 * and the view group that banners go into, and forwards show, hide, pause, resume and id queries
 * to the provider, doing nothing when none is set. Providers read the context and view group
 * through it during setup and display. They report load results back through onAdLoaded and
 * onAdLoadFailed, which call adLoaded on the Cocos2dx activity.
 */
package com.n2.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.n2.ad.AdmobA;
import com.n2.ad.WapsAd;
import com.n2.debug.DebugLog;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdManager {
    /**
     * Functions for User
     */
    //展现Banner广告
    public void showBanner(int pos) {
        if (adProvider != null) {
            adProvider.showBanner(pos);
        }
    }

    /**
     * 这个Context是Cocos2dxActivity
     * @param ctx-Context
     */
    public void setContext(Context ctx) {
        // Held weakly, so the manager never keeps the activity alive; once it is collected,
        // getContext returns null.
        this.contextRef = new WeakReference<Context>(ctx);
    }

    /**
     * 放置广告视图处
     * @param vg-广告视图所在的View层
     */
    public void setViewGroup(ViewGroup vg) {
        this.viewGroupRef = new WeakReference<ViewGroup>(vg);
    }
    //加载广告
    public void initAd(String adClass, String bannerId, String popupId) {
        // Destroys any previous provider first, so a second initAd replaces the provider rather
        // than stacking a new one.
        releaseAd();
        DebugLog.getInstance().logFormatted(AdBannerBase.LOG_TAG, "InitAd,Class:%s,Banner:%s,popId:%s\n", adClass, bannerId, popupId);
        try {
            // Exact, case-sensitive match. An unknown name returns here with no provider, so later
            // calls do nothing; a null name throws, and the exception is caught and logged.
            if (adClass.equals("WapsAd"))
            {
                adProvider = new WapsAd();
            }
            else if (adClass.equals("AdmobS"))
            {
                adProvider = new AdmobPopupAd();
            }
            else if (adClass.equals("AdmobA"))
            {
                adProvider = new AdmobA();
            }else if (adClass.equals("AdBud"))
            {
                adProvider = new AdBuddizBanner();
            }
            else
            {
                return;
            }
            // If the provider's setup throws, the exception is logged but the provider stays
            // installed.
            adProvider.initAd(bannerId, popupId);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.getInstance().logException(AdBannerBase.LOG_TAG, e);
        }
        DebugLog.getInstance().logMessage(AdBannerBase.LOG_TAG, "N2AdManager initAD OK\n");
    }

    /**
     * Banner加载结果
     * @param loaded 是否成功
     */
    public void onAdLoaded(boolean loaded) {
        // Assumes the stored context is the Cocos2dx activity. The first argument true marks a
        // banner result; onAdLoadFailed passes false to mark a popup result.
        Cocos2dxActivity context=(Cocos2dxActivity) getContext();
        context.adLoaded(true, loaded);
    }

    public ViewGroup getViewGroup() {
        ViewGroup viewGroup = null;
        try {
            if (viewGroupRef == null) {
                viewGroup=null;
            } else {
                viewGroup = viewGroupRef.get();
            }
        } catch (Exception e) {
            DebugLog.getInstance().logException(AdBannerBase.LOG_TAG, e);
        }
        return viewGroup;
    }

    /**
     * Pop广告加载结果
     * @param loaded 是否成功
     */
    public void onAdLoadFailed(boolean loaded) {
        // Passes the popup load result straight through despite the method's name: true means a
        // popup is ready.
        Cocos2dxActivity context=(Cocos2dxActivity) getContext();
        context.adLoaded(false, loaded);
    }

    public Context getContext() {
        Context ret = null;
        try {
            if (contextRef == null) {
                ret = null;
            } else {
                ret = contextRef.get();
            }
        } catch (Exception e) {
            DebugLog.getInstance().logException(AdBannerBase.LOG_TAG, e);
        }
        return ret;
    }

    /**
     * A second call finds no provider and does nothing, so the provider is destroyed only once.
     */
    public void releaseAd()
    {
        if (adProvider!=null)
        {
            adProvider.destroy();
            adProvider=null;
        }
    }
    public void pauseAd()
    {
        if (adProvider!=null)
        {
            adProvider.pause();
        }
    }
    public void resumeAd()
    {
        if (adProvider!=null)
        {
            adProvider.resume();
        }
    }
    public void hideBanner()
    {
        if (adProvider!=null)
        {
            adProvider.hideBanner();
        }
    }
    public void showPopup()
    {
        if (adProvider!=null)
        {
            adProvider.showPopup();
        }
    }
    public String getBannerId()
    {
        String ret="";
        // Returns an empty string when no provider is set; otherwise it logs and returns whatever
        // the provider gives.
        if (adProvider==null)
        {
            ret="";
        }
        else
        {
            ret=adProvider.getBannerId();
            DebugLog.getInstance().logFormatted(AdBannerBase.LOG_TAG, "GetBannerId:%s\n", ret);
        }
        return ret;
    }
    public String getPopId()
    {
        String ret="";
        if (adProvider==null)
        {
            ret="";
        }
        else
        {
            ret=adProvider.getPopId();
            DebugLog.getInstance().logFormatted(AdBannerBase.LOG_TAG, "GetPopId:%s\n", ret);
        }
        return ret;
    }


    /**
     * Singleton
     */
    private AdBannerBase adProvider = null;
    private static AdManager instance = null;

    /**
     * Synchronized so concurrent first calls can't create two instances.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    private WeakReference<ViewGroup> viewGroupRef;
    private WeakReference<Context> contextRef;
}
