package com.solvenor.rollingapp.snake

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.shooter.ShooterHudLayout
import com.solvenor.rollingapp.shooter.ShooterSettings
import com.solvenor.rollingapp.shooter.ShooterSpecialButton
import com.solvenor.rollingapp.utils.AppSettings
import app.binding.SnakeControllerBinding

/**
 * The snake controller as a system overlay window above the home screen, opened by the wallpaper
 * service. It shows the d-pad or joystick (SnakeControls settings) while the wallpaper is visible,
 * the game is running, the controller switch is on and the overlay permission is granted, and
 * passes the input to [Callback].
 */
class SnakeControllerOverlay(context: Context, private val callback: Callback) {

    interface Callback {
        /** The joystick was dragged by (dx, dy) pixels. */
        fun onMove(x: Float, y: Float)

        /** The d-pad or joystick was let go. */
        fun onRelease()

        /** The joystick vector of [pointer] (1), each axis -1..1, screen y down. */
        fun onPointer(pointer: Int, x: Float, y: Float)

        /** The special button fired. */
        fun onTap()

        /** A d-pad direction: 0 up, 1 right, 2 down, 3 left. */
        fun onAction(action: Int)

        /** The controls were shown (true) or collapsed (false). */
        fun onToggle(enabled: Boolean)

        /** The controller size as a factor of the standard size. */
        fun onScale(scale: Float)

        fun isPreviewMode(): Boolean

        /** The shooter runs (the wallpaper service's mode 4). */
        fun isGameReady(): Boolean

        /** The snake runs (the wallpaper service's mode 3). */
        fun isGamePaused(): Boolean
    }

    private val appContext = context.applicationContext
    private val windowManager = appContext.getSystemService(WindowManager::class.java)
    private val handler = Handler(Looper.getMainLooper())
    private var root: View? = null
    private var wallpaperVisible = false
    private var collapsed = false
    private var released = false

    /** Last round and score of the shooter, and the special button's charge. */
    private var round = 0
    private var roundScore = 0
    private var charge = 0f

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refresh()
        }
    }

    init {
        ContextCompat.registerReceiver(
            appContext, receiver, IntentFilter(ACTION_CONTROLLER_CHANGE), ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /** True while the overlay window is open. */
    val isShowing: Boolean get() = root != null

    fun setWallpaperVisible(visible: Boolean) {
        wallpaperVisible = visible
        refresh()
    }

    fun setProgress(round: Int, roundScore: Int) {
        this.round = round
        this.roundScore = roundScore
        root?.let { ShooterHudLayout.updateRoundText(it, round, roundScore) }
    }

    fun setScale(charge: Float) {
        this.charge = charge
        root?.let { ShooterHudLayout.updateSpecialCharge(it, charge) }
    }

    /** Opens, updates or closes the window to match the settings and the game. */
    fun refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { refresh() }
            return
        }
        if (released) return
        val show = wallpaperVisible && !callback.isPreviewMode()
            && (callback.isGameReady() || callback.isGamePaused())
            && AppSettings.isSnakeController() && canDrawOverlays(appContext)
        if (!show) {
            close()
            return
        }
        val view = root ?: open() ?: return
        // The shooter's controls carry its special button and round; the snake's hide them.
        if (ShooterSettings.isSpecialMode()) {
            ShooterHudLayout.applySnakeHud(view, collapsed)
            ShooterHudLayout.updateRoundText(view, round, roundScore)
        } else {
            SnakeControls.applyPrefs(view, collapsed)
        }
        callback.onScale(AppSettings.getAppliedSnakeControllerSize().let {
            if (it == 0) 1f else it.coerceIn(SnakeControls.DPAD_MIN_SIZE, SnakeControls.DPAD_MAX_SIZE) / 100f
        })
    }

    /** Closes the window and stops listening; the overlay is not used again. */
    fun release() {
        released = true
        close()
        try {
            appContext.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun open(): View? {
        val binding = SnakeControllerBinding.inflate(LayoutInflater.from(appContext))
        val view = binding.root
        binding.snakeDpad.setOnDirectionListener { callback.onAction(it) }
        binding.snakeDpad.setOnReleaseListener { callback.onRelease() }
        binding.snakeJoystick.setOnVectorListener { x, y -> callback.onPointer(1, x, y) }
        binding.snakeJoystick.setOnDragListener { x, y -> callback.onMove(x, y) }
        binding.snakeJoystick.setOnReleaseListener { callback.onRelease() }
        binding.btnShooterSpecial.setOnFireListener { callback.onTap() }
        binding.btnShooterSpecial.setCharge(charge)
        binding.btnSnakeCollapse.setOnClickListener {
            collapsed = !collapsed
            callback.onToggle(!collapsed)
            refresh()
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START
            y = (BOTTOM_MARGIN_DP * appContext.resources.displayMetrics.density).toInt()
        }
        // The move button drags the whole window; y grows upwards with the bottom gravity.
        binding.btnSnakeMove.setOnTouchListener(object : View.OnTouchListener {
            private var lastX = 0f
            private var lastY = 0f
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
                    MotionEvent.ACTION_MOVE -> {
                        params.x += (event.rawX - lastX).toInt()
                        params.y -= (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        if (root === view) windowManager.updateViewLayout(view, params)
                    }
                }
                return true
            }
        })
        return try {
            windowManager.addView(view, params)
            root = view
            view
        } catch (e: RuntimeException) {
            // The permission can be withdrawn between the check and the call.
            e.printStackTrace()
            null
        }
    }

    private fun close() {
        val view = root ?: return
        root = null
        try {
            windowManager.removeView(view)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    companion object {
        /** Broadcast within the app when the controller settings or the game state change. */
        const val ACTION_CONTROLLER_CHANGE = "com.solvenor.rollingapp.snake_controller_change"
        private const val BOTTOM_MARGIN_DP = 96f

        @JvmStatic
        fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

        /** Asks the open overlays to re-read the controller settings. */
        @JvmStatic
        fun sendControllerChange(context: Context) {
            context.sendBroadcast(Intent(ACTION_CONTROLLER_CHANGE).setPackage(context.packageName))
        }

        /** The game state changed (head, life, round reset): the overlays refresh the same way. */
        @JvmStatic
        fun notifyChange(context: Context) = sendControllerChange(context)
    }
}
