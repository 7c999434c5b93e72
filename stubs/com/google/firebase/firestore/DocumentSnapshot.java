// Stand-in for com.google.firebase:firebase-firestore (not served here): one stored document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    /**
     * Any non-null value becomes text here, where Firestore throws a RuntimeException for a field
     * that is not a string.
     */
    public String getString(String field) {
        Object value = get(field);
        return value == null ? null : value.toString();
    }
}
