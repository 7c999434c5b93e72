/*
 * Builds the victory chest card and hosts it in a full-screen overlay window above the game. The
 * companion inflates the card and puts one shared one-shot guard over its three buttons. It also
 * schedules the chest's auto-open and, once the chest reports its item revealed, fills in rarity,
 * name and hint and animates the button row in. The instance side adds that view through the
 * WindowManager and wraps the callbacks so the window is removed before the caller's onDone or
 * onNext runs. overlayView is the only state, non-null exactly while a card is attached, and that
 * is what blocks a second show.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.OverlayPermissionChecker
import java.util.function.Consumer

/**
 * Shows the victory / reward chest card ([ShooterRewardView]) in an overlay
 * window above the game.
 *
 * One overlay at a time: [show] does nothing while a card is already showing.
 * [dismiss] tears it down.
 */
class VictoryOverlay(context: Context) {

    private val appContext = context
    /**
     * The same manager adds the view in show and removes it in dismiss.
     */
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Set only after addView succeeds and cleared at the start of dismiss; isShowing reads nothing
     * else.
     */
    private var overlayView: View? = null

    val isShowing: Boolean get() = overlayView != null

    companion object Factory {
        /** Auto-open the chest if the player hasn't tapped it by then. */
        private const val DISMISS_DELAY_MS = 4000L

        /** Victory view with an optional "next" action on the keep button. */
        @JvmStatic
        @JvmOverloads
        fun createVictoryView(
            context: Context,
            reward: RewardCatalog.Reward?,
            onDone: Consumer<Boolean>,
            onNext: Runnable? = null
        ): View = inflateVictoryView(
            context, reward,
            onNext = onNext?.let { r -> { r.run() } },
            onDone = { send -> onDone.accept(send) }
        )

        // The victory modal does not depend on how it is shown: the overlay
        // below and any other host use this same view and flow.

        /** Inflate the victory view from XML, bind its texts and wire the chest and buttons. */
        fun inflateVictoryView(
            context: Context,
            reward: RewardCatalog.Reward?,
            titleText: CharSequence? = null,
            subtitleText: CharSequence? = null,
            hintText: CharSequence? = null,
            onNext: (() -> Unit)? = null,
            onDone: (Boolean) -> Unit
        ): View {
            val inflater = LayoutInflater.from(context)
            // Inflated with a null parent, so the root's own layout_ attributes are not applied;
            // the window params or the host container decide its size.
            val root = inflater.inflate(R.layout.view_shooter_victory, null)
            root.setOnClickListener { }   // eat background taps

            val title = root.findViewById<TextView>(R.id.tvVictoryTitle)
            val tvSub = root.findViewById<TextView>(R.id.tvVictorySubtitle)
            // The mystery chest under the title. Tap to open and the hidden item slides out.
            val rewardView = root.findViewById<ShooterRewardView>(R.id.rewardView)
            val tvRarity = root.findViewById<TextView>(R.id.tvVictoryRarity)
            val tvName = root.findViewById<TextView>(R.id.tvVictoryName)
            val tvHint = root.findViewById<TextView>(R.id.tvVictoryHint)
            val buttons = root.findViewById<View>(R.id.layoutVictoryButtons)
            val btnEquip = root.findViewById<TextView>(R.id.btnVictoryEquip)
            // The names differ from the ids: btnDecline is the btnVictoryCollect view and reports
            // onDone(false), while btnCollect is btnVictoryKeep and triggers onNext.
            val btnDecline = root.findViewById<TextView>(R.id.btnVictoryCollect)
            val btnCollect = root.findViewById<TextView>(R.id.btnVictoryKeep)

            // The Keep button is shown only when all three hold: a next action was given, a reward
            // exists and it is timed. For example, a timed reward shown with onNext null gets no
            // Keep button.
            val timedReward = onNext != null && reward != null && reward.isTimed
            // The subtitle takes the last level from RewardCatalog and formats both stage and
            // stage + 1, so with stage 7 the arguments are 7 and 8. Passing subtitleText skips
            // this lookup entirely.
            val stage = RewardCatalog.getLastLevel()
            // Without titleText the title keeps whatever text the layout gives it.
            if (titleText != null) title.text = titleText
            tvSub.text = subtitleText ?: context.getString(
                if (LevelTable.isBonusLevel(stage)) R.string.shooter_victory_boss_subtitle
                else R.string.shooter_victory_subtitle,
                stage, stage + 1
            )

            // Victory pop: the title bounces in big.
            title.scaleX = 0.3f; title.scaleY = 0.3f; title.alpha = 0f
            // The title starts at 0.3 scale and fully transparent, and the overshoot of 2.5
            // carries it past full size before it settles at 1.
            title.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(550).setInterpolator(OvershootInterpolator(2.5f)).start()

            // Three actions, one shared one-shot guard, so tapping any button twice is a no-op.
            // Equip/Collect report onDone(send); Keep fires onNext.
            var consumed = false
            fun notifyOnce(send: Boolean) {
                if (consumed) return
                consumed = true
                onDone(send)
            }
            btnEquip.setOnClickListener { notifyOnce(true) }
            btnDecline.setOnClickListener { notifyOnce(false) }
            btnCollect.setOnClickListener {
                // Keep sets the same flag as Equip and Collect, so after Keep neither of them can
                // report onDone, and the reverse also holds.
                if (!consumed) {
                    consumed = true
                    onNext?.invoke()
                }
            }

            // Chest present → tap it to open; otherwise the trophy celebrates
            // and there's nothing to collect.
            if (reward != null) {
                rewardView.setReward(reward)
                tvHint.setText(R.string.shooter_victory_tap_open)

                // Auto-open after DISMISS_DELAY_MS if the player never taps.
                val autoOpen = Runnable { openReward(rewardView) }
                // The timer is posted on the chest view itself, so onRewardOpened can cancel it
                // with removeCallbacks on that same view. With no tap, the chest opens 4000 ms
                // after inflation.
                rewardView.postDelayed(autoOpen, DISMISS_DELAY_MS)

                // When the chest reports onOpen, the pending auto-open is cancelled and the hint
                // fades out.
                rewardView.onOpen = {
                    onRewardOpened(rewardView, autoOpen, tvHint)
                }
                rewardView.onRevealed = {
                    // Reward revealed → rarity/name, then hint, then the button row.
                    revealRewardText(
                        reward, tvRarity, tvName, context, tvHint, hintText,
                        buttons, timedReward, btnCollect
                    )
                }
            } else {
                // With no reward there is no chest to open, so no timer is posted and the row
                // animates in at once. Equip is hidden, and btnDecline becomes a continue button
                // that still reports onDone(false).
                rewardView.showTrophy()
                tvHint.setText(R.string.shooter_victory_all_owned)
                btnEquip.visibility = View.GONE
                btnDecline.setText(R.string.shooter_victory_continue)
                animateIn(buttons, timedReward, btnCollect)
            }

            // The caller attaches the returned view; nothing here adds it to a window.
            return root
        }

        private fun openReward(rewardView: ShooterRewardView) = rewardView.openCrate()

        private fun onRewardOpened(
            rewardView: ShooterRewardView,
            autoOpen: Runnable,
            tvHint: TextView
        ) {
            // Only the same Runnable instance that was posted is cancelled by this, which is why
            // autoOpen is passed in rather than rebuilt.
            rewardView.removeCallbacks(autoOpen)
            // Hide the tap hint while the reward reveals; it comes back after.
            tvHint.animate().alpha(0f).setDuration(200).start()
        }

        /** Rarity colour + item name + hint, then the button row. */
        private fun revealRewardText(
            reward: RewardCatalog.Reward,
            tvRarity: TextView,
            tvName: TextView,
            context: Context,
            tvHint: TextView,
            hintText: CharSequence?,
            buttons: View,
            timedReward: Boolean,
            btnCollect: TextView
        ) {
            // One colour per rarity feeds both the text colour and its shadow.
            val color = RewardCatalog.getRarityColor(reward.rarity)
            tvRarity.setText(RewardCatalog.getRarityNameRes(reward.rarity))
            tvRarity.setTextColor(color)
            // Glow in the rarity colour.
            tvRarity.setShadowLayer(16f, 0f, 0f, color)
            // The name view is given reward.iconRes as its text resource id.
            tvName.setText(reward.iconRes)

            listOf(tvRarity, tvName).forEachIndexed { i, v ->
                v.visibility = View.VISIBLE
                v.alpha = 0f
                v.scaleX = 0.6f; v.scaleY = 0.6f
                // The entries are staggered: rarity starts at 150 ms and the name at 270 ms (i *
                // 120 + 150), each lasting 400 ms.
                v.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(i * 120L + 150L)
                    .setDuration(400L).setInterpolator(OvershootInterpolator(2f)).start()
            }
            // Hint: trial length (or unlocked forever), then the levels to the next legendary.
            val levels = RewardCatalog.levelStep
            // Timed rewards show a trial length from trialHours(rarity), and all others show the
            // unlocked-forever line.
            val msg = if (reward.isTimed)
                context.getString(R.string.shooter_reward_trial, RewardCatalog.getTrialHours(reward.rarity))
            else
                context.getString(R.string.shooter_victory_unlocked_forever)
            // Pluralized via getQuantityString so each language gets the right plural form.
            val retry: CharSequence = if (hintText == null) context.resources.getQuantityString(
                R.plurals.shooter_victory_legendary_in, levels, levels
            ) else hintText
            // The hint was faded to 0 in onRewardOpened, and here it fades back in after 400 ms
            // with both lines joined by a newline.
            tvHint.text = "$msg\n$retry"
            tvHint.animate().alpha(1f).setStartDelay(400L).setDuration(300L).start()
            animateIn(buttons, timedReward, btnCollect)
        }

        private fun animateIn(
            buttons: View,
            timedReward: Boolean,
            btnCollect: TextView
        ) {
            // The row starts 40 px lower and transparent, then slides up after a 350 ms delay.
            buttons.visibility = View.VISIBLE
            buttons.alpha = 0f
            buttons.translationY = 40f
            buttons.animate().alpha(1f).translationY(0f).setStartDelay(350L)
                .setDuration(350L).start()

            // The Keep button is animated on its own, 150 ms after the row and only when
            // timedReward is true; otherwise its visibility is left as the layout set it.
            if (timedReward) {
                btnCollect.visibility = View.VISIBLE
                btnCollect.alpha = 0f; btnCollect.translationY = 40f
                btnCollect.animate().alpha(1f).translationY(0f).setStartDelay(500L)
                    .setDuration(350L).start()
            }
        }
    }

    /** Show the victory reward inside the interactive chest, with an optional "next" action. */
    @JvmOverloads
    fun show(reward: RewardCatalog.Reward?, onDone: Consumer<Boolean>, onNext: Runnable? = null) {
        // A second show while a card is attached is ignored, and its callbacks are never called.
        if (isShowing) return                       // already showing
        // When the overlay check fails nothing is shown, and onDone and onNext are never invoked.
        if (!OverlayPermissionChecker.canDrawOverlays(appContext)) return

        // The callbacks are wrapped so the window is removed before the caller's action runs; a
        // caller that shows another card from inside the callback therefore sees isShowing as
        // false.
        val root = inflateVictoryView(
            appContext, reward,
            onNext = onNext?.let { r -> { dismissThen(r) } },
            onDone = { value -> dismissAndNotify(onDone, value) }
        )

        // TYPE_APPLICATION_OVERLAY is the overlay window type on Android O and later, and older
        // versions use TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE

        // The window is full screen so the whole card view receives taps, and FLAG_NOT_FOCUSABLE
        // keeps key input going to the window behind.
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            type,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.CENTER }

        // overlayView is set only after addView returns, so a failed add leaves isShowing false
        // and a later show can try again.
        try {
            windowManager.addView(root, params)
            overlayView = root
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun dismiss() {
        overlayView?.let {
            overlayView = null                       // clear first → guards re-entrancy
            try {
                windowManager.removeView(it)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    private fun dismissThen(onDone: Runnable) {
        // Dismiss comes first so the callback runs with no card attached.
        dismiss()
        onDone.run()
    }

    private fun dismissAndNotify(onDone: Consumer<Boolean>, value: Boolean) {
        // Same order as dismissThen: the window is removed before onDone receives the choice.
        dismiss()
        onDone.accept(value)
    }
}
