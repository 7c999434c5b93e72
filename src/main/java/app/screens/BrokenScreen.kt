/*
 * Holds one broken-screen entry as a ScreenItem, shown by its name.
 */
package app.screens

import app.model.ScreenItem

/**
 * isPro is mutable yet part of equals and hashCode, so changing it changes both.
 */
data class BrokenScreen(
    val id: Int? = -1,
    val name: String? = "",
    val previewName: String? = "",
    val screenName: String? = "",

    var isPro: Boolean? = false
) : ScreenItem() {
    /**
     * A null name displays as the text "null".
     */
    override fun getDisplayName() = this.name.toString()
}
