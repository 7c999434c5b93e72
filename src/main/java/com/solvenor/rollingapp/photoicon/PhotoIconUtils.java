/*
 * Declares an empty final class with no members to call.
 */
package com.solvenor.rollingapp.photoicon;

public final class PhotoIconUtils {}
