package com.solvenor.rollingapp.snake

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.utils.AppSettings

/** Applies the controller settings to the on-screen snake controls. */
object SnakeControls {
    /** Controller diameter in dp at a size of 100 %. */
    const val SIZE_SCALE = 164
    /** Start margin of the controllers, in dp. */
    private const val MARGIN_DP = 14f

    /** Controller size bounds and default, in percent. */
    const val DPAD_MIN_SIZE = 70
    /**
     * Stored sizes outside 70 to 150 are clamped; a stored 0 means unset and becomes 100.
     */
    const val DPAD_MAX_SIZE = 150
    const val DPAD_DEFAULT_SIZE = 100

    /** True while the player has chosen the joystick controller style. */
    @JvmStatic
    val isJoystickMode: Boolean get() = AppSettings.getSnakeControlStyle() == 1

    /** Controller opacity bounds and default, in percent. */
    const val JOYSTICK_MIN_SIZE = 20
    /**
     * Despite the names, these bound the stored opacity, with 0 meaning unset.
     */
    const val JOYSTICK_MAX_SIZE = 100
    const val JOYSTICK_DEFAULT_SIZE = 60
    const val JOYSTICK_STEP = 10

    /** Skins offered in the picker: the first ten, always including the selected one. */
    @JvmStatic
    val skins: List<SnakeControllerSkin>
        get() {
            // Same rule as TrailItem.getList: ten entries, with the selected skin prepended and
            // the last one dropped when it falls outside them.
            val subsets = SnakeControllerSkin.ALL_SKINS.take(10)
            val current = selectedSkin
            return if (subsets.any { it.id == current.id }) subsets
            else listOf(current) + subsets.take(9)
        }

    /** The applied skin, or the default one if it is locked. */
    @JvmStatic
    val currentSkin: SnakeControllerSkin
        get() = resolveSkin(AppSettings.getAppliedSnakeControllerSkin())

    /** Controller diameter as a percentage of the standard. */
    @JvmStatic
    val dpadSize: Int get() = clampDpadSize(AppSettings.getSnakeControllerSize())

    /** Controller opacity in percent. */
    @JvmStatic
    val joystickSize: Int
        get() = clampJoystickSize(AppSettings.getSnakeControllerOpacity())

    /**
     * Resolves snakeControllerSkin, whereas currentSkin and applyPrefs use
     * appliedSnakeControllerSkin.
     */
    @JvmStatic
    val selectedSkin: SnakeControllerSkin
        get() = resolveSkin(AppSettings.getSnakeControllerSkin())

    /** True when premium has been bought. */
    val isPremiumUnlocked: Boolean
        get() = BaseBillingActivity.isPurchased() || AppSettings.isPremium()

    /** Clamp configuration (0 = default). */
    private fun clampDpadSize(size: Int) = if (size == 0) DPAD_DEFAULT_SIZE else size.coerceIn(DPAD_MIN_SIZE, DPAD_MAX_SIZE)

    /** Clamp configuration (0 = default). */
    private fun clampJoystickSize(opacity: Int) =
        if (opacity == 0) JOYSTICK_DEFAULT_SIZE else opacity.coerceIn(JOYSTICK_MIN_SIZE, JOYSTICK_MAX_SIZE)

    /** Locked skins fall back to the first one unless premium is unlocked. */
    private fun resolveSkin(id: Int): SnakeControllerSkin {
        val skin = SnakeControllerSkin.findById(id)
        if (!skin.isLocked && !skin.isUnlocked) return skin
        return if (!isPremiumUnlocked) SnakeControllerSkin.findById(0) else skin
    }

    /** Applies the selected controller settings to [root]. */
    @JvmStatic
    fun applyToRoot(root: View) =
        applyLayout(root, selectedSkin, dpadSize, joystickSize, isJoystickMode)

    /** Applies the given skin, size, opacity and style to the controls under [root]. */
    fun applyLayout(root: View, skin: SnakeControllerSkin, sizePercent: Int, opacityPercent: Int, isJoystickMode: Boolean, hidden: Boolean = false) {
        val d = root.resources.displayMetrics
        // 100 % equals 164 dp. For example, 150 % at density 2.0 gives 246 dp, or 492 px.
        val px = (sizePercent * SIZE_SCALE / 100f * d.density).toInt()
        root.findViewById<SnakeDpadView>(R.id.snakeDpad)?.let {
            it.skin = skin
            setSquareSize(it, px)
            // Both controllers always receive the skin and size, so only visibility changes when
            // the style switches; with hidden set, neither shows.
            it.visibility = if (hidden || isJoystickMode) View.GONE else View.VISIBLE
        }
        root.findViewById<SnakeJoystickView>(R.id.snakeJoystick)?.let {
            it.skin = skin
            setSquareSize(it, px)
            it.visibility = if (hidden || !isJoystickMode) View.GONE else View.VISIBLE
        }
        // Opacity applies to the whole root, so the round buttons fade too; 60 gives alpha 0.6.
        root.alpha = opacityPercent / 100f
        root.findViewById<ImageView>(R.id.btnSnakeMove)?.let { tintButton(it, skin, d.density) }
        root.findViewById<ImageView>(R.id.btnSnakeCollapse)?.let { tintButton(it, skin,
            d.density
        ) }
        // The shooter controls in this layout are always hidden by this call.
        root.findViewById<View>(R.id.btnShooterSpecial)?.visibility = View.GONE
        root.findViewById<View>(R.id.tvShooterRound)?.visibility = View.GONE
        // 14 dp; at density 2.0 that is 28 px.
        applyStartMargin(root, (MARGIN_DP * d.density).toInt())
    }

    /** Sets the start margin of both controllers. */
    fun applyStartMargin(root: View, margin: Int) =
        intArrayOf(R.id.snakeDpad, R.id.snakeJoystick).forEach { id ->
            (root.findViewById<View>(id)?.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.takeIf { it.marginStart != margin }
                ?.let { it.marginStart = margin; root.findViewById<View>(id).layoutParams = it }
        }

    /** Applies the stored applied controller settings. */
    fun applyPrefs(root: View, hidden: Boolean) = applyLayout(
        root, resolveSkin(AppSettings.getAppliedSnakeControllerSkin()),
        clampDpadSize(AppSettings.getAppliedSnakeControllerSize()),
        clampJoystickSize(AppSettings.getAppliedSnakeControllerOpacity()), AppSettings.getAppliedSnakeControlStyle() == 1, hidden,
    )

    /** Tints a round button in the skin's colours; skipped if that skin is already applied. */
    private fun tintButton(button: ImageView, skin: SnakeControllerSkin, density: Float) {
        // The skin id is cached in a view tag, so the drawables are rebuilt only when the skin
        // changes.
        if (button.getTag(R.id.snakeControllerRoot) == skin.id) return
        button.setTag(R.id.snakeControllerRoot, skin.id)
        // Very light skins (luminance above 0.7) get a translucent black fill. Others keep their
        // colour with alpha raised to at least 176 of 255.
        val fill = if (Color.luminance(skin.button) > 0.7f) 0x66000000 else SnakeDrawing.withAlpha(skin.button,
            Math.max(Color.alpha(skin.button), 176))
        // Uses the arrow colour whenever SnakeDrawing.hasAlpha reports no alpha for the skin's
        // stroke.
        val stroke = if (SnakeDrawing.hasAlpha(skin.buttonStroke)) skin.buttonStroke else skin.arrow
        button.background = StateListDrawable().apply {
            // The pressed state must be added first: StateListDrawable picks the first match, and
            // the empty state set matches everything.
            addState(intArrayOf(android.R.attr.state_pressed), buildDrawable(skin.buttonPressed, stroke, density))
            addState(intArrayOf(), buildDrawable(fill, stroke, density))
        }
        button.imageTintList = ColorStateList.valueOf(skin.arrow)
    }

    /** Oval with a fill and a stroke. */
    private fun buildDrawable(fill: Int, stroke: Int, density: Float) =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fill)
            // Stroke is 1.5 dp, at least 1 px: 1 px at density 0.75, 3 px at density 2.0.
            setStroke(Math.max(1, (density * 1.5f).toInt()), stroke)
        }

    /** Sets a square size; skipped if the size is unchanged. */
    private fun setSquareSize(view: View, px: Int) {
        // Views without layout params are left untouched.
        val lp = view.layoutParams ?: return
        // Skipped when unchanged, since assigning layoutParams requests a new layout.
        if (lp.width == px && lp.height == px) return
        lp.width = px; lp.height = px
        view.layoutParams = lp
    }
}
