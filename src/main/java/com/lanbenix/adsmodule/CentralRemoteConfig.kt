package com.lanbenix.adsmodule

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.CustomSignals
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Remote Config read from one central Firebase project, installed as a named secondary
 * [FirebaseApp].
 *
 * Inert unless the central project ids are present in the string resources: without them every
 * app keeps using its own Firebase project.
 *
 * [initialize] sets up the client and starts the fetch without blocking. [applyRemoteConfig]
 * waits a bounded time for that fetch, activates it, applies the `ads_ids` overrides (see
 * [applyAdIds]) and then hands the config to [NativeTemplates].
 */
internal object CentralRemoteConfig {
    /**
     * Caps how long the Firebase SDK itself lets one fetch run. This is separate from the two
     * millisecond caps below, which bound how long this class blocks.
     */
    private const val logTag = "CentralRemoteConfig"

    /** Name of the secondary FirebaseApp. */
    private const val centralAppName = "adsmodule-central"

    private const val fetchTimeoutSeconds = 10L

    /** Custom signal carrying this app's package name. */
    private const val packageNameKey = "package_name"

    /** Per-app ad unit ids. */
    private const val adsIdsKey = "ads_ids"

    /** Master switch for remote ad ids. */
    private const val adsIdsEnabledKey = "ads_ids_enabled"

    /** Caps on the cold-start wait. */
    private const val activateTimeoutMs = 1500L
    /**
     * Bounds the wait in applyRemoteConfig for activate() or ensureInitialized().
     * activateTimeoutMs bounds the wait for the fetch before it, so the caller blocks for at most
     * 1500 + 1000 = 2500 ms.
     */
    private const val fetchTimeoutMs = 1000L

    /** Release minimum fetch interval, 1 h. */
    private const val minFetchIntervalSeconds = 3600L

    /**
     * Written by initialize and read by applyRemoteConfig, isConfigured and isApplyPending, which
     * may run on other threads.
     */
    @Volatile
    private var remoteConfig: FirebaseRemoteConfig? = null

    @Volatile
    private var fetchTask: Task<Void>? = null

    /**
     * Set in a finally block, so isApplyPending turns false even when applying failed or timed
     * out.
     */
    @Volatile
    private var configApplied = false

    private val initStarted = AtomicBoolean(false)
    private val fetchStarted = AtomicBoolean(false)

    /** First call wins; later calls are no-ops. Main-thread safe: no blocking here. */
    fun initialize(context: Context) {
        // Later calls return here even if the first call bailed out (non-main process, no central
        // ids, or an exception), so the client is never retried in this process.
        if (!initStarted.compareAndSet(false, true)) return
        try {
            val appContext = context.applicationContext
            // Only the main process initializes the central Remote Config client.
            if (!isMainProcess(appContext)) return
            // Null when project id, api key or application id is blank. remoteConfig then stays
            // null, and applyRemoteConfig becomes a no-op.
            val options = buildFirebaseOptions(appContext) ?: run {
                Log.i(logTag, "No central project configured - using each app's own Firebase project")
                return
            }
            // Reuse an already initialized app with the same name.
            val existing = FirebaseApp.getApps(appContext).firstOrNull { it.name == centralAppName }
            // FirebaseApp.initializeApp throws if the name is already taken. A reused app keeps
            // its own options, and `options` is ignored.
            val app = existing
                ?: FirebaseApp.initializeApp(appContext, options, centralAppName)
            val config = FirebaseRemoteConfig.getInstance(app)

            // Infix `and` binds tighter than `!=`, so this is (flags and FLAG_DEBUGGABLE) != 0.
            val debuggable = appContext.applicationInfo.flags and
                ApplicationInfo.FLAG_DEBUGGABLE != 0
            val ensureTask = config.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    // Debuggable builds fetch without a minimum interval; release builds at most hourly.
                    .setMinimumFetchIntervalInSeconds(
                        if (debuggable) 0L else minFetchIntervalSeconds,
                    )
                    .setFetchTimeoutInSeconds(fetchTimeoutSeconds)
                    .build(),
            )
            val defaultsTask = config.setDefaultsAsync(AdsResources.ThemeIds.remoteConfigDefaults)
            // The package signal has to be set before the fetch so that conditions on it apply.
            val signalTask = setPackageSignal(config, normalizedPackageName(appContext))
            // signalTask is null when CustomSignals is unavailable. The fetch still runs, just
            // without the package signal.
            val setupTasks = listOfNotNull(ensureTask, defaultsTask, signalTask)

            // continueWithTask runs once whenAll completes, whether or not a setup task failed, so
            // a failed setup step does not stop the fetch.
            fetchTask = Tasks.whenAll(setupTasks).continueWithTask {
                // The fetch starts only after the setup tasks have completed.
                config.fetch()
            }
            // Assigned last, after fetchTask, so isConfigured only reports true once a fetch task
            // exists.
            remoteConfig = config
        } catch (e: Exception) {
            remoteConfig = null
            Log.e(logTag, "Central Remote Config unavailable - falling back to local config", e)
        } catch (e: LinkageError) {
            remoteConfig = null
            Log.e(logTag, "Central Remote Config unavailable - falling back to local config", e)
        }
    }

    /**
     * Wait for the startup fetch, activate, and apply it. Runs once per process.
     *
     * When the fetch completes within [activateTimeoutMs] it is activated; otherwise the
     * cached config is used and the fetch is activated and applied to the native
     * templates once it succeeds.
     */
    fun applyRemoteConfig(context: Context) {
        // initialize must have run first. A call made while remoteConfig is still null uses up the
        // single run.
        if (!fetchStarted.compareAndSet(false, true)) return
        val config = remoteConfig ?: return
        // Milliseconds since boot. waitedMs is the difference measured after activation.
        val startNanos = SystemClock.elapsedRealtime()
        try {
            // True only when fetchTask finished successfully within 1500 ms. It is false for a
            // null task, a failure or a timeout.
            val fetchInFlight = awaitTask(fetchTask, activateTimeoutMs)
            // A timed-out fetch is not activated here. ensureInitialized only loads the config
            // that was activated earlier.
            val activationTask = if (fetchInFlight) config.activate() else config.ensureInitialized()
            // The result is ignored: after at most 1000 ms the values currently active are used
            // either way.
            awaitTask(activationTask, fetchTimeoutMs)
            // Ad ids are applied before the native templates.
            applyAdIds(
                context = context,
                config = config,
                source = if (fetchInFlight) "fetched" else "cached",
                waitedMs = SystemClock.elapsedRealtime() - startNanos,
            )
            NativeTemplates.applyConfig(context, config)
            if (!fetchInFlight) {
                // Timed out: activate the fetch once it lands and re-apply the native config.
                fetchTask?.addOnSuccessListener {
                    config.activate().addOnCompleteListener {
                        // Re-applies on completion even when activate failed or found nothing new.
                        applyLateNativeConfig(context, config)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "Applying central config failed - keeping local values", e)
        } finally {
            configApplied = true
        }
    }

    /**
     * Needs its own catch because it runs from a task listener, outside the try in
     * applyRemoteConfig.
     */
    private fun applyLateNativeConfig(context: Context, config: FirebaseRemoteConfig) {
        try {
            NativeTemplates.applyConfig(context, config)
        } catch (e: Exception) {
            Log.e(logTag, "Applying late native config failed", e)
        }
    }

    /** True when the central Remote Config client was set up in this process. */
    fun isConfigured(): Boolean = remoteConfig != null

    /** True when central Remote Config is active but [applyRemoteConfig] has not run yet. */
    fun isApplyPending(): Boolean = remoteConfig != null && !configApplied

    private fun isMainProcess(context: Context): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses
                ?.firstOrNull { it.pid == android.os.Process.myPid() }
                ?.processName
        }
        // An unknown process name counts as the main process. Otherwise the name must equal the
        // package name.
        return processName == null || processName == context.packageName
    }

    private fun buildFirebaseOptions(context: Context): FirebaseOptions? {
        val projectId = context.getString(AdsResources.StringIds.projectId)
        val apiKey = context.getString(AdsResources.StringIds.apiKey)
        val applicationId = context.getString(AdsResources.StringIds.applicationId)
        // The sender id below is optional; these three are required.
        if (projectId.isBlank() || apiKey.isBlank() || applicationId.isBlank()) return null
        return FirebaseOptions.Builder()
            .setProjectId(projectId)
            .setApiKey(apiKey)
            .setApplicationId(applicationId)
            .apply {
                val senderId = context.getString(AdsResources.StringIds.gcmSenderId)
                if (senderId.isNotBlank()) setGcmSenderId(senderId)
            }
            .build()
    }

    /**
     * Publishes this app's package name as a custom signal for the central project's conditions.
     *
     * Returns null when the firebase-config in the app predates the CustomSignals API.
     */
    private fun setPackageSignal(config: FirebaseRemoteConfig, packageName: String): Task<Void>? {
        return try {
            config.setCustomSignals(
                CustomSignals.Builder().put(packageNameKey, packageName).build(),
            )
        } catch (e: LinkageError) {
            Log.w(
                logTag,
                "firebase-config < 22.1.0 in this app: remote ad ids need 22.1.0+, using baked ids",
            )
            // With no package signal, central conditions on package_name cannot match, so ads_ids
            // will likely be blank.
            null
        }
    }

    /**
     * Parses `ads_ids` from the active central config and applies the result as ad id overrides.
     *
     * When the master switch is off, the key is blank or parsing fails, the baked ids stay.
     */
    private fun applyAdIds(
        context: Context,
        config: FirebaseRemoteConfig,
        source: String,
        waitedMs: Long,
    ) {
        // Checked before anything is read or parsed, so switching this off always keeps the baked
        // ids.
        if (!config.getBoolean(adsIdsEnabledKey)) {
            Log.w(logTag, "Remote ad ids switched off by $adsIdsEnabledKey - using baked ids")
            return
        }
        val packageName = normalizedPackageName(context)
        val rawAdsIds = config.getString(adsIdsKey)
        if (rawAdsIds.isBlank()) {
            Log.i(logTag, "No $adsIdsKey condition matches package_name=$packageName ($source) - using baked ids")
            return
        }
        val bakedIds = AdPlacement.entries.associateWith { AdUnitIds.getBakedId(context, it) }
        val parsed = AdUnitConfigParser.parse(rawAdsIds, bakedIds, packageName)
        val errorMessage = parsed.error
        // Any parse error rejects the whole payload; no slot is overridden.
        if (errorMessage != null) {
            Log.e(
                logTag,
                "Ignoring $adsIdsKey for $packageName (version=${parsed.version}): $errorMessage - using baked ids",
            )
            return
        }
        // Dropped keys only log; the remaining slots are still applied.
        for (key in parsed.dropped) {
            Log.w(logTag, "Ignoring $adsIdsKey.$key - that slot keeps its baked id")
        }
        AdIdOverrideStore.applyOverrides(parsed.values, AdIdOverrideStore.AdIdSource.REMOTE_CONFIG, parsed.version)
        Log.i(
            logTag,
            "Applied $adsIdsKey for $packageName: ${parsed.values.size} slot(s), version=${parsed.version}, source=$source, waited=${waitedMs}ms",
        )
    }

    /** This app's package name in the form used to match `ads_ids` entries. */
    private fun normalizedPackageName(context: Context): String {
        // Used both for the custom signal and for the parser, so both sides match on the same
        // form.
        return AdUnitConfigParser.stripDebugSuffix(context.applicationInfo.packageName)
    }

    /**
     * Returns true only when the task succeeded within timeoutMs. Null, failure, cancellation,
     * timeout and interruption all return false.
     */
    private fun awaitTask(task: Task<*>?, timeoutMs: Long): Boolean {
        if (task == null) return false
        return try {
            Tasks.await(task, timeoutMs, TimeUnit.MILLISECONDS)
            true
        } catch (e: Exception) {
            Log.w(logTag, "Remote Config task did not complete in ${timeoutMs}ms: ${e.javaClass.simpleName}")
            false
        }
    }
}
