package com.lanbenix.lededge.models

import android.graphics.Color

/**
 * A named set of six gradient colors ("#RRGGBB") for the edge light.
 */
data class ColorSet(
    var name: String?,
    var color1: String?,
    var color2: String?,
    var color3: String?,
    var color4: String?,
    var color5: String?,
    var color6: String?,
    var isSelected: Boolean
) {
    fun toArray(): IntArray = listOf(color1, color2, color3, color4, color5, color6)
        .map { Color.parseColor(it) }.toIntArray()
}
