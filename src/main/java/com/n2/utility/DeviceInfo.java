/*
 * Collects device facts into static fields for other code to read. These are CPU details from
 * /proc and /sys, the Android version and build strings, the ANDROID_ID setting, the screen
 * diagonal and an id of its own. init must run before any field is read, and until it does every
 * field is null.
 */
package com.n2.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.purplebrain.adbuddiz.sdk.screen.ScreenHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Facts about this device, filled once by init() at start. A fact that can't be read stays null.
 */
public class DeviceInfo {
	public static String cpuModel;
	public static String cpuFrequency;
	public static String androidVersion;
	public static String deviceModel;
	public static String androidId;
	public static String screenSize;
	public static String uuid;
	public static String sdkVersion;
	public static String releaseVersion;
	public static String firmware;

	public static void init(Context context) {
		cpuModel = readCpuModel();
		// Only the first line of the file is kept, as the raw text it holds.
		cpuFrequency = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		androidVersion = Build.VERSION.RELEASE;
		deviceModel = Build.MODEL;
		androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The diagonal is kept to one decimal place, so 5.46 inches becomes 5.5.
		screenSize = String.format("%.1f", ScreenHelper.getDiagonalInches(context));
		sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		releaseVersion = Build.VERSION.INCREMENTAL;
		firmware = Build.DISPLAY;
		// Made once, then kept, so the device keeps its id across launches.
		SharedPreferences prefs = context.getSharedPreferences("n2_device", Context.MODE_PRIVATE);
		uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).commit();
		}
	}

	private static String readCpuModel() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] pair = line.split(":", 2);
					String key = pair[0].trim();
					// The first line in file order whose key is one of the three names wins. A
					// line without a colon splits into one part and is skipped.
					if (pair.length == 2 && (key.equals("Hardware") || key.equals("model name") || key.equals("Processor"))) {
						return pair[1].trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		// This is also reached when the file has none of the three keys.
		return null;
	}

	private static String readFirstLine(String path) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				return reader.readLine();
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
