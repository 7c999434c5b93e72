/*
 * Gives the lie detector screen the sound preference and lets it set the rate-prompt flag, both
 * through PreferenceDataStore.
 */
package com.lanbenix.broken.screen.wallpaper.ui.liedetector

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LieDetectorViewModel constructor(private val preferenceDataStore: PreferenceDataStore) :
    BaseViewModel() {

    /**
     * Retrieve current sound setting from DataStore
     */
    fun isEnableSound(): Boolean = runBlocking {
        // runBlocking holds the calling thread until the flow emits its first value, and a null
        // value counts as false.
        preferenceDataStore.getEnableSoundFlow().first() ?: false
    }

    /**
     * Set need show rate
     */
    fun setNeedToShowRate(needToShowRate: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // The write runs on the IO dispatcher and is cancelled if the ViewModel is cleared first.
        preferenceDataStore.setNeedToShowRate(needToShowRate)
    }
}
