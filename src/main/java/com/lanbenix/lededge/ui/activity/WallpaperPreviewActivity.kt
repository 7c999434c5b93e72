/*
 * Full-screen preview that shows one of two things on the same SurfaceView, chosen by whether the
 * "key_edge_live" extra is present. In edge mode, a main-looper handler reposts frameRunnable to
 * draw edge lighting through EdgeLightDrawer, configured once by EdgeLightConfigurator. In video
 * mode, a MediaPlayer plays the file from "key_magical_live_video_path", looping and muted. Each
 * lifecycle callback from onPause onward stops the frame loop, and onResume restarts it only in
 * edge mode. The Pro button's purchase result and the two apply launchers run in sequence:
 * purchase, then apply wallpaper, then broadcast and go back.
 */
package com.lanbenix.lededge.ui.activity

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.InterstitialAdManager
import com.lanbenix.lededge.edgelight.EdgeLightDrawer
import com.lanbenix.lededge.listener.EdgeLightConfigurator
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.PreferenceUtils
import app.binding2.EdgeLightBinding
import app.ui.helpers.hideSystemBars
import app.ui.helpers.setLockscreenToLiveWallpaper
import app.ui.helpers.showToast
import app.ui.helpers.applyMagicLiveWallpaper
import app.ui.helpers.copyBackgroundToFinish
import app.ui.helpers.copyThemeToFinish
import app.ui.helpers.openLiveWallpaperPicker
import app.ui.helpers.startPurchase
import java.io.File
import res.R

class WallpaperPreviewActivity : AppCompatActivity() {
    private val binding: EdgeLightBinding by lazy { EdgeLightBinding.inflate(layoutInflater) }
    private var videoPath: String? = null
    /**
     * Owned by the video path: created in playVideo and released and cleared in surfaceDestroyed
     * or on a playback error.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var isEdgeLive: Boolean = false

    private var purchaseActivityClassName: String? = null

    private val isDrawingEnabled = true

    /**
     * On a successful purchase, ads are turned off and the apply flow continues for the current
     * mode; in video mode nothing is launched if videoPath was never set by a successful load.
     */
    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                AdUnitIds.ADS_DISABLED = true
                if (isEdgeLive) {
                    openLiveWallpaperPicker(edgeLauncher)
                } else {
                    videoPath?.let {
                        applyMagicLiveWallpaper(it, magicalLauncher)
                    }
                }
                setResult(RESULT_OK)
            }
        }

    private var wallpaperName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        hideSystemBars()
        setupViews()
        setupBackNavigation()

        purchaseActivityClassName = intent.getStringExtra(LedEdgeWallpaperActivity.PURCHASE_ACTIVITY_EXTRA)
    }

    /**
     * Whatever the result, back navigation follows, which shows the interstitial and then
     * finishes. On success, the current "background_link" preference is first copied to
     * "finish_background_link" before the update broadcast is sent.
     */
    private val magicalLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                PreferenceUtils.putString(this, "finish_background_link", PreferenceUtils.getString("background_link", this))
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("com.cutestudio.edge.lighting.colors.action.update.magical.live"))
            }
            onBackPressedDispatcher.onBackPressed()
        }

    /**
     * On success, the helper calls set up the lock screen and copy the theme and background before
     * the set-live-wallpaper broadcast; either way the screen then goes back.
     */
    private val edgeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setLockscreenToLiveWallpaper()
                copyThemeToFinish(); copyBackgroundToFinish()
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper"))
            }
            onBackPressedDispatcher.onBackPressed()
        }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
        // Removes any pending frame before posting, so returning from pause never leaves two
        // copies of the loop queued.
        handler.removeCallbacks(frameRunnable)
        if (isEdgeLive) handler.post(frameRunnable)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(frameRunnable)
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(frameRunnable)
    }


    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(frameRunnable)
    }

    private fun setupViews() {
        // Mode is decided only by whether the extra is present, not by its value.
        if (intent.hasExtra("key_edge_live")) {
            isEdgeLive = true
            initEdgeLight()
        } else {
            isEdgeLive = false
            attachSurfaceCallback()
        }

        binding.btnSetting.isVisible = false
        wallpaperName = intent.getStringExtra("key_wallpaper_name")
        // Wallpaper names containing "typo_7" or "typo_8" get a black back icon and the dark Pro
        // background; every other name gets white and the light background.
        if (wallpaperName!!.contains("typo_7") || wallpaperName!!.contains("typo_8")) {
            binding.btnBack.setColorFilter(Color.BLACK)
            binding.btnPro.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_button_pro_dark))
        } else {
            binding.btnBack.setColorFilter(Color.WHITE)
            binding.btnPro.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_button_pro))
        }
    }

    private fun attachSurfaceCallback() {
        binding.surfaceView.holder.addCallback(
            object : SurfaceHolder.Callback {
                // Video loading waits for the surface, because the player renders straight into
                // the holder's surface.
                override fun surfaceCreated(holder: SurfaceHolder) {
                    loadVideoFromIntent()
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                }

                // When the surface comes back, surfaceCreated loads the video again and creates a
                // fresh player.
                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    if (mediaPlayer?.isPlaying == true) {
                        mediaPlayer?.stop()
                    }
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
            },
        )
    }

    private fun loadVideoFromIntent() {
        val videoPath = intent.getStringExtra("key_magical_live_video_path")
        // An absent or empty path ends the screen with a cancel result instead of playing.
        if (!videoPath.isNullOrEmpty()) {
            this.videoPath = videoPath
            playVideo(videoPath)
        } else {
            finishWithCancel()
        }
    }

    private fun playVideo(path: String) {
        val file = File(path)
        // A missing or zero-length file fails before any player is created.
        if (!file.exists() || file.length() == 0L) {
            finishWithCancel()
            return
        }

        mediaPlayer =
            MediaPlayer().apply {
                setSurface(binding.surfaceView.holder.surface)
            }

        try {
            mediaPlayer?.apply {
                // prepare() is synchronous, so start() runs on a ready player; volume is set to
                // zero right after playback starts.
                reset()
                setDataSource(path)
                isLooping = true
                setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                prepare()
                start()
                setVolume(0f, 0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
            finishWithCancel()
        }
    }

    private fun finishWithCancel() {
        // The guard keeps the toast and the result from being issued again once the activity is
        // already finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            showToast(R.string.msg_video_error)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private var edgeLightRenderer: EdgeLightDrawer? = null
    private var edgeLightListener: EdgeLightConfigurator? = null
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * True until the first drawn frame, which applies every setting group in demo mode instead of
     * drawing.
     */
    private var isDemoRunning = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run draws once, clears any other queued copy and reposts itself 10 ms later, so at most
     * one frame is pending and the loop runs at about 100 frames per second at most. It stops only
     * when a lifecycle or surface callback removes it.
     */
    private val frameRunnable =
        object : Runnable {
            override fun run() {
                if (isDrawingEnabled) {
                    drawFrame()
                    handler.removeCallbacks(this)
                    handler.postDelayed(this, 10)
                }
            }
        }

    private fun initEdgeLight() {
        handler.removeCallbacks(frameRunnable)
        // The loop may start before the renderer and surface exist; drawFrame checks surface
        // validity and a null renderer, so early frames do nothing.
        handler.post(frameRunnable)

        edgeLightRenderer = EdgeLightDrawer(applicationContext)
        resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
        // The first element is used as width and the second as height.
        val screenSize = AppUtils.getOrientedScreenSize(this.applicationContext)
        screenWidth = screenSize[0]
        screenHeight = screenSize[1]
        edgeLightListener = EdgeLightConfigurator(edgeLightRenderer!!, this.applicationContext, screenWidth, screenHeight)

        binding.surfaceView.holder.addCallback(
            object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {}

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int,
                ) {
                    // The renderer is sized to the surface's real dimensions, which may differ
                    // from the screen size given to the configurator.
                    edgeLightRenderer?.setSize(width, height)
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    handler.removeCallbacks(frameRunnable)
                }
            },
        )

        binding.btnSetting.setOnClickListener {
            startActivity(Intent(this@WallpaperPreviewActivity, PreviewActivity::class.java))
        }
    }

    /**
     * Draws into the surface only while it is valid and a canvas could be locked. On the first
     * successful frame, the configurator applies background, motion, colours, hole, infinity,
     * notch and shape for the demo action, and that frame's canvas is posted without drawing.
     * Later frames call the renderer's draw. Runtime errors are logged so the loop keeps going.
     */
    private fun drawFrame() {
        val surfaceHolder = binding.surfaceView.holder
        var canvas: Canvas? = null
        try {
            if (surfaceHolder.surface.isValid) {
                canvas = surfaceHolder.lockCanvas()
                if (canvas != null) {
                    edgeLightRenderer?.let {
                        if (!isDemoRunning) {
                            it.draw(canvas)
                        } else {
                            edgeLightListener?.apply {
                                applyBackground("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                                applyMotionSettings("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                                applyColorPrefs("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                                applyHole("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                                applyInfinity("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                                applyNotch("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                                applyShape("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")
                            }
                            isDemoRunning = false
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            // The canvas is unlocked only if it was locked, and errors on post are ignored so a
            // surface lost mid-frame cannot crash the loop.
            if (canvas != null) {
                try {
                    surfaceHolder.unlockCanvasAndPost(canvas)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun setupBackNavigation() {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                // The activity finishes only from the interstitial's completion callback, so every
                // back path, including the launchers, goes through the ad first.
                override fun handleOnBackPressed() {
                    InterstitialAdManager.getInstance()
                        .showInterstitial(this@WallpaperPreviewActivity) {
                            finish()
                        }
                }
            },
        )

        binding.btnBack.setOnClickListener {
            // System bars are hidden again before back is dispatched, so they stay hidden while
            // the interstitial shows.
            hideSystemBars()
            onBackPressedDispatcher.onBackPressed()
        }

        // Does nothing when no purchase activity class name came with the intent.
        binding.btnPro.setOnClickListener { purchaseActivityClassName?.let { startPurchase(this, it, purchaseLauncher) } }
    }
}
