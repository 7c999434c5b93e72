/*
 * Shows an invite-friends dialog that counts shares toward unlocking one reward. Each completed
 * share reported by ShareUtils increments a counter that InviteProgressTracker stores under the
 * reward id and key. The title is then redrawn with the new count, and a count of three or more
 * calls onUnlocked. bindContent always reads the stored count, so reopening the dialog continues
 * from earlier progress. Once three invites are reached, the button shows a success text and only
 * closes the dialog.
 */
package com.solvenor.rollingapp.emoji

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import app.binding.DialogInviteFriendsBinding
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.InviteProgressTracker
import com.solvenor.rollingapp.utils.ShareUtils

class InviteDialog(
    context: Context,
    private val rewardId: Int,
    private val key: String = "emoji_icon",
    private val onUnlocked: () -> Unit
) : Dialog(context) {

    /**
     * Assigned in onCreate; bindContent and checkUnlock rely on it, so they only work after the
     * dialog has been created.
     */
    private lateinit var binding: DialogInviteFriendsBinding

    private fun checkUnlock() {
        // Skips counting when the share callback arrives after the dialog has been dismissed.
        if (!isShowing) return

        val count = InviteProgressTracker.increment(context, rewardId, key)
        bindContent()

        // 3 invites unlock the reward
        if (count >= 3) {
            // By this point bindContent has already switched the button to dismiss, so no further
            // share can start from this dialog.
            onUnlocked()
        }
    }


    private fun bindContent() {
        val count = InviteProgressTracker.getCount(context, rewardId, key)

        binding.tvTitle.text = context.getString(R.string.title_invite_friends, count)

        if (count < 3) {
            binding.btnInvite.setOnClickListener { shareInvite() }
        } else {
            binding.tvMessage.text = context.getString(R.string.msg_invite_success)
            binding.btnInvite.text = context.getString(R.string.action_invite_success)
            binding.btnInvite.setOnClickListener { dismiss() }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogInviteFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // A 16dp side margin converted to pixels, for example 48 px at density 3.0.
        val dp = 16 * context.resources.displayMetrics.density
        window?.decorView?.setPadding(dp.toInt(), 0, dp.toInt(), 0)
        bindContent()

        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvLater.setOnClickListener { dismiss() }
    }

    private fun shareInvite() {
        // The message ends with a store listing link built from this app's package name.
        val msg = context.getString(R.string.msg_invite_download_app) +
                "\nhttps://play.google.com/store/apps/details?id=${context.packageName}"
        ShareUtils.share(context, context.getString(R.string.app_name), msg) {
            checkUnlock()
        }
    }
}
