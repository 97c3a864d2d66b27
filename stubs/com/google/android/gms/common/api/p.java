/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): the client. Connecting
 * answers on the main thread: connected when the app's manifest declares its games app id
 * (com.google.android.gms.games.APP_ID), else a failure with no resolution.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.b;

public class p {
	private final Context context;
	private final r callbacks;
	private final s failedListener;
	private boolean connected = false;
	private boolean connecting = false;

	p(Context context, r callbacks, s failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Connects. */
	public void b() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				connecting = false;
				if (hasAppId()) {
					connected = true;
					callbacks.a((Bundle) null);
				} else {
					failedListener.a(new b(null));
				}
			}
		});
	}

	/** Disconnects. */
	public void d() {
		connected = false;
	}

	/** Whether connected. */
	public boolean g() {
		return connected;
	}

	/** Whether connecting. */
	public boolean h() {
		return connecting;
	}

	private boolean hasAppId() {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData != null && metaData.get("com.google.android.gms.games.APP_ID") != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
