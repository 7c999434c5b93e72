/*
 * Draws an animated gradient outline around the edges of a canvas, with an optional notch in the
 * top or right edge and an optional circular or rounded-rectangle hole outline. Setters store
 * geometry fields, rebuild the shared Path through rebuildPath and buildEdgePath, and then
 * re-render the tile pattern bitmap. setSize, setColors and setAnimMode rebuild the gradient
 * shader. Each draw call advances the shared Matrix one animation step, applies it to the
 * gradient, and strokes the path with either the gradient alone or the gradient masked by the
 * pattern bitmap. The gradient shader is assigned only in updateGradient, so setSize, setColors or
 * setAnimMode must run before draw or setSpeed.
 */
package com.lanbenix.lededge.edgelight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.lanbenix.lededge.models.HoleShape;
import com.lanbenix.lededge.models.InfinityShape;

import java.util.List;

public class EdgeLightDrawer implements EdgeLightRenderer {

    private final Context context;
    /**
     * Animation transform. advanceMatrix recomputes it from scratch on each step, and it is
     * applied as the gradient's local matrix.
     */
    private final Matrix matrix;
    private Shader gradientShader;
    /**
     * Bitmap shader over patternBitmap; draw combines it with the gradient in pattern mode.
     */
    private Shader maskShader;

    private int[] colors;
    /**
     * Fraction of the gradient between neighbouring colours, fixed at construction from the six
     * default colours: 1 / (6 - 1) = 0.2.
     */
    private final float step;
    private float[] stopPositions;

    private final Paint paint = new Paint();
    /**
     * Single path reused for every rebuild; its first contour is the outer outline and an optional
     * second contour is the hole.
     */
    private final Path path;

    // ── Resource ──────────────────────────────────────────────────────────────

    private Bitmap image;
    /**
     * Full-size ARGB bitmap holding tile stamps along the outline and hole, regenerated by
     * renderPattern.
     */
    private Bitmap patternBitmap;
    /**
     * Unscaled tile from setMode, kept so setStrokeWidth can rescale it to a new width.
     */
    private Bitmap sourceBitmap;
    /**
     * sourceBitmap scaled to a square whose side equals the stroke width.
     */
    private Bitmap tileBitmap;
    private List<Point> points;

    // ── Path measurement ──────────────────────────────────────────────────────

    private PathMeasure pathMeasure;
    /**
     * Scratch arrays filled by PathMeasure.getPosTan, reused for every stamp instead of allocating
     * per call.
     */
    private final float[] position = new float[2];
    private final float[] tangent = new float[2];

    // ── Animation ─────────────────────────────────────────────────────────────

    private float angle = 0;
    /**
     * Selects the layout. False puts the notch on the top edge and the hole at (holeX, holeY);
     * true moves the notch to the right edge and the hole centre to (width - holeY, holeX).
     */
    private boolean paused = false;
    private int height = 0;
    private int width = 0;
    /**
     * Translation offset in pixels for the linear animation modes, grown or shrunk by
     * advanceMatrix.
     */
    private float scroll = 0;
    private float speed = 5f;
    /**
     * Modes 0 and 1 rotate a sweep gradient; modes 2 to 9 scroll a mirrored linear gradient.
     */
    private int animMode = 0;

    // ── Hole ──────────────────────────────────────────────────────────────────

    private int holeY = 200;
    private int holeHeight = 60;
    private int holeX = 200;
    private String shape = HoleShape.NO_SHAPE.getValue();
    private int holeRadius = 60;

    // ── Edge ──────────────────────────────────────────────────────────────────

    private float margin = DEFAULT_OFFSET;
    private int bottomInset = 0;
    private int sideInset = 0;
    /**
     * Passed to buildEdgePath as isInfinity; when true the arc notch is drawn and infinityShape is
     * not consulted.
     */
    private boolean mirrored = false;
    private int edgeInset = 200;
    private int bendHeight = 100;
    private int bendWidth = 150;
    private int lowerOffset = 200;
    private int midX = 200;
    private int sideDepth = 200;

    // ── Shape ─────────────────────────────────────────────────────────────────

    private float strokeWidth = 20f;
    private int depth = 150;
    private String mode = "line";

    // ── Pattern ───────────────────────────────────────────────────────────────

    private int offsetY;
    private int offsetX;

    // ── Wave ──────────────────────────────────────────────────────────────────

    private String infinityShape = InfinityShape.NO_INFINITY.getValue();
    private int waveAmplitude = 150;
    private int waveOffset = 150;
    private int waveStep = 100;

    private static final float DEFAULT_OFFSET = 10f;

    public EdgeLightDrawer(Context context) {
        paint.setStrokeWidth(20f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        path      = new Path();
        matrix    = new Matrix();
        this.context = context;

        colors = new int[]{
                Color.parseColor("#ff1600"),   // Red
                Color.parseColor("#fef400"),   // Yellow
                Color.parseColor("#22ff01"),   // Green
                Color.parseColor("#00fff1"),   // Cyan
                Color.parseColor("#ab00ff"),   // Purple
                Color.parseColor("#ff008a")    // Pink
        };
        // With the six default colours this is 0.2; computeStops uses it to space the stops.
        step = 1f / (colors.length - 1);
        computeStops();
    }

    /**
     * Continues the outline from the point set by rebuildPath's moveTo and runs clockwise: top
     * edge (with any notch), right edge, bottom edge, left edge, then 20 px past the start so the
     * stroke overlaps its own beginning. w / 2 and the halved fields use integer division.
     */
    private void buildEdgePath(int w, int h, boolean isInfinity, String infinityShape) {
        if (!paused) {
            if (isInfinity) {
                // Arc notch: it leaves the top edge at x = w/2 - edgeInset - sideDepth and curves
                // down to a flat bottom at y = margin + bendHeight. With defaults, w = 1080 and
                // margin 10, it spans x 140 to 940, and the flat part runs from x 340 to 740 at y
                // 110.
                path.lineTo(w / 2 - edgeInset - sideDepth, (margin));
                path.cubicTo(w / 2 - edgeInset - sideDepth, (margin),
                        w / 2 - edgeInset, (margin),
                        w / 2 - midX, (margin) + bendHeight / 2);

                // Upper arc side
                path.cubicTo(w / 2 - midX, (margin) + bendHeight / 2,
                        w / 2 - bendWidth, (margin) + bendHeight,
                        w / 2 - lowerOffset, (margin) + bendHeight);
                path.lineTo(w / 2 + lowerOffset, (margin) + bendHeight);

                // Lower arc side
                path.cubicTo(w / 2 + lowerOffset, (margin) + bendHeight,
                        w / 2 + bendWidth, (margin) + bendHeight,
                        w / 2 + midX, (margin) + bendHeight / 2);
                path.cubicTo(w / 2 + midX, (margin) + bendHeight / 2,
                        w / 2 + edgeInset, (margin),
                        w / 2 + edgeInset + sideDepth, (margin));
                path.lineTo(w - sideInset - (margin), (margin));
            } else if (infinityShape.equals(InfinityShape.INFINITY_V.getValue())) {
                // V notch: the middle curve's control point lies margin + waveOffset + depth +
                // waveAmplitude below the top, so a larger depth sharpens the tip while both curve
                // ends stay at waveOffset + waveAmplitude / 2.
                path.lineTo(w / 2 - waveStep - waveOffset, (margin));

                // Upper wave
                path.cubicTo(w / 2 - waveStep - waveOffset, (margin),
                        w / 2 - waveStep, (margin),
                        w / 2 - waveStep / 2,
                        waveOffset + (margin) + waveAmplitude / 2);

                // Center notch
                path.cubicTo(w / 2 - waveStep / 2, waveOffset + (margin) + waveAmplitude / 2,
                        w / 2, waveOffset + (margin) + depth + waveAmplitude,
                        w / 2 + waveStep / 2, (margin) + waveOffset + waveAmplitude / 2);

                // Lower wave
                path.cubicTo(w / 2 + waveStep / 2, waveOffset + (margin) + waveAmplitude / 2,
                        w / 2 + waveStep, (margin),
                        w / 2 + waveStep + waveOffset, (margin));
                path.lineTo(w - sideInset - (margin), (margin));
            } else if (infinityShape.equals(InfinityShape.INFINITY_U.getValue())) {
                // U notch: vertical sides at w/2 ± waveStep joined by a rounded bottom; the fixed
                // 40, 100 and 90 pixel terms set where the straight sides start and end.
                path.lineTo(w / 2 - waveStep - waveOffset, (margin));

                path.cubicTo(w / 2 - waveStep - waveOffset, (margin),
                        w / 2 - waveStep, (margin),
                        w / 2 - waveStep, waveOffset + (margin) - 40);
                path.lineTo(w / 2 - waveStep, (margin) + waveOffset + waveAmplitude - 100);
                path.cubicTo(w / 2 - waveStep, waveOffset + (margin) + waveAmplitude - 100,
                        w / 2 - waveStep, waveOffset + (margin) + waveAmplitude - 100 + 90,
                        w / 2, (margin) + waveAmplitude - 100 + waveOffset + 90);
                path.cubicTo(w / 2, waveOffset + (margin) + waveAmplitude - 100 + 90,
                        w / 2 + waveStep, waveOffset + (margin) + waveAmplitude - 100 + 90,
                        w / 2 + waveStep, (margin) + waveOffset + waveAmplitude - 100);
                path.lineTo(w / 2 + waveStep, waveOffset + (margin) - 40);
                path.cubicTo(w / 2 + waveStep, waveOffset + (margin) - 40,
                        w / 2 + waveStep, (margin),
                        w / 2 + waveStep + waveOffset, (margin));
                path.lineTo(w - sideInset - (margin), (margin));
            } else {
                // No notch: a straight top edge up to the start of the top-right corner curve.
                path.lineTo(w - sideInset - (margin), (margin));
            }

            // Top-right rounded corner
            path.cubicTo(w - sideInset - (margin), (margin),
                    w - (margin), (margin),
                    w - (margin), sideInset + (margin));

            // Right side
            path.lineTo(w - (margin), h - (margin) - bottomInset);
            // Each corner is a cubic whose first control point equals its start point and whose
            // second is the true corner, ending sideInset (top) or bottomInset (bottom) pixels
            // along the next edge; an inset of 0 gives a square corner.
            path.cubicTo(w - (margin), h - (margin) - bottomInset,
                    w - (margin), h - (margin),
                    w - (margin) - bottomInset, h - (margin));

            // Bottom edge
            path.lineTo(bottomInset + (margin), h - (margin));
            path.cubicTo(bottomInset + (margin), h - (margin),
                    (margin), h - (margin),
                    (margin), h - (margin) - bottomInset);

            // Left side
            path.lineTo((margin), sideInset + (margin));
            path.cubicTo((margin), sideInset + (margin),
                    (margin), (margin),
                    sideInset + (margin), (margin));

            // Short overlap past the top-left corner
            path.lineTo(sideInset + (margin) + 20, (margin));
        } else {
            // Same outline with the notch on the right edge centred at h/2. Each notch coordinate
            // is transposed from the top-edge version, so the dips point left into the view.
            path.lineTo(w - sideInset - (margin), (margin));

            // Top-right corner
            path.cubicTo(w - sideInset - (margin), (margin),
                    w - (margin), (margin),
                    w - (margin), sideInset + (margin));

            if (isInfinity) {
                // Right-edge arc notch: it spans y = h/2 ± (edgeInset + sideDepth) and reaches
                // bendHeight pixels inward from the edge.
                path.lineTo(w - (margin), h / 2 - edgeInset - sideDepth);

                // Upper arc side
                path.cubicTo(w - (margin), h / 2 - edgeInset - sideDepth,
                        w - (margin), h / 2 - edgeInset,
                        w - (margin) - bendHeight / 2, h / 2 - midX);

                path.cubicTo(w - (margin) - bendHeight / 2, h / 2 - midX,
                        w - (margin) - bendHeight, h / 2 - bendWidth,
                        w - (margin) - bendHeight, h / 2 - lowerOffset);
                path.lineTo(w - (margin) - bendHeight, h / 2 + lowerOffset);

                // Lower arc side
                path.cubicTo(w - (margin) - bendHeight, h / 2 + lowerOffset,
                        w - (margin) - bendHeight, h / 2 + bendWidth,
                        w - (margin) - bendHeight / 2, h / 2 + midX);
                path.cubicTo(w - (margin) - bendHeight / 2, h / 2 + midX,
                        w - (margin), h / 2 + edgeInset,
                        w - (margin), h / 2 + edgeInset + sideDepth);
                path.lineTo(w - (margin), h - (margin) - bottomInset);
            } else if (infinityShape.equals(InfinityShape.INFINITY_V.getValue())) {
                path.lineTo(w - (margin), h / 2 - waveStep - waveOffset);

                // Upper wave
                path.cubicTo(w - (margin), h / 2 - waveStep - waveOffset,
                        w - (margin), h / 2 - waveStep,
                        w - (margin) - waveOffset - waveAmplitude / 2, h / 2 - waveStep / 2);

                // Center notch
                path.cubicTo(w - (margin) - waveOffset - waveAmplitude / 2, h / 2 - waveStep / 2,
                        w - (margin) - waveOffset - depth - waveAmplitude, h / 2,
                        w - (margin) - waveOffset - waveAmplitude / 2, h / 2 + waveStep / 2);

                // Lower wave
                path.cubicTo(w - (margin) - waveOffset - waveAmplitude / 2, h / 2 + waveStep / 2,
                        w - (margin), h / 2 + waveStep,
                        w - (margin), h / 2 + waveStep + waveOffset);
                path.lineTo(w - (margin), h - (margin) - bottomInset);
            } else if (infinityShape.equals(InfinityShape.INFINITY_U.getValue())) {
                path.lineTo(w - (margin), h / 2 - waveStep - waveOffset);

                path.cubicTo(w - (margin), h / 2 - waveStep - waveOffset,
                        w - (margin), h / 2 - waveStep,
                        w - (margin) - waveOffset + 40, h / 2 - waveStep);
                path.lineTo(w - (margin) - waveOffset - (waveAmplitude - 100), h / 2 - waveStep);
                path.cubicTo(w - (margin) - waveOffset - (waveAmplitude - 100), h / 2 - waveStep,
                        w - (margin) - waveOffset - (waveAmplitude - 100) - 90, h / 2 - waveStep,
                        w - (margin) - waveOffset - (waveAmplitude - 100) - 90, h / 2);
                path.cubicTo(w - (margin) - waveOffset - (waveAmplitude - 100) - 90, h / 2,
                        w - (margin) - waveOffset - (waveAmplitude - 100) - 90, h / 2 + waveStep,
                        w - (margin) - waveOffset - (waveAmplitude - 100), h / 2 + waveStep);
                path.lineTo(w - (margin) - waveOffset + 40, h / 2 + waveStep);
                path.cubicTo(w - (margin) - waveOffset + 40, h / 2 + waveStep,
                        w - (margin), h / 2 + waveStep,
                        w - (margin), h / 2 + waveStep + waveOffset);
                path.lineTo(w - (margin), h - (margin) - bottomInset);
            } else {
                path.lineTo(w - (margin), h - (margin) - bottomInset);
            }

            // Bottom-right rounded corner
            path.cubicTo(w - (margin), h - (margin) - bottomInset,
                    w - (margin), h - (margin),
                    w - (margin) - bottomInset, h - (margin));

            // Bottom edge
            path.lineTo(bottomInset + (margin), h - (margin));
            path.cubicTo(bottomInset + (margin), h - (margin),
                    (margin), h - (margin),
                    (margin), h - (margin) - bottomInset);

            // Left side
            path.lineTo((margin), sideInset + (margin));
            path.cubicTo((margin), sideInset + (margin),
                    (margin), (margin),
                    sideInset + (margin), (margin));

            // Short overlap past the top-left corner
            path.lineTo(sideInset + (margin) + 20, (margin));
        }
    }

    /**
     * Rebuilds the whole outline from the current fields, so callers assign fields before calling.
     * The hole is appended as its own contour. pathMeasure is recreated after every rebuild; it
     * measures only the first contour, the outer outline.
     */
    private void rebuildPath(int w, int h, boolean isInfinity, String holeShape, String infinityShape) {
        path.reset();
        // Start just right of the top-left corner curve; buildEdgePath finishes 20 px past this
        // point.
        path.moveTo(sideInset + (margin), (margin));
        buildEdgePath(w, h, isInfinity, infinityShape);

        // Hole outline
        if (!paused) {
            // Normal layout: hole centred at (holeX, holeY); the rounded rectangle is 2 ×
            // holeRadius wide and 2 × holeHeight tall, with radii taken from corners.
            if (holeShape.equals(HoleShape.CIRCLE.getValue())) {
                path.addCircle(holeX, holeY, holeRadius, Path.Direction.CW);
            } else if (holeShape.equals(HoleShape.ROUND.getValue())) {
                path.addRoundRect(new RectF(holeX - holeRadius, holeY - holeHeight,
                        holeX + holeRadius, holeY + holeHeight), corners, Path.Direction.CW);
            }
        } else {
            if (holeShape.equals(HoleShape.CIRCLE.getValue())) {
                // Rotated layout: the centre becomes (w - holeY, holeX), and the rectangle's
                // half-width and half-height swap, matching the notch moved to the right edge.
                path.addCircle(w - holeY, holeX, holeRadius, Path.Direction.CW);
            } else if (holeShape.equals(HoleShape.ROUND.getValue())) {
                path.addRoundRect(new RectF(w - holeY - holeHeight, holeX - holeRadius,
                        w - holeY + holeHeight, holeX + holeRadius), corners, Path.Direction.CW);
            }
        }
        path.close();
        pathMeasure = new PathMeasure(path, false);
    }

    // Corner radius array (8 values — all same in this implementation)
    final float[] corners = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    /**
     * Stamps tileBitmap along the outline and the hole into a new bitmap and wraps it in
     * maskShader. It returns without change when the size is unset or no tile exists. On
     * out-of-memory it also returns early, leaving the previous bitmap and shader in place.
     */
    private void renderPattern() {
        if (width <= 0 || height <= 0 || tileBitmap == null) return;

        if (pathMeasure != null) {
            try {
                patternBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }

            Canvas bitmapCanvas = new Canvas(patternBitmap);
            int distance = 1;

            // Draw tiles along the main outer path
            int pathInstanceNum = (int) (pathMeasure.getLength() / tileBitmap.getWidth() / 1.5);
            // Stamps are spaced 1.5 tile widths apart, starting at distance 1. For example, a 6000
            // px outline with a 20 px tile gives 6000 / 20 / 1.5 = 200 stamps every 30 px.
            for (int i = 0; i < pathInstanceNum; i++) {
                pathMeasure.getPosTan(distance, position, tangent);
                bitmapCanvas.save();
                // Subtracting half the tile size centres each stamp on its path point; the tile is
                // not rotated to the tangent.
                bitmapCanvas.translate(position[0] - offsetX, position[1] - offsetY);
                bitmapCanvas.drawBitmap(tileBitmap, 0f, 0f, null);
                bitmapCanvas.restore();
                distance += (int) (tileBitmap.getWidth() * 1.5);
            }

            // Draw tiles along the inner hole path
            if (shape.equals(HoleShape.CIRCLE.getValue()) || shape.equals(HoleShape.ROUND.getValue())) {
                // The hole is rebuilt as a separate path because pathMeasure walks only the first
                // contour of the shared path; this geometry must stay in step with rebuildPath.
                Path shapePath = new Path();
                shapePath.reset();

                if (!paused) {
                    if (shape.equals(HoleShape.CIRCLE.getValue())) {
                        shapePath.addCircle(holeX, holeY, holeRadius, Path.Direction.CW);
                    } else if (shape.equals(HoleShape.ROUND.getValue())) {
                        shapePath.addRoundRect(new RectF(
                                holeX - holeRadius, holeY - holeHeight,
                                holeX + holeRadius, holeY + holeHeight), corners, Path.Direction.CW);
                    }
                } else {
                    if (shape.equals(HoleShape.CIRCLE.getValue())) {
                        shapePath.addCircle(width - holeY, holeX, holeRadius, Path.Direction.CW);
                    } else if (shape.equals(HoleShape.ROUND.getValue())) {
                        shapePath.addRoundRect(new RectF(
                                width - holeY - holeHeight, holeX - holeRadius,
                                width - holeY + holeHeight, holeX + holeRadius), corners, Path.Direction.CW);
                    }
                }
                shapePath.close();

                PathMeasure shapeMeasure = new PathMeasure(shapePath, false);
                distance = 1;
                int shapeInstanceNum = (int) (shapeMeasure.getLength() / tileBitmap.getWidth() / 1.5);

                for (int i = 0; i < shapeInstanceNum; i++) {
                    shapeMeasure.getPosTan(distance, position, tangent);
                    bitmapCanvas.save();
                    bitmapCanvas.translate(position[0] - offsetX, position[1] - offsetY);
                    bitmapCanvas.drawBitmap(tileBitmap, 0f, 0f, null);
                    bitmapCanvas.restore();
                    distance += (int) (tileBitmap.getWidth() * 1.5);
                }
            }
        }

        // Also reached when pathMeasure is null, in which case any earlier patternBitmap is
        // wrapped again.
        if (patternBitmap != null) {
            maskShader = new BitmapShader(patternBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    /**
     * With six colours and step 0.2 the stops are 0.1, 0.3, 0.5, 0.7, 0.9 and 1.0. The first sits
     * half a step in, each middle one adds a step to its predecessor, and the last is pinned at 1.
     */
    private void computeStops() {
        stopPositions = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            if (i == 0) {
                stopPositions[0] = step / 2;
            } else if (i == colors.length - 1) {
                stopPositions[colors.length - 1] = 1f;
            } else {
                stopPositions[i] = stopPositions[i - 1] + step;
            }
        }
    }

    /**
     * Sets the matrix from the current angle or scroll and then advances that value, so each frame
     * uses the value reached by the previous call. Rotation moves speed degrees per call, and
     * translation moves speed × 10 pixels, e.g. 50 px at the default speed 5. A mode outside 0 to
     * 9 leaves matrix and counters unchanged.
     */
    private void advanceMatrix() {
        switch (animMode) {
            case 0: // circular
                matrix.setRotate(angle, width / 2f, height / 2f);
                angle += speed;
                break;
            case 1: // circular reverse
                matrix.setRotate(angle, width / 2f, height / 2f);
                angle -= speed;
                break;
            case 2:
            case 6:
                matrix.setTranslate(0, scroll);
                scroll += speed * 10;
                break;
            case 4:
            case 7:
                matrix.setTranslate(0, scroll);
                scroll -= speed * 10;
                break;
            case 3: // linear down
                matrix.setTranslate(0, scroll);
                scroll += speed * 10;
                break;
            case 5: // linear up
                matrix.setTranslate(0, scroll);
                scroll -= speed * 10;
                break;
            case 8: // linear right
                matrix.setTranslate(scroll, 0f);
                scroll += speed * 10;
                break;
            case 9: // linear left
                matrix.setTranslate(scroll, 0f);
                scroll -= speed * 10;
                break;
        }
        // Only the upward direction is reset: once scroll exceeds 100000 it goes back to 0.
        if (scroll > 100000f) scroll = 0f;
    }

    /**
     * Sweep modes centre on the view. Linear modes run corner to corner or along a midline with
     * MIRROR tiling, so translating them repeats the colours back and forth. Passing null
     * positions spaces the colours evenly. A mode outside 0 to 9 keeps the previous shader.
     */
    private void updateGradient() {
        switch (animMode) {
            case 0:
            case 1:
                gradientShader = new SweepGradient(width / 2f, height / 2f, colors, null);
                break;
            case 2:
                gradientShader = new LinearGradient(0f, 0f, width, height, colors, null, Shader.TileMode.MIRROR);
                break;
            case 3:
                gradientShader = new LinearGradient(width, 0f, 0f, height, colors, null, Shader.TileMode.MIRROR);
                break;
            case 4:
                gradientShader = new LinearGradient(width, height, 0f, 0f, colors, null, Shader.TileMode.MIRROR);
                break;
            case 5:
                gradientShader = new LinearGradient(0f, height, width, 0f, colors, null, Shader.TileMode.MIRROR);
                break;
            case 6:
                gradientShader = new LinearGradient(width / 2f, 0f, width / 2f, height, colors, null, Shader.TileMode.MIRROR);
                break;
            case 7:
                gradientShader = new LinearGradient(width / 2f, height, width / 2f, 0f, colors, null, Shader.TileMode.MIRROR);
                break;
            case 8:
                gradientShader = new LinearGradient(0f, height / 2f, width, height / 2f, colors, null, Shader.TileMode.MIRROR);
                break;
            case 9:
                gradientShader = new LinearGradient(width, height / 2f, 0f, height / 2f, colors, null, Shader.TileMode.MIRROR);
                break;
        }
    }

    // ── EdgeLightRenderer ─────────────────────────────────────────────────────

    @Override
    @SuppressLint("DrawAllocation")
    public void draw(Canvas canvas) {
        // Advancing before drawing moves the animation one step per frame; gradientShader must
        // already exist here.
        advanceMatrix();
        gradientShader.setLocalMatrix(matrix);

        if (image != null) {
            if (width > 0 && height > 0) {
                try {
                    // The scaled result replaces image; if scaling runs out of memory, the
                    // unscaled bitmap is drawn instead.
                    image = Bitmap.createScaledBitmap(image, width, height, false);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            canvas.save();
            canvas.drawBitmap(image, 0f, 0f, null);
            canvas.restore();
        }

        // Any mode other than "line" is pattern mode, which draws nothing until renderPattern has
        // produced both a bitmap and a shader.
        if (mode.equals("line")) {
            paint.setShader(gradientShader);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        } else if (patternBitmap != null && maskShader != null) {
            // DST_IN keeps the gradient colour only where the pattern bitmap has alpha, so the
            // stroke shows as gradient-coloured tiles.
            Shader combined = new ComposeShader(gradientShader, maskShader, PorterDuff.Mode.DST_IN);
            paint.setShader(combined);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Order matters: first the path, then the pattern (which needs the new pathMeasure and
        // size), then the gradient, which reads width and height.
        this.width = width;
        this.height = height;
        rebuildPath(width, height, mirrored, shape, infinityShape);
        renderPattern();
        updateGradient();
    }

    @Override
    public void setColors(int[] colors) {
        // The array is kept by reference, so the gradient is rebuilt at once to use it.
        this.colors = colors;
        computeStops();
        updateGradient();
    }

    @Override
    public void setImage(Bitmap image) {
        // Scaling to the view size is deferred to draw, which knows the current width and height.
        this.image = image;
    }

    // ── Setters ───────────────────────────────────────────────────────────────

    public void setAnimMode(int animMode) {
        this.animMode = animMode;
        // Rebuilds the shader for the new mode; advanceMatrix then sets the matching transform and
        // also moves angle or scroll one step.
        updateGradient();
        advanceMatrix();
    }

    public void setHoleShape(String shape, int x, int y, int radius, int height, int corner) {
        // One corner value fills all eight radii (x and y for each corner), so every corner of a
        // ROUND hole has the same circular radius; until this runs the radii are 0.
        corners[0] = corners[2] = corners[3] = corners[1] =
                corners[4] = corners[5] = corners[6] = corners[7] = corner;
        this.shape = shape;
        this.holeRadius = radius;
        this.holeX = x;
        this.holeY = y;
        // The height parameter is the hole's half-height; the view height is read from
        // this.height.
        this.holeHeight = height;
        rebuildPath(width, this.height, mirrored, shape, infinityShape);
        renderPattern();
    }

    public void setInfinityShape(String shape, int step, int amp, int offset, int depth) {
        // The shape parameter here names the notch style; the hole shape stays in this.shape.
        this.infinityShape = shape;
        this.waveStep = step;
        this.waveAmplitude = amp;
        this.waveOffset = offset;
        this.depth = depth;
        rebuildPath(width, height, mirrored, this.shape, infinityShape);
        renderPattern();
    }

    public void setInfinityParams(boolean flipped, int edge, int arcX, int arcY, int depth, int lower) {
        this.edgeInset = edge;
        this.sideDepth = depth;
        this.lowerOffset = lower;
        // midX is the mean of edge and arcX, e.g. 200 and 150 give 175; it is where the notch's
        // outer and inner curves meet.
        this.midX = (edge + arcX) / 2;
        this.bendWidth = arcX;
        this.bendHeight = arcY;
        // Stored as mirrored, which buildEdgePath receives as isInfinity and which selects the arc
        // notch.
        this.mirrored = flipped;
        rebuildPath(width, height, mirrored, shape, infinityShape);
        renderPattern();
    }

    public void setEdgeInsets(int side, int bottom) {
        // side sets the size of the top corners and bottom the size of the bottom corners, in
        // pixels along each edge from the corner.
        this.sideInset = side;
        this.bottomInset = bottom;
        rebuildPath(width, height, mirrored, shape, infinityShape);
        renderPattern();
    }

    public void setPaused(boolean paused) {
        // Moves both the notch and the hole between the top-edge and right-edge layouts, so the
        // outline and the pattern are rebuilt.
        this.paused = paused;
        rebuildPath(width, height, mirrored, shape, infinityShape);
        renderPattern();
    }

    public void setMode(String mode, Bitmap shape) {
        this.mode = mode;
        this.sourceBitmap = shape;
        // Scales to the paint's current stroke width; with a null bitmap the previous tile, if
        // any, stays in use.
        if (paint.getStrokeWidth() > 0 && shape != null) {
            tileBitmap = Bitmap.createScaledBitmap(shape,
                    (int) paint.getStrokeWidth(), (int) paint.getStrokeWidth(), false);
            // Half-tile offsets let renderPattern centre each stamp on its path point.
            offsetX = tileBitmap.getWidth() / 2;
            offsetY = tileBitmap.getHeight() / 2;
        }
        rebuildPath(width, height, mirrored, this.shape, infinityShape);
        renderPattern();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Integer division: a width of 25 gives a margin of 12. The outline is inset by this
        // margin so that a stroke centred on it stays inside the view.
        margin = strokeWidth / 2;
        paint.setStrokeWidth(strokeWidth);
        rebuildPath(width, height, mirrored, shape, infinityShape);

        if (strokeWidth > 0 && sourceBitmap != null) {
            tileBitmap = Bitmap.createScaledBitmap(sourceBitmap, strokeWidth, strokeWidth, false);
            offsetX = tileBitmap.getWidth() / 2;
            offsetY = tileBitmap.getHeight() / 2;
        }
        // Runs last so the stamps use both the rebuilt path and the rescaled tile.
        renderPattern();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Applies the new speed at once by stepping the matrix one time; gradientShader must
        // already exist.
        advanceMatrix();
        gradientShader.setLocalMatrix(matrix);
    }
}
