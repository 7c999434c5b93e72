package com.solvenor.rollingapp.snake

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.solvenor.rollingapp.model.SnakeTrailFx
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Procedural trail-effect renderer for the snake game. All effects are drawn with pre-rendered
 * glow sprites ([SHAPE_SOFT] / [SHAPE_RING] / [SHAPE_CROSS]) of [SPRITE_DIM] pixels, scaled into
 * place with one `drawBitmap` per particle.
 */
class SnakeTrailRenderer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val bounds = RectF()

    /** Reused buffer for [hsvToColor]'s HSV->RGB conversion -- avoids a per-particle FloatArray allocation. */
    private val hsvBuffer = FloatArray(3)

    /** Result of [PathSampler.samplePoint], reused for every trail point. */
    private val point = android.graphics.PointF()

    /**
     * Channels are truncated toward zero, and the result is always opaque because the inputs'
     * alpha is ignored.
     */
    private fun lerpColor(from: Int, to: Int, fraction: Float): Int = Color.rgb(
        (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction).toInt(),
        (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction).toInt(),
        (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction).toInt(),
    )

    private fun drawSprite(
        canvas: Canvas,
        shapeBitmap: Bitmap,
        cx: Float,
        cy: Float,
        halfSize: Float,
        color: Int,
        alphaFraction: Float,
    ) {
        paint.color = color
        // Alpha is set after the color because assigning paint.color also overwrites the paint's
        // alpha.
        paint.alpha = (alphaFraction.coerceIn(0f, 1f) * 255).toInt()
        bounds.set(cx - halfSize, cy - halfSize, cx + halfSize, cy + halfSize)
        canvas.drawBitmap(shapeBitmap, null, bounds, paint)
    }

    private fun hsvToColor(hue: Float, saturation: Float): Int {
        hsvBuffer[0] = hue
        hsvBuffer[1] = saturation.coerceIn(0f, 1f)
        hsvBuffer[2] = 1f
        return Color.HSVToColor(hsvBuffer)
    }

    /**
     * [SnakeTrailFx] colors may carry arbitrary alpha bits; drawSprite applies its own
     * `alphaFraction`, so packed colors used directly here are forced to 0xFF alpha first.
     * Colors from [hsvToColor] are already opaque.
     */
    private fun opaque(color: Int): Int = color or 0xFF000000.toInt()

    /**
     * Draws the trail effect described by [fx] along [path]. [time] drives the animation and
     * [size] is the base particle radius at `t = 0`.
     */
    fun drawTrail(
        canvas: Canvas,
        fx: SnakeTrailFx,
        time: Float,
        size: Float,
        path: PathSampler,
    ) {
        // Kind 0 draws nothing.
        if (fx.kind == 0) return
        // Positional offsets scale with size relative to 0.38.
        val sizeRatio = size / 0.38f
        when (fx.kind) {
            6 -> {
                val color = opaque(fx.colorA)
                val count = CROSSFIRE_TRAIL_POINTS
                // Iterates from the tail (t = 1) to the head (t = 0), so head particles are
                // painted last and sit on top.
                for (i in count - 1 downTo 0) {
                    // The denominator count - 1 makes t land exactly on 0 and 1, e.g. steps of 1/7
                    // for 8 points. The count must be at least 2, or t becomes NaN.
                    val t = i / (count - 1).toFloat()
                    path.samplePoint(t, point)
                    // The radius tapers to 45% at the tail. The fixed per-index jitter factor
                    // stays between 0.7 and 1.15.
                    val radius = size * (1f - t * 0.55f) * (0.7f + abs(sin(i * 1.7f)) * 0.45f)
                    val cx = point.x + sizeRatio * 0.15f * sin(time * 3f + i * 2.1f)
                    val cy = point.y - sizeRatio * 0.30f * t - sizeRatio * 0.06f * sin(time * 4f + i)
                    drawSprite(canvas, softGlow, cx, cy, radius * 1.6f, color, 0.18f * (1f - t))
                    drawSprite(canvas, ringGlow, cx, cy, radius, color, 0.9f * (1f - t * 0.80f))
                }
            }
            else -> {
                val pointCount = TRAIL_POINTS
                val denom = (pointCount - 1).toFloat()
                for (index in pointCount - 1 downTo 0) {
                    val t = index / denom
                    path.samplePoint(t, point)
                    // Copied into locals so per-effect offsets never mutate the shared [point].
                    var cx = point.x
                    var cy = point.y
                    // The radius shrinks linearly to 30% of size at the tail.
                    var radius = size * (1f - t * 0.7f)
                    var alphaFraction = 1f - t
                    val outerColor: Int
                    val coreColor: Int
                    when (fx.kind) {
                        3 -> {
                            // Kotlin's % keeps the dividend's sign, so the +360 and second modulo
                            // keep the hue in [0, 360) for negative time. For example, -30 gives
                            // 330.
                            val hue = ((t * 300f + time * 140f) % 360f + 360f) % 360f
                            outerColor = hsvToColor(hue, fx.saturation)
                            coreColor = hsvToColor(hue, fx.saturation * 0.33f)
                        }
                        2 -> {
                            val fireColor = opaque(fx.colorA)
                            val iceColor = opaque(fx.colorB)
                            outerColor = lerpColor(fireColor, iceColor, t)
                            coreColor = lerpColor(outerColor, Color.WHITE, 0.65f)
                        }
                        5 -> {
                            outerColor = lerpColor(opaque(fx.colorA), opaque(fx.colorB), t)
                            // The white core blend fades with alphaFraction, from 0.7 at the head
                            // to 0 at the tail.
                            coreColor = lerpColor(outerColor, Color.WHITE, 0.7f * alphaFraction)
                            radius *= 1f + 0.18f * sin(time * 17f + index * 2.3f)
                            cx += sizeRatio * 0.1f * t * sin(time * 11f + index * 3.1f)
                            // Canvas y grows downward, so this lifts points quadratically, by up
                            // to 0.45 * sizeRatio at the tail.
                            cy -= sizeRatio * 0.45f * t * t
                        }
                        1 -> {
                            outerColor = opaque(fx.colorA)
                            coreColor = opaque(fx.colorB)
                            radius *= 1f + 0.06f * sin(time * 5f - index * 0.5f)
                        }
                        4 -> {
                            outerColor = opaque(fx.colorA)
                            coreColor = opaque(fx.colorB)
                            radius *= 1f + 0.06f * sin(time * 5f - index * 0.5f)
                        }
                        7 -> {
                            outerColor = opaque(fx.colorA)
                            coreColor = opaque(fx.colorB)
                            // Only the positive half of the sine pulses, and it is squared for a
                            // sharper peak. The radius therefore ranges 0.85-1.2 and the alpha
                            // factor 0.45-1.
                            val pulse = (sin(time * 9f - index * 0.8f)).let { if (it > 0f) it * it else 0f }
                            radius *= 0.85f + 0.35f * pulse
                            alphaFraction *= 0.45f + 0.55f * pulse
                        }
                        else -> return
                    }
                    // There are three concentric layers, largest and faintest first, so the
                    // brightest core is painted last.
                    drawSprite(canvas, softGlow, cx, cy, radius * 2.4f, outerColor, 0.45f * alphaFraction)
                    drawSprite(canvas, softGlow, cx, cy, radius * 1.5f, outerColor, 0.9f * alphaFraction)
                    drawSprite(canvas, softGlow, cx, cy, radius, coreColor, 0.95f * alphaFraction)
                }
                if (fx.kind == 4) {
                    // Twinkling star sparkles on every other trail point.
                    for (i in 1 until pointCount step 2) {
                        val t = i / denom
                        path.samplePoint(t, point)
                        val radius = size * (1f - t * 0.7f)
                        val twinkle = 0.5f + 0.5f * sin(time * 7f + i * 1.9f)
                        // The angle depends only on the index, so sparkle positions follow the
                        // path and only their size and alpha animate.
                        val sparkleX = point.x + cos(i * 2.4f) * radius * 1.3f
                        val sparkleY = point.y + sin(i * 2.4f) * radius * 1.3f
                        drawSprite(
                            canvas, crossGlow, sparkleX, sparkleY, radius * (1f + 1.2f * twinkle),
                            Color.WHITE, (0.3f + 0.7f * twinkle) * (1f - t),
                        )
                    }
                }
            }
        }
    }

    /**
     * Supplies the trail position for a normalized trail parameter `t` in `[0, 1]`, written into
     * [point].
     */
    fun interface PathSampler {
        fun samplePoint(t: Float, point: android.graphics.PointF)
    }

    /**
     * The lazy sprites live in the companion, so all renderer instances share one set of bitmaps.
     */
    private companion object {
        /** Resolution of the shared glow sprites. */
        private const val SPRITE_DIM = 64

        /** Plain radial falloff glow. */
        internal const val SHAPE_SOFT = 0

        /** "+" lobes plus a center dot. */
        internal const val SHAPE_CROSS = 1

        /** Annulus plus faint disc plus offset core. */
        internal const val SHAPE_RING = 2

        /** Number of trail points drawn by effect kind 6. */
        private const val CROSSFIRE_TRAIL_POINTS = 8

        /** Number of trail points drawn by every other effect. */
        private const val TRAIL_POINTS = 16

        /** Plain radial falloff glow ([SHAPE_SOFT]), built on first use. */
        val softGlow: Bitmap by lazy { createSprite(SHAPE_SOFT) }

        /** Four-arm ("+") sparkle ([SHAPE_CROSS]), built on first use. */
        val crossGlow: Bitmap by lazy { createSprite(SHAPE_CROSS) }

        /** Annulus ring ([SHAPE_RING]), built on first use. */
        val ringGlow: Bitmap by lazy { createSprite(SHAPE_RING) }

        /**
         * Builds a [SPRITE_DIM]x[SPRITE_DIM] alpha-only bitmap carrying the shape; the particle
         * color comes from the paint at draw time.
         */
        fun createSprite(shape: Int): Bitmap {
            val pixels = IntArray(SPRITE_DIM * SPRITE_DIM)
            for (y in 0 until SPRITE_DIM) {
                for (x in 0 until SPRITE_DIM) {
                    // Maps pixel centers into [-1, 1], e.g. x = 0 gives 0.5/64*2 - 1 = -0.984375.
                    // The sprite's unit circle therefore touches the bitmap edges.
                    val nx = (x + 0.5f) / SPRITE_DIM * 2f - 1f
                    val ny = (y + 0.5f) / SPRITE_DIM * 2f - 1f
                    val r = sqrt(nx * nx + ny * ny)
                    val alpha = when (shape) {
                        SHAPE_CROSS -> {
                            // Two thin perpendicular lobes plus a soft central dot.
                            val vertical = crossFalloff(abs(nx), abs(ny))
                            val horizontal = crossFalloff(abs(ny), abs(nx))
                            val dot = max(0f, 1f - r / 0.30f)
                            max(max(vertical, horizontal), dot * dot)
                        }
                        SHAPE_RING -> {
                            // Annulus at r~0.82 with a faint filled disc inside plus a bright offset core.
                            val band = max(0f, 1f - abs(r - 0.82f) / 0.14f)
                            // This gives a flat 0.12 fill everywhere inside the ring's center
                            // line.
                            val disc = if (r < 0.82f) 0.12f else 0f
                            val coreDx = nx + 0.38f
                            val coreDy = ny + 0.38f
                            // The bright core is centered at (-0.38, -0.38) with radius 0.20,
                            // which is toward the top-left in bitmap coordinates.
                            val core = max(0f, 1f - sqrt(coreDx * coreDx + coreDy * coreDy) / 0.20f)
                            max(max(band * band, disc), core)
                        }
                        else -> {
                            val falloff = max(0f, 1f - r)
                            falloff * falloff
                        }
                    }
                    val alphaInt = (alpha.coerceIn(0f, 1f) * 255).toInt()
                    pixels[y * SPRITE_DIM + x] = Color.argb(alphaInt, 255, 255, 255)
                }
            }
            val full = Bitmap.createBitmap(pixels, SPRITE_DIM, SPRITE_DIM, Bitmap.Config.ARGB_8888)
            // extractAlpha keeps only coverage, so drawBitmap tints the sprite with the paint
            // color. The white ARGB source is no longer needed after this.
            val alphaOnly = full.extractAlpha()
            full.recycle()
            return alphaOnly
        }

        /** One lobe of [createSprite]'s cross: brightest at the center ([across]~0), fading to the tip. */
        fun crossFalloff(across: Float, along: Float): Float {
            val falloff = 1f - across
            val halfWidth = 0.14f * falloff
            // The lobe's half-width tapers linearly from 0.14 at across = 0 to nothing at across =
            // 1. The guard also avoids dividing by zero once across >= 1.
            if (halfWidth <= 0f || along >= halfWidth) return 0f
            // Example: across = 0.5 gives halfWidth 0.07, and along = 0.035 yields 0.5 * 0.5 =
            // 0.25.
            return falloff * (1f - along / halfWidth)
        }
    }
}
