/*
 * Robolectric tests of MainActivityNew's drawer, toolbar menu, back press, language picker,
 * content buttons and rate panel. The lazily built main activity is shared by a test's calls to
 * drawer and click, and each call performs one action and returns the intent it started, or null.
 * Tests then check started intents, AppSettings values, AppCompatDelegate locales and view
 * visibility. The rate-panel test builds its own screens from an intent instead of using main.
 */
package com.solvenor.rollingapp

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import com.lanbenix.lededge.ui.activity.LedEdgeWallpaperActivity
import com.solvenor.rollingapp.dialogs.LanguagePickerDialog
import com.solvenor.rollingapp.settings.SettingsActivityNew
import com.solvenor.rollingapp.shooter.CustomizeShooterActivity
import com.solvenor.rollingapp.snake.CustomizeSnakeActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.facebookUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** S3-S5: the main screen's drawer, toolbar, back press and content buttons. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The activity is built on first use, and JUnit creates a new test instance for each test, so
     * every test gets its own activity.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivityNew::class.java).setup().get() }

    private fun drawer(id: Int): Intent? {
        // performIdentifierAction runs the item as a tap would, without opening the drawer; idling
        // lets posted work run before the started intent is read.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity
    }

    private fun click(id: Int): Intent? {
        main.findViewById<View>(id).performClick()
        // Does not idle the looper, so only starts made directly inside the click handler are
        // returned.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun drawerOpensPrivacyPageAndAbout() {
        val privacy = drawer(R.id.nav_privacy)!!
        assertEquals(PrivacyActivity::class.java.name, privacy.component!!.className)
        val page = Robolectric.buildActivity(PrivacyActivity::class.java, privacy).setup().get()
        // The privacy page must load the bundled policy asset, and that asset's text must contain
        // the app name.
        assertEquals("file:///android_asset/policy.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(page.assets.open("policy.html").reader().readText().contains(page.getString(R.string.app_name)))
        assertEquals(AboutActivity::class.java.name, drawer(R.id.nav_about)!!.component!!.className)
    }

    @Test
    fun drawerRatesSharesAndOpensTheFanPage() {
        val rate = drawer(R.id.nav_rate)!!
        // The rate link is built from the package name, and the share text must end with "?id="
        // plus that name.
        assertEquals("market://details?id=" + main.packageName, rate.dataString)
        val share = drawer(R.id.nav_share)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=" + main.packageName))
        // Without the Facebook app the page opens as a web link.
        assertEquals(facebookUrl, drawer(R.id.nav_fanpage)!!.dataString)
    }

    @Test
    fun premiumOpensThePaywallForUnpaidUsers() {
        // The paywall is reached both from the drawer item and from the toolbar menu item through
        // clickMenuItem.
        assertEquals(ProPurchaseYearlyActivity::class.java.name, drawer(R.id.nav_premium)!!.component!!.className)
        shadowOf(main).clickMenuItem(R.id.item_premium)
        assertEquals(ProPurchaseYearlyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickingFrenchShowsTheScreensInFrench() {
        drawer(R.id.nav_language)
        val dialog = main.supportFragmentManager.findFragmentByTag(LanguagePickerDialog.tag) as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rc_language)
        // Two languages are listed; the list is laid out so getChildAt(1) returns a view to tap.
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        // The confirm button ignores taps within 500 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.getChildAt(1).performClick()
        // Read after the choice but before confirming, so the assert covers only the confirm tap.
        val before = AppCompatDelegate.getApplicationLocales()
        dialog.requireView().findViewById<View>(R.id.txt_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(before, AppCompatDelegate.getApplicationLocales())
        // Android applies the app's languages to its screens; Robolectric only stores them.
        RuntimeEnvironment.setQualifiers(AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val french = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        // The rebuilt activity must show the drawer item and the rolling button's first child in
        // French.
        assertEquals("Langue", french.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_language).title.toString())
        assertEquals("Icônes roulantes", (french.findViewById<ViewGroup>(R.id.btnRollingFeature).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aTapOnCancelInTheLanguagePickerAppliesNoLanguage() {
        drawer(R.id.nav_language)
        val dialog = (main.supportFragmentManager.findFragmentByTag(LanguagePickerDialog.tag) as DialogFragment).dialog!!
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        dialog.findViewById<RecyclerView>(R.id.rc_language).getChildAt(1).performClick()
        val before = AppCompatDelegate.getApplicationLocales()
        // Cancel is tapped after a language was chosen; the locales must be unchanged and the
        // dialog closed.
        tap(dialog.window!!.decorView, dialog.findViewById(R.id.txt_cancel))
        assertEquals(before, AppCompatDelegate.getApplicationLocales())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backOnTheMainScreenAsksBeforeExit() {
        // The first back press must only show a confirm dialog, and the positive button then
        // finishes the screen.
        main.onBackPressedDispatcher.onBackPressed()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing && !main.isFinishing)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun contentButtonsOpenTheirScreens() {
        // Each button's start is read right after its click; for example, Snake sets wallpaper
        // mode 3 and Shooter sets 4.
        assertEquals(AddActivityNew::class.java.name, click(R.id.btn_add_icons)!!.component!!.className)
        assertEquals(SettingsActivityNew::class.java.name, click(R.id.btnSettings)!!.component!!.className)
        assertEquals(MainActivityBroken::class.java.name, click(R.id.btnBrokenFeature)!!.component!!.className)
        val led = click(R.id.btnLedEdge)!!
        assertEquals(LedEdgeWallpaperActivity::class.java.name, led.component!!.className)
        assertEquals(ProPurchaseYearlyActivity::class.java.name, led.getStringExtra("EXTRA_PURCHASE_ACTIVITY_CLASS_NAME"))
        assertEquals(CustomizeSnakeActivity::class.java.name, click(R.id.btnSnakeFeature)!!.component!!.className)
        assertEquals(3, AppSettings.getWallpaperMode())
        assertEquals(CustomizeShooterActivity::class.java.name, click(R.id.btnShooterFeature)!!.component!!.className)
        assertEquals(4, AppSettings.getWallpaperMode())
        click(R.id.btnSpinningFeature)
        // The chosen game is saved and broadcast to the wallpaper; the rolling actions take the buttons' place.
        assertEquals(1, AppSettings.getWallpaperMode())
        // Compares the last broadcast the application sent.
        assertEquals("wallpaper_mode_change", shadowOf(main.application).broadcastIntents.last().action)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutRollingIconAction).visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.layoutHomeAction).visibility)
    }

    /** S6: the rating panel's answers: feedback mail for bad and good, the store for excellent. */
    @Test
    fun theRatePanelsAnswersMailOrOpenTheStoreAndCloseThePanel() {
        // Each triple holds an answer button, the panel tapped next, and the prefix that the
        // started intent's data must begin with.
        listOf(
            Triple(R.id.rate_bad_button, R.id.bad_panel, "mailto"),
            Triple(R.id.rate_good_button, R.id.good_panel, "mailto"),
            Triple(R.id.rate_excellent_button, R.id.excellent_panel, "market://details?id=com.solvenor.rollingapp"),
        ).forEach { (answer, panel, target) ->
            AppSettings.setRateApp(0)
            val intent = Intent(Intent.ACTION_MAIN).setClassName("com.solvenor.rollingapp", MainActivityNew::class.java.name)
                .putExtra("action_show_rate_fragment", true)
            val screen = Robolectric.buildActivity(MainActivityNew::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            screen.findViewById<View>(answer).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            screen.findViewById<View>(panel).performClick()
            var started = shadowOf(screen).nextStartedActivity
            // A chooser carries the real intent in EXTRA_INTENT; unwrapping it lets chooser and
            // direct starts be checked the same way.
            if (started.action == Intent.ACTION_CHOOSER) started = started.getParcelableExtra(Intent.EXTRA_INTENT)!!
            assertTrue(started.data.toString().startsWith(target))
            // After the panel tap, the rate content must be GONE.
            assertEquals(View.GONE, screen.findViewById<View>(R.id.contentRate).visibility)
        }
    }
}
