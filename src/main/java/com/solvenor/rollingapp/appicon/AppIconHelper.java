/*
 * Declares the final class AppIconHelper, which has no fields or methods.
 */
package com.solvenor.rollingapp.appicon;

public final class AppIconHelper {
}
