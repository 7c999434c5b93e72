package storage

import android.content.Context

/**
 * Billing screens' stored values.
 */
object StorageUtil {
    private const val PREFS_NAME = "sale_time"
    private const val KEY_DISCOUNT_POPUP_LAST_TIME = "discount_popup_last_time"

    /** Records when the discount popup was last asked to show. */
    fun saveDiscountPopupLastTime(context: Context, time: Long) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putLong(KEY_DISCOUNT_POPUP_LAST_TIME, time)
            .apply()
    }
}
