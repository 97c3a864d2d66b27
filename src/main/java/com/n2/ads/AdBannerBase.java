/*
 * Shared base for ad providers. Subclasses implement the abstract show, hide, init and lifecycle
 * calls, and use the helpers here to place a banner view in the view group held by AdManager. The
 * flags track banner state: bannerWanted records that a show was asked for, bannerLoaded that the
 * ad is ready, and bannerShowing that the view is attached. Together they let a later load
 * callback attach a banner that was requested before it loaded.
 */
package com.n2.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.n2.debug.DebugLog;

public abstract class AdBannerBase {
	public static final String LOG_TAG="N2AD";
	public static final int POSITION_TOP = 0;
	public static final int POSITION_BOTTOM = 1;
	protected boolean popupEnabled = false;
	/**
	 * Read by addBannerView: POSITION_BOTTOM pins the banner to the bottom, and any other value
	 * pins it to the top.
	 */
	protected int bannerPosition =POSITION_TOP;
	protected boolean retryPending = false;
	protected boolean bannerShowing = false;
	protected boolean bannerLoaded = false;
	protected boolean popupShown = false;
	protected boolean bannerWanted=false;

//弹出广告
	public abstract void showPopup();
//Banner广告
	public abstract void showBanner(int pos);
	/**
	 * 展现Banner
	 * @param view  - 广告对象
	 */
	protected void addBannerView(View view)
	{
		// May be null if no view group was set or its weak reference was cleared; the resulting
		// exception is caught and logged below.
		ViewGroup viewGroup= AdManager.getInstance().getViewGroup();
		try {
			// A view that already has a parent can't be added again, so it is detached first; this
			// lets a repeated show re-place the same view.
			if (view.getParent() != null) {
				viewGroup.removeView(view);
			}
			// Full width, own height. For example, pos 1 adds ALIGN_PARENT_BOTTOM, while 0 or 5
			// adds ALIGN_PARENT_TOP.
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (bannerPosition==POSITION_BOTTOM)
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			}
			else
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			}
			viewGroup.addView(view, lp);
		}
		catch (Exception e) {
			DebugLog.getInstance().logException(LOG_TAG, e);
		}
	}
	/**
	 * 展现Banner: records the request, and attaches the view at once if its ad has loaded
	 * @param name  - provider name for the log
	 */
	protected void showBannerView(View view, int pos, String name)
	{
		bannerPosition=pos;
		// Set even when the ad is not loaded, so the load callback can attach the view later.
		bannerWanted=true;
		if (bannerLoaded) {
			bannerShowing=true;
			addBannerView(view);
			DebugLog.getInstance().logFormatted(LOG_TAG, "%s ShowBanner\n", name);
		}
		else {
			DebugLog.getInstance().logFormatted(LOG_TAG, "%s,ShowBanner,but not loaded\n", name);
		}
	}
	/**
	 * 隐藏Banner: takes the view out, and keeps a later load from attaching it
	 */
	protected void hideBannerView(View view, String name)
	{
		bannerWanted=false;
		bannerShowing=false;
		removeBannerView(view);
		DebugLog.getInstance().logFormatted(LOG_TAG, "%s,HideBanner\n", name);
	}
//开始广告
	public abstract void initAd(String bannerId, String popupId);
//隐藏Banner
	public abstract void hideBanner();
/**
	 * 移除view
	 * @param view  - 广告对象
	 */
	protected void removeBannerView(View view)
	{
		// A null view is ignored; a missing view group throws, and the exception is logged.
		if (view!=null)
		{
			ViewGroup viewGroup= AdManager.getInstance().getViewGroup();
			try {
				viewGroup.removeView(view);
			}
			catch (Exception e) {
				DebugLog.getInstance().logException(LOG_TAG, e);
			}
		}
	}
	public abstract void destroy();
	public abstract String getBannerId();
	public abstract String getPopId();
	public abstract void pause();
	public abstract void resume();
}
