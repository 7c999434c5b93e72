/*
 * Contains no members; nothing here can be called or read.
 */
package com.lanbenix.broken.screen.wallpaper.extension;

public final class IntExtensionsKt {
}
