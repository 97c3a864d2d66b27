/*
 * Runs HttpManager.runRequest on the worker thread started by execute.
 */
package com.n2.net;

class HttpRunnable implements Runnable {
	final HttpManager manager;

	HttpRunnable(HttpManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.runRequest();
	}
}
