/*
 * Answers device questions for the app: Android API level thresholds, MIUI detection and whether
 * an active network exists. MIUI detection runs the getprop shell command and reads the first line
 * of its output. The other checks read Build.VERSION or ConnectivityManager directly.
 */
package com.lanbenix.lededge.ultis

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object DeviceInfo {
    /**
     * Returns the first output line of getprop. The result is null when exec or reading throws
     * IOException, or when the process prints nothing.
     */
    private fun getSystemProperty(propName: String): String? {
        val cmd = "getprop $propName"
        var inputStream: BufferedReader? = null
        return try {
            val p = Runtime.getRuntime().exec(cmd)
            inputStream = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val result = inputStream.readLine()
            inputStream.close()
            result
        } catch (ex: IOException) {
            null
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Always true, whatever the device.
     */
    val isSupported: Boolean
        get() = true

    val isAndroid10OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    val isAndroid11OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    val isAndroid14OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /**
     * True only when the property reads back non-empty. A null or empty result means not MIUI.
     */
    val isMiui: Boolean
        get() = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only checks that an active network exists, not that it is connected or reaches the
        // internet.
        return cm.activeNetworkInfo != null
    }
}
