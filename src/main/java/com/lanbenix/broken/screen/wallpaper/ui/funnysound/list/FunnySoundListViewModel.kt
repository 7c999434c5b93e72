/*
 * Holds the list of funny sound categories for a screen and fills it from the repository as soon
 * as the view model is built. The observer collects on the main dispatcher inside viewModelScope.
 * Each emission hides the loading state and replaces the whole list. Observers read the read-only
 * sounds flow, which starts as an empty list.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.list

import androidx.lifecycle.viewModelScope
import app.screens.FunnySoundCategory
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.repository.FunnySoundRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FunnySoundListViewModel(
    private val funnySoundRepository: FunnySoundRepository
) : BaseViewModel() {
    private val mutableSounds = MutableStateFlow<List<FunnySoundCategory>>(emptyList())
    val sounds: StateFlow<List<FunnySoundCategory>> = mutableSounds.asStateFlow()

    init {
        init()
    }

    private fun init() {
        observeListFunnySounds()
    }

    private fun observeListFunnySounds() =
        viewModelScope.launch(Dispatchers.Main) {
            // The collection lives as long as viewModelScope, and a newer emission cancels any
            // unfinished handling of the previous one.
            funnySoundRepository.getSounds().collectLatest {
                hideLoading()
                mutableSounds.update { _ ->
                    it
                }
            }
        }
}
