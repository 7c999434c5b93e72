/*
 * Checks InviteDialog's share-to-unlock flow. Each tap on the invite button starts a chooser whose
 * shared text must end with an id query naming this package. The test then fires the chooser's
 * result IntentSender to stand for the user picking a target. The unlock callback must stay at
 * zero through the first two picks and run once after the third, when the button shows the success
 * text.
 */
package com.solvenor.rollingapp.emoji

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.widget.TextView
import com.solvenor.rollingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InviteDialogTest {

    @Test
    fun threePickedSharesUnlockAndTheLinkNamesThisApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var unlocked = 0
        val dialog = InviteDialog(activity, 1) { unlocked++ }
        dialog.show()
        repeat(3) {
            assertEquals(0, unlocked)
            dialog.findViewById<TextView>(R.id.btnInvite).performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            // The chooser wraps the real share intent, so the text is read from its EXTRA_INTENT.
            val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(text.endsWith("?id=" + activity.packageName))
            // The user picks a share target: the chooser fires its callback.
            chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!
                .sendIntent(activity, 0, Intent(), null, null)
            // Idling runs whatever sendIntent posted, so the count is settled before the next
            // round asserts it.
            ShadowLooper.idleMainLooper()
        }
        assertEquals(1, unlocked)
        assertEquals(activity.getString(R.string.action_invite_success),
            dialog.findViewById<TextView>(R.id.btnInvite).text.toString())
    }
}
