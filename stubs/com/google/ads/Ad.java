/*
 * Stand-in for the standalone AdMob SDK (the ad service is not rebuilt): an ad, a banner view or
 * an interstitial, as its listener is told of it.
 */
package com.google.ads;

public interface Ad {
}
