package com.lanbenix.broken.screen.wallpaper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Vibrator
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.screens.ElectricItem
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricDrawActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.ElectricDrawViewModel
import com.lanbenix.broken.screen.wallpaper.ui.view.ElectricView
import com.solvenor.rollingapp.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ElectricDrawActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** A store where only the sound flag is read. */
    private fun store(soundOn: Boolean) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(PreferenceDataStore::class.java),
    ) { _, method, _ ->
        if (method.name == "getEnableSoundFlow") MutableStateFlow(soundOn) as Flow<Boolean> else error(method.name)
    } as PreferenceDataStore

    private fun touchAndDraw(soundOn: Boolean): Pair<Bitmap, Boolean> {
        stopKoin() // the one that the app started
        startKoin { modules(module { viewModel { ElectricDrawViewModel(store(soundOn)) } }) }
        val intent = Intent(context, ElectricDrawActivity::class.java)
            .putExtra("EXTRA_ELECTRIC_SCREEN", ElectricItem(2, "Red", "electric_2.gif", "#FF1744"))
        val activity = Robolectric.buildActivity(ElectricDrawActivity::class.java, intent).setup().get()
        val view = activity.findViewById<ElectricView>(R.id.electric_view)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        return bitmap to shadowOf(vibrator).isVibrating
    }

    private fun Bitmap.hasArcPixel(): Boolean {
        for (y in 0 until height step 2) for (x in 0 until width step 2) {
            val c = getPixel(x, y)
            if (Color.alpha(c) > 0 && Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 120) return true
        }
        return false
    }

    @Test
    fun touchDrawsArcsInTheItemsColourAndVibratesWithSoundOn() {
        val (bitmap, vibrating) = touchAndDraw(soundOn = true)
        assertTrue(bitmap.hasArcPixel())
        assertTrue(vibrating)
    }

    @Test
    fun soundOffGivesNoVibration() {
        val (bitmap, vibrating) = touchAndDraw(soundOn = false)
        assertTrue(bitmap.hasArcPixel())
        assertFalse(vibrating)
    }
}
