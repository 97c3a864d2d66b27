/*
 * Callback for an HttpManager request: caller tag, status and parsed response.
 */
package com.n2.net;

public interface HttpCallback {
	public void onResponse(String tag, int status, RequestParams params);
}
