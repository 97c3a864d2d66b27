/*
 * Stand-in for the AdBuddiz SDK (the ad service is not rebuilt): why a popup was not shown.
 */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizError {
	NO_AD_CACHED
}
