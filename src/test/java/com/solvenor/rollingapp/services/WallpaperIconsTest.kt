package com.solvenor.rollingapp.services

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.RollingGameScreenTest
import com.solvenor.rollingapp.clickRow
import com.solvenor.rollingapp.addLauncherApps
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.Video
import com.solvenor.rollingapp.utils.IconResolver
import com.solvenor.rollingapp.video.ListVideoActivity
import com.solvenor.rollingapp.video.ListVideoActivityTest
import com.solvenor.rollingapp.waitFor
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

/**
 * The running wallpaper draws each item's picture: its game runs on libGDX's headless backend
 * (RollingGameScreenTest.startHeadless), whose GL stand-in keeps the pixels of each texture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class WallpaperIconsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private lateinit var service: RollingLiveWallpaperServices
    private lateinit var textures: Map<Int, ByteArray>

    /** The wallpaper's game, started as the GL thread starts it once the surface exists. */
    private fun startedGame(): LiveWallpaperEngine {
        service = Robolectric.setupService(RollingLiveWallpaperServices::class.java)
        service.onCreateApplication()
        textures = RollingGameScreenTest.startHeadless()
        return (service.game as LiveWallpaperEngine).also { it.create() }
    }

    /** Runs the work posted to the game thread (icons built on a worker are handed back there). */
    private fun runGameUntil(done: () -> Boolean) {
        val posted = service.liveWallpaper.runnables
        waitFor {
            synchronized(posted) { posted.toList().also { posted.clear() } }.forEach { it.run() }
            done()
        }
    }

    /** The colour at the centre of each icon that the wallpaper's game holds once it has started. */
    private fun drawnIconColours(): List<Int> {
        val game = startedGame()
        runGameUntil { game.icons.isNotEmpty() }
        return colours(game)
    }

    private fun colours(game: LiveWallpaperEngine): List<Int> {
        return game.icons.map { icon ->
            val width = icon.sprite.texture.width
            val pixels = textures[icon.sprite.texture.textureObjectHandle]!!
            val at = (width / 2 * width + width / 2) * (pixels.size / (width * icon.sprite.texture.height))
            Color.rgb(pixels[at].toInt() and 0xFF, pixels[at + 1].toInt() and 0xFF, pixels[at + 2].toInt() and 0xFF)
        }
    }

    @Test
    fun anIconPackIconSavedForAnAppIsTheOneTheWallpaperDraws() {
        addLauncherApps("Camera")
        AppChecked("com.camera/com.camera.Main").save()
        val packIcon = File(context.filesDir, "camera.png")
        FileOutputStream(packIcon).use {
            Bitmap.createBitmap(IntArray(64 * 64) { Color.RED }, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // As InstallCustomIconActivity saves it: the app's component name to the icon's file.
        IconResolver.saveMapping(mapOf("com.camera/com.camera.Main" to packIcon.path))

        assertEquals(listOf(Color.RED), drawnIconColours())
    }

    @Test
    fun aVideoIsDrawnWithAFrameOfTheVideo() {
        val clip = File(context.filesDir, "clip.mp4")
        clip.writeBytes(javaClass.getResourceAsStream("/clip.mp4")!!.readBytes())
        Video("clip.mp4", clip.path, clip.path, 0).save()
        // Robolectric's MediaMetadataRetriever returns only the frames that a test adds: the clip's
        // first frame, decoded here in Java, is what the platform's decoder gives for it.
        val yuv = NIOUtils.readableChannel(clip).use { FrameGrab.createFrameGrab(it).nativeFrame }
        val rgb = Picture.create(yuv.width, yuv.height, ColorSpace.RGB)
        ColorUtil.getTransform(yuv.color, ColorSpace.RGB).transform(yuv, rgb)
        val data = rgb.getPlaneData(0)
        val frame = IntArray(yuv.width * yuv.height) { Color.rgb(data[3 * it] + 128, data[3 * it + 1] + 128, data[3 * it + 2] + 128) }
        ShadowMediaMetadataRetriever.addFrame(clip.path, 0, Bitmap.createBitmap(frame, yuv.width, yuv.height, Bitmap.Config.ARGB_8888))

        val colour = drawnIconColours().single()
        // The clip is one orange colour (#E0602A), give or take its compression.
        listOf(Color.red(colour) - 0xE0, Color.green(colour) - 0x60, Color.blue(colour) - 0x2A).forEach {
            assertEquals(0F, it.toFloat(), 4F)
        }
    }

    @Test
    fun videosSavedOnTheVideoScreenReachTheRunningWallpaper() {
        addLauncherApps("Camera")
        AppChecked("com.camera/com.camera.Main").save()
        val game = startedGame()
        runGameUntil { game.icons.size == 1 }
        Robolectric.buildContentProvider(ListVideoActivityTest.Videos::class.java).create(MediaStore.AUTHORITY)
        mapOf("a.mp4" to Color.RED, "b.mp4" to Color.BLUE).forEach { (name, colour) ->
            ShadowMediaMetadataRetriever.addFrame("/sdcard/$name", 0,
                Bitmap.createBitmap(IntArray(64 * 64) { colour }, 64, 64, Bitmap.Config.ARGB_8888))
        }

        val videos = Robolectric.buildActivity(ListVideoActivity::class.java).setup().get()
        val grid = videos.findViewById<RecyclerView>(R.id.recyclerVideo)
        waitFor { grid.adapter!!.itemCount == 3 }
        clickRow(grid, 0)
        clickRow(grid, 1)
        videos.findViewById<View>(R.id.tvMove).performClick()
        runGameUntil { game.icons.size == 3 }

        assertTrue(colours(game).containsAll(listOf(Color.RED, Color.BLUE)))
    }
}
