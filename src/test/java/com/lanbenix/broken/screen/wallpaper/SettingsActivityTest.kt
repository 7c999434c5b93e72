/*
 * Robolectric tests open settings the way a user does, through the right icon in the home screen's
 * header, and check its rows and actions. settings() asserts that the icon is shown with a
 * drawable, clicks it, builds SettingsActivity from the intent home started, and idles past the
 * click guard. The tests check that each row has a label and an icon and that only the sound row
 * shows a switch. A user press on that switch must flip the stored sound flag, and rate app must
 * open the store page, hide its row and store the rated flag. Privacy must open a web view whose
 * header back button finishes it, and feedback with no mail app must leave settings open.
 */
package com.lanbenix.broken.screen.wallpaper

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.webkit.WebView
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import com.lanbenix.broken.screen.wallpaper.ui.settings.SettingsActivity
import com.lanbenix.broken.screen.wallpaper.ui.webview.WebViewActivity
import com.solvenor.rollingapp.R
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    // Buttons ignore taps within 500 ms of the previous one, counted from the clock's start.
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The settings screen as the broken home's header opens it, by its settings icon as it shows. */
    private fun settings(): SettingsActivity {
        val home = Robolectric.buildActivity(MainActivityBroken::class.java).setup().get()
        pastClickGuard()
        val icon = home.findViewById<ImageView>(R.id.ivRight)
        assertTrue(icon.isShown && icon.drawable != null)
        icon.performClick()
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .also { pastClickGuard() }
    }

    @Test
    fun theHomeSettingsIconOpensLabelledRowsWithTheSoundSwitchOnly() {
        val b = settings().binding
        val rows = listOf(b.itemSettingLanguage, b.itemSettingShareApp, b.itemSettingRateApp, b.itemSettingFeedback,
            b.itemSettingPrivacyPolicy, b.itemSettingMoreApps, b.setting7).map { it.viewBinding }
        assertTrue(rows.all { it.text.text.isNotBlank() && it.image.drawable != null })
        // Comparing lists means exactly one switch is shown, and it is the sound row's.
        assertEquals(listOf(b.setting7.viewBinding.switchSetting), rows.map { it.switchSetting }.filter { it.isShown })
    }

    @Test
    fun theSoundSwitchSavesTheSetting() {
        val activity = settings()
        val store = get<PreferenceDataStore>(PreferenceDataStore::class.java)
        val soundSwitch = activity.binding.setting7.viewBinding.switchSetting
        // The starting value is read first, so the test holds whatever the default is.
        val before = runBlocking { store.getEnableSoundFlow().first() }
        // Only a press by the user is saved.
        soundSwitch.isPressed = true
        // performClick toggles the checked state and fires the listener; isPressed set just before
        // makes this count as a user's press.
        soundSwitch.performClick()

        // The stored flag must be the opposite of its starting value when the flow is read
        // afterwards.
        assertEquals(!before, runBlocking { store.getEnableSoundFlow().first() })
    }

    @Test
    fun rateAppOpensTheAppsStorePageAndHidesItsRowForGood() {
        val settings = settings()
        settings.binding.itemSettingRateApp.performClick()

        // A market-scheme store link built from the app's own package name.
        assertEquals("market://details?id=${settings.packageName}", shadowOf(settings).nextStartedActivity.dataString)
        assertEquals(View.GONE, settings.binding.itemSettingRateApp.visibility)
        assertTrue(runBlocking { get<PreferenceDataStore>(PreferenceDataStore::class.java).getRatedFlow().first() })
    }

    @Test
    fun thePrivacyItemLoadsThePolicyAndTheHeaderBackFinishes() {
        val settings = settings()
        settings.binding.itemSettingPrivacyPolicy.performClick()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertEquals("https://policy.example/privacy-policy", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // The guard is passed again because the back tap follows the privacy tap by less than 500
        // ms.
        pastClickGuard()
        activity.findViewById<View>(R.id.ivLeft).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackWithNoMailAppKeepsTheSettingsOpen() {
        val settings = settings()
        // No installed app answers the mailto intent.
        shadowOf(settings.application).checkActivities(true)
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, so reaching the assert means the click handled the failed start.
        settings.binding.itemSettingFeedback.performClick()

        assertFalse(settings.isFinishing)
    }
}
