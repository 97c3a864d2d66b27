/*
 * Stand-in for the standalone AdMob SDK (the ad service is not rebuilt): a request for one ad.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * This stub has only INVALID_REQUEST; the SDK's enum also has NO_FILL, NETWORK_ERROR and
		 * INTERNAL_ERROR.
		 */
		INVALID_REQUEST
	}
}
