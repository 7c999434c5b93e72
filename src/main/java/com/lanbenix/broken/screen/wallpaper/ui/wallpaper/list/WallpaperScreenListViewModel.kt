/*
 * Exposes the wallpaper screens from a settings repository as a state flow for a list screen,
 * starting empty. Collection begins at construction, on the IO dispatcher within viewModelScope,
 * so it stops when the view model is cleared.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.screens.WallpaperScreen

class WallpaperScreenListViewModel(
    private val wallpaperScreenRepository: SettingsRepository,
) : BaseViewModel() {

    private val mutableWallpapers = MutableStateFlow<List<WallpaperScreen>>(emptyList())
    val wallpapers: StateFlow<List<WallpaperScreen>> = mutableWallpapers.asStateFlow()

    init {
        observeWallpapers()
    }

    private fun observeWallpapers() {
        observeListWallpaperScreen()
    }

    /**
     * collectLatest cancels unfinished handling of an older list when a newer one arrives. Each
     * emission hides the loading indicator and then replaces the whole list.
     */
    private fun observeListWallpaperScreen() = viewModelScope.launch(Dispatchers.IO) {
        wallpaperScreenRepository.getWallpaperScreens().collectLatest { screens ->
            hideLoading()
            mutableWallpapers.update { screens }
        }
    }

}
