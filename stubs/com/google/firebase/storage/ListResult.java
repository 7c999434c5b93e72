// Stand-in for com.google.firebase:firebase-storage (not served here): the files and folders
// directly under a stored path.
package com.google.firebase.storage;

import java.util.List;

public final class ListResult {
    private final List<StorageReference> items;
    private final List<StorageReference> prefixes;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes) {
        this.items = items;
        this.prefixes = prefixes;
    }

    public List<StorageReference> getItems() {
        return items;
    }

    public List<StorageReference> getPrefixes() {
        return prefixes;
    }

    public String getPageToken() {
        return null;
    }
}
