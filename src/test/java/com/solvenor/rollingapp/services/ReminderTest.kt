/*
 * Uses the WorkManager test driver to run the unique reminder_notification work on demand by
 * marking its initial delay as met. It runs once while the splash is resumed and once after the
 * splash is paused and stopped. The first run must post nothing and the second exactly one
 * notification.
 */
package com.solvenor.rollingapp.services

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.solvenor.rollingapp.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The splash schedules the daily reminder; the worker posts it on "CHANNEL_ID" only in the background. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun runPendingReminder() {
        // single() needs exactly one ENQUEUED entry. The second call therefore relies on the work
        // being enqueued again after the first run.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("reminder_notification").get()
            .single { it.state == WorkInfo.State.ENQUEUED }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
    }

    @Test
    fun theReminderIsSkippedInTheForegroundAndPostedInTheBackground() {
        // This must come before the splash starts, so its enqueue lands in the test WorkManager.
        // With the synchronous executor, setInitialDelayMet runs the worker before it returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        runPendingReminder()
        assertEquals(0, notifications.size())

        // Pausing and stopping the splash leaves no activity in the foreground for the second run.
        splash.pause().stop()
        runPendingReminder()
        assertEquals("CHANNEL_ID", notifications.allNotifications.single().channelId)
    }
}
