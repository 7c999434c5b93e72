/*
 * Immutable frame description whose bitmap is produced on demand by a function taking an Int.
 */
package com.solvenor.rollingapp.shooter

import android.graphics.Bitmap

class ShooterSpriteFrame(
    val key: String,
    val frameIndex: Int,
    val isFlipped: Boolean,
    val image: (Int) -> Bitmap,
    val priority: Int = -1,
    val durationMs: Long = 0L,
)
