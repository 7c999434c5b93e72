/*
 * Pairs a shared error message with a helper that always throws it. Two empty annotated methods do
 * nothing when called.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view;

import androidx.annotation.NonNull;

import kotlin.Deprecated;

public final class PropertyAccessors {

    @NonNull
    public static final String NO_GETTER_MESSAGE = "Property does not have a getter";

    // Empty holder that only carries the annotation.
    @Deprecated(message = NO_GETTER_MESSAGE)
    public static void noop() {
    }

    /**
     * Declared to return Void but never returns, because it always throws
     * UnsupportedOperationException carrying NO_GETTER_MESSAGE.
     */
    @NonNull
    public static final Void throwNoGetter() {
        throw new UnsupportedOperationException(NO_GETTER_MESSAGE);
    }

    // Empty holder that only carries the annotation.
    @Deprecated(message = NO_GETTER_MESSAGE)
    public static void noopSetter() {
    }
}
