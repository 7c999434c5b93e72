/*
 * Builds the catalog of named vector designs for aircraft and spaceship skins and stores them in a
 * map the caller supplies. loadAll is the single entry point: it runs the airplane block, then the
 * spaceship block, then hands the same map to ShipSpriteTable.registerSprites. Each design follows
 * one pattern: a DesignBuilder created from six int literals, a run of static PlaneRenderMath
 * helper calls that add shapes to that one builder, and a registerDesign call that files it under
 * a string key. Coordinates sit on a grid of roughly 0 to 100, with centre-line shapes at x = 50
 * and the other points mostly running from x = 50 rightward.
 */
package com.solvenor.rollingapp.shooter;

import com.solvenor.rollingapp.shooter.PlaneRenderMath.DesignBuilder;
import com.solvenor.rollingapp.shooter.PlaneRenderMath.PlaneDesign;

import java.util.Map;

/**
 * Vector design data for the aircraft and spaceship skins.
 */
final class AircraftCatalog {

    /**
     * Sentinel passed in the color slots of addSegments. It is the int -1, so no palette constant or
     * builder color in this file may take that value; it would be the same int as this sentinel.
     */
    private static final int NO_COLOR = -1;

    // ── Reusable palette ─────────────────────────────────────────────────────
    private static final int COLOR_CREAM     = -1950930;
    /**
     * The palette constants are shared by name across designs. COLOR_ORANGE feeds addShield for
     * classic_jet, eagle, nighthawk and viper, and COLOR_CRIMSON feeds space_fighter,
     * star_cruiser, needle and halo, so editing one constant recolours every design that names it.
     */
    private static final int COLOR_NAVY      = -13672496;
    private static final int COLOR_ORANGE    = -46534;
    private static final int COLOR_SLATE     = -12128134;
    private static final int COLOR_AMBER     = -19641;
    private static final int COLOR_CRIMSON   = -9443073;

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private AircraftCatalog() {}

    /** Registers every design into the given map. */
    static void loadAll(Map<String, PlaneDesign> out) {
        // All three steps write into the same map. The thirty design keys registered in this class
        // are all distinct. If a key were ever reused here or by registerSprites, which entry
        // survives would depend on this call order and on how each registration stores it.
        addAirplanes(out);
        addSpaceships(out);
        ShipSpriteTable.registerSprites(out);
    }

    // =========================================================================
    // AIRPLANES
    // =========================================================================

    private static void addAirplanes(Map<String, PlaneDesign> out) {

        // ── classic_jet ───────────────────────────────────────────────────────
        DesignBuilder classic = new DesignBuilder(
                -3550500, -6641996, -13668384, -12959672, -10503937, -26052);

        // The builder above takes six int literals that belong to classic_jet alone, unlike the
        // shared palette constants. The wing outline starts and ends at x = 50, so the shape
        // closes against the centre line rather than crossing it.
        PlaneRenderMath.addTaperedWing(classic, 0, 2f, 2.2f,
                50,38, 90,66, 92,71, 85,74, 50,62);
        // A second, smaller tapered wing sits further down, at y 84 to 97, and is closed against x
        // = 50 in the same way.
        PlaneRenderMath.addTaperedWing(classic, 0, 3f, 1.5f,
                50,84, 70,93, 71,97, 50,95);
        // The two radius arrays hold eleven values each, laid along x = 50 from y 4 to y 96. Every
        // addSplineWithRadii call in this class pairs arrays of equal length, so any value added
        // to or removed from one array should be matched in the other.
        PlaneRenderMath.addSplineWithRadii(classic, 0, 50, 4, 96,
                PlaneRenderMath.asFloats(1.5f, 4.5f, 6f, 6.8f, 7.2f, 7.2f, 7f, 6.6f, 6f, 5.4f, 5f),
                PlaneRenderMath.asFloats(2f, 5f, 7f, 8.5f, 9f, 9f, 8.6f, 8f, 7.4f, 6.8f, 6.2f));

        // The small int after the builder takes values from 0 to 4 across this class. Here it is
        // 3, while the canopy-style ellipse below uses 4.
        PlaneRenderMath.addEllipse(classic, 3, 50, 5.2f, 3.2f, 1.6f, 1.5f, 1f);
        PlaneRenderMath.addCappedShape(classic, 1, 50, 72, 97, 1.6f, 6, 8f);
        PlaneRenderMath.addEllipse(classic, 4, 50, 27, 3.8f, 7.5f, 4.6f, 7.5f);
        PlaneRenderMath.addArc(classic, 50, 92, 98.5f, 4.2f, 4.2f);
        PlaneRenderMath.addPolyline(classic, 2, 50,9,60,9,60,13,50,13);
        // This polyline reuses the wing vertices (90,66), (92,71) and (85,74) from the first
        // tapered wing, so the two must be moved together if the wing tip changes.
        PlaneRenderMath.addPolyline(classic, 2, 80,60,90,66,92,71,85,74,78,70);
        PlaneRenderMath.addPolyline(classic, 2, 50,78,60,78,60,81,50,81);
        // addHighlights receives twenty numbers here. Every call in this class passes a multiple
        // of four, and the spacing groups them as two x,y points at a time.
        PlaneRenderMath.addHighlights(classic,
                50, 44, 57, 44, 50, 60, 57, 60,
                57, 44, 57, 72,  64, 48, 64, 64,  72, 54, 72, 68);
        // The shield sits at (90, 68.5), halfway between the wing vertices (90,66) and (92,71): 66
        // plus 2.5 gives 68.5.
        PlaneRenderMath.addShield(classic, COLOR_ORANGE, 90, 68.5f, 1f, 3f);

        // The string key is the only link between this builder and later lookups in the map.
        // Renaming it changes which name the design is found under.
        PlaneRenderMath.registerDesign(out, "classic_jet", classic);

        // ── paper_plane ───────────────────────────────────────────────────────
        DesignBuilder paper = new DesignBuilder(
                -657413, -2301204, -7363641, -6642508, -4204304, -20406)
                .markGlossy();

        // withFalloff wraps the value that addOutline returns, and its own result is discarded, so
        // any effect must reach the design through that returned object. paper_plane passes
        // negative amounts (-2.2 and -1.5), while delta, spirit, viper and manta pass positive
        // ones.
        PlaneRenderMath.withFalloff(
                PlaneRenderMath.addOutline(paper, 0, 1.5f, 1f, 0.5f,
                        50,4, 94,86, 90,92, 52,80, 50,82), -2.2f);
        PlaneRenderMath.withFalloff(
                PlaneRenderMath.addOutline(paper, 1, 2.2f, 0.8f, 0.5f,
                        51,30, 70,76, 62,82, 52,80), -1.5f);
        // The polygon is a strip only 2.4 units wide, from x 50 to 52.4, running from y 8 down to
        // y 96 along the centre line.
        PlaneRenderMath.addPolygon(paper, 1, 0, 3.2f, 2.4f, 50,8, 52.4f,50, 52.4f,94, 50,96);
        PlaneRenderMath.addHighlights(paper,
                50,6, 72,80,      51,30, 70,76,     52,40, 52,92);
        PlaneRenderMath.addPolyline(paper, 2, 80,70,88,76,86,79,78,74);
        // The outline point at (50, 95) lies next to the strip's last vertex at (50, 96).
        PlaneRenderMath.addOutlinePoint(paper, 50, 95, 2.2f, 2.4f);

        PlaneRenderMath.registerDesign(out, "paper_plane", paper);

        // ── biplane ───────────────────────────────────────────────────────────
        DesignBuilder biplane = new DesignBuilder(
                -2605009, -871619, -14336098, -11912660, -7551248, -26052)
                .markGlossy();

        // Two outlines of similar shape make up the stacked wings: this lower one spans y 44 to
        // 56, and the upper one further down spans y 27 to 42.
        PlaneRenderMath.addOutline(biplane, 1, 2f, 1.6f, 1.6f,
                50,44, 88,44, 91,47, 91,53, 88,56, 50,56);
        PlaneRenderMath.addSplineWithRadii(biplane, 0, 50, 10, 96,
                PlaneRenderMath.asFloats(4.5f, 6.5f, 7.2f, 7.2f, 6.6f, 5.6f, 4.6f, 3.6f, 2.6f, 2f),
                PlaneRenderMath.asFloats(6f, 8.5f, 9.5f, 9.5f, 9f, 8f, 6.8f, 5.6f, 4.6f, 4f));
        // A second, short spline on the same x = 50 covers only y 7 to 17, overlapping the start
        // of the main spline, which begins at y 10.
        PlaneRenderMath.addSplineWithRadii(biplane, 3, 50, 7, 17,
                PlaneRenderMath.asFloats(5.5f, 7f, 7.2f),
                PlaneRenderMath.asFloats(6f, 8.6f, 9f));
        // This outline sits at y 3.6 to 8, just above the y 7 to 17 spline, and reaches out to x
        // 67.5.
        PlaneRenderMath.addOutline(biplane, 3, 8.5f, 0.8f, 0.6f, 50,5, 67,3.6f, 67.5f,5.6f, 50,8);
        PlaneRenderMath.addEllipse(biplane, 2, 50, 6, 2.6f, 3, 3, 7.5f);
        PlaneRenderMath.addOutline(biplane, 1, 9.6f, 1.8f, 1.6f,
                50,27, 92,27, 95,30, 95,39, 92,42, 50,42);
        // NO_COLOR goes in the fifth slot here and COLOR_CREAM in the sixth. spitfire later passes
        // NO_COLOR in that same fifth slot, so that position accepts the sentinel.
        PlaneRenderMath.addSegments(biplane, 81, 34.5f, 5, 2, NO_COLOR, COLOR_CREAM);
        // This polyline frames x 50 to 54 across exactly the upper wing's y range of 27 to 42.
        PlaneRenderMath.addPolyline(biplane, 2, 50,27,54,27,54,42,50,42);
        PlaneRenderMath.addEllipse(biplane, 3, 50, 52, 3.4f, 4.2f, 1.5f, 8.2f);
        PlaneRenderMath.addEllipse(biplane, 4, 50, 47, 3.4f, 1.4f, 2.2f, 8.5f);
        PlaneRenderMath.addOutline(biplane, 1, 3, 1.4f, 1.3f, 50,83, 66,85, 68,91, 66,94, 50,94);
        PlaneRenderMath.addCappedShape(biplane, 0, 50, 78, 97, 1.5f, 5, 7f);
        // The highlight pairs are vertical strokes: x = 60, 70 and 80 across the lower wing's y 44
        // to 56, then x = 60 and 70 across the upper wing's y 27 to 42.
        PlaneRenderMath.addHighlights(biplane,
                60,44, 60,56, 70,44, 70,56,  80,44, 80,56,
                60,27, 60,42, 70,27, 70,42);
        // The outline point at (50, 96) sits at the main spline's end value of y 96.
        PlaneRenderMath.addOutlinePoint(biplane, 50, 96, 3.5f, 2.4f);

        PlaneRenderMath.registerDesign(out, "biplane", biplane);

        // ── stealth_jet ──────────────────────────────────────────────────────
        DesignBuilder stealth = new DesignBuilder(
                -9537919, -10656658, -7695716, -13749704, -2053830, -30150);

        // stealth_jet builds its wings and fins from addPolygon rather than addTaperedWing. The
        // three float arguments differ per polygon.
        PlaneRenderMath.addPolygon(stealth, 0, 1.5f, 2.2f, 2.6f,
                50,40, 90,66, 90,72, 74,75, 50,75);
        PlaneRenderMath.addPolygon(stealth, 0, 1.2f, 1.7f, 2.0f,
                50,76, 80,88, 80,94, 63,97, 50,97);
        PlaneRenderMath.addPolygon(stealth, 0, 2f, 3.5f, 3f,
                50,12, 60,32, 64,46, 50,46);
        // Here the first radius array (0.5 up to 10.5) is larger than the second (1 up to 6.8),
        // the reverse of classic_jet. withExponent then adjusts the returned spline object with 3.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(stealth, 0, 50, 4, 94,
                        PlaneRenderMath.asFloats(0.5f, 3.2f, 6f, 8f, 9.5f, 10f, 10.5f, 10.5f, 10f, 9.5f),
                        PlaneRenderMath.asFloats(1f, 3f, 5f, 6.2f, 6.8f, 6.8f, 6.5f, 6.2f, 5.8f, 5.2f)), 3f);
        PlaneRenderMath.addPolygon(stealth, 3, 4, 1.5f, 1, 58,30, 62.5f,32, 62.5f,42, 58,42);
        PlaneRenderMath.addPolygon(stealth, 1, 6, 6.5f, 1.8f, 60,62, 63.5f,76, 62,88, 58.5f,76);
        PlaneRenderMath.addEllipse(stealth, 4, 50, 21, 3.4f, 8.5f, 3.4f, 5.6f);
        // The arc is placed at x = 55.5, off the centre line, spanning y 88 to 97.5.
        PlaneRenderMath.addArc(stealth, 55.5f, 88, 97.5f, 3.2f, 3.6f);
        // Four highlight strokes, each written as two x,y points: sixteen numbers in total.
        PlaneRenderMath.addHighlights(stealth,
                50,30, 60,46,  66,50, 66,72,  74,58, 74,74,  54,80, 70,94);

        PlaneRenderMath.registerDesign(out, "stealth_jet", stealth);

        // ── falcon ───────────────────────────────────────────────────────────
        DesignBuilder falcon = new DesignBuilder(
                -4669238, -6708305, -12682282, -12959930, -8408359, -26052);

        // This wing's tip runs from (86,70) through (88,70) to (88,76). The polyline and shield
        // further down reuse those coordinates.
        PlaneRenderMath.addTaperedWing(falcon, 0, 2f, 2f, 50,48, 86,70, 88,70, 88,76, 50,77);
        PlaneRenderMath.addOutline(falcon, 0, 2f, 3.5f, 2.5f,
                50,28, 58,44, 60,52, 50,52);
        // addSpline takes one array where addSplineWithRadii takes two. This one is placed at x =
        // 89.5, beside the wing tip at x 88, and runs from y 56 to 80. withHeight then adjusts it
        // with 2.5.
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSpline(falcon, 1, 89.5f, 56, 80,
                        PlaneRenderMath.asFloats(0.4f, 1.1f, 1.2f, 1.2f, 1.2f)), 2.5f);
        PlaneRenderMath.addTaperedWing(falcon, 0, 2f, 1.5f,
                50,82, 74,92, 74,96, 50,96);
        PlaneRenderMath.addSplineWithRadii(falcon, 0, 50, 3, 95,
                PlaneRenderMath.asFloats(0.5f, 3.2f, 5f, 6.2f, 7f, 7.4f, 7.4f, 7.2f, 6.8f, 6f),
                PlaneRenderMath.asFloats(1f, 3.5f, 6f, 8f, 8.5f, 8.2f, 7.6f, 7.2f, 6.6f, 6f));
        PlaneRenderMath.addCappedShape(falcon, 1, 50, 70, 95, 1.8f, 6, 9f);
        PlaneRenderMath.addEllipse(falcon, 4, 50, 22, 3.8f, 9, 4.6f, 6.6f);
        PlaneRenderMath.addArc(falcon, 50, 89, 99, 4.6f, 4);
        // The polyline retraces the wing-tip vertices (86,70), (88,70) and (88,76).
        PlaneRenderMath.addPolyline(falcon, 2, 79,66,86,70,88,70,88,76,80,76);
        PlaneRenderMath.addPolyline(falcon, 2, 50,4,52,4,52,12,50,12);
        // The spacing is misleading here. Read in groups of four, the strokes are (50,40)-(58,40),
        // (58,52)-(66,60), (66,60)-(66,76) and (50,62)-(56,62).
        PlaneRenderMath.addHighlights(falcon,
                50,40, 58,40, 58,52, 66,60,  66,60, 66,76,
                50,62, 56,62);
        // The shield's y of 73 is the midpoint of the wing-tip edge from y 70 to y 76, placed at
        // that edge's x of 88.
        PlaneRenderMath.addShield(falcon, COLOR_SLATE, 88, 73, 0.9f, 4f);

        PlaneRenderMath.registerDesign(out, "falcon", falcon);

        // ── eagle ────────────────────────────────────────────────────────────
        DesignBuilder eagle = new DesignBuilder(
                -5655360, -7563098, -2536902, -13354430, -9457432, -26052);

        // Both eagle wings start at x 58 to 60 instead of 50, which matches the x = 60 spline
        // added below.
        PlaneRenderMath.addTaperedWing(eagle, 0, 3,2, 60,46, 95,70, 95,78, 60,79);
        PlaneRenderMath.addTaperedWing(eagle, 0, 3,1.5f, 58,84, 80,94, 80,99, 58,99);
        // The main body spline runs from y 30 to 96. A separate nose spline later covers y 3 to
        // 42, so the two overlap between y 30 and 42.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(eagle, 0, 50, 30, 96,
                        PlaneRenderMath.asFloats(10f, 12f, 12.5f, 12.5f, 12f, 11.5f),
                        PlaneRenderMath.asFloats(6.5f, 7f, 7f, 6.8f, 6.5f, 6f)), 3f);
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(eagle, 1, 60, 28, 62,
                        PlaneRenderMath.asFloats(3.4f, 3.6f, 3.6f), PlaneRenderMath.asFloats(6.4f, 7f, 7f)), 4f);
        // This thin polygon, at x 57 to 63.5 and y 28 to 30.5, caps the start of the x = 60
        // spline, which begins at y 28.
        PlaneRenderMath.addPolygon(eagle, 3, 6.5f, 0.6f, 0.4f, 57,28, 63.5f,28, 63.5f,30.5f, 57,30.5f);
        PlaneRenderMath.addSplineWithRadii(eagle, 0, 50, 3, 42,
                PlaneRenderMath.asFloats(0.5f, 3, 5, 6, 6.6f),
                PlaneRenderMath.asFloats(1f, 3, 5.6f, 7, 7.6f));
        PlaneRenderMath.addCappedShape(eagle, 1, 63, 70, 96, 1.6f, 7f, 10f);
        PlaneRenderMath.addEllipse(eagle, 4, 50, 22, 3.8f, 9, 4.5f, 6.4f);
        PlaneRenderMath.addArc(eagle, 55.5f, 92, 100, 4, 4);
        PlaneRenderMath.addPolyline(eagle, 2, 87,64,95,70,95,72,89,68);
        PlaneRenderMath.addHighlights(eagle,
                62,46, 62,90, 70,52, 70,78, 80,59, 80,78,
                50,46, 60,46);
        // The shield at (94.5, 75) sits on the wing tip between (95,70) and (95,78).
        PlaneRenderMath.addShield(eagle, COLOR_ORANGE, 94.5f, 75, 0.9f, 4.5f);

        PlaneRenderMath.registerDesign(out, "eagle", eagle);

        // ── flanker ──────────────────────────────────────────────────────────
        DesignBuilder flanker = new DesignBuilder(
                -7031078, -10582347, -13676678, -13617860, -7941889, -30150);

        PlaneRenderMath.addTaperedWing(flanker, 0, 2f, 2f,
                60,48, 94,74, 94,79, 80,80, 62,78);
        PlaneRenderMath.addTaperedWing(flanker, 0, 2f, 1.5f,
                62,84, 82,94, 82,99, 62,99);
        PlaneRenderMath.addOutline(flanker, 0, 2f, 3, 2.5f,
                50,22, 60,40, 66,52, 50,52);
        // The arguments read as x = 58 and then a y range of 40 to 96. The spacing in "58,40, 96"
        // groups the first two numbers, but they are different quantities.
        PlaneRenderMath.addSplineWithRadii(flanker, 1, 58,40, 96,
                PlaneRenderMath.asFloats(4f, 4.5f, 4.5f, 4.5f, 4.2f),
                PlaneRenderMath.asFloats(5f, 6f, 6f, 5.8f, 5.5f));
        // Two centre splines divide the body: y 30 to 92 here and y 2 to 38 next, overlapping
        // between 30 and 38.
        PlaneRenderMath.addSplineWithRadii(flanker, 0, 50, 30, 92,
                PlaneRenderMath.asFloats(8f, 9f, 9f, 8.5f, 7.5f, 6f),
                PlaneRenderMath.asFloats(7f, 7f, 6.5f, 6f, 5.5f, 5f));
        PlaneRenderMath.addSplineWithRadii(flanker, 0, 50, 2, 38,
                PlaneRenderMath.asFloats(0.4f, 2.6f, 4.5f, 5.5f, 6f),
                PlaneRenderMath.asFloats(1f, 3f, 5f, 6.5f, 7f));
        PlaneRenderMath.addCappedShape(flanker, 1, 64, 66, 92, 1.6f, 7f, 9f);
        PlaneRenderMath.addEllipse(flanker, 4, 50, 22, 3.6f, 8, 4.2f, 6.2f);
        // The arc uses x = 58, the same x as the side spline, and starts at y 94, just before that
        // spline ends at y 96.
        PlaneRenderMath.addArc(flanker, 58, 94, 100, 3.8f, 4.5f);
        // Four closed-looking polylines follow. Three pass 1 in the slot after the builder and one
        // passes 2, so the panels do not all share the same small index.
        PlaneRenderMath.addPolyline(flanker, 1, 70,54,80,58,76,64,68,62);
        PlaneRenderMath.addPolyline(flanker, 1, 84,66,92,72,86,76,80,70);
        PlaneRenderMath.addPolyline(flanker, 2, 72,86,80,92,76,95,70,91);
        PlaneRenderMath.addPolyline(flanker, 1, 52,60,58,56,60,70,52,72);
        PlaneRenderMath.addHighlights(flanker,
                50,40, 56,40, 66,50, 66,78,  76,56, 76,80);

        PlaneRenderMath.registerDesign(out, "flanker", flanker);

        // ── tomcat ───────────────────────────────────────────────────────────
        DesignBuilder tomcat = new DesignBuilder(
                -4866360, -6642512, -2065874, -13420481, -8734490, -26052);

        // tomcat's main wing starts at x = 72, well outboard, with its tip between (95,80) and
        // (95,85). A later polyline retraces those tip vertices.
        PlaneRenderMath.addTaperedWing(tomcat, 0, 2f, 1.8f,
                72,48, 95,80, 95,85, 88,85, 72,62);
        PlaneRenderMath.addTaperedWing(tomcat, 0, 2f, 1.5f,
                60,86, 84,96, 84,100, 60,100);
        PlaneRenderMath.addOutline(tomcat, 0, 2f, 3, 3,
                60,28, 76,50, 76,58, 60,58);
        // Like stealth_jet, the first array here (13 to 16) is wider than the second (4 to 5.5).
        // withExponent uses 4 here instead of 3.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(tomcat, 0, 50, 30, 96,
                        PlaneRenderMath.asFloats(13f, 15.5f, 16f, 15f, 14f, 13f),
                        PlaneRenderMath.asFloats(5f, 5.5f, 5.5f, 5f, 4.5f, 4f)), 4f);
        PlaneRenderMath.addSplineWithRadii(tomcat, 1, 59, 36, 96,
                PlaneRenderMath.asFloats(4f, 4.6f, 4.6f, 4.6f, 4.4f),
                PlaneRenderMath.asFloats(6f, 7f, 7f, 6.8f, 6.5f));
        PlaneRenderMath.addSplineWithRadii(tomcat, 0, 50, 2, 36,
                PlaneRenderMath.asFloats(0.5f, 3f, 4.8f, 5.6f, 6f),
                PlaneRenderMath.asFloats(1f, 3f, 5.5f, 7f, 7.5f));
        PlaneRenderMath.addCappedShape(tomcat, 1, 62, 70, 94, 1.5f, 6, 9f);
        PlaneRenderMath.addEllipse(tomcat, 4, 50, 23, 3.8f, 10, 4.5f, 6.8f);
        // The arc shares x = 59 with the side spline added above.
        PlaneRenderMath.addArc(tomcat, 59, 94, 100, 4, 5);
        PlaneRenderMath.addPolyline(tomcat, 2, 88,76,95,80,95,85,88,85);
        // Where other polylines pass a small index such as 1 or 2 in this slot, this call passes
        // the large negative literal -13947083, the same kind of value the builders take.
        PlaneRenderMath.addPolyline(tomcat, -13947083, 50,2,52,2,52,10,50,10);
        PlaneRenderMath.addHighlights(tomcat,
                50,40, 70,40, 76,50, 76,60,  50,70, 68,70);

        PlaneRenderMath.registerDesign(out, "tomcat", tomcat);

        // ── delta ────────────────────────────────────────────────────────────
        DesignBuilder delta = new DesignBuilder(
                -1511949, -3616292, -13867816, -12959930, -8403713, -26052);

        // addTaperedWing also returns an object that withFalloff accepts. Here the amount is 0.6.
        PlaneRenderMath.withFalloff(
                PlaneRenderMath.addTaperedWing(delta, 0, 2f, 2.5f,
                50,34, 93,86, 93,90, 50,90), 0.6f);
        PlaneRenderMath.addSplineWithRadii(delta, 1, 56.5f, 26, 50,
                PlaneRenderMath.asFloats(1f, 2.6f, 2.8f, 2.8f),
                PlaneRenderMath.asFloats(3f, 5f, 5.5f, 5.5f));
        // This centre spline uses a single array of ten values over y 2 to 96, in place of the
        // paired radii used by most airplanes.
        PlaneRenderMath.addSpline(delta, 0, 50, 2, 96,
                PlaneRenderMath.asFloats(0.4f, 2.8f, 4.5f, 5.5f, 6f, 6.2f, 6.2f, 6f, 5.6f, 5f));
        PlaneRenderMath.addCappedShape(delta, 1, 50, 60, 96, 2.0f, 6, 11f);
        PlaneRenderMath.addEllipse(delta, 4, 50, 20, 3.4f, 8, 4, 5.6f);
        PlaneRenderMath.addArc(delta, 50, 90, 98, 4.3f, 4);
        // This call has the same argument pattern as biplane's: NO_COLOR in the fifth slot and
        // COLOR_CREAM in the sixth.
        PlaneRenderMath.addSegments(delta, 76, 75, 4, 2, NO_COLOR, COLOR_CREAM);
        // The polyline spans x 50 to 70 at y 86 to 88, inside the delta wing's trailing edge,
        // which lies at y 90.
        PlaneRenderMath.addPolyline(delta, 2, 50,86, 70,86, 70,88, 50,88);
        PlaneRenderMath.addHighlights(delta,
                60,50, 60,90, 70,62, 70,90, 80,72, 80,90);

        PlaneRenderMath.registerDesign(out, "delta", delta);

        // ── canard ───────────────────────────────────────────────────────────
        DesignBuilder canard = new DesignBuilder(
                -9208696, -10524813, -2603729, -13683912, -2774966, -30150);

        PlaneRenderMath.addTaperedWing(canard, 0, 2f, 2f,
                54,46, 92,80, 92,86, 56,86);
        // The second tapered wing sits forward at y 26 to 39, ahead of the main wing's y 46 to 86.
        PlaneRenderMath.addTaperedWing(canard, 0, 4f, 1.4f,
                54,26, 70,36, 70,39, 54,38);
        PlaneRenderMath.addSpline(canard, 0, 50, 2, 94,
                PlaneRenderMath.asFloats(0.4f, 3f, 5f, 6.5f, 7.5f, 8f, 8f, 7.8f, 7.2f, 6.5f));
        PlaneRenderMath.addCappedShape(canard, 1, 50, 60, 94, 2.0f, 7f, 11f);
        PlaneRenderMath.addEllipse(canard, 4, 50, 18, 3.6f, 8.5f, 4.2f, 6);
        PlaneRenderMath.addArc(canard, 54.5f, 88, 97, 3.5f, 4);
        // Both polylines reuse wing-tip vertices: (92,80) from the main wing, and (70,36) and
        // (70,39) from the forward one.
        PlaneRenderMath.addPolyline(canard, 2, 84,74,92,80,92,82,82,76);
        PlaneRenderMath.addPolyline(canard, 2, 64,32,70,36,70,39,64,37);
        PlaneRenderMath.addHighlights(canard,
                58,50, 58,86, 68,58, 68,86, 78,66, 78,86);
        // The shield's y of 83 is the midpoint of the main wing's tip edge from (92,80) to
        // (92,86).
        PlaneRenderMath.addShield(canard, COLOR_SLATE, 92, 83, 0.9f, 4f);

        PlaneRenderMath.registerDesign(out, "canard", canard);

        // ── berkut ───────────────────────────────────────────────────────────
        DesignBuilder berkut = new DesignBuilder(
                -13881032, -12695984, -12677377, -14802394, -8399617, -9455873);

        // This wing's tip, at (92,46) and (95,48), lies forward of its root at y 66 to 80. The
        // polyline and shield below follow that swept edge.
        PlaneRenderMath.addTaperedWing(berkut, 0, 2.5f, 2f,
                60,66, 92,46, 95,48, 92,56, 66,80, 60,80);
        PlaneRenderMath.addTaperedWing(berkut, 0, 2f, 1.5f,
                60,84, 78,90, 78,96, 60,96);
        PlaneRenderMath.addTaperedWing(berkut, 0, 4f, 1.4f,
                56,26, 70,34, 70,37, 56,36);
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(berkut, 0, 50, 32, 94,
                        PlaneRenderMath.asFloats(9f, 10f, 10f, 9.5f, 8.5f, 7.5f),
                        PlaneRenderMath.asFloats(7f, 7f, 6.5f, 6f, 5.5f, 5f)), 3f);
        PlaneRenderMath.addSplineWithRadii(berkut, 0, 50, 2, 40,
                PlaneRenderMath.asFloats(0.4f, 3f, 5f, 6f, 6.5f),
                PlaneRenderMath.asFloats(1f, 3f, 5.5f, 7f, 7.5f));
        PlaneRenderMath.addCappedShape(berkut, 1, 61, 68, 92, 1.5f, 6.5f, 9f);
        PlaneRenderMath.addEllipse(berkut, 4, 50, 22, 3.6f, 8, 4.2f, 6.4f);
        PlaneRenderMath.addArc(berkut, 56, 92, 100, 3.8f, 4.5f);
        PlaneRenderMath.addPolyline(berkut, 2, 62,64,92,46,93,48,64,67);
        PlaneRenderMath.addPolyline(berkut, 2, 50,2,51,2,51,30,50,30);
        // Where other shields pass a palette constant, this one passes the small value 2 in the
        // colour position. twin_hull, manta, trident, dreadnought, scarab, halo and the ufo loop
        // do the same.
        PlaneRenderMath.addShield(berkut, 2, 94, 50, 1, 4.5f);

        PlaneRenderMath.registerDesign(out, "berkut", berkut);

        // ── nighthawk ────────────────────────────────────────────────────────
        DesignBuilder nighthawk = new DesignBuilder(
                -13815496, -12959929, -11906464, -14934237, -6517937, -34246);

        // nighthawk is built entirely from polygons. The first covers the whole right half, from
        // the nose at (50,4) out to (94,72).
        PlaneRenderMath.addPolygon(nighthawk, 0, 0, 8, 14,
                50,4, 94,72, 84,78, 64,70, 58,84, 50,80);
        PlaneRenderMath.addPolygon(nighthawk, 1, 0, 11, 6,
                50,8, 56,40, 56,70, 50,80);
        PlaneRenderMath.addPolygon(nighthawk, 1, 6, 2.5f, 1.2f, 58,62, 72,86, 69,88, 56,70);
        PlaneRenderMath.addPolygon(nighthawk, 4, 9.4f, 1.4f, 1.4f, 50,18, 53.2f,26, 53.2f,34, 50,36);
        PlaneRenderMath.addHighlights(nighthawk,
                50,4, 56,40,       56,40, 94,72,      56,70, 84,78);
        // The outline point at (55, 82) falls between the polygon vertices (58,84) and (50,80).
        PlaneRenderMath.addOutlinePoint(nighthawk, 55, 82, 2.5f, 2.2f);
        // The shield sits at (92, 72), two units in from the outer vertex (94, 72).
        PlaneRenderMath.addShield(nighthawk, COLOR_ORANGE, 92, 72, 0.7f, 0.5f);

        PlaneRenderMath.registerDesign(out, "nighthawk", nighthawk);

        // ── spirit ───────────────────────────────────────────────────────────
        DesignBuilder spirit = new DesignBuilder(
                -11775396, -12762292, -10854036, -14276048, -9531480, -30150);

        // The outline's trailing edge zigzags through (88,74), (80,68), (72,76), (64,70) and
        // (58,78) before closing at (50,72). withFalloff adjusts it with 0.6.
        PlaneRenderMath.withFalloff(
                PlaneRenderMath.addOutline(spirit, 0, 0, 4, 7,
                        50,10, 96,64, 96,68, 88,74, 80,68, 72,76, 64,70, 58,78, 50,72),
                0.6f);
        PlaneRenderMath.addSplineWithRadii(spirit, 0, 50, 8, 74,
                PlaneRenderMath.asFloats(0.5f, 6f, 10f, 11f, 10f, 8f, 5f),
                PlaneRenderMath.asFloats(1f, 6f, 9f, 9.5f, 8.5f, 6.5f, 4f));
        // A second spline, at x = 60 and y 30 to 66, sits inside the outline's span.
        PlaneRenderMath.addSplineWithRadii(spirit, 1, 60, 30, 66,
                PlaneRenderMath.asFloats(2f, 4f, 4f, 3.5f, 2.5f),
                PlaneRenderMath.asFloats(4f, 7f, 7f, 6f, 5f));
        PlaneRenderMath.addPolygon(spirit, 4, 8.6f, 0.8f, 0.6f, 50,20, 54.5f,22, 54.5f,25.5f, 50,25.5f);
        PlaneRenderMath.addHighlights(spirit,
                50,30, 80,60,      50,52, 72,66);
        // The outline point at (60, 68) falls near the trailing-edge vertex at (64, 70).
        PlaneRenderMath.addOutlinePoint(spirit, 60, 68, 3, 2.6f);

        PlaneRenderMath.registerDesign(out, "spirit", spirit);

        // ── spitfire ─────────────────────────────────────────────────────────
        DesignBuilder spitfire = new DesignBuilder(
                -9535665, -7636395, -3589586, -13750485, -6501912, -26052);
        // markGlossy is called here as its own statement, before any shape is added. paper_plane
        // and biplane instead chain it onto the constructor and keep its return value as the
        // builder.
        spitfire.markGlossy();

        // This wing outline uses nine points, curving through (84,33), (92,38) and (95,43) before
        // returning to x = 50.
        PlaneRenderMath.addTaperedWing(spitfire, 0, 2.5f, 2f,
                50,30, 70,30, 84,33, 92,38, 95,43, 93,47, 84,51, 70,53, 50,53);
        PlaneRenderMath.addTaperedWing(spitfire, 0, 2.5f, 1.4f,
                50,82, 62,82, 68,85, 68,89, 62,91, 50,91);
        PlaneRenderMath.addSplineWithRadii(spitfire, 0, 50, 6, 96,
                PlaneRenderMath.asFloats(3f, 5.5f, 6.5f, 6.5f, 6f, 5f, 4f, 3f, 2.2f, 1.8f),
                PlaneRenderMath.asFloats(5f, 7.5f, 8.5f, 8.5f, 8f, 7f, 6f, 5f, 4f, 3.5f));
        PlaneRenderMath.addEllipse(spitfire, 2, 50, 6, 3, 3.5f, 3, 5f);
        // The outline at y 3.6 to 7.4 reaches x 66.5, following the same layout biplane uses for
        // its nose outline.
        PlaneRenderMath.addOutline(spitfire, 3, 8, 0.7f, 0.6f, 50,4.6f, 66,3.6f, 66.5f,5.8f, 50,7.4f);
        PlaneRenderMath.addCappedShape(spitfire, 0, 50, 76, 97, 1.4f, 5, 7f);
        PlaneRenderMath.addEllipse(spitfire, 4, 50, 44, 3.2f, 6, 3.8f, 7.5f);
        // The argument kinds are reversed compared with biplane and delta: the literal -14204802
        // goes in the fourth slot and the small value 2 in the sixth, with NO_COLOR still fifth.
        PlaneRenderMath.addSegments(spitfire, 80, 42, 5, -14204802, NO_COLOR, 2);
        PlaneRenderMath.addPolyline(spitfire, 1, 54,24,60,30,58,46,52,40);
        PlaneRenderMath.addPolyline(spitfire, 1, 64,31,74,30,76,36,66,40);
        PlaneRenderMath.addPolyline(spitfire, 1, 86,38,92,42,88,48,84,44);
        // As in tomcat, this polyline passes a large negative literal, -1517144, where other
        // polylines pass a small index.
        PlaneRenderMath.addPolyline(spitfire, -1517144, 50,72, 56,72, 56,75, 50,75);
        PlaneRenderMath.addHighlights(spitfire, 60,30, 60,52,  50,60, 55,60);
        // The outline point at (50, 96) matches the main spline's end at y 96.
        PlaneRenderMath.addOutlinePoint(spitfire, 50, 96, 3, 2.4f);

        PlaneRenderMath.registerDesign(out, "spitfire", spitfire);

        // ── warthog ──────────────────────────────────────────────────────────
        DesignBuilder warthog = new DesignBuilder(
                -7564132, -9471872, -12696500, -13881291, -8408880, -26052);

        // The straight wing runs almost level, from y 40 to 54, and out to x 96. A later polyline
        // retraces its tip from (88,42) to (88,54).
        PlaneRenderMath.addTaperedWing(warthog, 0, 2f, 2.2f,
                50,40, 94,42, 96,45, 96,52, 94,54, 50,54);
        PlaneRenderMath.addTaperedWing(warthog, 0, 3f, 1.6f,
                50,86, 72,87, 72,93, 50,93);
        PlaneRenderMath.addSpline(warthog, 0, 50, 2, 92,
                PlaneRenderMath.asFloats(1.5f, 4f, 5.5f, 6f, 6f, 5.5f, 5f, 4.5f, 4f, 3.5f));
        // This very short spline covers only y 0 to 6 at x = 50, with a constant 0.8 radius.
        // withHeight adjusts it with 2.5.
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSpline(warthog, 3, 50, 0, 6,
                        PlaneRenderMath.asFloats(0.8f, 0.8f, 0.8f)), 2.5f);
        // The side spline at x = 58 ends at y 80. The arc that follows starts at y 78 on the same
        // x, overlapping that end.
        PlaneRenderMath.addSplineWithRadii(warthog, 1, 58,56, 80,
                PlaneRenderMath.asFloats(3.5f, 5f, 5f, 5f, 4.6f),
                PlaneRenderMath.asFloats(8f, 10f, 10f, 10f, 9.5f));
        PlaneRenderMath.addArc(warthog, 58, 78, 84.5f, 3.6f, 7f);
        // This capped shape is placed at x = 72, matching the x where the tail wing's outline
        // turns.
        PlaneRenderMath.addCappedShape(warthog, 0, 72, 80, 98, 1.6f, 4, 8f);
        PlaneRenderMath.addEllipse(warthog, 4, 50, 18, 3.6f, 6, 4, 6);
        PlaneRenderMath.addPolyline(warthog, 2, 88,42,94,42,96,45,96,52,94,54,88,54);
        PlaneRenderMath.addHighlights(warthog,
                60,40, 60,54, 72,41, 72,54, 84,41, 84,54,
                50,30, 56,30);

        PlaneRenderMath.registerDesign(out, "warthog", warthog);
    }

    // =========================================================================
    // SPACESHIPS
    // =========================================================================

    private static void addSpaceships(Map<String, PlaneDesign> out) {

        // ── rocket ───────────────────────────────────────────────────────────
        DesignBuilder rocket = new DesignBuilder(
                -723206, -2630427, -1750981, -11906982, -11549705, -24512);
        // The spaceship block uses the same builder and helper pattern as the airplanes. rocket's
        // first outline passes 2 as its small index.
        PlaneRenderMath.addOutline(rocket, 2, 2, 2.2f, 1.5f,
                58,60, 82,84, 82,94, 58,86);
        // Nine values spread over y 2 to 86 describe the hull along x = 50. addSpline takes this
        // single array in place of a pair.
        PlaneRenderMath.addSpline(rocket, 0, 50, 2, 86,
                PlaneRenderMath.asFloats(0.5f, 5, 9, 11, 12, 12, 11.5f, 11, 10));
        PlaneRenderMath.addCappedShape(rocket, 2, 50, 58, 92, 1.6f, 8f, 9f);
        // This polyline frames the box from x 50 to 70 and y 0 to 21 at the top of the hull.
        PlaneRenderMath.addPolyline(rocket, 2, 50,0,70,0,70,21,50,21);
        PlaneRenderMath.addPolyline(rocket, 2, 50,66,70,66,70,69,50,69);
        // Two ellipses share the centre (50, 40). The first uses index 3 and radius 4.6, the
        // second index 4 and radius 3.6.
        PlaneRenderMath.addEllipse(rocket, 3, 50, 40, 4.6f, 4.6f, 1.2f, 11.2f);
        PlaneRenderMath.addEllipse(rocket, 4, 50, 40, 3.6f, 3.6f, 1.6f, 11.6f);
        PlaneRenderMath.addArc(rocket, 50, 84, 94, 7f, 6f);
        PlaneRenderMath.addHighlights(rocket,
                50,30, 62,30,   50,52, 62,52);

        PlaneRenderMath.registerDesign(out, "rocket", rocket);

        // ── space_fighter ────────────────────────────────────────────────────
        DesignBuilder fighter = new DesignBuilder(
                -10851451, -12694944, -13653761, -14275530, -10954497, -9449217);

        PlaneRenderMath.addTaperedWing(fighter, 0, 2f, 2f,
                60,44, 92,58, 94,66, 90,74, 62,78);
        // A short spline at x = 91, beside the wing tip at x 92 to 94, runs from y 30 to 64.
        // withHeight adjusts it with 3.
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSplineWithRadii(fighter, 3, 91, 30, 64,
                        PlaneRenderMath.asFloats(0.9f, 1.2f, 1.4f, 1.4f),
                        PlaneRenderMath.asFloats(2.5f, 3f, 3f, 3f)), 3f);
        PlaneRenderMath.addPolygon(fighter, 0, 4,1,0.8f, 64,52, 84,60, 84,66, 66,70);
        PlaneRenderMath.addPolygon(fighter, 1, 5,4,2.5f, 56,28, 72,36, 76,52, 72,70, 56,72);
        // The spline at x = 68 ends at y 86, and the arc that follows starts at y 84 on the same
        // x. The x = 57.5 pair below repeats this overlap, from y 90 to 88.
        PlaneRenderMath.addSplineWithRadii(fighter, 1, 68,64, 86,
                PlaneRenderMath.asFloats(2.5f, 3f, 3f),
                PlaneRenderMath.asFloats(6f, 7f, 7f));
        PlaneRenderMath.addArc(fighter, 68, 84, 92, 2.6f, 4.5f);
        PlaneRenderMath.addSplineWithRadii(fighter, 1, 57.5f,68, 90,
                PlaneRenderMath.asFloats(3f, 3.6f, 3.6f),
                PlaneRenderMath.asFloats(8f, 9f, 9f));
        PlaneRenderMath.addArc(fighter, 57.5f, 88, 96, 3, 6f);
        // The main body spline has nine values in each array over y 4 to 90. withExponent adjusts
        // it with 3.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(fighter, 0, 50, 4, 90,
                        PlaneRenderMath.asFloats(0.5f, 4, 6, 7, 8, 8.5f, 8.5f, 8, 7.5f),
                        PlaneRenderMath.asFloats(1f, 4, 7, 9, 10, 10, 9.5f, 9, 8)), 3f);
        // A second short spline at x = 56 covers y 2 to 30. withHeight adjusts it with 2.
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSplineWithRadii(fighter, 3, 56, 2, 30,
                        PlaneRenderMath.asFloats(1f, 1.4f, 1.6f, 1.6f),
                        PlaneRenderMath.asFloats(3f, 3.5f, 3.5f, 3.5f)), 2f);
        PlaneRenderMath.addEllipse(fighter, 4, 50, 24, 3.5f, 7, 3, 8.5f);
        PlaneRenderMath.addPolyline(fighter, 2, 58,40,70,44,71,47,58,44);
        PlaneRenderMath.addPolyline(fighter, 2, 50,50,53,50,53,80,50,80);
        // Twenty numbers form five strokes. The last eight are grouped together by spacing but
        // still read as two four-number strokes.
        PlaneRenderMath.addHighlights(fighter,
                56,50, 72,50,   56,60, 74,60,   66,52, 66,72,   50,14, 55,14, 76,58, 76,68);
        // Two crimson shields mark the wing: one at (84, 63) inside the polygon panel, one at (90,
        // 70) near the tip edge.
        PlaneRenderMath.addShield(fighter, COLOR_CRIMSON, 84, 63, 0.9f, 5f);
        PlaneRenderMath.addShield(fighter, COLOR_CRIMSON, 90, 70, 0.8f, 3.6f);

        PlaneRenderMath.registerDesign(out, "space_fighter", fighter);

        // ── ufo ──────────────────────────────────────────────────────────────
        DesignBuilder ufo = new DesignBuilder(
                -3551013, -7432024, -11713, -11906464, -10034945, -8585294);

        // Both rings are centred on (50, 52). The accent loop below uses the same centre, so
        // moving the ring means changing all three places.
        PlaneRenderMath.addRing(ufo, 0, 50, 52, 46, 0, 8, 0);
        PlaneRenderMath.addRing(ufo, 3, 50, 52, 33, 29, 1.4f, 4.6f);
        // The ellipse is centred at (50, 48), four units above the ring centre.
        PlaneRenderMath.addEllipse(ufo, 4, 50, 48, 15, 15, 9, 6);
        // Six accents spaced evenly around the right half of the ring
        for (int i = 0; i < 6; i++) {
            // The angle starts half a step past straight up and advances by pi/6 per accent, so
            // the six angles run from -75 to 75 degrees. Their cosines are all positive, which
            // keeps every accent right of x = 50. For i = 0, a is -75 degrees, giving x ≈ 60.35
            // and y ≈ 13.36. For i = 3, a is 15 degrees, giving x ≈ 88.64 and y ≈ 62.35.
            double a = -Math.PI / 2 + (i + 0.5) * Math.PI / 6;
            // The accents sit on radius 40 around (50, 52). Math.cos and Math.sin return double,
            // so each product is cast to float before the offset is added.
            PlaneRenderMath.addShield(ufo, 2, (float)Math.cos(a) * 40 + 50, (float)Math.sin(a) * 40 + 52, 1.8f, 3.4f);
        }
        PlaneRenderMath.addHighlights(ufo,
                50,6, 50,20,   82,52, 96,52,   72,80, 82,88);
        // The outline point at (62, 94) sits 42 below the ring centre, just outside the accent
        // radius of 40.
        PlaneRenderMath.addOutlinePoint(ufo, 62, 94, 2, 3);

        PlaneRenderMath.registerDesign(out, "ufo", ufo);

        // ── star_cruiser ─────────────────────────────────────────────────────
        DesignBuilder cruiser = new DesignBuilder(
                -7640096, -10797144, -8722177, -13818808, -8722177, -5213953);

        // The outline runs from x 54 to 72, joining the centre body to the side hull at x = 72.
        PlaneRenderMath.addOutline(cruiser, 1, 3,2,1.5f, 54,46,72,52,72,68,54,72);
        // The side hull spline at x = 72 runs from y 32 to 94. The arc below starts at y 90 on the
        // same x, overlapping its end.
        PlaneRenderMath.addSplineWithRadii(cruiser, 1, 72, 32, 94,
                PlaneRenderMath.asFloats(0.5f, 4f, 5f, 5f, 5f, 4.5f),
                PlaneRenderMath.asFloats(1f, 6f, 7f, 7f, 7f, 6f));
        PlaneRenderMath.addArc(cruiser, 72, 90, 98, 4, 5f);
        // addSpline's return is accepted by withExponent just as addSplineWithRadii's is. Here the
        // amount is 3.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSpline(cruiser, 0, 50, 4, 92,
                        PlaneRenderMath.asFloats(0.5f, 4, 7, 9, 10, 10, 9.5f, 9, 8.5f)), 3f);
        PlaneRenderMath.addPolygon(cruiser, 1, 9, 1.6f, 1,
                50,20, 55,22, 56,32, 50,34);
        PlaneRenderMath.addEllipse(cruiser, 4, 50, 26, 2.6f, 4, 1.5f, 10.4f);
        PlaneRenderMath.addArc(cruiser, 50, 88, 96, 5, 6f);
        // The polyline spans x 72 to 74 along the side hull, from y 40 to 84.
        PlaneRenderMath.addPolyline(cruiser, 2, 72,40,74,40,74,84,72,84);
        PlaneRenderMath.addHighlights(cruiser,
                50,44, 60,44, 50,60, 60,60,     50,76, 60,76);
        // The crimson shield at (72, 34) sits two units past the side spline's start at y 32.
        PlaneRenderMath.addShield(cruiser, COLOR_CRIMSON, 72, 34, 1.1f, 6f);

        PlaneRenderMath.registerDesign(out, "star_cruiser", cruiser);

        // ── viper ────────────────────────────────────────────────────────────
        DesignBuilder viper = new DesignBuilder(
                -1512206, -4142892, -2608341, -13618117, -14009771, -26048);

        // withFalloff adjusts the wing by 0.5, the smallest positive amount passed in this class.
        PlaneRenderMath.withFalloff(
                PlaneRenderMath.addTaperedWing(viper, 0, 2f, 2.2f,
                        54,52, 88,80, 88,86, 54,82), 0.5f);
        // The engine spline at x = 59 ends at y 86, and the arc at the same x starts at y 84, as
        // in space_fighter.
        PlaneRenderMath.addSplineWithRadii(viper, 1, 59, 62, 86,
                PlaneRenderMath.asFloats(2.6f, 3.6f, 3.8f),
                PlaneRenderMath.asFloats(4f, 5f, 5f));
        PlaneRenderMath.addArc(viper, 59, 84, 94, 3.8f, 3.5f);
        PlaneRenderMath.addSplineWithRadii(viper, 0, 50, 2, 90,
                PlaneRenderMath.asFloats(0.4f, 3, 5, 7, 8.5f, 9.5f, 10f, 10f, 9.5f),
                PlaneRenderMath.asFloats(1f, 3, 5, 7, 8f, 9f, 9f, 9f, 9f));
        PlaneRenderMath.addArc(viper, 50, 86, 96, 4.5f, 6.5f);
        PlaneRenderMath.addEllipse(viper, 4, 50, 32, 3.5f, 8, 3, 8.2f);
        PlaneRenderMath.addPolyline(viper, 2, 50,2,56,2,56,18,50,18);
        // The polyline ends at the wing vertex (88, 80). The shield at (88, 83) sits between that
        // vertex and (88, 86).
        PlaneRenderMath.addPolyline(viper, 2, 70,68,88,80,88,83,70,72);
        PlaneRenderMath.addHighlights(viper,
                50,46, 58,46,   50,62, 58,62,   64,58, 64,82);
        PlaneRenderMath.addShield(viper, COLOR_ORANGE, 88, 83, 0.9f, 4f);

        PlaneRenderMath.registerDesign(out, "viper", viper);

        // ── cross_wing ───────────────────────────────────────────────────────
        DesignBuilder crossWing = new DesignBuilder(
                -1841430, -4603960, -2072518, -12894394, -13681841, -34224);

        // cross_wing stacks two tapered wings. Each is followed by a withHeight spline placed near
        // its tip: x 91.5 for the tip at 92, and x 94 for the tip at 94 to 95, with heights 2.5
        // and 7.5.
        PlaneRenderMath.addTaperedWing(crossWing, 0, 2f, 1.5f,
                54,66, 92,70, 92,75, 54,77);
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSpline(crossWing, 3, 91.5f, 46, 74,
                        PlaneRenderMath.asFloats(0.7f, 0.9f, 1, 1)), 2.5f);
        PlaneRenderMath.addTaperedWing(crossWing, 0, 7f, 1.5f,
                54,60, 94,56, 95,62, 54,70);
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSpline(crossWing, 3, 94, 36, 62,
                        PlaneRenderMath.asFloats(0.7f, 0.9f, 1, 1)), 7.5f);
        PlaneRenderMath.addSplineWithRadii(crossWing, 1, 57.5f, 58, 92,
                PlaneRenderMath.asFloats(3f, 3.5f, 3.5f, 3.5f),
                PlaneRenderMath.asFloats(7f, 8f, 8f, 8f));
        PlaneRenderMath.addArc(crossWing, 57.5f, 88, 95, 3.2f, 6f);
        // The centre spline has eight values over y 2 to 92. withExponent adjusts it with 3.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSpline(crossWing, 0, 50, 2, 92,
                        PlaneRenderMath.asFloats(0.4f, 2.5f, 3.5f, 4.5f, 5.5f, 6.5f, 7f, 7f)), 3f);
        PlaneRenderMath.addEllipse(crossWing, 4, 50, 48, 3.4f, 6, 3, 6.5f);
        // The polyline's corners (76,57.5) and (86,57) sit inside the upper wing, which runs from
        // (54,60) out to (94,56).
        PlaneRenderMath.addPolyline(crossWing, 2, 76,57.5f, 86,57,86,65,76,66.5f);
        PlaneRenderMath.addPolyline(crossWing, 2, 50,10,52.5f,10,52.5f,30,50,30);
        PlaneRenderMath.addHighlights(crossWing,
                50,36, 56,36, 64,60, 64,72);

        PlaneRenderMath.registerDesign(out, "cross_wing", crossWing);

        // ── twin_hull ────────────────────────────────────────────────────────
        DesignBuilder twin = new DesignBuilder(
                -7364429, -9798512, -12590904, -13880516, -8392480, -12525313);

        PlaneRenderMath.addOutline(twin, 1, 3, 2.5f, 2,
                50,30, 66,30, 66,60, 50,64);
        // The side hull spline at x = 68 runs the full length, y 4 to 94. The arc after it starts
        // at y 90 on the same x.
        PlaneRenderMath.addSplineWithRadii(twin, 0, 68, 4, 94,
                PlaneRenderMath.asFloats(0.5f, 3f, 5f, 6f, 6.5f, 6.5f, 6.2f, 6f),
                PlaneRenderMath.asFloats(1f, 4f, 6f, 7.5f, 8f, 8f, 7.5f, 7f));
        PlaneRenderMath.addArc(twin, 68, 90, 98, 4.6f, 5f);
        // The centre spline covers only y 20 to 64, so the twin side hull extends well beyond it
        // at both ends.
        PlaneRenderMath.addSplineWithRadii(twin, 0, 50, 20, 64,
                PlaneRenderMath.asFloats(0.5f, 4, 5, 5, 4),
                PlaneRenderMath.asFloats(1f, 6, 7, 7, 6));
        PlaneRenderMath.addEllipse(twin, 4, 50, 33, 3, 6, 2.5f, 6.4f);
        // The polyline spans x 67 to 69, straddling the side hull's x of 68 from y 10 to 86.
        PlaneRenderMath.addPolyline(twin, 2, 67,10,69,10,69,86,67,86);
        PlaneRenderMath.addHighlights(twin,
                62,30, 74,30,   62,50, 74,50,   62,70, 74,70);
        // Two identical shields at (74, 40) and (74, 60) are spaced 20 units apart beside the side
        // hull.
        PlaneRenderMath.addShield(twin, 2, 74, 40, 0.9f, 6f);
        PlaneRenderMath.addShield(twin, 2, 74, 60, 0.9f, 6f);

        PlaneRenderMath.registerDesign(out, "twin_hull", twin);

        // ── manta ────────────────────────────────────────────────────────────
        DesignBuilder manta = new DesignBuilder(
                -13730426, -14458774, -8388632, -14797767, -6621185, -10685697);

        // The eight-point outline sweeps out to (97, 64) and notches back in at (78, 64).
        // withFalloff adjusts it with 0.7.
        PlaneRenderMath.withFalloff(
                PlaneRenderMath.addOutline(manta, 0, 0, 5, 8,
                        50,18, 70,30, 90,48, 97,64, 92,70, 78,64, 64,76, 50,72),
                0.7f);
        PlaneRenderMath.addSplineWithRadii(manta, 0, 50, 10, 80,
                PlaneRenderMath.asFloats(0.5f, 6f, 9f, 10f, 9f, 7f, 4f),
                PlaneRenderMath.asFloats(1f, 6f, 9f, 9.5f, 8f, 6f, 4f));
        // A small spline at x = 57 covers only y 4 to 22, forward of the body spline, which starts
        // at y 10.
        PlaneRenderMath.addSplineWithRadii(manta, 1, 57, 4, 22,
                PlaneRenderMath.asFloats(1f, 2.5f, 2.5f, 1.5f),
                PlaneRenderMath.asFloats(3f, 4f, 4f, 3f));
        PlaneRenderMath.addEllipse(manta, 4, 50, 24, 4, 6, 2.5f, 8.4f);
        PlaneRenderMath.addArc(manta, 56, 70, 79, 3f, 3f);
        PlaneRenderMath.addHighlights(manta,
                50,40, 64,40,   64,40, 90,56,   50,56, 60,56);
        // Three shields step outward near the outline points (70,30), (90,48) and (97,64). Their
        // last argument shrinks from 3 to 2.5 to 1.5 as they move out.
        PlaneRenderMath.addShield(manta, 2, 72, 32, 1.1f, 3f);
        PlaneRenderMath.addShield(manta, 2, 84, 42, 1.1f, 2.5f);
        PlaneRenderMath.addShield(manta, 2, 93, 56, 1.1f, 1.5f);

        PlaneRenderMath.registerDesign(out, "manta", manta);

        // ── phoenix ──────────────────────────────────────────────────────────
        DesignBuilder phoenix = new DesignBuilder(
                -1531078, -2531028, -8054, -10867170, -38342, -38368);

        // The six-point wing reaches (97, 38) and is followed by three polygons that alternate the
        // small index 1, 1, 0.
        PlaneRenderMath.addTaperedWing(phoenix, 0, 2f, 2f,
                54,34, 80,28, 97,38, 90,46, 70,52, 56,56);
        PlaneRenderMath.addPolygon(phoenix, 1, 3, 0.9f, 0.8f, 60,46, 96,44, 92,50, 62,54);
        PlaneRenderMath.addPolygon(phoenix, 1, 3.5f, 0.9f, 0.8f, 60,52, 92,55, 86,61, 60,60);
        PlaneRenderMath.addPolygon(phoenix, 0, 4,0.9f,0.8f, 58,58, 84,65, 78,69, 58,66);
        // Two overlapping tail polygons come next, one with index 1 reaching (62, 96) and one with
        // index 0 reaching (56, 96).
        PlaneRenderMath.addPolygon(phoenix, 1, 2,1.4f,1, 50,78, 62,96, 58,99, 50,92);
        PlaneRenderMath.addPolygon(phoenix, 0, 2.5f,1.4f,1, 50,76, 56,96, 53,98, 50,90);
        PlaneRenderMath.addSpline(phoenix, 0, 50, 2, 88,
                PlaneRenderMath.asFloats(0.4f, 3f, 5f, 6f, 6f, 5.5f, 5f, 4f));
        PlaneRenderMath.addEllipse(phoenix, 4, 50, 24, 3, 6, 2.5f, 6f);
        PlaneRenderMath.addArc(phoenix, 50, 84, 92, 4, 4.5f);
        // The polyline reuses the wing vertices (80, 28) and (97, 38).
        PlaneRenderMath.addPolyline(phoenix, 2, 80,28,97,38,94,41,78,32);
        PlaneRenderMath.addHighlights(phoenix,
                56,40, 80,34,   56,48, 88,42);
        // The amber shield at (54, 12) sits near the centre spline's front; the spline starts at y
        // 2.
        PlaneRenderMath.addShield(phoenix, COLOR_AMBER, 54, 12, 0.9f, 4.5f);

        PlaneRenderMath.registerDesign(out, "phoenix", phoenix);

        // ── hammerhead ───────────────────────────────────────────────────────
        DesignBuilder hammerhead = new DesignBuilder(
                -9471398, -11182017, -26066, -13947098, -15253, -20416);

        // The head polygon is wide and shallow, x 50 to 94 across y 6 to 26. The shield at (93,
        // 17) lies on its right edge, between y 12 and 22.
        PlaneRenderMath.addPolygon(hammerhead, 0, 0,7,3, 50,6, 90,8, 94,12, 94,22, 88,26, 50,26);
        // withHeight takes the int 3 here where other calls pass a float literal. The small spline
        // at x = 86 covers y 0 to 12 inside the head.
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSpline(hammerhead, 3, 86, 0, 12,
                        PlaneRenderMath.asFloats(1.2f, 1.3f, 1.3f)), 3);
        // The neck spline runs from y 20 to 60, overlapping both the head's bottom at y 26 and the
        // rear body, which starts at y 52.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(hammerhead, 1, 50, 20, 60,
                        PlaneRenderMath.asFloats(6f, 5f, 5f, 6f),
                        PlaneRenderMath.asFloats(7f, 6.5f, 6.5f, 7f)), 3);
        PlaneRenderMath.addTaperedWing(hammerhead, 0, 2f, 2f,
                60,64, 80,76, 80,84, 60,86);
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(hammerhead, 0, 50, 52, 94,
                        PlaneRenderMath.asFloats(8f, 11f, 12f, 12f, 11.5f, 11f),
                        PlaneRenderMath.asFloats(8f, 9f, 9f, 8.5f, 8f, 7.5f)), 3f);
        // Two arcs, at x = 55 and x = 64, share their y ranges of about 88 to 98, with the x = 64
        // one set two units higher.
        PlaneRenderMath.addArc(hammerhead, 55, 90, 98, 3.8f, 5f);
        PlaneRenderMath.addArc(hammerhead, 64, 88, 96, 3f, 4f);
        PlaneRenderMath.addPolygon(hammerhead, 4, 7, 0.6f, 0.4f, 50,10, 60,10, 60,13, 50,13);
        // Both polylines slant across the head from top (y 8) to bottom (y 26), shifting left by
        // four units on the way down.
        PlaneRenderMath.addPolyline(hammerhead, 2, 80,8, 84,8,80,26,76,26);
        PlaneRenderMath.addPolyline(hammerhead, 2, 88,8, 92,9,88,26,84,26);
        PlaneRenderMath.addHighlights(hammerhead,
                50,18, 94,18,   50,66, 60,66,   50,80, 60,80);
        PlaneRenderMath.addShield(hammerhead, COLOR_AMBER, 93, 17, 1f, 6f);

        PlaneRenderMath.registerDesign(out, "hammerhead", hammerhead);

        // ── needle ───────────────────────────────────────────────────────────
        DesignBuilder needle = new DesignBuilder(
                -854536, -3813158, -15153432, -13354432, -14799292, -12527361);

        PlaneRenderMath.addTaperedWing(needle, 0, 2f, 1.6f,
                56,58, 78,76, 78,80, 56,78);
        // The nine values rise almost linearly, 0.3 then 1 through 8, along y 0 to 86.
        PlaneRenderMath.addSpline(needle, 0, 50, 0, 86,
                PlaneRenderMath.asFloats(0.3f, 1, 2, 3, 4, 5, 6, 7, 8f));
        PlaneRenderMath.addArc(needle, 50, 82, 96, 6.2f, 6f);
        PlaneRenderMath.addEllipse(needle, 4, 50, 44, 2.6f, 6, 2, 4.5f);
        // The polyline is a thin sliver, about 1.5 units wide, from y 10 to 80 just right of
        // centre.
        PlaneRenderMath.addPolyline(needle, 2, 52,10,53.5f,10,54.5f,80,53,80);
        PlaneRenderMath.addPolyline(needle, 2, 70,70,78,76,78,78,70,72.5f);
        PlaneRenderMath.addHighlights(needle,
                50,30, 54,30,   50,60, 57,60);
        // The shield at (78, 78) is the midpoint of the wing-tip edge from (78,76) to (78,80).
        PlaneRenderMath.addShield(needle, COLOR_CRIMSON, 78, 78, 0.8f, 3.4f);

        PlaneRenderMath.registerDesign(out, "needle", needle);

        // ── trident ──────────────────────────────────────────────────────────
        DesignBuilder trident = new DesignBuilder(
                -13348742, -14337702, -9448449, -14932684, -7346433, -11556609);

        // The side prong spline at x = 70 runs from y 8 to 56. The shield at (70, 10) sits just
        // inside its start.
        PlaneRenderMath.addSplineWithRadii(trident, 1, 70,8, 56,
                PlaneRenderMath.asFloats(0.4f, 1.5f, 2.5f, 3, 3.5f),
                PlaneRenderMath.asFloats(1f, 2, 3.5f, 4, 4.5f));
        PlaneRenderMath.addPolygon(trident, 0, 2, 4, 2,
                50,44, 74,42, 78,50, 74,60, 50,62);
        // The centre prong spline starts at y 0. The second small shield, at (50, 2.5), sits just
        // inside that start.
        PlaneRenderMath.addSpline(trident, 0, 50, 0, 70,
                PlaneRenderMath.asFloats(0.3f, 1.5f, 3, 4, 5, 6, 7));
        // The rear body spline, y 58 to 94, overlaps the centre prong, which ends at y 70.
        // withExponent adjusts it with 4.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(trident, 0, 50, 58, 94,
                        PlaneRenderMath.asFloats(10f, 13f, 14f, 14f, 13f),
                        PlaneRenderMath.asFloats(8f, 9f, 9f, 8.5f, 8f)), 4f);
        PlaneRenderMath.addArc(trident, 54, 90, 98, 3.6f, 5f);
        PlaneRenderMath.addArc(trident, 63, 88, 96, 3.6f, 4.5f);
        PlaneRenderMath.addEllipse(trident, 4, 50, 50, 3, 5, 2.2f, 6.6f);
        PlaneRenderMath.addPolyline(trident, 2, 50,66,64,66,64,68,50,68);
        PlaneRenderMath.addHighlights(trident,
                56,60, 56,90,   50,80, 64,80);
        PlaneRenderMath.addShield(trident, 2, 70, 10, 1.2f, 1f);
        PlaneRenderMath.addShield(trident, 2, 50, 2.5f, 1.2f, 1f);

        PlaneRenderMath.registerDesign(out, "trident", trident);

        // ── dreadnought ──────────────────────────────────────────────────────
        DesignBuilder dread = new DesignBuilder(
                -9736072, -11709863, -34258, -14013135, -20384, -30160);

        // dreadnought's side block polygon spans x 64 to 86, and its shields at (84,44) and
        // (85,60) fall inside it.
        PlaneRenderMath.addPolygon(dread, 1, 3, 4, 2, 64,34, 84,40, 86,70, 66,76);
        // Nine values per array cover y 6 to 94, peaking at 15 in the first array. withExponent
        // adjusts the spline with 4.
        PlaneRenderMath.withExponent(
                PlaneRenderMath.addSplineWithRadii(dread, 0, 50, 6, 94,
                        PlaneRenderMath.asFloats(4f, 9f, 12f, 14f, 15f, 15f, 15f, 14.5f, 14f),
                        PlaneRenderMath.asFloats(5f, 8f, 9.5f, 10f, 10f, 10f, 10f, 9.5f, 9f)), 4f);
        // The two centre polygons share the small index 1 and the same three floats. They tile y
        // 16 to 44 and y 46 to 74, leaving a two-unit gap between them.
        PlaneRenderMath.addPolygon(dread, 1, 9.5f,2,1.5f, 50,16, 62,20, 64,40, 50,44);
        PlaneRenderMath.addPolygon(dread, 1, 9.5f,2,1.5f, 50,46, 64,46, 66,72, 50,74);
        // Two ellipses and one spline all sit on x = 76: the ellipses at y 52 and 66, the spline
        // from y 34 to 50. The spline's withHeight of 8 is the largest in this class.
        PlaneRenderMath.addEllipse(dread, 3, 76, 52, 4, 4, 2.5f, 7f);
        PlaneRenderMath.withHeight(
                PlaneRenderMath.addSpline(dread, 3, 76, 34, 50,
                        PlaneRenderMath.asFloats(0.7f, 0.7f, 0.7f)), 8f);
        PlaneRenderMath.addEllipse(dread, 3, 76, 66, 3.4f, 3.4f, 2f, 7f);
        PlaneRenderMath.addEllipse(dread, 4, 50, 28, 2.5f, 3.5f, 1.5f, 11.5f);
        PlaneRenderMath.addArc(dread, 55, 90, 98, 3.6f, 5.5f);
        PlaneRenderMath.addArc(dread, 64, 88, 96, 3.6f, 5f);
        PlaneRenderMath.addHighlights(dread,
                50,30, 62,30,     50,58, 64,58,     50,82, 64,82,
                70,40, 70,74);
        PlaneRenderMath.addShield(dread, 2, 84, 44, 0.9f, 7f);
        PlaneRenderMath.addShield(dread, 2, 85, 60, 0.9f, 7f);
        PlaneRenderMath.addShield(dread, 2, 60, 86, 0.8f, 9.5f);

        PlaneRenderMath.registerDesign(out, "dreadnought", dread);

        // ── scarab ───────────────────────────────────────────────────────────
        DesignBuilder scarab = new DesignBuilder(
                -12677558, -13866185, -3735718, -14798046, -4653206, -6488246);

        // Two small polygons with index 3 reach out from x 66 to about 82, one above and one below
        // the body's middle.
        PlaneRenderMath.addPolygon(scarab, 3, 1,1,0.6f, 66,40, 80,34, 82,37, 68,44);
        PlaneRenderMath.addPolygon(scarab, 3, 1,1,0.6f, 66,60, 82,62, 81,65, 66,64);
        PlaneRenderMath.addPolygon(scarab, 1, 2,2.5f,1.5f, 52,6, 60,2, 64,8, 60,22, 54,22);
        PlaneRenderMath.addSplineWithRadii(scarab, 1, 50, 6, 26,
                PlaneRenderMath.asFloats(2f, 6f, 7f, 6f),
                PlaneRenderMath.asFloats(4f, 6f, 7f, 6f));
        // The body spline's single array peaks at 17 over y 18 to 88, the widest addSpline values
        // in this class.
        PlaneRenderMath.addSpline(scarab, 0, 50, 18, 88,
                PlaneRenderMath.asFloats(6f, 13f, 16f, 17f, 17f, 16f, 13f, 8f));
        PlaneRenderMath.addArc(scarab, 56, 84, 92, 3.4f, 4f);
        // These highlights use x = 50.3 rather than 50, setting the centre stroke just right of
        // the centre line.
        PlaneRenderMath.addHighlights(scarab,
                50.3f,22, 50.3f,86,   58,30, 66,70);
        PlaneRenderMath.addShield(scarab, 2, 55, 11, 1.3f, 4.5f);

        PlaneRenderMath.registerDesign(out, "scarab", scarab);

        // ── halo ─────────────────────────────────────────────────────────────
        DesignBuilder halo = new DesignBuilder(
                -986378, -3551272, -1591222, -12959928, -9451265, -6299393);

        // The ring is centred on (50, 56). Unlike ufo's first ring, both of its last two arguments
        // are non-zero, 4 and 2.
        PlaneRenderMath.addRing(halo, 0, 50, 56, 40, 32, 4, 2);
        PlaneRenderMath.addPolygon(halo, 1, 2f,2,1.2f, 54,52, 84,44, 86,48, 54,60);
        PlaneRenderMath.addSpline(halo, 0, 50, 8, 92,
                PlaneRenderMath.asFloats(0.5f, 4f, 7f, 8f, 8f, 7.5f, 7f, 6.5f));
        PlaneRenderMath.addEllipse(halo, 4, 50, 26, 3.5f, 7, 3, 7f);
        PlaneRenderMath.addArc(halo, 50, 86, 96, 5, 5f);
        // The two polylines form small four-point panels near x 78 to 92, one around y 34 to 44
        // and one around y 64 to 74.
        PlaneRenderMath.addPolyline(halo, 2, 82,34, 88,40, 84,44, 78,38);
        PlaneRenderMath.addPolyline(halo, 2, 84,70, 88,64, 92,68, 88,74);
        PlaneRenderMath.addHighlights(halo,
                50,40, 57,40,     50,70, 57,70);
        // One shield passes the small value 2 at (50, 17) and the other COLOR_CRIMSON at (89, 56),
        // so a single design mixes both kinds of colour argument.
        PlaneRenderMath.addShield(halo, 2, 50, 17, 0.9f, 6.5f);
        PlaneRenderMath.addShield(halo, COLOR_CRIMSON, 89, 56, 1f, 4.6f);

        PlaneRenderMath.registerDesign(out, "halo", halo);
    }
}
