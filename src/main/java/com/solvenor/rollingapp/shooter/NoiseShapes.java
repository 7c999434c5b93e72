package com.solvenor.rollingapp.shooter;

/**
 * Particle shape alpha textures of TEXTURE_SIZE x TEXTURE_SIZE texels:
 * <ul>
 *   <li>0: a soft radial blob (the default)</li>
 *   <li>1: a square tile with soft edges</li>
 *   <li>2: a disc with a narrow soft edge</li>
 *   <li>3: a four-pointed sparkle with a soft core</li>
 *   <li>4: a heart</li>
 *   <li>5: a ring</li>
 *   <li>6: a diamond</li>
 *   <li>7: a cloud (fractal noise)</li>
 * </ul>
 */
public final class NoiseShapes {

    public static final int TEXTURE_SIZE = 64;
    public static final int GRID_CELLS = 8;

    private NoiseShapes() { }

    /** Alpha of a shape at a point with coords in [-1,1]. */
    public static float shapeAlpha(int shape, float x, float y) {
        float r = (float) Math.sqrt(x * x + y * y);
        switch (shape) {
            case 1: // square tile, soft edges
                // Alpha ramps from 0 at the border to 1 at 1/32 inside it, on each axis.
                return clamp01Ratio(1 - Math.abs(x), 1 / 32f)
                        * clamp01Ratio(1 - Math.abs(y), 1 / 32f);
            case 2: // disc
                return clamp01Ratio(1 - r, 0.046875f);
            case 3: { // sparkle: axis blades plus a soft core
                float a = Math.abs(x), b = Math.abs(y);
                // Taking the max joins the horizontal and vertical blades into one cross.
                float blade = Math.max(ringEdge(a, b), ringEdge(b, a));
                float core = Math.max(0f, 1 - r / 0.32f);
                return Math.min(1f, Math.max(blade, core * core));
            }
            case 4: { // heart: (fx^2 + fy^2 - 1)^3 - fy^2 fx^3 <= 0
                float fy = y * 1.25f;
                float fx = x * 1.25f + 0.1f;
                float fy2 = fy * fy;
                float d = fx * fx + fy2 - 1;
                float v = d * d * d - fy2 * fx * fx * fx;
                // Points inside the curve have v <= 0. Scaling by 25 reaches full alpha once v <=
                // -0.04.
                return Math.max(0f, Math.min(1f, -v * 25));
            }
            case 5: // ring
                // The peak is at radius 0.8, and alpha is zero more than 0.16 away from it.
                return Math.max(0f, 1 - Math.abs(r - 0.8f) / 0.16f);
            case 6: // diamond, soft rim
                return clamp01Ratio(1 - (Math.abs(x) + Math.abs(y)), 0.09375f / 2);
            case 7: { // cloud: noisy outline, noisy density
                float cloud = fractalNoise(x * 2.2f + 3.1f, 2.2f * y + 1.7f);
                // Noise moves the outline radius between 0.72 and 1.0.
                float a = Math.max(0f, Math.min(1f, (1 - r / (cloud * 0.28f + 0.72f)) * 1.8f));
                float detail = fractalNoise(x * 4.5f + 8.3f, y * 4.5f + 2.9f);
                return Math.max(0f, Math.min(1f, a * (detail * 0.45f + 0.55f)));
            }
            default: { // soft round blob
                float a = Math.max(0f, 1 - r);
                return a * a;
            }
        }
    }

    /**
     * A blade along one axis: v is the distance along it, other the distance across.
     * The blade narrows and fades toward its tip.
     */
    private static float ringEdge(float v, float other) {
        float len = 1 - v;
        float range = 0.16f * len;
        // Past the tip len <= 0, which yields 0 rather than a negative width.
        return range <= 0 || other >= range ? 0f : len * (1 - other / range);
    }

    private static float clamp01Ratio(float v, float edge) {
        return Math.max(0f, Math.min(1f, v / edge));
    }

    /** Four octaves of hashed value noise (see ParticleRenderer.hashNoise), roughly 0..1. */
    static float fractalNoise(float x, float y) {
        float sum = 0, amplitude = 0.5f, total = 0;
        for (int octave = 0; octave < 4; octave++) {
            sum += amplitude * valueNoise(x, y);
            total += amplitude;
            x *= 2.03f;
            y *= 2.03f;
            amplitude *= 0.5f;
        }
        // Dividing by the total amplitude (0.9375) keeps the sum in valueNoise's range.
        return sum / total;
    }

    /**
     * Bakes a shape's alpha texture, TEXTURE_SIZE^2 row-major alphas whose
     * texel centers map onto the [-1, 1] x [-1, 1] shape space of
     * shapeAlpha: (x, y) = ((i + 0.5) / TEXTURE_SIZE * 2 - 1, ...).
     */
    public static float[] buildTexture(int shape) {
        float[] texture = new float[TEXTURE_SIZE * TEXTURE_SIZE];
        for (int i = 0; i < TEXTURE_SIZE; i++) {
            for (int k = 0; k < TEXTURE_SIZE; k++) {
                // Example at TEXTURE_SIZE 64: k = 0 maps to -0.984 and k = 63 maps to 0.984. Texel
                // centers never land exactly on ±1.
                float x = ((k + 0.5f) / TEXTURE_SIZE) * 2 - 1;
                float y = ((i + 0.5f) / TEXTURE_SIZE) * 2 - 1;
                texture[i * TEXTURE_SIZE + k] = shapeAlpha(shape, x, y);
            }
        }
        return texture;
    }

    /** Smoothstep-interpolated hashed value noise at one point. */
    private static float valueNoise(float x, float y) {
        int xi = (int) Math.floor(x), yi = (int) Math.floor(y);
        float fx = x - xi, fy = y - yi;
        // Smoothstep 3f² - 2f³ gives zero slope at cell borders, which hides the grid seams.
        fx = fx * fx * (3 - 2 * fx);
        fy = fy * fy * (3 - 2 * fy);
        float a = ParticleRenderer.hashNoise(xi, yi);
        float b = ParticleRenderer.hashNoise(xi + 1, yi);
        float c = ParticleRenderer.hashNoise(xi, yi + 1);
        float d = ParticleRenderer.hashNoise(xi + 1, yi + 1);
        return a + (b - a) * fx + (c + (d - c) * fx - (a + (b - a) * fx)) * fy;
    }
}
