/*
 * Streams a caller-named Firestore collection as BrokenScreen lists that refresh on every
 * snapshot, with each document mapped field by field and the list sorted by id.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.screens.BrokenScreen
import org.koin.java.KoinJavaComponent.inject

class BrokenScreenRepositoryImpl : BrokenScreenRepository {
    private val firestore: FirebaseFirestore by inject(FirebaseFirestore::class.java)

    override fun observeScreens(collection: String): Flow<List<BrokenScreen>> {
        val docRef = firestore.collection(collection)
        return docRef.snapshots().map { snapshot ->
            val screenList = snapshot.documents.map {
                val data = it.data
                // A non-numeric id throws NumberFormatException and ends the flow, while a missing
                // one gives null.
                val id = data?.get("id")?.toString()?.toInt()
                val name = data?.get("name")?.toString()
                val previewName = data?.get("preview_name")?.toString()
                val screenName = data?.get("screen_name")?.toString()
                // toBoolean is true only for "true" in any case, so any other text gives false.
                val isPro = data?.get("pro")?.toString()?.toBoolean()

                BrokenScreen(id, name, previewName, screenName, isPro)
            }.sortedBy { screen -> screen.id }
            screenList
        }
    }
}
