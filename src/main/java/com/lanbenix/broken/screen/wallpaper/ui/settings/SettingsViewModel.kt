/*
 * Exposes the sound and rating preferences to the settings screen as plain booleans. Each store
 * access is wrapped in runBlocking, so the calling thread waits for the result and callers get a
 * value directly.
 */
package com.lanbenix.broken.screen.wallpaper.ui.settings

import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SettingsViewModel(private val preferenceDataStore: PreferenceDataStore) : BaseViewModel() {
    fun isEnableSound(): Boolean {
        return runBlocking {
            // Only the first value the flow emits is read, and a null preference counts as false.
            preferenceDataStore.getEnableSoundFlow().first() ?: false
        }
    }

    fun isRated(): Boolean {
        return runBlocking {
            preferenceDataStore.getRatedFlow().first() ?: false
        }
    }

    fun setEnableSound(value: Boolean) {
        runBlocking {
            preferenceDataStore.setEnableSound(value)
        }
    }

    fun setRated(value: Boolean) {
        runBlocking {
            preferenceDataStore.setRated(value)
        }
    }
}
