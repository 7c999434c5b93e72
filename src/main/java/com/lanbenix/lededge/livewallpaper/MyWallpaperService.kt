/*
 * Draws the edge light onto a live wallpaper surface, one frame at a time. On each surface change
 * an EdgeLightEngine resizes its EdgeLightDrawer, builds a new EdgeLightConfigurator and applies
 * the settings for the key settingsKey picks. drawFrame paints black plus the edge light and
 * reposts itself on the main-thread handler while the engine is visible and running. Local
 * broadcasts re-apply settings or stop that loop. The set wallpaper, not the preview, keeps
 * ACTIVE_FLAG true in preferences from onCreate to onDestroy.
 */
package com.lanbenix.lededge.livewallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbenix.lededge.edgelight.EdgeLightDrawer
import com.lanbenix.lededge.listener.EdgeLightConfigurator
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.PrefsHelper

/**
 * The edge-light live wallpaper: the chosen background with the moving edge light of
 * [EdgeLightDrawer], configured from the preferences by [EdgeLightConfigurator]. The picker's
 * preview shows the settings being edited; the set wallpaper shows the "finish_" copy.
 */
class MyWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = EdgeLightEngine()

    inner class EdgeLightEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val drawer = EdgeLightDrawer(this@MyWallpaperService)
        private var configurator: EdgeLightConfigurator? = null
        private var holder: SurfaceHolder? = null
        private var visible = false
        /** False after a "stop" broadcast, while the app's own screens are in front. */
        private var running = true
        private val frame = Runnable { drawFrame() }

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    // The editor changed the working settings: show them at once.
                    AppUtils.ACTION_CHANGE_WINDOW_MANAGER -> applySettings(AppUtils.ACTION_DEMO_LIVE_WALLPAPER)
                    AppUtils.ACTION_SET_LIVE_WALLPAPER -> {
                        // Any extra other than STOP, including none, sets running back to true.
                        // Even on STOP the drawFrame call below still paints one last frame.
                        running = intent.getStringExtra(AppUtils.ACTION_STOP_LIVE_WALLPAPER) != AppUtils.STOP
                        applySettings(settingsKey())
                    }
                }
                // Every broadcast redraws once, and while running is true this call also restarts
                // the repost chain.
                drawFrame()
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val filter = IntentFilter().apply {
                addAction(AppUtils.ACTION_CHANGE_WINDOW_MANAGER)
                addAction(AppUtils.ACTION_SET_LIVE_WALLPAPER)
            }
            LocalBroadcastManager.getInstance(this@MyWallpaperService).registerReceiver(receiver, filter)
            // The editor sends its changes only while the set wallpaper runs.
            if (!isPreview) PrefsHelper.putBoolean(PrefsHelper.ACTIVE_FLAG, true, this@MyWallpaperService)
        }

        override fun onDestroy() {
            super.onDestroy()
            handler.removeCallbacks(frame)
            LocalBroadcastManager.getInstance(this@MyWallpaperService).unregisterReceiver(receiver)
            if (!isPreview) PrefsHelper.putBoolean(PrefsHelper.ACTIVE_FLAG, false, this@MyWallpaperService)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this.holder = holder
            drawer.setSize(width, height)
            // The configurator is rebuilt with each new width and height. Until the first surface
            // change it is null, so earlier broadcasts apply no settings.
            configurator = EdgeLightConfigurator(drawer, this@MyWallpaperService, width, height)
            applySettings(settingsKey())
            drawFrame()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            this.holder = null
            handler.removeCallbacks(frame)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            // Showing draws at once, which restarts the loop; hiding drops the queued frame so
            // nothing is drawn off screen.
            if (visible) drawFrame() else handler.removeCallbacks(frame)
        }

        /** The picker's preview shows the working settings, the set wallpaper the finish_ copy. */
        private fun settingsKey(): String =
            if (isPreview) AppUtils.ACTION_DEMO_LIVE_WALLPAPER else AppUtils.ACTION_SET_LIVE_WALLPAPER

        private fun applySettings(key: String) {
            configurator?.apply {
                applyBackground(key)
                applyMotionSettings(key)
                applyColorPrefs(key)
                applyHole(key)
                applyInfinity(key)
                applyNotch(key)
                applyShape(key)
            }
        }

        private fun drawFrame() {
            // drawFrame is called from broadcasts, visibility changes and its own loop. Removing
            // the queued frame first keeps at most one frame pending instead of stacking
            // callbacks.
            handler.removeCallbacks(frame)
            val surface = holder ?: return
            // A surface that is not ready can throw or return no canvas. Either way the frame is
            // skipped and no next frame is posted until another call.
            val canvas = try {
                surface.lockCanvas()
            } catch (e: Exception) {
                null
            } ?: return
            try {
                canvas.drawColor(Color.BLACK)
                drawer.draw(canvas)
            } finally {
                // Unlocking in finally posts the canvas even when drawing throws, so the surface
                // is not left locked.
                surface.unlockCanvasAndPost(canvas)
            }
            // A 16 ms delay gives roughly 60 frames a second (1000 / 16 ≈ 62).
            if (visible && running) handler.postDelayed(frame, FRAME_DELAY_MS)
        }
    }

    companion object {
        private const val FRAME_DELAY_MS = 16L
    }
}
