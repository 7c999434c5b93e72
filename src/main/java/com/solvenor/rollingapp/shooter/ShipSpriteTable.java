/*
 * Builds the game's named ship and star sprite designs from fixed numeric recipes and stores each
 * one in a caller-supplied map under its name. registerSprites creates one builder per sprite with
 * a palette row index, chains setters that record parameters, and ends each chain with render. The
 * ship builder describes its body as top and bottom edge functions over x from 50 to tipX. The
 * star builder describes a nose along x = 50 and a body whose kind fixes a tail anchor. Each
 * render derives coordinates from those fields and passes shapes in a fixed order to a
 * PlaneRenderMath.DesignBuilder, which it then registers.
 */
package com.solvenor.rollingapp.shooter;

import java.util.Map;

/**
 * A static table holding the colour constants, the palette rows, the kind and flag constants that
 * both builders read, and the registration routine.
 */
final class ShipSpriteTable {
    /**
     * These colours are passed to PlaneRenderMath: HIGHLIGHT_COLOR and WHITE go to the FLAG_16
     * dome in ShipSpriteBuilder.render, and SHIELD_COLOR goes to the shield at every ship's body
     * tip.
     */
    private static final int HIGHLIGHT_COLOR = -1950930;
    private static final int SHIELD_COLOR = -46534;
    private static final int WHITE = -1;
    /**
     * Each row is one sprite's six-value palette, chosen by the paletteIndex given to a builder.
     * Valid indexes run from 0 to 23; an index outside that range makes the builder constructor
     * throw ArrayIndexOutOfBoundsException. Several sprites share a row, for example index 0 for
     * kestrel, squall and sabre_x.
     */
    private static final int[][] PALETTE = {
            {-3945258, -6839375, -13668384, -12959672, -9455376, -26052},
            {-8550250, -10260868, -867782, -13815239, -2578358, -30150},
            {-920585, -3551014, -2082514, -13288894, -13877670, -26048},
            {-3623798, -6255774, -9744598, -12897238, -7355680, -24512},
            {-9536692, -11576778, -2047398, -13881310, -6501912, -26052},
            {-1511691, -4667174, -12934944, -12827568, -8400641, -8398593},
            {-14013133, -12894393, -1591222, -15066080, -1591222, -20416},
            {-13947340, -12565428, -2082514, -15066080, -42422, -42438},
            {-7640096, -10797144, -8722177, -13818808, -8722177, -5213953},
            {-13726577, -14522518, -8388632, -14797767, -6621185, -10685697},
            {-4179669, -7460320, -867782, -12966878, -12150, -34262},
            {-1013212, -4037094, -13948117, -13751770, -13877670, -26064},
            {-6632142, -9528798, -13948117, -14208994, -3735718, -5177526},
            {-1017170, -4042102, -1, -12966861, -15648, -38200},
            {-12947512, -14004330, -1, -14800316, -6301441, -11556609},
            {-10851451, -12694944, -13653761, -14275530, -10954497, -9449217},
            {-1525686, -4158934, -3904, -11914208, -8054, -16320},
            {-3618576, -6645032, -9811201, -13422518, -5201665, -6652929},
            {-12682678, -13870538, -2561958, -14798046, -4653206, -6488246},
            {-2043216, -4675456, -4179669, -11911120, -8408880, -30150},
            {-9736072, -11709863, -34258, -14013135, -20384, -30160},
            {-854536, -3813158, -15153432, -13354432, -14799292, -12527361},
            {-5214150, -7712216, -12150, -12966376, -16262, -26048},
            {-14402966, -15062448, -9448449, -15590864, -7346433, -11560193},
    };

    static final int COUNT_6 = 6;
    static final int COUNT_5 = 5;
    static final int COUNT_4 = 4;
    static final int COUNT_3 = 3;
    static final int COUNT_2 = 2;

    /**
     * MODE_1 + MODE_1 and MODE_1 + MODE_1 + MODE_1 serve throughout as the values 2 and 3 for
     * styles, ornaments and kinds, so changing MODE_1 would shift all of those selections at once.
     */
    static final int MODE_1 = 1;
    static final int MODE_0 = 0;

    /**
     * LAYER_ and TAIL_ values double as plain small integers. StarSpriteBuilder takes them as nose
     * and body kinds and as layer masks, so setLayers(TAIL_3) means the mask 3, which sets both
     * the TAIL_1 and TAIL_2 bits.
     */
    static final int LAYER_3 = 3;
    static final int LAYER_2 = 2;
    static final int LAYER_1 = 1;
    static final int LAYER_0 = 0;

    static final int TAIL_3 = 3;

    static final int TAIL_2 = 2;

    static final int TAIL_1 = 1;

    static final int TAIL_0 = 0;

    /**
     * These are the ship body kinds chosen in configureBody and read by topEdgeY and bottomEdgeY.
     * SHAPE_0 to SHAPE_4 are also passed to PlaneRenderMath as part kinds. Star bodies use the
     * same numbers 0 to 5, and the registered bodyless stars use 6.
     */
    static final int SHAPE_0 = 0;

    static final int SHAPE_1 = 1;

    static final int SHAPE_2 = 2;

    static final int SHAPE_3 = 3;

    static final int SHAPE_4 = 4;

    static final int SHAPE_5 = 5;

    /**
     * These are single-bit flags for ShipSpriteBuilder.detailMask; StarSpriteBuilder.layers tests
     * FLAG_4 alongside TAIL_1 and TAIL_2. Each flag is a distinct power of two, so OR and + give
     * the same mask only when no bit repeats.
     */
    static final int FLAG_32 = 32;
    static final int FLAG_16 = 16;

    static final int FLAG_8 = 8;

    static final int FLAG_4 = 4;

    static final int FLAG_2 = 2;

    static final int FLAG_1 = 1;

    private ShipSpriteTable() {
    }

    /**
     * Returns the table itself rather than a copy, so each builder's palette is the very row array
     * held here.
     */
    static int[][] palette() {
        return PALETTE;
    }

    /**
     * Clamps the value to 0..1 so that an x outside 50..tipX maps to the body's start or tip value
     * instead of extrapolating. A NaN argument fails both comparisons and comes back as NaN.
     */
    static float clampFraction(float value) {
        return clamp01(value);
    }

    /**
     * Within a ship chain, order matters only where a setter changes another field: configureBody
     * clears shadow for SHAPE_1 and SHAPE_2, and enableSpine forces style 2, so a later setShadow
     * or setStyle wins over them. Star setters only assign their own fields, so their order within
     * a chain does not change the result.
     */
    static void registerSprites(Map<String, PlaneRenderMath.PlaneDesign> sprites) {
        // This is a worked case of the default edge formula. Base 44, height 26, tip 88, taper 20
        // and tail 6 give a top edge from 44 at x=50 to 64 at x=88. The bottom edge is 70 at both
        // ends, because taper + tail - height is 0.
        newShipBuilder("kestrel", 0)
                .configureBody(SHAPE_0, 44.0f, 26.0f, 88.0f, 20.0f, 6.0f)
                .setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        newShipBuilder("osprey", 14)
                .configureBody(SHAPE_3, 42.0f, 18.0f, 94.0f, 0.0f, 10.0f)
                .setFinCount(MODE_1).setOrnament(MODE_1)
                .setDetailMask(FLAG_1).render(sprites);
        // enableSpine sets style to 2 here and no later setStyle changes it, so this sprite takes
        // the spine branches for the stem and the nose arc.
        newShipBuilder("condor", 1)
                .setHullDimensions(2.0f, 96.0f, 9.0f, 9.0f)
                .configureBody(SHAPE_0, 46.0f, 30.0f, 95.0f, 20.0f, 7.0f)
                .enableSpine().setOrnament(MODE_1).enableTrim()
                .setDetailMask(FLAG_32 | FLAG_1).render(sprites);
        newShipBuilder("peregrine", 5)
                .configureBody(SHAPE_2, 40.0f, 44.0f, 90.0f, 0.0f, 8.0f)
                .enableHighlight().setStyle(MODE_1 + MODE_1)
                .setDetailMask(FLAG_4 | FLAG_1).render(sprites);
        // SHAPE_5 with base 34 and height 22 gives a rounded outline that starts at 34 and 56 at
        // x=50 and closes towards 45 at the tip. enableWings also turns glossy on.
        newShipBuilder("merlin", 4)
                .enableWings()
                .setHullDimensions(6.0f, 96.0f, 6.5f, 8.5f)
                .configureBody(SHAPE_5, 34.0f, 22.0f, 95.0f, 0.0f, 0.0f)
                .setDetailMask(FLAG_16 | FLAG_8).render(sprites);
        newShipBuilder("goshawk", 2)
                .configureBody(SHAPE_0, 46.0f, 24.0f, 90.0f, 24.0f, 6.0f)
                .enableTrim().setDetailMask(FLAG_32 | FLAG_2).render(sprites);
        newShipBuilder("sparrow", 11)
                .setHullDimensions(4.0f, 94.0f, 6.0f, 8.0f)
                .configureBody(SHAPE_3, 44.0f, 16.0f, 90.0f, 0.0f, 9.0f)
                .setDetailMask(FLAG_4 | FLAG_1).render(sprites);
        newShipBuilder("albatross", 19)
                .enableWings()
                .setHullDimensions(5.0f, 97.0f, 7.0f, 9.0f)
                .configureBody(SHAPE_3, 38.0f, 14.0f, 97.0f, 0.0f, 8.0f)
                .setFinCount(MODE_1 + MODE_1).setOrnament(MODE_1)
                .setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        // SHAPE_1 makes configureBody switch shadow off. The top edge climbs from 30 to 30 + (58 -
        // 3) = 85 while the bottom edge stays at 88, and the hull also gets withFalloff(0.6).
        newShipBuilder("raven", 7)
                .setHullDimensions(2.0f, 96.0f, 9.5f, 7.0f)
                .setStrokeWidth(3.0f)
                .configureBody(SHAPE_1, 30.0f, 58.0f, 95.0f, 0.0f, 3.0f)
                .setOrnament(MODE_1 + MODE_1).setStyle(MODE_1 + MODE_1)
                .setDetailMask(FLAG_2).render(sprites);
        newShipBuilder("swift", 21)
                .configureBody(SHAPE_0, 48.0f, 22.0f, 86.0f, 28.0f, 5.0f)
                .setDetailMask(FLAG_1 | FLAG_4).render(sprites);
        newShipBuilder("gyrfalcon", 17)
                .setHullDimensions(2.0f, 96.0f, 9.0f, 8.5f)
                .configureBody(SHAPE_0, 46.0f, 28.0f, 94.0f, 22.0f, 7.0f)
                .enableSpine().enableHighlight().setOrnament(MODE_1)
                .setDetailMask(FLAG_1).render(sprites);
        // SHAPE_4 worked: the offset is 22 × 0.35 = 7.7. The top edge runs from 59.7 at x=50 to
        // 59.7 - (14 + 7.7) = 38 at the tip. The bottom edge runs from 74 to 74 + (8 - 14 - 22) =
        // 46.
        newShipBuilder("shrike", 10)
                .configureBody(SHAPE_4, 52.0f, 22.0f, 92.0f, 14.0f, 8.0f)
                .enableHighlight().setStyle(MODE_1 + MODE_1)
                .setOrnament(MODE_1).setDetailMask(FLAG_2 | FLAG_1).render(sprites);
        newShipBuilder("kite", 13)
                .setHullDimensions(4.0f, 95.0f, 6.0f, 8.0f)
                .configureBody(SHAPE_1, 36.0f, 46.0f, 90.0f, 0.0f, 4.0f)
                .setDetailMask(FLAG_2 | FLAG_1).render(sprites);
        // FLAG_16 worked: at 0.62 of the way to x=96 the SHAPE_3 edges are 37.24 and 50.28. The
        // radius is 13.04 × 0.32 ≈ 4.17, which is under the 4.5 cap and above 1.5, so the dome is
        // drawn.
        newShipBuilder("heron", 3)
                .enableWings()
                .setHullDimensions(5.0f, 96.0f, 6.5f, 8.5f)
                .configureBody(SHAPE_3, 36.0f, 18.0f, 96.0f, 0.0f, 12.0f)
                .setDetailMask(FLAG_16).render(sprites);
        newShipBuilder("petrel", 9)
                .configureBody(SHAPE_0, 44.0f, 26.0f, 90.0f, 22.0f, 6.0f)
                .setStyle(MODE_1 + MODE_1).setOrnament(MODE_1).enableTrim()
                .setDetailMask(FLAG_32 | FLAG_1).render(sprites);
        newShipBuilder("skua", 20)
                .setHullDimensions(2.0f, 96.0f, 8.5f, 8.0f)
                .setStrokeWidth(3.0f)
                .configureBody(SHAPE_2, 42.0f, 40.0f, 92.0f, 0.0f, 10.0f)
                .setOrnament(MODE_1 + MODE_1).setStyle(MODE_1 + MODE_1)
                .setDetailMask(FLAG_2).render(sprites);
        newShipBuilder("tempest", 15)
                .configureBody(SHAPE_0, 42.0f, 30.0f, 95.0f, 26.0f, 6.0f)
                .enableSpine().setOrnament(MODE_1).enableTrim()
                .setDetailMask(FLAG_1 | FLAG_4).render(sprites);
        newShipBuilder("cyclone", 23)
                .configureBody(SHAPE_2, 38.0f, 48.0f, 93.0f, 0.0f, 10.0f)
                .enableHighlight().setDetailMask(FLAG_32 | FLAG_1).render(sprites);
        newShipBuilder("monsoon", 18)
                .setHullDimensions(3.0f, 96.0f, 8.0f, 8.5f)
                .configureBody(SHAPE_3, 42.0f, 20.0f, 95.0f, 0.0f, 9.0f)
                .setFinCount(MODE_1).setStyle(MODE_1 + MODE_1)
                .setOrnament(MODE_1).setDetailMask(FLAG_8 | FLAG_1).render(sprites);
        newShipBuilder("squall", 0)
                .configureBody(SHAPE_4, 50.0f, 24.0f, 90.0f, 12.0f, 8.0f)
                .setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        newShipBuilder("thunder", 6)
                .setHullDimensions(2.0f, 96.0f, 9.5f, 9.0f)
                .configureBody(SHAPE_0, 46.0f, 30.0f, 95.0f, 18.0f, 8.0f)
                .enableSpine().setOrnament(MODE_1).enableTrim()
                .setDetailMask(FLAG_32 | FLAG_1).render(sprites);
        // Ornament 3 matches no case of the ornament switch in render, so no ornament shape is
        // added, and the FLAG_32 test also excludes it.
        newShipBuilder("bolt", 16)
                .configureBody(SHAPE_1, 34.0f, 50.0f, 92.0f, 0.0f, 3.0f)
                .enableHighlight().setStyle(MODE_1 + MODE_1)
                .setOrnament(MODE_1 + MODE_1 + MODE_1).setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        // FLAG_1 + 4 + 1 sums to 6, which sets the FLAG_2 and FLAG_4 bits and leaves FLAG_1 clear.
        newShipBuilder("sabre_x", 0)
                .configureBody(SHAPE_0, 40.0f, 22.0f, 90.0f, 26.0f, 5.0f)
                .setDetailMask(FLAG_1 + 4 + 1).render(sprites);
        newShipBuilder("lancer", 2)
                .setHullDimensions(1.0f, 96.0f, 6.5f, 8.0f)
                .configureBody(SHAPE_0, 56.0f, 18.0f, 88.0f, 18.0f, 5.0f)
                .enableHighlight().setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        newShipBuilder("javelin", 14)
                .setHullDimensions(1.0f, 97.0f, 6.0f, 8.0f)
                .configureBody(SHAPE_1, 44.0f, 42.0f, 86.0f, 0.0f, 3.0f)
                .setDetailMask(FLAG_1 | FLAG_4).render(sprites);
        newShipBuilder("rapier", 7)
                .configureBody(SHAPE_0, 48.0f, 22.0f, 92.0f, 30.0f, 4.0f)
                .setStyle(MODE_1 + MODE_1).setOrnament(MODE_1 + MODE_1)
                .setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        newShipBuilder("cutlass", 22)
                .configureBody(SHAPE_2, 40.0f, 44.0f, 92.0f, 0.0f, 12.0f)
                .setStyle(MODE_1 + MODE_1).setOrnament(MODE_1)
                .setDetailMask(FLAG_32 | FLAG_1).render(sprites);
        newShipBuilder("halberd", 4)
                .setHullDimensions(3.0f, 96.0f, 9.0f, 9.0f)
                .setStrokeWidth(2.8f)
                .configureBody(SHAPE_3, 40.0f, 22.0f, 96.0f, 0.0f, 12.0f)
                .setFinCount(MODE_1 + MODE_1).setOrnament(MODE_1)
                .setDetailMask(FLAG_8).render(sprites);
        // FLAG_1 + 4 is 5, the same mask as FLAG_1 | FLAG_4.
        newShipBuilder("scimitar", 8)
                .configureBody(SHAPE_0, 44.0f, 30.0f, 94.0f, 24.0f, 6.0f)
                .enableSpine().enableHighlight().setOrnament(MODE_1)
                .setDetailMask(FLAG_1 + 4).render(sprites);
        newShipBuilder("corsair", 14)
                .enableWings()
                .setHullDimensions(6.0f, 96.0f, 7.0f, 9.0f)
                .configureBody(SHAPE_5, 36.0f, 22.0f, 95.0f, 0.0f, 0.0f)
                .setDetailMask(FLAG_1 | FLAG_2).render(sprites);
        newShipBuilder("avenger", 1)
                .enableWings()
                .setHullDimensions(5.0f, 97.0f, 7.5f, 9.5f)
                .configureBody(SHAPE_3, 38.0f, 18.0f, 96.0f, 0.0f, 10.0f)
                .setFinCount(MODE_1).setDetailMask(FLAG_16 | FLAG_2).render(sprites);
        newShipBuilder("interceptor", 10)
                .setHullDimensions(1.0f, 97.0f, 7.0f, 8.0f)
                .configureBody(SHAPE_1, 40.0f, 48.0f, 90.0f, 0.0f, 4.0f)
                .enableHighlight().setDetailMask(FLAG_4 | FLAG_2).render(sprites);
        newShipBuilder("vortex", 12)
                .configureBody(SHAPE_4, 50.0f, 24.0f, 94.0f, 18.0f, 7.0f)
                .enableHighlight().setStyle(MODE_1 + MODE_1)
                .setOrnament(MODE_1).setDetailMask(FLAG_32 | FLAG_1).render(sprites);
        newShipBuilder("zephyr", 5)
                .setHullDimensions(4.0f, 95.0f, 6.0f, 7.5f)
                .configureBody(SHAPE_5, 40.0f, 24.0f, 94.0f, 0.0f, 0.0f)
                .setDetailMask(FLAG_1 | FLAG_4).render(sprites);
        newShipBuilder("harrier_x", 20)
                .setHullDimensions(3.0f, 96.0f, 9.0f, 9.0f)
                .configureBody(SHAPE_0, 44.0f, 24.0f, 88.0f, 16.0f, 8.0f)
                .setStyle(MODE_1 + MODE_1).setFinCount(MODE_1)
                .setDetailMask(FLAG_8 | FLAG_1).render(sprites);

        // Star sprites start here. Body kind 0 with span 16 and round 8 puts tailX at 48 + 16 + 4
        // = 68, and the default nose width of 8 gives centerX 54.8.
        newStarBuilder("nebula", 8).configureBody(LAYER_0, 48.0f, 24.0f, 92.0f, 16.0f, 8.0f)
                .setWings(MODE_1, 66.0f).enableRing().render(sprites);
        newStarBuilder("quasar", 15).configureNose(MODE_1, 2.0f, 94.0f, 12.0f, 8.0f).configureBody(MODE_1 + MODE_1, 40.0f, 44.0f, 94.0f, 0.0f, 6.0f)
                .setTailStyle(TAIL_3).setLayers(MODE_1).render(sprites);
        newStarBuilder("pulsar", 21).configureBody(MODE_1, 52.0f, 22.0f, 92.0f, 16.0f, 8.0f)
                .enableRing().setTailStyle(TAIL_2).setLayers(LAYER_3).render(sprites);
        // setLayers(6) sets the FLAG_4 and TAIL_2 bits but not TAIL_1, so the nose stripe and the
        // nose-base box are added but the tail box is not. Body kind SHAPE_5 ignores the round
        // value and uses a fixed 3.5 offset instead.
        newStarBuilder("comet", 2).configureNose(TAIL_3, 3.0f, 90.0f, 9.0f, 9.0f)
                .configureBody(SHAPE_5, 54.0f, 20.0f, 92.0f, 18.0f, 0.0f).setLayers(6).render(sprites);
        // Body kind 6 falls to the default branch of render. The bodyKind != 6 checks there then
        // skip the ring, tail box, tail shield and body highlights, so the zero body values are
        // never drawn.
        newStarBuilder("meteor", 20).configureNose(TAIL_2, 4.0f, 94.0f, 11.0f, 9.0f)
                .setWings(TAIL_2, 68.0f).setSegments(TAIL_2).setTailStyle(TAIL_2)
                .configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f).setLayers(4).render(sprites);
        newStarBuilder("orion", 14).configureBody(TAIL_3, 56.0f, 16.0f, 94.0f, 2.0f, 5.0f)
                .enableRing().setWings(MODE_1, 58.0f).setTailStyle(TAIL_0).setLayers(MODE_1).render(sprites);
        newStarBuilder("andromeda", 17).configureNose(TAIL_3, 3.0f, 92.0f, 10.0f, 10.0f)
                .enableGlow().setTailStyle(TAIL_1).configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                .setLayers(4).render(sprites);
        newStarBuilder("vega", 9).configureBody(SHAPE_4, 40.0f, 30.0f, 96.0f, 30.0f, 8.0f)
                .setTailStyle(TAIL_2).setLayers(4).render(sprites);
        // setLayers(TAIL_3) is the mask 3, which sets the TAIL_1 and TAIL_2 bits, and tail style 3
        // adds both the centred and the offset arc.
        newStarBuilder("sirius", 5).configureNose(TAIL_0, 2.0f, 92.0f, 9.0f, 9.0f)
                .configureBody(SHAPE_0, 50.0f, 22.0f, 90.0f, 22.0f, 6.0f)
                .enableCore().setTailStyle(TAIL_3).setLayers(TAIL_3).render(sprites);
        newStarBuilder("rigel", 10).configureNose(MODE_1, 2.0f, 94.0f, 11.0f, 9.0f)
                .configureBody(MODE_1, 56.0f, 20.0f, 94.0f, 18.0f, 7.0f)
                .setRails(MODE_1).setTailStyle(TAIL_2).render(sprites);
        newStarBuilder("altair", 0).configureBody(TAIL_2, 44.0f, 38.0f, 92.0f, 0.0f, 6.0f)
                .setWings(MODE_1, 64.0f).setTailStyle(TAIL_1).setLayers(5).render(sprites);
        newStarBuilder("antares", 7).configureNose(TAIL_2, 3.0f, 94.0f, 10.0f, 9.0f)
                .configureBody(TAIL_0, 46.0f, 26.0f, 92.0f, 14.0f, 9.0f)
                .setSegments(TAIL_2).enableRing().setTailStyle(TAIL_3).setLayers(TAIL_2).render(sprites);
        newStarBuilder("polaris", 23).configureNose(TAIL_3, 4.0f, 90.0f, 8.0f, 9.0f)
                .enableGlow().setRails(MODE_1).setTailStyle(TAIL_1)
                .configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f).render(sprites);
        newStarBuilder("zenith", 16).configureBody(TAIL_3, 50.0f, 18.0f, 94.0f, 6.0f, 6.0f)
                .enableRing().setTailStyle(TAIL_2).setLayers(MODE_1).render(sprites);
        newStarBuilder("eclipse", 6).configureNose(MODE_1, 4.0f, 92.0f, 12.0f, 7.0f)
                .configureBody(SHAPE_4, 34.0f, 34.0f, 96.0f, 34.0f, 6.0f)
                .setTailStyle(TAIL_2).setLayers(TAIL_2).render(sprites);
        newStarBuilder("solstice", 22).configureBody(TAIL_0, 44.0f, 28.0f, 94.0f, 20.0f, 8.0f)
                .setWings(MODE_1, 70.0f).enableCore().setLayers(5).render(sprites);
        newStarBuilder("horizon", 21).configureNose(TAIL_3, 3.0f, 92.0f, 9.0f, 9.0f)
                .configureBody(TAIL_2, 48.0f, 34.0f, 90.0f, 0.0f, 5.0f)
                .setWings(MODE_1, 62.0f).setLayers(4).render(sprites);
        newStarBuilder("vanguard", 15).configureNose(TAIL_2, 2.0f, 94.0f, 11.0f, 10.0f)
                .setRails(TAIL_2).setSegments(TAIL_2).setTailStyle(TAIL_3)
                .configureBody(TAIL_0, 52.0f, 22.0f, 90.0f, 10.0f, 9.0f).render(sprites);
        newStarBuilder("sentinel", 1).configureNose(TAIL_2, 4.0f, 92.0f, 12.0f, 9.0f)
                .setWings(TAIL_2, 70.0f).setSegments(TAIL_2)
                .configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                .setTailStyle(MODE_1).render(sprites);
        newStarBuilder("warden", 18).configureNose(MODE_1, 2.0f, 94.0f, 10.0f, 8.0f)
                .configureBody(TAIL_0, 48.0f, 26.0f, 94.0f, 24.0f, 6.0f)
                .enableRing().enableCore().setTailStyle(TAIL_2).render(sprites);
        newStarBuilder("aegis", 14).configureNose(TAIL_3, 3.0f, 92.0f, 10.0f, 10.0f)
                .enableGlow().setWings(MODE_1, 74.0f).setTailStyle(MODE_1)
                .configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f).render(sprites);
        newStarBuilder("bastion", 20).configureNose(TAIL_2, 2.0f, 95.0f, 13.0f, 10.0f)
                .setSegments(TAIL_2).setRails(TAIL_2).setTailStyle(TAIL_3)
                .configureBody(TAIL_2, 50.0f, 30.0f, 88.0f, 0.0f, 8.0f).render(sprites);
        newStarBuilder("paladin", 16).configureBody(MODE_1, 54.0f, 22.0f, 94.0f, 20.0f, 7.0f)
                .setRails(MODE_1).enableRing().setTailStyle(MODE_1).setLayers(MODE_1).render(sprites);
        newStarBuilder("valkyrie", 13).configureBody(SHAPE_4, 38.0f, 30.0f, 96.0f, 30.0f, 7.0f)
                .enableCore().setTailStyle(TAIL_2).setLayers(5).render(sprites);
        newStarBuilder("seraph", 5).configureNose(TAIL_0, 2.0f, 92.0f, 8.0f, 9.0f)
                .configureBody(TAIL_3, 46.0f, 22.0f, 96.0f, 14.0f, 6.0f)
                .setTailStyle(MODE_1).setLayers(TAIL_3).render(sprites);
        newStarBuilder("wraith", 7).configureNose(MODE_1, 2.0f, 92.0f, 11.0f, 7.0f)
                .configureBody(SHAPE_5, 48.0f, 22.0f, 96.0f, 26.0f, 0.0f)
                .setTailStyle(TAIL_2).setLayers(TAIL_2).render(sprites);
        newStarBuilder("specter", 17).configureBody(TAIL_0, 50.0f, 22.0f, 94.0f, 28.0f, 5.0f)
                .setRails(TAIL_2).setTailStyle(MODE_1).setLayers(MODE_1).render(sprites);
        newStarBuilder("revenant", 10).configureNose(TAIL_2, 3.0f, 94.0f, 10.0f, 9.0f)
                .configureBody(MODE_1, 56.0f, 22.0f, 92.0f, 16.0f, 8.0f)
                .setWings(MODE_1, 66.0f).setSegments(TAIL_2).render(sprites);
        newStarBuilder("leviathan", 23).configureNose(TAIL_2, 2.0f, 96.0f, 13.0f, 11.0f)
                .setWings(TAIL_2, 70.0f).setSegments(TAIL_2).setTailStyle(TAIL_3)
                .configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f).render(sprites);
        newStarBuilder("kraken", 9).configureNose(TAIL_3, 3.0f, 92.0f, 11.0f, 10.0f)
                .setRails(TAIL_2).setWings(MODE_1, 72.0f).setTailStyle(MODE_1)
                .configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f).render(sprites);
        newStarBuilder("hydra", 12).configureBody(TAIL_3, 52.0f, 18.0f, 94.0f, 4.0f, 6.0f)
                .setRails(MODE_1).setTailStyle(TAIL_3).setLayers(MODE_1).render(sprites);
        newStarBuilder("chimera", 11).configureNose(MODE_1, 2.0f, 94.0f, 12.0f, 8.0f)
                .configureBody(TAIL_0, 46.0f, 28.0f, 94.0f, 22.0f, 7.0f)
                .setWings(MODE_1, 66.0f).enableRing().render(sprites);
        newStarBuilder("basilisk", 18).configureNose(TAIL_0, 3.0f, 94.0f, 10.0f, 9.0f)
                .configureBody(TAIL_2, 42.0f, 42.0f, 94.0f, 0.0f, 6.0f)
                .enableCore().setSegments(TAIL_2).setTailStyle(TAIL_2).render(sprites);
        newStarBuilder("wyvern", 22).configureBody(SHAPE_4, 36.0f, 32.0f, 96.0f, 32.0f, 8.0f)
                .setRails(MODE_1).setTailStyle(MODE_1).setLayers(MODE_1).render(sprites);
        newStarBuilder("titan", 1).configureNose(TAIL_2, 2.0f, 96.0f, 14.0f, 11.0f)
                .setWings(TAIL_2, 72.0f).setRails(TAIL_2).setSegments(TAIL_2)
                .setTailStyle(TAIL_3).configureBody(6, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                .render(sprites);
    }

    private static float clamp01(float value) {
        if (value < 0.0f) {
            return 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    private static ShipSpriteBuilder newShipBuilder(String name, int paletteIndex) {
        return new ShipSpriteBuilder(name, paletteIndex);
    }

    private static StarSpriteBuilder newStarBuilder(String name, int paletteIndex) {
        return new StarSpriteBuilder(name, paletteIndex);
    }

    /**
     * Collects one ship's parameters through chained setters and turns them into a design in
     * render. The body spans x from 50 to tipX, and topEdgeY and bottomEdgeY give its two edges at
     * any x in that range.
     */
    static final class ShipSpriteBuilder {
        final String name;
        final int[] palette;
        /**
         * These defaults apply to any sprite that does not call setHullDimensions. hullLeft and
         * hullRight bound the stem. hullTop and hullBottom size its two radius profiles, and
         * hullTop also serves as an offset from 50 for several parts.
         */
        float hullLeft = 3.0f;
        float hullRight = 96.0f;
        float hullTop = 7.0f;
        float hullBottom = 8.5f;
        /**
         * This value is passed to withExponent for the stem spline.
         */
        float strokeWidth = 2.0f;
        /**
         * This is the fraction of the stem over which its width grows as a square root from zero.
         */
        float taperFraction = 0.32f;
        int bodyKind = 0;
        float bodyBase = 44.0f;
        float bodyHeight = 28.0f;
        float tipX = 90.0f;
        float bodyTaper = 22.0f;
        float bodyTail = 6.0f;
        int finCount;
        int ornament = 0;
        int style = 1;
        boolean trim;
        boolean spine;
        boolean wings;
        boolean glossy;
        boolean highlight;
        /**
         * Starts true; configureBody clears it for SHAPE_1 and SHAPE_2.
         */
        boolean shadow = true;
        /**
         * A bit mask of FLAG_ values read near the end of render; the default 1 adds only the
         * FLAG_1 box.
         */
        int detailMask = 1;

        /**
         * The palette row is looked up in the shared table at construction.
         */
        ShipSpriteBuilder(String name, int paletteIndex) {
            this.name = name;
            this.palette = ShipSpriteTable.palette()[paletteIndex];
        }

        ShipSpriteBuilder setHullDimensions(float left, float right, float top, float bottom) {
            hullLeft = left;
            hullRight = right;
            hullTop = top;
            hullBottom = bottom;
            return this;
        }

        ShipSpriteBuilder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        /**
         * Sets all six body values at once. kind selects an edge formula in topEdgeY and
         * bottomEdgeY, and any kind other than 1 to 5 uses the default formula. For SHAPE_1 and
         * SHAPE_2 it also clears shadow, so setShadow(true) must come after this call to keep a
         * shadow on those kinds.
         */
        ShipSpriteBuilder configureBody(int kind, float base, float height, float tip, float taper, float tail) {
            bodyKind = kind;
            bodyBase = base;
            bodyHeight = height;
            tipX = tip;
            bodyTaper = taper;
            bodyTail = tail;
            if (kind == ShipSpriteTable.SHAPE_1 || kind == ShipSpriteTable.SHAPE_2) {
                shadow = false;
            }
            return this;
        }

        ShipSpriteBuilder setFinCount(int count) {
            finCount = count;
            return this;
        }

        ShipSpriteBuilder setOrnament(int ornamentKind) {
            ornament = ornamentKind;
            return this;
        }

        /**
         * Also forces style to 2, so it must come before any setStyle call meant to override that.
         */
        ShipSpriteBuilder enableSpine() {
            spine = true;
            style = ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1;
            return this;
        }

        /**
         * Turns on glossy as well as wings, which makes render call markGlossy first. wings also
         * changes the fin decoration, the joint position and the nose treatment in render.
         */
        ShipSpriteBuilder enableWings() {
            wings = true;
            glossy = true;
            return this;
        }

        ShipSpriteBuilder enableTrim() {
            trim = true;
            return this;
        }

        ShipSpriteBuilder enableHighlight() {
            highlight = true;
            return this;
        }

        ShipSpriteBuilder setStyle(int styleKind) {
            style = styleKind;
            return this;
        }

        /**
         * Replaces the whole mask; it does not OR into the default of 1.
         */
        ShipSpriteBuilder setDetailMask(int mask) {
            detailMask = mask;
            return this;
        }

        /**
         * This is the only setter that turns shadow back on after configureBody has cleared it.
         */
        ShipSpriteBuilder setShadow(boolean enabled) {
            shadow = enabled;
            return this;
        }

        /**
         * progress is 0 at x=50 and 1 at x=tipX, and it is clamped outside that range. tipX must
         * differ from 50, or the division is by zero.
         */
        float topEdgeY(float x) {
            float progress = ShipSpriteTable.clampFraction((x - 50.0f) / (tipX - 50.0f));
            float offset;
            switch (bodyKind) {
                case ShipSpriteTable.SHAPE_1:
                case ShipSpriteTable.SHAPE_2:
                    // The top edge rises linearly by height - tail and ends tail units above the
                    // flat bottom edge at the tip.
                    return bodyBase + (bodyHeight - bodyTail) * progress;
                case ShipSpriteTable.SHAPE_3:
                    // The top edge is nearly flat and rises by only 2 over the whole body.
                    return bodyBase + progress * 2.0f;
                case ShipSpriteTable.SHAPE_4:
                    // The top edge starts offset above base and falls by taper + offset, ending at
                    // base - taper at the tip.
                    offset = bodyHeight * 0.35f;
                    return bodyBase + offset - (bodyTaper + offset) * progress;
                case ShipSpriteTable.SHAPE_5:
                    offset = bodyHeight * 0.5f;
                    // A quarter ellipse: at progress 0 the edge is at base, and at progress 1 it
                    // reaches base + height/2. Because progress is clamped to at most 1, the
                    // square root stays real.
                    return bodyBase + offset - offset * (float) Math.sqrt(1.0f - progress * progress);
                default:
                    return bodyBase + bodyTaper * progress;
            }
        }

        /**
         * Mirrors topEdgeY over the same clamped progress. For every kind, the bottom edge at x=50
         * is base + height.
         */
        float bottomEdgeY(float x) {
            float progress = ShipSpriteTable.clampFraction((x - 50.0f) / (tipX - 50.0f));
            float offset;
            switch (bodyKind) {
                case ShipSpriteTable.SHAPE_1:
                case ShipSpriteTable.SHAPE_2:
                    return bodyBase + bodyHeight;
                case ShipSpriteTable.SHAPE_3:
                    // The bottom edge closes from base + height to base + tail at the tip.
                    return bodyBase + bodyHeight + (bodyTail - bodyHeight) * progress;
                case ShipSpriteTable.SHAPE_4:
                    // At the tip the bottom edge is base + tail - taper, which is tail below the
                    // top edge there; for shrike that is 46 - 38 = 8.
                    return bodyBase + bodyHeight + (bodyTail - bodyTaper - bodyHeight) * progress;
                case ShipSpriteTable.SHAPE_5:
                    offset = bodyHeight * 0.5f;
                    return bodyBase + offset + offset * (float) Math.sqrt(1.0f - progress * progress);
                default:
                    // At the tip the bottom edge is base + taper + tail, which is tail below the
                    // top edge's tip value of base + taper.
                    return bodyBase + bodyHeight + (bodyTaper + bodyTail - bodyHeight) * progress;
            }
        }

        /**
         * Adds shapes in a fixed order: hull, optional highlight, trim and shadow, fins, spine,
         * stem, ornament, nose arc, joint ellipse, detail-mask extras, then highlights and shield.
         * Moving a step changes the order in which the design receives its shapes.
         */
        void render(Map<String, PlaneRenderMath.PlaneDesign> sprites) {
            PlaneRenderMath.DesignBuilder design = new PlaneRenderMath.DesignBuilder(palette);
            if (glossy) {
                design.markGlossy();
            }

            // The stem length, for example 96 - 3 = 93 with the default dimensions; only the
            // FLAG_2 notch and the final highlights use it.
            float bodySpan = hullRight - hullLeft;
            float[] bodyOutline;
            if (bodyKind == ShipSpriteTable.SHAPE_5) {
                // Rounded bodies are sampled as a closed polygon: top edge forward, then bottom edge back.
                float[] samples = new float[32];
                int index = 0;
                for (int sample = 0; sample <= 7; sample++) {
                    // There are eight samples, at sample/7 of the way to the tip, scaled by 0.999
                    // so that progress peaks at 0.999. The square root then stays above zero, so
                    // the top and bottom tip samples stay apart. The sixteen points fill the
                    // 32-entry array exactly.
                    float x = (tipX - 50.0f) * ((float) sample / 7) * 0.999f + 50.0f;
                    samples[index++] = x;
                    samples[index++] = topEdgeY(x);
                }
                for (int sample = 7; sample >= 0; sample--) {
                    float x = (tipX - 50.0f) * ((float) sample / 7) * 0.999f + 50.0f;
                    samples[index++] = x;
                    samples[index++] = bottomEdgeY(x);
                }
                bodyOutline = samples;
            } else {
                // The other kinds use a four-point outline: the top edge at 50 and at tipX, then
                // the bottom edge back from tipX to 50.
                bodyOutline = new float[]{
                        50.0f, topEdgeY(50.0f),
                        tipX, topEdgeY(tipX),
                        tipX, bottomEdgeY(tipX),
                        50.0f, bottomEdgeY(50.0f)
                };
            }

            // The returned handle is kept only so that SHAPE_1 bodies can get withFalloff(0.6).
            PlaneRenderMath.PolygonShape2 hull = PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.0f, 2.1f, bodyOutline);
            if (bodyKind == ShipSpriteTable.SHAPE_1) {
                PlaneRenderMath.withFalloff(hull, 0.6f);
            }

            // Worked with hullTop 7 and bodyBase 40 (peregrine): outerTop is 27, midY is 56 and
            // outerBottom is 69, giving the points 56,27, 69,33, 69,36 and 56,35.
            if (highlight) {
                float outerTop = bodyBase - 13.0f;
                float midY = hullTop + 50.0f - 1.0f;
                float outerBottom = midY + 13.0f;
                PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 4.0f, 1.3f,
                        midY, outerTop, outerBottom, outerTop + 6.0f, outerBottom, outerTop + 9.0f, midY, outerTop + 8.0f);
            }

            // A triangle with points (50, base - 16), (hullTop + 53, base + 2) and (50, base + 2).
            if (trim) {
                PlaneRenderMath.addPolygon(design, ShipSpriteTable.SHAPE_0, 2.0f, 3.2f, 2.6f,
                        50.0f, bodyBase - 16.0f,
                        hullTop + 50.0f + 3.0f, bodyBase + 2.0f,
                        50.0f, bodyBase + 2.0f);
            }

            // profileY is hullTop + 65, and the four points sit 15, 7, 2.5 and 1.5 short of
            // hullRight.
            if (shadow) {
                float profileY = hullTop + 50.0f + 15.0f;
                PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.5f, 1.5f,
                        50.0f, hullRight - 15.0f,
                        profileY, hullRight - 7.0f,
                        profileY, hullRight - 2.5f,
                        50.0f, hullRight - 1.5f);
            }

            // The registered sprites use a finCount of 0, 1 or 2. Each fin sits at 0.38 + 0.3 ×
            // index of the way from 50 to tipX, so a third fin would sit at 0.98.
            for (int index = 0; index < finCount; index++) {
                // For albatross (tipX 97), the fins fall at 50 + 47 × 0.38 ≈ 67.9 and 50 + 47 ×
                // 0.68 ≈ 82.0.
                float finX = 50.0f + (tipX - 50.0f) * (0.38f + index * 0.3f);
                float finTop = topEdgeY(finX) - 8.0f;
                float finBottom = bottomEdgeY(finX) - 2.0f;
                PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_1, finX,
                        finTop,
                        finBottom,
                        PlaneRenderMath.asFloats(1.6f, 3.0f, 3.3f, 3.3f, 2.9f),
                        PlaneRenderMath.asFloats(2.5f, 5.0f, 5.5f, 5.5f, 5.0f));
                // With wings, each fin gets an ellipse and an outline from finX - 0.5 to finX + 8;
                // without wings it gets an arc around finBottom.
                if (wings) {
                    PlaneRenderMath.addEllipse(design, ShipSpriteTable.SHAPE_2,
                            finX, finTop + 1.0f, 1.6f, 1.8f, 1.6f, 4.0f);
                    float rearX = finX - 0.5f;
                    float tipXValue = finX + 8.0f;
                    PlaneRenderMath.addOutline(design, ShipSpriteTable.SHAPE_3, 6.0f, 0.6f, 0.5f,
                            rearX, finTop - 0.4f,
                            tipXValue, finTop - 1.0f,
                            tipXValue, finTop + 0.6f,
                            rearX, finTop + 1.2f);
                } else {
                    PlaneRenderMath.addArc(design, finX, finBottom - 3.0f, finBottom + 2.0f, 2.6f, 3.3f);
                }
            }

            // A shared anchor used by the spine spline, the spine arc and, through attachX, the
            // ornament 1 shape and the FLAG_32 stripe.
            float innerNoseX = 50.0f + hullTop + 2.6f;
            if (spine) {
                PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_1,
                        innerNoseX,
                        bodyBase - 8.0f,
                        hullRight,
                        PlaneRenderMath.asFloats(3.0f, 3.8f, 3.9f, 3.9f, 3.7f),
                        PlaneRenderMath.asFloats(5.0f, 6.5f, 6.6f, 6.4f, 6.0f));
            }

            // Ten radius samples for the stem's two profiles, taken at t = index/9.
            float[] stemNear = new float[10];
            float[] stemFar = new float[10];
            // Style 2 without a spine keeps the stem nearly full width up to the tip.
            boolean tightNose = style == ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1 && !spine;
            for (int index = 0; index < 10; index++) {
                float t = index / 9.0f;
                // The width grows as a square root until taperFraction and is full after it. With
                // 0.32, t = 1/9 gives sqrt(0.347) ≈ 0.589.
                float scale = t < taperFraction ? (float) Math.sqrt(t / taperFraction) : 1.0f;
                // Over the last 18% the scale shrinks linearly, to 0.72 at t = 1 normally or 0.95
                // for a tight nose.
                if (t > 0.82f) {
                    float rounding = (t - 0.82f) / 0.18f;
                    scale *= 1.0f - rounding * (tightNose ? 0.05f : 0.28f);
                }
                // The floors keep every radius positive. At t = 0 the scale is 0, so the near
                // radius becomes 0.4 and the far radius becomes hullBottom × 0.3 (2.55 with the
                // default 8.5), or 1 if that is larger.
                stemNear[index] = Math.max(0.4f, hullTop * scale);
                stemFar[index] = Math.max(1.0f, hullBottom * (0.3f + scale * 0.7f));
            }

            // The stem is centred on 50 and runs from hullLeft to hullRight.
            PlaneRenderMath.withExponent(PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_0, 50.0f, hullLeft, hullRight, stemNear, stemFar), strokeWidth);

            // With a spine, the ornament and stripe attach at innerNoseX; otherwise they attach at
            // 50 + 0.8 × hullTop, which is 55.6 with the default of 7.
            float attachX = spine ? innerNoseX : 50.0f + hullTop * 0.8f;
            // Values other than 0, 1 and 2 match no case and add no ornament.
            switch (ornament) {
                case ShipSpriteTable.MODE_0:
                    PlaneRenderMath.addCappedShape(design, ShipSpriteTable.SHAPE_1, 50.0f, hullRight - 26.0f, hullRight + 0.5f, 1.8f, hullBottom * 0.7f, 9.0f);
                    break;
                case ShipSpriteTable.MODE_1:
                    PlaneRenderMath.addCappedShape(design, ShipSpriteTable.SHAPE_1, attachX, hullRight - 25.0f, hullRight - 1.0f, 1.5f, hullBottom * 0.7f, 9.0f);
                    break;
                case ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1: {
                    float barTop = 50.0f + hullTop * 0.55f;
                    float barLeft = hullBottom * 0.6f;
                    PlaneRenderMath.addPolygon(design, ShipSpriteTable.SHAPE_1, barLeft, 2.6f, 1.3f,
                            barTop, hullRight - 24.0f,
                            barTop + 14.0f, hullRight - 3.0f,
                            barTop + 11.0f, hullRight - 1.0f,
                            barTop - 1.0f, hullRight - 14.0f);
                    break;
                }
            }

            // Exactly one nose treatment is added. Wings take priority, then spine, then style 2,
            // and otherwise a plain arc with a radius of at least 3.
            if (wings) {
                PlaneRenderMath.addEllipse(design, ShipSpriteTable.SHAPE_2, 50.0f, hullLeft + 2.0f, 2.8f, 3.2f, 3.0f, hullBottom * 0.5f);
                float lip = 50.0f;
                float lipLen = hullBottom * 0.85f;
                PlaneRenderMath.addOutline(design, ShipSpriteTable.SHAPE_3, lipLen, 0.7f, 0.6f,
                        lip,
                        hullLeft + 0.8f,
                        lip + 16.0f,
                        hullLeft - 0.4f,
                        lip + 16.5f,
                        hullLeft + 1.8f,
                        lip,
                        hullLeft + 3.4f);
                PlaneRenderMath.addOutlinePoint(design, lip, hullRight, 3.0f, 2.4f);
            } else if (spine) {
                PlaneRenderMath.addArc(design, innerNoseX, hullRight - 5.0f, hullRight + 1.5f, 3.4f, 4.5f);
            } else if (style == ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1) {
                PlaneRenderMath.addArc(design, 50.0f + hullTop * 0.45f, hullRight - 5.0f, hullRight + 1.5f, hullTop * 0.42f, 4.0f);
            } else {
                PlaneRenderMath.addArc(design, 50.0f, hullRight - 5.0f, hullRight + 1.5f, Math.max(3.0f, hullTop * 0.6f), 4.2f);
            }

            // For merlin, hullLeft 6 and bodyBase 34 with wings give 6 + 28 × 1.05 = 35.4; without
            // wings, the factor 0.55 would give 21.4.
            float jointX = hullLeft + (bodyBase - hullLeft) * (wings ? 1.05f : 0.55f);
            PlaneRenderMath.addEllipse(design, ShipSpriteTable.SHAPE_4, 50.0f, jointX, Math.max(2.6f, hullTop * 0.48f), 7.5f, 3.8f, hullBottom * 0.72f);

            // The edge values at the tip, reused by the FLAG_1 box and to centre the shield.
            float bodyTipTop = topEdgeY(tipX);
            float bodyTipBottom = bottomEdgeY(tipX);

            // A box from 0.78 of the way to the tip out to tipX + 2. It takes the outer of the
            // edge values at finX and at tipX, so it spans the body at both points.
            if ((detailMask & FLAG_1) != 0) {
                float finX = 50.0f + (tipX - 50.0f) * 0.78f;
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        finX, Math.min(topEdgeY(finX), bodyTipTop) - 2.0f,
                        tipX + 2.0f, Math.min(topEdgeY(finX), bodyTipTop) - 2.0f,
                        tipX + 2.0f, Math.max(bottomEdgeY(finX), bodyTipBottom) + 2.0f,
                        finX, Math.max(bottomEdgeY(finX), bodyTipBottom) + 2.0f);
            }
            // noseNotch is 8% of the stem length, which is 7.44 with the default length of 93.
            if ((detailMask & FLAG_2) != 0) {
                float noseNotch = 0.08f * bodySpan;
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        50.0f, hullLeft,
                        hullTop + 50.0f + 1.0f, hullLeft,
                        hullTop + 50.0f + 1.0f, hullLeft + noseNotch,
                        50.0f, noseNotch + hullLeft);
            }
            // A strip 1.5 wide running from 8 past hullLeft to 8 short of hullRight.
            if ((detailMask & FLAG_4) != 0) {
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        50.0f, hullLeft + 8.0f, 51.5f, hullLeft + 8.0f,
                        51.5f, hullRight - 8.0f, 50.0f, hullRight - 8.0f);
            }
            // Two quads placed from the body edges at 0.35 and 0.65 of the body length, plus a
            // third near bodyBase.
            if ((detailMask & FLAG_8) != 0) {
                float primaryX = 0.35f * (tipX - 50.0f) + 50.0f;
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_1,
                        primaryX - 4.0f, topEdgeY(primaryX) + 2.0f,
                        primaryX + 5.0f, topEdgeY(primaryX) + 4.0f,
                        primaryX + 3.0f, bottomEdgeY(primaryX) - 3.0f,
                        primaryX - 5.0f, bottomEdgeY(primaryX) - 5.0f);
                float secondaryX = 0.65f * (tipX - 50.0f) + 50.0f;
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_1,
                        secondaryX - 3.0f, topEdgeY(secondaryX) + 1.0f,
                        secondaryX + 4.0f, topEdgeY(secondaryX) + 3.0f,
                        secondaryX + 2.0f, bottomEdgeY(secondaryX) - 1.0f,
                        secondaryX - 4.0f, bottomEdgeY(secondaryX) - 2.0f);
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_1,
                        50.0f, bodyBase - 10.0f, 50.0f + hullTop, bodyBase - 6.0f,
                        50.0f + hullTop, bodyBase + 4.0f, 50.0f, bodyBase + 2.0f);
            }
            if ((detailMask & FLAG_16) != 0) {
                float domeX = 50.0f + (tipX - 50.0f) * 0.62f;
                // The radius is 32% of the body's depth at domeX, capped at 4.5. The dome is
                // skipped when the radius is 1.5 or less. For merlin the depth there is about
                // 17.3, which gives 5.5, capped to 4.5.
                float radius = Math.min(4.5f, (bottomEdgeY(domeX) - topEdgeY(domeX)) * 0.32f);
                if (radius > 1.5f) {
                    PlaneRenderMath.addSegments(design, domeX, (topEdgeY(domeX) + bottomEdgeY(domeX)) / 2.0f,
                            radius, ShipSpriteTable.SHAPE_2, ShipSpriteTable.WHITE, HIGHLIGHT_COLOR);
                }
            }
            // The stripe is skipped for ornament 3. It sits on x = 50 for ornament 0 and on
            // attachX for any other ornament value.
            if ((detailMask & FLAG_32) != 0 && ornament != ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1) {
                float stripeX = ornament == ShipSpriteTable.MODE_0 ? 50.0f : attachX;
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        stripeX - 2.5f, hullRight - 12.0f,
                        stripeX + 2.5f, hullRight - 12.0f,
                        stripeX + 2.5f, hullRight + 1.0f,
                        stripeX - 2.5f, hullRight + 1.0f);
            }

            // The lines across the body at 0.35 and 0.65, and the stem lines at 30% of the stem
            // and 18 short of hullRight, all go in a single call.
            float finA = 50.0f + (tipX - 50.0f) * 0.35f;
            float finB = 50.0f + (tipX - 50.0f) * 0.65f;
            PlaneRenderMath.addHighlights(design,
                    finA, topEdgeY(finA) + 1.0f, finA, bottomEdgeY(finA) - 1.0f,
                    finB, topEdgeY(finB) + 1.0f, finB, bottomEdgeY(finB) - 1.0f,
                    50.0f, hullLeft + bodySpan * 0.3f,
                    50.0f + hullTop * 0.9f, hullLeft + bodySpan * 0.3f,
                    50.0f, hullRight - 18.0f, 50.0f + hullTop * 0.9f, hullRight - 18.0f);
            // The shield is centred between the two tip edges at tipX - 0.5.
            PlaneRenderMath.addShield(design, SHIELD_COLOR,
                    tipX - 0.5f, (bodyTipTop + bodyTipBottom) / 2.0f, 0.9f, 3.5f);
            PlaneRenderMath.registerDesign(sprites, name, design);
        }
    }

    /**
     * Builds star sprites: a nose along x = 50 from noseBase to noseTip, and a body set by bodyX,
     * bodyY, depth, span and round. The body's kind fixes a tailX anchor for the ring, the tail
     * box and the tail shield.
     */
    static final class StarSpriteBuilder {
        final String name;
        final int[] palette;
        int noseKind = 0;
        int bodyKind = 0;
        int segments = 1;
        int tailStyle = 1;
        float noseBase = 3.0f;
        float noseTip = 92.0f;
        float noseWidth = 8.0f;
        float noseRound = 9.0f;
        float bodyX = 46.0f;
        float bodyDepth = 26.0f;
        float bodyY = 90.0f;
        float bodySpan = 18.0f;
        float bodyRound = 7.0f;
        int wingCount;
        float wingX = 68.0f;
        int railCount;
        /**
         * Gates the shields on wings, rails and the tail; it starts true.
         */
        boolean studs = true;
        boolean glow;
        boolean ring;
        boolean core;
        /**
         * A mask tested against FLAG_4, TAIL_2 and TAIL_1 in render; the default of 4 adds only
         * the nose stripe.
         */
        int layers = 4;

        StarSpriteBuilder(String name, int paletteIndex) {
            this.name = name;
            this.palette = ShipSpriteTable.palette()[paletteIndex];
        }

        /**
         * kind selects the nose branch in render: 1, 2 and 3 have their own shapes, and any other
         * value, including 0, uses the default eight-radius spline.
         */
        StarSpriteBuilder configureNose(int kind, float base, float tip, float width, float round) {
            noseKind = kind;
            noseBase = base;
            noseTip = tip;
            noseWidth = width;
            noseRound = round;
            return this;
        }

        StarSpriteBuilder setSegments(int count) {
            segments = count;
            return this;
        }

        StarSpriteBuilder setWings(int count, float x) {
            wingCount = count;
            wingX = x;
            return this;
        }

        StarSpriteBuilder setRails(int count) {
            railCount = count;
            return this;
        }

        StarSpriteBuilder enableGlow() {
            glow = true;
            return this;
        }

        StarSpriteBuilder enableRing() {
            ring = true;
            return this;
        }

        StarSpriteBuilder enableCore() {
            core = true;
            return this;
        }

        /**
         * Unlike the ship version, this changes no other field. Kind 6, or any value outside 0 to
         * 5, takes the default branch in render and adds no body shape.
         */
        StarSpriteBuilder configureBody(int kind, float x, float depth, float y, float span, float round) {
            bodyKind = kind;
            bodyX = x;
            bodyDepth = depth;
            bodyY = y;
            bodySpan = span;
            bodyRound = round;
            return this;
        }

        StarSpriteBuilder setTailStyle(int style) {
            tailStyle = style;
            return this;
        }

        StarSpriteBuilder setLayers(int mask) {
            layers = mask;
            return this;
        }

        /**
         * Adds shapes in a fixed order: body by kind, ring, glow, wings, rails, nose, segment
         * plates, core, tail arcs, nose ellipse, layer boxes, tail shield and highlights. It then
         * registers the design under name.
         */
        void render(Map<String, PlaneRenderMath.PlaneDesign> sprites) {
            PlaneRenderMath.DesignBuilder design = new PlaneRenderMath.DesignBuilder(palette);
            // The nose length, for example 94 - 2 = 92 for quasar. The positions of the wings,
            // segments, ellipse and highlights are fractions of it.
            float span = noseTip - noseBase;
            float w = noseWidth;
            // Body shapes start here, 0.6 of the nose width past 50; that is 54.8 for the default
            // width of 8.
            float centerX = 50.0f + w * 0.6f;
            float tailX;

            // Each kind adds its shape and sets tailX. Java's definite-assignment rule makes every
            // branch, the default included, set tailX before its later reads.
            switch (bodyKind) {
                case ShipSpriteTable.SHAPE_0:
                    PlaneRenderMath.withFalloff(PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.0f, 2.1f,
                            centerX, bodyX, bodyY,
                            bodyX + bodySpan, bodyY,
                            bodyX + bodySpan + bodyRound, centerX,
                            bodyX + bodyDepth), 0.4f);
                    // For nebula, tailX is 48 + 16 + 8 × 0.5 = 68.
                    tailX = bodyX + bodySpan + bodyRound * 0.5f;
                    break;
                case ShipSpriteTable.MODE_1:
                    PlaneRenderMath.withFalloff(PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.0f, 2.1f,
                            centerX, bodyX + bodyDepth * 0.45f, bodyY,
                            bodyX - bodySpan, bodyY,
                            bodyX - bodySpan + bodyRound,
                            centerX, bodyX + bodyDepth), 0.4f);
                    // Kind 1 extends back from bodyX, so tailX lies below it; pulsar gives 52 - 16
                    // + 4 = 40.
                    tailX = bodyX - bodySpan + bodyRound * 0.5f;
                    break;
                case ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1:
                    PlaneRenderMath.withFalloff(PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.0f, 2.4f,
                            centerX, bodyX, bodyY,
                            bodyX + bodyDepth - bodyRound, bodyY,
                            bodyX + bodyDepth, centerX,
                            bodyX + bodyDepth), 0.55f);
                    // Kind 2 uses depth rather than span for its length; quasar gives 40 + 44 - 3
                    // = 81.
                    tailX = bodyX + bodyDepth - bodyRound * 0.5f;
                    break;
                // Two overlapping shapes: the first is shifted 5 along and 2 back from bodyY, and
                // the second spans 0.6 of the span. Neither shape gets a falloff.
                case ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1:
                    PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.0f, 1.5f,
                            centerX, bodyX + 5.0f, bodyY - 2.0f,
                            bodyX + 5.0f + bodySpan, bodyY - 2.0f,
                            bodyX + 5.0f + bodySpan + bodyRound, centerX,
                            bodyX + 5.0f + bodyDepth);
                    PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 6.5f, 1.5f,
                            centerX, bodyX, bodyY,
                            bodyX + bodySpan * 0.6f, bodyY,
                            bodyX + bodySpan * 0.6f + bodyRound,
                            centerX, bodyX + bodyDepth);
                    // For orion, tailX is 56 + 16 × 0.6 + 2.5 = 68.1.
                    tailX = bodyX + bodySpan * 0.6f + bodyRound * 0.5f;
                    break;
                // A six-point outline that dips 12 and 14 short of bodyY at its ends; vega's tailX
                // is 40 + 30 + 4 = 74.
                case ShipSpriteTable.SHAPE_4:
                    PlaneRenderMath.withFalloff(PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 1.5f, 2.6f,
                            centerX, bodyX, bodyY - 12.0f,
                            bodyX + bodySpan * 0.25f, bodyY - 3.0f,
                            bodyX + bodySpan * 0.65f, bodyY,
                            bodyX + bodySpan, bodyY - 4.0f,
                            bodyX + bodySpan + bodyRound * 0.5f, bodyY - 14.0f,
                            bodyX + bodySpan * 0.55f + bodyRound, centerX,
                            bodyX + bodyDepth), 0.5f);
                    tailX = bodyX + bodySpan + bodyRound * 0.5f;
                    break;
                // round is unused here: a fixed 3.5 extends the outline, and tailX is span + 1.7
                // past bodyX, which is 73.7 for comet.
                case ShipSpriteTable.SHAPE_5:
                    PlaneRenderMath.addTaperedWing(design, ShipSpriteTable.SHAPE_0, 2.5f, 1.6f,
                            centerX, bodyX, bodyY,
                            bodyX + bodySpan, bodyY,
                            bodyX + bodySpan + 3.5f, centerX,
                            bodyX + bodyDepth * 0.55f);
                    tailX = bodyX + bodySpan + 1.7f;
                    break;
                // With the zero body values of the registered bodyless sprites, tailX comes out as
                // 0 here. The later reads of tailX sit behind bodyKind != 6 checks, but a kind of
                // 7 or more also takes this branch and is not excluded by those checks.
                default:
                    // Bodyless sprites draw no tail section but still use its anchor point.
                    tailX = bodyX + bodySpan + bodyRound * 0.5f;
                    break;
            }

            // A ring spline at bodyY - 0.5, running from 26 before tailX to 2 past it.
            if (ring && bodyKind != 6) {
                PlaneRenderMath.withHeight(PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_3,
                        bodyY - 0.5f, tailX - 26.0f,
                        tailX + 2.0f,
                        PlaneRenderMath.asFloats(0.6f, 0.9f, 1.1f, 1.1f),
                        PlaneRenderMath.asFloats(2.5f, 3.0f, 3.0f, 3.0f)), 3.0f);
            }

            // The glow uses fixed coordinates that do not depend on any nose or body setting.
            if (glow) {
                PlaneRenderMath.addRing(design, ShipSpriteTable.SHAPE_0,
                        50.0f, 56.0f, 38.0f, 31.0f, 3.8f, 2.0f);
            }

            // Each further wing moves 10 outward, starts 0.08 of the span further along and ends 2
            // shorter. Meteor (base 4, span 90, wingX 68) gets wings at 68 and 78, starting at
            // 32.8 and 40 and ending at 92 and 90.
            for (int index = 0; index < wingCount; index++) {
                float wx = wingX + index * 10.0f;
                float wy = noseBase + span * (0.32f + index * 0.08f);
                float tipWing = noseTip - 2.0f - index * 2.0f;
                PlaneRenderMath.addOutline(design, ShipSpriteTable.SHAPE_1, 2.0f, 2.0f, 1.5f,
                        centerX - 1.0f,
                        wy + 8.0f,
                        wx,
                        wy + 10.0f,
                        wx,
                        wy + 20.0f,
                        centerX - 1.0f,
                        wy + 22.0f);
                PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_1, wx,
                        wy,
                        tipWing,
                        PlaneRenderMath.asFloats(0.6f, 3.0f, 3.8f, 3.8f, 3.8f, 3.6f),
                        PlaneRenderMath.asFloats(1.0f, 5.0f, 6.5f, 6.5f, 6.5f, 6.2f));
                PlaneRenderMath.addArc(design, wx, tipWing - 5.0f, tipWing + 1.5f, 3.2f, 4.6f);
                if (studs) {
                    PlaneRenderMath.addShield(design, ShipSpriteTable.SHAPE_2,
                            wx, wy + 4.0f, 0.9f, 5.5f);
                }
            }

            // Each further rail steps 9 outward and starts 6 further along, but every rail ends at
            // the middle of the nose. Vanguard (width 11, base 2, span 92) gets rails at 61.7 and
            // 70.7, starting at 4 and 10 and both ending at 48.
            for (int index = 0; index < railCount; index++) {
                float rx = 50.0f + noseWidth * 0.7f + 4.0f + index * 9.0f;
                PlaneRenderMath.withHeight(PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_1,
                        rx,
                        noseBase + 2.0f + index * 6.0f,
                        noseBase + span * 0.5f,
                        PlaneRenderMath.asFloats(0.3f, 1.4f, 2.2f, 2.6f, 2.8f),
                        PlaneRenderMath.asFloats(0.5f, 2.5f, 3.5f, 4.0f, 4.2f)), 1.0f);
                if (studs) {
                    PlaneRenderMath.addShield(design, ShipSpriteTable.SHAPE_2,
                            rx, noseBase + 4.0f + index * 6.0f, 0.9f, 2.5f);
                }
            }

            // Kinds 2 and 3 pass seven radii and the default passes eight. Only kind 2 and the
            // default apply withExponent, with 4 and 2.6 respectively.
            switch (noseKind) {
                case ShipSpriteTable.MODE_1:
                    PlaneRenderMath.addPolygon(design, ShipSpriteTable.SHAPE_0, 0.0f, noseRound, noseWidth * 0.7f,
                            50.0f, noseBase,
                            50.0f + noseWidth, noseTip - 9.0f,
                            50.0f + noseWidth * 0.85f, noseTip,
                            50.0f, noseTip);
                    break;
                case ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1:
                    PlaneRenderMath.withExponent(PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_0, 50.0f,
                            noseBase, noseTip,
                            PlaneRenderMath.asFloats(noseWidth * 0.45f, noseWidth * 0.85f, noseWidth, noseWidth, noseWidth, noseWidth, noseWidth * 0.95f),
                            PlaneRenderMath.asFloats(noseRound * 0.6f, noseRound * 0.9f, noseRound, noseRound, noseRound, noseRound, noseRound * 0.95f)), 4.0f);
                    break;
                case ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1 + ShipSpriteTable.MODE_1:
                    PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_0, 50.0f,
                            noseBase, noseTip,
                            PlaneRenderMath.asFloats(0.5f, noseWidth * 0.8f, noseWidth, noseWidth, noseWidth, noseWidth * 0.95f, noseWidth * 0.85f),
                            PlaneRenderMath.asFloats(1.0f, noseRound * 0.8f, noseRound, noseRound, noseRound, noseRound * 0.95f, noseRound * 0.85f));
                    break;
                default:
                    PlaneRenderMath.withExponent(PlaneRenderMath.addSplineWithRadii(design, ShipSpriteTable.SHAPE_0, 50.0f,
                            noseBase, noseTip,
                            PlaneRenderMath.asFloats(0.4f, noseWidth * 0.35f, noseWidth * 0.6f, noseWidth * 0.8f, noseWidth * 0.95f, noseWidth, noseWidth, noseWidth * 0.95f),
                            PlaneRenderMath.asFloats(1.0f, noseRound * 0.4f, noseRound * 0.7f, noseRound * 0.9f, noseRound, noseRound, noseRound, noseRound * 0.95f)), 2.6f);
                    break;
            }

            // segments defaults to 1, so the first plate is drawn unless segments is set below 1.
            // A value of 2 or more also adds a second plate nearer the nose base.
            if (segments >= MODE_1) {
                PlaneRenderMath.addPolygon(design, ShipSpriteTable.SHAPE_1, noseRound * 0.8f, 2.0f, 1.5f,
                        50.0f, noseBase + span * 0.42f,
                        50.0f + noseWidth * 0.7f, noseBase + span * 0.45f,
                        50.0f + noseWidth * 0.75f, noseBase + span * 0.75f,
                        50.0f, noseBase + span * 0.78f);
            }
            if (segments >= MODE_1 + MODE_1) {
                PlaneRenderMath.addPolygon(design, ShipSpriteTable.SHAPE_1, noseRound * 0.8f, 1.6f, 1.2f,
                        50.0f + noseWidth * 0.4f, noseBase + span * 0.2f,
                        50.0f + noseWidth * 0.8f, noseBase + span * 0.25f,
                        50.0f + noseWidth * 0.85f, noseBase + span * 0.38f,
                        50.0f + noseWidth * 0.4f, noseBase + span * 0.36f);
            }
            // A capped shape running from 24 to 3 short of the nose tip.
            if (core) {
                PlaneRenderMath.addCappedShape(design, ShipSpriteTable.SHAPE_1, 50.0f + noseWidth * 0.55f, noseTip - 24.0f, noseTip - 3.0f, 1.4f, noseRound * 0.6f, 7.0f);
            }

            // The tail styles combine: 1 adds the centred arc, 2 the offset arc, 3 both and 0
            // neither. Values above 3 get only the offset arc.
            if (tailStyle == TAIL_1 || tailStyle == TAIL_3) {
                PlaneRenderMath.addArc(design, 50.0f, noseTip - 6.0f, noseTip + 1.5f, Math.max(3.0f, noseWidth * 0.55f), 5.0f);
            }
            if (tailStyle >= TAIL_2) {
                PlaneRenderMath.addArc(design, 50.0f + noseWidth * 0.5f, noseTip - 6.0f, noseTip + 1.0f, Math.max(2.4f, noseWidth * 0.36f), 4.5f);
            }

            // Always added, at 26% of the nose length, with a radius of at least 2.5.
            PlaneRenderMath.addEllipse(design, ShipSpriteTable.SHAPE_4,
                    50.0f, noseBase + span * 0.26f,
                    Math.max(2.5f, noseWidth * 0.42f), 6.5f, 2.8f, noseRound * 0.82f);
            // A nose stripe from 40% of the nose length to 8 short of the tip.
            if ((layers & FLAG_4) != 0) {
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        50.0f, noseBase + span * 0.4f,
                        51.6f, noseBase + span * 0.4f,
                        51.6f, noseTip - 8.0f, 50.0f, noseTip - 8.0f);
            }
            // TAIL_2 acts here as bit 2: a box over the first 12% of the nose.
            if ((layers & TAIL_2) != 0) {
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        50.0f, noseBase, 50.0f + noseWidth, noseBase,
                        50.0f + noseWidth, noseBase + span * 0.12f,
                        50.0f, noseBase + span * 0.12f);
            }
            // TAIL_1 acts here as bit 1: a box from 75% of the way to bodyY out to bodyY + 2, and
            // from 14 before tailX to 8 past it. For pulsar that spans 81.5 to 94 and 26 to 48.
            if ((layers & TAIL_1) != 0 && bodyKind != 6) {
                float finX = 50.0f + (bodyY - 50.0f) * 0.75f;
                PlaneRenderMath.addPolyline(design, ShipSpriteTable.SHAPE_2,
                        finX, tailX - 14.0f,
                        bodyY + 2.0f, tailX - 14.0f,
                        bodyY + 2.0f, tailX + 8.0f, finX, tailX + 8.0f);
            }
            // A shield at bodyY - 1 on the tailX anchor.
            if (studs && bodyKind != 6) {
                PlaneRenderMath.addShield(design, ShipSpriteTable.SHAPE_2,
                        bodyY - 1.0f, tailX, 1.0f, 3.6f);
            }

            PlaneRenderMath.addHighlights(design,
                    50.0f, noseBase + span * 0.5f, 50.0f + noseWidth * 0.9f, noseBase + span * 0.5f,
                    50.0f, noseBase + span * 0.66f, 50.0f + noseWidth * 0.9f, noseBase + span * 0.66f,
                    50.0f + noseWidth * 0.5f, noseBase + span * 0.3f,
                    50.0f + noseWidth * 0.5f, noseTip - 10.0f);
            // Body highlights are skipped for kind 4 as well as for the bodyless kind 6. Otherwise
            // they sit 45% of the way from centerX to bodyY.
            if (bodyKind != 6 && bodyKind != 4) {
                PlaneRenderMath.addHighlights(design,
                        centerX + (bodyY - centerX) * 0.45f, bodyX + 2.0f,
                        centerX + (bodyY - centerX) * 0.45f, bodyX + bodyDepth - 2.0f);
            }

            // The design is registered last, after every shape has been added.
            PlaneRenderMath.registerDesign(sprites, name, design);
        }
    }

}
