/*
 * Declares nine boolean settings, each with a suspending setter and a Flow getter of matching
 * name. Storage, and the value a flag reads before its first write, are not defined here.
 */
package com.lanbenix.broken.screen.wallpaper.data.local.datastore

import kotlinx.coroutines.flow.Flow

/**
 * The module's stored flags: each is written by a suspending setter and read by collecting its Flow.
 */
interface PreferenceDataStore {
    suspend fun setStopServiceWhenAppClose(value: Boolean)
    suspend fun setEnableSound(value: Boolean)
    suspend fun setFinishOnboarding(value: Boolean)
    suspend fun setShowBrokenGuideDialog(value: Boolean)
    suspend fun setShowElectricGuideDialog(value: Boolean)
    suspend fun setNeedToShowRate(value: Boolean)
    suspend fun setFirstTimeUsingApp(value: Boolean)
    /**
     * This setter's value is read back through getShowLanguagePickerFlow, whose name has no Is
     * prefix.
     */
    suspend fun setIsShowLanguagePicker(value: Boolean)
    suspend fun setRated(value: Boolean)

    fun getFinishOnboardingFlow(): Flow<Boolean>
    fun getFirstTimeUsingAppFlow(): Flow<Boolean>
    fun getRatedFlow(): Flow<Boolean>
    fun getShowLanguagePickerFlow(): Flow<Boolean>
    fun getNeedToShowRateFlow(): Flow<Boolean>
    fun getStopServiceWhenAppCloseFlow(): Flow<Boolean>
    /**
     * BrokenScreenOverlayService reads this once, with first(), when the crack appears. A change
     * made while the prank runs therefore takes effect at the next crack.
     */
    fun getEnableSoundFlow(): Flow<Boolean>
    fun getShowBrokenGuideDialogFlow(): Flow<Boolean>
    fun getShowElectricGuideDialogFlow(): Flow<Boolean>
}
