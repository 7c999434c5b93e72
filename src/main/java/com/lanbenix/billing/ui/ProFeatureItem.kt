package com.lanbenix.billing.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the paywall's plan comparison: its icon, its name, and whether the free plan has it
 * too. Row 0 of a list is the Free/Premium header and its values are not shown.
 */
data class ProFeatureItem(
    @DrawableRes val endIconRes: Int,
    @StringRes val titleRes: Int,
    val isAvailable: Boolean,
)
