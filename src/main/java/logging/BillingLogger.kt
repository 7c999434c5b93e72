package logging

import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log

/**
 * Billing log switch: billing events are logged only in a debuggable build.
 */
object BillingLogger {
    private const val TAG = "BillingLogger"

    var enabled: Boolean = false
        private set

    fun init(app: Application) {
        enabled = (app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (enabled) Log.d(TAG, "billing logging on for ${app.packageName}")
    }
}
