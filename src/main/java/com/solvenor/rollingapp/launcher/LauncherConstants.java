/*
 * Declares an empty final class with no constants or methods.
 */
package com.solvenor.rollingapp.launcher;

public final class LauncherConstants {
}
