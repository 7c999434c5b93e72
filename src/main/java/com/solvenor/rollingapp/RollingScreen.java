/*
 * Shows icons as Box2D bodies spread across side-by-side pages, with the camera scrolling
 * horizontally between pages. create builds the cameras, textures, world, per-page walls and
 * explosion effect; render then steps physics, advances any scroll, and draws the background,
 * icons, effects, labels, borders and page dots before re-reading gravity. Input runs in order: d
 * records the press point, attaches a mouse joint and finds the touched icon; x moves that joint
 * while dragging; V releases it and classifies the gesture as a tap (select, explode or remove) or
 * a horizontal swipe (scroll one page). icons and iconBodies are parallel lists, so every add or
 * remove must keep their indices aligned.
 */
package com.solvenor.rollingapp;

import com.badlogic.gdx.d_2;
import com.badlogic.gdx.j_2;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.v_2;
import com.badlogic.gdx.graphics.g2d.w_2;
import com.badlogic.gdx.graphics.glutils.c0_2;
import com.badlogic.gdx.graphics.n_2;
import com.badlogic.gdx.graphics.r_2;
import com.badlogic.gdx.math.e0_2;
import com.badlogic.gdx.math.f0_2;
import com.badlogic.gdx.p_2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2;
import com.badlogic.gdx.physics.box2d.h_2;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.e_2;
import com.badlogic.gdx.utils.i2_2;
import com.solvenor.rollingapp.helper.IconStore;
import com.solvenor.rollingapp.model.Icon;

import callback.GameListener;
import config.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RollingScreen extends d_2 implements p_2 {
    private static final String className = "com.solvenor.rollingapp.q0";

    /**
     * stepPhysics advances the world only in these fixed steps. For example, a 0.04 s frame runs
     * two steps (0.0333 s) and carries 0.0067 s to the next frame.
     */
    private static final float TIME_STEP = 1.0f/60.0f;
    private static final int VELOCITY_ITERATIONS = 6;
    private static final int POSITION_ITERATIONS = 2;

    /**
     * When false, the three input handlers return true at once and change nothing.
     */
    private boolean active;
    /**
     * Besides gating input like active, render draws only the background while this is false, and
     * gravity is not updated.
     */
    private boolean touchEnabled;

    private k_2 explosionEffect;
    /**
     * True from the tap that starts the explosion until drawEffects sees the effect finish; while
     * set, further taps on icons are ignored.
     */
    private boolean exploding;
    private c_2 font;
    private boolean scrolling;
    private float scrollStartX;
    private float scrollElapsed;
    /**
     * Page direction of the running scroll: +1 moves the camera 50 units right, -1 moves it 50
     * left.
     */
    private int scrollStep;

    /**
     * Wall-clock milliseconds at the tap, used by drawEffects to fade the exploding icon's sprite.
     */
    private long explosionStartTime;
    /**
     * Index into icons of the icon whose sprite fades during the explosion; it is range-checked
     * before use because the list can shrink meanwhile.
     */
    private int explosionIndex;

    private v_2 backgroundSprite;


    //  ─── Layout Margins ───────────────────────────────────────────────────
    private float topMargin;
    /**
     * Margins are world units, derived from the percent settings. topMargin is measured up from y
     * = 0 and bottomMargin down from camera.k, which is the convention createWalls, drawBorders
     * and drawLabels share.
     */
    private float bottomMargin;
    private float leftMargin;
    private float rightMargin;

    // ── Touch / scroll ────────────────────────────────────────────────────
    private int touchedIconIndex;       // which icon the finger landed on
    /**
     * Set on each press and compared on release, both for the 2-unit tap test and the 10-unit
     * swipe test.
     */
    private f0_2 touchDownPoint;         // world position where finger pressed down


    // ── Rendering ─────────────────────────────────────────────────────────
    private n_2 camera;
    private n_2 screenCamera;
    private r_2 circleTexture;
    private r_2 circleInsideTexture;
    /**
     * indicatorCamera is set up like camera but is never moved afterwards, so page dots drawn with
     * it stay in place while camera scrolls.
     */
    private n_2 auxCamera;
    private n_2 indicatorCamera;
    private w_2 batch;

    private c0_2 shapeRenderer;
    private b_2 lineColor;
    private int lineWidth;


    // ── Physics ───────────────────────────────────────────────────────────
    private World world;
    private List<Icon> icons;
    /**
     * Index i here must be the body of icons.get(i); drawIcons, removeIconAt and the name-based
     * removers all rely on that pairing.
     */
    private List<Body> iconBodies;      // parallel list tracking each icon's body
    /**
     * createWalls fills this list with the walls at y near 0, and its first element also serves as
     * the mouse joint's other body.
     */
    private List<Body> bottomWallBodies = new ArrayList<>();  // one per tile
    private List<Body> leftWallBodies = new ArrayList<>();
    private List<Body> rightWallBodies = new ArrayList<>();
    private List<Body> topWallBodies = new ArrayList<>();

    private MouseJoint mouseJoint;
    private e_2 mouseJointDef;
    private f0_2 dragPoint = new f0_2();
    private e0_2 dragTarget = new e0_2();
    private f0_2 worldTouch = new f0_2(); // temp vector for world coordinate conversion
    /**
     * Sum of capped frame times not yet consumed by fixed physics steps.
     */
    private f0_2 scratchVector = new f0_2();
    private float accumulator = 0f;

    // ── Callbacks & settings ──────────────────────────────────────────────
    private GameListener listener;

    private boolean selectEnabled;
    private boolean dragEnabled;
    /**
     * True when the press landed on an icon's sprite; a swipe that starts on an icon does not
     * scroll.
     */
    private boolean iconTouched;
    private float bottomPercent;
    private float leftPercent;
    private float rightPercent;
    private float topPercent;
    private boolean showBorders;
    private String colorHex;
    private float density;
    private boolean soundEnabled;
    private boolean animateOnTap;

    /**
     * Number of pages; walls, borders, page dots and the scroll bounds are all built from it.
     */
    private int tileCount;
    private r2.d_2 fireSound;

    private List<String> labels;

    // attaches a mouse joint to the first fixture containing the touch point
    private com.badlogic.gdx.physics.box2d.l_2 mouseQueryCallback = new com.badlogic.gdx.physics.box2d.l_2() {
        @Override
        public boolean a(Fixture fixture) {
            // The query area is a single point, so the exact point test filters out fixtures whose
            // box merely touches it. Returning false stops the query at the first hit, and true
            // keeps searching.
            if (fixture.r(worldTouch.a, worldTouch.b)) {
                mouseJointDef.c = fixture.a();
                mouseJointDef.e.T0(worldTouch.a, worldTouch.b);
                if (mouseJoint != null) {
                    // Any previous joint is destroyed first, so at most one joint drags a body at
                    // a time.
                    world.n0(mouseJoint);
                }
                mouseJoint = (MouseJoint) world.u(mouseJointDef);
                return false;
            } else {
                return true;
            }
        }
    };

    public RollingScreen(GameListener listener, boolean selectEnabled, boolean dragEnabled,
                         float bottomPercent, float leftPercent, float rightPercent, float topPercent,
                         boolean showBorders, String colorHex, float density, boolean soundEnabled,
                         boolean animateOnTap, int tileCount, List<String> labels, int lineWidth) {
        // Only stores settings; cameras, world and assets are created later in initialize, called
        // from create.
        super();

        this.listener = listener;
        this.selectEnabled = selectEnabled;
        this.dragEnabled = dragEnabled;
        this.iconTouched = false;

        this.bottomPercent = bottomPercent;
        this.leftPercent = leftPercent;
        this.rightPercent = rightPercent;
        this.topPercent = topPercent;

        this.showBorders = showBorders;
        this.colorHex = colorHex;
        this.density = density;

        this.soundEnabled = soundEnabled;
        this.animateOnTap = animateOnTap;

        this.tileCount = tileCount;
        this.lineWidth = lineWidth;
        this.labels = labels;
    }

    private int currentPageIndex() {
        return Math.round((camera.a.a + 25f) / 50f) - 1;
    }

    /**
     * Scales each accelerometer axis so that 1 g becomes 100, the same magnitude as the default
     * gravity of -100. For example, a reading of 4.905 gives 50. It returns null when no
     * accelerometer is reported.
     */
    private e0_2 readGravity() {
        if (j_2.d.S(com.badlogic.gdx.l_2.g_2.Accelerometer)) {
            float g = 9.81f;
            float ipm = 100f;

            return new e0_2(
                    (j_2.d.x() / g) * ipm, j_2.d.Z() / g * ipm);
        } else {
            return null;
        }
    }

    /**
     * Must run before anything that uses the world, cameras or margins; create calls it first.
     */
    private void initialize() {
        com.badlogic.gdx.physics.box2d.b_2.a();

        float width = j_2.b.getWidth();
        float height = j_2.b.getHeight();

        batch = new w_2();
        screenCamera = new n_2(width, height);

        // The camera spans 50 units in x and keeps the screen's aspect ratio in y. A 1080×2340
        // screen, for example, gives 50 by about 108.3, and the camera is centred at half of each.
        camera = new n_2(50, height / width * 50);
        camera.a.H(new f0_2(camera.j / 2, camera.k / 2, 0));
        camera.r();

        indicatorCamera = new n_2(50, height / width * 50);
        indicatorCamera.a.H(new f0_2(camera.j / 2, camera.k / 2, 0));
        indicatorCamera.r();

        batch.i1(camera.f);

        shapeRenderer = new c0_2();
        shapeRenderer.F1(true);
        shapeRenderer.i1(camera.f);

        font = new c_2(j_2.e.a("fonts/font.fnt"));
        font.n0().p(0.05f);
        font.s1(false);
        font.J0().f().c1(r_2.b_2.Linear, r_2.b_2.Linear);

        circleTexture = new r_2(j_2.e.a("image/circle.png"));
        circleTexture.c1(r_2.b_2.Linear, r_2.b_2.Linear);

        circleInsideTexture = new r_2(j_2.e.a("image/circle_inside.png"));
        circleInsideTexture.c1(r_2.b_2.Linear, r_2.b_2.Linear);

        // This starting gravity lasts only until render's first call to applyGravity while touch
        // is enabled, which sets the world gravity again from fresh readings.
        e0_2 gravity = readGravity();
        if (gravity != null) {
            world = new World(gravity, false);
        } else {
            world = new World(new e0_2(0, -100f), false); //set gravity, don't sleep
        }

        // Percent settings become world units of the camera size; for example, topPercent 10 with
        // camera.k 108.3 gives a margin of about 10.8.
        topMargin = topPercent * camera.k / 100f;
        bottomMargin = bottomPercent * camera.k / 100f;
        leftMargin = leftPercent * camera.j / 100f;
        rightMargin = rightPercent * camera.j / 100f;

        // Walls must exist before mouseJointDef reads bottomWallBodies.get(0) below, and tileCount
        // must be at least 1 or that get throws.
        this.createWalls(this.bottomMargin, this.leftMargin, this.rightMargin, this.topMargin);
        // loadIcons also loads the background sprite, which render's first drawBackground needs.
        this.loadIcons();

        this.mouseJointDef = new e_2();
        this.mouseJointDef.b = this.bottomWallBodies.get(0);
        this.mouseJointDef.d = true;
        this.mouseJointDef.f = 50000f;

        com.badlogic.gdx.files.a_2 handle = j_2.e.a("");

        explosionEffect = new k_2();
        explosionEffect.n0(j_2.e.a("explosion_fire.p"), handle);
        explosionEffect.q1(0.1f);
        // The effect length is EXPLOSION_DURATION times 1000. V uses the unscaled constant as the
        // delay before notifying selection.
        explosionEffect.t1((int)(AppConstants.EXPLOSION_DURATION * 1000));
        fireSound = j_2.c.d(j_2.e.a("sound_fire.wav"));

        this.touchedIconIndex = -1;

        this.exploding = false;
        this.scrolling = false;

        this.active = true;
        this.touchEnabled = true;

        this.touchDownPoint = new f0_2();
        this.worldTouch = new f0_2();

        this.lineColor = new b_2(1f, 1f, 1f, 1f);
    }

    /**
     * Moves the camera from scrollStartX toward scrollStartX + scrollStep*50 over 0.7 s of
     * accumulated frame time. For example, at 0.35 s t is 0.5, and the blend is passed that value.
     * Math.min caps t at exactly 1f, so the equality test reliably ends the scroll.
     */
    private void animateScroll() {
        scrollElapsed += j_2.b.M();

        float duration = 0.7f;
        float t = Math.min(1f, scrollElapsed / duration);

        camera.a.a = com.badlogic.gdx.math.r_2.G.b(scrollStartX, scrollStartX + scrollStep * 50f, t);

        camera.r();

        if (t == 1f) {
            scrolling = false;
        }

        camera.r();

    }
    private void stepPhysics() {
        try {
            float delta = j_2.b.M();

            // Each frame adds at most 0.25 s, so a long stall runs at most 15 fixed steps instead
            // of a long burst.
            accumulator += Math.min(delta, 0.25f);

            // Fixed 1/60 s steps run until the accumulated time is used up; any remainder stays
            // in the accumulator for later frames.
            while (accumulator >= TIME_STEP) {
                accumulator -= TIME_STEP;
                world.y1(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void drawBackground() {
        // The background uses the pixel-sized screen camera, so it does not move when the
        // scrolling camera changes pages.
        batch.i1(screenCamera.f);
        batch.c();
        backgroundSprite.D(batch);
        batch.b();
    }


    /**
     * Sprite position and rotation are set here from the bodies, so d's sprite-bounds hit test
     * sees the positions drawn in the last rendered frame.
     */
    private void drawIcons() {
        batch.p0().V(camera.f);
        batch.i1(camera.f);
        batch.c();

        e0_2 pos;
        float angle;

        try {
            for (int i = 0; i < icons.size(); i++) {
                Body body = iconBodies.get(i);

                pos = body.B();
                // Box2D angles are radians while the sprite is given degrees, so the value is
                // converted.
                angle = (float) Math.toDegrees(body.l());

                // The body position is treated as the sprite centre, offset by half the sprite
                // width on both axes, so icons are assumed square here.
                float halfW = icons.get(i).getSprite().P() / 2;
                drawSprite(icons.get(i).getSprite(), pos.a - halfW, pos.b - halfW, angle);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        batch.b();
    }

    // positions, rotates and draws the sprite
    private void drawSprite(v_2 sprite, float x, float y, float angle) {
        sprite.i0(x, y);
        sprite.j0(angle);
        sprite.D(batch);
    }

    /**
     * Draws the running explosion and fades the tapped icon's sprite linearly to transparent over
     * 300 ms. For example, at 150 ms alpha is 0.5, and past 300 ms it is clamped to 0.
     */
    private void drawEffects() {
        batch.c();
        if (exploding) {
            explosionEffect.s(batch, j_2.a.A().M());
            float elapsed = System.currentTimeMillis() - explosionStartTime;
            float alpha = 1.0f - (elapsed * 1.0f / 300f);

            if (alpha > 1) alpha = 1;
            if (alpha < 0) alpha = 0;

            if (explosionIndex < icons.size()) {
                icons.get(explosionIndex).getSprite().W(alpha);
            }
        }
        // Once the effect reports completion, exploding clears, so taps work again, and the
        // sprite's opacity is restored only after ICON_RESTORE_DELAY.
        if (exploding && explosionEffect.d0()) {
            exploding = false;
            // Restore the icon's opacity after a delay
            i2_2.h(new i2_2.a_2() {
                // The sprite is captured now, because a later tap or list change can move icons
                // before the delayed task runs.
                private final v_2 sprite = explosionIndex < icons.size() ? icons.get(explosionIndex).getSprite() : null;
                @Override public void run() {
                    if (sprite != null) sprite.W(1.0f);
                }
            }, AppConstants.ICON_RESTORE_DELAY);
        }

        batch.b();
    }

    private void drawBorders() {
        if (showBorders) {
            shapeRenderer.i1(camera.f);
            shapeRenderer.s(c0_2.a_2.Filled);
            shapeRenderer.f(b_2.R(colorHex));

            for (int i = 0; i < tileCount; i++) {
                float xOffset = i;
                e0_2 leftBottom = new e0_2(leftMargin + camera.j * xOffset, camera.k - bottomMargin);
                e0_2 rightBottom = new e0_2(camera.j - rightMargin + camera.j * xOffset, camera.k - bottomMargin);
                e0_2 leftTop = new e0_2(leftMargin + camera.j * xOffset, topMargin);
                e0_2 rightTop = new e0_2(camera.j - rightMargin + i * camera.j, topMargin);

                if (bottomMargin != 0) shapeRenderer.B1(leftBottom, rightBottom, lineWidth * 0.2f);
                if (leftMargin != 0)   shapeRenderer.B1(leftBottom, leftTop, lineWidth * 0.2f);
                if (rightMargin != 0)  shapeRenderer.B1(rightBottom, rightTop, lineWidth * 0.2f);
                if (topMargin != 0)    shapeRenderer.B1(leftTop, rightTop, lineWidth * 0.2f);
            }
            shapeRenderer.b();
        }
    }

    /**
     * A single page shows no dots. Otherwise the row is centred between the margins: with 3 pages
     * it is 3*1.4 + 2*1.0 = 6.2 wide, and the dots start 3.1 left of centre and sit 2.4 apart.
     */
    private void drawPageIndicators() {
        if (tileCount == 1) return;

        batch.i1(indicatorCamera.f);
        batch.c();

        float worldCenterX = (leftMargin + indicatorCamera.j - rightMargin) / 2f;
        float worldRowY = topMargin;

        float dotSize = 1.4f;
        float dotMargin = 1.0f;
        float dotSpacing = dotSize + dotMargin;
        float rowWidth = tileCount * dotSize + (tileCount - 1) * dotMargin;
        float startX = worldCenterX - rowWidth / 2f;

        float dotY = worldRowY + dotMargin;

        for (int i = 0; i < tileCount; i++) {
            batch.a1(circleTexture, startX + i * dotSpacing, dotY, dotSize, dotSize);
        }

        // The filled dot slides with getPageFraction, so during a scroll it sits between two
        // outline dots.
        float currentDotX = startX + getPageFraction() * dotSpacing ;
        batch.a1(circleInsideTexture, currentDotX, dotY, dotSize, dotSize);

        batch.b();
    }

    private void drawIndicatorOutline() {
        shapeRenderer.i1(indicatorCamera.f);
        shapeRenderer.s(c0_2.a_2.Line);
        shapeRenderer.f(lineColor);

        float radius       = 0.7f;
        float dotSize      = 1.4f;
        float dotMargin    = 1.0f;
        float dotSpacing   = dotSize + dotMargin;
        float worldRowY    = topMargin;
        float dotY         = worldRowY + 1.0f;

        float worldCenterX = (leftMargin + indicatorCamera.j - rightMargin) / 2f;
        float rowWidth     = tileCount * dotSize + (tileCount - 1) * dotMargin;
        float startX       = worldCenterX - rowWidth / 2f + radius; // center first circle

        for (int i = 0; i < tileCount; i++) {
            shapeRenderer.V(startX + i * dotSpacing, dotY, radius, 20);
        }

        shapeRenderer.E1(c0_2.a_2.Filled);
        float fillRadius = 0.5f;

        shapeRenderer.V(startX + getPageFraction() * dotSpacing, dotY, fillRadius, 20);

        shapeRenderer.b();
    }

    /**
     * Each label i is placed at leftMargin + 1 + i*50, one per page, just above the bottom margin.
     * A failure on one label is swallowed so the rest still draw.
     */
    private void drawLabels() {
        batch.c();
        float bottomPadding = 1;
        for (int i = 0; i < labels.size(); i++) {
            try {
                drawText(labels.get(i), leftMargin + bottomPadding + i * 50, camera.k - bottomMargin - bottomPadding);
            } catch (Exception ignored) {}
        }
        batch.b();
    }

    // current page position as a fraction; 0 on the first page
    private float getPageFraction() {
        // camera.j = 50 world units = one full screen width.
        // camera.a.a = world x position of camera center.
        // 50 = one full page scroll distance in world units.
        return (camera.a.a + camera.j/2) / camera.j -1;
    }

    /**
     * Replaces every current icon and body with the given icons rather than appending to them.
     * Each icon is placed at random inside the margins of its own page, with a random angle in
     * radians.
     */
    private void spawnIcons(ArrayList<Icon> newIcons) {
        // If the caller passes the same list object that icons refers to, this clear empties it
        // before addAll, and nothing is spawned.
        clearIcons();
        icons.addAll(newIcons);
        Random random = new Random();
        for (Icon icon : icons) {
            float iconSize = icon.getSprite().P();

            // x is drawn from [leftMargin, camera.j - rightMargin - iconSize). For example,
            // margins of 5 and a size of 6 with camera.j 50 give 5 + r*34. It is then shifted by
            // page*camera.j.
            float localX = leftMargin + random.nextFloat() * (camera.j - rightMargin - leftMargin - iconSize);
            float worldX = localX + (icon.getPage() * camera.j);
            float worldY = topMargin + random.nextFloat() * (camera.k - topMargin - bottomMargin - iconSize);
            float angle  = (float)(random.nextFloat() * Math.PI * 2);

            float halfW = (iconSize + 0f) / 2f;
            float halfH = (icon.getSprite().H() + 0f) / 2f;

            Body body = createIconBody(icon, worldX, worldY, halfW, halfH, angle, icon.isCircleShape());
            iconBodies.add(body);
        }
    }

    /**
     * Bodies are destroyed in the world as well as dropped from the list, so none are left
     * colliding unseen.
     */
    private void clearIcons() {
        icons.clear();
        for (Body body : iconBodies) {
            world.V(body);
        }
        iconBodies.clear();
    }

    /**
     * An out-of-range index does nothing; otherwise the same index is removed from both parallel
     * lists.
     */
    private void removeIconAt(int index) {
        if (index >= 0 && index < icons.size()) {
            icons.remove(index);
            Body body = iconBodies.get(index);
            world.V(body);
            iconBodies.remove(index);
        }
    }

    /**
     * Creates a dynamic body with one fixture: a circle of radius halfWidth or a box of half
     * extents halfWidth and halfHeight. The fixture's density comes from this.density.
     */
    private Body createIconBody(Icon icon, float x, float y,
                                float halfWidth, float halfHeight,
                                float angle, boolean isCircle) {
        // create the body
        a_2 bodyDef = new a_2();
        bodyDef.a = a_2.a_3.DynamicBody;
        bodyDef.h=true;
        Body body = world.s(bodyDef);

        Shape shape;
        if (isCircle) {
            CircleShape shape1 = new CircleShape();
            shape1.u(halfWidth);  // radius = half width
            shape = shape1;
        } else {
            PolygonShape shape1 = new PolygonShape();
            shape1.v0(halfWidth, halfHeight);
            shape = shape1;
        }

        // create the fixture then attach it to the body
        h_2 fixtureDef = new h_2();
        fixtureDef.a = shape;
        fixtureDef.b = 0.4f;
        fixtureDef.d = 0.1f;
        fixtureDef.c = this.density;
        Fixture fixture = body.i(fixtureDef);
        // The icon is stored on the fixture so setIconSize can find the icon from its body.
        fixture.q(icon);

        // Box2D copies the shape into the fixture, so the local shape can be freed once the
        // fixture exists.
        shape.dispose();

        body.c0(x, y, angle);
        return body;
    }

    /**
     * Builds four groups of static boxes, one box per page in each, with each wall as thick as its
     * margin. For example, a top margin of 10 gives a box of half-height 5 centred at y 5,
     * spanning 0 to 10. One shape is resized and reused for each group.
     */
    private void createWalls(float bottom, float left, float right, float top) {
        a_2 bodyDef = new a_2();
        bodyDef.a = a_2.a_3.StaticBody;

        h_2 fixtureDef = new h_2();
        fixtureDef.b = 1f;

        PolygonShape shape = new PolygonShape();

        // --- TOP walls (one per tile) ---
        shape.v0(camera.j / 2, top / 2);
        fixtureDef.a = shape;

        for (int i = 0; i < tileCount; i++) {
            Body body = world.s(bodyDef);
            body.i(fixtureDef);
            body.c0(camera.j / 2 + i * camera.j, top / 2, 0);
            this.bottomWallBodies.add(body);
        }

        // --- LEFT walls (one per tile) ---
        shape.v0(left / 2, camera.k / 2);
        fixtureDef.a = shape;

        for (int i = 0; i < tileCount; i++) {
            Body body = world.s(bodyDef);
            body.i(fixtureDef);
            body.c0(left / 2 + i * camera.j, camera.k / 2, 0);
            this.leftWallBodies.add(body);
        }

        // --- RIGHT walls (one per tile) ---
        shape.v0(right / 2, camera.k / 2);
        fixtureDef.a = shape;

        for (int i = 0; i < tileCount; i++) {
            Body body = world.s(bodyDef);
            body.i(fixtureDef);
            body.c0(camera.j - right / 2 + i * camera.j, camera.k / 2, 0);
            this.rightWallBodies.add(body);
        }

        // --- BOTTOM walls (one per tile) ---
        shape.v0(camera.j / 2, bottom / 2);
        fixtureDef.a = shape;

        for (int i = 0; i < tileCount; i++) {
            Body body = world.s(bodyDef);
            body.i(fixtureDef);
            body.c0(camera.j / 2 + i * camera.j, camera.k - bottom / 2, 0);
            this.topWallBodies.add(body);
        }

        shape.dispose();
    }

    /**
     * The store's list is cleared before the loop, so at startup no bodies are made here; icon
     * bodies come from later spawnIcons calls.
     */
    private void loadIcons() {
        icons = IconStore.getInstance().getIcons();
        icons.clear();

        this.backgroundSprite = listener.getBackgroundSprite();
        // The background must be assigned before updateViewport, which reads its size.
        updateViewport();


        iconBodies = new ArrayList<Body>();
        Random random = new Random();
        for (Icon icon : icons) {
            float iconSize = icon.getSprite().P();

            float localX = leftMargin + random.nextFloat() * (camera.j - rightMargin - leftMargin - iconSize);
            float worldX = localX + (icon.getPage() * camera.j);
            float worldY = topMargin + random.nextFloat() * (camera.k - topMargin - bottomMargin - iconSize);
            float angle  = (float)(random.nextFloat() * Math.PI * 2);

            float halfW = (iconSize + 0f) / 2f;
            float halfH = (icon.getSprite().H() + 0f) / 2f;

            Body body = createIconBody(icon, worldX, worldY, halfW, halfH, angle, icon.isCircleShape());
            iconBodies.add(body);
        }
        // The listener is told after iconBodies exists, so spawn calls made from that callback can
        // add bodies.
        listener.onIconsLoaded();
    }

    private void drawText(String text, float x, float y) {
        font.d(batch, text, x, y);
    }
    /**
     * Called every frame from render. The readings are negated, so the world gravity follows
     * device tilt, scaled so that 1 g becomes 100 units.
     */
    private void applyGravity() {
        if (!j_2.d.S(com.badlogic.gdx.l_2.g_2.Accelerometer)) return;
        float ipm = 100f;
        float g = 9.81f;
        world.v1(new e0_2(
                -j_2.d.x() / g * ipm,
                -j_2.d.Z() / g * ipm
        ));
    }
    /**
     * Scales the background so it covers the screen. If the image is relatively taller than the
     * screen it is fitted to the width, otherwise to the height. For example, a 1000×3000 image on
     * a 1080×2340 screen (ratios 3 and 2.17) gets width scaling 1.08, then the sprite is shifted
     * by minus half its size.
     */
    private void updateViewport() {

        float screenRatio = (float) j_2.a.A().getHeight() / j_2.a.A().getWidth();
        float bgRatio     = backgroundSprite.H() / backgroundSprite.P();

        if (bgRatio >= screenRatio) {
            backgroundSprite.k0(j_2.a.A().getWidth()  / backgroundSprite.P());
        } else {
            backgroundSprite.k0(j_2.a.A().getHeight() / backgroundSprite.H());
        }

        backgroundSprite.i0(
                -backgroundSprite.P() / 2f,
                -backgroundSprite.H() / 2f
        );
    }

    @Override
    public boolean V(int screenX, int screenY, int pointer, int btn) {
        if (!active || !touchEnabled) return true;

        // Releasing ends any drag, so the held body falls freely again.
        if (mouseJoint != null) {
            world.n0(mouseJoint);
            mouseJoint = null;
        }

        f0_2 actualPoint = new f0_2();
        camera.p(actualPoint.O0(screenX, screenY, 0));

        // ── Tap check ─────────────────────────────────────────────
        if (selectEnabled && touchedIconIndex != -1) {
            // A release within 2 world units of the press point counts as a tap on the icon found
            // by d.
            if (actualPoint.D(touchDownPoint) <= 2f) {
                // explosion in progress — ignore new taps
                if (exploding) return true;

                final int iconIndex = touchedIconIndex;

                if (listener.isSelectable(iconIndex)) {
                    if (animateOnTap) {
                        // Notify the listener once the explosion has played.
                        // iconIndex is captured locally — if another icon
                        // is tapped during the delay, its own closure is untouched.
                        i2_2.h(new i2_2.a_2() {
                            @Override public void run() {
                                listener.onIconSelected(iconIndex);
                            }
                        }, AppConstants.EXPLOSION_DURATION);

                        if (iconIndex >= 0 && iconIndex < icons.size()) {
                            exploding = true;
                            v_2 sprite = icons.get(iconIndex).getSprite();
                            float cx = sprite.Q() + sprite.P() / 2f;
                            float cy = sprite.R() + sprite.H() / 2f;

                            explosionEffect.w1(cx, cy);
                            explosionEffect.x1();
                            explosionStartTime = System.currentTimeMillis();
                            explosionIndex = iconIndex;
                            if (soundEnabled) fireSound.u0(1);
                        }
                    } else {
                        // No animation — notify immediately
                        listener.onIconSelected(iconIndex);
                    }
                } else {
                    // not selectable — remove it and report its name
                    String name = icons.get(touchedIconIndex).getName();
                    removeIconAt(touchedIconIndex);
                    listener.onIconRemoved(name);
                    return true;
                }
            }
            // Cleared after any release that began on an icon, so a stale index never carries into
            // the next gesture.
            touchedIconIndex = -1;
        }

        // ── Scroll check ──────────────────────────────────────────────────

        // swipe detections
        // finger left  → going forward (+1)
        // finger right → going back    (-1)

        if (Math.abs(actualPoint.a -touchDownPoint.a) > 10) {
            if (!iconTouched && !scrolling) {
                int offset;

                if (actualPoint.a - touchDownPoint.a > 0) offset = -1;
                else                                       offset = 1;

                // The scroll is refused if the target would leave [0, tileCount*50]. For example,
                // with 3 pages and the camera at 125, a forward swipe targets 175, which is more
                // than 150, so nothing happens.
                float targetX = camera.a.a + offset * 50f;
                if (!(targetX > tileCount * 50f) && !(targetX < 0f)) {
                    startScroll(offset);
                }
            }
        }
        iconTouched = false;
        return true;

    }

    /**
     * Starts the animation that render advances through animateScroll; scrolling blocks new swipes
     * until it finishes.
     */
    private void startScroll(int direction) {
        scrolling       = true;
        scrollStartX    = camera.a.a;
        scrollStep      = direction;
        scrollElapsed   = 0f;
    }

    // camera.p() converts raw screen pixels into the world units the physics uses.
    @Override
    public boolean d(int screenX, int screenY, int pointer, int button) {
        if(!this.active || !this.touchEnabled)
            return true;

        // ── MouseJoint (drag) ─────────────────────────────────────────────
        // look for a fixture under the touch point
        camera.p(worldTouch.O0(screenX, screenY, 0));
        // Queries a zero-sized box at the touch point; mouseQueryCallback attaches the joint to
        // the first fixture that contains it.
        world.d(
                mouseQueryCallback,
                worldTouch.a,
                worldTouch.b,
                worldTouch.a,
                worldTouch.b
        );

        // ── Swipe start ──────────────────────────────────────────────────────
        camera.p(touchDownPoint.O0(screenX, screenY, 0));

        // Hit testing uses sprite bounds, not fixtures, and the first matching index in list order
        // wins.
        for (int i = 0; i < icons.size(); i ++) {
            com.badlogic.gdx.math.c0_2 iconSprite = icons.get(i).getSprite().F();
            if (iconSprite.b(touchDownPoint.a, touchDownPoint.b)) {
                // remember which icon was touched
                this.iconTouched = true;
                this.touchedIconIndex = i;
                return true;
            }
        }
        this.iconTouched = false;
        this.touchedIconIndex = -1;
        return true;
    }

    @Override
    public boolean x(int screenX, int screenY, int pointer) {
        // A drag with no joint attached does nothing. When dragging is disabled the joint still
        // exists but its target never moves.
        if(!this.active || !this.touchEnabled) {
            return true;
        } else if(this.mouseJoint == null) {
            // no object grabbed yet
            return false;
        } else {
            if(this.dragEnabled) {
                this.camera.p(this.dragPoint.O0((float)screenX, (float)screenY, 0.0F));
                // The joint's target is set to the finger's world position, pulling the grabbed
                // body toward it.
                this.mouseJoint.s(this.dragTarget.T0(this.dragPoint.a, this.dragPoint.b));
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean d0(int keycode) {
        return false;
    }

    @Override
    public boolean u(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean L(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean s(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean v0(char character) {
        return false;
    }

    @Override
    public boolean n0(int keycode) {
        return false;
    }

    @Override
    public void create() {
        // initialize runs before this object is handed to j_2.d.B, so every field the handlers
        // read is already set.
        initialize();
        j_2.d.B(this);
    }

    @Override
    public void render() {
        j_2.g.E2(0.0F, 0.0F, 0.0F, 1.0F);
        j_2.g.J0(16384);
        // Physics steps even while touch is disabled; only drawing and gravity updates are
        // skipped.
        this.stepPhysics();
        if (scrolling) {
            animateScroll();
        }
        this.drawBackground();

        if(this.touchEnabled) {
            this.drawIcons();
            drawEffects();
            drawLabels();
            this.drawBorders();
            this.drawPageIndicators();

            this.applyGravity();
        }

    }

    @Override
    public void dispose() {
        // Frees the resources created in initialize; the screen is unusable afterwards.
        circleTexture.dispose();
        circleInsideTexture.dispose();
        world.dispose();
        fireSound.dispose();
        font.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        explosionEffect.dispose();
    }

    /**
     * Like the other add methods below, this goes through spawnIcons and so replaces all current
     * icons.
     */
    public void addIconsBatch(ArrayList<Icon> icons) {
        spawnIcons(icons);
    }

    public void addNewIcons(ArrayList<Icon> icons) {
        spawnIcons(icons);
    }

    public void removeIconByName(String name) {
        // Scans from the end and removes only the last icon with that name. Its body is destroyed
        // only if a body exists at the same index.
        for (int i = icons.size() - 1; i >= 0; i--) {
            if (icons.get(i).getName().equals(name)) {
                icons.remove(i);

                if (i < iconBodies.size()) {
                    Body body = iconBodies.get(i);
                    world.V(body);
                    iconBodies.remove(i);
                }
                break;
            }
        }
    }

    /**
     * Reloads the background from the listener and refits it to the screen.
     */
    public void refreshBackground() {
        backgroundSprite = listener.getBackgroundSprite();
        updateViewport();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * The new percentages become world units from the camera size; walls are rebuilt to the new
     * margins before icons are respawned inside them.
     */
    public void updateLayout(float bottom, float left, float right, float top,
                             ArrayList<Icon> icons) {
        topMargin = top * camera.k / 100f;
        bottomMargin = bottom * camera.k / 100f;
        leftMargin = left * camera.j / 100f;
        rightMargin = right * camera.j / 100f;

        rebuildWalls();
        spawnIcons(icons);
    }

    /**
     * After destroying every wall, the joint definition is pointed at the new first wall, since
     * the old body no longer exists in the world.
     */
    private void rebuildWalls() {
        for (int i = 0; i < bottomWallBodies.size(); i++) {
            Body body = bottomWallBodies.get(i);
            world.V(body);
        }
        bottomWallBodies.clear();
        for (int i = 0; i < leftWallBodies.size(); i++) {
            Body body = leftWallBodies.get(i);
            world.V(body);
        }
        leftWallBodies.clear();

        for (int i = 0; i < rightWallBodies.size(); i++) {
            Body body = rightWallBodies.get(i);
            world.V(body);
        }
        rightWallBodies.clear();

        for (int i = 0; i < topWallBodies.size(); i++) {
            Body body = topWallBodies.get(i);
            world.V(body);
        }
        topWallBodies.clear();

        this.createWalls(bottomMargin, leftMargin, rightMargin, topMargin);
        this.mouseJointDef.b = this.bottomWallBodies.get(0);
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }
    public void setAnimateOnTap(boolean value) {
        this.animateOnTap = value;
    }
    public void setActive(boolean value) {
        this.active = value;
    }

    /**
     * Updates the density of the first fixture on each existing body; bodies made later take the
     * new value through createIconBody.
     */
    public void setDensity(float density) {
        this.density = density;
        for (Body body : iconBodies) {
            body.o().get(0).o(this.density);
        }
    }

    /**
     * Resizes every sprite to size×size with its origin at half that size, then resizes each
     * body's first fixture in place. A circle gets radius size/2 and a box half extents size/2.
     * Bodies whose fixture carries no Icon are left as they were.
     */
    public void setIconSize(float size) {
        for (Icon icon : icons) {
            icon.getSprite().m0(size, size);
            icon.getSprite().e0(size / 2, size / 2);
        }

        for (Body body : iconBodies) {
            Fixture fixture = body.o().get(0);
            Shape shape = fixture.f();
            Object userData = fixture.h();
            if (userData instanceof Icon) {
                Icon icon = (Icon) userData;
                if (icon.isCircleShape()) {
                    ((CircleShape) shape).u((0f + size) / 2f);
                } else {
                    ((PolygonShape) shape).v0(
                            (0f + size) / 2f,
                            (0f + size) / 2f);
                }
            }
        }
    }

    /**
     * Like removeIconByName, it removes only the last match, but it assumes a body exists at the
     * same index.
     */
    public void deleteIconByName(String name) {
        for (int i = icons.size() - 1; i >= 0; i--) {
            if (icons.get(i).getName().equals(name)) {
                icons.remove(i);
                Body body = iconBodies.get(i);
                world.V(body);
                iconBodies.remove(i);
                break;
            }
        }
    }

    /**
     * Copies into the existing list. If the argument is that same list, clear empties it first and
     * no labels remain.
     */
    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
    }

    /**
     * tileCount is set before rebuildWalls so the wall count matches the new page count. The
     * camera then returns to its initial centre of camera.j/2, which is the first page.
     */
    public void resetLayout(int tileCount, ArrayList<Icon> icons,
                            List<String> labels) {
        this.tileCount = tileCount;
        this.labels.clear();
        this.labels.addAll(labels);
        rebuildWalls();
        spawnIcons(icons);
        camera.a.a = camera.j / 2;
        camera.r();
    }

    public void addIconsLater(ArrayList<Icon> icons) {
        spawnIcons(icons);
    };
    public void addIconsFromSource(ArrayList<Icon> icons) {
        spawnIcons(icons);
    };

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

}
