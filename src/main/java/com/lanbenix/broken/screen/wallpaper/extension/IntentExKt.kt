/*
 * Reads Parcelable and Serializable values from Intents and Bundles, picking the getter by SDK
 * level: when SdkVersion.isAndroid13OrLater() holds, it passes the reified class to the typed
 * getter, and otherwise it calls the deprecated untyped one. A missing key gives null.
 */
package com.lanbenix.broken.screen.wallpaper.extension

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Intent.parcelableArrayListExtra(key: String): ArrayList<T>? =
    if (SdkVersion.isAndroid13OrLater()) {
        getParcelableArrayListExtra(key, T::class.java)
    } else {
        // The untyped getter does not check element types, so the list can hold Parcelables of
        // other classes.
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(key)
    }

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? =
    if (SdkVersion.isAndroid13OrLater()) {
        getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }

inline fun <reified T : Parcelable> Intent.parcelableExtra(key: String): T? =
    if (SdkVersion.isAndroid13OrLater()) {
        getParcelableExtra(key, T::class.java)
    } else {
        // The safe cast turns a value of another type into null instead of throwing.
        @Suppress("DEPRECATION")
        getParcelableExtra(key) as? T
    }

inline fun <reified T : Serializable> Intent.serializableExtra(key: String): T? =
    if (SdkVersion.isAndroid13OrLater()) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? =
    if (SdkVersion.isAndroid13OrLater()) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }
