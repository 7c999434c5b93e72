/*
 * Groups a billing period's ISO 8601 text with its day and unit breakdown.
 */
package com.lanbenix.billing.ext

data class BillingPeriodInfo(
    val iso8601: String,
    val totalDays: Int,
    val count: Int,
    val unit: PeriodUnit,
)
