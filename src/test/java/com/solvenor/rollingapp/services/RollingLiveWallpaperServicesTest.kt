package com.solvenor.rollingapp.services

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.models.Pager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class RollingLiveWallpaperServicesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theEngineStartsTheGameAndAPageTitleBroadcastReachesIt() {
        val service = Robolectric.setupService(RollingLiveWallpaperServices::class.java)
        // What libGDX's engine calls once its surface exists. Robolectric has no wallpaper host or
        // EGL: the GL view is not made (the service catches and logs that), and the test runs the
        // game thread's queue itself.
        service.onCreateApplication()
        val game = service.game as LiveWallpaperEngine
        assertEquals(listOf(""), game.labels)

        listOf("Home", "Work").forEachIndexed { i, title -> Pager(i).apply { setTitle(title) }.save() }
        context.sendBroadcast(Intent("page_title_change").setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // The game thread runs what the receiver posted to it.
        service.liveWallpaper.runnables.forEach { it.run() }

        assertEquals(listOf("Home", "Work"), game.labels)
    }
}
