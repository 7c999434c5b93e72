/*
 * Draws an animated snake: twinkling sparkles, a trail effect, a row of icon bitmaps as the body,
 * and a head that is either a bitmap or a drawn cartoon, all following a sine wave. onSizeChanged
 * derives the segment size, baseline and how many segments fit. onDraw uses these with the time
 * since construction, mirrors positions for right-to-left layouts and requests the next frame each
 * time, so the animation runs continuously. Setting any public property redraws the view. The
 * companion's loadAppIcons supplies up to five distinct app icons for the tail.
 */
package com.solvenor.rollingapp.snake

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.orm.SugarRecord
import com.solvenor.rollingapp.model.SnakeTrailFx
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.utils.ComponentNames
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.sin

class SnakeShowcaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Head bitmap drawn at the start of the trail. Falls back to the Canvas-drawn head when null. */
    var headBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /** Scale multiplier applied to the head. */
    var headScale: Float = 0.7f
        set(value) {
            field = value
            invalidate()
        }

    /** Bitmaps of the icons in the tail, nearest the head first. */
    var icons: List<Bitmap> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    /** Trail effect drawn behind the snake. */
    var trail: SnakeTrailFx = SnakeTrailFx.ALL[0]
        set(value) {
            field = value
            invalidate()
        }

    /**
     * These four are set only in onSizeChanged. They stay zero until the first layout, and onDraw
     * returns early until then.
     */
    private var unitSize = 0f       // size of one body segment
    private var leftPadding = 0f    // x offset of the head
    private var baseY = 0f
    private var visibleCount = 0

    private val density = resources.displayMetrics.density
    private val trailRenderer = SnakeTrailRenderer()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ACCENT_COLOR
    }
    private val destRect = RectF()
    /**
     * Origin of the animation clock. onDraw turns the elapsed time into seconds.
     */
    private val startTime = SystemClock.uptimeMillis()

    private val rtl: Boolean
        get() = layoutDirection == LAYOUT_DIRECTION_RTL

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: h = 200 px at density 2 gives unitSize 42, leftPadding 33.6 + 24 = 57.6 and
        // baseY 112.
        unitSize = h * UNIT_SIZE_RATIO
        leftPadding = unitSize * 0.8f + LEFT_MARGIN_DP * density
        baseY = h * 0.56f
        // how many body segments fit in the width after the head and the right margin
        val headZone = h * HEAD_SIZE_RATIO + RIGHT_MARGIN_DP * density
        // Continuing: headZone = 88 + 32 = 120, so for w = 1000 the bodyZone is 1000 − 120 − 57.6
        // − 84 = 738.4.
        val bodyZone = w - headZone - leftPadding - unitSize * 2f
        // 738.4 / 44.1 truncates to 16, which is capped at 5. A narrow view gives a negative
        // count, which is raised to 1.
        visibleCount = (bodyZone / (unitSize * 1.05f)).toInt().coerceIn(1, MAX_VISIBLE_HEADS)
    }

    /** Mirrors horizontally for RTL so the head still points forward. */
    private fun toScreenX(distance: Float): Float =
        if (rtl) width - (leftPadding + distance) else leftPadding + distance

    /** The wave amplitude grows from the head toward the tail. */
    private fun toScreenY(distance: Float, time: Float): Float {
        // The amplitude is 35% of 0.3·unitSize at the head and reaches the full value at two units
        // back. With unitSize 42 that is 4.41 px at the head, rising to 12.6 px.
        val amplitude = unitSize * 0.3f * (min(1f, distance / (unitSize * 2f)) * 0.65f + 0.35f)
        // Subtracting a phase that grows with distance makes the wave travel along the body over
        // time.
        return baseY + amplitude * sin(time * 3.2f - (distance / unitSize) * 1.1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0 || unitSize <= 0f) return
        val time = (SystemClock.uptimeMillis() - startTime) / 1000f
        // Segments are spaced 5% wider than their size, which leaves a small gap.
        val step = unitSize * 1.05f

        drawSparkles(canvas, time)

        // trail starts just behind the last body segment
        val trailStart = (visibleCount + 0.5f) * step
        val trailLength = unitSize * 3f
        // The renderer passes in a position `along`. It is scaled by trailLength from trailStart
        // and placed on the same wave as the body.
        trailRenderer.drawTrail(canvas, trail, time, unitSize * 0.38f) { along, out ->
            val x = trailStart + trailLength * along
            out.set(toScreenX(x), toScreenY(x, time))
        }

        // tail first, so each icon positioned closer to the head draws on top
        val rx = unitSize * 0.9f / 2f
        // Icon i sits at distance (i + 1)·step, so index 0 is right behind the head.
        for (i in visibleCount - 1 downTo 0) {
            val distance = (i + 1) * step
            val cx = toScreenX(distance)
            val cy = toScreenY(distance, time)
            destRect.set(cx - rx, cy - rx, cx + rx, cy + rx)
            // If there are fewer icons than visible segments, the rest become rounded squares in
            // colours that cycle through PLACEHOLDER_COLORS by index.
            val bitmap = icons.getOrNull(i)
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, destRect, bitmapPaint)
            } else {
                fillPaint.color = PLACEHOLDER_COLORS[i % PLACEHOLDER_COLORS.size]
                canvas.drawRoundRect(destRect, rx * 0.45f, rx * 0.45f, fillPaint)
            }
        }

        // head: use the chosen image when available, otherwise fall back to the cartoon head
        val headX = toScreenX(0f)
        val headY = toScreenY(0f, time)
        val head = headBitmap
        if (head != null) {
            val targetWidth = unitSize * 1.5f * headScale
            // Keeps the bitmap's aspect ratio, and coerceAtLeast avoids dividing by zero. Example:
            // unitSize 42 and headScale 0.7 give a width of 44.1, so a 100×50 bitmap is drawn
            // 22.05 high.
            val targetHeight = targetWidth * head.height / head.width.coerceAtLeast(1)
            destRect.set(
                headX - targetWidth / 2f, headY - targetHeight / 2f,
                headX + targetWidth / 2f, headY + targetHeight / 2f,
            )
            canvas.drawBitmap(head, null, destRect, bitmapPaint)
        } else {
            // The direction points away from the body: toward −x in LTR, where the body extends to
            // the right.
            drawHeadFallback(canvas, headX, headY, unitSize * 0.62f * headScale,
                time, direction = if (rtl) 1f else -1f)
        }

        // Schedules the next frame on every draw, which keeps the wave moving.
        postInvalidateOnAnimation()
    }

    private fun drawHeadFallback(
        canvas: Canvas,
        x: Float,
        y: Float,
        radius: Float,
        time: Float,
        direction: Float,
    ) {
        // tongue flicks in and out
        if ((time % 1.6f) < 0.25f) {
            strokePaint.strokeWidth = radius * 0.12f
            val ahead = direction * radius
            // The tongue runs from 0.9 to 1.6 radii ahead of the centre, then forks to 1.85 radii.
            canvas.drawLine(x + ahead * 0.9f, y, x + ahead * 1.6f, y, strokePaint)
            strokePaint.strokeWidth = radius * 0.09f
            canvas.drawLine(x + ahead * 1.6f, y, x + ahead * 1.85f, y - radius * 0.25f, strokePaint)
            canvas.drawLine(x + ahead * 1.6f, y, x + ahead * 1.85f, y + radius * 0.25f, strokePaint)
        }
        fillPaint.color = SHADOW_COLOR
        // The darker circle, 10% larger, shows as a rim around the body circle.
        canvas.drawCircle(x, y, radius * 1.1f, fillPaint)
        fillPaint.color = BODY_COLOR
        canvas.drawCircle(x, y, radius, fillPaint)
        for (side in intArrayOf(-1, 1)) {
            // The eyes are shifted toward the facing direction, and the pupils move a further 0.1
            // radius that way.
            val ex = x + direction * radius * 0.3f
            val ey = y + side * radius * 0.45f
            fillPaint.color = Color.WHITE
            canvas.drawCircle(ex, ey, radius * 0.32f, fillPaint)
            fillPaint.color = Color.BLACK
            canvas.drawCircle(ex + direction * radius * 0.1f, ey, radius * 0.16f, fillPaint)
        }
    }

    private fun drawSparkles(canvas: Canvas, time: Float) {
        for (i in 0 until SPARKLE_COUNT) {
            val seedX = i * 12.9898f
            val seedY = i * 78.233f
            // The fractional part of a scaled sine of a fixed per-index seed gives a value in [0,
            // 1). Each sparkle therefore keeps the same position every frame, and only its alpha
            // changes.
            val rx = (sin(seedX) * 43758.547f).let { it - floor(it) } * width
            val ry = (sin(seedY) * 12345.679f).let { it - floor(it) } * height
            val twinkle = 0.5f + 0.5f * sin(time * 1.6f + i * 2.3f)
            // twinkle ranges over 0..1, so alpha ranges over 40..130.
            fillPaint.color = Color.argb((40 + 90 * twinkle).toInt(), 255, 255, 255)
            // The radius ranges from 0.8 to 1.5 dp, fixed per index.
            canvas.drawCircle(rx, ry, density * (0.8f + 0.7f * (i * 0.37f).let { it - floor(it) }), fillPaint)
        }
    }

    companion object {
        /**
         * Also the default maxCount of loadAppIcons, so by default there is one icon per visible
         * segment.
         */
        const val MAX_VISIBLE_HEADS = 5
        /**
         * Used only to reserve width in onSizeChanged. The drawn head is sized from unitSize
         * instead.
         */
        const val HEAD_SIZE_RATIO = 0.44f  // head diameter / view height
        private const val UNIT_SIZE_RATIO = 0.21f
        private const val LEFT_MARGIN_DP = 12
        private const val RIGHT_MARGIN_DP = 16
        private const val SPARKLE_COUNT = 18

        private val ACCENT_COLOR = Color.rgb(0xF2, 0x33, 0x59)
        private const val BODY_COLOR = 0xFF9F7DFF.toInt()
        private const val SHADOW_COLOR = 0xFF2E1470.toInt()
        private val PLACEHOLDER_COLORS = intArrayOf(
            0xFF34C759.toInt(),
            0xFF0A84FF.toInt(),
            0xFFFF9F0A.toInt(),
            0xFFFF375F.toInt(),
            0xFF5E5CE6.toInt(),
        )

        /**
         * Loads icon bitmaps for the tail — nearest the head first.
         *
         * Prefers the apps saved as [AppChecked], then the default apps for a few
         * common actions, then any launcher app.
         */
        fun loadAppIcons(context: Context, iconSize: Int, maxCount: Int = MAX_VISIBLE_HEADS): List<Bitmap> {
            val pm = context.packageManager
            // The launcher list is queried once. All three stages use it, either to match entries
            // or as the last source.
            val installedApps = pm.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0
            )
            val candidates = ArrayList<ResolveInfo>()

            try {
                // Saved entries come first, in stored order. A read failure is printed and skipped
                // so that the later sources can still fill the list.
                SugarRecord.listAll(AppChecked::class.java).forEach { appChecked ->
                    addUniqueResolveInfo(
                        candidates,
                        maxCount,
                        context,
                        ComponentNames.findMatchingApp(appChecked.name, installedApps),
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            buildFallbackIntents().forEach { intent ->
                val resolved = try {
                    // A lookup failure counts as unresolved.
                    pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                } catch (e: Exception) {
                    null
                }
                val packageName = resolved?.activityInfo?.packageName ?: return@forEach
                // Results in the "android" system package are skipped, since they name no specific
                // app.
                if (packageName == "android") return@forEach
                // Mapping back to a launcher entry makes the launcher icon the one shown. Packages
                // without a launcher activity yield null and are ignored.
                val matchingApp = installedApps.firstOrNull {
                    it.activityInfo.packageName == packageName
                }
                addUniqueResolveInfo(candidates, maxCount, context, matchingApp)
            }

            // Remaining slots are filled in the order the package manager returned launcher apps.
            installedApps.forEach { app ->
                addUniqueResolveInfo(candidates, maxCount, context, app)
            }

            // Icons that fail to load are dropped, so the result can be shorter than the candidate
            // list. Each icon is rendered as an iconSize square.
            return candidates.mapNotNull { info ->
                try {
                    info.loadIcon(pm).toBitmap(iconSize, iconSize)
                } catch (e: Exception) {
                    null
                }
            }
        }

        private fun buildFallbackIntents(): List<Intent> = listOf(
            Intent(Intent.ACTION_DIAL),
            Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com")),
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            Intent(Intent.ACTION_VIEW).setType("image/*"),
        )

        private fun addUniqueResolveInfo(
            candidates: ArrayList<ResolveInfo>,
            maxCount: Int,
            context: Context,
            info: ResolveInfo?,
        ) {
            // Null entries and calls made once the cap is reached are ignored.
            if (info == null || candidates.size >= maxCount) return
            val packageName = info.activityInfo.packageName
            // This app's own package is never added to the tail.
            if (packageName == context.packageName) return
            // Only the first entry per package is kept, and insertion order is preserved.
            if (candidates.none { it.activityInfo.packageName == packageName }) {
                candidates.add(info)
            }
        }
    }
}
