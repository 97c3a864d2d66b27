/*
 * Timer task that calls HttpManager.onTimeout when the request's deadline passes.
 */
package com.n2.net;

import java.util.TimerTask;

class HttpTimeoutTask extends TimerTask {
	final HttpManager manager;

	HttpTimeoutTask(HttpManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.onTimeout();
	}
}
