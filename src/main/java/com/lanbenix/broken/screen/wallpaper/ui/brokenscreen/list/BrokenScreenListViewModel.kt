/*
 * Holds the preview list for one crack type, fed by a repository flow that is subscribed again
 * whenever the type changes. updateCrackType publishes the new type, cancels the running
 * collection and starts a new one on the IO dispatcher, so screens receives emissions from the
 * latest list only.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.repository.BrokenScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.screens.BrokenScreen
import app.model.ScreenListKind as BrokenScreenType

class BrokenScreenListViewModel(
    private val brokenScreenRepository: BrokenScreenRepository,
) : BaseViewModel() {

    /**
     * Starts empty, so observers see an empty list until the first emission.
     */
    private val screensFlow = MutableStateFlow<List<BrokenScreen>>(emptyList())
    val screens = screensFlow.asStateFlow()

    private val crackTypeFlow = MutableStateFlow(BrokenScreenType.BROKEN)
    val crackType = crackTypeFlow.asStateFlow()

    private var screensJob: Job? = null

    private fun fetchScreens(listName: String = "new_broken_screen_list_with_premium") =
        viewModelScope.launch(Dispatchers.IO) {
            brokenScreenRepository.observeScreens(listName).collectLatest {
                // Loading is hidden on every emission, not only the first.
                hideLoading()
                screensFlow.value = it
            }
        }

    fun updateCrackType(crackType: BrokenScreenType) {
        viewModelScope.launch {
            crackTypeFlow.value = crackType

            // Without cancelling, the old collection would keep overwriting screensFlow with the
            // previous type's list.
            screensJob?.cancel()
            screensJob = fetchScreens(crackType.listName)
        }
    }
}
