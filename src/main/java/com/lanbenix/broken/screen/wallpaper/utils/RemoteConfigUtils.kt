/*
 * Fetches Firebase Remote Config and copies one flag, whether to stop the service when the app
 * closes, into local preferences. startFetchRemoteConfig applies the fetch settings and the in-app
 * defaults, then calls fetchAndActivate. On completion, the task goes to handleFetchResult, which
 * on success reads the flag and writes it through a preferences store. That store is built lazily
 * over a DataStore obtained from Koin.
 */
package com.lanbenix.broken.screen.wallpaper.utils

import android.app.Activity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.lanbenix.broken.screen.wallpaper.R
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferencesStoreSource
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

object RemoteConfigUtils {

    private const val TAG = "RemoteConfigUtils"

    @Suppress("UNCHECKED_CAST")
    private val dataStore: DataStore<Preferences> by
        KoinJavaComponent.inject<DataStore<*>>(DataStore::class.java) as Lazy<DataStore<Preferences>>

    private val preferencesStore: PreferenceDataStore by lazy {
        PreferencesStoreSource(dataStore)
    }

    private fun handleFetchResult(
        remoteConfig: FirebaseRemoteConfig,
        task: Task<Boolean>,
    ) {
        // On failure nothing is written, so the stored value stays as it was. runBlocking makes
        // the listener wait until the preference write finishes.
        if (task.isSuccessful) {
            val stopServiceWhenAppClose =
                remoteConfig.getBoolean("broken_screen_stop_service_when_app_close")

            runBlocking {
                preferencesStore.setStopServiceWhenAppClose(stopServiceWhenAppClose)
            }
        }
    }

    fun startFetchRemoteConfig(activity: Activity) {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200) // Set minimum fetch interval
                .build()

            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // Because the listener is bound to the activity, it is dropped if the activity stops
            // before the fetch completes.
            remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
                handleFetchResult(remoteConfig, task)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
