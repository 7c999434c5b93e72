/*
 * Contains no members, so there is nothing here to call.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay;

public final class OverlayStateKt {
}
