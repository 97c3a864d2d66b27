/*
 * Sends one form-encoded POST over HTTP or HTTPS with URLConnection and turns the outcome into an
 * HttpResponse. request picks the connection class by URL scheme. sendRequest writes the body and
 * collects the headers, then stops early on a Location header or otherwise reads the body line by
 * line; the connection is disconnected in the finally block. The connection in use is kept in a
 * field so that cancel, called from another thread, can disconnect it in the middle of a request.
 */
package com.n2.net;

import com.n2.utility.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnection {

	/**
	 * Timeouts in seconds; 0 leaves the URLConnection default in place.
	 */
	public int connectTimeout;
	public int readTimeout;

	private URLConnection connection;

	public HttpConnection() {
		connectTimeout = HttpManager.DEFAULT_CONNECT_TIMEOUT;
		// HttpManager overwrites both fields before each request, so these starting values apply
		// only when the class is used on its own.
		readTimeout = 30;
	}

	private HttpResponse sendRequest(URLConnection http, String postData) {
		HttpResponse result = null;
		try {
			// Stored before any I/O so that cancel can reach this connection while the calls below
			// are blocked.
			connection = http;
			Logger.logDebug("Http", "Post data:%s", postData);
			if (connectTimeout != 0) {
				http.setConnectTimeout(connectTimeout * 1000);
			}
			if (readTimeout != 0) {
				http.setReadTimeout(readTimeout * 1000);
			}
			if (http instanceof HttpsURLConnection)
				((HttpsURLConnection) http).setRequestMethod("POST");
			else if (http instanceof HttpURLConnection)
				((HttpURLConnection) http).setRequestMethod("POST");
			http.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			http.setDoOutput(true);
			http.setDoInput(true);
			// Writing the body opens the connection; getHeaderFields below then waits for the
			// response headers.
			http.getOutputStream().write(postData.getBytes());
			// Starts as RESULT_OK. The catch blocks replace it with a timeout, I/O or generic
			// error result.
			result = new HttpResponse(HttpResponse.RESULT_OK, null);
			Map headerFields = http.getHeaderFields();
			for (Iterator iterator = headerFields.entrySet().iterator(); iterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				List values = (List) entry.getValue();
				for (int index = 0, size = values.size(); index < size; index++)
					result.addHeader(key, (String) values.get(index));

			}

			// A Location header turns the result into a redirect carrying the target URL, and the
			// body is not read; HttpManager follows the redirect.
			if (result.handleRedirect())
				return result;
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					http.getInputStream()));
			String value = null;
			StringBuffer buf = new StringBuffer();
			Logger.logInfo("Http", "begin read response");
			do {
				value = reader.readLine();
				if (value == null)
					break;
				Logger.logInfo("Http", "read line:%s", value);
				// Lines are joined without their line breaks, so a multi-line body arrives as one
				// string.
				buf.append(value);
			} while (true);
			Logger.logInfo("Http", "end read response");
			result.data = buf.toString();
		} catch (SocketTimeoutException e) {
			Logger.logInfo("Http", "socket timeout:%s", e.getMessage());
			e.printStackTrace();
			// This catch comes before the IOException catch because SocketTimeoutException is an
			// IOException, and that one comes before the general Exception catch.
			result = new HttpResponse(HttpResponse.RESULT_TIMEOUT, null);
		} catch (IOException e) {
			Logger.logInfo("Http", "https client io exception:%s",
					e.getMessage());
			e.printStackTrace();
			result = new HttpResponse(HttpResponse.RESULT_IO_ERROR, null);
		} catch (Exception e) {
			Logger.logInfo("Http", "https client exception:%s", e.getMessage());
			e.printStackTrace();
			result = new HttpResponse(HttpResponse.RESULT_ERROR, null);
		} finally {
			// Runs after the early redirect return as well, so every path releases the connection.
			disconnect(http);
		}
		return result;
	}

	private void disconnect(URLConnection http) {
		if (http != null) {
			try {
				if (http instanceof HttpsURLConnection)
					((HttpsURLConnection) http).disconnect();
				else if (http instanceof HttpURLConnection)
					((HttpURLConnection) http).disconnect();
			} catch (Exception e) {
				Logger.logWarn("Http", "http connect close failed:%s",
						e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private HttpResponse requestHttp(String url, String postData) {
		HttpResponse resp = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) (new URL(url))
					.openConnection();
			resp = sendRequest(conn, postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	private HttpResponse requestHttps(String url, String postData) {
		HttpResponse resp = null;
		try {
			HttpsURLConnection conn = (HttpsURLConnection) (new URL(url))
					.openConnection();
			resp = sendRequest(conn, postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}

	public HttpResponse request(String url, String postData) {
		HttpResponse result = null;
		if (url.startsWith("https://"))
			result = requestHttps(url, postData);
		else
			result = requestHttp(url, postData);
		return result;
	}

	/**
	 * Meant to be called from another thread: disconnecting makes a blocked read in sendRequest
	 * fail. When no connection has been stored, it does nothing.
	 */
	public void cancel() {
		if (connection != null) {
			Logger.logInfo("Http", "cancel http");
			disconnect(connection);
			connection = null;
		}
	}
}
