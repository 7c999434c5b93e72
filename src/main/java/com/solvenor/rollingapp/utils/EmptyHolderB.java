/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.solvenor.rollingapp.utils;

public final class EmptyHolderB {
}
