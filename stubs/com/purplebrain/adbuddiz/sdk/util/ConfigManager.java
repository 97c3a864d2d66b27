/*
 * Stand-in for the AdBuddiz SDK (the ad service is not rebuilt): its settings.
 */
package com.purplebrain.adbuddiz.sdk.util;

public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();
	private final Config config = new Config();

	public static ConfigManager getInstance() {
		return instance;
	}

	public Config getConfig() {
		return config;
	}

	public static class Config {
		/** A screen whose diagonal reaches this many inches is a tablet's. */
		public float minTabletDiagonal = 6.5f;
	}
}
