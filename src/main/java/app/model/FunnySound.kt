/*
 * A plain class, not a data class, so equality is by reference; title mirrors name.
 */
package app.model

class FunnySound(
    val id: Int? = -1,
    val name: String? = "",
    val audioUrl: String? = "",
    val color: String? = ""
    ) : ScreenItem() {
    override val title: String
        get() = name.toString()

}
