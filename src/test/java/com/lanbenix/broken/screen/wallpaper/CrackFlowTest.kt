/*
 * Robolectric tests follow the crack prank from the home screen through the list and overlay
 * screens. overlayScreen turns a starting intent (the one home sent to the list, or an empty one)
 * into the overlay activity's intent with a crack screen and type, then idles past the click
 * guard. The tests check that a pro crack sends the user to the paywall, and that a free one
 * starts the overlay service with the chosen trigger. Others check that a missing overlay
 * permission opens system settings and starts a watcher service that reopens the crack screen once
 * permission is granted. The last two cover the lie detector's answer chosen by the volume keys,
 * and the list opening the tapped crack while its switch stops the service.
 */
package com.lanbenix.broken.screen.wallpaper

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.model.ScreenListKind
import app.screens.BrokenScreen
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list.BrokenScreenListActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.BrokenScreenOverlayActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.OverlayPermissionWatcherService
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import com.lanbenix.broken.screen.wallpaper.ui.liedetector.LieDetectorActivity
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CrackFlowTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Intent's copy constructor keeps the list intent's action and extras, so whatever home put
     * there carries over; setClass changes only the target activity.
     */
    private fun overlayScreen(pro: Boolean, fromList: Intent): BrokenScreenOverlayActivity {
        val intent = Intent(fromList).setClass(context, BrokenScreenOverlayActivity::class.java)
            .putExtra("EXTRA_BROKEN_SCREEN", BrokenScreen(2, "Broken 2", "broken_2.png", "broken_2.png", pro))
            .putExtra("EXTRA_CRACK_TYPE", ScreenListKind.BROKEN)
        return Robolectric.buildActivity(BrokenScreenOverlayActivity::class.java, intent).setup().get().also { pastClickGuard() }
    }

    // Every button ignores taps within 500 ms of the previous one, counted from the clock's start.
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aProCrackOpensThePaywallThatTheHomePasses() {
        val home = Robolectric.buildActivity(MainActivityBroken::class.java).setup().get()
        pastClickGuard()
        home.binding.ivBrokenScreen.performClick()
        // The intent is read but never launched; it only becomes the base for the overlay's
        // intent.
        val toList = shadowOf(home).nextStartedActivity
        assertEquals(BrokenScreenListActivity::class.java.name, toList.component?.className)

        val overlay = overlayScreen(true, toList)
        overlay.binding.btnActionPrank.performClick()
        // Runs what the click queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The paywall is started for a result, so it is read with nextStartedActivityForResult and
        // not nextStartedActivity.
        assertEquals(ProPurchaseYearlyActivity::class.java.name, shadowOf(overlay).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun aFreeCrackStartsTheOverlayWithTheChosenTrigger() {
        // With overlays allowed, the prank goes straight to the service without the permission
        // dialog.
        ShadowSettings.setCanDrawOverlays(true)
        val overlay = overlayScreen(false, Intent())
        // The shake trigger is chosen before the prank button; the service's action must then be
        // the shake action string.
        overlay.binding.btnActionShake.performClick()
        overlay.binding.btnActionPrank.performClick()
        // The service is started through the application context, so it is read from the
        // application's shadow, not the activity's.
        val service = shadowOf(overlay.application).nextStartedService
        assertEquals(BrokenScreenOverlayService::class.java.name, service.component?.className)
        assertEquals("SHAKE", service.action)
    }

    @Test
    fun withoutTheOverlayPermissionTheSettingsOpenAndTheWatcherStarts() {
        ShadowSettings.setCanDrawOverlays(false)
        val overlay = overlayScreen(false, Intent())
        overlay.binding.btnActionPrank.performClick()
        // The primary button of the permission dialog that the prank click opened.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.primary_button).performClick()
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(overlay).nextStartedActivity.action)
        // Removes every started service until none is left, because the watcher need not be the
        // only one or the first; the test only requires it to be among them.
        val started = generateSequence { shadowOf(overlay.application).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(OverlayPermissionWatcherService::class.java.name in started)
    }

    @Test
    fun theWatcherBringsTheCrackScreenBackOnceThePermissionIsGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        Robolectric.buildService(OverlayPermissionWatcherService::class.java).create().startCommand(0, 1)
        // The watcher polls on the main looper: a second with the permission still off starts
        // nothing, and a second after it is granted starts the crack screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        assertEquals(null, app.nextStartedActivity)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BrokenScreenOverlayActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    @Test
    fun theLieDetectorTileGivesTheAnswerSetByTheVolumeKeys() {
        val home = Robolectric.buildActivity(MainActivityBroken::class.java).setup().get()
        pastClickGuard()
        home.binding.itemLieDetector.performClick()
        val toDetector = shadowOf(home).nextStartedActivity
        val detector = Robolectric.buildActivity(LieDetectorActivity::class.java, toDetector).setup().get()
        // onKeyDown is called directly, skipping key dispatch; volume down chooses the answer
        // checked at the end.
        detector.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        // Pressed through the window, where the fingerprint shows.
        val finger = detector.binding.fingerprint
        // getLocationInWindow gives the fingerprint's top-left corner in window coordinates;
        // adding half its size aims at its centre, so the touch goes through the decor view's
        // normal hit testing.
        val at = IntArray(2).also { finger.getLocationInWindow(it) }
        detector.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + finger.width / 2f, at[1] + finger.height / 2f, 0))
        // Seven seconds of looper time let the scan finish and show its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals(detector.getString(R.string.result_lie), detector.binding.tvResult.text.toString())
    }

    @Test
    fun theListOpensTheTappedCrackAndItsSwitchStopsTheOverlay() {
        val intent = Intent(context, BrokenScreenListActivity::class.java)
            .putExtra("extra_purchase_activity_class_name", ProPurchaseYearlyActivity::class.java.name)
        val list = Robolectric.buildActivity(BrokenScreenListActivity::class.java, intent).setup().get()
        val grid = list.binding.rvBrokenScreen
        // Up to 200 passes of sleep, drain and a layout at 1080 by 1920, so the RecyclerView
        // creates children once its data arrives; when a child exists, the remaining passes do
        // nothing.
        repeat(200) { if (grid.childCount == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); grid.layout(0, 0, 1080, 1920) } }
        pastClickGuard()
        // Child 1 is the second crack, the one with id 2.
        grid.getChildAt(1).performClick()
        val toOverlay = shadowOf(list).nextStartedActivity
        assertEquals(BrokenScreenOverlayActivity::class.java.name, toOverlay.component?.className)
        assertEquals(2, (toOverlay.getSerializableExtra("EXTRA_BROKEN_SCREEN") as BrokenScreen).id)
        assertEquals(ProPurchaseYearlyActivity::class.java.name, toOverlay.getStringExtra("extra_purchase_activity_class_name"))

        // Setting isChecked in code still fires the switch's change listener, which is what stops
        // the service.
        list.binding.switchBrokenScreen.isChecked = false
        assertEquals(BrokenScreenOverlayService::class.java.name, shadowOf(list.application).nextStoppedService.component?.className)
    }
}
