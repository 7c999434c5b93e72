/*
 * Screen item with an image URL and color string; title shows "null" when name is null.
 */
package app.model

data class Electric(
    val id: Int? = -1,
    val name: String? = "",
    val imageUrl: String? = "",
    val color: String? = ""
) : ScreenItem() {
    override val title: String
        get() = name.toString()
}
