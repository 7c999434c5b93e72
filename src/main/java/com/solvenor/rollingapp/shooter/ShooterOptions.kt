/*
 * Builds and drives the shooter game's options panel: four sliders, two radio groups, four sprite
 * pickers and a row of controller-skin previews, all bound through one view binding. Every control
 * reads its starting value from ShooterSettings in loadSettings and writes back through
 * saveSetting. Changes that touch gameplay call resetGame, while controller changes call
 * SnakeControllerOverlay.sendControllerChange. Choices gated behind premium go through
 * requestPremium with a callback that applies them later. The host hears about every change
 * through onChanged.
 */
package com.solvenor.rollingapp.shooter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.ShooterOptionsBinding
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.SeekBarTooltip
import com.solvenor.rollingapp.snake.SnakeAnalytics
import com.solvenor.rollingapp.snake.SnakeControllerOverlay
import com.solvenor.rollingapp.snake.SnakeControllerSkin
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.snake.SnakeDpadView
import com.solvenor.rollingapp.snake.SnakeJoystickView
import com.solvenor.rollingapp.snake.SnakeUnlocker
import com.solvenor.rollingapp.utils.AppSettings

/**
 * isPro is read again on each check, so a purchase made in between takes effect without rebuilding
 * this object; requestPremium runs its callback only when the host decides to.
 */
class ShooterOptions(
    private val context: Context,
    private val binding: ShooterOptionsBinding,
    private val isPro: () -> Boolean,
    private val requestPremium: (() -> Unit) -> Unit,
    private val onSeeAll: (Int) -> Unit,
    private val onChanged: () -> Unit,
) {
    private companion object {
        /**
         * Maximum number of ships shown in the ship picker after prependSkin reorders the list.
         */
        const val skinColumns = 6
    }

    // Slider progress is offset by each setting's minimum value.
    val shipSize: Int
        get() = binding.seekBarShooterShipSize.progress + 50

    /**
     * The fire-rate slider max is 9, so this ranges from 1 to 10.
     */
    val fireRate: Int
        get() = binding.seekBarShooterFireRate.progress + 1

    /**
     * The opacity slider max is 80, so this ranges from 20 to 100.
     */
    val opacity: Int
        get() = binding.seekBarShooterOpacity.progress + 20

    /**
     * The controller-size slider max is 80, so this ranges from 70 to 150; ship size, with max
     * 100, ranges from 50 to 150.
     */
    val controllerSize: Int
        get() = binding.seekBarShooterControllerSize.progress + 70

    /**
     * Mutable copy of the catalog, reordered by prependSkin so the current ship comes first.
     */
    private val skinList = ShipCatalog.ships.toMutableList()

    /**
     * selectedKey is a lambda, so each refresh reads the current choice from ShooterSettings and
     * never caches it; the three adapters below follow the same pattern.
     */
    private val skinAdapter = ShooterOptionAdapter(
        false,
        isPro = isPro,
        selectedKey = { getDefaultSkin() },
        onClick = { option -> onSkinOption(option) }
    )

    private val bulletAdapter = ShooterOptionAdapter(
        false,
        isPro = isPro,
        selectedKey = { getDefaultBullet() },
        onClick = { option -> onBulletOption(option) }
    )

    private val effectAdapter = ShooterOptionAdapter(
        false,
        isPro = isPro,
        selectedKey = { getDefaultEffect() },
        onClick = { option -> onEffectOption(option) }
    )

    private val flameAdapter = ShooterOptionAdapter(
        false,
        isPro = isPro,
        selectedKey = { getDefaultFlame() },
        onClick = { option -> onFlameOption(option) }
    )

    /**
     * One entry per item built by buildSkinList, kept so updateSkinViews can restyle items without
     * rebuilding them.
     */
    private val skinViews = mutableListOf<SkinViews>()

    private class SkinViews(
        val skin: SnakeControllerSkin,
        val frame: View,
        val dpad: SnakeDpadView,
        val joystick: SnakeJoystickView,
        val proBadge: View,
        val giftBadge: View
    )

    /**
     * Each slider has its own tooltip, shown by updateTooltip and hidden together by
     * releaseSliders.
     */
    private val shipSizeBar = SeekBarTooltip(binding.seekBarShooterShipSize)
    private val opacityBar = SeekBarTooltip(binding.seekBarShooterOpacity)
    private val controllerSizeBar = SeekBarTooltip(binding.seekBarShooterControllerSize)
    private val fireRateBar = SeekBarTooltip(binding.seekBarShooterFireRate)

    init {
        binding.rvShooterShips.adapter = skinAdapter
        binding.rvShooterBullets.adapter = bulletAdapter
        binding.rvShooterFlames.adapter = flameAdapter
        binding.rvShooterEffects.adapter = effectAdapter

        // Ships are not set here: loadSettings at the end of init fills the ship adapter through
        // prependSkin.
        bulletAdapter.setItems(ShooterOptionAdapter.getBulletOptions())
        flameAdapter.setItems(ShooterOptionAdapter.getFlameOptions())
        effectAdapter.setItems(ShooterOptionAdapter.getEffectOptions())

        // Each see-all button forwards a fixed index through a handler to onSeeAll; the host maps
        // the index to a page.
        binding.btnSeeAllShips.setOnClickListener {
            onSkinsTabClick(it)
        }

        binding.btnSeeAllBullets.setOnClickListener {
            onShipTabClick(it)
        }

        binding.btnSeeAllFlames.setOnClickListener {
            onEffectsTabClick(it)
        }

        binding.btnSeeAllEffects.setOnClickListener {
            onBulletsTabClick(it)
        }

        binding.btnSeeAllShooterSkins.setOnClickListener {
            onFlamesTabClick(it)
        }

        // Slider ranges start at zero, so each max equals the setting's span, and the getters
        // above add the minimum back.
        binding.seekBarShooterShipSize.max = 100
        binding.seekBarShooterOpacity.max = 80
        binding.seekBarShooterControllerSize.max = 80
        binding.seekBarShooterFireRate.max = 9

        // A single listener serves all four sliders and tells them apart by reference.
        val listener = object : SeekBar.OnSeekBarChangeListener {
            // Labels update on every change, including programmatic ones from loadSettings and
            // setShipSize, but the tooltip only appears while the user drags.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateSliderLabels()
                if (fromUser) {
                    updateTooltip(seekBar)
                }
                onChanged()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                updateTooltip(seekBar)
            }

            // Saving waits until the drag ends, so a drag costs at most one write and one reset,
            // and nothing is written when the value is unchanged.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                releaseSliders()
                if (seekBar == binding.seekBarShooterShipSize) {
                    if (ShooterSettings.getShipSize() != shipSize) {
                        ShooterSettings.saveSetting("key_shooter_ship_size", shipSize)
                        ShooterSettings.resetGame(context)
                    }
                } else if (seekBar == binding.seekBarShooterFireRate) {
                    if (ShooterSettings.getFireRate() != fireRate) {
                        ShooterSettings.saveSetting("key_shooter_fire_per_second", fireRate)
                        ShooterSettings.resetGame(context)
                    }
                } else if (seekBar == binding.seekBarShooterControllerSize) {
                    if (ShooterSettings.getControllerSize() != controllerSize) {
                        ShooterSettings.saveSetting("key_shooter_controller_size", controllerSize)
                        SnakeControllerOverlay.sendControllerChange(context)
                    }
                } else if (ShooterSettings.getControllerOpacity() != opacity) {
                    ShooterSettings.saveSetting("key_shooter_controller_opacity", opacity)
                    SnakeControllerOverlay.sendControllerChange(context)
                }
                onChanged()
            }
        }

        binding.seekBarShooterShipSize.setOnSeekBarChangeListener(listener)
        binding.seekBarShooterOpacity.setOnSeekBarChangeListener(listener)
        binding.seekBarShooterControllerSize.setOnSeekBarChangeListener(listener)
        binding.seekBarShooterFireRate.setOnSeekBarChangeListener(listener)

        // Runs last so the listeners are in place; setting slider progress here can already call
        // onChanged during construction.
        loadSettings()
    }

    /**
     * Opacity also uses the size text format.
     */
    private fun updateTooltip(seekBar: SeekBar) {
        when (seekBar) {
            binding.seekBarShooterShipSize -> shipSizeBar.showText(getSizeText(shipSize))
            binding.seekBarShooterControllerSize -> controllerSizeBar.showText(getSizeText(controllerSize))
            binding.seekBarShooterFireRate -> fireRateBar.showText(getFireRateText(fireRate))
            else -> opacityBar.showText(getSizeText(opacity))
        }
    }

    fun releaseSliders() {
        shipSizeBar.hide()
        opacityBar.hide()
        controllerSizeBar.hide()
        fireRateBar.hide()
    }

    /**
     * Clearing the layout and skinViews first keeps repeated loadSettings calls from leaving
     * duplicate items.
     */
    private fun buildSkinList() {
        val density = context.resources.displayMetrics.density
        val layout = binding.layoutShooterSkinList
        layout.removeAllViews()
        skinViews.clear()
        SnakeControls.skins.forEach { skin ->
            val frame = FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(dpToPx(density, 72), dpToPx(density, 72))
                setPadding(dpToPx(density, 4), dpToPx(density, 4), dpToPx(density, 4), dpToPx(density, 4))
            }
            // Both a dpad and a joystick preview are stacked in each frame; updateSkinViews shows
            // only the one that matches the control style.
            val dpad = SnakeDpadView(context).apply {
                this.skin = skin
                interactive = false
            }
            val joystick = SnakeJoystickView(context).apply {
                this.skin = skin
                interactive = false
            }
            frame.addView(dpad, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            frame.addView(joystick, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val proBadge = ImageView(context).apply {
                setImageResource(R.drawable.ic_pro)
            }
            frame.addView(
                proBadge,
                FrameLayout.LayoutParams(
                    dpToPx(density, 18),
                    dpToPx(density, 18),
                    Gravity.TOP or Gravity.END
                )
            )
            val giftBadge = ImageView(context).apply {
                setImageResource(R.drawable.ic_gift)
            }
            frame.addView(
                giftBadge,
                FrameLayout.LayoutParams(
                    dpToPx(density, 22),
                    dpToPx(density, 22),
                    Gravity.TOP or Gravity.END
                )
            )
            val label = TextView(context).apply {
                setText(skin.nameRes)
                textSize = 12.0f
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.new_setting_switch_text))
            }
            val item = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dpToPx(density, 4), 0, dpToPx(density, 4), 0)
                addView(frame)
                addView(label, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                setOnClickListener {
                    onSkinItemClick(skin, it)
                }
            }
            layout.addView(item)
            skinViews.add(
                SkinViews(
                    skin = skin,
                    frame = frame,
                    dpad = dpad,
                    joystick = joystick,
                    proBadge = proBadge,
                    giftBadge = giftBadge
                )
            )
        }
        updateSkinViews()
    }

    private fun onSkinItemClick(skin: SnakeControllerSkin, view: View) {
        onSkinSelected(skin)
    }

    /**
     * Truncates toward zero: at density 2.75, 72 dp becomes 198 px and 4 dp becomes 11 px.
     */
    private fun dpToPx(density: Float, dp: Int): Int {
        return (dp * density).toInt()
    }

    /**
     * Reloads every control from ShooterSettings. The radio listeners are detached first, so the
     * check calls below do not count as user changes that save a setting or reset the game. They
     * are attached again at the end.
     */
    fun loadSettings() {
        binding.radioShooterMoveSpeed.setOnCheckedChangeListener(null)
        binding.radioShooterControlStyle.setOnCheckedChangeListener(null)
        val ship = ShooterSettings.getShip()
        // Moves the saved ship to the front of the picker.
        prependSkin(ship)
        binding.seekBarShooterShipSize.progress = ShooterSettings.getShipSize() - 50
        binding.seekBarShooterOpacity.progress = ShooterSettings.getControllerOpacity() - 20
        binding.seekBarShooterControllerSize.progress = ShooterSettings.getControllerSize() - 70
        binding.seekBarShooterFireRate.progress = ShooterSettings.getFireRate() - 1
        // 0 maps to slow and 2 to fast; any other stored value shows normal.
        binding.radioShooterMoveSpeed.check(
            when (ShooterSettings.getMoveSpeed()) {
                0 -> R.id.radioShooterMoveSlow
                2 -> R.id.radioShooterMoveFast
                else -> R.id.radioShooterMoveNormal
            }
        )
        // Only 1 selects joystick; any other stored value shows the arrow style.
        binding.radioShooterControlStyle.check(
            if (ShooterSettings.getControlStyle() == 1) R.id.radioShooterJoystick else R.id.radioShooterArrow
        )
        updateSliderLabels()
        bulletAdapter.refresh()
        flameAdapter.refresh()
        effectAdapter.refresh()
        buildSkinList()
        binding.radioShooterMoveSpeed.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            onMoveSpeedChanged(checkedId)
        }
        binding.radioShooterControlStyle.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            onControlStyleChanged(checkedId)
        }
    }

    /**
     * If the option is flagged by isFlipped and the user is not pro, the choice is applied only
     * from the requestPremium callback. Otherwise it is applied at once. The effect, flame and
     * skin handlers below follow the same pattern.
     */
    private fun onBulletOption(option: ShooterSpriteFrame) {
        val key = option.key.toInt()
        if (option.isFlipped && !isPro()) {
            requestPremium {
                applyDefaultBullet(key)
            }
        } else {
            selectBullet(key)
        }
    }

    private fun applyDefaultBullet(key: Int) {
        selectBullet(key)
    }

    private fun onEffectOption(option: ShooterSpriteFrame) {
        val key = option.key.toInt()
        if (option.isFlipped && !isPro()) {
            requestPremium {
                applyDefaultEffect(key)
            }
        } else {
            selectEffect(key)
        }
    }

    private fun applyDefaultEffect(key: Int) {
        selectEffect(key)
    }

    private fun onFlameOption(option: ShooterSpriteFrame) {
        val key = option.key.toInt()
        if (option.isFlipped && !isPro()) {
            requestPremium {
                applyDefaultFlame(key)
            }
        } else {
            selectFlame(key)
        }
    }

    private fun applyDefaultFlame(key: Int) {
        selectFlame(key)
    }

    private fun onSkinOption(option: ShooterSpriteFrame) {
        // The option key is a ship id here, while the bullet, effect and flame keys are parsed as
        // Int.
        val ship = ShipCatalog.findShipById(option.key)
        if (option.isFlipped && !isPro()) {
            requestPremium {
                selectSkinAfterPurchase(ship)
            }
        } else {
            selectSkin(ship)
        }
    }

    private fun onSkinsTabClick(view: View) {
        onSeeAll(0)
    }

    private fun onShipTabClick(view: View) {
        onSeeAll(1)
    }

    private fun onBulletsTabClick(view: View) {
        onSeeAll(2)
    }

    private fun onEffectsTabClick(view: View) {
        onSeeAll(3)
    }

    private fun onFlamesTabClick(view: View) {
        onSeeAll(4)
    }

    private fun getDefaultBullet(): String {
        return ShooterSettings.getBulletType().toString()
    }

    private fun getDefaultEffect(): String {
        return ShooterSettings.getEffectType().toString()
    }

    private fun getDefaultFlame(): String {
        return ShooterSettings.getFlameType().toString()
    }

    private fun getDefaultSkin(): String {
        return ShooterSettings.getShip().id
    }
    private fun getFireRateText(value: Int): String {
        return context.getString(R.string.shooter_fire_rate_value, value)
    }

    private fun getSizeText(value: Int): String {
        return context.getString(R.string.snake_head_size_value, value)
    }

    /**
     * Removes any entry with the same id before inserting, so the ship appears once. For example,
     * picking E from A..G gives E,A,B,C,D,F,G, and the picker shows the first six, E through F.
     */
    private fun prependSkin(ship: Ship) {
        skinList.removeAll { it.id == ship.id }
        skinList.add(0, ship)
        skinAdapter.setItems(ShooterOptionAdapter.createShipOptions(skinList.take(skinColumns)))
        binding.rvShooterShips.scrollToPosition(0)
    }

    /**
     * Each sprite selection saves its index, resets the game, then refreshes its own adapter so
     * the highlight follows the new value.
     */
    private fun selectBullet(index: Int) {
        ShooterSettings.saveSetting("key_shooter_bullet", index)
        ShooterSettings.resetGame(context)
        bulletAdapter.refresh()
        onChanged()
    }

    private fun selectEffect(index: Int) {
        ShooterSettings.saveSetting("key_shooter_effect", index)
        ShooterSettings.resetGame(context)
        effectAdapter.refresh()
        onChanged()
    }

    private fun selectFlame(index: Int) {
        ShooterSettings.saveSetting("key_shooter_flame", index)
        ShooterSettings.resetGame(context)
        flameAdapter.refresh()
        onChanged()
    }

    /**
     * Moves the chosen ship to the front of the visible ships and saves the choice through
     * markSelected rather than saveSetting.
     */
    private fun selectSkin(ship: Ship) {
        ShooterSettings.markSelected(ship.id)
        ShooterSettings.resetGame(context)
        prependSkin(ship)
        onChanged()
    }

    private fun selectSkinAfterPurchase(ship: Ship) {
        selectSkin(ship)
    }

    /**
     * A pro user always applies the skin directly. For other users, a locked skin goes through
     * requestPremium. A skin for which isUnlocked is true goes through the unlock dialog instead.
     */
    private fun onSkinSelected(skin: SnakeControllerSkin) {
        when {
            skin.isLocked && !isPro() -> requestPremium {
                applyPendingSkin(skin)
            }

            !isPro() && skin.isUnlocked -> {
                // The dialog needs an Activity, so with any other context the tap is ignored.
                val activity = context as? Activity ?: return
                SnakeUnlocker.showUnlockDialog(activity, skin.rank, "snake_skin") {
                    applyUnlockedSkin(skin)
                }
            }

            else -> applySkin(skin)
        }
    }

    private fun applyPendingSkin(skin: SnakeControllerSkin) {
        applySkin(skin)
    }

    private fun applyUnlockedSkin(skin: SnakeControllerSkin) {
        applySkin(skin)
    }

    /**
     * The skin is stored in AppSettings, not ShooterSettings, and the overlay is told to redraw.
     */
    private fun applySkin(skin: SnakeControllerSkin) {
        SnakeAnalytics.logController(context, skin)
        AppSettings.setSnakeControllerSkin(skin.id)
        SnakeControllerOverlay.sendControllerChange(context)
        updateSkinViews()
        onChanged()
    }

    /**
     * Restyles items from current state: the control style picks dpad or joystick, premium status
     * sets the two badges, and the selected skin gets a 2 dp stroke over the fill.
     */
    private fun updateSkinViews() {
        val selected = SnakeControls.selectedSkin
        val joystick = ShooterSettings.getControlStyle() == 1
        val premium = isPro()
        skinViews.forEach { item ->
            item.dpad.visibility = if (joystick) View.GONE else View.VISIBLE
            item.joystick.visibility = if (joystick) View.VISIBLE else View.GONE
            item.proBadge.visibility = if (item.skin.isLocked && !premium) View.VISIBLE else View.GONE
            item.giftBadge.visibility = if (!premium && item.skin.isUnlocked) View.VISIBLE else View.GONE
            item.frame.background = GradientDrawable().apply {
                cornerRadius = 14.0f * context.resources.displayMetrics.density
                setColor(0x14000000)
                if (item.skin.id == selected.id) {
                    setStroke(
                        (2 * context.resources.displayMetrics.density).toInt(),
                        ContextCompat.getColor(context, R.color.new_setting_track_tint)
                    )
                }
            }
        }
    }

    /**
     * Updates the controller overlay and skin previews without resetting the game.
     */
    private fun refreshAfterSkinChange() {
        SnakeControllerOverlay.sendControllerChange(context)
        updateSkinViews()
        onChanged()
    }

    /**
     * Stores 0, 1 or 2; an unknown id counts as normal.
     */
    private fun onMoveSpeedChanged(checkedId: Int) {
        val speed = when (checkedId) {
            R.id.radioShooterMoveFast -> 2
            R.id.radioShooterMoveSlow -> 0
            else -> 1
        }
        ShooterSettings.saveSetting("key_shooter_move_speed", speed)
        ShooterSettings.resetGame(context)
        onChanged()
    }

    private fun onControlStyleChanged(checkedId: Int) {
        // Saves 2 for the arrow style, and loadSettings reads any value other than 1 back as
        // arrow.
        val style = if (checkedId == R.id.radioShooterJoystick) 1 else 2
        ShooterSettings.saveSetting("key_shooter_control_style", style)
        refreshAfterSkinChange()
    }

    private fun updateSliderLabels() {
        binding.tvShooterShipSize.text = getSizeText(shipSize)
        binding.tvShooterOpacity.text = getSizeText(opacity)
        binding.tvShooterControllerSize.text = getSizeText(controllerSize)
        binding.tvShooterFireRate.text = getFireRateText(fireRate)
    }

    /**
     * Clamps to 50..150, so 170 becomes 150 and progress 100. Moving the slider still fires
     * onProgressChanged, which updates the labels and calls onChanged. The setting is saved and
     * the game reset only when save is true and the value changed.
     */
    fun setShipSize(value: Int, save: Boolean) {
        val clamped = value.coerceIn(50, 150)
        binding.seekBarShooterShipSize.progress = clamped - 50
        if (save && ShooterSettings.getShipSize() != clamped) {
            ShooterSettings.saveSetting("key_shooter_ship_size", clamped)
            ShooterSettings.resetGame(context)
        }
    }
}
