/*
 * Stand-in for Google Play services ads (the ad service is not rebuilt): the size of a banner.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** The standard 320x50 banner. */
	public static final AdSize c = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
