package premium

import android.content.Context
import com.lanbenix.adsmodule.AdUnitIds

/**
 * The one "purchased" flag of the app: set after a purchase or a restore finds an active
 * purchase. It turns ads off through AdUnitIds.adsDisabled and writes the app's premium setting
 * (the KEY_PREMIUM entry that AppPreferences.isPremium reads from the "rolling_app" preferences).
 */
object PremiumState {
    private const val PREFS_NAME = "rolling_app"
    private const val KEY_PREMIUM = "KEY_PREMIUM"

    @JvmStatic
    fun setPurchased(context: Context, purchased: Boolean) {
        AdUnitIds.adsDisabled = purchased
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_PREMIUM, purchased)
            .apply()
    }
}
