/*
 * Lists the two gesture kinds, touch and shake, and exposes them as a cached Kotlin EnumEntries
 * list.
 */
package app.model;

import androidx.annotation.NonNull;

public enum GestureType {
    TOUCH,
    SHAKE;

    private static final kotlin.enums.EnumEntries<GestureType> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NonNull
    public static kotlin.enums.EnumEntries<GestureType> getEntries() {
        return entries;
    }
}
