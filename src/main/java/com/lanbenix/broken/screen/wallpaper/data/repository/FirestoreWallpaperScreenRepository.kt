/*
 * Streams the wallpaper screen list from the Firestore collection wallpaper_screen_list. Each
 * snapshot of the collection becomes a fresh list of WallpaperScreen sorted by id, so the Flow
 * emits again whenever the collection changes.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository

import app.screens.WallpaperScreen
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.java.KoinJavaComponent.inject

class FirestoreWallpaperScreenRepository : WallpaperScreenRepository {
    /**
     * Koin resolves the Firestore instance lazily, on first use in getWallpaperScreens.
     */
    private val firestore: FirebaseFirestore by inject(FirebaseFirestore::class.java)

    override fun getWallpaperScreens(): Flow<List<WallpaperScreen>> {
        val docRef = firestore.collection("wallpaper_screen_list")
        // sortedBy places screens whose id is null before all others.
        return docRef.snapshots().map { snapshot ->
            snapshot.documents.map {
                // A missing field gives null rather than an error, because each read goes through
                // the nullable data map.
                val data = it.data
                val id = data?.get("id")?.toString()?.toInt()
                val name = data?.get("name")?.toString()
                val previewName = data?.get("preview_name")?.toString()
                val screenName = data?.get("screen_name")?.toString()

                WallpaperScreen(id, name, previewName, screenName)
            }.sortedBy { screen -> screen.id }
        }
    }
}
