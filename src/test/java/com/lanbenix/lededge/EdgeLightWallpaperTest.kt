package com.lanbenix.lededge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.ui.helpers.copyBackgroundToFinish
import app.ui.helpers.copyThemeToFinish
import com.lanbenix.lededge.livewallpaper.MagicLiveWallpaperService
import com.lanbenix.lededge.livewallpaper.MyWallpaperService
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [EdgeLightWallpaperTest.ShadowSetEngine::class])
class EdgeLightWallpaperTest {
    /** The engine as the system runs the set wallpaper (not the picker's preview). */
    @Implements(WallpaperService.Engine::class)
    class ShadowSetEngine {
        @Implementation
        fun isPreview(): Boolean = false
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
    private val holder = object : SurfaceHolder {
        override fun lockCanvas(): Canvas = Canvas(bitmap)
        override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating() = false
        @Deprecated("") override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        override fun getSurface(): Surface? = null
        override fun getSurfaceFrame() = Rect(0, 0, 100, 200)
    }

    @Test
    fun chosenColourBackgroundIsDrawnWithTheEdgeLightAndEditorChangesRedraw() {
        PreferenceUtils.putInt("background", 0, context)
        PreferenceUtils.putString(context, "background_color", "#00FF00")
        PreferenceUtils.putInt("size", 20, context)
        PreferenceUtils.putInt("speed", 5, context)
        context.copyBackgroundToFinish()
        context.copyThemeToFinish()

        val engine = Robolectric.setupService(MyWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceChanged(holder, 0, 100, 200)
        assertEquals(Color.GREEN, bitmap.getPixel(50, 100))
        val edge = bitmap.getPixel(10, 100)
        assertNotEquals(Color.GREEN, edge)
        assertNotEquals(Color.BLACK, edge)

        // The editor changes the working colour and broadcasts: the wallpaper shows it.
        PreferenceUtils.putString(context, "background_color", "#0000FF")
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppUtils.ACTION_CHANGE_WINDOW_MANAGER))
        ShadowLooper.idleMainLooper()
        assertEquals(Color.BLUE, bitmap.getPixel(50, 100))

        // Setting the wallpaper again shows the saved (finish_) choice.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppUtils.ACTION_SET_LIVE_WALLPAPER))
        ShadowLooper.idleMainLooper()
        assertEquals(Color.GREEN, bitmap.getPixel(50, 100))
        engine.onDestroy()
    }

    @Test
    fun chosenVideoPlaysLoopedAndTheUpdateBroadcastSwitchesIt() {
        val players = mutableListOf<ShadowMediaPlayer>()
        val mediaPlayers = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, shadow -> mediaPlayers.add(player); players.add(shadow) }
        for (path in listOf("/videos/a.mp4", "/videos/b.mp4")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        PreferenceUtils.putString(context, "finish_background_link", "/videos/a.mp4")

        val engine = Robolectric.setupService(MagicLiveWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        assertEquals(DataSource.toDataSource("/videos/a.mp4"), players.last().dataSource)
        assertTrue(mediaPlayers.last().isLooping)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)

        // A new video confirmed in the preview is copied to finish_ and announced.
        PreferenceUtils.putString(context, "finish_background_link", "/videos/b.mp4")
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppUtils.ACTION_UPDATE_MAGICAL_LIVE))
        ShadowLooper.idleMainLooper()
        assertEquals(DataSource.toDataSource("/videos/b.mp4"), players.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.END, players[0].state)
        engine.onDestroy()
    }
}
