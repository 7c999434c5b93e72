/*
 * Has no fields or methods for callers to use.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.window;

public final class WindowParamsKt {
}
