/*
 * Holds one sound entry with its duration and file names, shown by its name.
 */
package app.screens

import app.model.ScreenItem

/**
 * Not a data class, so two sounds are equal only if they are the same object.
 */
class FunnySound(
    val id: Int? = -1,
    val duration: Int? = -1,
    val name: String? = "",
    val fileName: String? = "",
    val imageName: String? = ""
) : ScreenItem() {
    override fun getDisplayName() : String = this.name.toString()
}
