package com.solvenor.rollingapp.services

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.solvenor.rollingapp.RollingGameScreenTest
import com.solvenor.rollingapp.addLauncherApps
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.Video
import com.solvenor.rollingapp.utils.IconResolver
import com.solvenor.rollingapp.waitFor
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertEquals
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

    /** The colour at the centre of each icon that the wallpaper's game holds once it has started. */
    private fun drawnIconColours(): List<Int> {
        val service = Robolectric.setupService(RollingLiveWallpaperServices::class.java)
        service.onCreateApplication()
        val textures = RollingGameScreenTest.startHeadless()
        val game = service.game as LiveWallpaperEngine
        // What the GL thread does once the wallpaper's surface exists; the game then asks for its
        // icons, which are built on a worker and handed back to the game thread.
        game.create()
        val posted = service.liveWallpaper.runnables
        waitFor {
            synchronized(posted) { posted.toList().also { posted.clear() } }.forEach { it.run() }
            game.icons.isNotEmpty()
        }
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
}
