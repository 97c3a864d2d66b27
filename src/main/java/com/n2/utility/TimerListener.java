/*
 * Receives a Timer2's callback, with that timer's id, on the main thread.
 */
package com.n2.utility;

public interface TimerListener {
	public void onRetry(int id);
}
