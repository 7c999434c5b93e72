/*
 * Holds the overlay's current gesture choice as a read-only state flow and wraps a few preference
 * reads and writes. The gesture starts as TOUCH, and updateAction replaces it for every collector
 * of action. The rate flag is written on the IO dispatcher without blocking the caller. The
 * guide-dialog read and write use runBlocking instead, so they hold the calling thread until the
 * data store finishes.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import androidx.lifecycle.viewModelScope
import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import app.model.GestureType as BrokenAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BrokenScreenOverlayViewModel(private val preferenceDataStore: PreferenceDataStore) : BaseViewModel() {
    private val _action = MutableStateFlow(BrokenAction.TOUCH)
    val action: StateFlow<BrokenAction> = _action.asStateFlow()

    fun updateAction(actionBroken: BrokenAction){
        _action.update { actionBroken }
    }

    /**
     * Returns the launched Job so the caller can wait for or cancel the write; the Job is
     * cancelled along with viewModelScope.
     */
    fun setNeedToShowRate(needToShow: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        return@launch preferenceDataStore.setNeedToShowRate(needToShow)
    }

    fun isShowBrokenGuideDialog(): Boolean = runBlocking {
        // Only the flow's first emission is read; a null value is treated as false, so the dialog
        // flag counts as off.
        return@runBlocking preferenceDataStore.getShowBrokenGuideDialogFlow().first() ?: false
    }

    /**
     * Blocks the caller until the write completes, so a read made right afterwards sees the new
     * value.
     */
    fun setShowBrokenGuideDialog(showBrokenGuideDialog: Boolean) = runBlocking {
        return@runBlocking preferenceDataStore.setShowBrokenGuideDialog(showBrokenGuideDialog)
    }
}
