/*
 * Lists where a wallpaper-like target applies: home screen, lock screen, or both, plus a cached
 * EnumEntries list.
 */
package app.model;

import androidx.annotation.NonNull;

public enum ScreenTarget {
    HOME_SCREEN,
    LOCK_SCREEN,
    HOME_SCREEN_AND_LOCK_SCREEN;

    private static final kotlin.enums.EnumEntries<ScreenTarget> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NonNull
    public static kotlin.enums.EnumEntries<ScreenTarget> getEntries() {
        return entries;
    }
}
