/*
 * Declares a final class that has no members and holds no constants.
 */
package com.solvenor.rollingapp.settings.dividepage;

public final class DividePageConstants {
}
