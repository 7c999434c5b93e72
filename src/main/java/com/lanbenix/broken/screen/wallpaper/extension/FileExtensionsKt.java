/*
 * Declares no fields or methods for callers to use.
 */
package com.lanbenix.broken.screen.wallpaper.extension;

public final class FileExtensionsKt {
}
