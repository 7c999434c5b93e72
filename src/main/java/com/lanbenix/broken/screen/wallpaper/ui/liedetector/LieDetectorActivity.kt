/*
 * Runs a fingerprint-style lie detector screen. Pressing the fingerprint view starts a scanning
 * state with a pulse loader, a looping overlay sweep and optional vibration, and releasing it
 * resets that state. Two later detection callbacks first show an analyzing phase with alternating
 * indicator icons, then a final truth or lie verdict. The verdict comes from the last volume key
 * pressed, held in volumeUp, or from a random boolean when none was pressed. The forward and
 * backward animations restart each other through their listeners until resetAnimations clears
 * them, and a main-thread handler drives the icon blinking.
 */
package com.lanbenix.broken.screen.wallpaper.ui.liedetector

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.AppVersions
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.screenWidth
import com.lanbenix.broken.screen.wallpaper.extension.view.setTextColorRes
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import app.ui.binding.FingerprintLoadingBinding
import kotlin.random.Random
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class LieDetectorActivity : BaseActivity<FingerprintLoadingBinding, LieDetectorViewModel>() {

    override val viewModel: LieDetectorViewModel by viewModel()

    private lateinit var vibrator: Vibrator
    /**
     * Lets startVibration and stopVibration act only on a change of state, so vibrate and cancel
     * are not issued twice in a row.
     */
    private var isVibrating = false
    /**
     * Null means no volume key has been pressed yet. Once set, nothing here clears it, so it
     * decides every later verdict while this activity lives.
     */
    private var volumeUp: Boolean? = null
    /**
     * Set when the forward sweep ends and the overlay is mirrored with scaleY(-1). resetAnimations
     * reads it to restore the normal scale.
     */
    private var isFlipped = false

    /**
     * Both animations are rebuilt by each setupAnimations call and stay null only until the first
     * one.
     */
    private var backwardAnimation: TranslateAnimation? = null
    private var forwardAnimation: TranslateAnimation? = null
    /**
     * Index 0 (truth) and the last index (lie) are the two states that startIconAnimation
     * alternates between.
     */
    private val iconIds = arrayOf(R.drawable.ic_truth, R.drawable.ic_lie)
    private val handler = Handler(Looper.getMainLooper())

    override fun createBinding(): Lazy<FingerprintLoadingBinding> {
        return lazy { FingerprintLoadingBinding.inflate(layoutInflater) }
    }

    override fun initViews() {
        initVibrator()

        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                finishWithAd()
            }

            override fun onRightClick() {
                showHelpDialog()
            }
        })

        // Releasing the finger, even midway through a scan, hides the loader, stops vibration and
        // removes the overlay sweep.
        binding.fingerprint.actionUp = {
            hideResultLoading()
            stopVibration()
            resetAnimations()
        }
        // The animations are rebuilt on every press so the sweep distance uses the fingerprint
        // view's current measured width.
        binding.fingerprint.actionDown = {
            setupAnimations()
            binding.tvResult.setGone()
            binding.pulseLoadingView.setVisible()
            binding.pulseLoadingView.startAnimation()
            binding.tvResult.text = getString(R.string.scanning)
            binding.tvResult.setTextColorRes(R.color.scanning_text)
            binding.image.setImageResource(R.drawable.ic_indicator_off)
            binding.secondaryImage.setImageResource(R.drawable.ic_indicator_off)
            binding.layoutOverlayFinger.setVisible()
            binding.layoutOverlayFinger.startAnimation(forwardAnimation)
            if (viewModel.isEnableSound()) {
                // Vibration follows the sound preference, which the view model reads
                // synchronously.
                startVibration()
            }
        }
        // Ends the scanning phase. The sweep and vibration stop, and the icon loop starts, which
        // keeps running until detectCompleted clears the handler.
        binding.fingerprint.firstDetectComplete = {
            hideResultLoading()
            binding.tvResult.text = getString(R.string.analyzing)
            binding.scanEffectView.start()
            stopVibration()
            startIconAnimation()
            resetAnimations()
            viewModel.setNeedToShowRate(true)
        }
        // volumeUp true gives truth and false gives lie. When it is null, Random.nextBoolean picks
        // the result, so each verdict is independent.
        binding.fingerprint.detectCompleted = {
            val isTruth = volumeUp ?: Random.nextBoolean()
            val result = getString(if (isTruth) R.string.result_truth else R.string.result_lie)
            val color = if (isTruth) R.color.truth_text else R.color.lie_text
            hideResultLoading()
            binding.tvResult.text = result
            binding.tvResult.setTextColorRes(color)
            binding.image.setImageResource(if (isTruth) R.drawable.ic_indicator_off else R.drawable.ic_lie)
            binding.secondaryImage.setImageResource(if (isTruth) R.drawable.ic_truth else R.drawable.ic_indicator_off)
            binding.scanEffectView.stop()
            handler.removeCallbacksAndMessages(null)
        }

        // Called before layout, fingerprint's width is usually 0, so the screen-width fallback in
        // setupAnimations applies until a press rebuilds it.
        setupAnimations()
    }

    private fun handleExitByVolumeButton() {
        showExitDialog()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys force the next result; without them it is random
        when (keyCode) {
            // Returning true consumes the key, so the system volume does not change when a result
            // is being forced.
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                volumeUp = false
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                volumeUp = true
                return true
            }
        }
        // Any other key keeps its default handling.
        return super.onKeyDown(keyCode, event)
    }

    private fun initVibrator() {
        // From Android 12 the vibrator comes from VibratorManager; older versions use the
        // deprecated VIBRATOR_SERVICE lookup.
        vibrator = if (AppVersions.isSOrLater()) {
            val vibratorManager =
                getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }
    }

    private fun setupAnimations() {
        val layoutOverlayFinger = binding.layoutOverlayFinger

        val width = binding.fingerprint.width
        // For example, a 200 px wide fingerprint gives a 300 px sweep, while an unmeasured view on
        // a 1080 px screen gives 648 px.
        val translateY = if (width > 0) {
            width * 1.5f
        } else {
            resources.screenWidth * 0.6f
        }
        val translateDistance = -translateY

        // Moves the overlay upward by translateDistance over 1000 ms; backwardAnimation returns it
        // to its start.
        forwardAnimation =
            TranslateAnimation(0f, 0f, 0f, translateDistance).apply {
                duration = 1000
            }

        backwardAnimation =
            TranslateAnimation(0f, 0f, translateDistance, 0f).apply {
                duration = 1000
            }

        forwardAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                /* Do nothing */
            }

            // Mirrors the overlay and sweeps back. Together with the backward listener, this makes
            // the sweep loop forever until resetAnimations stops it.
            override fun onAnimationEnd(animation: Animation?) {
                isFlipped = true
                layoutOverlayFinger.animate().scaleY(-1f)
                layoutOverlayFinger.startAnimation(backwardAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                /* Do nothing */
            }
        })

        backwardAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                /* Do nothing */
            }

            override fun onAnimationEnd(animation: Animation?) {
                isFlipped = false
                layoutOverlayFinger.animate().scaleY(1f)
                layoutOverlayFinger.startAnimation(forwardAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {
                /* Do nothing */
            }
        })
    }

    /**
     * Skips the dialog when the activity is finishing or destroyed, since a dialog cannot attach
     * to it then.
     */
    private fun showExitDialog() {
        if (!isFinishing && !isDestroyed) {
            AlertDialogCommon.Builder(this)
                .setTitle(R.string.exit_game_title)
                .setMessage(R.string.exit_game_message)
                .setPositiveButton(R.string.exit, object : AlertDialogCommon.ButtonClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
                .show()
        }
    }

    private fun showHelpDialog() {
        if (!isFinishing && !isDestroyed) {
            AlertDialogCommon.Builder(this)
                .setTitle(R.string.how_to_use)
                .setMessage(R.string.desc_lie_detector)
                .setNegativeButton(R.string.close)
                .show()
        }
    }

    /**
     * Swaps the pulse loader for the result text.
     */
    private fun hideResultLoading() {
        binding.tvResult.setVisible()
        binding.pulseLoadingView.stopAnimation()
        binding.pulseLoadingView.setGone()
    }

    /**
     * Resets the old animations, then builds fresh ones, so the next press starts from a clean
     * pair.
     */
    private fun resetAnimations() {
        forwardAnimation?.reset()
        backwardAnimation?.reset()
        setupAnimations()

        with(binding.layoutOverlayFinger) {
            setGone()
            clearAnimation()
            // Undoes the mirroring if the overlay was stopped mid-loop while flipped.
            if (isFlipped) animate().scaleY(1f)
        }
    }

    private fun startIconAnimation() {
        // The runnable keeps its own index and reposts itself every 400 ms. Index 0 lights truth
        // on secondaryImage, index 1 lights lie on image, and then it wraps back to 0.
        handler.post(object : Runnable {
            var index = 0
            override fun run() {
                if (index == 0) {
                    binding.secondaryImage.setImageResource(iconIds.first())
                    binding.image.setImageResource(R.drawable.ic_indicator_off)
                } else {
                    binding.secondaryImage.setImageResource(R.drawable.ic_indicator_off)
                    binding.image.setImageResource(iconIds.last())
                }
                index++
                if (index > iconIds.size - 1) {
                    index = 0
                }
                handler.postDelayed(this, 400)
            }
        })
    }

    private fun startVibration() {
        // Repeated presses while vibrating do nothing.
        if (isVibrating) return
        isVibrating = true
        val timings = longArrayOf(500)
        val amplitudes = intArrayOf(255)
        if (AppVersions.isOreoOrLater()) {
            // Repeat index 0 loops the single 500 ms segment at full amplitude 255 until cancel is
            // called.
            val effect = VibrationEffect.createWaveform(timings, amplitudes, 0)
            vibrator.vibrate(effect)
        } else {
            // On older versions the pattern is a 0 ms wait then 500 ms on, repeated from index 0
            // until cancelled.
            @Suppress("DEPRECATION")
            vibrator.vibrate(longArrayOf(0, 500), 0)
        }
    }

    private fun stopVibration() {
        if (!isVibrating) return
        isVibrating = false
        vibrator.cancel()
    }

    /**
     * Stops the vibration loop and any pending icon runnables, so nothing touches the views after
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopVibration()
        handler.removeCallbacksAndMessages(null)
    }

    override fun registerBackCallback(callback: BaseActivity.BackCallback): Boolean {
        // Back navigation finishes directly, without the finishWithAd path used by the header's
        // left button.
        callback.handler = {
            finish()
        }
        return true
    }

    companion object {
        /**
         * A null context does nothing. configIntent lets the caller add extras before the activity
         * is launched.
         */
        fun start(context: Context?, configIntent: (Intent) -> Unit) {
            context?.let {
                val intent = Intent(context, LieDetectorActivity::class.java)
                configIntent(intent)
                context.startActivity(intent, null)
            }
        }
    }
}
