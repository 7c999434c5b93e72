// Stand-in for com.google.firebase:firebase-firestore (not served here). A database is served from
// the data that ships with the app: the collection "a" is the asset
// "firestore/<database>/a.json", a JSON object of documents by id, and a subcollection "s" of
// document "d" is "firestore/<database>/a/d/s.json".
package com.google.firebase.firestore;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Serves each database from JSON assets bundled with the app instead of a server. getInstance
 * keeps one object for each app name and database pair. Every query run parses the whole
 * collection asset again, on the IO pool that Query uses for get and addSnapshotListener.
 */
public class FirebaseFirestore {
    static final Executor IO = Executors.newCachedThreadPool();
    private static final String DEFAULT_DATABASE = "(default)";
    private static final Map<String, FirebaseFirestore> instances = new LinkedHashMap<>();

    private final Context context;
    private final String database;

    private FirebaseFirestore(Context context, String database) {
        this.context = context;
        this.database = database;
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance(), DEFAULT_DATABASE);
    }

    public static FirebaseFirestore getInstance(String database) {
        return getInstance(FirebaseApp.getInstance(), database);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return getInstance(app, DEFAULT_DATABASE);
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app, String database) {
        String key = app.getName() + "/" + database;
        FirebaseFirestore firestore = instances.get(key);
        if (firestore == null) {
            firestore = new FirebaseFirestore(app.getApplicationContext(), database);
            instances.put(key, firestore);
        }
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        return collection(documentPath.substring(0, slash)).document(documentPath.substring(slash + 1));
    }

    /** Reads the documents of a collection; a collection with no data is empty, as in Firestore. */
    List<DocumentSnapshot> readCollection(String collectionPath) throws FirebaseFirestoreException {
        List<DocumentSnapshot> documents = new ArrayList<>();
        String json;
        // A missing asset reads as an empty collection, and so does any other IOException during
        // the read, so a read failure is never reported.
        try (InputStream in = context.getAssets().open("firestore/" + database + "/" + collectionPath + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException missing) {
            return documents;
        }
        try {
            JSONObject docs = new JSONObject(json);
            Iterator<String> ids = docs.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                DocumentReference ref = new DocumentReference(this, collectionPath + "/" + id);
                documents.add(new QueryDocumentSnapshot(ref, toMap(docs.getJSONObject(id))));
            }
        } catch (JSONException e) {
            // Malformed JSON fails the read with DATA_LOSS, and so does a document whose value is
            // not a JSON object, since getJSONObject throws for it.
            throw new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.DATA_LOSS);
        }
        return documents;
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toValue(array.get(i)));
            return list;
        }
        if (value == JSONObject.NULL) return null;
        // Firestore hands integers back as Long and other numbers as Double.
        if (value instanceof Integer || value instanceof Long) return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        return value;
    }
}
