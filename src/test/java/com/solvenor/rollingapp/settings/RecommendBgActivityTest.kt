/*
 * Runs the recommended-backgrounds screen against a test WorkManager. Tapping the first grid item
 * starts download work tagged with DownloadFileWorker's class name. The loop keeps releasing the
 * constraints of any enqueued job until the activity finishes. It then expects the full image and
 * its thumbnail under filesDir/background_rolling/galaxy, and a RESULT_OK whose EXTRA_URL names a
 * .jpg path in the same folder.
 */
package com.solvenor.rollingapp.settings

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.DownloadFileWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecommendBgActivityTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aFreeBackgroundIsDownloadedByTheTwoJobsAndReturnedAsJpeg() {
        // This is set up before the activity starts, so the work lands on the test instance and
        // runs synchronously once released.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val activity = Robolectric.buildActivity(RecommendBgActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerBackground)
        // Laying out the grid creates its view holders. Without this, position 0 would have none
        // and the !! would throw.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)

        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // This allows up to 200 rounds of 20 ms, about four seconds. Each round releases whatever
        // was enqueued since the last one, so a job queued after an earlier one finishes is
        // released too.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            // The two jobs wait for a connected network.
            WorkManager.getInstance(context).getWorkInfosByTag(DownloadFileWorker::class.java.name).get()
                .filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) }
            Thread.sleep(20)
        }

        val folder = File(context.filesDir, "background_rolling/galaxy")
        assertTrue(File(folder, "galaxy_1.png").exists() && File(folder, "galaxy_1_thumb.png").exists())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The returned path uses the .jpg name, while only the .png files are checked on disk.
        assertEquals(File(folder, "galaxy_1.jpg").path, shadowOf(activity).resultIntent.getStringExtra(RecommendBgActivity.EXTRA_URL))
    }
}
