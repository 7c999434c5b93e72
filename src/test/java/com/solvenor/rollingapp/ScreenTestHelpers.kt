package com.solvenor.rollingapp

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Installs a launcher app per label, as package com.<label in lower case> with activity .Main. */
fun addLauncherApps(vararg labels: String) {
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    val packageManager = ApplicationProvider.getApplicationContext<Application>().packageManager
    labels.forEach { label ->
        shadowOf(packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.${label.lowercase()}"
                name = "com.${label.lowercase()}.Main"
                nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { packageName = "com.${label.lowercase()}" }
            }
        })
    }
}

/** Runs the main looper until [condition] holds, giving background work up to about 4 s. */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
}

/** Lays [list] out on a 1080×1920 screen and clicks the row at [index]. */
fun clickRow(list: RecyclerView, index: Int) {
    list.scrollToPosition(index)
    val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
    list.measure(spec(1080), spec(1920)); list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's tap at the middle of [view], as [window] (a screen's or dialog's decor view) lays it out. */
fun tap(window: View, view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}
