// Stand-in for the Kotlin entry points of com.google.firebase:firebase-firestore (not served here).
@file:JvmName("FirestoreKt")

package com.google.firebase.firestore

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The query's results as a Flow that stays open, as Firestore's listener does. */
fun Query.snapshots(): Flow<QuerySnapshot> = callbackFlow {
    val registration = addSnapshotListener { value, error ->
        if (error != null) close(error) else if (value != null) trySend(value)
    }
    awaitClose { registration.remove() }
}
