package com.solvenor.rollingapp.snake

import android.graphics.Color

/** Colour helpers shared by the snake controller views. */
object SnakeDrawing {

    /** [color] with its alpha replaced by [alpha] (0 to 255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = (alpha.coerceIn(0, 255) shl 24) or (color and 0x00FFFFFF)

    /** True when [color] is not fully transparent. */
    @JvmStatic
    fun hasAlpha(color: Int): Boolean = Color.alpha(color) != 0
}
