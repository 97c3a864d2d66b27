/*
 * Runs one POST per execute call on a new worker thread, racing it against a java.util.Timer that
 * fires after the connect and read timeouts plus five seconds. runRequest, on the worker, follows
 * Location redirects and hands the final result to notifyResponse. onTimeout, on the timer thread,
 * cancels the connection and hands over a timeout result instead. Whichever arrives first sets
 * status and response and posts onHttpResponse through EventBus, which passes the parsed body to a
 * weakly held HttpCallback.
 */
package com.n2.net;

import com.n2.utility.EventBus;
import com.n2.utility.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class HttpManager {
	public static final int DEFAULT_CONNECT_TIMEOUT = 10;
	public static final int DEFAULT_READ_TIMEOUT = 20;
	public static final int DEFAULT_MAX_REDIRECTS = 10;

	private static final String TAG = "Http";

	/**
	 * Status values passed to the callback, derived from HttpResponse codes in notifyResponse.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_TIMEOUT = 1;
	public static final int STATUS_FAILURE = 2;

	private HttpResponse response;

	private HttpConnection connection;

	private int status;

	private RequestParams params;

	/**
	 * True from execute until the first response or timeout arrives; it makes notifyResponse act
	 * once per request.
	 */
	private boolean waitingResponse;
	private int connectTimeout;
	private int readTimeout;
	private Timer timer;

	private String url;
	/**
	 * Held weakly, so the manager doesn't keep the callback's owner reachable; if the callback has
	 * been collected, the response is dropped.
	 */
	private WeakReference callbackRef;
	private String callbackTag;
	/**
	 * A value of -1 means the decoding type is chosen from the request parameters in
	 * onHttpResponse.
	 */
	private int valueType;

	public HttpManager(String tag, String url, HttpCallback callback) {
		this.url = url;
		if (callback != null)
			this.callbackRef = new WeakReference(callback);
		this.callbackTag = tag;
		this.status = STATUS_SUCCESS;
		this.valueType = -1;
		waitingResponse = false;
	}

	public HttpManager(String url) {
		this.url = url;
		callbackRef = null;
		callbackTag = null;
		status = STATUS_SUCCESS;
		valueType = -1;
		waitingResponse = false;
	}

	private void startTimeoutTimer() {
		// With the default timeouts this is (10 + 20 + 5) * 1000 = 35000 ms.
		int interval = (connectTimeout + readTimeout + 5) * 1000;
		Logger.logInfo(TAG, "start wait httptimer,out:%d", interval);
		if (interval != 0) {
			timer = new Timer();
			timer.schedule(new HttpTimeoutTask(this), interval);
		}
	}

	final void runRequest() {
		createConnection();
		HttpResponse result = connection.request(url, params.toString());
		int redirectNum = 0;
		Map visitedUrls = new HashMap();
		// Only the starting URL is recorded. Later redirect targets are not added, so a loop
		// between other URLs ends at the redirect limit instead.
		visitedUrls.put(url, url);
		// A redirect back to the starting URL is an error. Because the count is checked before
		// each follow-up, at most 9 follow-ups are made after the first request. A URL that can't
		// be opened, such as a relative location, gives a null result, reported as a failure.
		while (result != null && result.code == HttpResponse.RESULT_REDIRECT) {
			if (visitedUrls.get(result.url) != null) {
				result.code = HttpResponse.RESULT_ERROR;
				break;
			} else {
				redirectNum++;
				if (redirectNum >= DEFAULT_MAX_REDIRECTS) {
					result.code = HttpResponse.RESULT_ERROR;
					break;
				}
				Logger.logInfo(TAG, "redirect to url:", result.url);
				// Follow-ups send an empty body, still as a POST, through the same HttpConnection
				// with the same timeouts.
				result = connection.request(result.url, "");
			}
		}
		notifyResponse(result);
	}

	private void createConnection() {
		// A fresh connection for each request, carrying the timeouts set by executeWithTimeouts.
		connection = new HttpConnection();
		connection.connectTimeout = connectTimeout;
		connection.readTimeout = readTimeout;
	}

	/**
	 * Synchronized, and guarded by waitingResponse, because both the worker thread and the timer
	 * thread call this method. Whichever arrives second is ignored, and its result is not kept.
	 */
	private synchronized void notifyResponse(HttpResponse result) {
		Logger.logInfo(TAG, "http or https response,isWaitResponse:%s", waitingResponse);
		if (waitingResponse) {
			waitingResponse = false;
			response = result;
			if (timer != null) {
				Logger.logInfo(TAG, "cancel waiting timer");
				timer.cancel();
			}
			// A null result maps to failure, OK to success and timeout to timeout; I/O and other
			// errors map to failure.
			if (response == null) {
				status = STATUS_FAILURE;
			} else if (response.code == HttpResponse.RESULT_OK) {
				status = STATUS_SUCCESS;
			} else if (response.code == HttpResponse.RESULT_TIMEOUT) {
				status = STATUS_TIMEOUT;
			} else {
				status = STATUS_FAILURE;
			}

			// The handler is named here as a string, so it must stay in step with the name of
			// onHttpResponse below.
			EventBus.getInstance().post(this, "onHttpResponse");
		}
	}

	/**
	 * Called on the timer thread. Cancelling makes the worker's blocked I/O fail, and
	 * notifyResponse ignores that later result.
	 */
	public void onTimeout() {
		if (connection != null) {
			connection.cancel();
		}
		Logger.logInfo(TAG, "http timeout");
		timer.cancel();
		timer = null;
		notifyResponse(new HttpResponse(HttpResponse.RESULT_TIMEOUT, null));
	}

	/**
	 * Uses 10 s connect and 20 s read timeouts, and keeps any value type set by an earlier call.
	 */
	public void execute(RequestParams params) {
		this.executeWithTimeouts(params, DEFAULT_CONNECT_TIMEOUT,
				DEFAULT_READ_TIMEOUT);
	}

	public void executeWithValueType(RequestParams params, int valueType) {
		this.valueType = valueType;
		executeWithTimeouts(params, DEFAULT_CONNECT_TIMEOUT,
				DEFAULT_READ_TIMEOUT);
	}

	public void executeWithTimeouts(RequestParams params, int connectTimeout,
			int readTimeout) {
		this.params = params;
		this.status = STATUS_SUCCESS;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		// Set before the timer and the thread start, so neither can report before the request is
		// marked as pending.
		waitingResponse = true;

		startTimeoutTimer();
		Thread thread = new Thread(new HttpRunnable(this));
		thread.start();
	}

	public void executeWithTimeoutsAndType(RequestParams params,
			int connectTimeout, int readTimeout, int valueType) {
		this.valueType = valueType;
		executeWithTimeouts(params, connectTimeout, readTimeout);
	}

	/**
	 * Picks the decoding type: an explicit value type wins. Otherwise a URL-encoded request
	 * expects a Base64 response, and other request types expect the same type back. The callback
	 * reference is cleared after one call.
	 */
	public void onHttpResponse() {
		connection = null;
		int type = valueType;
		if (type < 0) {
			if (params.getType() != RequestParams.TYPE_URL_ENCODED) {
				type = params.getType();
			} else {
				type = RequestParams.TYPE_BASE64;
			}
		}
		Logger.logInfo(TAG, "http response,response:%s,valueType:%d", response,
				type);
		HttpCallback callback = callbackRef != null ? (HttpCallback) callbackRef
				.get() : null;
		if (callback != null) {
			RequestParams retParams = new RequestParams(response, type);
			callback.onResponse(callbackTag, this.status, retParams);
			this.callbackRef.clear();
			this.callbackRef = null;
		}

		connection = null;
	}
}
