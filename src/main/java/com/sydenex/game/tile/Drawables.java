/*
 * Holds one int constant, icon, and no other members.
 */
package com.sydenex.game.tile;

public final class Drawables {
    public final static int icon = 0x7f020000;
}
