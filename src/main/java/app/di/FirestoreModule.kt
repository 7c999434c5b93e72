/*
 * Registers a Koin singleton Firestore client for the named database "rolling-wallpaper" instead
 * of the project's default database.
 */
package app.di

import com.google.firebase.firestore.FirebaseFirestore
import org.koin.core.module.Module
import org.koin.dsl.module

val firestoreModule: Module =
    module {
        defineFirestore()
    }

private fun Module.defineFirestore() {
    single<FirebaseFirestore> {
        provideFirestore()
    }
}

private fun provideFirestore(): FirebaseFirestore {
    return FirebaseFirestore.getInstance("rolling-wallpaper")
}
