/*
 * Returns a new Theme on each call. Lengths are scaled linearly by screen width, while speed,
 * holeCorner, colors and strings stay fixed.
 */
package com.lanbenix.lededge.ultis

import android.graphics.Color
import com.lanbenix.lededge.models.HoleShape
import com.lanbenix.lededge.models.InfinityShape
import com.lanbenix.lededge.models.Theme

/**
 * The default edge-light theme for a screen: a rainbow line border with no notch or hole, on a
 * black background, its sizes scaled from a 1080 px wide screen.
 */
object ThemeHelper {

    @JvmStatic
    fun getTheme(screenWidth: Int): Theme {
        // Multiplying before dividing keeps integer precision. On a 720 px screen, px(20) = 14400
        // / 1080 = 13, while 20 * (720 / 1080) would give 0.
        fun px(value: Int) = value * screenWidth / 1080
        return Theme(
            size = px(20),
            speed = 5,
            cornerTop = px(100),
            cornerBottom = px(100),
            isNotchCheck = false,
            notchTop = px(200),
            notchBottom = px(150),
            notchRadiusTop = px(200),
            notchRadiusBottom = px(200),
            notchHeight = px(100),
            holeShape = HoleShape.NO_SHAPE.value,
            holeX = px(200),
            holeY = px(200),
            holeRadiusX = px(60),
            holeRadiusY = px(60),
            holeCorner = 0,
            infinityShape = InfinityShape.NO_INFINITY.value,
            infinityWidth = px(100),
            infinityHeight = px(150),
            infinityRadiusTop = px(150),
            infinityRadiusBottom = px(150),
            color = intArrayOf(
                Color.parseColor("#ff1600"), Color.parseColor("#fef400"), Color.parseColor("#22ff01"),
                Color.parseColor("#00fff1"), Color.parseColor("#ab00ff"), Color.parseColor("#ff008a")
            ),
            shape = "line",
            gradient = 0,
            checkBackground = 0,
            colorBg = "#000000",
            linkBg = null
        )
    }

    /**
     * Gives the same theme as getTheme; the nullable type is never used, since it never returns
     * null.
     */
    fun createDefaultTheme(screenWidth: Int): Theme? = getTheme(screenWidth)
}
