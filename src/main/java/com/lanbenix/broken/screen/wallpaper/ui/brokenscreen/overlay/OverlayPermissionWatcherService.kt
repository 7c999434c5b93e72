package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.view.View
import com.lanbenix.broken.screen.wallpaper.extension.canDrawOverlays
import com.lanbenix.broken.screen.wallpaper.extension.createOverlayView
import com.lanbenix.broken.screen.wallpaper.extension.removeOverlayView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Background service that polls the overlay permission and, as soon as it is granted, brings
 * [BrokenScreenOverlayActivity] to the front.
 *
 * - Started via [start] and stopped via [stop].
 * - Repeated starts while already polling are ignored by [onStartCommand].
 * - Polls every [POLL_DELAY_MS] and gives up after [TIMEOUT_MS].
 * - Stops itself once the permission is detected or the timeout expires.
 */
class OverlayPermissionWatcherService : Service() {

    /**
     * Main.immediate runs polling and startActivity on the main thread. Cancelling the scope in
     * onDestroy ends the poll.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var watcherJob: Job? = null
    private var overlayView: View? = null

    // Shows the overlay view and launches the activity, then waits [LAUNCH_DELAY_MS] before
    // returning. The overlay view is removed in onDestroy.
    private suspend fun bringActivityToFront() {
        overlayView = createOverlayView(this)
        try {
            val intent = Intent(this, BrokenScreenOverlayActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
            startActivity(intent)
            // The delay keeps the overlay view up for 1.5 s, since stopSelf and onDestroy remove
            // it only afterwards.
            delay(LAUNCH_DELAY_MS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val POLL_DELAY_MS = 300L
        private const val TIMEOUT_MS = 180_000L
        // Pause after launching the activity before the service stops and removes the overlay view.
        private const val LAUNCH_DELAY_MS = 1_500L

        fun start(context: Context) {
            val intent = Intent(context, OverlayPermissionWatcherService::class.java)
            context.startService(intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, OverlayPermissionWatcherService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start is ignored while a poll runs. After the poll has ended, a new start begins a
        // fresh poll.
        if (watcherJob?.isActive != true) {
            watcherJob = scope.launch {
                // 180 000 ms at 300 ms per check gives roughly 600 checks before giving up.
                withTimeoutOrNull(TIMEOUT_MS) {
                    while (isActive && !canDrawOverlays()) {
                        delay(POLL_DELAY_MS)
                    }
                }
                // The timeout yields null either way, so the permission is checked again. Only a
                // granted permission brings the activity forward.
                if (canDrawOverlays()) {
                    bringActivityToFront()
                }
                stopSelf()
            }
        }
        // The service is not recreated after the process is killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        watcherJob = null
        removeOverlayView(this, overlayView)
        overlayView = null
        scope.cancel()
        super.onDestroy()
    }
}
