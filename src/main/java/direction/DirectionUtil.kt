package direction

import android.content.Context
import android.view.View

/** Layout direction of the app's current locale. */
object DirectionUtil {
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
