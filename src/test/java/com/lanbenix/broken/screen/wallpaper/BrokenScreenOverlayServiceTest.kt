/*
 * Robolectric tests cover the service that lays a crack image over the screen, plus two
 * repositories that read stored lists. startService sets the crack type, builds an intent carrying
 * a trigger action and a BrokenScreen, and creates the service. It then lets a hook register fakes
 * such as an accelerometer before the start command runs. crackImage reads the only view the
 * service added to the shadow window manager. The tests check that a touch, or a strong enough
 * shake, raises that image's alpha from 0 to 1, that the stop action removes the view, and that
 * stored lists come out as models in id order.
 */
package com.lanbenix.broken.screen.wallpaper

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.screens.BrokenScreen
import com.lanbenix.broken.screen.wallpaper.data.repository.BrokenScreenRepositoryImpl
import com.lanbenix.broken.screen.wallpaper.data.repository.FunnySoundRepositoryImpl
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.solvenor.rollingapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class BrokenScreenOverlayServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Tries up to 200 times: drain the main looper, return the first non-null value, otherwise
     * sleep 10 ms of real time so work on other threads (image loading, the IO dispatcher) can
     * finish; after about 2 s of sleeping it fails.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun startService(action: String, before: (BrokenScreenOverlayService) -> Unit = {}): BrokenScreenOverlayService {
        // The crack type goes through a static setter rather than the intent, so it must be set
        // before the service starts.
        BrokenScreenOverlayService.setCrackType(app.model.ScreenListKind.BROKEN)
        val intent = Intent(context, BrokenScreenOverlayService::class.java).setAction(action)
            .putExtra("EXTRA_BROKEN_SCREEN", BrokenScreen(1, "Broken 1", "broken_1.png", "broken_1.png", false))
        // create() runs onCreate only, so the before hook sees the service before its start
        // command is handled.
        val controller = Robolectric.buildService(BrokenScreenOverlayService::class.java, intent).create()
        before(controller.get())
        return controller.startCommand(0, 1).get()
    }

    private fun crackImage(): ImageView {
        val views = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE)).views
        // Exactly one overlay view is expected; crackImage fails if the service added none or
        // several.
        assertEquals(1, views.size)
        return views[0].findViewById(R.id.idImageView)
    }

    @Test
    fun firstTouchShowsTheChosenCrackAndStopRemovesIt() {
        val service = startService("TOUCH")
        assertTrue(BrokenScreenOverlayService.isRunning())
        val image = crackImage()
        // The image loads asynchronously, so the test waits until a drawable is set before reading
        // alpha.
        waitFor { image.drawable }
        // Loaded but invisible until the trigger fires.
        assertEquals(0f, image.alpha)
        (image.parent as android.view.View).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(1f, image.alpha)

        // A second start with the stop action and start id 2; the service stops itself, but the
        // test calls onDestroy itself before checking that the overlay is gone.
        service.onStartCommand(Intent(BrokenScreenOverlayService.ACTION_STOP), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        service.onDestroy()
        assertFalse(BrokenScreenOverlayService.isRunning())
        assertTrue(Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE)).views.isEmpty())
    }

    @Test
    fun onlyAStrongShakeShowsTheCrack() {
        // A shadow accelerometer, added in the before hook so it exists when the service looks for
        // sensors.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        var sensors: SensorManager? = null
        startService("SHAKE") {
            sensors = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            shadowOf(sensors).addSensor(accelerometer)
        }
        val image = crackImage()
        // Puts g times standard gravity on the z axis only; 1 g is what a phone at rest reads, so
        // the asserts require the trigger to lie above about 9.8 and at or below about 29.4 m/s².
        fun shake(g: Float) = shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(1).setValues(floatArrayOf(0f, 0f, g * SensorManager.GRAVITY_EARTH)).build(),
        )
        shake(1f)
        assertEquals(0f, image.alpha)
        shake(3f)
        assertEquals(1f, image.alpha)
    }

    @Test
    fun storedListsMapToModelsInIdOrder() {
        // Reads the flow's first emission on the IO dispatcher while waitFor keeps the main looper
        // running.
        val screens = GlobalScope.async(Dispatchers.IO) { BrokenScreenRepositoryImpl().observeScreens("broken_screen_list").first() }
        // getCompleted is called only after isCompleted, because it throws while the job is still
        // running.
        val list = waitFor { if (screens.isCompleted) screens.getCompleted() else null }
        assertEquals(listOf(1, 2), list.map { it.id })
        assertEquals(listOf(false, true), list.map { it.isPro })
        assertEquals("broken_1.png", list[0].screenName)

        val categories = GlobalScope.async(Dispatchers.IO) { FunnySoundRepositoryImpl().getSounds().first() }
        // Index 1 is the second category; its sounds keep the stored order, Dog then Cat.
        val sounds = waitFor { if (categories.isCompleted) categories.getCompleted() else null }[1].sounds
        assertEquals(listOf("Dog", "Cat"), sounds.map { it.name })
        assertEquals(2, sounds[0].duration)
        assertNotNull(sounds[0].imageName)
        // For sounds, imageName holds the sound's file name.
        assertEquals("dog.wav", sounds[0].imageName)
    }
}
