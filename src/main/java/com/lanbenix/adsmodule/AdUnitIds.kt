/*
 * Resolves AdMob app and ad unit ids for each AdPlacement and checks them at startup. Every
 * placement getter goes through resolveId. It tries a debug test id first, then a runtime override
 * from AdIdOverrideStore, then the string resource baked into the app, and returns "" when none of
 * these gives an id. loadRegistry runs this resolution for every placement and records where each
 * id came from. It flags empty and malformed ids, compares the resolved app id with the manifest
 * meta-data and logs the findings. The per-enum getters read their string resources directly and
 * skip the override and test-id steps.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import java.util.concurrent.ConcurrentHashMap

object AdUnitIds {

    private const val LOG_TAG = "AdsConstant"

    /**
     * Manifest meta-data key whose value readManifestAppId compares against the resolved app id.
     */
    private const val APP_ID_META_KEY = "com.google.android.gms.ads.APPLICATION_ID"

    /**
     * Debug fallbacks passed to resolveId by the typed getters. They are returned only while debug
     * is enabled and ads are not disabled.
     */
    private const val INTERSTITIAL_TEST_ID = "ca-app-pub-3940256099942544/1033173712"
    private const val BANNER_TEST_ID = "ca-app-pub-3940256099942544/9214589741"
    private const val NATIVE_TEST_ID: String = "ca-app-pub-3940256099942544/2247696110"
    private const val REWARDED_TEST_ID: String = "ca-app-pub-3940256099942544/5224354917"
    private const val APP_OPEN_TEST_ID: String = "ca-app-pub-3940256099942544/9257395921"

    @JvmField
    val deviceIdList: List<String> = listOf(
        "22E705AA5D6434249E29436A89A44488",
        "1623914463AC7D698A10B3333F6BEA65",
        "CD6CF264B4A13929410F3DEEE5AB4619",
        "1F6B279531F3CC4A10D4A0DF01F81864",
        "1639D6F93E0249FA069A00A39AC1CC16",
    )

    enum class OpenAdUnit {
        OPEN_ADMOB_1,
    }

    enum class FullAdUnit {
        FULL_ADMOB_1,
        FULL_ADMOB_SPLASH,
    }

    enum class NativeAdUnit {
        NATIVE_ADMOB_1,
        NATIVE_EXIT,
    }

    enum class BannerAdUnit {
        BANNER_ADMOB_1,
        COLLAPSIBLE_BANNER_ADMOB,
    }

    /**
     * Global switch read by the native views' reload to hide themselves: the premium flag.
     */
    @JvmField
    var adsDisabled = false

    /** The same flag as [adsDisabled]. */
    var ADS_DISABLED: Boolean
        get() = adsDisabled
        set(value) {
            adsDisabled = value
        }

    /** True when the user is premium, which is when ads are disabled. */
    val isPremium: Boolean
        get() = adsDisabled

    /**
     * An ad unit id is "ca-app-pub-", then 16 digits, a slash and 10 digits. For example
     * "ca-app-pub-1234567890123456/1234567890" matches, but the same text with "~" in place of the
     * slash fails. loadRegistry applies this check to every placement except APP_ID.
     */
    private val AD_UNIT_ID_PATTERN = Regex("^ca-app-pub-\\d{16}/\\d{10}$")

    /**
     * App ids have the same digit counts but use a tilde as separator, so an app id never passes
     * AD_UNIT_ID_PATTERN.
     */
    private val APP_ID_PATTERN = Regex("^ca-app-pub-\\d{16}~\\d{10}$")

    private val TEST_DEVICE_IDS = listOf(
        "22E705AA5D6434249E29436A89A44488",
        "1623914463AC7D698A10B3333F6BEA65",
        "CD6CF264B4A13929410F3DEEE5AB4619",
        "1F6B279531F3CC4A10D4A0DF01F81864",
    )

    val appIdPattern: Regex get() = APP_ID_PATTERN

    val adUnitIdPattern: Regex get() = AD_UNIT_ID_PATTERN

    fun getTestDeviceIds(): List<String> = TEST_DEVICE_IDS

    /**
     * Returns "" when the meta-data bundle or key is absent or the package lookup throws. An empty
     * result makes loadRegistry skip the mismatch check.
     */
    private fun readManifestAppId(context: Context): String {
        return try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            )
            appInfo.metaData?.getString(APP_ID_META_KEY) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Logs an error for an app id mismatch and for each malformed id. A missing app id is also an
     * error because the SDK cannot start without it, while any other missing placement gets only a
     * warning.
     */
    private fun logValidation(registry: AdIdRegistry) {
        if (!registry.isValid) {
            val registryId = registry.resolvedIds[AdPlacement.APP_ID]
            val manifestId = registry.manifestAppId
            Log.e(
                LOG_TAG,
                "AdMob app id mismatch: registry says '$registryId' but the manifest declares " +
                    "'$manifestId'. Ads will bill to the account in the manifest.",
            )
        }
        for (placement in registry.malformedSlots) {
            Log.e(
                LOG_TAG,
                "Ad id for '${placement.key}' is malformed: '${registry.resolvedIds[placement]}'",
            )
        }
        for (placement in registry.missingSlots) {
            if (placement == AdPlacement.APP_ID) {
                Log.e(
                    LOG_TAG,
                    "No app_id - this module cannot initialize the SDK without it. Declare " +
                        "<string name=\"adsmodule_admob_app_id\"> or adopt the ads-ids plugin.",
                )
            } else {
                Log.w(LOG_TAG, "No ad id for '${placement.key}' - that format is disabled.")
            }
        }
        if (AdsUtils.isDebugEnabled) {
            orDash(registry.resourceAppId)
            orDash(registry.secondaryResourceId)
            for (placement in AdPlacement.entries) {
                placement.key.padEnd(20)
                val source = registry.sources[placement].toString().padEnd(10)
                val resolved = registry.resolvedIds[placement] ?: ""
                orDash(resolved)
            }
            logDuplicateIds(registry)
        }
    }

    private fun logDuplicateIds(registry: AdIdRegistry) {
        val shared = registry.resolvedIds.entries
            .filter { it.key != AdPlacement.APP_ID && it.value.isNotEmpty() }
            .groupBy { it.value }
            .filterValues { it.size > 1 }
        for ((value, entries) in shared) {
            val keys = entries.map { it.key.key }.joinToString(" + ")
        }
    }

    /**
     * A non-null fallback wins only when AdsUtils.isDebugEnabled is true and
     * AdsUtils.isAdsDisabled is false. Otherwise an override is used, and last the baked resource.
     * For example, a debug build with ads on gets BANNER_TEST_ID for the banner even when an
     * override exists. loadRegistry and getAppId pass null, so they take the override or baked
     * path.
     */
    private fun resolveId(context: Context, placement: AdPlacement, fallback: String?): String {
        // Runs before any branch returns, so an early read is reported whichever source supplies
        // the id.
        warnIfReadEarly(placement)
        if (fallback != null && AdsUtils.isDebugEnabled && !AdsUtils.isAdsDisabled) {
            return fallback
        }
        AdIdOverrideStore.getOverride(placement)?.let { return it }
        return getBakedId(context, placement)
    }

    /**
     * Returns EMPTY when nothing resolved and OVERRIDE when the store has an entry. Otherwise it
     * returns BAKED when the placement's resource is non-empty, FALLBACK when it is empty, and
     * EMPTY if the resource lookup throws.
     */
    private fun resolveSource(context: Context, placement: AdPlacement, resolvedId: String): IdSource {
        if (resolvedId.isEmpty()) return IdSource.EMPTY
        if (AdIdOverrideStore.getOverride(placement) != null) return IdSource.OVERRIDE
        return try {
            if (context.getString(placement.resId).isNotEmpty()) IdSource.BAKED else IdSource.FALLBACK
        } catch (e: Exception) {
            IdSource.EMPTY
        }
    }

    /**
     * Builds a new AdIdRegistry on every call. Nothing is cached, so each call re-reads resources,
     * overrides and the manifest and logs again.
     */
    @JvmStatic
    fun loadRegistry(context: Context): AdIdRegistry {
        val registry = AdIdRegistry()

        // Both reads share one try, so if the first throws the second is skipped and both stay "".
        try {
            registry.resourceAppId = context.getString(AdsResources.StringIds.appId)
            registry.secondaryResourceId = context.getString(AdsResources.StringIds.secondaryId)
        } catch (ignore: Exception) {
        }

        for (placement in AdPlacement.entries) {
            val resolved = resolveId(context, placement, null)
            registry.resolvedIds[placement] = resolved
            registry.sources[placement] = resolveSource(context, placement, resolved)

            // An empty id goes only to missingSlots and is never also counted as malformed.
            if (resolved.isEmpty()) {
                registry.missingSlots.add(placement)
            } else if (placement != AdPlacement.APP_ID && !AD_UNIT_ID_PATTERN.matches(resolved)) {
                registry.malformedSlots.add(placement)
            }
        }

        registry.manifestAppId = readManifestAppId(context)
        val identifier = registry.resolvedIds[AdPlacement.APP_ID].orEmpty()
        // A mismatch is flagged only when both ids are non-empty. A missing manifest value or a
        // missing app id leaves isValid true.
        if (identifier.isNotEmpty() &&
            registry.manifestAppId.isNotEmpty() &&
            identifier != registry.manifestAppId
        ) {
            registry.isValid = false
        }

        logValidation(registry)
        return registry
    }

    /**
     * Logs a warning with a stack trace the first time each placement is read while
     * CentralRemoteConfig reports a pending apply. Later reads of that placement stay silent for
     * the rest of the process.
     */
    private fun warnIfReadEarly(placement: AdPlacement) {
        if (!CentralRemoteConfig.isApplyPending()) return
        if (!REPORTED_SLOTS.add(placement)) return
        Log.w(
            LOG_TAG,
            "'${placement.key}' read before remote ad ids were applied - it resolves to the baked " +
                "id. Read ad ids after AdsUtils.isInitialized.",
            Throwable("call site"),
        )
    }

    /**
     * add returns false for a placement already present, which is what limits the warning to one
     * per placement. The concurrent set lets reads from several threads record placements.
     */
    private val REPORTED_SLOTS: MutableSet<AdPlacement> = ConcurrentHashMap.newKeySet()

    /**
     * Returns "" if the lookup throws, for example for a resource id that does not exist.
     */
    fun getBakedId(context: Context, slot: AdPlacement): String {
        return try {
            context.getString(slot.resId)
        } catch (e: Exception) {
            ""
        }
    }

    private fun orDash(s: String) = s.ifEmpty { "-" }

    @JvmStatic
    fun getAppId(context: Context): String = resolveId(context, AdPlacement.APP_ID, null)

    private fun getStringOrEmpty(context: Context, resId: Int): String {
        return try {
            context.getString(resId)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * These getters use no debug test id, no override and no early-read warning, and return "" if
     * the lookup throws.
     */
    @JvmStatic
    fun getOpenAdUnitId(context: Context, adUnit: OpenAdUnit): String = when (adUnit) {
        OpenAdUnit.OPEN_ADMOB_1 -> getStringOrEmpty(context, R.string.open_admob_1)
    }

    @JvmStatic
    fun getFullAdUnitId(context: Context, adUnit: FullAdUnit): String = when (adUnit) {
        FullAdUnit.FULL_ADMOB_1 -> getStringOrEmpty(context, R.string.full_admob_1)
        FullAdUnit.FULL_ADMOB_SPLASH -> getStringOrEmpty(context, R.string.full_admob_splash)
    }

    @JvmStatic
    fun getNativeAdUnitId(context: Context, adUnit: NativeAdUnit): String = when (adUnit) {
        NativeAdUnit.NATIVE_ADMOB_1 -> getStringOrEmpty(context, R.string.native_admob_1)
        NativeAdUnit.NATIVE_EXIT -> getStringOrEmpty(context, R.string.native_exit_admob)
    }

    @JvmStatic
    fun getBannerAdUnitId(context: Context, adUnit: BannerAdUnit): String = when (adUnit) {
        BannerAdUnit.BANNER_ADMOB_1 -> getStringOrEmpty(context, R.string.banner_admob_1)
        BannerAdUnit.COLLAPSIBLE_BANNER_ADMOB -> getStringOrEmpty(context, R.string.collapsible_banner_admob)
    }

    enum class BannerType {
        BANNER_ADMOB,
        COLLAPSIBLE_BANNER_ADMOB,
    }

    /**
     * Both banner types share BANNER_TEST_ID as their debug fallback.
     */
    @JvmStatic
    fun getBannerId(context: Context, id: BannerType): String {
        val placement = when (id) {
            BannerType.COLLAPSIBLE_BANNER_ADMOB -> AdPlacement.COLLAPSIBLE_BANNER
            BannerType.BANNER_ADMOB -> AdPlacement.BANNER
        }
        return resolveId(context, placement, BANNER_TEST_ID)
    }

    enum class InterstitialType {
        FULL_ADMOB,
        FULL_ADMOB_SPLASH,
    }

    @JvmStatic
    fun getInterstitialId(context: Context, id: InterstitialType): String {
        val placement = when (id) {
            InterstitialType.FULL_ADMOB_SPLASH -> AdPlacement.INTERSTITIAL_SPLASH
            InterstitialType.FULL_ADMOB -> AdPlacement.INTERSTITIAL
        }
        return resolveId(context, placement, INTERSTITIAL_TEST_ID)
    }

    enum class NativeType {
        NATIVE_ADMOB,
        NATIVE_EXIT,
        SMALL_NATIVE_ADMOB,
    }

    /**
     * The three native types map to three distinct placements but share NATIVE_TEST_ID.
     */
    @JvmStatic
    fun getNativeId(context: Context, id: NativeType): String {
        val placement = when (id) {
            NativeType.NATIVE_EXIT -> AdPlacement.NATIVE_EXIT
            NativeType.SMALL_NATIVE_ADMOB -> AdPlacement.SMALL_NATIVE
            NativeType.NATIVE_ADMOB -> AdPlacement.NATIVE
        }
        return resolveId(context, placement, NATIVE_TEST_ID)
    }

    enum class AppOpenType {
        OPEN_ADMOB,
    }

    @JvmStatic
    fun getAppOpenId(context: Context, id: AppOpenType): String {
        return resolveId(context, AdPlacement.APP_OPEN, APP_OPEN_TEST_ID)
    }

    @JvmStatic
    fun getRewardedId(context: Context): String {
        return resolveId(context, AdPlacement.REWARDED, REWARDED_TEST_ID)
    }

    /**
     * Per-placement origin of a resolved id, as recorded by loadRegistry.
     */
    enum class IdSource {
        TEST,
        OVERRIDE,
        BAKED,
        FALLBACK,
        EMPTY,
    }

    /**
     * Holds the result of loadRegistry. The LinkedHashMaps keep ids and sources in
     * AdPlacement.entries order.
     */
    class AdIdRegistry {
        val resolvedIds = LinkedHashMap<AdPlacement, String>()
        val sources = LinkedHashMap<AdPlacement, IdSource>()
        val missingSlots = mutableListOf<AdPlacement>()
        val malformedSlots = mutableListOf<AdPlacement>()
        var resourceAppId = ""
        var secondaryResourceId = ""
        var manifestAppId = ""
        var isValid = true

        /**
         * Missing placements do not make the registry unclean. Only malformed ids or an app id
         * mismatch do.
         */
        val isClean: Boolean
            get() = malformedSlots.isEmpty() && isValid
    }
}
