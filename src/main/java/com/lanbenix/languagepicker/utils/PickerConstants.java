/*
 * Holds the onboarding items key and three delays in milliseconds, ranging from 3 to 15 seconds.
 */
package com.lanbenix.languagepicker.utils;

import androidx.annotation.NonNull;

public final class PickerConstants {

    @NonNull
    public static final String ONBOARDING_ITEMS_KEY = "onboarding_items";
    public static final long SPLASH_DELAY_MS = 3000L;
    public static final long ONBOARDING_DELAY_MS = 5000L;
    /**
     * 15000 ms is 15 seconds, three times the onboarding delay and five times the splash delay.
     */
    public static final long LANGUAGE_TIMEOUT_MS = 15000L;

    @NonNull
    public static final PickerConstants INSTANCE = new PickerConstants();

    private PickerConstants() {
    }
}
