/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvenor.rollingapp.video;

public final class VideoHelper {
}
