/*
 * Gives callers the stored sound setting as a plain Boolean rather than a flow.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class ElectricDrawViewModel(private val preferenceDataStore: PreferenceDataStore) : BaseViewModel() {

    /**
     * Blocks the calling thread until the first value arrives; a null value counts as sound
     * disabled.
     */
    fun isEnableSound(): Boolean = runBlocking {
        return@runBlocking preferenceDataStore.getEnableSoundFlow().first() ?: false
    }
}
