/*
 * An empty class that exposes no fields or methods.
 */
package com.lanbenix.broken.screen.wallpaper.extension;

public final class StringExtensionsKt {
}
