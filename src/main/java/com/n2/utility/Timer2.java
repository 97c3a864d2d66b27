/*
 * Delays one callback onto the main thread; the id lets a listener tell its timers apart.
 */
package com.n2.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer: start() calls the listener's onRetry(id) once, intervalMs later, on the main
 * thread.
 */
public class Timer2 {
	private final int id;
	private final int intervalMs;

	public Timer2(int id, int intervalMs) {
		this.id = id;
		this.intervalMs = intervalMs;
	}

	public void start(final TimerListener listener) {
		// Each start posts a new callback, so starting twice fires onRetry twice.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				listener.onRetry(id);
			}
		}, intervalMs);
	}
}
