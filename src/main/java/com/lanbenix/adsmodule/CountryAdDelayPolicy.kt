/*
 * Chooses the interstitial interval from the device's country and pushes it to
 * InterstitialAdManager. applyAdDelay takes the country from the mobile network, or else from the
 * first configuration locale, and uppercases it. It then looks the code up in five tiers, matching
 * either the two-letter or the three-letter list, and higher tiers get longer intervals. A
 * positive override from setOverrideDelayMs beats the tier value, and setOverrideDelayMs also
 * applies that override straight away.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import java.util.Locale

object CountryAdDelayPolicy {
    /**
     * Tiers are checked in order from 1 to 5, so a code listed in more than one tier takes the
     * first tier that contains it.
     */
    private val tier1Alpha2 = listOf("CH","US","AU","NZ","CA","GG","KR","MC","NO","AT","BE","SE","JP","VI","IE","DK","AI","LU","FI","GB","DE","NL","FR")
    private val tier1Alpha3 = listOf("CHE","USA","AUS","NZL","CAN","GGY","KOR","MCO","NOR","AUT","BEL","SWE","JPN","VIR","IRL","DNK","AIA","LUX","FIN","GBR","DEU","NLD","FRA")
    private val tier2Alpha2 = listOf("IS","KW","IL","EE","HK","SK","CZ","MO","LI","AE","ZA","SA","NG","PR","MP","NU","SG","SI","BM","GU","ES","KE","FM","DM","YT","PT","TW","HU","NC","QA","RO","NA","CI","KY","MT","TH","BH","TC","VU","LT","LV","IT","AG","MZ","BS","GH","MH","NR","PL","TZ","CU","CL","BW","MX")
    private val tier2Alpha3 = listOf("ISL","KWT","ISR","EST","HKG","SVK","CZE","MAC","LIE","ARE","ZAF","SAU","NGA","PRI","MNP","NIU","SGP","SVN","BMU","GUM","ESP","KEN","FSM","DMA","MYT","PRT","TWN","HUN","NCL","QAT","ROU","NAM","CIV","CYM","MLT","THA","BHR","TCA","VUT","LTU","LVA","ITA","ATG","MOZ","BHS","GHA","MHL","NRU","POL","TZA","CUB","CHL","BWA","MEX")
    private val tier3Alpha2 = listOf("CY","GP","MQ","PW","GR","AW","BG","GN","JE","RE","ZM","AO","PL","BR","GW","BB","HR","UG","MD","MY","OM","SX","CG","GF","AD","CR","SD","RS","PF","ST","MW","CF","CN","LR","LC","FO","PA","GI","JM","KZ","GL","ML","ID","MA","CW","PG","CM","GD","KN","PE","EG","VC","BF","DO","TO","AS","MF","KI","WS","BN","TT","BY","FJ","BL","KM","RW","BZ","MU","IO","MS","CD","UA","VN","GE","ME","SL","SS","ZW","SN")
    private val tier3Alpha3 = listOf("CYP","GLP","MTQ","PLW","GRC","ABW","BGR","GIN","JEY","REU","ZMB","AGO","PHL","BRA","GNB","BRB","HRV","UGA","MDA","MYS","OMN","SXM","COG","GUF","AND","CRI","SDN","SRB","PYF","STP","MWI","CAF","CHN","LBR","LCA","FRO","PAN","GIB","JAM","KAZ","GRL","MLI","IDN","MAR","CUW","PNG","CMR","GRD","KNA","PER","EGY","VCT","BFA","DOM","TON","ASM","MAF","KIR","WSM","BRN","TTO","BLR","FJI","BLM","COM","RWA","BLZ","MUS","IOT","MSR","COD","UKR","VNM","GEO","MNE","SLE","SSD","ZWE","SEN")
    private val tier4Alpha2 = listOf("SB","CK","GQ","GY","UY","NI","SO","GT","SC","VG","ET","HN","HT","GM","LS","MG","TN","IM","MK","BI","PS","AL","KH","SZ","AR","TG","KG","TD","MM","SV","AM","CO","DJ","GA","UZ","XK","CV","TJ","BA","PY","BJ","EC","JO","LA","LB","LY","NE","TR","TV","AZ","IQ","SR","EH","YE","MN")
    private val tier4Alpha3 = listOf("SLB","COK","GNQ","GUY","URY","NIC","SOM","GTM","SYC","VGB","ETH","HND","HTI","GMB","LSO","MDG","TUN","IMN","MKD","BDI","PSE","ALB","KHM","SWZ","ARG","TGO","KGZ","TCD","MMR","SLV","ARM","COL","DJI","GAB","UZB","XKX","CPV","TJK","BIH","PRY","BEN","ECU","JOR","LAO","LBN","LBY","NER","TUR","TUV","AZE","IRQ","SUR","ESH","YEM","MNG")
    private val tier5Alpha2 = listOf("DZ","IN","MR","MV","VE","BO","SJ","SM","BT","NP","TL","TM","AF","WF","PK","BD","LK","SY","FK","IR","ER","NF","PM","SH")
    private val tier5Alpha3 = listOf("DZA","IND","MRT","MDV","VEN","BOL","SJM","SMR","BTN","NPL","TLS","TKM","AFG","WLF","PAK","BGD","LKA","SYR","FLK","IRN","ERI","NFK","SPM","SHN")

    /**
     * The interval drops by 5 s per tier, from 30 s for tier 1 to 10 s for tier 5.
     */
    private const val TIER1_DELAY_MS = 30_000L
    private const val TIER2_DELAY_MS = 25_000L
    private const val TIER3_DELAY_MS = 20_000L
    private const val TIER4_DELAY_MS = 15_000L
    private const val TIER5_DELAY_MS = 10_000L
    // Used when the country is unknown or in no tier, unless an override is set.
    const val DEFAULT_DELAY_MS = 20_000L
    /**
     * Override values below this floor count as no override.
     */
    private const val MIN_OVERRIDE_MS = 5_000L

    /**
     * Zero means no override. Any nonzero value stored here is at least MIN_OVERRIDE_MS.
     */
    @Volatile
    private var overrideDelayMs: Long = 0L

    private fun getLocaleCountry(context: Context): String? {
        return try {
            val locales = context.resources.configuration.locales
            // Any failure while reading the locale becomes null. An empty country string is
            // returned as it is, so applyAdDelay finds no tier, uses DEFAULT_DELAY_MS and still
            // applies it, because the value is not null.
            locales[0].country
        } catch (e: Exception) {
            null
        }
    }

    private fun getNetworkCountry(context: Context): String? {
        return try {
            val apiManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // An empty network ISO becomes null so that the locale fallback is tried. A failed
            // lookup or cast also yields null.
            apiManager.networkCountryIso.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    private fun resolveCountry(context: Context): String? {
        // The network country is preferred, and the locale is used only when the network gives
        // nothing.
        return getNetworkCountry(context) ?: getLocaleCountry(context)
    }

    fun setOverrideDelayMs(ms: Long) {
        // Values from 1 to 4999 only log a warning here. The next line turns them, and also zero
        // and negatives, into 0. Example: 3000 is logged and stored as 0, while 8000 is stored and
        // pushed as the interval.
        if (ms in 1 until MIN_OVERRIDE_MS) {
            Log.w("MarketUtils", "Ignoring time_show_full_ms=$ms, below $MIN_OVERRIDE_MS")
        }
        overrideDelayMs = if (ms < MIN_OVERRIDE_MS) 0L else ms
        // Clearing the override leaves the manager's current interval in place. A tier value comes
        // back only on the next applyAdDelay.
        if (overrideDelayMs > 0) {
            InterstitialAdManager.getInstance().setIntervalMillis(overrideDelayMs)
        }
    }

    fun applyAdDelay(context: Context, logEventCallback: (String, Long) -> Unit) {
        val isoRaw = resolveCountry(context)
        val delay: Long
        val iso: String
        if (isoRaw != null) {
            // Locale.ROOT keeps the case change independent of the device language, so "us"
            // becomes "US" and matches the lists.
            iso = isoRaw.uppercase(Locale.ROOT)
            delay = when {
                iso in tier1Alpha2 || iso in tier1Alpha3 -> TIER1_DELAY_MS
                iso in tier2Alpha2 || iso in tier2Alpha3 -> TIER2_DELAY_MS
                iso in tier3Alpha2 || iso in tier3Alpha3 -> TIER3_DELAY_MS
                iso in tier4Alpha2 || iso in tier4Alpha3 -> TIER4_DELAY_MS
                iso in tier5Alpha2 || iso in tier5Alpha3 -> TIER5_DELAY_MS
                else -> DEFAULT_DELAY_MS
            }
        } else {
            iso = "N/A"
            delay = DEFAULT_DELAY_MS
        }
        // Example: "de" maps to tier 1 (30000 ms), but with an override of 8000 the final delay is
        // 8000.
        val finalDelay = overrideDelayMs.takeIf { it > 0 } ?: delay
        // The interval is only applied when a country was resolved.
        if (isoRaw != null) {
            InterstitialAdManager.getInstance().setIntervalMillis(finalDelay)
        }
        // The callback runs on every path. With no country it gets "N/A" and either the default or
        // the override, even though nothing was pushed to the manager.
        logEventCallback(iso, finalDelay)
    }
}
