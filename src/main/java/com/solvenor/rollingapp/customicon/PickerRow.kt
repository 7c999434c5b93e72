package com.solvenor.rollingapp.customicon

import java.io.File

/**
 * A list row: an app, a section header or an icon item.
 */
sealed class PickerRow {
    data class AppRow(
        val app: InstalledApp
    ) : PickerRow()

    data class Header(
        val titleRes: Int,
        val count: Int
    ) : PickerRow()

    /**
     * app and isSelected are mutable, so equality and hash change when they are updated in place.
     */
    data class IconRow(
        val iconFile: File,
        var app: InstalledApp?,
        var isSelected: Boolean
    ) : PickerRow()
}
