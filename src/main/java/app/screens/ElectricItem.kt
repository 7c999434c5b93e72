/*
 * Holds one electric item entry as a ScreenItem, shown by its name.
 */
package app.screens

import app.model.ScreenItem

data class ElectricItem(
    val id: Int? = -1,
    val name: String? = "",
    val imageName: String? = "",
    val color: String? = ""
) : ScreenItem() {
    /**
     * A null name displays as "null".
     */
    override fun getDisplayName() = this.name.toString()
}
