/*
 * Plays a chosen video file, looped and silent, on each wallpaper engine's surface. A VideoEngine
 * keeps the current surface holder and one MediaPlayer. A new surface or an update broadcast calls
 * startPlayer, which drops any old player and prepares a new one from the stored path. Visibility
 * changes pause or resume it, and losing the surface or the engine releases it.
 */
package com.lanbenix.lededge.livewallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.PreferenceUtils

/**
 * The magical video live wallpaper: plays the chosen video file, looped and muted, on the
 * wallpaper surface. The picker's preview plays "background_link" (just chosen); the set wallpaper
 * plays "finish_background_link" and switches video on the update broadcast.
 */
class MagicLiveWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        private var holder: SurfaceHolder? = null

        private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // With no surface the broadcast does nothing, and the new path is read at the next
                // onSurfaceCreated instead.
                holder?.let { startPlayer(it) }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            LocalBroadcastManager.getInstance(this@MagicLiveWallpaperService)
                .registerReceiver(receiver, IntentFilter(AppUtils.ACTION_UPDATE_MAGICAL_LIVE))
        }

        override fun onDestroy() {
            super.onDestroy()
            LocalBroadcastManager.getInstance(this@MagicLiveWallpaperService).unregisterReceiver(receiver)
            releasePlayer()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            this.holder = holder
            startPlayer(holder)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            this.holder = null
            releasePlayer()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // With no player (no path stored, or setup failed), visibility changes are ignored.
            val mp = player ?: return
            if (visible) mp.start() else if (mp.isPlaying) mp.pause()
        }

        /** The video file this engine plays, or null when none was chosen. */
        private fun videoPath(): String? {
            val context = this@MagicLiveWallpaperService
            val working = PreferenceUtils.getString("background_link", context)
            // Outside the preview the finish_ path wins, and the working path is the fallback when
            // no finish_ path was ever stored.
            return if (isPreview) working
            else PreferenceUtils.getString("finish_background_link", context) ?: working
        }

        private fun startPlayer(holder: SurfaceHolder) {
            // Releasing first keeps a broadcast that arrives mid-playback from leaving two players
            // drawing to one surface.
            releasePlayer()
            val path = videoPath() ?: return
            val mp = MediaPlayer()
            try {
                mp.setDataSource(path)
                mp.setSurface(holder.surface)
                mp.isLooping = true
                mp.setVolume(0f, 0f)
                // prepare blocks until the file is opened, and a missing or unreadable file throws
                // into the catch below.
                mp.prepare()
                mp.start()
                // The player is stored only after start succeeds, so a failed setup leaves it null
                // rather than half-built.
                player = mp
            } catch (e: Exception) {
                Log.e("MagicLiveWallpaper", "cannot play $path: $e")
                mp.release()
            }
        }

        private fun releasePlayer() {
            player?.release()
            player = null
        }
    }
}
