/*
 * Streams sound categories from Firestore and emits a fresh list whenever the category collection
 * changes. Category documents are read in "id" order. For each one, its "sounds" subcollection is
 * fetched in "id" order and awaited inside the mapping step, so each emission waits for every
 * category's sounds in turn. The Firestore instance comes lazily from Koin.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import app.screens.FunnySound
import app.screens.FunnySoundCategory
import org.koin.java.KoinJavaComponent.inject

class FunnySoundRepositoryImpl : FunnySoundRepository {
    /**
     * Resolved from Koin on first access, so a Firestore binding must be registered before
     * getSounds is collected.
     */
    private val firestore by inject<FirebaseFirestore>(FirebaseFirestore::class.java)

    override fun getSounds(): Flow<List<FunnySoundCategory>> =
        firestore
            .collection("new_funny_sound_list")
            .orderBy("id")
            .snapshots()
            .map { funnySoundDocuments ->
                funnySoundDocuments.documents.map { documentSnapshot ->
                    val sounds = mutableListOf<FunnySound>()
                    // Waits for the category's sounds to load before building the category
                    documentSnapshot
                        ?.reference
                        ?.collection("sounds")
                        ?.orderBy("id")
                        ?.get()
                        ?.addOnFailureListener {
                            // Only logs the error; await still throws the task's exception, which
                            // ends the flow for the collector.
                            println(it.message)
                        }?.await()
                        ?.forEach { sound ->
                            sounds.add(
                                FunnySound(
                                    id = sound?.data?.get("id")?.toString()?.toInt(),
                                    duration = sound?.data?.get("parent_id")?.toString()?.toInt(),
                                    name = sound?.data?.get("name")?.toString(),
                                    fileName = sound?.data?.get("image_name")?.toString(),
                                    imageName = sound?.data?.get("sound_name")?.toString(),
                                ),
                            )
                        }

                    // A missing field becomes null, but a present non-numeric "id" makes toInt
                    // throw NumberFormatException.
                    FunnySoundCategory(
                        id = documentSnapshot?.data?.get("id")?.toString()?.toInt(),
                        name = documentSnapshot?.data?.get("name")?.toString(),
                        imageName = documentSnapshot?.data?.get("image_name")?.toString(),
                        sounds = sounds,
                    )
                }
            }
}
