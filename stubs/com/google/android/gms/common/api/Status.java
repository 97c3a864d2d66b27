/*
 * Stand-in for Google Play services (the sign-in service is not rebuilt): the status of a call.
 */
package com.google.android.gms.common.api;

public final class Status {
	private final int code;
	private final String message;

	public Status(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The status code: 0 is success. */
	public int i() {
		return code;
	}

	/** The status message. */
	public String c() {
		return message;
	}
}
