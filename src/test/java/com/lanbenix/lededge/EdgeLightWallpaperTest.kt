/*
 * Robolectric tests that drive the LED-edge home and editor as a user would, then check what the
 * wallpaper engines draw or play. Most tests create an engine from its service and attach it to
 * the shared fake surface holder, whose canvases all paint into one 100 by 200 bitmap. They then
 * work the UI through openLedHome, tapTile and editorIntent, and read back preferences, local
 * broadcasts, bitmap pixels or media players. ShadowSetEngine makes every engine report that it is
 * not a preview. setInPicker reads the home's next for-result start, so it must come after the UI
 * step that opens the picker.
 */
package com.lanbenix.lededge

import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.GridView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lanbenix.lededge.livewallpaper.MagicLiveWallpaperService
import com.lanbenix.lededge.livewallpaper.MyWallpaperService
import com.lanbenix.lededge.models.ColorSet
import com.lanbenix.lededge.models.DownloadFileWorker
import com.lanbenix.lededge.ui.activity.LedEdgeWallpaperActivity
import com.lanbenix.lededge.ui.activity.PreviewActivity
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.PreferenceUtils
import com.skydoves.colorpickerview.ColorPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import res.R
import java.io.File

/** The LED-edge wallpapers as the user sets them from the home, and the editor's changes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [EdgeLightWallpaperTest.ShadowSetEngine::class])
class EdgeLightWallpaperTest {
    /** The engine as the system runs the set wallpaper (not the picker's preview). */
    @Implements(WallpaperService.Engine::class)
    class ShadowSetEngine {
        /**
         * Replaces Engine.isPreview for every engine in these tests, so code that branches on
         * preview mode takes the set-wallpaper path.
         */
        @Implementation
        fun isPreview(): Boolean = false
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * All engine drawing lands in this 100 by 200 bitmap: pixel (50, 100) is its centre, and (1,
     * 100) sits one pixel inside the left edge at mid height.
     */
    private val bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
    /**
     * Both lockCanvas overloads return a new Canvas over the shared bitmap, and posting and
     * callbacks do nothing, so each frame stays in the bitmap for the asserts.
     */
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
        // Matches the bitmap's size, so the engine lays out for 100 by 200.
        override fun getSurfaceFrame() = Rect(0, 0, 100, 200)
    }

    /** The live-wallpaper picker that [home] opened for [service]; the user sets it. */
    private fun setInPicker(home: LedEdgeWallpaperActivity, service: Class<*>) {
        // Takes the last for-result start that the home recorded; if the home started nothing for
        // a result, reading its intent throws.
        val picker = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.action)
        assertEquals(ComponentName(context, service), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Acts as the user confirming the picker: RESULT_OK with no data goes to the home's result
        // handling, and idling runs whatever that posts.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
    }

    /** L3: the colour tile's colour, set through the picker, fills the set wallpaper inside its edge light. */
    @Test
    fun aColourChosenOnTheColourTileIsDrawnInsideTheEdgeLight() {
        // The engine is created and sized before the colour is chosen, so the pixel asserts show
        // what it draws after the later change and the picker result.
        val engine = Robolectric.setupService(MyWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceChanged(holder, 0, 100, 200)
        val home = openLedHome()
        // Page 1, position 0 is the colour tile; tapping it opens the colour-picker dialog that is
        // read below as the latest dialog.
        home.tapTile(1, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<ColorPickerView>(com.skydoves.colorpickerview.R.id.colorPickerView)!!.selectByHsvColor(Color.GREEN)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Choosing a colour must leave the stored "background" value at 0.
        assertEquals(0, PreferenceUtils.getInt("background", context))

        setInPicker(home, MyWallpaperService::class.java)
        // The centre must be exactly the chosen green, while the left-edge pixel must be neither
        // green nor black, so something other than the fill is drawn there.
        assertEquals(Color.GREEN, bitmap.getPixel(50, 100))
        val edge = bitmap.getPixel(1, 100)
        assertNotEquals(Color.GREEN, edge)
        assertNotEquals(Color.BLACK, edge)
        engine.onDestroy()
    }

    /** The editor's intent, as the LED home's preview button starts it. */
    private fun editorIntent(): Intent {
        // openLedHome builds a new home on every call, so each editorIntent call uses its own home
        // activity.
        val home = openLedHome()
        home.findViewById<View>(R.id.btnPreview).performClick()
        // The intent is returned rather than launched, so callers can build PreviewActivity from
        // it once or several times.
        return shadowOf(home).nextStartedActivity
    }

    /** L4: a change in the editor (opened by the home's preview button) is saved and sent to the set wallpaper. */
    @Test
    fun anEditorChangeIsSavedAndBroadcastToTheSetWallpaper() {
        val engine = Robolectric.setupService(MyWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        val editor = Robolectric.buildActivity(PreviewActivity::class.java, editorIntent()).setup().get()
        val sent = mutableListOf<String?>()
        // Collects the "ControlWindow" extra of each local ACTION_CHANGE_WINDOW_MANAGER broadcast;
        // the receiver is registered after the editor's setup, so only broadcasts caused by the
        // slider change are counted.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { sent.add(intent.getStringExtra("ControlWindow")) }
        }, IntentFilter(AppUtils.ACTION_CHANGE_WINDOW_MANAGER))

        // Setting progress from code still calls the seek bar's listener, with fromUser false, so
        // the editor has to act on that call for the asserts to hold.
        editor.findViewById<SeekBar>(R.id.seekSize).progress = 33
        ShadowLooper.idleMainLooper()
        assertEquals(33, PreferenceUtils.getInt("size", context))
        // One size change must produce exactly one broadcast, carrying "Border".
        assertEquals(listOf("Border"), sent)
        engine.onDestroy()
    }

    /** L4: a colour set tapped in the editor's grid is saved, drawn by the preview and the set wallpaper, and shows selected on reopening. */
    @Test
    fun aColourSetTappedInTheEditorIsSavedAndDrawn() {
        val engine = Robolectric.setupService(MyWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceChanged(holder, 0, 100, 200)
        val intent = editorIntent()
        val editor = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        // The colour-set grid is used only after its radio button is clicked; getChildAt(3) needs
        // at least four laid-out children.
        editor.findViewById<View>(R.id.radioColorSet).performClick()
        val grid = editor.findViewById<GridView>(R.id.gridColorSet)
        grid.performItemClick(grid.getChildAt(3), 3, 3L)
        ShadowLooper.idleMainLooper()

        // The name and first colour stored for the tapped fourth item.
        assertEquals("color set 42", PreferenceUtils.getString("color_set_name", context))
        assertEquals("#EF3B36", PreferenceUtils.getString("color1", context))
        // The set runs from red to white, so its edge light is red at full strength everywhere.
        val preview = editor.findViewById<View>(R.id.edgeLightView)
        // The editor's preview view is drawn into its own bitmap at its laid-out size; its pixel
        // (1, height / 2) is compared with the engine's pixel (1, 100).
        val drawn = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(drawn))
        listOf(drawn.getPixel(1, preview.height / 2), bitmap.getPixel(1, 100)).forEach {
            // Both pixels must be fully opaque, with a red channel of at least 0xEF.
            assertEquals(255, Color.alpha(it))
            assertTrue(Color.red(it) >= 0xEF)
        }
        // A new activity built from the same intent shows that the selection is restored from
        // storage, not carried over from the earlier activity.
        val reopened = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        assertTrue((reopened.findViewById<GridView>(R.id.gridColorSet).adapter.getItem(3) as ColorSet).isSelected)
        engine.onDestroy()
    }

    /** L4: the editor reopens its notch-radius slider where the stored radius is, so a one-step drag moves the radius one step. */
    @Test
    fun theNotchRadiusSliderReopensAtTheStoredRadius() {
        // The first editor is set up and then dropped before the writes; the editor that is
        // checked is built afterwards, so it opens with the written values.
        val intent = editorIntent()
        Robolectric.buildActivity(PreviewActivity::class.java, intent).setup()
        // As the user left the notch: bottom 50 with a radius of 20, and a colour chosen.
        PreferenceUtils.putString(context, "color1", "#EF3B36")
        PreferenceUtils.putInt("notch_bottom", 50, context)
        PreferenceUtils.putInt("notch_radius_bottom", 20, context)
        val editor = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        // Progress goes up by one and the stored radius must go from 20 to 19, so the slider and
        // the radius move in opposite directions.
        editor.findViewById<SeekBar>(R.id.seekNotchRadiusBottom).progress += 1
        assertEquals(19, PreferenceUtils.getInt("notch_radius_bottom", context))
    }

    /** L2: a free video tile is downloaded (thumbnail, then video), set through the picker and played looped. */
    @Test
    fun aVideoTileIsDownloadedSetAndPlayedLoopedByTheSetWallpaper() {
        // SynchronousExecutor runs enqueued work on the calling thread once its constraints are
        // met, so the downloads complete inside the polling loop.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val video = File(context.filesDir, "background/neon/neon_1.mp4")
        // Registers the video's path with a 1000 ms duration and no preparation delay, so a player
        // given that path can prepare at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<MediaPlayer>()
        // Keeps every MediaPlayer created, so the last one is the player the engine uses after the
        // picker result.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val engine = Robolectric.setupService(MagicLiveWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        val home = openLedHome()
        // Page 0, position 0 is the first video tile.
        home.tapTile(0, 0)
        val apply = home.findViewById<View>(R.id.btnApply)
        // Polls at most 200 times, about 20 ms apart, until the apply button is visible; after
        // that, each remaining iteration returns at once.
        repeat(200) {
            if (apply.visibility == View.VISIBLE) return@repeat
            // Idling lets the UI react to finished work and enqueue the next download, thumbnail
            // first, then video.
            shadowOf(Looper.getMainLooper()).idle()
            // The downloads wait for a connected network.
            WorkManager.getInstance(context).getWorkInfosByTag(DownloadFileWorker::class.java.name).get()
                .filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) }
            // A real sleep gives background threads time to progress between polls.
            Thread.sleep(20)
        }
        // The video must be non-empty, and its png thumbnail must sit in the same folder.
        assertTrue(video.length() > 0 && File(video.parentFile, "neon_1.png").exists())
        apply.performClick()

        setInPicker(home, MagicLiveWallpaperService::class.java)
        // The last player must have the video as its source, be looping, and be started.
        assertEquals(DataSource.toDataSource(video.path), shadowOf(players.last()).dataSource)
        assertTrue(players.last().isLooping)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.last()).state)
        engine.onDestroy()
    }
}
