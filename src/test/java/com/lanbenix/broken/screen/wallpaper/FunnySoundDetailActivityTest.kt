package com.lanbenix.broken.screen.wallpaper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.screens.FunnySound
import app.screens.FunnySoundCategory
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferencesStoreSource
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.FunnySoundDetailActivity
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.FunnySoundDetailViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FunnySoundDetailActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pressingThePicturePlaysTheSound() {
        val context: Context = ApplicationProvider.getApplicationContext()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").build())
        val store = PreferencesStoreSource(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("funny_test") })
        stopKoin() // the one that the app started
        startKoin { modules(module { viewModel { FunnySoundDetailViewModel(store) } }) }
        // Storage copies into the cache of the context it was first made with.
        val soundUri = Uri.fromFile(File(FirebaseApp.getInstance().applicationContext.cacheDir, "storage/funny_sounds_new/1/horn.wav"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, soundUri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }

        val category = FunnySoundCategory(1, "Horns", "horns.png", listOf(FunnySound(1, 1, "Horn", "horn.png", "horn.wav")))
        val intent = Intent(context, FunnySoundDetailActivity::class.java).putExtra("EXTRA_FUNNY_SOUND", category)
        val activity = Robolectric.buildActivity(FunnySoundDetailActivity::class.java, intent).setup().get()
        repeat(200) {
            if (players.lastOrNull()?.state == ShadowMediaPlayer.State.PREPARED) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.last().state)

        val now = SystemClock.uptimeMillis()
        activity.binding.ivPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }
}
