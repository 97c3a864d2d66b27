/*
 * Measures the screen's physical diagonal from its pixel size and dpi, then classifies the device
 * as tablet or phone against a threshold from the shared configuration.
 */
package com.purplebrain.adbuddiz.sdk.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import com.purplebrain.adbuddiz.sdk.SdkContextHolder;
import com.purplebrain.adbuddiz.sdk.util.ConfigManager;

public class ScreenHelper {
	

	
	public static float getDiagonalInches(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels divided by dots per inch gives inches, e.g. 1080 px at 480 dpi is 2.25 in; with
		// 1920 px height (4 in) the diagonal is about 4.59 in.
		double widthInches = (double) dm.widthPixels/getDensityDpi(dm);
		double heightInches = (double) dm.heightPixels/getDensityDpi(dm);
		return (float) Math.sqrt(widthInches*widthInches + heightInches*heightInches);
	}
	
	
	@SuppressLint("NewApi")
	private static int getDensityDpi(DisplayMetrics dm) {
		return dm.densityDpi;
	}
	
	public static DeviceType getDeviceType(){
        // Reads the context from the SDK-wide holder rather than taking one as a parameter.
        return isTablet(SdkContextHolder.getContext()) ? DeviceType.TABLET : DeviceType.PHONE;
    }

    /**
     * A device counts as a tablet when its screen diagonal reaches the configured threshold.
     */
    public static boolean isTablet(Context context) {
        return getDiagonalInches(context) >= ConfigManager.getInstance().getConfig().minTabletDiagonal;
    }

	/**
	 * Gets the ratio between pixel and DIP
	 */
	public static float getDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.density;
	}
}
