// Stand-in for com.google.firebase:firebase-firestore (not served here): a document of a query
// result, which always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }

    @Override
    public Map<String, Object> getData() {
        return super.getData();
    }
}
