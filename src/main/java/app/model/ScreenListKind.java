/*
 * Names three screen lists, each pairing a list name with the folder holding its images;
 * getEntries returns a Kotlin EnumEntries list built once from values().
 */
package app.model;

import androidx.annotation.NonNull;

public enum ScreenListKind {
    /**
     * The first argument becomes listName and the second becomes folder, e.g. BROKEN has listName
     * "broken_screen_list" and folder "broken_screen".
     */
    BROKEN("broken_screen_list", "broken_screen"),
    STRIPE("stripe_screen_list", "stripe_screen"),
    DOT("dot_screen_list", "dot_screen");

    @NonNull
    private final String listName;

    private static final kotlin.enums.EnumEntries<ScreenListKind> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /** Storage folder of the list's images: "<folder>/preview/..." and "<folder>/main/...". */
    @NonNull
    private final String folder;

    private ScreenListKind(String listName, String folder) {
        this.listName = listName;
        this.folder = folder;
    }

    @NonNull
    public final String getFolder() {
        return folder;
    }

    @NonNull
    public final String getListName() {
        return listName;
    }

    @NonNull
    public static kotlin.enums.EnumEntries<ScreenListKind> getEntries() {
        return entries;
    }
}
