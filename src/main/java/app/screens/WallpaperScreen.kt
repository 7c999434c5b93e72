/*
 * Holds one wallpaper screen entry as a ScreenItem, shown by its name.
 */
package app.screens

import app.model.ScreenItem

data class WallpaperScreen(
    val id: Int? = -1,
    val name: String? = "",
    val previewName: String? = "",
    val screenName: String? = ""
) : ScreenItem() {
    /**
     * A null name displays as "null".
     */
    override fun getDisplayName() = this.name.toString()
}
