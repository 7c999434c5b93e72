/*
 * A class body with no declarations, so it offers callers nothing.
 */
package com.lanbenix.broken.screen.wallpaper.extension;

public final class UriExtensionsKt {
}
