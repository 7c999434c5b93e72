package com.solvenor.rollingapp.shooter;

import java.util.Random;

/**
 * On-device procedural planet textures using the {@link NoiseShapes} noise.
 * Four rock palettes, with type 3 adding a ring band. Output is an ARGB8888
 * int[] (0x00000000 outside the silhouette), so one texture serves every
 * planet of the same type.
 */
final class PlanetTextureGenerator {

    private PlanetTextureGenerator() {}

    private static final float[][] PALETTES = {
            {0.46f, 0.44f, 0.42f}, // grey rock
            {0.52f, 0.41f, 0.31f}, // sandstone
            {0.40f, 0.44f, 0.50f}, // slate / ice
            {0.42f, 0.30f, 0.24f}, // rust / dust
    };

    static final int PALETTE_COUNT = PALETTES.length;

    /** Base silhouette radius in texture space (-1..1). */
    static final float BASE_RADIUS = 0.74f;

    /** Pack straight-alpha channels (0..1 each) into a 0xAARRGGBB pixel. */
    private static int packArgb(float a, float r, float g, float b) {
        return (toByte(a) << 24) | (toByte(r) << 16)
                | (toByte(g) << 8) | toByte(b);
    }

    static int[] renderTexture(int type, int res) {
        // floorMod keeps negative types in range; e.g. type -1 maps to 3, the ringed palette.
        int t = Math.floorMod(type, PALETTE_COUNT);
        // The shape is seeded only by the type, so every call with the same type and res yields
        // identical pixels.
        PlanetShape shape = new PlanetShape(t);
        float[] pal = PALETTES[t];

        // Unit light direction.
        float[] light = {-0.5f, 0.6f, 0.62f};
        // 0.9944 is the sum of the squares of the light components (0.25 + 0.36 + 0.3844).
        // Recompute it if the direction changes.
        float len = (float) Math.sqrt(0.9944f);
        light[0] /= len;
        light[1] /= len;
        light[2] /= len;

        int[] pixels = new int[res * res];
        // Texel span for edge anti-aliasing + finite differences for the
        // lighting normal (height field → pseudo normal).
        float texel = 2f / res;
        float eps = texel;

        for (int py = 0; py < res; py++) {
            for (int px = 0; px < res; px++) {
                // Samples pixel centres mapped to -1..1; e.g. with res = 4, px = 0 gives x =
                // -0.75.
                float x = ((px + 0.5f) / res) * 2f - 1f;
                float y = 1f - ((py + 0.5f) / res) * 2f; // +y up
                float dist = (float) Math.sqrt(x * x + y * y);
                float edge = shape.radiusAt((float) Math.atan2(y, x));
                // Coverage is 0.5 exactly on the outline and ramps linearly over one texel on
                // either side.
                float cover = Math.min(1f, Math.max(0f, (edge - dist) / texel + 0.5f));
                if (cover <= 0f) continue; // transparent, keep 0x00000000

                float h = shape.heightAt(x, y);
                // Bump normal from the height field (clamped so samples
                // outside the disc do not tip the gradient into a pit).
                float hL = Math.max(0f, shape.heightAt(x + eps, y));
                float hR = Math.max(0f, shape.heightAt(x - eps, y));
                float hU = Math.max(0f, shape.heightAt(x, y + eps));
                float hD = Math.max(0f, shape.heightAt(x, y - eps));
                // Central difference over 2 * eps; the 0.35 factor flattens the bumps.
                float nx = -(hL - hR) / (2 * eps) * 0.35f;
                float ny = -(hU - hD) / (2 * eps) * 0.35f;
                float nl = (float) Math.sqrt(nx * nx + ny * ny + 1f);
                nx /= nl;
                ny /= nl;
                float nz = 1f / nl;
                float diff = Math.max(0f, nx * light[0] + ny * light[1] + nz * light[2]);

                // Low terrain is darker.
                float rim = Math.min(1f, h / 0.6f);
                // Maps height 0..0.6 to brightness 0.55..1; heights above 0.6 stay at 1.
                float crater = 0.45f * rim + 0.55f;
                // Diffuse term with ambient fill.
                float term = 0.95f * diff + 0.22f;
                // Large-scale luminance patches for breaking the pattern.
                float eco = 0.8f + 0.4f * NoiseShapes.fractalNoise(x * 5f + 1.7f, y * 5f - 2.3f);
                // Darkening toward the silhouette edge.
                float eq = dist / edge;
                // 1 at the centre, falling to 0.55 at the outline, with most of the drop near the
                // edge.
                float eqBand = 1f - (float) Math.pow(Math.min(1f, eq), 6) * 0.45f;

                float light0 = term * crater * eqBand * eco;
                float rOut = pal[0] * light0;
                float gOut = pal[1] * light0;
                float bOut = pal[2] * light0;

                // Specular highlight.
                float spec = (float) Math.pow(Math.max(0f, diff), 18) * 0.25f;
                rOut += spec;
                gOut += spec;
                bOut += spec;

                if (shape.hasRing) {
                    // Thin noise-drawn band, stronger over low terrain.
                    float band = 1f - Math.abs(NoiseShapes.fractalNoise(
                            x * 4f + 11f, y * 4f + 5f) - 0.5f) / 0.045f;
                    band = Math.max(0f, Math.min(1f, band));
                    float litRing = (0.6f + 0.4f * (1f - crater)) * band;
                    // Extra glow over low terrain toward the centre.
                    float front = Math.max(0f, 1f - h / 0.25f);
                    litRing = Math.min(1f, litRing + front * 0.35f * (1f - eq));
                    rOut += (1f - rOut) * litRing;
                    gOut += (0.55f - gOut * 0.5f) * litRing;
                    bOut = bOut * (1f - litRing) + litRing * 0.08f;
                }

                // Coverage becomes alpha. Lit and specular channels can exceed 1 here, and toByte
                // clamps them.
                pixels[py * res + px] = packArgb(cover, rOut, gOut, bOut);
            }
        }
        return pixels;
    }

    private static int toByte(float v) {
        // Clamping keeps out-of-range channels from spilling into neighbouring bytes of the packed
        // pixel.
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }

    private static final class PlanetShape {
        final float[] amp = new float[5];
        final float[] phase = new float[5];
        final float[] bx, by, bRadius, bStrength;
        final boolean hasRing;

        PlanetShape(int type) {
            Random r = new Random((type + 1) * 9173L);
            // Silhouette waves around the base radius.
            for (int k = 0; k < amp.length; k++) {
                // Amplitudes shrink with k, from up to 0.105 at k = 0 to up to 0.0378 at k = 4.
                amp[k] = (0.075f - k * 0.012f) * (0.6f + 0.8f * r.nextFloat());
                phase[k] = r.nextFloat() * 6.2832f;
            }

            // 5–7 surface craters placed within half the radius.
            int count = 5 + r.nextInt(3);
            bx = new float[count];
            by = new float[count];
            bRadius = new float[count];
            bStrength = new float[count];
            for (int i = 0; i < count; i++) {
                float a = r.nextFloat() * 6.2832f;
                // sqrt spreads craters evenly by area over a disc of radius 0.5 rather than
                // bunching them at the centre.
                float d = (float) Math.sqrt(r.nextFloat()) * 0.5f;
                bx[i] = (float) Math.cos(a) * d;
                by[i] = (float) Math.sin(a) * d;
                // The first crater is a big mare-like feature.
                bRadius[i] = i == 0 ? 0.24f + 0.06f * r.nextFloat() : 0.07f + 0.12f * r.nextFloat();
                bStrength[i] = 0.10f + 0.10f * r.nextFloat();
            }
            hasRing = (type == 3);
        }

        /** Silhouette radius along polar angle {@code theta}. */
        float radiusAt(float theta) {
            float rr = PlanetTextureGenerator.BASE_RADIUS;
            for (int k = 0; k < amp.length; k++) {
                // Integer harmonics starting at 2 keep the outline closed at theta = ±π.
                rr += amp[k] * (float) Math.sin((k + 2) * theta + phase[k]);
            }
            return rr;
        }

        /**
         * Terrain height at a point: -1 outside the silhouette, otherwise a
         * sphere-like cap with noise relief and craters, clamped to ≥ 0.
         */
        float heightAt(float x, float y) {
            float dist = (float) Math.sqrt(x * x + y * y);
            float edge = radiusAt((float) Math.atan2(y, x));
            // The -1 sentinel lets callers tell outside samples apart from flat ground at 0.
            if (dist >= edge) return -1f; // outside the silhouette
            // Sphere-like cap toward the silhouette.
            float u = dist / edge;
            // u is in [0, 1) here, so the cap is 0.9 at the centre and falls to 0 at the outline.
            float h = 0.9f * (float) Math.sqrt(Math.max(0f, 1f - u * u));
            // Small rock relief on top (two octaves).
            h += 0.09f * NoiseShapes.fractalNoise(x * 3.2f + 7f, y * 3.2f + 3f)
                    + 0.04f * NoiseShapes.fractalNoise(x * 9f, y * 9f);
            for (int i = 0; i < bx.length; i++) {
                float dx = x - bx[i];
                float dy = y - by[i];
                float d = (float) Math.sqrt(dx * dx + dy * dy) / bRadius[i];
                if (d < 1f) {
                    h -= bStrength[i] * (1f - d * d);       // crater floor
                }
                // Gaussian rim raised around the crater (peaking at d = 1).
                h += bStrength[i] * 0.45f
                        * (float) Math.exp(-((d - 1f) / 0.35f) * ((d - 1f) / 0.35f));
            }
            return Math.max(0f, h);
        }
    }
}
