/*
 * Stand-in for the AdBuddiz SDK (the ad service is not rebuilt): how much it logs.
 */
package com.purplebrain.adbuddiz.sdk;

public enum AdBuddizLogLevel {
	Info
}
