package com.sydenex.game.tile;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
