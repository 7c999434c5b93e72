/*
 * Lets the sound detail screen save the rate-prompt flag to preference storage.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FunnySoundDetailViewModel(
    private val preferenceDataStore: PreferenceDataStore,
) : BaseViewModel() {
    /**
     * Writes on the IO dispatcher inside viewModelScope, so the write is cancelled if the
     * ViewModel is cleared first.
     */
    fun setNeedToShowRate(needToShowRate: Boolean) =
        viewModelScope.launch(Dispatchers.IO) {
            preferenceDataStore.setNeedToShowRate(needToShowRate)
        }
}
