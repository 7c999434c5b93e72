/*
 * Saves the rating-prompt flag through the injected PreferenceDataStore on the IO dispatcher,
 * inside viewModelScope, so a write still pending when the view model is cleared is cancelled.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WallpaperScreenDetailViewModel(private val preferenceDataStore: PreferenceDataStore) :
    BaseViewModel() {
    fun setNeedToShowRate(needToShowRate: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        preferenceDataStore.setNeedToShowRate(needToShowRate)
    }
}
