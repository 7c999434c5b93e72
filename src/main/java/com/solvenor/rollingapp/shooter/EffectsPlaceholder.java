/*
 * Declares an empty final class that has no members and no behavior.
 */
package com.solvenor.rollingapp.shooter;

public final class EffectsPlaceholder { }
