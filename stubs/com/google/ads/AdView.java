/*
 * Stand-in for the standalone AdMob SDK (the ad service is not rebuilt): a banner view, which
 * keeps its ad unit and load state in the field a. It shows a plain coloured bar once loaded.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.ads.internal.d;

public class AdView extends View implements Ad {
	private final d a;
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.a = new d(this, adUnitId);
	}

	public void setAdListener(AdListener listener) {
		a.setListener(listener);
	}

	/**
	 * The request is ignored here, whereas the SDK sends its targeting with the load.
	 */
	public void loadAd(AdRequest request) {
		a.load(new Runnable() {
			public void run() {
				setBackgroundColor(Color.rgb(0xff, 0x98, 0x00));
			}
		});
	}

	public void destroy() {
		a.destroy();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
