/*
 * Stand-in for Google Play services ads (the ad service is not rebuilt): a banner view. It shows
 * a plain coloured bar once an ad has loaded; a load made while paused is answered on resume.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;
	private boolean paused = false;
	private boolean destroyed = false;
	private boolean loadWaiting = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (destroyed) {
			return;
		}
		if (paused) {
			loadWaiting = true;
			return;
		}
		AdRequest.answer(adUnitId, listener, new Runnable() {
			public void run() {
				setBackgroundColor(Color.rgb(0x21, 0x96, 0xf3));
			}
		});
	}

	/** Destroys the view: it loads no more ads. */
	public void a() {
		destroyed = true;
		listener = null;
	}

	/** Pauses the view. */
	public void b() {
		paused = true;
	}

	/** Resumes the view, answering a load made while it was paused. */
	public void c() {
		paused = false;
		if (loadWaiting) {
			loadWaiting = false;
			loadAd(null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
