/*
 * A process-wide singleton that writes tagged info-level messages to the Android log, but only
 * after enable() has been called. Until then each logging method returns at once. Exception and
 * stack-frame logging both go through logMessage, which prefixes each line with the instance tag
 * and the per-call tag.
 */
package com.n2.debug;

import android.util.Log;

public class DebugLog {
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls get the same
	 * object.
	 */
	private static DebugLog instance = null;
	private boolean enabled = false;

	private String tag = "unknown";

	public static synchronized DebugLog getInstance() {
		if (instance == null) {
			instance = new DebugLog();
		}
		return instance;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void logException(String tag, Exception e) {
		if (!enabled)
			return;
		try {
			// Logs the cause when there is one, otherwise the exception itself, then the frames of
			// the outer exception's own stack trace.
			logMessage(tag, (e.getCause() != null ? e.getCause() : e).toString());
			StackTraceElement[] elements = e.getStackTrace();
			for (int i = 0; i < elements.length; i++) {
				logStackTraceElement(tag, elements[i]);
			}
		} catch (Exception ex) {
		}
	}

	public void logStackTraceElement(String tag, StackTraceElement element) {
		if (!enabled)
			return;
		StringBuffer buf = new StringBuffer();
		buf.append(element.getFileName()).append('(').append(element.getLineNumber()).append("):")
				.append(element.getClassName()).append('.').append(element.getMethodName());
		logMessage(tag, buf.toString());
	}

	public void logMessage(String tag, String message) {
		if (!enabled)
			return;
		StringBuffer buffer = new StringBuffer();
		// With instance tag app and call tag Net this gives "[app:Net] text". The Android log tag
		// itself is the per-call tag, not this.tag.
		buffer.append("[").append(this.tag).append(":").append(tag).append("]").append(' ').append(message);
		Log.i(tag, buffer.toString());
	}

	public void logFormatted(String tag, String format, Object... args) {
		if (!enabled)
			return;
		try {
			// A format string that doesn't match its arguments throws here; the exception is
			// swallowed and nothing is logged.
			logMessage(tag, String.format(format, args));
		} catch (Exception e) {
		}
	}

	public void enable() {
		enabled = true;
	}
}
