/*
 * Holds one int constant, google_play_services_version, and nothing else.
 */
package com.sydenex.game.tile;

public final class GmsVersions {
    public final static int google_play_services_version = 0x7f040000;
}
