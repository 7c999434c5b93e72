/*
 * Declares no members, so callers can use nothing in this class.
 */
package com.lanbenix.broken.screen.wallpaper.extension;

public final class ListExtensionsKt {
}
