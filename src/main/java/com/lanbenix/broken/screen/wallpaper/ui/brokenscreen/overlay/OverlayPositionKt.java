/*
 * An empty class with no declarations for callers.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay;

public final class OverlayPositionKt {
}
