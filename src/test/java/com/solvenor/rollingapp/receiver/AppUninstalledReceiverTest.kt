/*
 * Calls AppUninstalledReceiver.onReceive directly with package-removed intents, then inspects the
 * AppChecked table and the broadcasts sent. Rows are named package/activity. A plain removal of
 * com.a must delete both com.a rows but keep com.ab, and must relay one app_uninstalled broadcast
 * carrying the package. When EXTRA_REPLACING is set, as during an update, nothing is deleted and
 * nothing is sent.
 */
package com.solvenor.rollingapp.receiver

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.orm.SugarRecord
import com.solvenor.rollingapp.models.AppChecked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUninstalledReceiverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun removalDeletesOnlyThatPackagesIconsAndRelaysIt() {
        AppChecked("com.a/com.a.Main").save()
        AppChecked("com.a/com.a.Other").save()
        // This package shares the prefix com.a, so matching on a bare string prefix would delete
        // it too.
        AppChecked("com.ab/com.ab.Main").save()

        AppUninstalledReceiver().onReceive(context,
            Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.a")))

        assertEquals(listOf("com.ab/com.ab.Main"), SugarRecord.listAll(AppChecked::class.java).map { it.name })
        // single() also fails the test if more than one broadcast went out.
        val relayed = shadowOf(context as android.app.Application).broadcastIntents.single()
        assertEquals("app_uninstalled", relayed.action)
        assertEquals("com.a", relayed.getStringExtra(AppUninstalledReceiver.EXTRA_APP_PACKAGE))
    }

    @Test
    fun anUpdateOfAnAppKeepsItsIcons() {
        AppChecked("com.a/com.a.Main").save()

        // An update removes the old package with the replacing flag, then adds the new one.
        AppUninstalledReceiver().onReceive(context,
            Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.a")).putExtra(Intent.EXTRA_REPLACING, true))

        assertEquals(listOf("com.a/com.a.Main"), SugarRecord.listAll(AppChecked::class.java).map { it.name })
        assertTrue(shadowOf(context as android.app.Application).broadcastIntents.isEmpty())
    }
}
