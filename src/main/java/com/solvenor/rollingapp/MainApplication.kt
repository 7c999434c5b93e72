/*
 * Sets up the app process in onCreate: Firebase, preferences, an RxJava error handler, Koin
 * modules, a notification channel and, if needed, a language preload. Activity lifecycle callbacks
 * count the started activities to keep the inForeground flag, and configuration changes are
 * ignored. A local broadcast with ACTION_NOT_SHOW_OPEN_ADS sets a shared skip flag. The delayed
 * check in onStart(owner) reads that flag once and then clears it. The receiver for that broadcast
 * is registered from onStart and dropped when the last activity is destroyed for good.
 */
package com.solvenor.rollingapp

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinWebViewActivity
import com.lanbenix.adsmodule.AdsApplication
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.google.firebase.FirebaseApp
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.PreferenceStore
import app.di.dataStoreModule
import app.di.firestoreModule
import app.di.getModule
import app.di.repositoryModule
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import preload.LanguagePreloader

open class MainApplication : AdsApplication() {
    /**
     * True while at least one activity is started; an activity stopped for a configuration
     * change does not reset it.
     */
    private var inForeground = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files after the base context is attached and before later
        // code from them is loaded.
        MultiDex.install(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)

        // The receiver is removed only when no activity is started and this destroy is not part of
        // a configuration change. The field is reset to null, so registerSkipAdsReceiver registers
        // a new one on the next onStart.
        if (startedActivityCount == 0 && !activity.isChangingConfigurations) {
            skipAdsReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
            skipAdsReceiver = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    /**
     * Counts activities between onActivityStarted and onActivityStopped; 0 means no activity of
     * this app is started.
     */
    private var startedActivityCount = 0
    /**
     * Records whether the last stopped activity stopped for a configuration change. A rotation
     * goes 1 to 0 to 1 with this true, so inForeground is neither cleared nor set again.
     */
    private var wasChangingConfigurations = false
    private var skipAdsReceiver: BroadcastReceiver? = null

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        startedActivityCount++
        if (startedActivityCount == 1 && !wasChangingConfigurations) {
            inForeground = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        wasChangingConfigurations = activity.isChangingConfigurations
        --startedActivityCount
        if (startedActivityCount == 0 && !wasChangingConfigurations) {
            inForeground = false
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance() returns this application during the rest of setup and
        // afterwards.
        instance = this

        FirebaseApp.initializeApp(/*context=*/this)

        PreferenceStore.getInstance().init(this)

        // UndeliverableException is swallowed. Any other error goes to the current thread's
        // uncaught-exception handler, as if it had been thrown there.
        RxJavaPlugins.setErrorHandler(RxErrorHandler)

        startKoin {
            // The Android context is bound before the modules are loaded, in the order set by
            // configureKoin.
            configureKoin(this@MainApplication, this)
        }
        createNotificationChannel()

        // Language data is preloaded only while no language has been chosen.
        if (!AppSettings.isSelectedLanguage()) {
            LanguagePreloader.getInstance(this).preload(null)
        }
    }

    private object RxErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            when (t) {
                is UndeliverableException -> {
                    // Undeliverable errors are ignored instead of crashing the app
                }
                else -> Thread.currentThread().apply {
                    uncaughtExceptionHandler.uncaughtException(this, t)
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start, but registration happens only once because registerSkipAdsReceiver
        // returns early while a receiver exists.
        registerSkipAdsReceiver()
        // The splash activity and the full-screen ad activities only set appInForeground and never
        // reach the base onStart. For any other activity, the flag is read 200 ms later on the
        // main thread, so a skip broadcast delivered within that delay still takes effect.
        when (currentActivity) {
            is SplashActivity,
            is AdActivity, is AppLovinFullscreenActivity, is AppLovinWebViewActivity, is AudienceNetworkActivity -> {
                appInForeground = true
            }
            else -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    // A pending skip is used up once: the flag is cleared and the base onStart is
                    // bypassed for this start only.
                    if (isSkipOpenAd) {
                        isSkipOpenAd = false
                        appInForeground = true
                    } else {
                        super.onStart(owner)
                    }
                }, 200)
            }
        }
    }

    fun isInForeground(): Boolean {
        return inForeground
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Oreo on. Calling this on every launch with the
        // same ID does not create a second channel.
        if (SdkVersion.isAndroidOreoOrLater()) {
            val name = getString(R.string.channel_name)

            val channel = NotificationChannel(
                "CHANNEL_ID", name,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun registerSkipAdsReceiver() {
        // Guards against registering a second receiver for the same action.
        if (skipAdsReceiver != null) return
        skipAdsReceiver = SkipAdsReceiver()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(skipAdsReceiver ?: return, IntentFilter(ACTION_NOT_SHOW_OPEN_ADS))
    }

    /**
     * Compares this process's pid with the running app processes. Returns null for a null context
     * or when no entry matches.
     */
    fun findCurrentProcessName(context: Context?): String? {
        if (context == null) return null

        val manager = context.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        val pid = android.os.Process.myPid()

        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }


    /**
     * Modules are added in three calls: the one from getModule(), then the data store and
     * Firestore modules, then the repository module.
     */
    private fun configureKoin(application: MainApplication, app: KoinApplication) {
        app.androidContext(application)
        app.modules(getModule())
        app.modules(dataStoreModule, firestoreModule)
        app.modules(repositoryModule)
    }


    /**
     * Sets the shared skip flag only for ACTION_NOT_SHOW_OPEN_ADS; a null intent or any other
     * action is ignored.
     */
    class SkipAdsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (it.action == ACTION_NOT_SHOW_OPEN_ADS) {
                    setSkipOpenAd(true)
                }
            }
        }

    }

    companion object {
        private val TAG = MainApplication::class.java.simpleName
        private var instance: MainApplication? = null
        /**
         * Written by setSkipOpenAd from the receiver. Within this class, it is cleared only by the
         * delayed check in onStart.
         */
        private var isSkipOpenAd = false

        const val ACTION_NOT_SHOW_OPEN_ADS = "action_not_show_open_ads"

        fun getInstance(): MainApplication? {
            return instance
        }

        fun isSkipOpenAd(): Boolean {
            return isSkipOpenAd
        }

        fun setSkipOpenAd(skipOpenAd: Boolean) {
            isSkipOpenAd = skipOpenAd
        }
    }
}
