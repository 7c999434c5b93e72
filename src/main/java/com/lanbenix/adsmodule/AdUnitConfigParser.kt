package com.lanbenix.adsmodule

import org.json.JSONObject

/**
 * Validates a remote ad-unit mapping payload against the baked map. Payload format:
 *
 *   `{ "version": "3", "<placement key>": "ca-app-pub-…", …, "enabled": true,
 *      "package": "com.example.app" }`
 *
 * Top-level keys other than the reserved ones are [AdPlacement] keys.
 */
internal object AdUnitConfigParser {
    /**
     * The result of parsing a payload: the accepted remote ad units, the payload's version,
     * the rejection reason and the keys that were dropped.
     */
    internal class ParseResult(
        /** Valid remote ad units; empty when the payload was rejected. */
        val values: Map<AdPlacement, String>,
        /** The payload's version string (empty when the payload couldn't even be read). */
        val version: String,
        /** Why the payload was rejected, or null when it was accepted. */
        val error: String?,
        /** Keys skipped as unknown, not a string or malformed, each with its reason. */
        val dropped: List<String>,
    )

    private const val KEY_VERSION = "version"
    private const val KEY_ENABLED = "enabled"
    private const val KEY_PACKAGE = "package"

    /** Reserved keys: never treated as placement keys. */
    internal val RESERVED_KEYS = setOf(KEY_VERSION, KEY_ENABLED, KEY_PACKAGE)

    /** Build-variant suffixes removed from a package name before comparing. */
    internal val DEBUG_SUFFIXES = listOf(".debug", ".dev", ".staging", ".internal")

    /** A well-formed AdMob app or ad unit id; group 1 is the 16-digit publisher id. */
    internal val APP_ID_REGEX = Regex("^ca-app-pub-(\\d{16})[~/]\\d{10}$")

    private fun rejected(
        version: String,
        message: String,
    ): ParseResult {
        return ParseResult(emptyMap(), version, message, emptyList())
    }

    /** Strips one build-variant suffix (see [DEBUG_SUFFIXES]) for package comparison. */
    internal fun stripDebugSuffix(
        packageName: String,
    ): String {
        // Only the first matching suffix is removed, so "com.x.dev.debug" gives "com.x.dev".
        val suffix = DEBUG_SUFFIXES.firstOrNull { packageName.endsWith(it) } ?: return packageName
        return packageName.removeSuffix(suffix)
    }

    /**
     * Validates one placement's id: the app id against the app id pattern, every other
     * placement against the ad unit pattern.
     */
    private fun isValidAdId(
        placement: AdPlacement,
        id: String,
    ): Boolean {
        return if (placement == AdPlacement.APP_ID) {
            AdUnitIds.appIdPattern.matches(id)
        } else {
            AdUnitIds.adUnitIdPattern.matches(id)
        }
    }

    /** Extracts the 16-digit publisher (account) id from a well-formed AdMob ad/app id, or null. */
    private fun extractAppId(
        adId: String,
    ): String? {
        // This is null for any id that does not match APP_ID_REGEX.
        return APP_ID_REGEX.find(adId)?.groupValues?.get(1)
    }

    /**
     * Returns a rejection reason unless every ad unit the payload affects belongs to the same
     * AdMob account as the app_id; null when the mapping is consistent.
     */
    private fun validateAdUnits(
        payload: Map<AdPlacement, String>,
        bakedMap: Map<AdPlacement, String>,
    ): String? {
        // An empty remote map passes without any check of the baked ids.
        if (payload.isEmpty()) {
            return null
        }
        val appIdKey = AdPlacement.APP_ID
        val remoteAppId = payload.containsKey(appIdKey)
        // A remote app_id takes precedence over the baked one.
        val appId = payload[appIdKey] ?: bakedMap[appIdKey] ?: ""
        val applicationAccountId = extractAppId(appId) ?: return "no valid app_id to check the ad units against"

        // A remote app_id affects every slot; otherwise only the remote slots are checked.
        for (slot in AdPlacement.entries) {
            if (slot == appIdKey) {
                continue
            }
            val inPayload = payload.containsKey(slot)
            // Example: a remote app_id with a baked banner id checks the banner id too; with a
            // baked app_id, only the slots in the payload are checked.
            if (!inPayload && !remoteAppId) {
                continue // baked key, untouched by a baked app_id
            }
            val id = payload[slot] ?: bakedMap[slot] ?: ""
            if (id.isEmpty()) {
                continue
            }
            val adAccountId = extractAppId(id)
            // A malformed id gives a null account, which never equals the non-null app account, so
            // it fails.
            if (adAccountId != applicationAccountId) {
                val from = if (inPayload) "remote" else "baked"
                return "${slot.key} ($from $id) is not in the AdMob account of app_id $appId"
            }
        }
        return null
    }

    /**
     * Parses [json] and checks it against [baked]. Unreadable JSON, a disabled payload, a
     * payload for another package or ad units outside the app_id's AdMob account give a
     * result with [ParseResult.error] set and no values; unknown, non-string or malformed
     * keys are listed in [ParseResult.dropped].
     */
    internal fun parse(
        json: String,
        baked: Map<AdPlacement, String>,
        basePackage: String,
    ): ParseResult {
        val root =
            try {
                JSONObject(json)
            } catch (e: Exception) {
                // This is also reached for valid JSON that is not an object, such as an array. The
                // version is then "".
                return rejected("", "not a JSON object")
            }

        val version = root.optString(KEY_VERSION) // "" when absent

        // Payload-level gates first: explicit disable, then package.
        if (!root.optBoolean(KEY_ENABLED, true)) {
            return rejected(version, "disabled by payload")
        }
        val payloadPackage = root.optString(KEY_PACKAGE)
        // An empty or absent package applies to any app; otherwise it must equal basePackage
        // exactly.
        if (payloadPackage.isNotEmpty() && payloadPackage != basePackage) {
            return rejected(version, "payload is for package '$payloadPackage'")
        }

        // Field-level validation of every non-reserved key.
        val remote = LinkedHashMap<AdPlacement, String>()
        val skipped = ArrayList<String>()
        for (key in root.keys()) {
            if (key in RESERVED_KEYS) continue
            val placement = AdPlacement.find(key)
            // Numbers, booleans and JSON null are not strings, so they are listed as dropped.
            val raw = root.opt(key) as? String
            val id = raw?.trim()
            when {
                placement == null -> skipped += "$key (unknown slot)"
                id == null -> skipped += "$key (not a string)"
                id.isEmpty() -> {} // explicit empty == "not shipped" — not an error
                !isValidAdId(placement, id) -> skipped += "$key (malformed '$id')"
                else -> remote[placement] = id
            }
        }

        // Reject the whole payload if the ad units and app id aren't the same AdMob account.
        validateAdUnits(remote, baked)?.let { reason ->
            return rejected(version, reason)
        }

        // Dropped keys do not reject the payload; they are only reported.
        return ParseResult(remote, version, null, skipped)
    }
}
