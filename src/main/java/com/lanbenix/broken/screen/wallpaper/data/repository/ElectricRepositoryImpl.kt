/*
 * Streams the fixed new_electric_screen_list collection as ElectricItem lists, remapping each
 * snapshot's documents field by field and sorting them by id.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.screens.ElectricItem
import org.koin.java.KoinJavaComponent.inject

class ElectricRepositoryImpl : ElectricRepository {
    /**
     * Koin resolves Firestore lazily, on first access.
     */
    private val firestore: FirebaseFirestore by inject(
        FirebaseFirestore::class.java,
    )

    override fun getListElectric(): Flow<List<ElectricItem>> {
        val docRef = firestore.collection("new_electric_screen_list")
        return docRef.snapshots().map { snapshot ->
            snapshot.documents.map {
                val data = it.data
                // As in the broken-screen mapping, a non-numeric id throws and a missing one gives
                // null.
                val id = data?.get("id")?.toString()?.toInt()
                val name = data?.get("name")?.toString()
                val imageName = data?.get("image_name")?.toString()
                val color = data?.get("color")?.toString()

                ElectricItem(id, name, imageName, color)
            }.sortedBy { screen -> screen.id }
        }
    }
}
