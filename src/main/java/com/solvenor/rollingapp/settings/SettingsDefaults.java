/*
 * Declares a final class with no fields or methods.
 */
package com.solvenor.rollingapp.settings;

public final class SettingsDefaults {
}
