/*
 * Empty final class that declares no constants or methods.
 */
package com.sydenex.game.tile;

public final class Ids {
}
