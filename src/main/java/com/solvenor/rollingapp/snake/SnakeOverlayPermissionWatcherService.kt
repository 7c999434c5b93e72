/*
 * Watches for the overlay permission while the user is in system settings, then reopens an
 * activity of this app. onStartCommand records the target activity name and starts one coroutine
 * on the main thread that checks canDrawOverlays every 300 ms for up to three minutes. If the
 * permission is granted, bringCallerToFront shows an overlay view, starts the target activity and
 * waits. The service then stops itself, and onDestroy removes the overlay and cancels the scope,
 * which also ends a poll still in progress.
 */
package com.solvenor.rollingapp.snake

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.view.View
import com.lanbenix.broken.screen.wallpaper.extension.canDrawOverlays
import com.lanbenix.broken.screen.wallpaper.extension.createOverlayView
import com.lanbenix.broken.screen.wallpaper.extension.removeOverlayView
import com.solvenor.rollingapp.settings.SettingsActivityNew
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
 * Polls until the overlay permission is granted, then brings the calling activity
 * back to the front. Stops on timeout or once the permission is granted.
 */
class SnakeOverlayPermissionWatcherService : Service() {
    /**
     * Cancelled in onDestroy, so no coroutine outlives the service.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Guards against a second poll loop when onStartCommand runs again while one is still polling.
     */
    private var currentJob: Job? = null
    private var overlayView: View? = null
    /**
     * Kept across start commands: a later start without the extra keeps the earlier target.
     */
    private var returnTo: String? = null

    companion object {
        /** Stop polling after this long. */
        private const val TIMEOUT_MS = 3 * 60 * 1000L

        /** Interval between [canDrawOverlays] checks. */
        private const val POLL_INTERVAL_MS = 300L

        /** How long to wait after starting the caller activity. */
        private const val LAUNCH_DELAY_MS = 1500L

        private const val EXTRA_RETURN_TO_KEY = "extra_return_to"

        @JvmStatic
        fun startWatcher(context: Context, returnTo: Class<out Activity>) {
            context.startService(
                Intent(context, SnakeOverlayPermissionWatcherService::class.java)
                    .putExtra(EXTRA_RETURN_TO_KEY, returnTo.name)
            )
        }

        @JvmStatic
        fun stopWatcher(context: Context) {
            // Stopping the service runs onDestroy, which cancels any poll still running.
            context.stopService(Intent(context, SnakeOverlayPermissionWatcherService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra leaves the previous value in place.
        intent?.getStringExtra(EXTRA_RETURN_TO_KEY)?.let {
            returnTo = it
        }
        // Starts a new loop only if none exists or the last one has finished.
        if (currentJob == null || currentJob?.isActive != true) {
            currentJob = scope.launch {
                // On timeout withTimeoutOrNull returns null instead of throwing, so the code below
                // still runs. That is about 600 checks at 300 ms over three minutes.
                withTimeoutOrNull(TIMEOUT_MS) {
                    while (isActive && !canDrawOverlays(this@SnakeOverlayPermissionWatcherService)) {
                        delay(POLL_INTERVAL_MS)
                    }
                }
                // Rechecked here because the loop may have ended by timeout rather than by a
                // grant.
                if (canDrawOverlays(this@SnakeOverlayPermissionWatcherService)) {
                    bringCallerToFront()
                }
                // Runs whether or not the permission was granted.
                stopSelf()
            }
        }
        // The service is not recreated if its process is killed.
        return START_NOT_STICKY
    }

    private suspend fun bringCallerToFront() {
        // Show a temporary overlay while the caller activity is started; it is removed in onDestroy.
        overlayView = createOverlayView(this)
        try {
            val intent = Intent().apply {
                // Falls back to SettingsActivityNew when no target was supplied.
                setClassName(
                    this@SnakeOverlayPermissionWatcherService,
                    returnTo ?: SettingsActivityNew::class.java.name,
                )
                // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP with
                // SINGLE_TOP reuses an existing instance instead of stacking a new one.
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
            startActivity(intent)
            // Keeps the overlay up while the activity starts. stopSelf in the caller runs only
            // after this delay.
            delay(LAUNCH_DELAY_MS)
        } catch (e: Exception) {
            // A failed launch, such as an unknown class name, is only printed, and the service
            // still stops.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        currentJob = null
        // overlayView is still null here if the permission was never granted.
        removeOverlayView(this, overlayView)
        overlayView = null
        scope.cancel()
        super.onDestroy()
    }
}
