/*
 * Stand-in for Google Play services ads (the ad service is not rebuilt): a banner view. A load is
 * answered on the main thread, or on resume when the view is paused; once loaded, the view shows a
 * plain coloured bar. A destroyed view answers nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;
	private boolean paused = false;
	private boolean destroyed = false;
	private boolean loadWaiting = false;

	private final Runnable answerLoad = new Runnable() {
		public void run() {
			if (destroyed || paused || !loadWaiting) {
				return;
			}
			loadWaiting = false;
			AdRequest.answer(adUnitId, listener, new Runnable() {
				public void run() {
					setBackgroundColor(Color.rgb(0x21, 0x96, 0xf3));
				}
			});
		}
	};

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

	/**
	 * Nothing checks that the size and ad unit id are set: an unset id fails here as an invalid
	 * request, whereas the SDK throws IllegalStateException.
	 */
	public void loadAd(AdRequest request) {
		loadWaiting = true;
		handler.post(answerLoad);
	}

	/** Destroys the view. */
	public void a() {
		destroyed = true;
	}

	/** Pauses the view. */
	public void b() {
		paused = true;
	}

	/** Resumes the view. */
	public void c() {
		paused = false;
		handler.post(answerLoad);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
