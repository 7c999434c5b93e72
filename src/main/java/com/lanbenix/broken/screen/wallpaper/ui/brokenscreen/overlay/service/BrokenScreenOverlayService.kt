/*
 * Runs the prank as a foreground service. Each start clears any earlier overlay, sensor listener
 * and cracked flag, so a new start replaces the running prank. The companion holds process-wide
 * state that screens read whether or not the service is alive. showCrack is one-shot per start: it
 * reveals the image, lets touches through, stops the sensor and plays the sound. onDestroy undoes
 * all of it.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.binding.FullscreenOverlayBinding
import app.model.GestureType
import app.model.ScreenListKind
import app.screens.BrokenScreen
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import com.lanbenix.broken.screen.wallpaper.data.local.datastore.PreferenceDataStore
import com.solvenor.rollingapp.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject
import java.io.File
import kotlin.math.sqrt

/**
 * The broken-screen prank: a foreground service started with the gesture's name as its action. It
 * covers the screen with an overlay window and shows the chosen crack image on the first touch
 * (TOUCH) or on a shake (SHAKE), with the crack sound when sound is on. It stops from the list's
 * switch (stopService) or from its notification.
 */
class BrokenScreenOverlayService : Service(), SensorEventListener {

    /**
     * This state belongs to the process, not the service instance. running is set in
     * onStartCommand and cleared in onDestroy.
     */
    companion object {
        const val ACTION_STOP = "com.lanbenix.broken.screen.wallpaper.action.STOP_BROKEN_SCREEN"
        private const val CHANNEL_ID = "broken_screen_overlay"
        private const val NOTIFICATION_ID = 1201

        /** A shake is an acceleration of this many g above rest. */
        private const val SHAKE_THRESHOLD_G = 2.5f

        private var running = false
        private var brokenScreenId = -1
        private var crackType = ScreenListKind.BROKEN

        fun isRunning(): Boolean = running

        fun currentCrackType(): ScreenListKind = crackType

        /**
         * Returns the same field as currentCrackType.
         */
        fun activeCrackType(): ScreenListKind = crackType

        /**
         * chosenPosition, updateChosenPosition and setBrokenScreenId all share brokenScreenId.
         */
        fun chosenPosition(): Int = brokenScreenId

        fun updateChosenPosition(position: Int) {
            brokenScreenId = position
        }

        fun setBrokenScreenId(id: Int) {
            brokenScreenId = id
        }

        /**
         * loadCrackImage reads crackType when it runs, so set it before starting the service.
         */
        fun setCrackType(type: ScreenListKind) {
            crackType = type
        }
    }

    private val preferenceDataStore: PreferenceDataStore by inject(PreferenceDataStore::class.java)

    private var binding: FullscreenOverlayBinding? = null
    private var windowParams: WindowManager.LayoutParams? = null
    private var gesture = GestureType.TOUCH
    /**
     * Guards showCrack so that the crack, the sound and the window change happen once per start;
     * onStartCommand clears it.
     */
    private var cracked = false
    private var sensorManager: SensorManager? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification sends this action. stopSelf leads to onDestroy, which removes the
        // overlay and the notification.
        if (intent?.action == ACTION_STOP) {
            stopSelf()
            return START_NOT_STICKY
        }
        startInForeground()
        // The old window and sensor listener are removed before new ones are added, so a repeated
        // start never stacks a second overlay.
        removeOverlay()
        sensorManager?.unregisterListener(this)
        cracked = false
        // The action is matched to an enum name: the action "SHAKE" gives SHAKE. A null or unknown
        // action falls back to TOUCH.
        gesture = GestureType.entries.firstOrNull { it.name == intent?.action } ?: GestureType.TOUCH
        // A missing extra gives null; loadCrackImage then returns at once and the overlay shows no
        // image.
        @Suppress("DEPRECATION")
        val brokenScreen = intent?.getSerializableExtra("EXTRA_BROKEN_SCREEN") as? BrokenScreen
        running = true
        // addOverlay reads gesture, so gesture must be set first. The overlay must also exist
        // before the download finishes, because the success callback writes into binding.
        addOverlay()
        loadCrackImage(brokenScreen?.screenName)
        if (gesture == GestureType.SHAKE) {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // A device without an accelerometer gets no listener, so a shake prank never cracks.
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
            }
        }
        // After the process is killed, the service is not restarted.
        return START_NOT_STICKY
    }

    private fun startInForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.broken_overlay_channel), NotificationManager.IMPORTANCE_LOW),
            )
        }
        // The same PendingIntent serves both the notification tap and its action, so either one
        // stops the prank.
        val stopIntent = PendingIntent.getService(
            this,
            0,
            Intent(this, BrokenScreenOverlayService::class.java).setAction(ACTION_STOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_broken_screen_dialog)
            .setContentTitle(getString(R.string.broken_overlay_notification_title))
            .setContentText(getString(R.string.broken_overlay_notification_text))
            .setContentIntent(stopIntent)
            .addAction(0, getString(R.string.broken_overlay_notification_stop), stopIntent)
            .setOngoing(true)
            .build()
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        } else {
            0
        }
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addOverlay() {
        val overlay = FullscreenOverlayBinding.inflate(LayoutInflater.from(this))
        val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath. FLAG_LAYOUT_IN_SCREEN lets
        // the window cover the whole screen.
        var windowFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        // Only a touch prank waits for a touch; a shake prank lets every touch through.
        if (gesture == GestureType.SHAKE) {
            windowFlags = windowFlags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            windowType,
            windowFlags,
            PixelFormat.TRANSLUCENT,
        )
        // The image stays invisible until showCrack, even after it has loaded.
        overlay.imageView.alpha = 0f
        // Returning false leaves the event unconsumed. Only the first ACTION_DOWN in TOUCH mode
        // triggers the crack.
        overlay.overlay.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && gesture == GestureType.TOUCH) {
                showCrack()
            }
            false
        }
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(overlay.root, params)
        binding = overlay
        windowParams = params
    }

    private fun loadCrackImage(screenName: String?) {
        if (screenName.isNullOrEmpty()) return
        // For screen name s and crack folder F, the file F/main/s in Storage is cached at
        // cacheDir/broken_screen/F/s.
        val file = File(cacheDir, "broken_screen/${crackType.folder}/$screenName")
        file.parentFile?.mkdirs()
        Firebase.storage.reference.child("${crackType.folder}/main/$screenName")
            .getFile(file)
            .addOnSuccessListener {
                binding?.imageView?.setImageBitmap(BitmapFactory.decodeFile(file.path))
            }
    }

    /** Shows the crack once; afterwards every touch passes through to the apps below. */
    private fun showCrack() {
        // The flag is set before the binding check, so even without an overlay, later touches and
        // shakes do nothing.
        if (cracked) return
        cracked = true
        val overlay = binding ?: return
        overlay.imageView.alpha = 1f
        // Adding FLAG_NOT_TOUCHABLE and calling updateViewLayout changes the live window, so from
        // then on touches reach the apps below.
        windowParams?.let { params ->
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(overlay.root, params)
        }
        sensorManager?.unregisterListener(this)
        // runBlocking holds the calling thread until the flow gives its first value.
        val soundOn = runBlocking { preferenceDataStore.getEnableSoundFlow().first() }
        if (soundOn) {
            // MediaPlayer.create returns null when the sound cannot be prepared; the crack then
            // shows silently.
            mediaPlayer = MediaPlayer.create(this, R.raw.broken_screen_sound)?.apply { start() }
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Readings are in m/s², and dividing by g gives g-units; a phone at rest measures about 1.
        // For example, (0, 9.81, 24.5) gives (0, 1, 2.5), a magnitude of about 2.69, which is
        // above 2.5, so the screen cracks.
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        if (sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_G) {
            showCrack()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Clearing binding and windowParams makes a repeated call a no-op.
     */
    private fun removeOverlay() {
        binding?.let { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(it.root) }
        binding = null
        windowParams = null
    }

    override fun onDestroy() {
        running = false
        sensorManager?.unregisterListener(this)
        mediaPlayer?.release()
        mediaPlayer = null
        removeOverlay()
        // STOP_FOREGROUND_REMOVE also removes the notification.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }
}
