// Stand-in for com.google.firebase:firebase-firestore (not served here).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
