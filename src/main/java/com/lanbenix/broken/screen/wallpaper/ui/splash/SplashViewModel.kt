/*
 * Reads and writes the onboarding-finished and language-picker flags for the splash screen. Each
 * store access blocks the calling thread, so the startup logic can branch on plain booleans.
 */
package com.lanbenix.broken.screen.wallpaper.ui.splash

import com.lanbenix.broken.screen.wallpaper.base.BaseViewModel
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SplashViewModel(private val preferenceDataStore: PreferenceDataStore): BaseViewModel() {
    fun isFinishingOnboardingValue(): Boolean {
        return runBlocking {
            // Only the flow's first emission is taken, and a null value reads as false, so the
            // flag counts as not finished.
            preferenceDataStore.getFinishOnboardingFlow().first() ?: false
        }
    }

    fun isShowLanguagePickerValue(): Boolean {
        return runBlocking {
            preferenceDataStore.getShowLanguagePickerFlow().first() ?: false
        }
    }

    fun setFinishOnboarding(value: Boolean) {
        runBlocking {
            preferenceDataStore.setFinishOnboarding(value)
        }
    }

    fun setIsShowLanguagePicker(value: Boolean) {
        runBlocking {
            preferenceDataStore.setIsShowLanguagePicker(value)
        }
    }
}
