/*
 * Groups sounds under a named category, shown through ScreenItem by its name.
 */
package app.screens

import app.model.ScreenItem

/**
 * Data-class equality compares the sounds lists, whose elements match only by reference.
 */
data class FunnySoundCategory(
    val id: Int? = -1,
    val name: String? = "",
    val imageName: String? = "",
    val sounds: List<FunnySound> = emptyList()
) : ScreenItem() {
    override fun getDisplayName() : String = this.name.toString()
}
