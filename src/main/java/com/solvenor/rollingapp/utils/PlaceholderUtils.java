/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.solvenor.rollingapp.utils;

public final class PlaceholderUtils {
}
