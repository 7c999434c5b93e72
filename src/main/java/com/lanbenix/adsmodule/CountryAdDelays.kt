/*
 * Maps the device's country to a minimum interval between interstitial ads and hands it to
 * InterstitialManager. The country comes from the network operator's ISO code, falling back to the
 * first configured locale. It is upper-cased and matched against five tiers of alpha-2 and alpha-3
 * lists, each tier with its own delay. The result also goes to a caller-supplied callback, and a
 * network country of ru sets the shared russiaDetected flag as a side effect.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object CountryAdDelays {

    /**
     * Delays are in milliseconds, longest for tier 1 and falling to 10 s for tier 5. Tier 3 equals
     * the 20 s default, which also covers unlisted or unknown countries.
     */
    const val defaultDelay = 20000L
    private const val tier1Delay = 30000L
    private const val tier2Delay = 25000L
    private const val tier3Delay = defaultDelay
    private const val tier4Delay = 15000L
    private const val tier5Delay = 10000L

    /**
     * Each tier has an alpha-2 and an alpha-3 list so either code format matches. A code is
     * checked against both lists of a tier before the next tier is tried.
     */
    private val tier1Alpha2 = arrayListOf("CH","US","AU","NZ","CA","GG","KR","MC","NO","AT","BE","SE",
        "JP","VI","IE","DK","AI","LU","FI","GB","DE","NL","FR")

    private val tier1Alpha3 = arrayListOf("CHE","USA","AUS","NZL","CAN","GGY","KOR","MCO","NOR","AUT","BEL","SWE",
        "JPN","VIR","IRL","DNK","AIA","LUX","FIN","GBR","DEU","NLD","FRA")

    private val tier2Alpha2 = arrayListOf("IS","KW","IL","EE","HK","SK","CZ","MO","LI","AE","ZA","SA","NG",
        "PR","MP","NU","SG","SI","BM","GU","ES","KE","FM","DM","YT","PT","TW","HU","NC","QA","RO","NA",
        "CI","KY","MT","TH","BH","TC","VU","LT","LV","IT","AG","MZ","BS","GH","MH","NR","PL","TZ","CU",
        "CL","BW","MX")

    private val tier2Alpha3 = arrayListOf("ISL","KWT","ISR","EST","HKG","SVK","CZE","MAC","LIE","ARE","ZAF","SAU","NGA",
        "PRI","MNP","NIU","SGP","SVN","BMU","GUM","ESP","KEN","FSM","DMA","MYT","PRT","TWN","HUN","NCL","QAT","ROU","NAM",
        "CIV","CYM","MLT","THA","BHR","TCA","VUT","LTU","LVA","ITA","ATG","MOZ","BHS","GHA","MHL","NRU","POL","TZA","CUB",
        "CHL","BWA","MEX")

    private val tier3Alpha2 = arrayListOf("CY","GP","MQ","PW","GR","AW","BG","GN","JE","RE","ZM","AO","PL",
        "BR","GW","BB","HR","UG","MD","MY","OM","SX","CG","GF","AD","CR","SD","RS","PF","ST","MW","CF",
        "CN","LR","LC","FO","PA","GI","JM","KZ","GL","ML","ID","MA","CW","PG","CM","GD","KN","PE","EG",
        "VC","BF","DO","TO","AS","MF","KI","WS","BN","TT","BY","FJ","BL","KM","RW","BZ","MU","IO","MS",
        "CD","UA","VN","GE","ME","SL","SS","ZW","SN")

    private val tier3Alpha3 = arrayListOf("CYP","GLP","MTQ","PLW","GRC","ABW","BGR","GIN","JEY","REU","ZMB","AGO","PHL",
        "BRA","GNB","BRB","HRV","UGA","MDA","MYS","OMN","SXM","COG","GUF","AND","CRI","SDN","SRB","PYF","STP","MWI","CAF",
        "CHN","LBR","LCA","FRO","PAN","GIB","JAM","KAZ","GRL","MLI","IDN","MAR","CUW","PNG","CMR","GRD","KNA","PER","EGY",
        "VCT","BFA","DOM","TON","ASM","MAF","KIR","WSM","BRN","TTO","BLR","FJI","BLM","COM","RWA","BLZ","MUS","IOT","MSR",
        "COD","UKR","VNM","GEO","MNE","SLE","SSD","ZWE","SEN")

    private val tier4Alpha2 = arrayListOf("SB","CK","GQ","GY","UY","NI","SO","GT","SC","VG","ET","HN","HT","GM","LS","MG","TN",
        "IM","MK","BI","PS","AL","KH","SZ","AR","TG","KG","TD","MM","SV","AM","CO","DJ","GA","UZ","XK","CV","TJ",
        "BA","PY","BJ","EC","JO","LA","LB","LY","NE","TR","TV","AZ","IQ","SR","EH","YE","MN")

    private val tier4Alpha3 = arrayListOf("SLB","COK","GNQ","GUY","URY","NIC","SOM","GTM","SYC","VGB","ETH","HND","HTI","GMB",
        "LSO","MDG","TUN","IMN","MKD","BDI","PSE","ALB","KHM","SWZ","ARG","TGO","KGZ","TCD","MMR","SLV","ARM","COL","DJI",
        "GAB","UZB","XKX","CPV","TJK","BIH","PRY","BEN","ECU","JOR","LAO","LBN","LBY","NER","TUR","TUV","AZE","IRQ","SUR",
        "ESH","YEM","MNG")

    private val tier5Alpha2 = arrayListOf("DZ","IN","MR","MV","VE","BO","SJ","SM","BT","NP","TL","TM","AF","WF","PK","BD",
        "LK","SY","FK","IR","ER","NF","PM","SH")

    private val tier5Alpha3 = arrayListOf("DZA","IND","MRT","MDV","VEN","BOL","SJM","SMR","BTN","NPL","TLS","TKM","AFG",
        "WLF","PAK","BGD","LKA","SYR","FLK","IRN","ERI","NFK","SPM","SHN")


    /**
     * This is only ever set to true, by getCountryFromTelephony when the network country is ru.
     * Nothing here resets it, so it stays true for the life of the object once seen.
     */
    var russiaDetected: Boolean = false

    private fun getCountryFromLocale(context: Context):String? {
        return try {
            val configuration = context.resources.configuration

            // API 24 and later uses the first entry of the locale list, and older versions use the
            // single deprecated locale. The country part can be empty, and that is not turned into
            // null here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                configuration.locales.get(0).country
            } else{
                @Suppress("DEPRECATION")
                configuration.locale.country
            }
        } catch (e: Exception){
            null
        }
    }

    private fun getCountryFromTelephony(context: Context): String? {
        return try{
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // networkCountryIso comes from the registered network rather than the SIM and is
            // compared in lowercase. Any exception, such as a missing service, yields null.
            val country = tm.networkCountryIso

            if (country != null && country == "ru"){
                russiaDetected = true
            }

            // An empty code becomes null so that getCountryCode falls back to the locale.
            if (country.isEmpty()){
                null
            }else {
                country
            }
        } catch (e: Exception){
            null
        }
    }

    // Prefers the network country and falls back to the locale's country
    private fun getCountryCode(context: Context): String? {
        var countryCode = getCountryFromTelephony(context)

        if (countryCode == null){
            countryCode = getCountryFromLocale(context)
        }

        return countryCode
    }

    fun resolveAdDelay(context: Context, logEventCallback: (String, Long) -> Unit) {
        val countryCode = getCountryCode(context)

        if (countryCode != null) {
            // Upper-casing lets lowercase network codes match the lists. Tiers are tried in order
            // and the first hit wins. For example, us becomes US, matches tier 1 and yields 30000.
            // An unlisted code, such as an empty locale country, keeps 20000.
            val code = countryCode.uppercase()
            var delay: Long = tier3Delay;

            if (code in tier1Alpha2 || code in tier1Alpha3) {
                delay = tier1Delay
            } else if (code in tier2Alpha2 || code in tier2Alpha3) {
                delay = tier2Delay
            } else if (code in tier3Alpha2 || code in tier3Alpha3) {
                delay = tier3Delay
            } else if (code in tier4Alpha2 || code in tier4Alpha3) {
                delay = tier4Delay
            } else if (code in tier5Alpha2 || code in tier5Alpha3) {
                delay = tier5Delay;
            }
            // The interval is only pushed to InterstitialManager when some country code was found.
            InterstitialManager.getInstance().setMinIntervalMillis(delay)
            logEventCallback(code, delay)
        }else{
            // With no country at all, the default is reported as N/A but not applied to
            // InterstitialManager.
            logEventCallback("N/A", tier3Delay)
        }

    }
}
