// Stand-in for com.google.firebase:firebase-storage (not served here). Files are served from the
// data that ships with the app: the object at path "a/b.png" is the asset "storage/a/b.png".
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    static final String ASSET_ROOT = "storage";

    private static final Map<String, FirebaseStorage> instances = new HashMap<>();

    private final Context context;

    private FirebaseStorage(Context context) {
        this.context = context;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
        FirebaseStorage storage = instances.get(app.getName());
        if (storage == null) {
            storage = new FirebaseStorage(app.getApplicationContext());
            instances.put(app.getName(), storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    Context getContext() {
        return context;
    }
}
