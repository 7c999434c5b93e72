/*
 * Stores two yes/no flags, whether to show the rating prompt and whether the user has rated, in
 * PreferenceDataStore. Reads block until the first value arrives, and writes launch in the
 * background.
 */
package com.lanbenix.broken.screen.wallpaper.ui.main

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MainViewModel(
    private val preferenceDataStore: PreferenceDataStore,
) : BaseViewModel() {
    /**
     * Blocks the calling thread until the flow emits once, and treats a null value as false.
     */
    fun isNeedToShowRate(): Boolean =
        runBlocking {
            preferenceDataStore.getNeedToShowRateFlow().first() ?: false
        }

    fun isRated(): Boolean =
        runBlocking {
            preferenceDataStore.getRatedFlow().first() ?: false
        }

    /**
     * Launches on the IO dispatcher in viewModelScope and returns the Job without waiting, so a
     * read made right after may still see the old value.
     */
    fun setNeedToShowRate(needToShow: Boolean) =
        viewModelScope.launch(Dispatchers.IO) {
            preferenceDataStore.setNeedToShowRate(needToShow)
        }

    fun setRated(rated: Boolean) =
        viewModelScope.launch(Dispatchers.IO) {
            preferenceDataStore.setRated(rated)
        }
}
