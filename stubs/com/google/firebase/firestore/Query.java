// Stand-in for com.google.firebase:firebase-firestore (not served here): a read of one stored
// collection, optionally ordered by a field.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Queries here have no where, limit or cursor methods. They only drop documents lacking an order
 * field and sort in memory, after reading the whole collection asset.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;

    Query(FirebaseFirestore firestore, String path, List<String> orderFields, List<Direction> orderDirections) {
        this.firestore = firestore;
        this.path = path;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, path, fields, directions);
    }

    /**
     * Every call reads and parses the asset again on the IO pool, with no cache and no server.
     */
    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        FirebaseFirestore.IO.execute(() -> {
            try {
                source.setResult(run());
            } catch (FirebaseFirestoreException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Delivers the current result on the main thread; the stored data never changes afterwards. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        AtomicBoolean removed = new AtomicBoolean(false);
        Handler main = new Handler(Looper.getMainLooper());
        FirebaseFirestore.IO.execute(() -> {
            QuerySnapshot snapshot = null;
            FirebaseFirestoreException error = null;
            try {
                snapshot = run();
            } catch (FirebaseFirestoreException e) {
                error = e;
            }
            QuerySnapshot value = snapshot;
            FirebaseFirestoreException failure = error;
            main.post(() -> {
                if (!removed.get()) listener.onEvent(value, failure);
            });
        });
        return () -> removed.set(true);
    }

    private QuerySnapshot run() throws FirebaseFirestoreException {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.readCollection(path)) {
            boolean hasAll = true;
            for (String field : orderFields) hasAll &= doc.get(field) != null;
            // As in Firestore, ordering by a field leaves out the documents without it.
            if (hasAll) documents.add(doc);
        }
        documents.sort((a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int c = compare(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                if (c != 0) return orderDirections.get(i) == Direction.ASCENDING ? c : -c;
            }
            return a.getId().compareTo(b.getId());
        });
        return new QuerySnapshot(this, documents);
    }

    private static int compare(Object a, Object b) {
        boolean an = a instanceof Number, bn = b instanceof Number;
        // Numbers sort before strings, as in Firestore's value ordering.
        if (an && bn) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (an != bn) return an ? -1 : 1;
        // Booleans, lists and maps are ranked here by their text or put after numbers, so true
        // against 5 gives 1 and true sorts after 5, while Firestore gives each type its own rank
        // and puts booleans before numbers.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
