/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvenor.rollingapp.launcher;

public final class LauncherPlaceholder {
}
