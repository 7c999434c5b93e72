/*
 * Persists a fixed set of app-wide on/off flags in a Preferences DataStore and exposes each one as
 * a Flow of Boolean. Each flag has one key in PreferenceKeys, one read flow mapped from the
 * store's data stream, and one suspend setter that writes through edit. A read flow substitutes a
 * fixed default while its key has never been written. Readers and writers share state only through
 * the DataStore, so a committed write reaches the current collectors of that flag's flow.
 */
package com.lanbenix.broken.screen.wallpaper.data.local.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The DataStore is passed in rather than created here, so the caller decides which file backs
 * these flags.
 */
class PreferencesStoreSource(
    private val dataStore: DataStore<Preferences>
) : PreferenceDataStore {

    /**
     * Every flow maps the whole Preferences snapshot, so a write to any key makes all of these
     * flows emit again, possibly with an unchanged value. Collectors that react only to real
     * changes must filter the values themselves.
     */
    private val finishOnboardingFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.finishOnboardingKey] ?: false
    }

    /**
     * Defaults are not uniform: this flag and showLanguagePicker, enableSound and both
     * guide-dialog flags read true when absent, while the rest read false. On a fresh install with
     * no stored keys, firstTimeUsingApp is true and rated is false.
     */
    private val firstTimeUsingAppFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.firstTimeUsingAppKey] ?: true
    }

    private val ratedFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.isRatedKey] ?: false
    }

    private val showLanguagePickerFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.showLanguagePickerKey] ?: true
    }

    private val enableSoundFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.enableSoundKey] ?: true
    }

    private val showBrokenGuideDialogFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.showBrokenGuideDialogKey] ?: true
    }

    private val showElectricGuideDialogFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.showElectricGuideDialogKey] ?: true
    }

    private val stopServiceWhenAppCloseFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.stopServiceWhenAppCloseKey] ?: false
    }

    private val needToShowRateFlow: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferenceKeys.needToShowRateKey] ?: false
    }

    override suspend fun setStopServiceWhenAppClose(value: Boolean) {
        // edit runs an atomic read-modify-write and suspends until the change is persisted, and a
        // failed write surfaces as an exception in the caller's coroutine. Only the one key is
        // replaced; all other stored flags are kept.
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.stopServiceWhenAppCloseKey] = value
        }
    }

    override suspend fun setEnableSound(value: Boolean) {
        dataStore.edit { preferences -> preferences[PreferenceKeys.enableSoundKey] = value }
    }

    /**
     * The getters return the flow built once at construction, so every call shares the same cold
     * flow. Each collector starts its own collection of the store.
     */
    override fun getFinishOnboardingFlow(): Flow<Boolean> {
        return finishOnboardingFlow
    }

    override fun getFirstTimeUsingAppFlow(): Flow<Boolean> {
        return firstTimeUsingAppFlow
    }

    override fun getRatedFlow(): Flow<Boolean> {
        return ratedFlow
    }

    override fun getShowLanguagePickerFlow(): Flow<Boolean> {
        return showLanguagePickerFlow
    }

    override fun getNeedToShowRateFlow(): Flow<Boolean> {
        return needToShowRateFlow
    }

    override suspend fun setFinishOnboarding(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.finishOnboardingKey] = value
        }
    }

    override suspend fun setShowBrokenGuideDialog(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.showBrokenGuideDialogKey] = value
        }
    }

    override suspend fun setShowElectricGuideDialog(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.showElectricGuideDialogKey] = value
        }
    }

    override suspend fun setNeedToShowRate(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.needToShowRateKey] = value
        }
    }

    override suspend fun setFirstTimeUsingApp(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.firstTimeUsingAppKey] = value
        }
    }

    override suspend fun setIsShowLanguagePicker(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.showLanguagePickerKey] = value
        }
    }

    override suspend fun setRated(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferenceKeys.isRatedKey] = value
        }
    }

    override fun getStopServiceWhenAppCloseFlow(): Flow<Boolean> =
        stopServiceWhenAppCloseFlow

    override fun getEnableSoundFlow(): Flow<Boolean> = enableSoundFlow

    override fun getShowBrokenGuideDialogFlow(): Flow<Boolean> =
        showBrokenGuideDialogFlow

    override fun getShowElectricGuideDialogFlow(): Flow<Boolean> =
        showElectricGuideDialogFlow

    /**
     * The strings are the names saved on disk. Renaming one leaves its old value stored but
     * unreachable, so the matching flow falls back to its default.
     */
    object PreferenceKeys {
        val finishOnboardingKey = booleanPreferencesKey("is_finish_onboarding")
        val firstTimeUsingAppKey = booleanPreferencesKey("is_first_time_using_app")
        val isRatedKey = booleanPreferencesKey("is_rated")
        val showLanguagePickerKey = booleanPreferencesKey("is_show_language_picker")
        val enableSoundKey = booleanPreferencesKey("is_enable_sound")
        val showBrokenGuideDialogKey = booleanPreferencesKey("is_show_broken_guide_dialog")
        val showElectricGuideDialogKey = booleanPreferencesKey("is_show_electric_guide_dialog")
        val stopServiceWhenAppCloseKey = booleanPreferencesKey("is_stop_service_when_app_close")
        val needToShowRateKey = booleanPreferencesKey("is_need_to_show_rate")
    }
}
