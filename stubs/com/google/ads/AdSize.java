/*
 * Stand-in for the standalone AdMob SDK (the ad service is not rebuilt): the size of a banner.
 */
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
