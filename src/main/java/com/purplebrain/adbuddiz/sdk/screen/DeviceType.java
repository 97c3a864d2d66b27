/*
 * Two screen categories that ScreenHelper chooses between by physical diagonal size.
 */
package com.purplebrain.adbuddiz.sdk.screen;

@SuppressWarnings("unused")
public enum DeviceType {
	TABLET,
	PHONE;
}
