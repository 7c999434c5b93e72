/*
 * Builds and caches procedural cloud textures as 128×128 pixel arrays. generatePixels makes all of
 * its random choices from a Random seeded only by the shape seed, before the level is read; the
 * level then decides how far tendrils and branches have grown and which rings and rays appear, so
 * all levels of one seed share a layout. Strokes go into a shared signed-distance and slope
 * buffer, labelRegions flood-fills the cells they enclose, and a per-pixel pass composites region
 * shading, centre puffs, seams and outline through blend. These scratch buffers belong to the
 * instance, so calls on one instance must not overlap. getTexture wraps the pixels in a Texture
 * and creates at most one per allowNextGeneration call.
 */
package com.solvenor.rollingapp.shooter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Procedurally generates cloud textures: seeded main tendrils (some with side
 * branches) that grow with the level, ring arcs stitched between neighbouring
 * tendrils, short rays from the centre, then per-region shading of the cells
 * the strokes enclose, noisy puffs around the centre and an outlined rim.
 *
 * Textures are cached per variant and level. At most one texture is generated
 * between calls to {@link #allowNextGeneration()}; until the requested level
 * exists, the highest lower level of the same variant stands in.
 */
public final class CloudTextureGenerator {

    /**
     * Equals the number of distinct layer values, 1 to 3, that main tendrils are given.
     */
    public static final int LAYER_COUNT = 3;

    /**
     * Every texture is square; TEXTURE_DIM and TEXTURE_SIZE hold the same value and are used
     * interchangeably for width and height.
     */
    private static final int TEXTURE_DIM = 128;
    public static final int TEXTURE_SIZE = TEXTURE_DIM;

    /**
     * Cloud radius as a fraction of the texture size. It is measured from the texture centre, and
     * tendrils stop growing once they pass it.
     */
    private static final float CLOUD_RATIO = 0.44f;
    /** CLOUD_RATIO * TEXTURE_DIM. */
    private static final float CLOUD_RADIUS = 56.32f;
    private static final float CLOUD_CENTER_RATIO = 0.5f;
    /**
     * Width of the seam band just outside each stroke that gets shaded. drawSegment also widens
     * its bounding box by this amount so the band is filled.
     */
    private static final float DRAW_WIDTH = 1.8f;

    /** Radial scale per level a main tendril has grown past its first level. */
    private static final float[] SCALE_STEPS = {0.38f, 0.7f, 1.3f};
    /**
     * Width of the outline band. Pixels up to one texel past the cloud radius are still visited,
     * so the rim can fade out.
     */
    private static final float ANTIALIAS_EDGE = 1f;

    /**
     * Size of the per-region statistics arrays. Labels at or above this value are still written to
     * regionMap, but they get no statistics and no shading.
     */
    private static final int MAX_REGION_INDEX = 4096;
    /**
     * The light direction, about unit length: 0.33² + 0.944² ≈ 1.0. Dot products with it give
     * signed facing values between −1 and 1.
     */
    private static final float LIGHT_DX = -0.33f;
    private static final float LIGHT_DY = -0.944f;
    /**
     * Ring r sits at RADIAL_FRACTIONS[r] of the cloud radius (±10%). It is drawn only from level
     * LEVEL_MINIMA[r] on, so the inner ring appears at level 2 and the outer at level 3.
     */
    private static final float[] RADIAL_FRACTIONS = {0.29f, 0.57f};
    private static final int[] LEVEL_MINIMA = {2, 3};

    private static final int RAY_COUNT = 14;

    /**
     * Enclosed regions with fewer pixels than this get no region shading.
     */
    public static final int MIN_REGION_SIZE = 6;

    /** Indexed variant * 3 + level - 1. */
    private final Texture[] textureCache = new Texture[18];
    /**
     * Set when a texture is generated and cleared only by allowNextGeneration. While it is set,
     * getTexture returns cached or fallback textures only.
     */
    private boolean generating;

    /** Disposes every cached cloud texture. */
    void disposeTextures() {
        // Each slot is disposed through ShooterRenderer and nulled, so the next getTexture call
        // regenerates it.
        for (int i = 0; i < textureCache.length; i++) {
            ShooterRenderer.disposeTexture(textureCache[i]);
            textureCache[i] = null;
        }
    }

    /** Forgets every cached texture for which {@code ShooterRenderer.isTextureInvalid}
     * returns true, so the next request regenerates it. */
    void purgeTextures() {
        for (int i = 0; i < textureCache.length; i++) {
            Texture tex = textureCache[i];
            if (tex != null && ShooterRenderer.isTextureInvalid(tex)) {
                textureCache[i] = null;
            }
        }
    }

    /**
     * The cloud texture for the given variant and level. Generates it if missing and
     * nothing was generated since the last {@link #allowNextGeneration()}; otherwise
     * falls back to the highest lower level already cached, or null.
     */
    Texture getTexture(int variant, int level) {
        // Slots are grouped three per variant. For variant 2 and level 3, base is 6 and slot is 8;
        // the fallback loop below then checks slots 8, 7 and 6 in turn.
        int base = variant * 3;
        int slot = base + level - 1;
        // Generation happens only for a missing slot, and only when nothing has been generated
        // since the last allowNextGeneration.
        if (textureCache[slot] == null && !generating) {
            generating = true;
            textureCache[slot] = createTexture(variant, level);
        }
        // If this level's slot is still empty, the highest lower level already cached stands in.
        // The result is null when none of levels 1 to level is cached.
        for (int l = level; l >= 1; l--) {
            Texture tex = textureCache[base + l - 1];
            if (tex != null) {
                return tex;
            }
        }
        return null;
    }

    /** Lets the next missing texture be generated. */
    void allowNextGeneration() {
        generating = false;
    }

    /**
     * Copies the generated pixels into a Pixmap, uploads it as a linearly filtered Texture and
     * frees the Pixmap. The caller owns the returned texture.
     */
    private Texture createTexture(int variant, int level) {
        int[] pixels = generatePixels(variant, level);

        Pixmap pixmap = new Pixmap(TEXTURE_SIZE, TEXTURE_SIZE, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None); // writes replace pixels, not blend
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                pixmap.drawPixel(x, y, pixels[y * TEXTURE_SIZE + x]);
            }
        }
        // Creating the Texture uploads the pixmap, so the pixmap can be disposed right after.
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose(); // the pixel data now lives in the texture
        return texture;
    }

    /** The {@value #TEXTURE_SIZE}×{@value #TEXTURE_SIZE} RGBA8888 pixels of one cloud
     * texture, row-major, one int per pixel. */
    public int[] generatePixels(int shapeSeed, int level) {
        // Only the seed feeds the Random. Every draw below happens before the level is used, so
        // each level of a seed gets the same tendrils, rings and rays.
        Random rng = new Random((long) (shapeSeed + 1) * 625341585L + 7L);
        // The centre is jittered around the texture middle: cx falls within 64 ± 12.8, and cy
        // within 64 + 2.56 to 64 + 20.48, which moves the core downward.
        final float cx = TEXTURE_DIM * CLOUD_CENTER_RATIO + (rng.nextFloat() - 0.5f) * TEXTURE_SIZE * 0.2f;
        final float cy = (rng.nextFloat() * 0.14f + 0.02f) * TEXTURE_SIZE + TEXTURE_DIM * CLOUD_CENTER_RATIO;

        // --- 1. seed main tendrils spread around the centre, cycling through layers ---
        int tendrilCount = 8 + rng.nextInt(3);
        // Rotates the whole ring of tendrils by a random phase.
        final float spiralPhase = rng.nextFloat() * (float) Math.PI * 2f;
        Tendril[] tendrils = new Tendril[tendrilCount];
        for (int i = 0; i < tendrilCount; i++) {
            // Tendrils are evenly spaced by 2π/tendrilCount, with up to ±0.25 rad of jitter each.
            float angle = spiralPhase + i * (float) Math.PI * 2f / tendrilCount + (rng.nextFloat() - 0.5f) * 0.5f;
            Tendril t = buildCurve(rng, cx, cy, angle, 90.112f, 7.3215995f, 0.16f);
            // Layers cycle 1, 2, 3, so consecutive tendrils first appear at levels 1, 2 and 3.
            t.layer = 1 + (i % 3);
            // Scales how far this tendril has grown at each level, between 0.8 and 1.2.
            t.scale = 0.8f + rng.nextFloat() * 0.4f;
            tendrils[i] = t;
        }

        List<Tendril> branches = new ArrayList<>();
        for (int i = 0; i < tendrilCount; i++) {
            Tendril tendril = tendrils[i];
            // 20% of tendrils get no branch, 52% get one and 28% get two (0.8 × 0.35).
            int branchCount = rng.nextFloat() < 0.8f ? (rng.nextFloat() < 0.35f ? 2 : 1) : 0;
            for (int bN = 0; bN < branchCount; bN++) {
                // Branches spring from the middle half of the parent: 25% to 75% of its length.
                float offset = tendril.totalLength() * (0.25f + rng.nextFloat() * 0.5f);
                // sampleOut is an instance scratch array. After this call it holds the root point
                // and heading for the branch.
                sampleCurve(tendril, offset, sampleOut);
                float side = rng.nextBoolean() ? 1f : -1f;
                // Branches turn 0.45 to 0.85 rad to a random side of the parent's local heading.
                float angle = sampleOut[2] + side * (0.45f + rng.nextFloat() * 0.4f);
                float len = CLOUD_RATIO * TEXTURE_DIM * (0.18f + rng.nextFloat() * 0.2f);
                // branch.layer stays 0, but widthAt ignores layer for branches; their growth comes
                // from the parent.
                Tendril branch = buildCurve(rng, sampleOut[0], sampleOut[1], angle, len, 5.632f, 0.14f);
                branch.parent = tendril;
                branch.offset = offset;
                branch.scale = 0.5f + rng.nextFloat() * 0.4f;
                branches.add(branch);
            }
        }

        // For each ring and each tendril there is an 80% chance that the arc linking it to the
        // next tendril is drawn.
        boolean[][] isRadialConnected = new boolean[RADIAL_FRACTIONS.length][tendrilCount];
        float[][] radialRandomConnectorAngle = new float[RADIAL_FRACTIONS.length][tendrilCount];
        float[] radialDistances = new float[RADIAL_FRACTIONS.length];
        for (int r = 0; r < RADIAL_FRACTIONS.length; r++) {
            radialDistances[r] = RADIAL_FRACTIONS[r] * CLOUD_RADIUS * (0.9f + rng.nextFloat() * 0.2f);
            for (int t = 0; t < tendrilCount; t++) {
                isRadialConnected[r][t] = rng.nextFloat() < 0.8f;
                // The arc midpoint is placed at 0.88 to 1.05 times the ring radius, so arcs sag
                // inward or bulge slightly outward.
                radialRandomConnectorAngle[r][t] = 0.88f + rng.nextFloat() * 0.17f;
            }
        }

        final int rayCount = RAY_COUNT;
        float[] rayAngles = new float[rayCount];
        float[] rayLengths = new float[rayCount];
        for (int i = 0; i < rayCount; i++) {
            // All rays are generated up front; the level only decides how many of them are drawn.
            rayAngles[i] = rng.nextFloat() * (float) Math.PI * 2f;
            rayLengths[i] = (0.9f + rng.nextFloat() * 0.9f) * 11.52f;
        }

        // --- 3. rasterize shape ---
        Arrays.fill(distance, Float.MAX_VALUE);
        // Distances start at MAX_VALUE, so the first stroke covering a texel always wins and later
        // strokes replace it only when nearer.
        Arrays.fill(slope, 0f);

        // Stroke thickness grows 15% per level. At level 3 it is 1.3, so main tendrils start 3.38
        // wide.
        float widthAtLevel = 1f + (level - 1) * 0.15f;
        for (int i = 0; i < tendrilCount; i++) {
            Tendril tendril = tendrils[i];
            // widthAt gives the grown arc length (not a width), and drawCurve clips the stroke to
            // it.
            float maxLength = widthAt(tendril, level);
            drawCurve(tendril, maxLength, widthAtLevel * 2.6f, 0.7f);
        }
        for (Tendril branch : branches) {
            float maxLength = widthAt(branch, level);
            // Branches are drawn after the main tendrils into the same buffer, so where they
            // overlap the nearer stroke decides the texel.
            drawCurve(branch, maxLength, 1.3f * widthAtLevel, 0.45f);
        }

        // five control points of a ring arc: ringA holds x, ringB holds y
        float[] ringA = new float[5];
        float[] ringB = new float[5];
        for (int r = 0; r < RADIAL_FRACTIONS.length; r++) {
            int minLVL = LEVEL_MINIMA[r];
            if (level < minLVL) {
                continue;
            }
            float radius = radialDistances[r];
            // Ring strokes thicken by 0.35 per level past the ring's first level. The inner ring
            // is 1.1 wide at level 2 and 1.45 at level 3.
            float width = (level - minLVL) * 0.35f + 1.1f;

            for (int t = 0; t < tendrilCount; t++) {
                if (!isRadialConnected[r][t]) {
                    continue;
                }
                Tendril a = tendrils[t];
                // The modulo wraps the last tendril round to the first, closing the ring.
                Tendril b = tendrils[(t + 1) % tendrilCount];
                float tA = intersectCurve(a, cx, cy, radius);
                float tB = intersectCurve(b, cx, cy, radius);
                // -1 means the tendril never reaches this radius, so it has no arc endpoint.
                if (tA < 0 || tB < 0) {
                    continue;
                }
                // An arc is drawn only once both tendrils have actually grown out to the ring.
                if (widthAt(a, level) < tA || widthAt(b, level) < tB) {
                    continue;
                }
                sampleCurve(a, tA, sampleOut);
                ringA[0] = sampleOut[0];
                ringB[0] = sampleOut[1];
                sampleCurve(b, tB, sampleOut);
                ringA[4] = sampleOut[0];
                ringB[4] = sampleOut[1];
                float angleA = (float) Math.atan2(ringB[0] - cy, ringA[0] - cx);
                float angleB = (float) Math.atan2(ringB[4] - cy, ringA[4] - cx);
                // The sweep is wrapped into (−π, π] to take the short way round. With angleA = 3.0
                // and angleB = −3.0, the raw −6.0 becomes about 0.283.
                float sweep = angleB - angleA;
                while (sweep > (float) Math.PI) {
                    sweep -= (float) Math.PI * 2f;
                }
                while (sweep <= -(float) Math.PI) {
                    sweep += (float) Math.PI * 2f;
                }
                // Gaps wider than 1.7 rad are left open, not stitched.
                if (Math.abs(sweep) > 1.7f) {
                    continue;
                }
                float sweptAngle = angleA + sweep / 2f;
                // The middle control point sits on the bisecting angle at the ring radius, scaled
                // by this arc's factor.
                ringA[2] = cx + (float) Math.cos(sweptAngle) * radius * radialRandomConnectorAngle[r][t];
                ringB[2] = cy + (float) Math.sin(sweptAngle) * radius * radialRandomConnectorAngle[r][t];
                // bow the midpoint of each half sideways by a hashed jitter
                for (int bow = 0; bow < 2; bow++) {
                    int from = bow * 2;
                    int to = from + 2;
                    float boDx = ringA[to] - ringA[from];
                    float boDy = ringB[to] - ringB[from];
                    // The 0.001 keeps the division finite if the two endpoints coincide.
                    float boLen = (float) Math.sqrt(boDx * boDx + boDy * boDy) + 0.001f;
                    // The jitter is hashed from the seed, ring and tendril, not drawn from rng, so
                    // it does not shift later random draws. It is at most ±7% of the radius.
                    float boJit = (noise(shapeSeed * 131 + r * 17 + t, bow) - 0.5f) * radius * 0.14f;
                    // Point 1 (and point 3 on the second pass) is the half's midpoint pushed along
                    // the unit perpendicular (−dy, dx) by the jitter.
                    ringA[from + 1] = (ringA[from] + ringA[to]) / 2f - boDy / boLen * boJit;
                    ringB[from + 1] = (ringB[from] + ringB[to]) / 2f + boDx / boLen * boJit;
                }
                // The five control points give four straight segments, all the same width.
                for (int segment = 0; segment < 4; segment++) {
                    drawSegment(ringA[segment], ringB[segment], ringA[segment + 1], ringB[segment + 1], width, width);
                }
            }
        }

        // More rays show at higher levels: 8 at level 1, 11 at level 2 and all 14 at level 3.
        int activeRays = Math.min(RAY_COUNT, 5 + level * 3);
        for (int i = 0; i < activeRays; i++) {
            drawSegment(
                cx, cy,
                cx + (float) Math.cos(rayAngles[i]) * rayLengths[i],
                cy + (float) Math.sin(rayAngles[i]) * rayLengths[i],
                0.8f,
                0.3f
            );
        }

        // --- 4. analytic interior shading per enclosed region ---
        int regionCount = labelRegions();
        // Scales all region light and dark terms, so level 1 is the faintest.
        float lightAmount = level == 1 ? 0.6f : level == 2 ? 0.85f : 1f;
        // Radius of the noisy core: 7.04 px at level 1 and 12.16 px at level 3.
        float bulgeR = (level * 0.02f + 0.035f) * TEXTURE_SIZE;

        // Per-region shading terms, computed once and applied per pixel by region id.
        final int regionSlots = regionCount + 1;
        // Index 0 is unused because labels start at 1. Regions that are skipped keep mode 0, which
        // matches neither mode constant, so they get no region shading.
        float[] regionKa = new float[regionSlots];
        float[] regionKdx = new float[regionSlots];
        float[] regionKdy = new float[regionSlots];
        float[] regionShadowPerp = new float[regionSlots];
        int[] regionMode = new int[regionSlots];
        // Counts bulge regions so that at most two are chosen.
        int souls = 0;
        // Labels are visited in flood-fill order, so the first qualifying regions in row-major
        // scan order become bulges.
        for (int id = 1; id <= regionCount && id < MAX_REGION_INDEX; id++) {
            int pixelCount = regionSize[id];
            // Tiny slivers and very large cells are left unshaded.
            if (pixelCount < MIN_REGION_SIZE || pixelCount > 2989.4854f) {
                continue;
            }
            float regionCenterX = regionSumX[id] / pixelCount;
            float regionCenterY = regionSumY[id] / pixelCount;
            // The level is part of this seed, so region shading differs between levels even though
            // the shape is shared.
            int regionSeed = shapeSeed * 977 + level * 131 + id;
            // A bulge needs level 3, 26 to 149 pixels and a centroid within 22.528 px of the cloud
            // centre.
            boolean isBulge = level == 3 && souls < 2
                && pixelCount > 25 && pixelCount < 149.47426f
                && distance(regionCenterX, regionCenterY, cx, cy) < 22.528f;
            if (isBulge) {
                regionMode[id] = MODE_BULGE;
                souls++;
                continue;
            }
            regionMode[id] = MODE_LIT;
            // The constant term is in [−0.2, 0.2) and each gradient term in [−0.25, 0.25).
            // Dividing by CLOUD_RADIUS below makes the gradient gentle across a region.
            regionKa[id] = (noise(regionSeed, 1) - 0.5f) * 0.4f;
            regionKdx[id] = (noise(regionSeed, 2) - 0.5f) * 0.5f;
            regionKdy[id] = (noise(regionSeed, 3) - 0.5f) * 0.5f;
            // About 35% of regions get a ridge. Its offset scales with √pixelCount, so larger
            // regions can place it farther from the centroid.
            if (noise(regionSeed, 4) < 0.35f) {
                regionShadowPerp[id] = (noise(regionSeed, 5) - 0.5f) * 0.6f * (float) Math.sqrt(pixelCount);
            } else {
                regionShadowPerp[id] = Float.NaN; // sentinel: no ridge
            }
        }

        // --- 5. render pixels ---
        int[] out = new int[TEXTURE_SIZE * TEXTURE_SIZE];
        for (int py = 0; py < TEXTURE_SIZE; py++) {
            int rowBase = py * TEXTURE_SIZE;
            for (int px = 0; px < TEXTURE_SIZE; px++) {
                // Pixels are sampled at their centres, matching drawSegment and labelRegions.
                float x = px + 0.5f;
                float y = py + 0.5f;
                float centerDistance = distance(x, y, TEXTURE_SIZE * CLOUD_CENTER_RATIO, TEXTURE_SIZE * CLOUD_CENTER_RATIO);
                // Pixels more than one texel outside the cloud radius are skipped, so their out
                // value stays 0 (fully transparent).
                if (centerDistance > CLOUD_RADIUS + ANTIALIAS_EDGE) {
                    continue;
                }

                // The accumulators are reset to transparent black; each blend below layers over
                // what came before.
                colorR = colorG = colorB = colorA = 0f;
                float shapeDist = distance[rowBase + px];
                float shapeSlope = slope[rowBase + px];

                // region shading: per-region analytic gradient + ridges + inset bulges
                int rid = regionMap[rowBase + px];
                // This skips barriers (−1), unlabelled texels (0) and labels beyond the stored
                // statistics.
                if (rid > 0 && rid < MAX_REGION_INDEX && rid <= regionCount) {
                    int mode = regionMode[rid];
                    if (mode == MODE_BULGE) {
                        float dxC = x - regionSumX[rid] / regionSize[rid];
                        float dyC = y - regionSumY[rid] / regionSize[rid];
                        // s is negative on the side of the centroid that faces the light, and only
                        // that side gets the highlight.
                        float s = dxC * LIGHT_DX + dyC * LIGHT_DY;
                        blend(0.03f, 0.03f, 0.05f, 0.6f);
                        if (s < 0) {
                            // Highlight alpha grows 0.25 per 6.4 px toward the light and is capped
                            // at 0.25.
                            blend(1f, 1f, 1f, Math.min(0.25f, (-s / 6.4f) * 0.25f));
                        }
                    } else if (mode == MODE_LIT) {
                        float dxC = x - regionSumX[rid] / regionSize[rid];
                        float dyC = y - regionSumY[rid] / regionSize[rid];
                        float dcd = distance(x, y, cx, cy);
                        // Shading is full within 22.528 px of the core and fades linearly to zero
                        // at 53.504 px. For example, a pixel at 38.016 px gets 0.5.
                        float radialFade = MathUtils.clamp(1f - (dcd - 22.528f) / 30.976f, 0f, 1f);
                        // Positive values lighten with white (alpha up to 0.3), negative values
                        // darken with near-black (alpha up to 0.32).
                        float shade = (regionKa[rid] + (regionKdx[rid] * dxC + regionKdy[rid] * dyC) / CLOUD_RADIUS) * lightAmount * radialFade;
                        if (shade > 0) {
                            blend(1f, 1f, 1f, Math.min(0.3f, shade));
                        } else {
                            blend(0f, 0f, 0.02f, Math.min(0.32f, -shade));
                        }
                        if (!Float.isNaN(regionShadowPerp[rid])) {
                            // Distance from the diagonal line where (dx + dy)·0.707 equals the
                            // ridge offset. The ridge fades to nothing 3.2 px away from it.
                            float offRidge = Math.abs(dxC * 0.707f + dyC * 0.707f - regionShadowPerp[rid]);
                            float w = 3.2f;
                            float ridge = 1f - offRidge / w;
                            if (ridge > 0) {
                                blend(1f, 1f, 1f, ridge * 0.22f * lightAmount * radialFade);
                            }
                        }
                    }
                }

                // noisy puffs around the cloud centre (light specks, dark specks, grey wash)
                float coreDistance = distance(x, y, cx, cy);
                if (coreDistance < bulgeR) {
                    float t = 1f - coreDistance / bulgeR;
                    // The noise is hashed per pixel, so specks are one texel wide and repeat for
                    // the same seed.
                    float n = noise(px * 73856093 ^ py * 19349663, shapeSeed);
                    if (n > 0.62f) {
                        blend(1f, 1f, 1f, t * 0.6f);
                    } else if (n < 0.3f) {
                        blend(0.02f, 0.02f, 0.04f, t * 0.45f);
                    } else {
                        blend(0.5f, 0.5f, 0.55f, t * 0.2f);
                    }
                }

                // stitch seams — translucent divides (shadow crest / light trough)
                if (shapeDist >= 0 && shapeDist < DRAW_WIDTH) {
                    // f falls from 1 at the stroke edge to 0 at DRAW_WIDTH outside it.
                    float f = 1f - shapeDist / DRAW_WIDTH;
                    // Where the offset from the stroke points along the light vector the seam is
                    // darkened; on the opposite side it is lightened.
                    if (shapeSlope > 0) {
                        blend(0f, 0f, 0.03f, shapeSlope * 0.55f * f);
                    } else {
                        blend(1f, 1f, 1f, -shapeSlope * 0.85f * f);
                    }
                }

                // Texels within half a texel outside, and all texels inside a stroke, get the dark
                // outline. Alpha rises from 0.44 at distance 0 to 0.88 at depth −0.5 and beyond.
                if (shapeDist < ANTIALIAS_EDGE * 0.5f) {
                    float t = MathUtils.clamp(0.5f - shapeDist, 0f, 1f);
                    blend(0.04f, 0.05f, 0.07f, t * 0.88f);
                    // Deeper than 0.8 inside a stroke, a translucent grey fills its core.
                    if (shapeDist < -ANTIALIAS_EDGE * 0.8f) {
                        blend(0.6f, 0.65f, 0.7f, 0.3f);
                    }
                }

                // edge fade-out
                float distFromCloudEdge = CLOUD_RATIO * TEXTURE_DIM - centerDistance;
                // Alpha fades over the outer 8.96 px. A pixel 4.48 px inside the rim keeps half
                // its alpha, and pixels at or past the rim get none.
                float fadeToEdge = MathUtils.clamp(distFromCloudEdge / 8.96f, 0f, 1f);

                // Color.rgba8888 packs the floats into the int layout Pixmap.drawPixel expects for
                // RGBA8888.
                out[rowBase + px] = Color.rgba8888(colorR, colorG, colorB, colorA * fadeToEdge);
            }
        }
        return out;
    }

    // --- scratch buffers reused by every generation ---

    // signed distance to the nearest stroke and its light-facing slope, per texel
    private final float[] distance = new float[TEXTURE_DIM * TEXTURE_SIZE];
    /**
     * Holds the light-facing value of whichever stroke set distance at that texel.
     */
    private final float[] slope = new float[TEXTURE_DIM * TEXTURE_SIZE];
    /**
     * −1 marks a barrier, 0 an unvisited open texel and any positive value the label of the region
     * it belongs to.
     */
    private final int[] regionMap = new int[TEXTURE_DIM * TEXTURE_SIZE];
    /**
     * Used as a stack. Each texel is labelled when pushed, so it is pushed at most once and one
     * slot per texel is enough.
     */
    private final int[] floodQueue = new int[TEXTURE_DIM * TEXTURE_SIZE];
    /**
     * Pixel counts and coordinate sums per label, so each centroid is sum / count.
     */
    private final int[] regionSize = new int[MAX_REGION_INDEX];
    private final float[] regionSumX = new float[MAX_REGION_INDEX];
    private final float[] regionSumY = new float[MAX_REGION_INDEX];

    /**
     * Per-pixel colour accumulated by blend, non-premultiplied.
     */
    private float colorR, colorG, colorB, colorA;

    /** Composites the colour (r, g, b) with alpha a over the current pixel colour. */
    private void blend(float r, float g, float b, float a) {
        // Ignoring a ≤ 0 also keeps outA above zero for the divisions below.
        if (a <= 0) {
            return;
        }
        float srcA = Math.min(1f, a);
        // This is the over operator. Starting from white at alpha 0.3, blending black at 0.5 gives
        // outA = 0.65 and R = 0.15 / 0.65 ≈ 0.23.
        float outA = srcA + colorA * (1f - srcA);
        float dstFactor = colorA * (1f - srcA);
        colorR = (r * srcA + colorR * dstFactor) / outA;
        colorG = (g * srcA + colorG * dstFactor) / outA;
        colorB = (b * srcA + colorB * dstFactor) / outA;
        colorA = outA;
    }

    /** A curve = polyline with cumulative arc length, optionally grown from a parent tendril. */
    private static final class Tendril {
        float[] xs;
        float[] ys;
        /**
         * Cumulative arc length at each point; lengths[0] stays 0.
         */
        float[] lengths;
        int count;
        float baseAngle; // heading at the root
        int layer; // first level at which a main tendril grows
        /**
         * Main tendrils use it to scale growth per level; branches use it to scale the parent
         * length beyond the branch root.
         */
        float scale;
        Tendril parent;
        float offset; // arc length along the parent it springs from

        float totalLength() {
            // A curve with only its start point has length 0.
            return lengths[count - 1];
        }
    }

    /** Grows a polyline: segment lengths vary, the heading wiggles and eases back toward baseAngle. */
    private static Tendril buildCurve(Random rng, float startX, float startY,
                                      float baseAngle, float maxLength, float stepLength, float wiggle) {
        Tendril tendril = new Tendril();
        // Curves hold at most 48 points.
        tendril.xs = new float[48];
        tendril.ys = new float[48];
        tendril.lengths = new float[48];
        tendril.xs[0] = startX;
        tendril.ys[0] = startY;
        tendril.count = 1;
        tendril.baseAngle = baseAngle;
        float length = 0f;
        float angle = baseAngle;
        float x = startX;
        float y = startY;
        while (length < maxLength && tendril.count < 48) {
            // Steps vary from 60% to 140% of stepLength, and the last one is trimmed so the total
            // never exceeds maxLength.
            float step = Math.min(stepLength * (0.6f + rng.nextFloat() * 0.8f), maxLength - length);
            angle += (rng.nextFloat() - 0.5f) * 2f * wiggle;
            // Pulling 35% of the way back to baseAngle after each wiggle keeps the curve from
            // drifting far from its heading.
            angle += (baseAngle - angle) * 0.35f;
            x += (float) Math.cos(angle) * step;
            y += (float) Math.sin(angle) * step;
            length += step;
            tendril.xs[tendril.count] = x;
            tendril.ys[tendril.count] = y;
            tendril.lengths[tendril.count] = length;
            tendril.count++;
            // stop once outside the cloud
            if (distance(x, y, TEXTURE_DIM * CLOUD_CENTER_RATIO, TEXTURE_DIM * CLOUD_CENTER_RATIO) > CLOUD_RATIO * TEXTURE_DIM) {
                break;
            }
        }
        return tendril;
    }

    /** Length a tendril has grown to at the given level; a branch grows only once its
     * parent reaches past its offset, and by the part of the parent beyond it. */
    private static float widthAt(Tendril tendril, int level) {
        // Growth chains through parents recursively, so a branch follows its parent's growth at
        // every level.
        if (tendril.parent != null) {
            float parentWidth = widthAt(tendril.parent, level);
            // The parent must reach 2.2528 px past the branch root before the branch appears.
            if (parentWidth < tendril.offset + 2.2528f) {
                return 0f;
            }
            // Parent grown to 40, offset 20 and scale 0.6 gives min(total length, 12).
            return Math.min(tendril.totalLength(), (parentWidth - tendril.offset) * tendril.scale);
        }
        // A main tendril is absent below its layer's level.
        if (level < tendril.layer) {
            return 0f;
        }
        // Growth steps by levels past the tendril's layer. At level 3, a layer-2 tendril with
        // scale 1 uses step 1: 0.7 × 56.32 = 39.424.
        int stepIndex = Math.min(SCALE_STEPS.length - 1, level - tendril.layer);
        return Math.min(tendril.totalLength(), SCALE_STEPS[stepIndex] * tendril.scale * (CLOUD_RATIO * TEXTURE_DIM));
    }

    private static float distance(float aX, float aY, float bX, float bY) {
        float dx = aX - bX;
        float dy = aY - bY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Arc-length parameter where the curve first reaches the radius, or -1. */
    private static float intersectCurve(Tendril tendril, float cx, float cy, float radius) {
        // Finds the first point at or beyond the radius from the given centre, then interpolates
        // linearly in distance within that segment.
        for (int i = 1; i < tendril.count; i++) {
            float d2 = distance(tendril.xs[i], tendril.ys[i], cx, cy);
            if (d2 >= radius) {
                float d1 = distance(tendril.xs[i - 1], tendril.ys[i - 1], cx, cy);
                // With d1 = 10, d2 = 20 and radius 16, u = 0.6. If d2 ≤ d1, the crossing is taken
                // at the point itself.
                float u = d2 > d1 ? (radius - d1) / (d2 - d1) : 1f;
                return tendril.lengths[i - 1] + (tendril.lengths[i] - tendril.lengths[i - 1]) * MathUtils.clamp(u, 0f, 1f);
            }
        }
        return -1f;
    }

    /**
     * Scratch output shared by every sampleCurve call; it is overwritten each time.
     */
    private final float[] sampleOut = new float[3]; // x, y, angle

    /** Point and heading at an arc-length offset. */
    private static void sampleCurve(Tendril tendril, float offset, float[] out) {
        for (int i = 1; i < tendril.count; i++) {
            // Offsets beyond the end fall onto the last segment, where the clamp pins them to its
            // endpoint.
            if (tendril.lengths[i] >= offset || i == tendril.count - 1) {
                float segLen = tendril.lengths[i] - tendril.lengths[i - 1];
                float u = segLen > 0 ? MathUtils.clamp((offset - tendril.lengths[i - 1]) / segLen, 0f, 1f) : 0f;
                out[0] = tendril.xs[i - 1] + (tendril.xs[i] - tendril.xs[i - 1]) * u;
                out[1] = tendril.ys[i - 1] + (tendril.ys[i] - tendril.ys[i - 1]) * u;
                out[2] = (float) Math.atan2(tendril.ys[i] - tendril.ys[i - 1], tendril.xs[i] - tendril.xs[i - 1]);
                return;
            }
        }
        // Reached only when the curve has a single point.
        out[0] = tendril.xs[0];
        out[1] = tendril.ys[0];
        out[2] = tendril.baseAngle;
    }

    /** Strokes the curve up to maxLength, its width tapering from startRadius to endRadius. */
    private void drawCurve(Tendril tendril, float maxLength, float startRadius, float endRadius) {
        // Tendrils that have not grown yet (length 0) draw nothing.
        if (maxLength <= 0) {
            return;
        }
        for (int i = 1; i < tendril.count; i++) {
            if (tendril.lengths[i - 1] >= maxLength) {
                break;
            }
            // The segment that crosses maxLength is cut at the grown length.
            float reached = Math.min(tendril.lengths[i], maxLength);
            float segLen = tendril.lengths[i] - tendril.lengths[i - 1];
            float u = segLen > 0 ? (reached - tendril.lengths[i - 1]) / segLen : 1f;
            float x1 = tendril.xs[i - 1] + (tendril.xs[i] - tendril.xs[i - 1]) * u;
            float y1 = tendril.ys[i - 1] + (tendril.ys[i] - tendril.ys[i - 1]) * u;
            // Width tapers linearly over the grown length, so the tip always ends at endRadius.
            // Start 2.6, end 0.7, maxLength 40: a segment from 20 to 30 goes from 1.65 to 1.175.
            drawSegment(
                tendril.xs[i - 1], tendril.ys[i - 1], x1, y1,
                startRadius + (endRadius - startRadius) * (tendril.lengths[i - 1] / maxLength),
                startRadius + (endRadius - startRadius) * (reached / maxLength)
            );
        }
    }

    /** A round, variable-width stroke over the bbox of one segment, kept where it is nearer than before. */
    private void drawSegment(float x1, float y1, float x2, float y2, float width1, float width2) {
        // The box extends by half the widest end plus the seam and outline bands, so every texel
        // that needs shading is visited.
        float margin = Math.max(width1, width2) * 0.5f + DRAW_WIDTH + ANTIALIAS_EDGE;
        int startX = Math.max(0, (int) Math.floor(Math.min(x1, x2) - margin));
        int endX = Math.min(TEXTURE_DIM - 1, (int) Math.ceil(Math.max(x1, x2) + margin));
        int startY = Math.max(0, (int) Math.floor(Math.min(y1, y2) - margin));
        int endY = Math.min(TEXTURE_DIM - 1, (int) Math.ceil(Math.max(y1, y2) + margin));
        float sx = x2 - x1;
        float sy = y2 - y1;
        float len2 = sx * sx + sy * sy;

        for (int y = startY; y <= endY; y++) {
            for (int x = startX; x <= endX; x++) {
                float dx = x + 0.5f;
                float dy = y + 0.5f;
                // t projects the texel centre onto the segment, clamped to its ends, which gives
                // rounded caps. A near-zero length becomes a dot.
                float t = len2 > 1e-6f ? MathUtils.clamp(((dx - x1) * sx + (dy - y1) * sy) / len2, 0f, 1f) : 0f;
                float fx = dx - (x1 + sx * t);
                float fy = dy - (y1 + sy * t);
                float dd = (float) Math.sqrt(fx * fx + fy * fy);
                // Distance from the stroke edge, with the width interpolated at t. It is negative
                // inside the stroke.
                float signed = dd - (width1 + (width2 - width1) * t) * 0.5f;
                int i = y * TEXTURE_DIM + x;
                // Keeping the minimum unions all strokes.
                if (signed < distance[i]) {
                    distance[i] = signed;
                    // rim normal projected on the light
                    slope[i] = dd > 1e-4f ? (fx * LIGHT_DX + fy * LIGHT_DY) / dd : 0f;
                }
            }
        }
    }

    // shading modes per region
    private static final int MODE_BULGE = 2;
    /**
     * 0 is the default for regions that are skipped.
     */
    private static final int MODE_LIT = 1;

    /**
     * Flood-fills the cells enclosed by strokes and the cloud rim, recording each
     * region's pixel count and coordinate sums. Returns the label count, capped at
     * MAX_REGION_INDEX - 1.
     */
    private int labelRegions() {
        // stroke pixels and pixels outside the cloud are barriers
        for (int y = 0; y < TEXTURE_DIM; y++) {
            int base = y * TEXTURE_DIM;
            for (int x = 0; x < TEXTURE_DIM; x++) {
                // Texels inside a stroke, or within 0.35 outside it, or beyond the cloud radius,
                // block the fill.
                boolean barrier = (distance[base + x] < 0.35f)
                    || (distance(x + 0.5f, y + 0.5f, TEXTURE_SIZE * CLOUD_CENTER_RATIO, TEXTURE_SIZE * CLOUD_CENTER_RATIO) > CLOUD_RADIUS);
                regionMap[base + x] = barrier ? -1 : 0;
            }
        }

        int regionCount = 0;
        // Every open texel left unlabelled after earlier fills starts a new region.
        for (int start = 0; start < TEXTURE_DIM * TEXTURE_SIZE; start++) {
            if (regionMap[start] != 0) {
                continue;
            }
            regionCount++;
            // Once labels reach MAX_REGION_INDEX, statistics are no longer reset or accumulated,
            // but labels keep counting in regionMap.
            int index = Math.min(regionCount, MAX_REGION_INDEX - 1);
            if (regionCount < MAX_REGION_INDEX) {
                regionSize[index] = 0;
                regionSumX[index] = 0f;
                regionSumY[index] = 0f;
            }
            floodQueue[0] = start;
            // Texels are labelled as they are pushed, so no texel is queued twice.
            regionMap[start] = regionCount;
            int queueLength = 1;
            while (queueLength > 0) {
                // Popping from the top makes this a depth-first fill; the order does not change
                // which texels join the region.
                int i = floodQueue[--queueLength];
                int px = i % TEXTURE_DIM;
                int py = i / TEXTURE_DIM;
                if (regionCount < MAX_REGION_INDEX) {
                    regionSize[index]++;
                    regionSumX[index] += px + 0.5f;
                    regionSumY[index] += py + 0.5f;
                }
                if (px > 0 && regionMap[i - 1] == 0) {
                    regionMap[i - 1] = regionCount;
                    floodQueue[queueLength++] = i - 1;
                }
                if (px < TEXTURE_DIM - 1 && regionMap[i + 1] == 0) {
                    regionMap[i + 1] = regionCount;
                    floodQueue[queueLength++] = i + 1;
                }
                if (py > 0 && regionMap[i - TEXTURE_DIM] == 0) {
                    regionMap[i - TEXTURE_DIM] = regionCount;
                    floodQueue[queueLength++] = i - TEXTURE_DIM;
                }
                if (py < TEXTURE_SIZE - 1 && regionMap[i + TEXTURE_DIM] == 0) {
                    regionMap[i + TEXTURE_DIM] = regionCount;
                    floodQueue[queueLength++] = i + TEXTURE_DIM;
                }
            }
        }
        // The caller uses the capped count to bound its loops and array sizes.
        return Math.min(regionCount, MAX_REGION_INDEX - 1);
    }

    /** Integer hash of (x, y) mapped to [0, 1). */
    private static float noise(int x, int y) {
        // Multiplies and xor-shifts mix the two ints, and the low 24 bits divided by 2^24 give a
        // value in [0, 1).
        int h = x * -1640531535 + y * -2048144789;
        h = (h ^ h >>> 15) * 739982445;
        return ((h ^ h >>> 12) & 0xffffff) / 16777216f;
    }
}
