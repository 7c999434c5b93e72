package app.model;

import annotations.NonNull;

public enum ScreenListKind {
    BROKEN("broken_screen_list"),
    STRIPE("stripe_screen_list"),
    DOT("dot_screen_list");

    @NonNull
    private final String listName;

    /**
     * Built once from values() in declaration order: BROKEN, STRIPE, DOT.
     */
    private static final kotlin.enums.EnumEntries<ScreenListKind> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private ScreenListKind(String listName) {
        this.listName = listName;
    }

    /**
     * Returns the list name fixed at construction, for example "dot_screen_list" for DOT.
     */
    @NonNull
    public final String getListName() {
        return listName;
    }

    @NonNull
    public static kotlin.enums.EnumEntries<ScreenListKind> getEntries() {
        return entries;
    }
}
