/*
 * An empty class; it provides no members to any caller.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view;

public final class ViewExtensionsKt {
}
