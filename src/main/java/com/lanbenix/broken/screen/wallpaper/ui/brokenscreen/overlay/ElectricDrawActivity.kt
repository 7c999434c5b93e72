package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.resources.R
import app.screens.ElectricItem
import app.ui.binding.ElectricViewBinding
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fullscreen canvas that shows electric arcs following the user's touches, with looping sound
 * and vibration while touching. The arc color is taken from the [ElectricItem] passed in via
 * the "EXTRA_ELECTRIC_SCREEN" intent extra.
 */
class ElectricDrawActivity : BaseActivity<ElectricViewBinding, ElectricDrawViewModel>() {

    override val viewModel: ElectricDrawViewModel by viewModel()
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var vibrator: Vibrator
    private var vibrating = false
    private var paused = false

    companion object {

        /**
         * Launches [ElectricDrawActivity], optionally attaching extras (e.g., [ElectricItem])
         * within the block.
         *
         * @param context The starting context. If null, the activity cannot be started and the
         *   operation is silently ignored.
         * @param bundle Optional activity-start options.
         * @param configIntent Lambda invoked with the constructed Intent to add flags or extras.
         */
        fun start(
            context: Context?,
            bundle: Bundle? = null,
            configIntent: (Intent) -> Unit
        ) {
            context?.let {
                val intent = Intent(it, ElectricDrawActivity::class.java)
                configIntent(intent)
                // With a null context nothing is launched and configIntent is never invoked.
                it.startActivity(intent, bundle)
            }
        }
    }

    override fun createBinding(): Lazy<ElectricViewBinding> {
        return lazy { ElectricViewBinding.inflate(layoutInflater) }
    }

    override fun registerBackCallback(callback: BaseActivity.BackCallback): Boolean {
        callback.handler = {
            launchMainActivity()
            finish()
        }
        return true
    }

    override fun initViews() {
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        initVibrator()
        applyIntentColor()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseMediaPlayer()
        cancelVibration()
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // paused is set before finish() so that a later focus loss does not relaunch the main
        // screen; any pause ends this activity.
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            // Focus lost without a prior pause relaunches the main screen. After onPause the
            // activity only finishes.
            if (!paused) {
                launchMainActivity()
            }
            finish()
        }
    }

    private fun launchMainActivity() {
        val intent = Intent("com.solvenor.rollingapp.MainActivityNew").apply {
            // NEW_TASK with CLEAR_TASK clears the target task before the main screen opens, so it
            // opens as the only activity in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    private fun initVibrator() {
        vibrator = if (SdkVersion.isAndroid12OrLater()) {
            val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

        // The player is released on lift, so the next touch creates a fresh one in startFeedback.
        binding.electricView.actionUp = {
            mediaPlayer?.pause()
            cancelVibration()
            releaseMediaPlayer()
        }

        binding.electricView.actionDown = {
            startFeedback()
        }

        binding.electricView.actionMove = {
            startFeedback()
        }
    }

    private fun startFeedback() {
        // Vibration also depends on the sound setting. With sound off, touches give neither sound
        // nor vibration.
        if (viewModel.isEnableSound()) {
            startVibration()
            // The player is created on the first touch after a release and loops until released.
            // MediaPlayer.create may return null, which the safe calls tolerate.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, R.raw.electric_sound)
                mediaPlayer?.isLooping = true
            }
            // This runs on every move event. start() on a player that is already playing keeps it
            // playing.
            mediaPlayer?.start()
        }
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.apply {
            release()
        }
        mediaPlayer = null
    }

    private fun startVibration() {
        // Move events call this repeatedly. The flag stops the waveform from restarting on each
        // one.
        if (vibrating) return
        vibrating = true
        val timings = longArrayOf(500)
        val amplitudes = intArrayOf(255)
        // A repeat index of 0 loops the single 500 ms segment at amplitude 255 until cancel().
        val repeat = 0

        if (SdkVersion.isAndroidOreoOrLater()) {
            val vibrationEffect = VibrationEffect.createWaveform(timings, amplitudes, repeat)
            vibrator.vibrate(vibrationEffect)
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(longArrayOf(0) + timings, repeat)
        }
    }

    private fun cancelVibration() {
        // This is only cancelled if vibration was started, so lift followed by onDestroy cancels
        // once.
        if (!vibrating) return
        vibrating = false
        vibrator.cancel()
    }

    /**
     * Reads the [ElectricItem] passed in via the "EXTRA_ELECTRIC_SCREEN" extra and applies its
     * [ElectricItem.color] to the view's electric color. Does nothing if the extra or its
     * color is missing, and falls back to white if the color value cannot be parsed.
     */
    private fun applyIntentColor() {
        val extraItem = intent?.let {
            if (SdkVersion.isAndroid13OrLater()) {
                it.getSerializableExtra("EXTRA_ELECTRIC_SCREEN", ElectricItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("EXTRA_ELECTRIC_SCREEN") as? ElectricItem
            }
        }
        // With no extra or a null color, the view keeps its own default color.
        val colorValue = extraItem?.color ?: return
        try {
            binding.electricView.setColorElectric(Color.parseColor(colorValue))
        } catch (e: Exception) {
            binding.electricView.setColorElectric(Color.WHITE)
        }
    }
}
