/*
 * Drives the shooter's on-screen controls and round banner on one view tree. The apply methods
 * pass skin and settings to SnakeControls, then size and show the special button, and bindControls
 * routes view callbacks into a single ShooterControlListener. Round count, level, readiness and
 * the flash state are kept as view tags, so updateRoundText, updateSpecialCharge and the timed
 * restore read each other's values without fields in this object.
 */
package com.solvenor.rollingapp.shooter

import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.SnakeControllerSkin
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.snake.SnakeDpadView
import com.solvenor.rollingapp.snake.SnakeJoystickView
import kotlin.jvm.JvmStatic

object ShooterHudLayout {
    /**
     * Receives input from bindControls; onRelease comes from both the joystick and the dpad, and
     * onVector always gets index 1.
     */
    interface ShooterControlListener {
        fun onVector(index: Int, x: Float, y: Float)
        fun onDrag(x: Float, y: Float)
        fun onFire()
        fun onRelease()
    }

    private const val ROUND_FLASH_DURATION_MS = 3500L
    /**
     * Special button side in dp at controller size 100; applySkin scales it linearly and clamps it
     * between the min and max below.
     */
    private const val BUTTON_BASE_DP = 60f
    private const val BUTTON_MIN_DP = 48f
    private const val BUTTON_MAX_DP = 76f

    @JvmStatic
    fun showShooterControls(root: View) {
        applyShooterHud(root)
    }

    @JvmStatic
    fun applyShooterHud(root: View, skipSpecialButton: Boolean = false) {
        applySkin(
            root,
            SnakeControls.selectedSkin,
            ShooterSettings.getControllerSize(true),
            ShooterSettings.getControllerOpacity(true),
            ShooterSettings.getControlStyle(true),
            skipSpecialButton
        )
    }

    @JvmStatic
    fun applySnakeHud(root: View, skipSpecialButton: Boolean) {
        // Same path as applyShooterHud, but with the current skin instead of the selected one, and
        // settings read with false.
        applySkin(
            root,
            SnakeControls.currentSkin,
            ShooterSettings.getControllerSize(false),
            ShooterSettings.getControllerOpacity(false),
            ShooterSettings.getControlStyle(false),
            skipSpecialButton
        )
    }

    @JvmStatic
    fun bindControls(root: View, target: ShooterControlListener) {
        // Each view is optional; a missing one just gets no listener, so layouts without a dpad or
        // special button still bind.
        val joystick: SnakeJoystickView? = root.findViewById<View?>(R.id.snakeJoystick) as SnakeJoystickView?
        if (joystick != null) {
            joystick.setOnVectorListener { x, y -> onVectorChanged(target, x, y) }
            joystick.setOnDragListener { x, y -> onDragChanged(target, x, y) }
            joystick.setOnReleaseListener { onJoystickReleased(target) }
        }
        val button: ShooterSpecialButton? = root.findViewById<View?>(R.id.btnShooterSpecial) as ShooterSpecialButton?
        if (button != null) {
            button.setOnFireListener { onFireRequested(target) }
        }
        val dpad: SnakeDpadView? = root.findViewById<View?>(R.id.snakeDpad) as SnakeDpadView?
        if (dpad != null) {
            dpad.setOnReleaseListener { onDpadReleased(target) }
        }
    }

    private fun onVectorChanged(target: ShooterControlListener, x: Float, y: Float) {
        target.onVector(1, x, y)
    }

    private fun onDragChanged(target: ShooterControlListener, x: Float, y: Float) {
        target.onDrag(x, y)
    }

    private fun onJoystickReleased(target: ShooterControlListener) {
        target.onRelease()
    }

    private fun onFireRequested(target: ShooterControlListener) {
        target.onFire()
    }

    private fun onDpadReleased(target: ShooterControlListener) {
        target.onRelease()
    }

    private fun animateNovaReady(root: View) {
        val roundText = root.findViewById<TextView?>(R.id.tvShooterRound)
        if (roundText == null) return
        val special = root.findViewById<View?>(R.id.btnShooterSpecial)
        if (special == null || special.visibility != View.VISIBLE) return

        // While this flag is set, updateRoundText stores new values without overwriting the flash
        // text until the restore runs.
        roundText.setTag(R.id.tvShooterRoundFlash, true)
        roundText.setText(R.string.shooter_nova_ready)
        roundText.setVisibility(View.VISIBLE)
        // Cancelling first and resetting scale to 0.8 makes a repeated flash restart the overshoot
        // pop from the same start, not from a half-finished animation.
        roundText.animate().cancel()
        roundText.setScaleX(0.8f)
        roundText.setScaleY(0.8f)
        roundText.animate().scaleX(1f).scaleY(1f).setDuration(350).setInterpolator(OvershootInterpolator(3f)).start()

        // A restore still pending from an earlier flash is removed, so the text stays for the full
        // 3.5 seconds after the latest flash instead of being cut short.
        val old = roundText.getTag(R.id.tvShooterRoundRestore)
        roundText.removeCallbacks(old as? Runnable)
        val restoreRunnable = Runnable { restoreRoundText(roundText, root) }
        roundText.setTag(R.id.tvShooterRoundRestore, restoreRunnable)
        roundText.postDelayed(restoreRunnable, ROUND_FLASH_DURATION_MS)
    }

    private fun restoreRoundText(roundText: TextView, root: View) {
        roundText.setTag(R.id.tvShooterRoundFlash, false)
        val number = roundText.getTag(R.id.tvShooterRound)
        // Missing tags fall back to zero remaining and level 1; with zero remaining the banner
        // ends up hidden.
        val remaining = if (number is Int) number else 0
        val levelObj = roundText.getTag(R.id.btnShooterSpecial)
        val level = if (levelObj is Int) levelObj else 1
        updateRoundText(root, level, remaining)
    }

    @JvmStatic
    fun updateRoundText(root: View, level: Int, remaining: Int) {
        val roundText = root.findViewById<TextView?>(R.id.tvShooterRound)
        if (roundText == null) return
        // Values are stored before the flash check so the restore after a flash shows the latest
        // round count and level.
        roundText.setTag(R.id.tvShooterRound, remaining)
        roundText.setTag(R.id.btnShooterSpecial, level)
        if (roundText.getTag(R.id.tvShooterRoundFlash) == true) return
        // The plural is picked by remaining and formatted with level then remaining; at zero the
        // old text stays, but the visibility step below hides it.
        if (remaining > 0) roundText.setText(
            root.resources.getQuantityString(
                if (LevelTable.isBonusLevel(level)) R.plurals.shooter_boss_round_left else R.plurals.shooter_round_left,
                remaining,
                level,
                remaining
            )
        )
        updateRoundVisibility(root)
    }

    @JvmStatic
    fun updateSpecialCharge(root: View, charge: Float) {
        val button: ShooterSpecialButton? = root.findViewById<View?>(R.id.btnShooterSpecial) as ShooterSpecialButton?
        if (button != null) {
            // Readiness is kept as a tag on the button so the nova flash fires only on the rising
            // edge: charges 0.9 then 1.0 animate once, and further calls at 1.0 or more do not.
            val wasReady = button.getTag(R.id.btnShooterSpecial) == true
            val isReady = charge >= 1f
            button.setTag(R.id.btnShooterSpecial, isReady)
            button.setCharge(charge)
            if (isReady && !wasReady) animateNovaReady(root)
        }
    }

    private fun updateRoundVisibility(root: View) {
        val roundText = root.findViewById<TextView?>(R.id.tvShooterRound)
        if (roundText == null) return
        val remaining = roundText.getTag(R.id.tvShooterRound) as? Int ?: 0
        val special = root.findViewById<View?>(R.id.btnShooterSpecial)
        val hasSpecial = special != null && special.visibility == View.VISIBLE
        val showing =
            roundText.getTag(R.id.tvShooterRoundFlash) == true
        // Shown only while the special button is visible and either rounds remain or a flash is
        // up.
        roundText.setVisibility(if (hasSpecial && (remaining > 0 || showing)) View.VISIBLE else View.GONE)
    }

    fun applySkin(
        root: View, skin: SnakeControllerSkin,
        controllerSize: Int,
        opacity: Int,
        style: Int, skipSpecialButton: Boolean
    ) {
        SnakeControls.applyLayout(
            root,
            skin,
            controllerSize,
            opacity,
            style == 1,
            skipSpecialButton
        )
        val button: ShooterSpecialButton? = root.findViewById<View?>(R.id.btnShooterSpecial) as ShooterSpecialButton?
        if (button == null || skipSpecialButton) return
        val scale = root.resources.displayMetrics.density
        // Example: size 100 gives 60 dp, 150 gives 90 clamped to 76, 50 gives 30 raised to 48; at
        // density 2 that is 120, 152 or 96 px.
        val sizeDp = (BUTTON_BASE_DP * controllerSize / 100f).coerceIn(BUTTON_MIN_DP, BUTTON_MAX_DP)
        val size = (sizeDp * scale).toInt()
        button.setSkin(skin)
        button.setVisibility(View.VISIBLE)
        val params: ViewGroup.LayoutParams = button.getLayoutParams()
        // Params are reassigned only when the size changes, which avoids a new layout pass when
        // the same size is applied again.
        if (params.width != size || params.height != size) {
            params.width = size
            params.height = size
            button.setLayoutParams(params)
        }
        SnakeControls.applyStartMargin(root, size)
        updateRoundVisibility(root)
    }
}
