/*
 * Screen list item whose title is its name; a null name shows as "null".
 */
package app.model

data class BrokenScreen(
    val id: Int? = -1,
    val name: String? = "",
    val previewName: String?="",
    val screenName: String?=""
) : ScreenItem() {
    override val title: String
        get() = name.toString()
}
