/*
 * Loads the electric screen list from the repository into a read-only state flow, and reads or
 * writes the guide-dialog and rate preferences. Collection starts once, from the initializer, on
 * the IO dispatcher, and lasts as long as viewModelScope. Guide-dialog reads and writes block the
 * calling thread until the data store answers, while the rate flag is written asynchronously.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import androidx.lifecycle.viewModelScope
import app.screens.ElectricItem
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.data.repository.ElectricRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.collectLatest

class ElectricViewModel(
    private val electricRepository: ElectricRepository,
    private val preferenceDataStore: PreferenceDataStore
) : BaseViewModel() {

    private val _electricItems = MutableStateFlow<List<ElectricItem>>(emptyList())
    val electricItems: StateFlow<List<ElectricItem>> = _electricItems.asStateFlow()

    init {
        startObserving()
    }

    private fun startObserving() {
        observeListElectricScreen()
    }

    /**
     * Every emission replaces the previous list, and hideLoading runs on each one, including the
     * first.
     */
    private fun observeListElectricScreen() = viewModelScope.launch(Dispatchers.IO) {
        electricRepository.getListElectric().collectLatest {
            hideLoading()
            _electricItems.value = it
        }
    }

    fun isShowElectricGuideDialog(): Boolean = runBlocking {
        // Blocks until the flow's first value arrives; a null value yields false.
        preferenceDataStore.getShowElectricGuideDialogFlow().first() ?: false
    }

    fun setNeedToShowRate(needToShowRate: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        preferenceDataStore.setNeedToShowRate(needToShowRate)
    }

    /**
     * runBlocking makes the write finish before this call returns.
     */
    fun setShowElectricGuideDialog(isShow: Boolean) = runBlocking {
        preferenceDataStore.setShowElectricGuideDialog(isShow)
    }

}
