// Stand-in for com.google.firebase:firebase-firestore (not served here): the documents a query
// returned, in its order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Only the document list is kept. Firestore's snapshot also offers getMetadata, getDocumentChanges
 * and toObjects.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(Query query, List<DocumentSnapshot> documents) {
        this.query = query;
        this.documents = documents;
    }

    public Query getQuery() {
        return query;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        Iterator<DocumentSnapshot> it = documents.iterator();
        return new Iterator<QueryDocumentSnapshot>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public QueryDocumentSnapshot next() {
                return (QueryDocumentSnapshot) it.next();
            }
        };
    }
}
