/*
 * Holds an app activity's names, display label, optional icon and isInBox flag.
 */
package com.solvenor.rollingapp.customicon

import android.graphics.drawable.Drawable

data class InstalledApp(
    val activityName: String,
    val packageName: String,
    val label: String,
    val icon: Drawable?,
    val isInBox: Boolean,
)
