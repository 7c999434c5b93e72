package com.lanbenix.broken.screen.wallpaper

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferencesStoreSource
import com.lanbenix.broken.screen.wallpaper.ui.settings.SettingsActivity
import com.lanbenix.broken.screen.wallpaper.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theSoundSwitchSavesTheSetting() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val store: PreferenceDataStore =
            PreferencesStoreSource(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings_test") })
        stopKoin() // the one that the app started
        startKoin { modules(module { viewModel { SettingsViewModel(store) } }) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        val soundSwitch = activity.binding.setting7.viewBinding.switchSetting
        val before = runBlocking { store.getEnableSoundFlow().first() }
        // Only a press by the user is saved.
        soundSwitch.isPressed = true
        soundSwitch.performClick()

        assertEquals(!before, runBlocking { store.getEnableSoundFlow().first() })
    }
}
