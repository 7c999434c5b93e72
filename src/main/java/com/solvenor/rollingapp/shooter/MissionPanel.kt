/*
 * Builds and refreshes the daily missions panel from ShooterMissionManager state. refresh()
 * rebuilds one inflated row per mission, the seven streak markers, and the chest button's label,
 * enabled state and entry animation. A type 3 mission row can equip its ship directly: equipShip
 * writes the ship into AppSettings, resets the game, calls onShipEquipped and then runs refresh
 * again. Ship icons for those rows are rendered on a background thread through ShipCatalog and
 * kept in an in-memory map for the lifetime of the panel.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.AppSettings
import app.binding.ItemShooterMissionBinding
import app.binding.ShooterMissionsBinding

/**
 * Панель ежедневных заданий экрана выбора самолёта: список заданий,
 * точки серии дней и кнопка ежедневного сундука.
 */
class MissionPanel(private val binding: ShooterMissionsBinding, private val onShipEquipped: () -> Unit, private val onOpenChest: () -> Unit) {
    /**
     * Rendered icons keyed by ship id. Entries are added only inside imageView.post, so the map is
     * not touched from the worker thread. Nothing is ever evicted, so it holds one bitmap per
     * distinct mission ship shown.
     */
    private val iconCache = HashMap<String, Bitmap>()

    init {
        // The click checks canClaim again instead of relying on the enabled state set in refresh,
        // so a stale enabled button cannot reach onOpenChest.
        binding.btnOpenChest.setOnClickListener {
            if (ShooterMissionManager.canClaim) onOpenChest()
        }
    }

    /**
     * Read from the bound root view on each use rather than stored.
     */
    private val context: Context
        get() = binding.root.context

    private fun loadShipIcon(
        imageView: ImageView,
        shipId: String,
    ) {
        // The tag records the ship this view should show now. A background result is applied only
        // if the tag still matches, so a late render from an earlier request cannot overwrite a
        // newer one.
        imageView.tag = shipId
        val cached = iconCache[shipId]
        if (cached != null) {
            imageView.setImageBitmap(cached)
            return
        }
        // On a cache miss the view stays empty until the background render finishes, instead of
        // showing an earlier bitmap.
        imageView.setImageDrawable(null)
        // 36 dp converted to pixels; for example, density 2.75 gives 99 px.
        val sizePx = (36 * imageView.resources.displayMetrics.density).toInt()
        // One raw thread per cache miss. The cache is filled only after the post runs, so repeated
        // misses for the same id each start their own render.
        Thread {
            val bitmap =
                try {
                    ShipCatalog.renderShipIcon(ShipCatalog.findShipById(shipId), sizePx)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            if (bitmap != null) {
                imageView.post {
                    iconCache[shipId] = bitmap
                    if (imageView.tag == shipId) imageView.setImageBitmap(bitmap)
                }
            }
        }.start()
    }

    /**
     * Stores the ship both as the chosen ship and as the applied ship, then resets the game. The
     * toast formats the catalog entry's level field as a string resource.
     */
    private fun equipShip(shipId: String) {
        AppSettings.setShooterShip(shipId)
        AppSettings.setAppliedShooterShip(shipId)
        ShooterSettings.resetGame(context)
        Toast
            .makeText(
                context,
                context.getString(R.string.shooter_mission_equipped, context.getString(ShipCatalog.findShipById(shipId).level)),
                Toast.LENGTH_SHORT,
            ).show()
        // The callback runs before refresh. refresh then reads the new ship through
        // ShooterSettings.getShip and hides the equip button on this row.
        onShipEquipped()
        refresh()
    }

    private fun updateStreakDots() {
        val container = binding.layoutStreakDots
        container.removeAllViews()
        val streak = ShooterMissionManager.getDisplayStreak()
        // First day of the seven-day block that holds the streak. Streaks 1 to 7 give 1, and
        // streak 9 gives (8/7)*7+1 = 8. Streak 0 gives ((-1)/7)*7+1 = 1, because Kotlin integer
        // division truncates toward zero.
        val weekStart = ((streak - 1) / 7) * 7 + 1
        // Once today is claimed, the current streak day counts as reached.
        val shieldUsedToday = ShooterMissionManager.isClaimedToday
        for (i in 0 until 7) {
            val day = weekStart + i
            // Days before the streak day are always reached. The streak day itself is reached only
            // after today's claim.
            val reached = day < streak || (day == streak && shieldUsedToday)
            // Reached days get one marker and the unclaimed current day gets another. Otherwise
            // the seventh slot of the block gets its own marker, and the remaining slots get a
            // dot.
            val text =
                when {
                    reached -> "\uD83D\uDD25"
                    day == streak -> "\uD83C\uDF81"
                    i == 6 -> "\uD83D\uDC51"
                    else -> "\u2022"
                }
            container.addView(
                TextView(context).apply {
                    this.text = text
                    // Only the current unclaimed day is drawn larger.
                    textSize = if (day == streak && !shieldUsedToday) 20f else 16f
                    setTextColor(0xCCFFFFFF.toInt())
                    gravity = android.view.Gravity.CENTER
                    alpha = if (reached || day == streak) 1f else 0.7f
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
            )
        }
    }

    /**
     * Rebuilds the whole panel on each call: earlier rows and dots are removed, so listeners and
     * views do not pile up. progress is indexed in step with missions and needs at least as many
     * entries.
     */
    fun refresh() {
        val missions = ShooterMissionManager.missions
        val progress = ShooterMissionManager.progress
        val streak = ShooterMissionManager.currentStreak

        binding.tvMissionStreak.apply {
            // Hidden at streak 0, but the plural text is still set.
            visibility = if (streak > 0) View.VISIBLE else View.GONE
            text = this@MissionPanel.context.resources.getQuantityString(R.plurals.shooter_missions_streak, streak, streak)
        }

        val container = binding.layoutMissions
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Compared with each type 3 mission's param to hide the equip button once that ship is in
        // use.
        val equippedShip = ShooterSettings.getShip(false).id
        missions.forEachIndexed { index, mission ->
            val itemBinding = ItemShooterMissionBinding.inflate(inflater, container, true)
            // A mission is done once its progress reaches or passes target. For example, 5 of 5
            // counts as done.
            val done = progress[index] >= mission.target
            itemBinding.tvMissionCheck.text = if (done) "\u2705" else "\u2b1c"
            itemBinding.tvMissionTitle.text = mission.describe(context)
            itemBinding.tvMissionTitle.alpha = if (done) 0.6f else 1f

            itemBinding.pbMission.max = mission.target
            itemBinding.pbMission.progress = progress[index]
            itemBinding.tvMissionCount.text = "${progress[index]}/${mission.target}"

            // тип 3 — задание с самолётом
            val showEquip = mission.type == 3 && !done && mission.param != equippedShip
            itemBinding.btnMissionEquip.visibility = if (showEquip) View.VISIBLE else View.GONE
            // The listener is attached even when the button is hidden. A null param turns the
            // click into a no-op.
            itemBinding.btnMissionEquip.setOnClickListener { mission.param?.let { equipShip(it) } }

            val showShip = mission.type == 3 && mission.param != null
            itemBinding.imgMissionShip.visibility = if (showShip) View.VISIBLE else View.GONE
            // The non-null assertion is backed by the param check in showShip.
            if (showShip) loadShipIcon(itemBinding.imgMissionShip, mission.param!!)

            // тип 2 — задание на нову: показываем заряженную кнопку и подсказку
            val showNova = mission.type == 2
            itemBinding.btnMissionNova.visibility = if (showNova) View.VISIBLE else View.GONE
            if (showNova) itemBinding.btnMissionNova.setCharge(1f)
            itemBinding.tvMissionHint.visibility = if (showNova && !done) View.VISIBLE else View.GONE
            if (showNova) itemBinding.tvMissionHint.setText(R.string.shooter_mission_nova_hint)
        }
        updateStreakDots()

        // сундук: текущий день серии и редкость награды за него
        val displayStreak = ShooterMissionManager.getDisplayStreak()
        // The same display streak drives the hint text, the reward tier and the streak dots, so
        // all three agree.
        val dayTier = ShooterMissionManager.getRewardTier(displayStreak)
        binding.tvChestHint.text =
            context.getString(
                R.string.shooter_missions_chest_hint,
                displayStreak,
                context.getString(RewardCatalog.getRarityNameRes(dayTier)),
            )
        val chestButton = binding.btnOpenChest
        // isClaimedToday is tested before canClaim, so a claimed day always shows the claimed
        // label.
        when {
            ShooterMissionManager.isClaimedToday -> {
                chestButton.isEnabled = false
                chestButton.setText(R.string.shooter_missions_claimed)
            }

            ShooterMissionManager.canClaim -> {
                chestButton.isEnabled = true
                chestButton.setText(R.string.shooter_missions_open_chest)
                // мягкое появление кнопки (один овершут)
                chestButton.animate().cancel()
                chestButton.scaleX = 0.92f
                chestButton.scaleY = 0.92f
                chestButton.animate().scaleX(1f).scaleY(1f).setDuration(450).setInterpolator(OvershootInterpolator(3f)).start()
            }

            else -> {
                chestButton.isEnabled = false
                // The locked label adds completed over total; for example, 2 of 3 missions gives "
                // (2/3)".
                chestButton.text =
                    context.getString(R.string.shooter_missions_locked) +
                    " (${ShooterMissionManager.completedCount}/${missions.size})"
            }
        }
    }
}
