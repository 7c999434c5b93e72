/*
 * Supplies the shooter's label resource ids and draws its preview bitmaps and impact effects.
 * Bullet and flame previews go through AdditiveFxCanvas, which ShotRenderer and FlameRenderer call
 * back with sprite stamps. Each stamp is a 64×64 white alpha mask, built once per sprite index and
 * kept in bitmapCache, tinted with a LightingColorFilter and blended with ADD. Impact effects are
 * drawn straight onto a Canvas with plain shapes, and their particle positions come from hashFloat
 * keyed by a seed. The preview builders each allocate a fresh bitmap and canvas per call, so only
 * the sprite masks are shared between calls.
 */
package com.solvenor.rollingapp.shooter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.solvenor.rollingapp.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Source of the small glowing sprites and the preview icons of the shooter.
 *
 * The sprite bitmaps are white luminance masks built from [NoiseShapes], one per sprite index,
 * and drawn tinted through an additive blend so they read as glowing energy.
 *
 *  - The selection rows use [createBulletIcon], [createEffectIcon] and [createFlameIcon],
 *    small static bitmaps drawn with the same renderers the game uses.
 */
object ShooterIconFactory {

    /** Default tint for the effect previews. */
    const val DEFAULT_COLOR = 0xFF8B6BFF.toInt()

    /** String res ids for the bullet labels. */
    val bulletNameIds: IntArray = intArrayOf(
        R.string.shooter_bullet_laser,
        R.string.shooter_bullet_spread,
        R.string.shooter_bullet_plasma,
        R.string.shooter_bullet_fireball,
        R.string.shooter_bullet_star,
        R.string.shooter_bullet_heart,
        R.string.shooter_bullet_twin_laser,
        R.string.shooter_bullet_vulcan,
        R.string.shooter_bullet_missile,
        R.string.shooter_bullet_ion_pulse,
        R.string.shooter_bullet_lightning,
        R.string.shooter_bullet_shuriken,
        R.string.shooter_bullet_comet,
        R.string.shooter_bullet_bubble,
        R.string.shooter_bullet_snowflake,
        R.string.shooter_bullet_photon,
        R.string.shooter_bullet_rainbow,
        R.string.shooter_bullet_toxic_spread,
        R.string.shooter_bullet_golden_arrow,
        R.string.shooter_bullet_ruby_gem,
        R.string.shooter_bullet_sonic_wave,
        R.string.shooter_bullet_acid,
        R.string.shooter_bullet_needle,
        R.string.shooter_bullet_void_orb,
        R.string.shooter_bullet_heart_spread,
        R.string.shooter_bullet_star_spread,
        R.string.shooter_bullet_neon_twin,
        R.string.shooter_bullet_flame_spread,
        R.string.shooter_bullet_nova,
        R.string.shooter_bullet_tri_laser,
    )

    /** String res ids for the flame theme labels. */
    val flameNameIds: IntArray = intArrayOf(
        R.string.shooter_flame_classic,
        R.string.shooter_flame_afterburner,
        R.string.shooter_flame_ion,
        R.string.shooter_flame_plasma,
        R.string.shooter_flame_toxic,
        R.string.shooter_flame_inferno,
        R.string.shooter_flame_ice,
        R.string.shooter_flame_rainbow,
        R.string.shooter_flame_mach,
        R.string.shooter_flame_pulse,
        R.string.shooter_flame_helix,
        R.string.shooter_flame_solar,
        R.string.shooter_flame_comet,
        R.string.shooter_flame_electric,
        R.string.shooter_flame_phantom,
        R.string.shooter_flame_magma,
        R.string.shooter_flame_stardust,
        R.string.shooter_flame_love,
        R.string.shooter_flame_pixel,
        R.string.shooter_flame_neon,
        R.string.shooter_flame_emerald,
        R.string.shooter_flame_blue,
        R.string.shooter_flame_turbo,
        R.string.shooter_flame_nova,
        R.string.shooter_flame_warp,
        R.string.shooter_flame_dragon,
        R.string.shooter_flame_aurora,
        R.string.shooter_flame_sunset,
        R.string.shooter_flame_void,
        R.string.shooter_flame_gold,
    )

    /** String res ids for the projectile-effect labels. */
    val effectNameIds: IntArray = intArrayOf(
        R.string.shooter_effect_pop,
        R.string.shooter_effect_shatter,
        R.string.shooter_effect_confetti,
        R.string.shooter_effect_firework,
        R.string.shooter_effect_pixel,
        R.string.shooter_effect_hearts,
        R.string.shooter_effect_lightning,
        R.string.shooter_effect_frost,
        R.string.shooter_effect_black_hole,
        R.string.shooter_effect_stardust,
    )

    // The mask texture is built once per sprite and then reused.
    private val bitmapCache = arrayOfNulls<Bitmap>(8)

    /**
     * Stable hash of ([x], [y]) to a float in `[0, 1)`. Used for the scatter of the effect
     * particles without any per-frame allocation.
     */
    private fun hashFloat(x: Int, y: Int): Float {
        // Mixes x and y with multiplications that wrap on Int overflow, so every input pair gives
        // a fixed result with no stored state.
        var h = x * -1640531527 + y * -2048144789
        // The xor-shift steps move high bits into the low bits that the final mask keeps, so
        // nearby inputs give values that differ.
        h = (h xor (h ushr 15)) * 739982445
        h = h xor (h ushr 12)
        // Keeps the low 24 bits and divides by 2^24, giving 0 for 0 and at most 16777215/16777216
        // ≈ 0.99999994, so the result is never 1.
        return ((h and 0x00FFFFFF) / 16777216f)
    }

    /**
     * Synchronized so two threads asking for the same uncached index cannot both build the texture
     * and race on the cache slot.
     */
    @Synchronized
    private fun getOrCreateBitmap(index: Int): Bitmap {
        // A cache hit returns the same Bitmap instance every time, so callers must not recycle or
        // modify it.
        bitmapCache[index]?.let { return it }
        // The mask is read at indices 0 until 4096, so buildTexture must return at least that many
        // coverage values, one per pixel of a 64×64 grid.
        val mask = NoiseShapes.buildTexture(index)
        // The texture is a pure luminance mask: white at full coverage, transparent where
        // empty. Draw it additively / tinted so it reads as a glowing energy cloud.
        val argb = IntArray(4096)
        for (i in argb.indices) {
            // Coverage is scaled to an alpha byte and clamped, so values outside 0..1 saturate.
            // For example, 0.5 gives 127.5, which rounds to 128, and 1.3 clamps to 255.
            val a = (mask[i] * 255f).roundToInt().coerceIn(0, 255)
            // Every pixel is white and only the alpha varies, e.g. alpha 128 gives 0x80FFFFFF, so
            // any tint applied later replaces the white fully.
            argb[i] = (a shl 24) or 0xFFFFFF
        }
        // The pixel array is row-major with a stride of 64, matching the 4096-entry buffer.
        val bmp = Bitmap.createBitmap(argb, 64, 64, Bitmap.Config.ARGB_8888)
        bitmapCache[index] = bmp
        return bmp
    }

    /** Replaces the top byte of [rgb] with [alpha] (0..255), keeping the colour bits. */
    private fun withAlpha(rgb: Int, alpha: Int): Int = (alpha shl 24) or (rgb and 0x00FFFFFF)

    /**
     * Builds a small static preview of bullet [kind] for the selection list, drawn by
     * [ShotRenderer] in neutral white-hot energy.
     */
    fun createBulletIcon(kind: Int, sizePx: Int): Bitmap {
        // Each call creates a new bitmap, so the caller owns the result and the icon is not
        // cached.
        val bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        // The wrapper is bound to this bitmap's canvas before any drawing, because drawSprite does
        // nothing while its canvas is null.
        val ctx = AdditiveFxCanvas().apply { canvas = Canvas(bmp) }
        val size = sizePx.toFloat()
        // All shot lengths are fractions of 90% of the icon side. For a 100 px icon that is 90, so
        // fan shots get 72 and the trailing stream shot gets 63.
        val rowLength = size * 0.9f
        val cx = size / 2f
        // The value from glowLevel picks the layout: 1 draws a fan, 2 draws twin columns, and
        // anything else draws a single stream.
        when (ShotRenderer.glowLevel(kind)) {
            // step × 14° tilts each shot. The direction (sin, −cos) is straight up for step 0 and
            // leans right for step 1, since canvas y grows downward.
            1 -> {
                // Fan — three shots spreading left, up and right, tilted by 14° each.
                listOf(-1, 0, 1).forEach { step ->
                    val rad = Math.toRadians(step * 14.0).toFloat()
                    // The shots sit on the centre row and are spaced 24% of the side apart. At 100
                    // px they land at x = 26, 50 and 74, all at y = 50.
                    drawBullet(ctx, kind, cx + step * sizePx * 0.24f, cx,
                        sin(rad), -cos(rad), rowLength * 0.8f, 0.3f)
                }
            }
            // Each column carries a lead shot at 42% of the height and a thinner-weighted trailing
            // shot lower at 82%.
            2 -> {
                // Twin — two columns side by side, each with a lead and a trailing shot.
                listOf(-1, 1).forEach { side ->
                    val spread = cx + side * sizePx * 0.14f
                    // The columns sit 14% of the side each way from the centre, so at 100 px they
                    // are at x = 36 and x = 64.
                    drawBullet(ctx, kind, spread, size * 0.42f, 0f, -1f, rowLength * 0.8f, 0.3f)
                    // The trailing shot is shorter and passes a larger width value than the lead
                    // shot.
                    drawBullet(ctx, kind, spread, size * 0.82f, 0f, -1f, rowLength * 0.6f, 0.45f)
                }
            }
            else -> {
                // Stream — a lead and a trailing shot in a single column.
                drawBullet(ctx, kind, cx, size * 0.42f, 0f, -1f, rowLength, 0.3f)
                // Same two heights as the twin layout, but centred, with the trailing length at
                // 70% of the row length.
                drawBullet(ctx, kind, cx, size * 0.82f, 0f, -1f, rowLength * 0.7f, 0.45f)
            }
        }
        // Nothing is drawn past the bitmap edges, because the Canvas is bound to its bounds.
        return bmp
    }

    /**
     * A single bullet shape at [cx],[cy] oriented along [dirX]/[dirY] (direction of travel),
     * drawn at full strength with the game's shot renderer.
     */
    fun drawBullet(
        fx: AdditiveFxCanvas,
        kind: Int,
        cx: Float,
        cy: Float,
        dirX: Float,
        dirY: Float,
        length: Float,
        width: Float,
    ) {
        // The shot is always drawn at strength 1f. Length and width are passed through unchanged,
        // and ShotRenderer decides how they are used.
        ShotRenderer.drawShot(kind, fx, cx, cy, dirX, dirY, length, width, 1f)
    }

    /**
     * Draws a one-shot impact effect [kind] on [canvas] at ([cx],[cy]), expanding over
     * [progress] in `0..1` (0 = just spawned, 1 = fully gone). The particle scatter is taken
     * from [hashFloat] keyed by [seed], so the same seed always gives the same picture.
     */
    fun drawEffect(
        canvas: Canvas,
        paint: Paint,
        kind: Int,
        cx: Float,
        cy: Float,
        size: Float,
        progress: Float,
        color: Int,
        seed: Int,
    ) {
        // fade runs from 1 down to 0 as progress goes from 0 to 1, and it drives both alpha and
        // several shrinking sizes.
        val fade = 1f - progress
        // alpha is clamped, so progress beyond 0..1 cannot give a negative or oversized value. For
        // example, progress 0.45 gives 255 × 0.55 = 140.25, truncated to 140.
        val alpha = (255 * fade.coerceIn(0f, 1f)).toInt()
        // The caller's paint is reused. Branches that switch to STROKE set FILL again before
        // returning, but stroke width and cap stay as they were set.
        paint.style = Paint.Style.FILL
        when (kind) {
            // Each shard uses three hash keys: i for the angle, i+20 for the distance scale and
            // i+40 for the spin. This keeps those three properties independent within one seed.
            1 -> {
                // Square shards flung outward, spinning and falling.
                for (i in 0 until 9) {
                    // A hash in [0,1) scaled by 6.283 (about 2π) gives a full circle of
                    // directions.
                    val ang = hashFloat(seed, i) * 6.283f
                    // Distance grows linearly with progress from 0.3·size and is scaled per shard
                    // by a factor of 0.6 to 1.2.
                    val dist = (progress * 0.9f + 0.3f) * size * (hashFloat(seed, i + 20) * 0.6f + 0.6f)
                    val sx = cos(ang) * dist + cx
                    // The progress² term makes the downward offset accelerate like gravity,
                    // reaching 0.8·size at progress 1.
                    val sy = cy + sin(ang) * dist + size * 0.8f * progress * progress
                    // The canvas is saved and restored around each shard so its rotation does not
                    // pile up on later shards.
                    canvas.save()
                    canvas.rotate(hashFloat(seed, i + 40) * 360f * progress, sx, sy)
                    paint.color = withAlpha(color, alpha)
                    // h is half the side of the square, which shrinks to 70% of its starting size
                    // by the end.
                    val h = 0.32f * size * (1f - progress * 0.3f) / 2f
                    canvas.drawRect(sx - h, sy - h, sx + h, h + sy, paint)
                    canvas.restore()
                }
            }
            2 -> {
                // Coloured strips bursting in all directions, drifting down.
                val shardColors = EffectRules.CONFETTI_COLORS
                // There are eighteen strips, and colours cycle through CONFETTI_COLORS by index, so
                // any non-empty palette size works.
                for (i in 0 until 18) {
                    val ang = hashFloat(seed, i) * 6.283f
                    val speed = (progress * 1.0f + 0.2f) * size * (hashFloat(seed, i + 20) * 0.7f + 0.5f)
                    val sx = cos(ang) * speed + cx
                    // Downward drift here is linear in progress, unlike the squared fall of kind
                    // 1.
                    val sy = cy + sin(ang) * speed + size * 0.5f * progress
                    canvas.save()
                    // Each strip keeps a fixed random angle for its whole life instead of spinning
                    // with progress.
                    canvas.rotate(hashFloat(seed, i + 40) * 360f, sx, sy)
                    paint.color = withAlpha(shardColors[i % shardColors.size], alpha)
                    val len = 0.09f * size
                    val wid = size * 0.05f
                    // The strip is 0.18·size long and 0.1·size thick before rotation.
                    canvas.drawRect(sx - len, sy - wid, len + sx, sy + wid, paint)
                    canvas.restore()
                }
            }
            3 -> {
                // A ring of coloured sparks around a shrinking white star.
                val fw = EffectRules.FIREWORK_COLORS
                val rays = 16
                // The sixteen sparks are spaced evenly at i/16 of a full turn and use no hash, so
                // this ring looks the same for every seed.
                for (i in 0 until rays) {
                    val len = (progress * 0.9f + 0.25f) * size
                    paint.color = withAlpha(fw[i % fw.size], alpha)
                    val baseAng = i / rays.toFloat() * 6.283f
                    val rx = cos(baseAng) * len + cx
                    // All sparks share one radius, so the ring stays round while the
                    // 0.2·size·progress term sinks it slightly.
                    val ry = cy + sin(baseAng) * len + size * 0.2f * progress    // outward + drift down
                    // Spark radius shrinks to half by the end.
                    canvas.drawCircle(rx, ry, 0.07f * size * (1f - progress * 0.5f), paint)
                }
                paint.color = withAlpha(Color.WHITE, alpha)
                // The star is drawn after the sparks so it paints over them. Its radius shrinks
                // from 0.45·size to 0.27·size.
                canvas.drawPath(starPath(cx, cy, size * 0.45f * (1f - progress * 0.4f)), paint)
            }
            4 -> {
                // A 5×5 grid of blocks breaking apart, mostly upward, with varied brightness.
                val grid = 5
                // The five cells span 0.9·size, centred on cx and cy. For size 50, cell is 9, half
                // is 22.5, and the first column starts at cx − 18.
                val cell = 0.9f * size / grid
                for (gy in 0 until grid) for (gx in 0 until grid) {
                    val i = gy * grid + gx
                    val half = size * 0.45f
                    // Sideways scatter is centred on zero (hash − 0.5) and grows with progress up
                    // to ±0.25·size.
                    val sx = cx - half + (gx + 0.5f) * cell + (hashFloat(seed, i) - 0.5f) * size * 0.5f * progress
                    // Blocks only move up, by up to 0.6·size scaled by a per-block hash, so they
                    // rise at different rates.
                    val sy = cy - half + (gy + 0.5f) * cell - size * 0.6f * progress * hashFloat(seed, i + 30)
                    // Brightness varies per block between 60% and 100% of the current alpha.
                    paint.color = withAlpha(color, (alpha * (hashFloat(seed, i + 50) * 0.4f + 0.6f)).toInt())
                    // Blocks fill 80% of a cell, which leaves visible gaps, and they shrink to 60%
                    // of that by the end.
                    val h = cell * 0.8f * (1f - progress * 0.4f) / 2f
                    canvas.drawRect(sx - h, sy - h, sx + h, h + sy, paint)
                }
            }
            5 -> {
                // Hearts floating up and spreading sideways, each with its own size and drift.
                val colors = EffectRules.HEART_COLORS
                val count = 7
                for (i in 0 until count) {
                    // The horizontal spread widens with progress. It starts at 0.4 of its full
                    // width so the hearts never stack exactly on the centre.
                    val hx = (hashFloat(seed, i) - 0.5f) * size * 1.6f * (progress + 0.4f) + cx
                    // Hearts only rise. Their height above cy starts at 0.1·size times a 0.5 to
                    // 1.1 factor and grows to 1.0·size times that factor.
                    val hy = cy - (progress * 0.9f + 0.1f) * size * (hashFloat(seed, i + 20) * 0.6f + 0.5f)
                    paint.color = withAlpha(colors[i % colors.size], alpha)
                    // Heart size is 0.16 to 0.24 of size, fixed for each heart for the whole
                    // effect.
                    val s = (hashFloat(seed, i + 40) * 0.08f + 0.16f) * size
                    canvas.drawPath(heartPath(hx, hy, s), paint)
                }
            }
            6 -> {
                // Jagged arms reaching out from the centre, an expanding ring and a fading white core.
                val swirl = EffectRules.LIGHTNING_COLORS
                // The arms are open polylines, so the effect switches to stroke mode. The round
                // cap persists on the caller's paint afterwards.
                paint.style = Paint.Style.STROKE
                paint.strokeCap = Paint.Cap.ROUND
                paint.strokeWidth = 0.07f * size * (1f - progress * 0.5f)
                val count = 7
                // Arm reach grows from 0.4·size to 1.5·size as progress goes from 0 to 1.
                val armR = (1.1f * progress + 0.4f) * size
                for (i in 0 until count) {
                    // Arms start evenly spaced around the circle, and each base angle is nudged by
                    // up to 0.5 rad.
                    val start = i / count.toFloat() * 6.283f + hashFloat(seed, i) * 0.5f
                    // Each arm bends through three jittered points at growing radii.
                    val arm = Path().apply {
                        moveTo(cx, cy)
                        for (s in 1..3) {
                            // Each bend point swings up to ±0.45 rad around the arm's base angle,
                            // giving the zig-zag.
                            val a = (hashFloat(seed, i * 5 + s) - 0.5f) * 0.9f + start
                            // The three bend points sit at 1/3, 2/3 and all of armR, so every arm
                            // ends on the same circle.
                            val rr = s * armR / 3f
                            lineTo(cos(a) * rr + cx, sin(a) * rr + cy)
                        }
                    }
                    paint.color = withAlpha(opaque(swirl[i % swirl.size]), alpha)
                    canvas.drawPath(arm, paint)
                }
                paint.strokeWidth = size * 0.05f
                // withAlpha gives this bare RGB literal its alpha, set at 80% of the current fade.
                paint.color = withAlpha(0x8CD9FF, (alpha * 0.8f).toInt())
                canvas.drawCircle(cx, cy, (progress * 0.9f + 0.4f) * size, paint)
                // The core is drawn last in fill mode, and its radius shrinks to zero as fade
                // reaches 0.
                paint.style = Paint.Style.FILL
                paint.color = withAlpha(Color.WHITE, alpha)
                canvas.drawCircle(cx, cy, 0.14f * size * fade, paint)
            }
            7 -> {
                // Tilted ice slivers flung outward, coloured stars and a pale expanding ring.
                for (i in 0 until 8) {
                    // The slivers reuse the hash keys i, i+20 and i+40 for angle, distance and
                    // spin, with the same gravity-style fall as kind 1.
                    val ang = hashFloat(seed, i) * 6.283f
                    val dist = (progress * 0.7f + 0.25f) * size * (hashFloat(seed, i + 20) * 0.6f + 0.6f)
                    val sx = cos(ang) * dist + cx
                    val sy = cy + sin(ang) * dist + size * 0.7f * progress * progress
                    val len = 0.26f * size * (1f - progress * 0.3f)
                    canvas.save()
                    // The base tilt is 45° and grows by up to 90° more by the end.
                    canvas.rotate(hashFloat(seed, i + 40) * 90f * progress + 45f, sx, sy)
                    paint.color = withAlpha(0xBFE9FF, alpha)
                    val halfLen = len / 2f
                    // Each sliver is 0.26·size long and 0.3 of that wide before shrinking.
                    val halfWid = len * 0.3f / 2f
                    canvas.drawRect(sx - halfLen, sy - halfWid, halfLen + sx, halfWid + sy, paint)
                    canvas.restore()
                }
                val mote = EffectRules.FROST_COLORS
                for (i in 0 until 7) {
                    // Keys start at i+60 so the star directions do not repeat the sliver angles
                    // drawn just above.
                    val ang = hashFloat(seed, i + 60) * 6.283f
                    val r = (progress * 1.0f + 0.3f) * size
                    paint.color = withAlpha(opaque(mote[i % mote.size]), alpha)
                    canvas.drawPath(starPath(cos(ang) * r + cx, cy + sin(ang) * r + size * 0.2f * progress, 0.13f * size), paint)
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = size * 0.05f
                paint.color = withAlpha(0xBFE9FF, (alpha * 0.7f).toInt())
                // The pale ring grows from 0.5·size to 1.2·size, drawn at 70% of the current
                // alpha.
                canvas.drawCircle(cx, cy, (progress * 0.7f + 0.5f) * size, paint)
                paint.style = Paint.Style.FILL
            }
            8 -> {
                // Dots spiralling inward around a dark shrinking core with a collapsing rim.
                val sky = EffectRules.VORTEX_COLORS
                for (i in 0 until 16) {
                    // The orbit radius falls from 1.1·size at progress 0 to 0.1·size at progress
                    // 1, scaled per dot by 0.8 to 1.2.
                    val r = (1.1f - progress * 1.0f) * size * (hashFloat(seed, i) * 0.4f + 0.8f)
                    paint.color = withAlpha(opaque(sky[i % sky.size]), alpha)
                    // Adding 3.5·progress rad to the evenly spaced angles turns the shrinking ring
                    // into an inward spiral.
                    val ang = i / 16f * 6.283f + 3.5f * progress
                    canvas.drawCircle(cos(ang) * r + cx, cy + sin(ang) * r,
                        0.08f * size * (1f - progress * 0.6f), paint)
                }
                paint.color = withAlpha(0x2A1155, (alpha * 0.9f).toInt())
                // The filled core shrinks from 0.35·size to about 0.1·size.
                canvas.drawCircle(cx, cy, 0.35f * size * (1f - 0.7f * progress), paint)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = size * 0.05f
                paint.color = withAlpha(0xB46BFF, alpha)
                // The rim collapses from 1.2·size to 0.18·size, faster than the dots.
                canvas.drawCircle(cx, cy, 1.2f * size * (1f - 0.85f * progress), paint)
                paint.style = Paint.Style.FILL
            }
            9 -> {
                // Twinkling stars rising outward and a golden expanding ring.
                val dust = EffectRules.GOLD_COLORS
                for (i in 0 until 10) {
                    val ang = hashFloat(seed, i) * 6.283f
                    // Distance is computed as in the other bursts, but the −0.5·size·progress term
                    // lifts every star upward.
                    val dist = (progress * 0.9f + 0.25f) * size * (hashFloat(seed, i + 20) * 0.5f + 0.6f)
                    // twin swings between 0.2 and 1.0. Adding the index offsets each star's phase
                    // so they flicker out of step.
                    val twin = sin(18f * progress + i) * 0.4f + 0.6f
                    paint.color = withAlpha(opaque(dust[i % dust.size]), (alpha * twin).toInt())
                    canvas.drawPath(starPath(cos(ang) * dist + cx, cy + sin(ang) * dist - size * 0.5f * progress,
                        (hashFloat(seed, i + 40) * 0.06f + 0.12f) * size), paint)
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 0.04f * size
                paint.color = withAlpha(0xFFD45C, (alpha * 0.8f).toInt())
                // The golden ring grows from 0.45·size to 1.25·size.
                canvas.drawCircle(cx, cy, (progress * 0.8f + 0.45f) * size, paint)
                paint.style = Paint.Style.FILL
            }
            else -> {
                // Small squares bursting outward with a white expanding ring.
                for (i in 0 until 14) {
                    // This branch covers kind 0 and every kind not listed above, so any kind value
                    // draws something.
                    val ang = hashFloat(seed, i) * 6.283f
                    val dist = (progress * 1.1f + 0.3f) * size * (hashFloat(seed, i + 20) * 0.5f + 0.6f)
                    paint.color = withAlpha(color, alpha)
                    // Square half-size follows fade directly, so squares vanish exactly at
                    // progress 1.
                    val h = 0.13f * size * fade
                    val px = cos(ang) * dist + cx
                    val py = sin(ang) * dist + cy
                    canvas.drawRect(px - h, py - h, px + h, py + h, paint)
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = size * 0.06f
                paint.color = withAlpha(Color.WHITE, alpha)
                // The white ring expands from 0.5·size to 1.3·size as alpha drops to zero.
                canvas.drawCircle(cx, cy, (progress * 0.8f + 0.5f) * size, paint)
                paint.style = Paint.Style.FILL
            }
        }
    }

    /** Preview icon (for the list) for projectile effect [kind]. */
    fun createEffectIcon(kind: Int, sizePx: Int): Bitmap {
        // Each call returns a new, uncached bitmap owned by the caller.
        val bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val size = sizePx.toFloat()
        // Fixed progress 0.45 (alpha 140) and seed 7 make every icon for one kind identical. Only
        // kinds that read the color argument (1, 4 and the fallback) use DEFAULT_COLOR.
        drawEffect(canvas, paint, kind, size / 2f, size / 2f, size * 0.42f, 0.45f, DEFAULT_COLOR, 7)
        return bmp
    }

    /**
     * Preview icon for flame theme [kind]: the flame drawn inside a dark round frame,
     * trailing down from a small ship body.
     */
    fun createFlameIcon(kind: Int, sizePx: Int): Bitmap {
        // Each call returns a new, uncached bitmap owned by the caller.
        val bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val s = sizePx.toFloat()
        val cx = s / 2f
        val cy = s / 2f
        // dark frame, the flame is clipped to it
        paint.color = 0xFF151A33.toInt()
        val frameRadius = 0.48f * s
        // The frame is drawn before clipping, so its edge stays fully visible.
        canvas.drawCircle(cx, cy, frameRadius, paint)
        // The save is paired with the restore after drawFlame. Without it, the clip would also cut
        // the ship body drawn later.
        canvas.save()
        val clip = Path().apply { addCircle(cx, cy, frameRadius, Path.Direction.CW) }
        // Clipping to the frame circle keeps the flame, which extends past ballY, inside the round
        // badge.
        canvas.clipPath(clip)
        // Every part of the icon scales from flameSize. At 100 px, flameSize is 8.5 and ballY is
        // 20.
        val flameSize = s * 0.085f
        val ballY = s * 0.2f
        val fx = AdditiveFxCanvas()
        fx.canvas = canvas
        // The renderer draws through the additive wrapper, which is bound to the clipped canvas on
        // the line above.
        ParticleRenderer.renderEffect(kind, fx, cx, ballY, 0f, 1f, flameSize, 0.8f, 1f, 0, 1f)
        canvas.restore()
        // ship body the flame comes out of
        paint.color = 0xFF5A6270.toInt()
        // At 100 px the body spans x 38.1 to 61.9 and y 1.3 to 22.55, covering the top of the
        // flame.
        val robW = 1.4f * flameSize
        val robH = 0.3f * flameSize
        // The body's bottom edge sits robH below ballY, so the nozzle rectangle below shares that
        // edge.
        val bottom = ballY + robH
        val corner = flameSize * 0.5f
        canvas.drawRoundRect(cx - robW, ballY - 2.2f * flameSize, cx + robW, bottom, corner, corner, paint)
        // darker nozzle at its bottom edge
        paint.color = 0xFF2A2F38.toInt()
        val nozzleW = flameSize * 1.05f
        // The nozzle is 2·robH tall around ballY. At 100 px it spans x 41.5 to 58.5 and y 17.45 to
        // 22.55, with corner radius robH.
        canvas.drawRoundRect(cx - nozzleW, ballY - robH, cx + nozzleW, bottom, robH, robH, paint)
        return bmp
    }

    /**
     * Heart silhouette centered at ([cx],[cy]): two lobes on top meeting in a notch, with
     * the point at the bottom (cy + 0.85·size).
     */
    fun heartPath(cx: Float, cy: Float, size: Float): Path = Path().apply {
        // Bottom point first, then trace the contour around once.
        moveTo(cx, cy + size * 0.85f)
        // Left half: out into the left lobe, ending in the top notch.
        cubicTo(cx - size * 1.3f, cy - size * 0.1f,
            cx - size * 0.6f, cy - size * 1.05f,
            cx, cy - size * 0.45f)
        // Right half: the mirrored lobe back down to the bottom point.
        cubicTo(cx + size * 0.6f, cy - size * 1.05f,
            cx + size * 1.3f, cy - size * 0.1f,
            cx, cy + size * 0.85f)
        // The two curves already meet at the start point, so closing adds no extra edge.
        close()
    }

    /** Sets the alpha byte of [color] to fully opaque. */
    fun opaque(color: Int): Int = color or 0xFF000000.toInt()

    /** Four-point star polygon centered at ([cx],[cy]) with outer radius [size]. */
    fun starPath(cx: Float, cy: Float, size: Float): Path = Path().apply {
        // There are eight vertices 45° apart, alternating between full radius and 0.3 radius,
        // which gives four sharp points.
        var i = 0
        while (i < 8) {
            // Subtracting 90° starts at the top, since canvas y grows downward. For size 10 at the
            // origin, i = 0 gives (0, −10) and i = 1 gives about (2.12, −2.12).
            val angle = (i * 45f - 90f) * 3.1415927f / 180f
            val radius = if (i % 2 == 0) size else size * 0.3f
            val px = cos(angle) * radius + cx
            val py = sin(angle) * radius + cy
            if (i == 0) moveTo(px, py) else lineTo(px, py)
            i++
        }
        close()
    }

    /**
     * A [DrawTarget] that stamps the cached white-hot sprites additively into a [Canvas],
     * tinted by the sprite colour. Used by the preview icons above.
     */
    class AdditiveFxCanvas : DrawTarget {
        /**
         * Must be set before drawing. While it is null, drawSprite returns without drawing
         * anything.
         */
        var canvas: Canvas? = null
        /**
         * One paint is reused for every stamp, and its color filter and alpha are changed per
         * call.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)      // overlapping light brightens
        }
        /**
         * A reusable destination rectangle, so no RectF is allocated per stamp.
         */
        private val dst = RectF()
        /**
         * This starts with alpha 0xFF while the compared rgb is masked to 24 bits, so the first
         * stamp always installs a filter, even for white.
         */
        private var lastColor = Color.WHITE

        /**
         * Stamps sprite spriteIndex centred at (cx, cy), stretched to 2·halfLength by 2·halfWidth
         * and rotated to face (dirX, dirY).
         */
        override fun emit(
            spriteIndex: Int, cx: Float, cy: Float,
            dirX: Float, dirY: Float, halfLength: Float, halfWidth: Float, argbColor: Int,
        ) {
            val c = canvas ?: return
            // The top byte of argbColor becomes the paint alpha, and a fully transparent colour
            // skips the draw entirely.
            val alpha = argbColor ushr 24
            if (alpha == 0) return
            val rgb = argbColor and 0x00FFFFFF
            // A new LightingColorFilter is created only when the tint changes, so runs of
            // same-coloured stamps allocate nothing.
            if (rgb != lastColor) {
                // Multiplying the white mask's RGB by the tint gives exactly the tint, while the
                // mask's own alpha shapes the glow.
                paint.colorFilter = LightingColorFilter(rgb, 0)   // multiply mask by tint, add 0
                lastColor = rgb
            }
            paint.alpha = alpha
            // atan2 gives the travel direction in degrees. For example, (0, −1) is −90°, which
            // turns the sprite's long x axis to point up.
            val angle = Math.toDegrees(atan2(dirY, dirX).toDouble()).toFloat()
            c.save()
            // Translating before rotating makes the rotation pivot on the sprite centre.
            c.translate(cx, cy)
            c.rotate(angle)
            // dst is centred on the origin, so the stamp is centred on (cx, cy) after the
            // transform.
            dst.set(-halfLength, -halfWidth, halfLength, halfWidth)
            // A null source rectangle scales the whole 64×64 mask into dst. The bitmap is built on
            // first use of each index.
            c.drawBitmap(ShooterIconFactory.getOrCreateBitmap(spriteIndex), null, dst, paint)
            // Restoring undoes the translate and rotate so the next stamp starts from the caller's
            // transform.
            c.restore()
        }
    }
}
