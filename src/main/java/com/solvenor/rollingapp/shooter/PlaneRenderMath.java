/*
 * Turns registered plane designs into ARGB sprites by software rendering. Builder delegates fill a
 * PlaneDesign with shapes, recolor strokes, highlight bands and outline points. PlaneRaster then
 * rasterizes the shapes into a supersampled height map over a 100-unit square, working on the
 * right half (x >= 50) and mirroring it. shadeSurface marches each screen row through the tilted
 * camera and calls shadePoint for the first cell hit, and composeImage averages the samples, adds
 * bloom and shadow, and packs pixels. Every public lookup goes through the synchronized
 * designTable, which fills the shared map on first use.
 */
package com.solvenor.rollingapp.shooter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Software renderer for plane sprites: surface shapes are rasterized into
// a height map (right half, then mirrored), per-pixel normals come from its
// gradient, every pixel is shaded against a fixed key light through a tilted
// camera, and the supersampled result is downsampled into ARGB pixels with
// a soft drop shadow and bloom.
public final class PlaneRenderMath {
    // Size boost for custom planes.
    public static final float SCALE_BOOST = 1.3f;

    // Surface material kinds stored in Shape2.kind.
    static final int KIND_PAINT = 0;
    /**
     * The kind values 0 to 5 also index the four BAND_ tables, so each of those tables holds six
     * entries in this order; isSolidShape counts only paint, glossy and metal as solid.
     */
    static final int KIND_GLOSSY = 1;
    static final int KIND_METAL = 2;
    static final int KIND_GLASS = 3;
    static final int KIND_NOZZLE = 4;
    static final int KIND_LAMP = 5;

    // Palette slots.
    private static final int SLOT_PRIMARY = 0;
    /**
     * Slot numbers index PlaneDesign.palette; place, addPolyline and addSegments use a role
     * outside the palette's range as a literal color instead.
     */
    private static final int SLOT_SECONDARY = 1;
    private static final int SLOT_TRIM = 2;
    private static final int SLOT_METAL = 3;
    private static final int SLOT_GLASS = 4;
    private static final int SLOT_ACCENT = 5;

    // Camera tilt about the screen-horizontal axis.
    private static final float TILT_ANGLE = 0.48869222f;
    /**
     * The vector from the surface toward the camera is (0, SIN_TILT, COS_TILT) in height-map
     * coordinates; the half vector, fresnel term and reflection direction below are all built from
     * it.
     */
    private static final float COS_TILT = (float) Math.cos(TILT_ANGLE);
    private static final float SIN_TILT = (float) Math.sin(TILT_ANGLE);
    /**
     * shadeSurface adds this shift to every screen row, and getSamplePoints subtracts it again so
     * outline samples land on the same image rows as the rendered hull.
     */
    private static final float BASE_OFFSET = -6f;

    // Supersamples per display pixel along each axis.
    private static final int SAMPLES = 2;

    // Normalized key light direction.
    private static final float LIGHT_X;
    private static final float LIGHT_Y;
    private static final float LIGHT_Z;
    // Half vector between the key light and the camera direction.
    private static final float LIGHT_DIR_X;
    private static final float LIGHT_DIR_Y;
    private static final float LIGHT_DIR_Z;

    // Per-kind material tables, indexed by Shape2.kind.
    private static final float[] BAND_LEVELS = {0.35f, 0f, 0.75f, 0f, 0.8f, 0f};
    /**
     * BAND_LEVELS gives the metallic mix and BAND_GAINS the Fresnel reflection gain for non-paint
     * kinds, because paint overrides both in shadePoint. BAND_SPREADS scales and BAND_POWERS
     * sharpens the half-vector specular for every kind that reaches that step; lamps return before
     * it.
     */
    private static final float[] BAND_SPREADS = {0.55f, 0.06f, 0.45f, 1.6f, 0.35f, 0.3f};
    private static final float[] BAND_POWERS = {48f, 8f, 24f, 140f, 20f, 30f};
    private static final float[] BAND_GAINS = {0.30f, 0.02f, 0.15f, 0f, 0.10f, 0f};

    // Built-in plane ids; any other id is a custom plane.
    private static final Set<String> PLANE_IDS = new HashSet<>(Arrays.asList(
            "classic_jet", "falcon", "delta", "paper_plane", "rocket",
            "viper", "needle", "kestrel", "sparrow", "sabre_x",
            "nebula", "comet", "altair"));

    /**
     * Null until the first designTable call, which builds it once; it is only read or written
     * inside that synchronized method.
     */
    private static Map<String, PlaneDesign> design;

    static {
        // (-0.5)² + (-0.45)² + 0.74² = 0.25 + 0.2025 + 0.5476 = 1.0001, so dividing by its root
        // makes the key light a unit vector.
        float lightLength = (float) Math.sqrt(1.0001f);
        LIGHT_X = -0.5f / lightLength;
        LIGHT_Y = -0.45f / lightLength;
        LIGHT_Z = 0.74f / lightLength;
        // The half vector adds the camera direction, which has no x part, to the light and then
        // normalizes; specular highlights peak where a normal lines up with it.
        float halfY = LIGHT_Y + SIN_TILT;
        float halfZ = LIGHT_Z + COS_TILT;
        float halfLength = (float) Math.sqrt(LIGHT_X * LIGHT_X + halfY * halfY + halfZ * halfZ);
        LIGHT_DIR_X = LIGHT_X / halfLength;
        LIGHT_DIR_Y = halfY / halfLength;
        LIGHT_DIR_Z = halfZ / halfLength;
    }

    /**
     * Holds only static helpers and is never instantiated.
     */
    private PlaneRenderMath() {}

    private static float[] values(float... values) {
        return values;
    }

    /**
     * Returns the varargs array itself, so design code can write inline control-value lists where
     * a float[] is expected.
     */
    static float[] asFloats(float... values) {
        return values(values);
    }

    // Compact DesignBuilder delegates.
    static SplineShape addSpline(DesignBuilder d, int s, float x, float lo, float hi, float[] r) {
        // Each delegate hands its arguments unchanged to the builder's PlaneDesign; the int s is
        // passed on as the palette role.
        return d.design.addSpline(s, x, lo, hi, r);
    }
    static SplineShape addSplineWithRadii(DesignBuilder d, int s, float x, float lo, float hi,
                                          float[] r, float[] rr) {
        return d.design.addSplineWithRadii(s, x, lo, hi, r, rr);
    }
    static void addEllipse(DesignBuilder d, int s, float cx, float cy, float rx, float ry,
                           float rise, float base) {
        d.design.addEllipse(s, cx, cy, rx, ry, rise, base);
    }
    static void addRing(DesignBuilder d, int s, float cx, float cy, float outer, float inner,
                        float rise, float base) {
        d.design.addRing(s, cx, cy, outer, inner, rise, base);
    }
    static PolygonShape2 addPolygon(DesignBuilder d, int s, float base, float top, float scale,
                                    float... pts) {
        return d.design.addPolygon(s, base, top, scale, pts);
    }
    static PolygonShape2 addCappedShape(DesignBuilder d, int s, float noseX, float base, float top,
                                        float hw, float rise, float peak) {
        return d.design.addCappedShape(s, noseX, base, top, hw, rise, peak);
    }
    static PolygonShape2 addOutline(DesignBuilder d, int s, float base, float top, float scale,
                                    float... pts) {
        return d.design.addOutline(s, base, top, scale, pts);
    }
    static PolygonShape2 addTaperedWing(DesignBuilder d, int s, float base, float top,
                                        float... pts) {
        return d.design.addTaperedWing(s, base, top, pts);
    }
    static void addPolyline(DesignBuilder d, int s, float... pts) { d.design.addPolyline(s, pts); }
    /**
     * Each palette entry is either a slot index or a literal color; later entries draw smaller
     * circles.
     */
    static void addSegments(DesignBuilder d, float cx, float cy, float radius, int... palette) {
        d.design.addSegments(cx, cy, radius, palette);
    }
    static void addShield(DesignBuilder d, int s, float cx, float cy, float r, float base) {
        d.design.addShield(s, cx, cy, r, base);
    }
    static void addArc(DesignBuilder d, float cx, float y0, float y1, float r, float base) {
        d.design.addArc(cx, y0, y1, r, base);
    }
    /**
     * hy becomes the outline point's y and hz its height when getSamplePoints projects it.
     */
    static void addOutlinePoint(DesignBuilder d, float x, float hy, float hz, float ry) {
        d.design.addOutlinePoint(x, hy, hz, ry);
    }
    static void addHighlights(DesignBuilder d, float... segs) { d.design.addHighlights(segs); }

    /**
     * Mutates the shape in place and returns it for chaining; baseHeight raises the whole spline
     * surface and is also the reference for its edgeHeight.
     */
    static SplineShape withHeight(SplineShape shape, float height) {
        shape.baseHeight = height;
        return shape;
    }
    /**
     * Exponent 2 takes the square-root fast path in heightAt; other values give a flatter or
     * pointier cross-section of the form (1 - a^p)^(1/p).
     */
    static SplineShape withExponent(SplineShape shape, float exponent) {
        shape.exponent = exponent;
        return shape;
    }
    /**
     * With falloff f, the height at the polygon's right-most x is scaled by (1 - f); for example
     * 0.45 leaves 55% of the amplitude there and 100% at the left edge.
     */
    static PolygonShape2 withFalloff(PolygonShape2 shape, float falloff) {
        shape.falloff = falloff;
        return shape;
    }

    // Registers a design under `key` and marks it custom iff its id is
    // outside PLANE_IDS.
    static void registerDesign(Map<String, PlaneDesign> t, String key, DesignBuilder d) {
        // The custom flag must be set before rendering, because it selects the highlight glow, the
        // accent rim light, the wider band reach and the stronger bloom gain.
        d.design.custom = isNotStandard(key);
        t.put(key, d.design);
    }

    /**
     * Wraps one PlaneDesign that registerDesign later stores by reference.
     */
    static final class DesignBuilder {
        final PlaneDesign design;
        DesignBuilder(int... palette) {
            design = new PlaneDesign(palette);
        }
        /**
         * place reads glossy when each shape is added, so this must be called before any shapes
         * are added or earlier paint shapes stay KIND_PAINT.
         */
        DesignBuilder markGlossy() {
            design.glossy = true; return this;
        }
    }

    // Authoring-time surface description, rasterized once per design.
    static final class PlaneDesign {
        /**
         * Consulted only at add time by place, never during rendering.
         */
        boolean glossy;
        boolean custom;
        final List<Shape2> shapes = new ArrayList<>();
        final List<HitRegion> strokes = new ArrayList<>();
        final List<float[]> highlights = new ArrayList<>(); // x0,y0,x1,y1,width,depth
        final List<float[]> outlinePoints = new ArrayList<>(); // x,y,height,radius
        /**
         * palette[SLOT_ACCENT] is read directly for nozzle faces, custom designs and highlight
         * coverage, so such designs need at least six palette entries.
         */
        final int[] palette;

        PlaneDesign(int... palette) { this.palette = palette; }

        // Resolves the palette slot into a color and picks the material kind.
        private <T extends Shape2> T place(T shape, int role) {
            // Role 1 with a six-entry palette gives palette[1]; a negative or larger role, such as
            // an ARGB value with its top bit set, is kept as the color. The material is chosen by
            // role, so only the metal and glass slots get those kinds, whatever their colors.
            shape.slot = role >= 0 && role < palette.length ? palette[role] : role;
            if (role == SLOT_METAL) shape.kind = KIND_METAL;
            else if (role == SLOT_GLASS) shape.kind = KIND_GLASS;
            else shape.kind = glossy ? KIND_GLOSSY : KIND_PAINT;
            // The insertion index becomes the shape's owner id in the raster; because a cell only
            // changes owner on a strictly greater height, the earlier shape wins a tie.
            shapes.add(shape);
            return shape;
        }

        /**
         * With no separate depth array, the half-width spline doubles as the depth spline, giving
         * a round cross-section.
         */
        SplineShape addSpline(int role, float cx, float y0, float y1, float[] hw) {
            return place(new SplineShape(cx, y0, y1, hw, null), role);
        }
        SplineShape addSplineWithRadii(int role, float cx, float y0, float y1,
                float[] hw, float[] depth) {
            return place(new SplineShape(cx, y0, y1, hw, depth), role);
        }
        /**
         * Strokes add no height; computeHeights only repaints cells that a solid shape already
         * owns.
         */
        void addPolyline(int role, float... xy) {
            int paletteRole = role >= 0 && role < palette.length ? palette[role] : role;
            strokes.add(new HitRegion(paletteRole, xy));
        }
        RingShape addRing(int role, float cx, float cy, float outer, float inner,
                float rise, float base) {
            return place(new RingShape(cx, cy, outer, inner, rise, base), role);
        }
        EllipseShape addEllipse(int role, float cx, float cy, float rx, float ry,
                float rise, float base) {
            return place(new EllipseShape(cx, cy, rx, ry, rise, base), role);
        }
        void addOutlinePoint(float x, float hy, float hz, float ry) {
            outlinePoints.add(new float[] {x, hy, hz, ry});
        }
        /**
         * Filled polygons use a linear ramp from their edges, while addOutline polygons use a
         * rounded quarter-circle ramp.
         */
        PolygonShape2 addPolygon(int role, float base, float top, float scale, float... xy) {
            PolygonShape2 shape = place(new PolygonShape2(base, top, scale, xy), role);
            shape.filled = true;
            return shape;
        }
        // A nose cap polygon: a single half-outline on the centreline, or a
        // diamond when the nose sits off-centre.
        PolygonShape2 addCappedShape(int role, float noseX, float base, float top, float hw,
                float rise, float peak) {
            // The widest point sits 60% of the way from base to top; base 10 and top 30 give ky =
            // 22.
            float ky = base + (top - base) * 0.6f;
            // On the centreline the cap is a triangle whose left edge lies on x = 50;
            // minEdgeDistance ignores that edge, so the mirrored halves meet without a seam.
            if (noseX <= 50.01f) {
                // Here rise becomes the polygon's base height, peak its amplitude and hw its edge
                // scale, while base and top are y coordinates.
                return addPolygon(role, rise, peak, hw,
                        50f, base, hw + 50f, ky, 50f, top);
            }
            // Off-centre noses get a full four-point diamond around noseX, which is then mirrored
            // as a separate shape.
            return addPolygon(role, rise, peak, hw,
                    noseX, base, noseX + hw, ky, noseX, top, noseX - hw, ky);
        }
        void addHighlights(float... xyDepth) {
            // Values are read in groups of four (x0, y0, x1, y1) and each band gets width 0.45 and
            // depth 0.5; one to three leftover values are ignored.
            for (int i = 0; i + 3 < xyDepth.length; i += 4) {
                highlights.add(new float[] {xyDepth[i], xyDepth[i + 1], xyDepth[i + 2],
                        xyDepth[i + 3], 0.45f, 0.5f});
            }
        }
        /**
         * Left unfilled, so heightAt rounds its edge profile.
         */
        PolygonShape2 addOutline(int role, float base, float top, float scale, float... xy) {
            return place(new PolygonShape2(base, top, scale, xy), role);
        }
        // A self-lit round lamp.
        void addShield(int role, float cx, float cy, float r, float base) {
            // The dome rises 0.6 × r above base, for example 3 units for r = 5; the kind is
            // overwritten after place, so the lamp shading replaces whatever material the slot
            // gave.
            place(new EllipseShape(cx, cy, r, r, r * 0.6f, base), role).kind = KIND_LAMP;
        }
        // An engine nozzle in the metal slot; its mouth is also an outline point.
        void addArc(float cx, float y0, float y1, float r, float base) {
            // Always placed in the metal slot, so its color is palette[SLOT_METAL] when the
            // palette is that long.
            place(new ArcShape(cx, y0, y1, r, base), SLOT_METAL).kind = KIND_NOZZLE;
            // Records the mouth end y1 at the nozzle's base height with 80% of its radius as a
            // sample point.
            outlinePoints.add(new float[] {cx, y1, base, 0.8f * r});
        }
        // Concentric color circles, shrinking with each entry.
        void addSegments(float cx, float cy, float radius, int... colors) {
            for (int i = 0; i < colors.length; i++) {
                int paletteColor = colors[i];
                if (paletteColor >= 0 && paletteColor < palette.length) {
                    paletteColor = palette[paletteColor];
                }
                // Radius shrinks linearly with the index: three colors and radius 6 give circles
                // of radius 6, 4 and 2. Later strokes overwrite earlier ones, so inner circles
                // paint over outer ones.
                float r = (1f - (float) i / colors.length) * radius;
                strokes.add(new HitRegion(paletteColor, cx, cy, r));
            }
        }
        PolygonShape2 addTaperedWing(int role, float base, float top, float... xy) {
            // The edge scale is 1.2 × top and the height tapers to 55% at the polygon's right end.
            PolygonShape2 shape = place(new PolygonShape2(base, top, 1.2f * top, xy), role);
            shape.falloff = 0.45f;
            return shape;
        }
    }

    /**
     * Bounds are in the 0-100 design square and limit which raster cells are tested.
     */
    abstract static class Shape2 {
        float minX;
        float minY;
        float maxX;
        float maxY;
        int kind;
        int slot;

        /**
         * Gives the lowest height of the shape's visible side wall; it becomes minDistances, the
         * bottom of a cell's column. No subclass shown here reads the argument.
         */
        abstract float edgeHeight(float height);

        /**
         * Returns -1 outside the shape and the surface height inside; computeHeights skips any
         * negative result.
         */
        abstract float heightAt(float x, float y);
    }

    // A body of revolution-like section: half-width and depth are splines
    // sampled along y.
    static final class SplineShape extends Shape2 {
        float baseHeight;
        float exponent = 2f;
        final float centerX;
        final float startY;
        final float endY;
        final float[] halfWidth;
        final float[] depth;

        SplineShape(float cx, float y0, float y1, float[] halfWidth, float[] depth) {
            centerX = cx;
            startY = y0;
            endY = y1;
            this.halfWidth = halfWidth;
            // With no depth array, both fields refer to the same array.
            this.depth = depth == null ? halfWidth : depth;
            float widest = 0f;
            for (float width : halfWidth) widest = Math.max(widest, width);
            // Catmull-Rom sampling can rise above the largest control value, so the x bounds are
            // widened by 20% beyond the widest half-width.
            float extent = widest * 1.2f;
            minX = cx - extent;
            maxX = cx + extent;
            minY = y0;
            maxY = y1;
        }

        @Override float edgeHeight(float height) {
            // The side wall stops 0.6 below baseHeight, clamped at ground level.
            return Math.max(0f, baseHeight - 0.6f);
        }

        @Override float heightAt(float x, float y) {
            if (y < startY || y > endY) return -1f;
            float t = (y - startY) / (endY - startY);
            float chord = sampleSpline(halfWidth, t);
            // Chords of 0.05 or less count as empty, so spline tips close off instead of leaving
            // hairline slivers.
            if (chord <= 0.05f) return -1f;
            float across = Math.abs(x - centerX) / chord;
            if (across >= 1f) return -1f;
            // With exponent 2 and across = 0.6 the profile is sqrt(0.64) = 0.8; with exponent 4 it
            // is 0.8704^0.25 ≈ 0.966, giving a flatter top.
            float profile = (float) (exponent == 2f
                    ? Math.sqrt(1f - across * across)
                    : Math.pow(1.0 - Math.pow(across, exponent), 1f / exponent));
            // The 0.05 minimum keeps every inside cell at least slightly above baseHeight, even at
            // the rim.
            return baseHeight + Math.max(0.05f, sampleSpline(depth, t) * profile);
        }
    }

    // Polygon planform, either a filled slab or a rounded extrusion.
    static final class PolygonShape2 extends Shape2 {
        boolean filled;
        float falloff;
        final float baseHeight;
        final float amplitude;
        final float scale;
        final float[] xs;
        final float[] ys;
        final float fullMinX;
        final float fullMaxX;

        PolygonShape2(float base, float top, float scale, float[] xy) {
            baseHeight = base;
            amplitude = top;
            // The minimum of 0.2 keeps the edge ramp from dividing by a tiny or zero scale.
            this.scale = Math.max(0.2f, scale);
            int count = xy.length / 2;
            xs = new float[count];
            ys = new float[count];
            minY = Float.MAX_VALUE;
            minX = Float.MAX_VALUE;
            maxY = -Float.MAX_VALUE;
            maxX = -Float.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                xs[i] = xy[i * 2];
                ys[i] = xy[i * 2 + 1];
                minX = Math.min(minX, xs[i]);
                maxX = Math.max(maxX, xs[i]);
                minY = Math.min(minY, ys[i]);
                maxY = Math.max(maxY, ys[i]);
            }
            // Copies of the full x extent, used as the reference span for falloff.
            fullMinX = minX;
            fullMaxX = maxX;
        }

        @Override float edgeHeight(float height) {
            return Math.max(0f, baseHeight - 0.8f);
        }

        @Override float heightAt(float x, float y) {
            if (!isInsidePolygon(xs, ys, x, y)) return -1f;
            // Distance to the nearest edge that is not on the centreline, divided by scale and
            // capped at 1; with scale 4, a point 1 unit in gives edge = 0.25.
            float edge = Math.min(1f, minEdgeDistance(xs, ys, x, y) / scale);
            // Unfilled shapes bend the ramp into a quarter circle: edge 0.25 becomes sqrt(1 -
            // 0.75²) ≈ 0.661.
            if (!filled) edge = (float) Math.sqrt(1f - (1f - edge) * (1f - edge));
            // along runs from 0 at the left of the bounds to 1 at the right; a near-zero width
            // uses 0 to avoid dividing by it.
            float along = fullMaxX - fullMinX < 0.01f
                    ? 0f : (x - fullMinX) / (fullMaxX - fullMinX);
            // For example, amplitude 2, falloff 0.45, along 0.5 and edge 1 give baseHeight + 2 ×
            // 0.775 = baseHeight + 1.55.
            return baseHeight + Math.max(0.05f, amplitude * (1f - falloff * along) * edge);
        }
    }

    private static final class EllipseShape extends Shape2 {
        final float centerX;
        final float centerY;
        final float radiusX;
        final float radiusY;
        final float rise;
        final float peak;

        /**
         * bulge is stored as rise, the dome height, and floor as peak, the height of the ellipse's
         * rim.
         */
        EllipseShape(float cx, float cy, float rx, float ry,
                float bulge, float floor) {
            centerX = cx;
            centerY = cy;
            radiusX = rx;
            radiusY = ry;
            rise = bulge;
            peak = floor;
            minX = cx - rx;
            maxX = cx + rx;
            minY = cy - ry;
            maxY = cy + ry;
        }

        @Override float edgeHeight(float height) {
            // Side walls stop half a unit below the rim height, never below 0.
            return Math.max(0f, peak - 0.5f);
        }

        @Override float heightAt(float x, float y) {
            float u = (x - centerX) / radiusX;
            float v = (y - centerY) / radiusY;
            // shell is positive only strictly inside the ellipse; the rim itself counts as
            // outside.
            float shell = 1f - u * u - v * v;
            if (shell <= 0f) return -1f;
            // At u = 0.6, v = 0 the shell is 0.64, so the height is peak + 0.8 × rise.
            return peak + rise * (float) Math.sqrt(shell);
        }
    }

    // A torus when the inner radius is positive, otherwise a dome.
    private static final class RingShape extends Shape2 {
        final float centerX;
        final float centerY;
        final float outerRadius;
        final float innerRadius;
        final float rise;
        final float base;

        RingShape(float cx, float cy, float outer, float inner,
                float peak, float floor) {
            centerX = cx;
            centerY = cy;
            outerRadius = outer;
            innerRadius = inner;
            rise = peak;
            base = floor;
            minX = cx - outer;
            maxX = cx + outer;
            minY = cy - outer;
            maxY = cy + outer;
        }

        @Override float edgeHeight(float height) {
            return Math.max(0f, base - 0.5f);
        }

        @Override float heightAt(float x, float y) {
            float dx = x - centerX;
            float dy = y - centerY;
            float radius = (float) Math.sqrt(dx * dx + dy * dy);
            // The covered band is inner <= radius < outer; with inner 0 this is a solid disc.
            if (radius >= outerRadius || radius < innerRadius) return -1f;
            if (innerRadius > 0f) {
                // The tube coordinate is 0 at the mid radius and ±1 at the inner and outer edges:
                // outer 10, inner 6 and radius 9 give 0.5, so the height is base + sqrt(0.75) ×
                // rise ≈ base + 0.866 × rise.
                float tube = (radius - (outerRadius + innerRadius) / 2f)
                        / ((outerRadius - innerRadius) / 2f);
                return base + rise * (float) Math.sqrt(Math.max(0f, 1f - tube * tube));
            }
            // The 0.6 power flattens the dome compared with a hemisphere, and the 0.05 minimum
            // keeps its rim above base.
            float sphere = radius / outerRadius;
            return base + Math.max(0.05f, rise * (float) Math.pow(1f - sphere * sphere, 0.6f));
        }
    }

    // Engine nozzle: a half-cylinder along y whose face shows a glowing core.
    private static final class ArcShape extends Shape2 {
        final float centerX;
        final float startY;
        final float endY;
        final float radius;
        final float baseHeight;

        ArcShape(float cx, float y0, float y1, float faceRadius, float floor) {
            centerX = cx;
            startY = y0;
            endY = y1;
            radius = faceRadius;
            baseHeight = floor;
            minX = cx - faceRadius;
            maxX = cx + faceRadius;
            minY = y0;
            maxY = y1;
        }

        /**
         * The nozzle's walls reach the ground, so a ray can hit its side anywhere below the
         * surface.
         */
        @Override float edgeHeight(float height) {
            return 0f;
        }

        @Override float heightAt(float x, float y) {
            float result = -1f;
            // The y test includes both ends; inside it the surface is a cylinder of the given
            // radius whose axis lies at baseHeight.
            if (!(y < startY) && !(y > endY)) {
                float fraction = Math.abs(x - centerX) / radius;
                if (fraction >= 1f) return -1f;
                // A point 0.6 of the radius off-axis sits at baseHeight + 0.8 × radius.
                result = baseHeight + radius * (float) Math.sqrt(1f - fraction * fraction);
            }
            return result;
        }
    }

    // A recolor region: a polygon or a circle.
    private static final class HitRegion {
        /**
         * Holds a color already resolved from the palette, or a literal value, which is written
         * straight into the raster's colors.
         */
        final int color;
        final float circleX;
        final float circleY;
        final float circleRadius;
        final float[] ys;
        final float[] xs;
        final boolean isCircle;

        /**
         * Reads coordinate pairs; an odd trailing value is dropped.
         */
        HitRegion(int color, float[] polygonXY) {
            this.color = color;
            int count = polygonXY.length / 2;
            xs = new float[count];
            ys = new float[count];
            for (int i = 0; i < count; i++) {
                xs[i] = polygonXY[i * 2];
                ys[i] = polygonXY[i * 2 + 1];
            }
            circleRadius = 0f;
            circleY = 0f;
            circleX = 0f;
            isCircle = false;
        }

        HitRegion(int color, float cx, float cy, float radius) {
            this.color = color;
            circleX = cx;
            circleY = cy;
            circleRadius = radius;
            ys = null;
            xs = null;
            isCircle = true;
        }

        /**
         * The circle test is strict, so points exactly on the radius are outside; polygons use the
         * even-odd rule.
         */
        boolean contains(float x, float y) {
            return isCircle
                    ? (x - circleX) * (x - circleX) + (y - circleY) * (y - circleY)
                    < circleRadius * circleRadius
                    : isInsidePolygon(xs, ys, x, y);
        }
    }

    /**
     * One raster serves one render call. Its grid has 2 × half cells per side over 100 design
     * units, so half = 64 gives 128 cells of 0.78125 units each. All per-cell arrays are row-major
     * with size columns.
     */
    private static final class PlaneRaster {
        /**
         * Set by computeHeights, then read by shadeSurface to bound each ray and by
         * ambientOcclusion to stop marching, so computeHeights must run first.
         */
        float maxHeight;
        /**
         * Reused for every environment lookup, so one raster must not shade from more than one
         * thread.
         */
        final float[] scratch = new float[3];
        final PlaneDesign design;
        final int half;
        final int size;
        final float cellSize;
        /**
         * -1 marks an empty cell; highlight bands can lower a height below the shape's own value.
         */
        final float[] heights;
        /**
         * Bottom height of each cell's column, the smallest edgeHeight among all shapes covering
         * the cell.
         */
        final float[] minDistances;
        /**
         * Heights with empty cells treated as 0, blurred twice; shadePoint compares it with the
         * cell height to darken creases.
         */
        final float[] blurred;
        /**
         * Index into design.shapes of the shape on top, or -1 when empty.
         */
        final short[] owners;
        final int[] colors;
        /**
         * Highlight-band strength in [0, 1], filled only for custom designs.
         */
        final float[] coverage;

        PlaneRaster(PlaneDesign design, int half) {
            this.design = design;
            this.half = half;
            // composeImage reads SAMPLES × SAMPLES blocks, so size must equal half × SAMPLES,
            // which holds while SAMPLES is 2.
            size = half * 2;
            cellSize = 100f / size;
            heights = new float[size * size];
            minDistances = new float[size * size];
            blurred = new float[size * size];
            owners = new short[size * size];
            colors = new int[size * size];
            coverage = new float[size * size];
        }

        int[] render() {
            // The order matters: shading needs heights, owners, colors and maxHeight from
            // computeHeights.
            computeHeights();
            float[] shaded = new float[size * size * 3];
            float[] cover = new float[size * size];
            float[] bloom = new float[size * size * 3];
            shadeSurface(shaded, cover, bloom);
            return composeImage(shaded, cover, bloom);
        }

        void computeHeights() {
            // minDistances, colors and coverage are not reset, so they start at zero from their
            // fresh allocation.
            Arrays.fill(heights, -1f);
            Arrays.fill(owners, (short) -1);
            // Only the right half (x >= 50) is rasterized; it is mirrored below.
            int mid = size / 2;
            for (int owner = 0; owner < design.shapes.size(); owner++) {
                Shape2 shape = design.shapes.get(owner);
                // The range is clipped to x >= 50 (column mid) and padded by one cell on each
                // side.
                int minX = Math.max(mid, (int) (Math.max(50f, shape.minX) / cellSize) - 1);
                int maxX = Math.min(size - 1, (int) (shape.maxX / cellSize) + 1);
                int minY = Math.max(0, (int) (shape.minY / cellSize) - 1);
                int maxY = Math.min(size - 1, (int) (shape.maxY / cellSize) + 1);
                for (int row = minY; row <= maxY; row++) {
                    float y = (row + 0.5f) * cellSize;
                    for (int col = minX; col <= maxX; col++) {
                        float height = shape.heightAt((col + 0.5f) * cellSize, y);
                        if (height < 0f) continue;
                        int index = size * row + col;
                        float edge = shape.edgeHeight(height);
                        // The first shape to reach an empty cell takes it.
                        if (heights[index] < 0f) {
                            heights[index] = height;
                            minDistances[index] = edge;
                            owners[index] = (short) owner;
                            colors[index] = shape.slot;
                        } else {
                            // The column bottom tracks every overlapping shape, even ones that are
                            // not on top.
                            minDistances[index] = Math.min(minDistances[index], edge);
                            // Only a strictly higher surface changes the owner and color.
                            if (height > heights[index]) {
                                heights[index] = height;
                                owners[index] = (short) owner;
                                colors[index] = shape.slot;
                            }
                        }
                    }
                }
            }
            // Strokes run in list order, so a later stroke overwrites an earlier one on shared
            // cells; glass, nozzle and lamp cells keep their own color.
            for (HitRegion stroke : design.strokes) {
                for (int row = 0; row < size; row++) {
                    float y = (row + 0.5f) * cellSize;
                    for (int col = mid; col < size; col++) {
                        int index = size * row + col;
                        short owner = owners[index];
                        if (owner >= 0 && isSolidShape(owner)
                                && stroke.contains((col + 0.5f) * cellSize, y)) {
                            colors[index] = stroke.color;
                        }
                    }
                }
            }
            // Highlight bands sink a crease into the surface; custom planes
            // record coverage for an accent glow, others darken the color.
            for (float[] band : design.highlights) {
                // Custom designs widen each band by 35%, so width 0.45 reaches 0.6075.
                float reach = design.custom ? band[4] * 1.35f : band[4];
                // The scan box is the band segment padded by reach and clipped to the right half.
                int minX = Math.max(mid, (int) ((Math.min(band[0], band[2]) - reach) / cellSize));
                int maxX = Math.min(size - 1, (int) ((Math.max(band[0], band[2]) + reach) / cellSize) + 1);
                int minY = Math.max(0, (int) ((Math.min(band[1], band[3]) - reach) / cellSize));
                int maxY = Math.min(size - 1, (int) ((Math.max(band[1], band[3]) + reach) / cellSize) + 1);
                for (int row = minY; row <= maxY; row++) {
                    for (int col = minX; col <= maxX; col++) {
                        int index = size * row + col;
                        short owner = owners[index];
                        if (owner < 0 || !isSolidShape(owner)) continue;
                        float radius = distanceToSegment((col + 0.5f) * cellSize, (row + 0.5f) * cellSize,
                                band[0], band[1], band[2], band[3]);
                        if (radius >= reach) continue;
                        // With reach 0.45 and a cell 0.15 from the segment, blend is 0.667; depth
                        // 0.5 lowers the height by 0.333, and a built-in plane's color is scaled
                        // by 1 - 0.233 = 0.767.
                        float blend = 1f - radius / reach;
                        heights[index] -= band[5] * blend;
                        if (design.custom) {
                            coverage[index] = Math.max(coverage[index], blend);
                        } else {
                            colors[index] = scaleColor(colors[index], 1f - blend * 0.35f);
                        }
                    }
                }
            }

            // Copies each right-half column onto its mirror: with size 128, column 64 goes to 63
            // and column 127 goes to 0.
            for (int row = 0; row < size; row++) {
                int rowStart = size * row;
                for (int col = mid; col < size; col++) {
                    int source = rowStart + col;
                    int destination = (size - 1) - col + rowStart;
                    heights[destination] = heights[source];
                    minDistances[destination] = minDistances[source];
                    owners[destination] = owners[source];
                    colors[destination] = colors[source];
                    coverage[destination] = coverage[source];
                }
            }

            // maxHeight covers the whole mirrored map plus 0.5 of headroom, so rays start above
            // the highest surface.
            maxHeight = 0f;
            for (float height : heights) maxHeight = Math.max(maxHeight, height);
            maxHeight += 0.5f;
            // Empty cells count as 0, so blurring pulls edge values down toward the background.
            for (int i = 0; i < heights.length; i++) blurred[i] = Math.max(0f, heights[i]);
            // The radius is about 2.6 design units in cells, at least 1: cellSize 0.78125 gives 3.
            // Two passes soften the box's hard edges.
            int boxRadius = Math.max(1, (int) (2.6f / cellSize));
            boxBlur(blurred, size, boxRadius);
            boxBlur(blurred, size, boxRadius);
        }

        // Projects the height map through the tilted camera: each screen row
        // is traced from the highest possible surface row downward, and the
        // first cell the ray hits is shaded.
        void shadeSurface(float[] shaded, float[] cover, float[] bloom) {
            // Moving one cell row along a ray changes its height above the map by this amount; it
            // also serves as the tolerance for a side-wall hit.
            float slope = cellSize * COS_TILT / SIN_TILT;
            float[] material = new float[4];
            for (int row = 0; row < size; row++) {
                float y = (row + 0.5f) * cellSize + BASE_OFFSET;
                // nearZ is the surface row where the ray through this screen row is at maxHeight,
                // and farZ the row where it reaches height 0; only rows between them can be hit.
                float nearZ = (maxHeight * SIN_TILT + y) / COS_TILT;
                float farZ = y / COS_TILT;
                int startRow = Math.min(size - 1, (int) (nearZ / cellSize));
                int endRow = Math.max(0, (int) (farZ / cellSize) - 1);
                for (int col = 0; col < size; col++) {
                    // Rows are walked from near to far, so the first hit is the closest visible
                    // surface.
                    for (int z = startRow; z >= endRow; z--) {
                        int surface = size * z + col;
                        float surfaceDepth = heights[surface];
                        if (surfaceDepth < 0f) continue;
                        // The ray's height above the ground at surface row z.
                        float pixelHeight = ((z + 0.5f) * cellSize * COS_TILT - y) / SIN_TILT;
                        // A cell is skipped when the ray passes above its top or more than one
                        // step below its column bottom.
                        if (pixelHeight > surfaceDepth || pixelHeight < minDistances[surface] - slope) {
                            continue;
                        }
                        // If the ray was already at or below the surface one row earlier, it
                        // entered through the side wall, so it is shaded at the wall point rather
                        // than on top; nozzles use this to draw their mouth.
                        boolean faceColor = pixelHeight + slope <= surfaceDepth;
                        float shadedHeight = faceColor ? pixelHeight : surfaceDepth;
                        shadePoint(col, z, surface, shadedHeight, faceColor, material);
                        int color = (row * size + col) * 3;
                        shaded[color] = material[0];
                        shaded[color + 1] = material[1];
                        shaded[color + 2] = material[2];
                        // Coverage per sample is either 0 or 1; composeImage averages it into the
                        // edge alpha.
                        cover[size * row + col] = 1f;
                        if (material[3] > 0f) { // emission, weighted by its strength
                            bloom[color] = material[0] * material[3];
                            bloom[color + 1] = material[1] * material[3];
                            bloom[color + 2] = material[2] * material[3];
                        }
                        // Stops at the first hit, so farther cells in this column stay hidden.
                        break;
                    }
                }
            }
        }

        // Collapses supersamples to display pixels, blurs the bloom, adds an
        // offset soft shadow and packs un-premultiplied ARGB.
        int[] composeImage(float[] shaded, float[] cover, float[] bloom) {
            int count = half * half;
            float[] pr = new float[count];
            float[] pg = new float[count];
            float[] pb = new float[count];
            float[] pa = new float[count];
            float[] br = new float[count];
            float[] bg = new float[count];
            float[] bb = new float[count];
            for (int y = 0; y < half; y++) {
                for (int x = 0; x < half; x++) {
                    float r = 0f, g = 0f, b = 0f, a = 0f;
                    float er = 0f, eg = 0f, eb = 0f;
                    for (int sy = 0; sy < SAMPLES; sy++) {
                        for (int sx = 0; sx < SAMPLES; sx++) {
                            // Supersample (sx, sy) of output pixel (x, y) in the full-size arrays.
                            int source = (y * SAMPLES + sy) * size + x * SAMPLES + sx;
                            float alpha = cover[source];
                            int rgb = source * 3;
                            // Color is weighted by coverage, so averaging yields a premultiplied
                            // color.
                            r += shaded[rgb] * alpha;
                            g += shaded[rgb + 1] * alpha;
                            b += shaded[rgb + 2] * alpha;
                            a += alpha;
                            // Bloom is summed without coverage weighting and was already scaled by
                            // emission strength.
                            er += bloom[rgb];
                            eg += bloom[rgb + 1];
                            eb += bloom[rgb + 2];
                        }
                    }
                    // Each output pixel is the mean of four samples, weight 0.25.
                    float weight = 1f / (SAMPLES * SAMPLES);
                    int destination = y * half + x;
                    pr[destination] = r * weight;
                    pg[destination] = g * weight;
                    pb[destination] = b * weight;
                    pa[destination] = a * weight;
                    br[destination] = er * weight;
                    bg[destination] = eg * weight;
                    bb[destination] = eb * weight;
                }
            }
            // Bloom radius grows with sprite size: half 64 gives 2 and half 192 gives 4.
            int boxRadius = Math.max(2, half / 48);
            for (int pass = 0; pass < 3; pass++) { // ~Gaussian
                boxBlur(br, half, boxRadius);
                boxBlur(bg, half, boxRadius);
                boxBlur(bb, half, boxRadius);
            }

            // Drop shadow: the coverage mask shifted right and down, blurred.
            float[] shade = new float[count];
            float span = half;
            // half 64 gives shifts of round(2.24) = 2 right and round(3.2) = 3 down.
            int shiftX = Math.round(0.035f * span);
            int shiftY = Math.round(span * 0.05f);
            for (int y = 0; y < half; y++) {
                for (int x = 0; x < half; x++) {
                    // Each pixel copies coverage from up and to the left, so the shadow appears
                    // below and to the right of the hull.
                    int sx = x - shiftX, sy = y - shiftY;
                    if (sx >= 0 && sy >= 0 && sx < half && sy < half) {
                        shade[y * half + x] = pa[sy * half + sx];
                    }
                }
            }
            int shadowRadius = Math.max(2, half / 40);
            boxBlur(shade, half, shadowRadius);
            boxBlur(shade, half, shadowRadius);

            int[] pixels = new int[count];
            for (int i = 0; i < count; i++) {
                // The shadow is at most 32% opaque and adds no color.
                float shadow = shade[i] * 0.32f;
                float hullAlpha = pa[i], hr = pr[i], hg = pg[i], hb = pb[i];
                // The shadow lies under the hull: hull alpha 0.5 over a full shadow gives 0.5 +
                // 0.32 × 0.5 = 0.66.
                float alpha = hullAlpha + shadow * (1f - hullAlpha);
                float glowPeak = Math.max(br[i], Math.max(bg[i], bb[i]));
                // Custom designs get stronger bloom.
                float gain = design.custom ? 2.3f : 1.6f;
                float r = hr + br[i] * gain, g = hg + bg[i] * gain, b = hb + bb[i] * gain;
                // Glow only adds opacity where the hull is not already opaque, capped at 1.
                alpha = Math.min(1f, alpha + glowPeak * gain * (1f - pa[i]));
                // Nearly empty pixels stay 0, which also avoids dividing by a tiny alpha.
                if (alpha <= 0.002f) continue;
                // Dividing by alpha un-premultiplies; shadow-only pixels have no color and so come
                // out black with partial alpha.
                pixels[i] = (Math.round(255f * alpha) << 24)
                        | (toByte(r / alpha) << 16)
                        | (toByte(g / alpha) << 8)
                        | toByte(b / alpha);
            }
            return pixels;
        }

        /**
         * Cells outside the grid count as empty (-1).
         */
        float heightAt(int col, int row) {
            return col < 0 || row < 0 || col >= size || row >= size
                    ? -1f : heights[row * size + col];
        }

        /**
         * Paint, glossy and metal cells accept strokes and highlight bands; glass, nozzle and lamp
         * cells do not.
         */
        boolean isSolidShape(int owner) {
            int kind = design.shapes.get(owner).kind;
            return kind == KIND_PAINT || kind == KIND_GLOSSY || kind == KIND_METAL;
        }

        // Shades one surface cell into out[0..2]; out[3] is its emission weight.
        void shadePoint(int col, int row, int index,
                float surfaceHeight, boolean faceColor, float[] out) {
            // Called only for cells with a non-negative height, which always have an owner.
            Shape2 shape = design.shapes.get(owners[index]);
            float x = (col + 0.5f) * cellSize;
            float z = (row + 0.5f) * cellSize;
            int packed = colors[index];
            // The alpha byte of the stored color is ignored.
            float baseR = ((packed >> 16) & 0xff) / 255f;
            float baseG = ((packed >> 8) & 0xff) / 255f;
            float baseB = (packed & 0xff) / 255f;
            // Emission defaults to 0; only the core, lamp, custom glass and band paths set it.
            out[3] = 0f;

            // Nozzle mouths are drawn from a radial profile instead of the height map.
            if (faceColor && shape instanceof ArcShape) {
                ArcShape arc = (ArcShape) shape;
                // Folds left-half columns onto the right half, where the nozzle was defined: x =
                // 30 becomes 70.
                float sx = Math.max(x, 100f - x);
                float dist = (float) Math.sqrt((sx - arc.centerX) * (sx - arc.centerX)
                        + (surfaceHeight - arc.baseHeight) * (surfaceHeight - arc.baseHeight));
                float radial = dist / arc.radius;
                int hdr = design.palette[SLOT_ACCENT];
                float hdrR = ((hdr >> 16) & 0xff) / 255f;
                float hdrG = ((hdr >> 8) & 0xff) / 255f;
                float hdrB = (hdr & 0xff) / 255f;
                // At radial 0.31, t = 0.5 and hot = 0.75 × 0.85 = 0.6375, so the accent is blended
                // about two thirds of the way toward white.
                if (radial < 0.62f) { // glowing core, toward white in the middle
                    float t = radial / 0.62f;
                    float hot = (1f - t * t) * 0.85f;
                    out[0] = lerp(hdrR, 1f, hot);
                    out[1] = lerp(hdrG, 1f, hot);
                    out[2] = lerp(hdrB, 1f, hot);
                    out[3] = 1f;
                    return;
                }
                // Fades from 60% of the accent at radial 0.62 to near black at 0.80.
                if (radial < 0.80f) { // dark inner wall
                    float t = (radial - 0.62f) / 0.18f;
                    out[0] = lerp(hdrR * 0.6f, 0.06f, t);
                    out[1] = lerp(hdrG * 0.6f, 0.06f, t);
                    out[2] = lerp(hdrB * 0.6f, 0.07f, t);
                    return;
                }
                // The brightness peaks at radial 0.91; a point higher on the mouth adds up to 0.35
                // more.
                if (radial < 1.02f) { // metal collar
                    float lift = Math.max(0f, (surfaceHeight - arc.baseHeight) / arc.radius) * 0.35f + 0.25f
                            + (1f - Math.abs(radial - 0.91f) / 0.11f) * 0.15f;
                    out[0] = 0.45f * lift + 0.10f;
                    out[1] = 0.47f * lift + 0.10f;
                    out[2] = lift * 0.52f + 0.11f;
                    return;
                }
            }

            // Points beyond radial 1.02 on a nozzle face, and every other cell, get the normal
            // shading below.
            float center = heights[index];
            float left = heightAt(col - 1, row);
            float right = heightAt(col + 1, row);
            float down = heightAt(col, row - 1);
            float up = heightAt(col, row + 1);
            float edge = minDistances[index];
            // Missing neighbours take the column bottom height, so the normals tilt outward along
            // silhouettes.
            if (left < 0f) left = edge;
            if (right < 0f) right = edge;
            if (down < 0f) down = edge;
            if (up < 0f) up = edge;
            // Central differences over two cells, clamped to ±10 so steep walls cannot produce
            // extreme normals.
            float heightX = clamp((right - left) / (cellSize * 2f), -10f, 10f);
            float heightZ = clamp((up - down) / (cellSize * 2f), -10f, 10f);
            float nx = -heightX, ny = -heightZ, nz = 1f;
            float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            nx /= length;
            ny /= length;
            nz /= length;

            int kind = shape.kind;
            // Lamps are drawn at 35% toward white plus a tight glint along the half vector, and
            // emit at full strength.
            if (kind == KIND_LAMP) {
                float spark = (float) Math.pow(Math.max(0f,
                        nx * LIGHT_DIR_X + ny * LIGHT_DIR_Y + nz * LIGHT_DIR_Z), 30.0);
                out[0] = Math.min(1f, lerp(baseR, 1f, 0.35f) + spark);
                out[1] = Math.min(1f, lerp(baseG, 1f, 0.35f) + spark);
                out[2] = Math.min(1f, lerp(baseB, 1f, 0.35f) + spark);
                out[3] = 1f;
                return;
            }

            // The shadow march starts 0.4 above the cell so the cell does not shadow itself.
            float shade = ambientOcclusion(x, z, 0.4f + center);
            // A cell lower than its blurred surroundings is darkened by 0.11 per unit, at most
            // 50%: a crease 3 units deep gives 0.67.
            float curvature = 1f - clamp((blurred[index] - center) * 0.11f, 0f, 0.5f);
            float diffuse = Math.max(0f, LIGHT_X * nx + LIGHT_Y * ny + LIGHT_Z * nz);
            // The cosine between the normal and the direction to the camera.
            float fresnel = Math.max(0f, SIN_TILT * ny + COS_TILT * nz);
            float refractLook = fresnel * 2f;
            // The view direction mirrored about the normal, 2(n·v)n − v, used to look up the
            // environment.
            float[] envColor = shadeColorOf(refractLook * nx,
                    refractLook * ny - SIN_TILT,
                    refractLook * nz - COS_TILT, scratch);
            // Schlick's approximation with a base reflectance of 0.04: 1 at grazing angles and
            // 0.04 head-on.
            float fresnelFactor = (float) Math.pow(1f - fresnel, 5.0) * 0.96f + 0.04f;
            // Blinn-Phong specular using the half vector, with exponent and strength from the kind
            // tables, reduced in shadow.
            float specular = (float) Math.pow(Math.max(0f,
                    nx * LIGHT_DIR_X + ny * LIGHT_DIR_Y + LIGHT_DIR_Z * nz),
                    BAND_POWERS[kind]) * BAND_SPREADS[kind] * shade;
            // The noise uses col / 2 and row / 2, so all four samples of an output pixel share one
            // value; the grain is ±3% on glossy paint and ±1.75% otherwise.
            float microGrain = (hashNoise(col / 2, row / 2) - 0.5f)
                    * (kind == KIND_GLOSSY ? 0.06f : 0.035f) + 1f;

            float red, green, blue;
            // Glass takes little diffuse light and mostly shows the environment, which Fresnel
            // brightens toward the rim.
            if (kind == KIND_GLASS) {
                float hot = diffuse * 0.45f * shade + 0.12f;
                float rim = fresnelFactor * 0.8f + 0.2f;
                red = baseR * hot + envColor[0] * rim * 0.75f + specular;
                green = baseG * hot + envColor[1] * rim * 0.75f + specular;
                blue = hot * baseB + envColor[2] * rim * 0.75f + specular;
                // Normals facing the camera let the glass color show through, up to 0.14 × base.
                float backlit = Math.max(0f, nz - 0.6f) * 0.35f;
                red += baseR * backlit;
                green += baseG * backlit;
                blue += baseB * backlit;
                // Custom canopies also glow faintly in the accent color and contribute bloom.
                if (design.custom) {
                    int hdr = design.palette[SLOT_ACCENT];
                    float scene = nz * 0.25f + 0.32f;
                    red += ((hdr >> 16) & 0xff) / 255f * scene;
                    green += ((hdr >> 8) & 0xff) / 255f * scene;
                    blue += (hdr & 0xff) / 255f * scene;
                    out[3] = 0.22f;
                }
            } else {
                // Custom paint becomes more reflective: metallic 0.55 and reflection gain 0.6,
                // against 0.25 and 0.18 for built-in planes.
                boolean crisp = design.custom && kind == KIND_PAINT;
                float metallic = kind == KIND_PAINT ? (crisp ? 0.55f : 0.25f) : BAND_LEVELS[kind];
                // An ambient term that favours upward normals, plus diffuse light reduced by
                // shadow; both the ambient part and the reflections are darkened in creases.
                float lightLevel = (0.2f * nz + 0.26f) * curvature + diffuse * 0.95f * shade;
                float redPart = baseR * lightLevel;
                float greenPart = baseG * lightLevel;
                float bluePart = lightLevel * baseB;
                // The reflection is tinted by the base color, as metals are, before it is mixed in
                // by the metallic weight.
                float refR = baseR * envColor[0] * curvature * 1.15f;
                float refG = baseG * envColor[1] * curvature * 1.15f;
                float refB = baseB * envColor[2] * curvature * 1.15f;
                float mixR = lerp(redPart, refR, metallic);
                float mixG = lerp(greenPart, refG, metallic);
                float mixB = lerp(bluePart, refB, metallic);
                float reflection = (kind == KIND_PAINT ? (crisp ? 0.6f : 0.18f) : BAND_GAINS[kind])
                        * fresnelFactor * curvature;
                // Red, green and blue specular weights of 1, 0.97 and 0.92 give highlights a warm
                // tint.
                float litR = (mixR + envColor[0] * reflection) * microGrain + specular;
                float litG = (mixG + envColor[1] * reflection) * microGrain + 0.97f * specular;
                float litB = (mixB + envColor[2] * reflection) * microGrain + specular * 0.92f;
                // The rim term grows as normals turn away from straight up.
                float rimBase = 1f - nz;
                float rim = rimBase * rimBase * curvature;
                float rimBlue;
                if (design.custom) {
                    // Rim light in the plane's accent hue.
                    int hdr = design.palette[SLOT_ACCENT];
                    float e = rim * 0.28f;
                    red = litR + ((hdr >> 16) & 0xff) / 255f * e;
                    green = ((hdr >> 8) & 0xff) / 255f * e + litG;
                    rimBlue = e * ((hdr & 0xff) / 255f);
                } else {
                    // Built-in planes get a cool rim: blue 0.1 × rim, green 70% and red 55% of
                    // that.
                    rimBlue = rim * 0.1f;
                    red = litR + 0.55f * rimBlue;
                    green = litG + 0.7f * rimBlue;
                }
                blue = litB + rimBlue;
            }

            // Highlight-band coverage blends toward the whitened accent and glows.
            float cover = coverage[index];
            if (cover > 0f && kind != KIND_GLASS) {
                int accent = design.palette[SLOT_ACCENT];
                float mix = cover * cover * 0.6f;
                float sr = lerp(((accent >> 16) & 0xff) / 255f, 1f, mix);
                float sg = lerp(((accent >> 8) & 0xff) / 255f, 1f, mix);
                float sb = lerp((accent & 0xff) / 255f, 1f, mix);
                float overwrite = Math.min(1f, cover * 1.4f);
                red = lerp(red, sr * 1.15f, overwrite);
                green = lerp(green, sg * 1.15f, overwrite);
                blue = lerp(blue, sb * 1.15f, overwrite);
                out[3] = overwrite * 0.55f;
            }

            // Tone mapping runs per channel after all the terms are added, so bright sums stay
            // below 1.
            out[0] = tonemap(red);
            out[1] = tonemap(green);
            out[2] = tonemap(blue);
        }

        // Marches toward the key light over the height map; returns 0.12 when
        // fully blocked, otherwise a soft shadow factor up to 1.
        float ambientOcclusion(float x, float z, float height) {
            // Takes up to 34 steps of 0.7 units toward the light, reaching 23.8 units.
            float occlusion = 1f;
            for (int step = 1; step <= 34; step++) {
                float distance = step * 0.7f;
                float rayX = LIGHT_X * distance + x;
                float rayY = LIGHT_Y * distance + z;
                float rayH = LIGHT_Z * distance + height;
                // Past maxHeight nothing can block the light.
                if (rayH > maxHeight) break;
                int col = (int) (rayX / cellSize);
                int row = (int) (rayY / cellSize);
                if (col < 0 || row < 0 || col >= size || row >= size) break;
                int index = row * size + col;
                float surfaceHeight = heights[index];
                if (surfaceHeight < 0f) continue;
                // The lead is the ray's clearance over the surface plus a bias that grows with
                // distance, so gentle slopes do not self-shadow.
                float lead = rayH - surfaceHeight + 0.25f + 0.04f * distance;
                // The cell blocks only if the ray is below its top and above its column bottom; a
                // ray below the column bottom passes beneath it.
                if (lead < 0f && rayH > minDistances[index]) return 0.12f;
                // Near misses give a soft penumbra: at distance 7 a lead of 0.7 gives 0.5 × 0.88 +
                // 0.12 = 0.56.
                occlusion = Math.min(occlusion,
                        clamp(lead / (distance * 0.2f), 0f, 1f) * 0.88f + 0.12f);
            }
            return occlusion;
        }
    }

    // Studio environment color seen along direction (x, y, z), written into
    // output.
    private static float[] shadeColorOf(float x, float y, float z, float[] output) {
        // A zero vector is left as it is.
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length > 0f) {
            x /= length;
            y /= length;
            z /= length;
        }
        // Blends from a dark floor below the horizon to a bright sky above it, over z from -0.12
        // to 0.12.
        float side = smoothstep(-0.12f, 0.12f, z);
        float t = clamp(z, 0f, 1f);
        float red = lerp(0.10f, lerp(0.62f, 0.86f, t), side);
        float green = lerp(0.10f, lerp(0.68f, 0.92f, t), side);
        float blue = lerp(0.13f, lerp(0.80f, 1.0f, t), side);
        // A bright band sits just above the horizon, adding up to 0.4 at z = 0.06 and fading
        // within about 0.07 on either side.
        float ringStrength = (z - 0.06f) / 0.07f;
        float ring = (float) Math.exp(-ringStrength * ringStrength) * 0.4f;
        // Directions with negative y get a small extra lift, only on the sky side.
        float spill = clamp(-y, 0f, 1f) * 0.12f * side;
        // The key light itself shows up as a sharp glint.
        float glint = (float) Math.pow(Math.max(0f,
                x * LIGHT_X + y * LIGHT_Y + z * LIGHT_Z), 80.0) * 1.6f;
        output[0] = red + ring + spill + glint;
        output[1] = green + ring + spill + glint;
        output[2] = blue + ring * 1.05f + spill + glint;
        return output;
    }

    // Separable box blur of a square field, in place.
    static void boxBlur(float[] field, int size, int radius) {
        // One scratch line serves both passes; rows are blurred and written back before the
        // columns are blurred.
        float[] temp = new float[size];
        float norm = 1f / (radius * 2 + 1);
        for (int row = 0; row < size; row++) {
            float sum = 0f;
            int base = row * size;
            // Primes the window with edge clamping, so border values repeat past the field's
            // edges.
            for (int x = -radius; x <= radius; x++) {
                sum += field[Math.max(0, Math.min(size - 1, x)) + base];
            }
            for (int col = 0; col < size; col++) {
                temp[col] = sum * norm;
                // Slides the window one step by adding the entering value and removing the leaving
                // one, so each pass takes linear time whatever the radius.
                sum += field[Math.min(size - 1, col + radius + 1) + base]
                        - field[Math.max(0, col - radius) + base];
            }
            System.arraycopy(temp, 0, field, base, size);
        }
        for (int col = 0; col < size; col++) {
            float sum = 0f;
            for (int y = -radius; y <= radius; y++) {
                sum += field[Math.max(0, Math.min(size - 1, y)) * size + col];
            }
            for (int row = 0; row < size; row++) {
                temp[row] = sum * norm;
                sum += field[Math.min(size - 1, row + radius + 1) * size + col]
                        - field[Math.max(0, row - radius) * size + col];
            }
            for (int row = 0; row < size; row++) field[row * size + col] = temp[row];
        }
    }

    /**
     * Rounds and clamps, so 1.2 gives 255 and -0.1 gives 0.
     */
    static int toByte(float c) {
        return Math.max(0, Math.min(255, Math.round(c * 255f)));
    }

    // Scales the RGB channels of an ARGB color, keeping alpha.
    static int scaleColor(int color, float factor) {
        // Each channel is truncated after scaling: 0x80 × 0.767 gives 98.
        return (color & ~0xffffff)
                | ((int) (((color >> 16) & 0xff) * factor) << 16)
                | ((int) (((color >> 8) & 0xff) * factor) << 8)
                | (int) ((color & 0xff) * factor);
    }

    /**
     * Even-odd ray crossing; the half-open test on y counts a shared vertex once, and a horizontal
     * edge never passes it, so no division by zero occurs.
     */
    static boolean isInsidePolygon(float[] xs, float[] ys, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
            if ((ys[i] > y) != (ys[j] > y)
                    && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                inside = !inside;
            }
        }
        return inside;
    }

    // Distance to the nearest polygon edge, ignoring edges that lie entirely
    // on the centreline side (x <= 50.01) so mirrored halves join seamlessly.
    static float minEdgeDistance(float[] xs, float[] ys, float x, float y) {
        // When every edge lies on the centreline this stays Float.MAX_VALUE, and heightAt caps the
        // ramp at 1.
        float min = Float.MAX_VALUE;
        for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
            if (!(xs[i] <= 50.01f) || !(xs[j] <= 50.01f)) {
                min = Math.min(min, distanceToSegment(x, y, xs[j], ys[j], xs[i], ys[i]));
            }
        }
        return min;
    }

    /**
     * Projects the point onto the segment, clamped to its ends; a zero-length segment gives the
     * distance to its single point.
     */
    static float distanceToSegment(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0, dy = y1 - y0;
        float length = dx * dx + dy * dy;
        float t = length <= 0f ? 0f : clamp(((px - x0) * dx + (py - y0) * dy) / length, 0f, 1f);
        float qx = x0 + dx * t - px, qy = y0 + dy * t - py;
        return (float) Math.sqrt(qx * qx + qy * qy);
    }

    // Catmull-Rom sample of evenly spaced control values at t in [0, 1],
    // clamped to be non-negative.
    static float sampleSpline(float[] values, float t) {
        // A single value gives a constant; end values are repeated as their own outer neighbours.
        int count = values.length;
        if (count == 1) return values[0];
        float clamped = clamp(t, 0f, 1f);
        int last = count - 1;
        float position = clamped * last;
        int index = Math.min(count - 2, (int) position);
        float frac = position - index;
        float p0 = values[Math.max(0, index - 1)];
        float p1 = values[index];
        float p2 = values[index + 1];
        float p3 = values[Math.min(last, index + 2)];
        float negP0 = -p0;
        // For values {0, 4, 4, 0} at t = 0.5: index 1, frac 0.5, giving (8 + 2 - 1 + 0) × 0.5 =
        // 4.5, which rises above both control values.
        return Math.max(0f,
                (p1 * 2f + (negP0 + p2) * frac + (p0 * 2f - 5f * p1 + 4f * p2 - p3) * frac * frac
                + (negP0 + p1 * 3f - p2 * 3f + p3) * frac * frac * frac) * 0.5f);
    }

    static float smoothstep(float edge0, float edge1, float value) {
        float t = clamp((value - edge0) / (edge1 - edge0), 0f, 1f);
        // The cubic 3t² − 2t³ after clamping to [0, 1], so it is flat at both ends.
        return t * t * (3f - t * 2f);
    }

    // Deterministic per-cell noise in [0, 1).
    static float hashNoise(int x, int y) {
        // Integer overflow wraps and acts as part of the mixing; the low 24 bits divided by 2^24
        // give the result.
        int n = x * 374761393 + y * 668265263;
        n = (n ^ (n >>> 13)) * 1274126177;
        return ((n ^ (n >>> 16)) & 0xffffff) / (float) 0x1000000;
    }

    static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    // Shoulder tone-mapper: unchanged up to 0.8, then saturating toward 1.
    static float tonemap(float c) {
        if (c <= 0.8f) return c;
        // Values over 0.8 approach 1: an input of 1.0 gives 0.8 + 0.2 × (1 − e^-0.6) ≈ 0.890.
        return (1f - (float) Math.exp(-(c - 0.8f) * 3f)) * 0.2f + 0.8f;
    }

    /**
     * Returns flat (x, y, radius) triples in 0-1 image units, or null for an unknown id.
     */
    public static float[] getSamplePoints(String id) {
        PlaneDesign plane = designTable().get(id);
        if (plane == null) return null;
        List<float[]> samples = new ArrayList<>();
        for (float[] point : plane.outlinePoints) {
            float x = point[0] / 100f;
            // Uses the same projection as shadeSurface, row = y·cos − height·sin − BASE_OFFSET, so
            // samples fall where the hull is drawn.
            float y = (point[1] * COS_TILT - point[2] * SIN_TILT - BASE_OFFSET) / 100f;
            // Radii are at least 4 design units.
            float radius = Math.max(point[3], 4f) / 100f;
            samples.add(new float[] {x, y, radius});
            // Points more than half a unit off the centreline also get their mirror image.
            if (Math.abs(point[0] - 50f) > 0.5f) {
                samples.add(new float[] {1f - x, y, radius});
            }
        }
        float[] result = new float[samples.size() * 3];
        for (int i = 0; i < samples.size(); i++) {
            System.arraycopy(samples.get(i), 0, result, i * 3, 3);
        }
        return result;
    }

    public static boolean hasDesign(String id) {
        // Triggers the design table load on first use.
        return designTable().containsKey(id);
    }

    // A custom plane is any id outside PLANE_IDS.
    public static boolean isNotStandard(String id) {
        return !PLANE_IDS.contains(id);
    }

    public static float getScale(String planeId) {
        // Only registered custom designs are enlarged; unknown ids keep scale 1.
        return isNotStandard(planeId) && hasDesign(planeId) ? SCALE_BOOST : 1f;
    }

    // Accent color of a custom design, or 0 for built-in and unknown planes.
    public static int accentColor(String id) {
        PlaneDesign plane = designTable().get(id);
        // Alpha is masked off, so the result is a 24-bit RGB value.
        return plane != null && plane.custom ? plane.palette[SLOT_ACCENT] & 0xffffff : 0;
    }

    public static int[] rasterize(String id, int px) {
        PlaneDesign plane = designTable().get(id);
        // px is the output width and height; the result holds px × px ARGB pixels in row-major
        // order, or null when the id is unknown.
        return plane == null ? null : new PlaneRaster(plane, px).render();
    }

    private static synchronized Map<String, PlaneDesign> designTable() {
        if (design == null) {
            HashMap<String, PlaneDesign> table = new HashMap<>();
            // loadAll runs while the lock is held and before design is set, so it must fill the
            // given map rather than call back into these lookups.
            AircraftCatalog.loadAll(table);
            // The map is published only after it is complete.
            design = table;
        }
        return design;
    }
}
