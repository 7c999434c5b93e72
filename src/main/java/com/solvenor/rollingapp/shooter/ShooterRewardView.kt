/*
 * Plays a one-shot reward animation on a custom View, driven by a draw loop that reschedules
 * itself. setReward builds the card list, starts icon loading on a shared two-thread pool and
 * enters CRATE. A tap, or openCrate, sets a flag and calls onOpen. advance, run once per onDraw
 * with the clamped frame time, then moves through OPEN, ROLL and REVEAL on timers, firing haptics
 * and onRevealed. Every draw helper shares one Paint, RectF and Path, so each helper resets
 * shader, alpha and style before returning, and showTrophy switches to a star display that advance
 * never leaves.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.solvenor.rollingapp.R
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

/**
 * Animated reward sequence:
 * CRATE (tap to open) → OPEN → ROLL (horizontal strip of reward cards easing onto the selected
 * one, tick per card) → REVEAL (shockwave, card pop, sparkles).
 * TROPHY shows a pulsing gold star instead.
 */
class ShooterRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * advance enters CRATE, OPEN, ROLL and REVEAL in that order, and REVEAL is terminal; only
     * showTrophy or the initial value selects TROPHY.
     */
    private enum class RewardPhase { CRATE, OPEN, ROLL, REVEAL, TROPHY }

    /** Invoked when the crate is tapped. */
    var onOpen: (() -> Unit)? = null

    /** Invoked when the reward is revealed. */
    var onRevealed: (() -> Unit)? = null

    /**
     * Pixels per dp; BASE_SIZE is multiplied by it so card sizes don't depend on screen density.
     */
    private val density = context.resources.displayMetrics.density
    /**
     * A single paint is used by every draw helper, and each helper assumes a FILL paint with no
     * shader and full alpha.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * These are scratch objects overwritten by each drawing step, and no value in them survives
     * from one helper to the next.
     */
    private val rect = RectF()
    private val path = Path()

    /**
     * Holds the choices from RewardCatalog.buildChoices; its identity also tells icon callbacks
     * whether they still belong to the current reward.
     */
    private var rewards: List<RewardCatalog.Reward> = emptyList()

    /** Index in [rewards] of the reward the player actually takes. */
    private var selectedIndex = 0

    /** Rarity of the selected reward — drives the reveal colours and glows. */
    private var rewardType = 0
    /**
     * Icons are indexed like rewards. An entry stays null while loading and also when loading
     * threw, so the pulsing placeholder keeps showing.
     */
    private var bitmaps: Array<Bitmap?> = emptyArray()
    /**
     * An entry is true once that index's load finished, successfully or not; advance waits only on
     * the selected index.
     */
    private var bitmapLoaded: BooleanArray = BooleanArray(0)

    /** Player has tapped the crate. */
    private var tapped = false

    /**
     * Starts as TROPHY, so a view that never receives setReward draws the star.
     */
    private var phase = RewardPhase.TROPHY
    /**
     * Seconds spent in the current phase; setPhase zeroes it and every phase timer reads it.
     */
    private var phaseElapsed = 0f
    /**
     * Uptime of the previous frame in ms, where 0 means there is none and makes the next delta 0.
     */
    private var lastFrameTime = 0L

    /**
     * Rounded roll position at the last haptic tick.
     */
    private var lastStep = 0

    private var cachedGradient: RadialGradient? = null
    /**
     * Key that drawRays packs from colour and radius to detect when cachedGradient is stale.
     */
    private var gradientKey = 0L
    private val newText: String by lazy { context.getString(R.string.shooter_reward_new) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset so the first frame after reattaching doesn't count the detached time as a step.
        lastFrameTime = 0L
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cached rays gradient bakes in a centre and radius that depend on size, so it is
        // dropped here.
        cachedGradient = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning here also skips advance and the reschedule, so animation stops until the view
        // has a size.
        if (width == 0 || height == 0) return
        val now = SystemClock.uptimeMillis()
        // Frame time in seconds, capped so a stall can't jump the animation: a 200 ms gap advances
        // only 0.05 s.
        val delta = if (lastFrameTime == 0L) 0f else min(0.05f, (now - lastFrameTime) / 1000f)
        lastFrameTime = now
        // Advancing before drawing lets this frame draw any phase that advance has just entered.
        advance(delta)

        val cx = width / 2f
        val cy = height / 2f
        when (phase) {
            RewardPhase.CRATE, RewardPhase.OPEN -> {
                // Ray alpha stays at 0.35 while closed and rises linearly during OPEN to 0.75 when
                // OPEN_DURATION is reached.
                drawRays(
                    canvas, cx, cy, ACCENT_COLOR,
                    (if (phase == RewardPhase.OPEN) phaseElapsed * 0.4f / OPEN_DURATION else 0f) + 0.35f,
                )
                drawCrate(canvas, cx, cy)
            }
            RewardPhase.ROLL -> drawRolling(canvas, cx, cy)
            RewardPhase.REVEAL -> drawReveal(canvas, cx, cy)
            RewardPhase.TROPHY -> {
                drawRays(canvas, cx, cy, ACCENT_COLOR, 0.7f)
                drawTrophy(canvas, cx, cy)
            }
        }
        // Only a shown view queues the next frame; once hidden the loop stops until something
        // invalidates it.
        if (isShown) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false outside CRATE lets touches pass through to views behind.
        if (phase != RewardPhase.CRATE) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            performClick()
            openCrate()
        }
        // Consuming ACTION_DOWN in CRATE is what delivers the later ACTION_UP here.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /** Opens the crate; does nothing outside CRATE or once the crate has been tapped. */
    fun openCrate() {
        // The tapped guard turns repeat taps during the icon wait into no-ops, so onOpen fires
        // once per reward.
        if (phase != RewardPhase.CRATE || tapped) return
        tapped = true
        onOpen?.invoke()
        invalidate()
    }

    fun setReward(reward: RewardCatalog.Reward) {
        rewards = RewardCatalog.buildChoices(reward, 16, 12)
        tapped = false
        // Matches by identity, not equals; if the reward is absent, indexOfFirst gives -1 and the
        // roll targets index 0.
        selectedIndex = rewards.indexOfFirst { it === reward }.coerceAtLeast(0)
        rewardType = reward.rarity
        // Loads still pending from an older list never write into these new arrays, because the
        // identity check below drops them.
        bitmaps = arrayOfNulls(rewards.size)
        bitmapLoaded = BooleanArray(rewards.size)
        val iconSize = (BASE_SIZE * density).toInt()
        val list = rewards
        // Load icons off the main thread, the ones nearest the selected card first.
        val order = rewards.indices.sortedBy { abs(it - selectedIndex) }
        // With selectedIndex 10 the queue is 10, 9, 11, 8, 12 and so on, since sortedBy is stable.
        for (i in order) {
            executor.execute {
                val bitmap = try {
                    // This runs on a pool thread. Any exception becomes a null bitmap, so the slot
                    // is still marked loaded.
                    list[i].getIcon(iconSize)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // Results are written on the main thread via post, the same thread onDraw reads
                // them on.
                post {
                    // Ignore results from a previous reward.
                    if (rewards !== list) return@post
                    bitmaps[i] = bitmap
                    bitmapLoaded[i] = true
                    invalidate()
                }
            }
        }
        setPhase(RewardPhase.CRATE)
    }

    fun showTrophy() {
        rewardType = 2
        // Also zeroes phaseElapsed; TROPHY has no timer and advance leaves it alone.
        setPhase(RewardPhase.TROPHY)
    }

    private fun setPhase(newPhase: RewardPhase) {
        phase = newPhase
        phaseElapsed = 0f
        invalidate()
    }

    private fun advance(dt: Float) {
        // elapsedTime drives looping effects and is never reset, while phaseElapsed drives timed
        // transitions.
        elapsedTime += dt
        phaseElapsed += dt
        when (phase) {
            RewardPhase.CRATE -> {
                // Wait for a tap and for the selected reward's icon to finish loading.
                if (tapped && (selectedIndex !in bitmapLoaded.indices || bitmapLoaded[selectedIndex])) {
                    // When the choice list is empty, the index check fails, so the crate opens on
                    // the tap alone instead of waiting forever.
                    setPhase(RewardPhase.OPEN)
                    vibrate(HapticFeedbackConstants.LONG_PRESS)
                }
            }
            RewardPhase.OPEN -> if (phaseElapsed >= OPEN_DURATION) {
                setPhase(RewardPhase.ROLL)
                // Reset so rounded position 0 at the start of ROLL fires no tick.
                lastStep = 0
            }
            RewardPhase.ROLL -> {
                // Each change in the rounded offset fires one tick. For example, offset 9.375
                // gives step 9.
                val step = floor(getRollOffset() + 0.5f).toInt()
                if (step != lastStep) {
                    lastStep = step
                    vibrate(HapticFeedbackConstants.CLOCK_TICK)
                }
                // At ROLL_DURATION getRollOffset has settled exactly on selectedIndex, so the
                // reveal matches the centred card.
                if (phaseElapsed >= ROLL_DURATION) {
                    setPhase(RewardPhase.REVEAL)
                    // CONFIRM exists only from API 30, so older devices fall back to LONG_PRESS.
                    vibrate(
                        if (Build.VERSION.SDK_INT >= 30) HapticFeedbackConstants.CONFIRM
                        else HapticFeedbackConstants.LONG_PRESS,
                    )
                    // Called once, on the main thread from inside onDraw, after the phase switch.
                    onRevealed?.invoke()
                }
            }
            else -> Unit
        }
    }

    private fun getRollOffset(): Float {
        val t = min(1f, phaseElapsed / ROLL_DURATION)
        // Quartic ease-out: for selectedIndex 10 at t 0.5, the offset is 10 * (1 - 0.5^4) = 9.375,
        // so most of the travel happens early.
        val eased = 1f - (1f - t).pow(4f)
        return selectedIndex * eased
    }

    // ---- drawing ----

    private fun drawCrate(canvas: Canvas, cx: Float, cy: Float) {
        // Half the smaller view side; every crate part is placed as a fraction of it.
        val s = min(width, height) * 0.5f
        val angle: Float
        val scale: Float
        val glow: Float
        val opening = phase == RewardPhase.OPEN
        if (!opening) {
            val idle = elapsedTime % TAP_SHAKE_INTERVAL
            // shake decays from 1 to 0 over the first 0.45 s of each TAP_SHAKE_INTERVAL cycle, so
            // idle 0.225 gives 0.5; after a tap it stays 1.
            val shake = if (tapped) 1f else max(0f, 1f - idle / 0.45f)
            angle = sin(elapsedTime * 38f) * 7f * shake
            scale = 1f
            glow = 0.45f + sin(elapsedTime * 3f) * 0.25f + shake * 0.3f
            // Both branches save, so the single restore after the seam undoes bob, rotation and
            // scale together.
            canvas.save()
            // Gentle vertical bob.
            val dy = sin(elapsedTime * 2.2f) * s * 0.03f
            canvas.translate(0f, dy)
        } else {
            val t = phaseElapsed / OPEN_DURATION
            // During OPEN the wobble speeds up and its amplitude grows from 4 to 20 degrees, while
            // scale reaches 1.18 and glow 2.0.
            angle = sin(elapsedTime * 70f) * (4f + 16f * t)
            scale = 1f + 0.18f * t
            glow = 0.8f + t * 1.2f
            canvas.save()
        }
        // Ground shadow
        paint.color = Color.argb(70, 0, 0, 0)
        // Drawn before rotate and scale so the shadow stays flat under the wobbling crate.
        rect.set(cx - s * 0.45f, cy + s * 0.48f, cx + s * 0.45f, cy + s * 0.6f)
        canvas.drawOval(rect, paint)

        // Pivots on a point low on the crate, so it rocks near its base.
        canvas.rotate(angle, cx, cy + s * 0.4f)
        canvas.scale(scale, scale, cx, cy)

        val body = ACCENT_COLOR
        // drawGlow clamps intensity at 1, so beyond glow of about 1.8 only the radius keeps
        // growing.
        drawGlow(canvas, cx, cy - s * 0.12f, s * (0.7f + glow * 0.3f), body, glow * 0.55f)

        // Base
        rect.set(cx - s * 0.5f, cy - s * 0.14f, cx + s * 0.5f, cy + s * 0.5f)
        paint.shader = LinearGradient(
            0f, rect.top, 0f, rect.bottom,
            -0x7ca801, -0xc4e560, Shader.TileMode.CLAMP,
        )
        canvas.drawRoundRect(rect, s * 0.08f, s * 0.08f, paint)
        // Lid
        rect.set(cx - s * 0.56f, cy - s * 0.38f, cx + s * 0.56f, cy - s * 0.12f)
        paint.shader = LinearGradient(
            0f, rect.top, 0f, rect.bottom,
            -0x4e6801, -0x95c310, Shader.TileMode.CLAMP,
        )
        canvas.drawRoundRect(rect, s * 0.07f, s * 0.07f, paint)
        // Vertical gold band
        rect.set(cx - s * 0.085f, cy - s * 0.38f, cx + s * 0.085f, cy + s * 0.5f)
        paint.shader = LinearGradient(
            rect.left, 0f, rect.right, 0f,
            intArrayOf(-0x4d00, -0x1980, -0x4d00), null, Shader.TileMode.CLAMP,
        )
        canvas.drawRect(rect, paint)
        paint.shader = null
        // Ribbon loops on top of the lid
        paint.color = ACCENT_COLOR
        for (sign in intArrayOf(-1, 1)) {
            canvas.save()
            canvas.rotate(28f * sign, cx, cy - s * 0.4f)
            val dx = sign * s
            val loopX = cx + dx * 0.04f
            rect.set(loopX - s * 0.14f, cy - s * 0.5f, loopX + s * 0.14f, cy - s * 0.36f)
            rect.offset(dx * 0.12f, 0f)
            canvas.drawOval(rect, paint)
            canvas.restore()
        }
        // Ribbon knot
        paint.color = -0x1f86
        canvas.drawCircle(cx, cy - s * 0.4f, s * 0.06f, paint)

        // Glowing seam between lid and base
        paint.color = withAlpha(-2878, (120 + 135 * min(1f, glow)).toInt().coerceIn(0, 255))
        rect.set(cx - s * 0.48f, cy - s * 0.14f, cx + s * 0.48f, cy - s * 0.115f)
        canvas.drawRect(rect, paint)
        canvas.restore()

        // Sparkles around the crate
        drawSparkles(canvas, cx, cy, s * 0.9f, body, 0.7f)

        if (opening) {
            // White burst at the end of the open animation
            val t = (phaseElapsed / OPEN_DURATION)
            if (t > 0.7f) {
                // Over the last 30% of OPEN, alpha and radius both ramp from zero: at t 0.85 the
                // circle has alpha 127 and half the larger side as radius.
                paint.color = withAlpha(-1, ((t - 0.7f) / 0.3f * 255).toInt().coerceIn(0, 255))
                canvas.drawCircle(cx, cy, max(width, height) * ((t - 0.7f) / 0.3f), paint)
            }
        }
    }

    private fun drawRolling(canvas: Canvas, cx: Float, cy: Float) {
        // Card i is drawn at cx + (i - offset) * spacing, so the strip slides left until card
        // selectedIndex is centred.
        val offset = getRollOffset()
        val icon = BASE_SIZE * density
        val spacing = icon * 1.18f
        val centered = floor(offset + 0.5f).toInt()
        // The card nearest the marker colours the glow, with rewardType as the fallback when that
        // index is missing.
        drawGlow(canvas, cx, cy, icon * 1.5f, RewardCatalog.getRarityColor(rewards.getOrNull(centered)?.rarity ?: rewardType), 0.75f)
        for (i in rewards.indices) {
            val dt = i - offset
            if (abs(dt) > 3.2f) continue
            val dx = cx + dt * spacing
            // Size is 1.3x at dt 0 and falls to 1x one slot away. Alpha at dt 1.6 is 1 - 0.5^2 =
            // 0.75 and reaches 0 at the 3.2 cutoff.
            val scalePop = 1f + max(0f, 1f - abs(dt)) * 0.3f
            val alpha = (1f - (abs(dt) / 3.2f).pow(2f)).coerceIn(0f, 1f)
            drawRewardCard(canvas, dx, cy, icon * scalePop, i, alpha, false)
        }
        // Center marker
        paint.color = ACCENT_COLOR
        for (sign in intArrayOf(-1, 1)) {
            path.reset()
            // Two triangles point at the card from above and below, with their tips icon * 0.75
            // from the centre.
            path.moveTo(cx - icon * 0.12f, cy + sign * (icon * 0.75f + icon * 0.14f))
            path.lineTo(cx + icon * 0.12f, cy + sign * (icon * 0.75f + icon * 0.14f))
            path.lineTo(cx, cy + sign * icon * 0.75f)
            path.close()
            canvas.drawPath(path, paint)
        }
        // Quick flash as the roll starts
        if (phaseElapsed < 0.35f) {
            // White overlay that fades from 255 to 0 over the first 0.35 s of ROLL.
            paint.color = withAlpha(-1, ((1f - phaseElapsed / 0.35f) * 255).toInt())
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }

    private fun drawReveal(canvas: Canvas, cx: Float, cy: Float) {
        val color = RewardCatalog.getRarityColor(rewardType)
        val t = phaseElapsed
        // Rays behind the card, fading in
        drawRays(canvas, cx, cy, color, min(1f, t / 0.3f))
        drawGlow(canvas, cx, cy, BASE_SIZE * density * (1.6f + sin(elapsedTime * 3f) * 0.15f), color, 0.85f)

        // Shockwave ring
        if (t < 0.7f) {
            // Over 0.7 s the ring grows from 0.6 to 2.2 base sizes while its stroke thins from 6
            // dp and its alpha falls to 0.
            val p = t / 0.7f
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = density * 6f * (1f - p)
            paint.color = withAlpha(color, ((1f - p) * 255).toInt())
            canvas.drawCircle(cx, cy, BASE_SIZE * density * (0.6f + p * 1.6f), paint)
            // Restored to FILL because the card drawn next uses the same paint.
            paint.style = Paint.Style.FILL
        }

        // Card pop
        val pop = easeOutBack(min(1f, t / 0.55f))
        val icon = BASE_SIZE * density * (1f + pop * 0.75f)
        drawRewardCard(canvas, cx, cy, icon, selectedIndex, 1f, true)
        drawSparkles(canvas, cx, cy, icon * 1.2f, color, 1f)
    }

    private fun drawTrophy(canvas: Canvas, cx: Float, cy: Float) {
        val pulse = 1f + sin(elapsedTime * 2.5f) * 0.04f
        // Radius pulses by up to 4% around 30% of the smaller side.
        val r = min(width, height) * 0.30f * pulse
        drawGlow(canvas, cx, cy, r * 1.8f, ACCENT_COLOR, 0.8f)
        // Gold star
        path.reset()
        // Ten vertices 36 degrees apart, starting straight up and alternating the full and 0.45
        // radius, outline a five-pointed star.
        for (i in 0 until 10) {
            val ang = Math.toRadians((-90 + i * 36).toDouble())
            val rad = if (i % 2 == 0) r else r * 0.45f
            val x = cx + cos(ang).toFloat() * rad
            val y = cy + sin(ang).toFloat() * rad
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        paint.shader = LinearGradient(0f, cy - r, 0f, cy + r, -0xf60, -0x6000, Shader.TileMode.CLAMP)
        canvas.drawPath(path, paint)
        paint.shader = null
        drawSparkles(canvas, cx, cy, r * 1.6f, ACCENT_COLOR, 1f)
    }

    private fun drawRewardCard(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        size: Float,
        index: Int,
        alpha: Float,
        showNew: Boolean,
    ) {
        val reward = rewards.getOrNull(index) ?: return
        val color = RewardCatalog.getRarityColor(reward.rarity)
        rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
        val radius = size * 0.16f
        // One alpha scales the body, border, icon and placeholder alike, so rolling cards fade as
        // a whole.
        val a = (alpha * 255).toInt()
        paint.shader = LinearGradient(
            0f, rect.top, 0f, rect.bottom,
            withAlpha(0xFF2A1F4D.toInt(), a), withAlpha(0xFF140E2B.toInt(), a), Shader.TileMode.CLAMP,
        )
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = size * 0.045f
        paint.color = withAlpha(color, a)
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.style = Paint.Style.FILL

        val bitmap = bitmaps.getOrNull(index)
        val pad = size * 0.12f
        if (bitmap != null) {
            // Paint alpha modulates the bitmap and is set back to 255 for later colour fills.
            paint.alpha = a
            rect.set(cx - size / 2 + pad, cy - size / 2 + pad, cx + size / 2 - pad, cy + size / 2 - pad)
            canvas.drawBitmap(bitmap, null, rect, paint)
            paint.alpha = 255
        } else {
            // Loading placeholder: a soft pulsing dot
            paint.color = withAlpha(color, (a * (0.25f + sin(elapsedTime * 8f) * 0.15f)).toInt())
            canvas.drawCircle(cx, cy, size * 0.45f * 0.5f, paint)
        }

        if (!showNew) return
        if (reward.rarity == 2) drawShine(canvas, cx, cy, size, radius)

        // "New" badge
        paint.textSize = size * 0.13f
        paint.isFakeBoldText = true
        val textWidth = paint.measureText(newText)
        val badgeH = size * 0.2f
        // The badge sits on the card's top-right corner and sticks out past both edges.
        rect.set(cx + size / 2 - textWidth - badgeH * 0.9f, cy - size / 2 - badgeH * 0.35f,
            cx + size / 2 + badgeH * 0.25f, cy - size / 2 + badgeH * 0.65f)
        paint.color = NEW_COLOR
        canvas.drawRoundRect(rect, badgeH / 2, badgeH / 2, paint)
        paint.color = -0x1
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(newText, rect.centerX(), rect.centerY() + paint.textSize * 0.35f, paint)
        // Alignment and fake bold are reset because the paint is shared.
        paint.textAlign = Paint.Align.LEFT
        paint.isFakeBoldText = false
    }

    private fun drawShine(canvas: Canvas, cx: Float, cy: Float, size: Float, radius: Float) {
        // t sweeps from 0 to 1 every 1.6 s, moving the band from cx - size to cx + size inside the
        // clipped, 25-degree-tilted card.
        val t = (elapsedTime % 1.6f) / 1.6f
        canvas.save()
        rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        canvas.rotate(25f, cx, cy)
        val x = cx - size + size * 2f * t
        paint.shader = LinearGradient(
            x - size * 0.15f, 0f, x + size * 0.15f, 0f,
            intArrayOf(0x00FFFFFF, 0x88FFFFFF.toInt(), 0x00FFFFFF), null, Shader.TileMode.CLAMP,
        )
        canvas.drawRect(x - size * 0.15f, cy - size, x + size * 0.15f, cy + size, paint)
        paint.shader = null
        canvas.restore()
    }

    private fun drawSparkles(canvas: Canvas, cx: Float, cy: Float, radius: Float, color: Int, intensity: Float) {
        for (i in 0 until SPARKLE_COUNT) {
            // Each sparkle has three seeds: an angle scaled to a full turn that slowly rotates, a
            // distance from 0.55 to 1 of radius, and a flicker speed.
            val angle = sparkleSeeds[i * 3] * 6.2832f + elapsedTime * 0.3f
            val dist = radius * (0.55f + sparkleSeeds[i * 3 + 1] * 0.45f)
            val flicker = max(0f, sin(elapsedTime * (2.5f + sparkleSeeds[i * 3 + 2] * 2f) + i * 1.7f))
            // Skipping near-zero sine values makes each sparkle blink on and off at its own rate.
            if (flicker <= 0.05f) continue
            val px = cx + cos(angle) * dist
            val py = cy + sin(angle) * dist
            val s = density * 3.2f * flicker
            paint.color = withAlpha(if (i % 3 == 0) -1 else color, (255 * flicker * intensity).toInt())
            // Two crossed thin rects form a plus, with half-thickness 0.18 of half-length.
            canvas.drawRect(px - s, py - s * 0.18f, px + s, py + s * 0.18f, paint)
            canvas.drawRect(px - s * 0.18f, py - s, px + s * 0.18f, py + s, paint)
        }
    }

    private fun drawRays(canvas: Canvas, cx: Float, cy: Float, color: Int, alpha: Float) {
        val radius = max(width, height) * 0.62f
        // The gradient is rebuilt only when the colour, the whole-pixel radius or the view size
        // changes, so frames reuse it.
        val key = (color.toLong() shl 20) xor radius.toLong()
        // The 20-bit shift keeps colour bits and realistic radii largely apart in the xor.
        if (cachedGradient == null || gradientKey != key) {
            gradientKey = key
            cachedGradient = RadialGradient(cx, cy, radius, intArrayOf(withAlpha(color, 200), withAlpha(color, 0)), floatArrayOf(0.1f, 1f), Shader.TileMode.CLAMP)
        }
        paint.shader = cachedGradient
        // The caller's alpha scales the gradient's own alpha and is reset to 255 at the end.
        paint.alpha = (255 * alpha.coerceIn(0f, 1f)).toInt()
        canvas.save()
        canvas.rotate(elapsedTime * 18f, cx, cy)
        val spokes = RAY_COUNT
        for (i in 0 until spokes) {
            // Each of the 12 spokes is a 14-degree triangle centred on a multiple of 30 degrees.
            val angA = Math.toRadians(i * 360.0 / spokes - 7.0)
            val angB = Math.toRadians(i * 360.0 / spokes + 7.0)
            path.reset()
            path.moveTo(cx, cy)
            path.lineTo(cx + cos(angA).toFloat() * radius, cy + sin(angA).toFloat() * radius)
            path.lineTo(cx + cos(angB).toFloat() * radius, cy + sin(angB).toFloat() * radius)
            path.close()
            canvas.drawPath(path, paint)
        }
        canvas.restore()
        paint.shader = null
        paint.alpha = 255
    }

    private fun drawGlow(canvas: Canvas, cx: Float, cy: Float, radius: Float, color: Int, intensity: Float) {
        // The early return also keeps RadialGradient from receiving a radius of zero or less,
        // which it rejects.
        if (radius <= 0f || intensity <= 0f) return
        // A new gradient is built on each call, since the glow's centre and radius vary per frame.
        paint.shader = RadialGradient(cx, cy, radius, intArrayOf(withAlpha(color, (255 * intensity.coerceIn(0f, 1f)).toInt()), withAlpha(color, 0)), null, Shader.TileMode.CLAMP)
        canvas.drawCircle(cx, cy, radius, paint)
        paint.shader = null
    }

    private fun easeOutBack(t: Float): Float {
        val c = 1.70158f
        val u = t - 1f
        // Returns 0 at t 0 and 1 at t 1, rising above 1 in between; with this c the overshoot
        // peaks near 10%.
        return 1f + (c + 1f) * u * u * u + c * u * u
    }

    private fun vibrate(effect: Int) {
        try {
            performHapticFeedback(effect)
        } catch (_: Exception) {
            // Haptic failures are ignored.
        }
    }

    private fun withAlpha(color: Int, alpha: Int): Int =
        (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)

    private var elapsedTime = 0f

    /**
     * Drawn once per view, so sparkle positions stay fixed for the view's lifetime but differ
     * between views.
     */
    private val sparkleSeeds = FloatArray(SPARKLE_COUNT * 3) { Random.nextFloat() }

    companion object {
        /**
         * Card size in dp, before scaling by density.
         */
        private const val BASE_SIZE = 72f
        private const val OPEN_DURATION = 0.55f
        private const val ROLL_DURATION = 2.6f
        private const val TAP_SHAKE_INTERVAL = 1.6f
        private const val SPARKLE_COUNT = 14
        private const val RAY_COUNT = 12

        private const val ACCENT_COLOR = 0xFFFFC233.toInt()
        private const val NEW_COLOR = 0xFFFF3B5C.toInt()

        // Icon loading runs off the main thread.
        private val executor = Executors.newFixedThreadPool(2)
    }
}
