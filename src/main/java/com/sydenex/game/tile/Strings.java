/*
 * Holds two int constants, app_id and app_name, and nothing else.
 */
package com.sydenex.game.tile;

public final class Strings {
    public final static int app_id = 0x7f030001;
    public final static int app_name = 0x7f030000;
}
