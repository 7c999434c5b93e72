package app.saletime

import android.content.Context

private const val PREFS_NAME = "sale_time"
private const val KEY_LIMITED_OFFER_START = "limited_offer_start"

/**
 * When the limited-time offer started for this install: the first call stores the current time,
 * and every later call returns that stored time.
 */
fun getLimitedOfferStart(context: Context): Long {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val stored = prefs.getLong(KEY_LIMITED_OFFER_START, 0L)
    if (stored > 0L) return stored
    val now = System.currentTimeMillis()
    prefs.edit().putLong(KEY_LIMITED_OFFER_START, now).apply()
    return now
}
