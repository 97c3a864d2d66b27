/*
 * Lets callers on any thread run a named public no-argument method of an object later on the main
 * thread. The single instance is created lazily under a lock.
 */
package com.n2.utility;

import android.os.Handler;
import android.os.Looper;

import com.n2.debug.DebugLog;

/**
 * Hands a call over to the main thread: post() invokes the target's public method of that name,
 * which takes no arguments, from the main looper.
 */
public class EventBus {
	private static final String TAG = "EventBus";
	private static EventBus instance = null;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public void post(final Object target, final String methodName) {
		handler.post(new Runnable() {
			public void run() {
				try {
					target.getClass().getMethod(methodName).invoke(target);
				} catch (Exception e) {
					// A missing method, or one that throws, is only logged.
					DebugLog.getInstance().logException(TAG, e);
				}
			}
		});
	}
}
