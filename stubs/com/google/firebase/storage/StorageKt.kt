// Stand-in for the Kotlin entry points of com.google.firebase:firebase-storage (not served here).
@file:JvmName("StorageKt")

package com.google.firebase.storage

import com.google.firebase.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
