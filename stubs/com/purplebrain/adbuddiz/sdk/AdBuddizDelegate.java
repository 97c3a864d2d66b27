/*
 * Stand-in for the AdBuddiz SDK (the ad service is not rebuilt): told what becomes of the popup.
 */
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {
	void didCacheAd();

	void didClick();

	void didHideAd();

	void didShowAd();

	void didFailToShowAd(AdBuddizError error);
}
