/*
 * Drops taps that arrive within intervalMillis of the last accepted tap and forwards only the
 * others to onSafeClick.
 */
package app.ui.helpers

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var intervalMillis: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // Because lastClickTime starts at 0, the first tap passes once the clock exceeds
        // intervalMillis.
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick.invoke(v)
    }
}
