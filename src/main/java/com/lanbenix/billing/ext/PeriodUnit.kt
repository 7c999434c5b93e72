package com.lanbenix.billing.ext

/** The unit of an ISO 8601 billing period, the letter after its count: "P3D" days, "P1W" a week, "P1M" a month, "P1Y" a year. */
enum class PeriodUnit { DAY, WEEK, MONTH, YEAR }
