/*
 * Initializes remote config, tracks the most recently started activity, and, when the process
 * returns to the foreground, tries to show an app-open ad over that activity after a half-second
 * delay. It registers itself in onCreate for both per-activity callbacks and the process-wide
 * lifecycle.
 */
package com.lanbenix.adsmodule

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

abstract class BaseAdApplication :
    Application(),
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {

    protected var currentActivity: Activity? = null

    companion object {
        /**
         * Process-wide flag set in this class's process-lifecycle onStart and onStop, shared
         * through the companion rather than held per instance.
         */
        var isInForeground = false
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * This is the only place currentActivity is set, so it keeps the last started activity even
     * after that activity stops or is destroyed.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // Initialize remote config first
        CentralRemoteConfig.initialize(this)
        registerActivityLifecycleCallbacks(this)
        // ProcessLifecycleOwner calls onStart when the app's first activity starts, so the onStart
        // below runs once per return to the foreground, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        val activity = currentActivity ?: return
        // The delayed call uses the activity captured here, even if another activity starts during
        // the 500 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            onForegroundActivity(activity)
        }, 500L)
        isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        isInForeground = false
    }

    private fun onForegroundActivity(activity: Activity) {
        AppOpenAdManager.getInstance().showAdIfAvailable(activity, null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
