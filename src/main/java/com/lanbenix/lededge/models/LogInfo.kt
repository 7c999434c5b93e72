package com.lanbenix.lededge.models

/**
 * Screen-shape measurements ([logTheme]) recorded for the device [model] (Build.MODEL).
 */
data class LogInfo(
    var model: String,
    var logTheme: LogTheme
)
