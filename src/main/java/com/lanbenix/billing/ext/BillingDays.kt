package com.lanbenix.billing.ext

import java.time.Period

/**
 * Days in an ISO 8601 billing period such as a free trial: "P3D" gives 3, "P1W" 7, "P1M" 30 and
 * "P1Y" 365. A null, empty or unreadable period gives 0.
 */
fun String?.toBillingDays(): Int {
    if (this.isNullOrEmpty()) return 0
    return try {
        val period = Period.parse(this)
        period.years * 365 + period.months * 30 + period.days
    } catch (e: Exception) {
        0
    }
}
