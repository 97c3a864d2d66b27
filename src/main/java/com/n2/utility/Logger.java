/*
 * Gives debug, info and warn entry points that all pass the tag, format and arguments unchanged to
 * DebugLog.logFormatted, so the chosen level leaves no mark on the output.
 */
package com.n2.utility;

import com.n2.debug.DebugLog;

/**
 * Formatted log lines for the library's classes. Every line goes through DebugLog, so nothing is
 * written until DebugLog.enable() is called.
 */
public class Logger {
	public static void logDebug(String tag, String format, Object... args) {
		DebugLog.getInstance().logFormatted(tag, format, args);
	}

	public static void logInfo(String tag, String format, Object... args) {
		DebugLog.getInstance().logFormatted(tag, format, args);
	}

	public static void logWarn(String tag, String format, Object... args) {
		DebugLog.getInstance().logFormatted(tag, format, args);
	}
}
