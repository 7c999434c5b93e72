package com.solvenor.rollingapp.snake

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import app.binding.ViewSnakeShowcaseBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives the showcase of the snake settings screen: the animated snake ([SnakeShowcaseView]) with
 * the user's app icons, the chosen head, its size and trail, and a preview of the controller in
 * the chosen skin, style, size and opacity. Loading runs in the screen's [scope].
 */
class SnakeShowcase(
    private val activity: Activity,
    private val binding: ViewSnakeShowcaseBinding,
    private val scope: CoroutineScope,
) {
    /** Key of the head whose image is shown or being loaded. */
    private var headKey: String? = null

    init {
        // The previews only show the controller; they take no touches.
        binding.showcaseDpad.interactive = false
        binding.showcaseJoystick.interactive = false
        val iconSize = (48 * activity.resources.displayMetrics.density).toInt()
        scope.launch {
            val icons = withContext(Dispatchers.Default) {
                try {
                    SnakeShowcaseView.loadAppIcons(activity.applicationContext, iconSize)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }
            binding.showcaseSnake.icons = icons
        }
    }

    /**
     * Shows the selected trail, skin and control style, with the controller at [size] percent and
     * [opacity] percent (the sliders' values, saved only when a drag ends).
     */
    fun update(size: Int, opacity: Int) {
        binding.showcaseSnake.trail = TrailItem.current.trail
        val skin = SnakeControls.selectedSkin
        val joystick = SnakeControls.isJoystickMode
        binding.showcaseDpad.skin = skin
        binding.showcaseJoystick.skin = skin
        binding.showcaseDpad.visibility = if (joystick) View.GONE else View.VISIBLE
        binding.showcaseJoystick.visibility = if (joystick) View.VISIBLE else View.GONE
        // At 100 % the preview controller is PREVIEW_SIZE_DP wide; 150 % at density 2 gives 288 px.
        val px = (PREVIEW_SIZE_DP * size / 100f * activity.resources.displayMetrics.density).toInt()
        for (view in arrayOf(binding.showcaseDpad, binding.showcaseJoystick)) {
            val lp = view.layoutParams
            if (lp.width != px || lp.height != px) {
                lp.width = px; lp.height = px
                view.layoutParams = lp
            }
        }
        binding.showcaseController.alpha = opacity / 100f
    }

    /** Shows the downloaded head [key]; an empty key shows the drawn default head. */
    fun setHeadImage(key: String) {
        if (key == headKey) return
        headKey = key
        if (key.isEmpty()) {
            binding.showcaseSnake.headBitmap = null
            return
        }
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(SnakeHeadStorage.getLocalFile(activity, key).absolutePath)
            }
            // A newer head chosen while this one decoded wins.
            if (headKey == key) binding.showcaseSnake.headBitmap = bitmap
        }
    }

    /** Head size as a fraction of the standard size. */
    fun setHeadScale(scale: Float) {
        binding.showcaseSnake.headScale = scale
    }

    private companion object {
        /** Side of the preview controller at a size of 100 %, in dp. */
        const val PREVIEW_SIZE_DP = 96
    }
}
