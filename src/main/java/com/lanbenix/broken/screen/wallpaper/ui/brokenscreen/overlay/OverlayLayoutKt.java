/*
 * Declares nothing; the class body is empty.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay;

public final class OverlayLayoutKt {
}
