/*
 * Builds a Koin module that provides one preferences DataStore, stored in a file inside the app's
 * storage, plus a PreferenceDataStore wrapper around it. Both are singletons created lazily on
 * first lookup. The wrapper's factory resolves the DataStore through get(), so the whole app
 * shares that one DataStore instance.
 */
package app.di

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferencesStoreSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.io.File

val dataStoreModule: Module =
    module {
        defineDataStore()
    }

private fun Module.defineDataStore() {
    // Declared as single because DataStore requires at most one active instance per file, and a
    // second one for the same file fails at runtime.
    single<DataStore<Preferences>> {
        provideDataStore()
    }
    single<PreferenceDataStore> {
        providePreferences()
    }
}

private fun Scope.provideDataStore(): DataStore<Preferences> {
    // produceFile runs only when DataStore first needs its file, which is after Koin has the
    // Android context.
    return PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(handleCorruption()),
        produceFile = { getDataStoreFile(androidContext()) }
    )
}

// A corrupted file is replaced with empty preferences
private fun handleCorruption(): (CorruptionException) -> Preferences =
    {
        emptyPreferences()
    }

private fun getDataStoreFile(context: Context): File {
    return context.preferencesDataStoreFile("app_prefs.pb")
}

private fun Scope.providePreferences(): PreferenceDataStore {
    // get() resolves the DataStore<Preferences> singleton declared in defineDataStore.
    return PreferencesStoreSource(get())
}
