package com.solvenor.rollingapp;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.utils.Timer;
import com.solvenor.rollingapp.model.Icon;
import com.solvenor.rollingapp.model.SnakeTrailFx;
import com.solvenor.rollingapp.shooter.ShooterRenderer;
import com.solvenor.rollingapp.shooter.ThemeSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import config.AppConstants;
import com.badlogic.gdx.audio.Sound;

public class RollingGameScreen extends ApplicationAdapter implements InputProcessor {
    private static final String TAG = "com.solvenor.rollingapp.y1";
    /**
     * One fixed physics step of 1/60 s. stepPhysics advances the world only in steps of this size,
     * using the velocity and position iteration counts below.
     */
    private static final float PHYSICS_STEP = 0.016666668F;
    private static final int VELOCITY_ITERATIONS = 6;
    private static final int POSITION_ITERATIONS = 2;
    private static final long ONE_SECOND_MS = 1000L;
    private static final float ZERO = 0.0F;
    private static final float ONE = 1.0F;
    /**
     * Capacity of the ring of recorded wall wraps (bounceTimes, bounceXs, bounceYs). Wrap number n
     * is stored in slot n % 8, so only the last eight survive.
     */
    private static final int MAX_BOUNCES = 8;
    private static final int MODE_IDLE = 0;
    private static final int MODE_ROTATE = 1;
    private static final int MODE_PAN = 2;
    /**
     * Multiplier on a drawn item's radius in trailPointCount. A recorded wrap produces an extra
     * copy of the item only while the travel distance between the wrap and the item is at most
     * radius times this value.
     */
    private static final float MAX_BOUNCE_LEAD = 8.0F;
    /**
     * Set when a tapped icon starts the explosion effect and cleared once the effect reports
     * completion; while it is set, touchUp ignores further icon taps.
     */
    private boolean explosionPlaying;
    private boolean inputEnabled;
    private boolean visible;
    private boolean snapping;
    /**
     * Wall-clock milliseconds of the tap that started the explosion; drawExplosionAndFade measures
     * the 300 ms fade from it.
     */
    private long selectTime;
    private float wanderX;
    private int selectedIndex;
    private float wanderY;
    /**
     * Margin thicknesses in world units, converted from the percent fields against the camera
     * viewport. As createWallBodies places them, the topWall band lies along y = 0 and the
     * bottomWall band along the viewport's upper edge; drawGrid, drawLabels and the page indicator
     * use the same layout.
     */
    private float topWall;
    private float wanderTimer;
    private float bottomWall;
    private float leftWall;
    private float rightWall;
    /**
     * Absolute file path of the image drawn as the snake's head. backgroundTexture holds it once
     * loaded, or null when there is no path or the load failed.
     */
    private String backgroundPath;
    private Texture backgroundTexture;
    private float headX;
    private Texture softGlowTexture;
    private float headY;
    private Texture cornerGlowTexture;
    private List<String> labels;
    private Texture ringGlowTexture;
    private String colorHex;
    private ParticleEffect explosionEffect;
    private BitmapFont font;
    /**
     * Time of the last texture-validity check in drawLabels, which runs at most once a second.
     */
    private long lastLabelUpdate;
    private SpriteBatch spriteBatch;
    private Texture circleTexture;
    private OrthographicCamera camera;
    private Texture circleInsideTexture;
    private OrthographicCamera spareCamera;
    private Color outlineColor;
    /**
     * Same size as camera but never panned, so the page dots stay fixed while the pages scroll
     * underneath.
     */
    private OrthographicCamera borderCamera;
    private float snapStartX;
    /**
     * Sized in screen pixels and centred on the origin, which is why fitBackground positions the
     * background sprite around (0, 0).
     */
    private OrthographicCamera hudCamera;
    private float snapElapsed;
    private World world;
    private int snapTargetX;
    private ShapeRenderer shapeRenderer;
    private Vector3 touchDownPoint;
    private MouseJointDef mouseJointDef;
    private MouseJoint mouseJoint;
    private float touchStartX;
    private float touchStartY;
    /**
     * Screen-pixel length of the current drag in modes 1 and 2. A release after less than 15
     * pixels counts as a tap.
     */
    private float touchTravel;
    private Sound fireSound;
    private Sprite backgroundSprite;
    private List<Icon> icons;
    private PerspectiveCamera decalCamera;
    /**
     * Scratch outputs of resolveWallBounce: the offset to add to a point that left the screen, and
     * in bounceTime how far past the edge it already was. updateGame and recordTrail both call it
     * and read these straight away, so neither may rely on them later.
     */
    private float bounceX;
    private List<Body> iconBodies;
    private DecalBatch decalBatch;
    private float bounceY;
    /**
     * Index of the icon whose sprite bounds contained the last touchDown point in mode 0, or -1;
     * touchUp uses it to decide on a tap.
     */
    private int pressedIcon;
    private float bounceTime;
    private Vector3 dragPoint = new Vector3();
    private Vector2 jointTarget = new Vector2();
    private Vector3 worldTouch = new Vector3();
    private Vector3 spareTouch = new Vector3();
    private List<Body> bottomWallBodies = new ArrayList<>();
    private List<Body> leftWallBodies = new ArrayList<>();
    private List<Body> rightWallBodies = new ArrayList<>();
    private List<Body> topWallBodies = new ArrayList<>();
    /**
     * Unconsumed frame time below one physics step, carried from frame to frame by stepPhysics.
     */
    private float physicsAccumulator = 0.0F;
    private final Color backgroundColor = new Color(Color.BLACK);
    /**
     * 0 physics pages (also any unknown value), 1 point sphere, 2 decal cube, 3 snake, 4 shooter.
     */
    private int mode = 0;
    /**
     * Unit-sphere points for mode 1, rotated in place by drags and the idle spin. iconIndices[i]
     * is the icon drawn at point i.
     */
    private final List<Vector3> spherePoints = new ArrayList<>();
    private float flingVelocityX = 0.0F;
    private float flingVelocityY = 0.4F;
    /**
     * True while a finger is down in mode 1; updateFling then stops easing and rotating so the
     * drag controls the sphere alone.
     */
    private boolean flinging = false;
    private final Vector3 panStartPoint = new Vector3();
    private int[] iconIndices = new int[0];
    /**
     * Overall sprite scale for mode 1, shrinking as the icon count grows (see layoutSpherePoints).
     */
    private float iconScale = 1.0F;
    private float idleSpeed = 0.4F;
    private final List<Decal> iconDecals = new ArrayList<>();
    private final List<Vector3> iconCenters = new ArrayList<>();
    private final List<Vector3> iconNormals = new ArrayList<>();
    private final List<Vector3> iconUpVectors = new ArrayList<>();
    /**
     * For each cube tile, the index into icons of the sprite it shows. Tiles repeat icons
     * cyclically when there are fewer icons than tiles.
     */
    private int[] iconSpriteIndices = new int[0];
    /**
     * Orientation of the whole cube in mode 2. Tile centres, normals and up vectors are stored
     * untransformed, and drawDecals and pickSphereIcon apply this quaternion to them every time.
     */
    private final Quaternion sphereTransform = new Quaternion();
    private final Quaternion tiltTransform = new Quaternion();
    private final Vector3 tmpIconPosition = new Vector3();
    private final Vector3 tmpNormal = new Vector3();
    private final Vector3 tmpUp = new Vector3();
    private final Vector3 tmpDelta = new Vector3();
    private final Vector3 tmpRay = new Vector3();
    /**
     * Half the tile pitch. A pick ray must hit within this distance of a tile centre along both
     * in-plane axes.
     */
    private float pickTolerance = 0.0F;
    private boolean touchRotating = false;
    private float rotationVelocityX = 0.0F;
    private float rotationVelocityY = 0.0F;
    private int sphereDivisions = 3;
    private boolean needsTiltReset = false;
    /**
     * Ring of head positions sampled every 0.2 world units of travel. historyHead is the newest
     * slot, ringIndex(n) is the slot n samples older, and historyCount (capped at the 16384
     * capacity) is how many are valid.
     */
    private final float[] historyX = new float[16384];
    private final float[] historyY = new float[16384];
    private int historyHead = 0;
    private int historyCount = 0;
    /**
     * Distance the head has moved since the newest sample. After each updateGame it stays below
     * 0.2, so the head and that sample bound the first stretch of the trail.
     */
    private float distanceSinceSample = 0.0F;
    /**
     * Snake heading in radians, kept in (-π, π] by wrapAngle. It starts at π/2, which points along
     * +y.
     */
    private float heading = 1.5707964F;
    private float time = 0.0F;
    /**
     * Tail order: entry 0 sits right behind the head. Each value indexes icons and the per-icon
     * arrays below.
     */
    private final List<Integer> snakeIconIndices = new ArrayList<>();
    /**
     * Per-icon snake state, all sized to icons.size() by resetSnake: resting target position,
     * fly-in start, fly-in progress from 0 to 1, tail membership, a highlight that decays from 1,
     * and the eased tail slot offset.
     */
    private float[] iconTargetX = new float[0];
    private float[] iconTargetY = new float[0];
    private float[] iconStartX = new float[0];
    private float[] iconStartY = new float[0];
    private float[] iconProgress = new float[0];
    private boolean[] iconAttached = new boolean[0];
    private float[] iconHighlight = new float[0];
    private float[] iconOffset = new float[0];
    /**
     * Expanding ring effects stored as {x, y, age, red}. A negative starting age delays the ring,
     * a value of 1 in the fourth slot draws it red and larger, and an entry is dropped once its
     * age passes 0.5 s.
     */
    private final List<float[]> particles = new ArrayList<>();
    /**
     * Used as the timer of the phase after every free icon has been collected. It is below 0 when
     * that phase is not running, and otherwise counts seconds; while it runs, no new targets are
     * picked or icons collected, and at 30 s the tail is released.
     */
    private float targetIconIndex = -1.0F;
    /**
     * Below 0 normally. After the head hits its own tail it counts seconds during which the snake
     * stands still and shakes, and at 0.7 s the tail is released.
     */
    private float launchTimer = -1.0F;
    /**
     * Total distance travelled by the head in world units. It is a double so that wrap distances
     * still compare precisely after long play.
     */
    private double distanceTravelled = 0.0;
    /**
     * For each recorded wrap: the travelled distance at which the edge was crossed, and the offset
     * that was applied to the head.
     */
    private final double[] bounceTimes = new double[8];
    private final float[] bounceXs = new float[8];
    private final float[] bounceYs = new float[8];
    private int bounceCount = 0;
    /**
     * Per-frame list built by recordTrail: up to eight recent wraps plus one predicted ahead,
     * hence nine slots, each with its travelled distance and offset.
     */
    private final double[] trailDistances = new double[9];
    private final float[] trailDeltaX = new float[9];
    private final float[] trailDeltaY = new float[9];
    private int trailCount = 0;
    /**
     * Set on a sample when the head wrapped between the previous sample and this one, so that
     * pointAlongTrail does not interpolate across the jump. pendingBounce holds the same flag for
     * the stretch not yet sampled.
     */
    private final boolean[] historyBounced = new boolean[16384];
    private boolean pendingBounce = false;
    /**
     * Output of trailPointCount. Slot 0 is always the zero offset for the item itself, followed by
     * up to nine copies shifted by nearby wraps.
     */
    private final float[] trailOffsetX = new float[10];
    private final float[] trailOffsetY = new float[10];
    /**
     * Snake speed in world units per second, derived from the density value.
     */
    private float maxSpeed = 12.0F;
    /**
     * Steering requests written by setSteerDirection and setSteerAngle, possibly from another
     * thread, and consumed once by the next updateGame. A value of -1 or NaN means no request.
     */
    private volatile int pendingDirection = -1;
    private volatile float pendingHeading = Float.NaN;
    private volatile boolean touchHeld = false;
    private boolean touchWasHeld = false;
    private float targetHeading = 1.5707964F;
    /**
     * Seconds since the last steering request. Below 20 the snake follows targetHeading;
     * Float.MAX_VALUE, set at the start, on lifting the touch or on collapsing the controls, hands
     * the snake to the autopilot.
     */
    private float idleTime = Float.MAX_VALUE;
    /**
     * Set when the snake state must be rebuilt before it can be updated or drawn, for example when
     * resetSnake runs before the camera exists.
     */
    private boolean layoutDirty = true;
    private final Random random = new Random();
    private final Vector2 tmpPoint = new Vector2();
    private final Color shadowColor = new Color(773091583);
    private final Color highlightColor = new Color(-1619132417);
    private final Color fadeColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
    private float trailAlphaScale = 1.0F;
    /**
     * Read on the render thread and replaced by setTrailStyle, hence volatile.
     */
    private volatile SnakeTrailFx trailStyle = SnakeTrailFx.ALL[0];
    private final Color trailColorA = new Color();
    private final Color trailColorB = new Color();
    private final ShooterRenderer shooterLayer = new ShooterRenderer();
    private float speedFactor = 0.0F;
    /**
     * Called by world.QueryAABB from touchDown with a zero-size box at the touch point. A fixture
     * that actually contains the point becomes bodyB of a new mouse joint, replacing any existing
     * joint, and returning false stops the query after that first hit.
     */
    private QueryCallback fixtureQuery = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            if (fixture == null) {
                return true;
            }
            if (!fixture.testPoint(worldTouch.x, worldTouch.y)) {
                return true;
            }
            mouseJointDef.bodyB = fixture.getBody();
            mouseJointDef.target.set(worldTouch.x, worldTouch.y);
            if (mouseJoint != null) {
                world.destroyJoint(mouseJoint);
            }
            mouseJoint = (MouseJoint) world.createJoint(mouseJointDef);
            return false;
        }
    };
    private LauncherCallbacks callback;
    private boolean canSelect;
    private boolean dragToAim;
    private boolean iconPressed;
    private float bottomPercent;
    private float leftPercent;
    private float rightPercent;
    private float topPercent;
    private boolean showGrid;
    /**
     * Restitution given to every icon body. idleSpeedForDensity and trailLengthForDensity also map
     * it to the sphere spin speed and the snake speed.
     */
    private float density;
    private boolean fireSoundEnabled;
    private boolean animateTap;
    /**
     * Page count. Each page is one viewport width (50 world units) wide, and walls, labels and the
     * dot indicator are repeated per page.
     */
    private int columns;
    /**
     * Grid line thickness setting; drawGrid draws lines lineWidth * 0.2 world units thick.
     */
    private int lineWidth;

    public RollingGameScreen(LauncherCallbacks host, boolean selectable, boolean dragAim, float bottomPercent, float leftPercent, float rightPercent, float topPercent, boolean showBg, String colorHex, float bounce, boolean playFireSound, boolean animateTap, int cols, List<String> labels, int lineW) {
        // Only stores settings. Cameras, world and walls do not exist until create() runs
        // initWorld, which is also where the percent margins become world units.
        this.callback = host;
        this.canSelect = selectable;
        this.dragToAim = dragAim;
        this.iconPressed = false;
        this.bottomPercent = bottomPercent;
        this.leftPercent = leftPercent;
        this.rightPercent = rightPercent;
        this.topPercent = topPercent;
        this.showGrid = showBg;
        applyColorHex(colorHex);
        this.density = bounce;
        this.idleSpeed = idleSpeedForDensity(bounce);
        this.maxSpeed = trailLengthForDensity(bounce);
        this.fireSoundEnabled = playFireSound;
        this.animateTap = animateTap;
        this.columns = cols;
        this.lineWidth = lineW;
        setLabels(labels);
    }

    private void drawBackground() {
        // Drawn in pixel space through hudCamera, whose origin is the screen centre. This matches
        // fitBackground's centred placement and is the same in every mode.
        this.spriteBatch.setProjectionMatrix(this.hudCamera.combined);
        this.spriteBatch.begin();
        this.backgroundSprite.draw(this.spriteBatch);
        this.spriteBatch.end();
    }

    private void drawGrid() {
        // Outlines each page's inner area in world units. p1 and p2 sit at the inner edge of the
        // band along the viewport top, p3 and p4 at the inner edge of the band along y = 0, and
        // all four shift one viewport width per page. A side is drawn only when its margin is
        // nonzero.
        if (this.showGrid) {
            this.shapeRenderer.setProjectionMatrix(this.camera.combined);
            this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            this.shapeRenderer.setColor(this.backgroundColor);
            for (int i = 0; i < this.columns; i++) {
                float page = i;
                Camera cam = this.camera;
                Vector2 p1 = new Vector2(this.leftWall + cam.viewportWidth * page, cam.viewportHeight - this.bottomWall);
                float width = cam.viewportWidth;
                Vector2 p2 = new Vector2(width - this.rightWall + width * page, cam.viewportHeight - this.bottomWall);
                Vector2 p3 = new Vector2(this.leftWall + cam.viewportWidth * page, this.topWall);
                Vector2 p4 = new Vector2(cam.viewportWidth - this.rightWall + page * cam.viewportWidth, this.topWall);
                if (this.bottomWall != 0.0F) {
                    this.shapeRenderer.rectLine(p1, p2, this.lineWidth * 0.2F);
                }
                if (this.leftWall != 0.0F) {
                    this.shapeRenderer.rectLine(p1, p3, this.lineWidth * 0.2F);
                }
                if (this.rightWall != 0.0F) {
                    this.shapeRenderer.rectLine(p2, p4, this.lineWidth * 0.2F);
                }
                if (this.topWall != 0.0F) {
                    this.shapeRenderer.rectLine(p3, p4, this.lineWidth * 0.2F);
                }
            }
            this.shapeRenderer.end();
        }
    }

    // Aims at the nearest free icon, or wanders towards a random point when none is available.
    private float computeTargetAngle(float dt, float iconSize) {
        // Nearest-icon targeting runs only while the collected-phase timer is negative. Candidates
        // are free icons that have finished flying in (progress at 1), and the smallest squared
        // distance wins.
        float timer = this.targetIconIndex;
        int nearest = -1;
        if (timer < 0.0F) {
            float best = Float.MAX_VALUE;
            for (int i = 0; i < this.iconAttached.length; i++) {
                if (!this.iconAttached[i] && !(this.iconProgress[i] < 1.0F)) {
                    float distance = distanceSquared(this.headX, this.headY, this.iconTargetX[i], this.iconTargetY[i]);
                    if (distance < best) {
                        nearest = i;
                        best = distance;
                    }
                }
            }
        }
        float targetX;
        float targetY;
        if (nearest >= 0) {
            targetX = this.iconTargetX[nearest];
            targetY = this.iconTargetY[nearest];
        } else {
            // A new wander point is drawn every 3 s, or once the head is within one icon size of
            // the current one. x stays one icon size from either side, and y lies between 15% and
            // 80% of the height.
            if ((this.wanderTimer -= dt) <= 0.0F || distanceSquared(this.headX, this.headY, this.wanderX, this.wanderY) < iconSize * iconSize) {
                float nextFloat = this.random.nextFloat();
                Camera cam = this.camera;
                this.wanderX = iconSize + nextFloat * (cam.viewportWidth - 2.0F * iconSize);
                this.wanderY = cam.viewportHeight * (this.random.nextFloat() * 0.65F + 0.15F);
                this.wanderTimer = 3.0F;
            }
            targetX = this.wanderX;
            targetY = this.wanderY;
        }
        // A sinusoidal wobble of up to 0.35 rad at 5 rad/s makes the path meander around the
        // straight atan2 bearing to the target.
        float wobble = (float) Math.sin(this.time * 5.0F) * 0.35F;
        return (float) Math.atan2(targetY - this.headY, targetX - this.headX) + wobble;
    }

    private void drawGlowTrail(SnakeTrailFx fx, float iconSize, float start, float length, float width) {
        // Trail style 6. Eight puffs span from start to start + length behind the head and are
        // drawn farthest first, so nearer ones land on top. Each puff shrinks to 45% at the far
        // end, varies by a fixed per-puff factor, sways sideways, drifts up by up to 0.3 icon
        // sizes, and has a faint soft glow at 1.6 times its radius under the ring.
        Texture ring = this.ringGlowTexture;
        if (ring != null) {
            Color.rgba8888ToColor(this.trailColorA, fx.colorA);
            for (int i = 7; i >= 0; i--) {
                float fi = i;
                float t = fi / 7;
                float distance = start + length * t;
                pointAlongTrail(distance, this.tmpPoint);
                float radius = (1.0F - 0.55F * t) * width * ((float) Math.abs(Math.sin(1.7F * fi)) * 0.45F + 0.7F);
                float x = this.tmpPoint.x + 0.15F * iconSize * (float) Math.sin(this.time * 3.0F + 2.1F * fi);
                float y = this.tmpPoint.y + 0.3F * iconSize * t + 0.06F * iconSize * (float) Math.sin(this.time * 4.0F + fi);
                drawGlowCopies(this.softGlowTexture, x, y, 1.6F * radius, this.trailColorA, 0.18F * (1.0F - t), distance);
                drawGlowCopies(ring, x, y, radius, this.trailColorA, (1.0F - t * 0.8F) * 0.9F, distance);
            }
        }
    }

    private boolean collidesWithIcons(float iconSize) {
        // Tail slot k (counting from 1) is tested at k * 1.05 icon sizes back along the path.
        // Because the reach is only 0.7 icon sizes, a hit needs the path to curl back onto itself.
        // For example, with icon size 4 the slots sit at 4.2, 8.4 and so on, and a hit means the
        // head is within 2.8 of one; with an empty tail the loop never runs.
        float step = 1.05F * iconSize;
        float reach = iconSize * 0.7F;
        int i = 0;
        while (i < this.snakeIconIndices.size()) {
            i++;
            pointAlongTrail(i * step, this.tmpPoint);
            if (distanceSquared(this.headX, this.headY, this.tmpPoint.x, this.tmpPoint.y) < reach * reach) {
                return true;
            }
        }
        return false;
    }

    private void drawGlowCopies(Texture texture, float x, float y, float radius, Color color, float alpha, float distance) {
        // Tints the batch, then draws the texture as a square of side 2 * radius centred on (x, y)
        // plus each offset from trailPointCount, so glow near a wrap shows on both sides. The tint
        // stays set until the caller resets it.
        this.spriteBatch.setColor(color.r, color.g, color.b, alpha);
        for (int i = trailPointCount(radius, distance) - 1; i >= 0; i--) {
            float drawX = this.trailOffsetX[i] + x;
            float drawY = this.trailOffsetY[i] + y;
            float size = radius * 2.0F;
            this.spriteBatch.draw(texture, drawX - radius, drawY - radius, size, size);
        }
    }

    private float getIconSize() {
        // Every snake size is derived from this: the first sprite's width, or 6 when there are no
        // icons.
        List<Icon> list = this.icons;
        if (list != null && !list.isEmpty()) {
            return this.icons.get(0).getSprite().getWidth();
        }
        return 6.0F;
    }

    private void drawIcons() {
        // Icons and bodies are index-aligned. If a mismatch throws, the exception is logged and
        // the remaining icons are skipped for this frame. The sprite positions set here are also
        // what touchDown hit-tests and what the explosion is centred on.
        this.spriteBatch.getProjectionMatrix().set(this.camera.combined);
        this.spriteBatch.setProjectionMatrix(this.camera.combined);
        this.spriteBatch.begin();
        int i = 0;
        try {
            for (; i < this.icons.size(); i++) {
                Body iconBody = this.iconBodies.get(i);
                Vector2 bodyPosition = iconBody.getPosition();
                // Box2D angles are in radians, while Sprite rotation is in degrees.
                float bodyAngle = (float) Math.toDegrees(iconBody.getAngle());
                float width = this.icons.get(i).getSprite().getWidth() / 2.0F;
                // The half width is subtracted on both axes to centre the sprite on the body's
                // position.
                drawSprite(this.icons.get(i).getSprite(), bodyPosition.x - width, bodyPosition.y - width, bodyAngle);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        this.spriteBatch.end();
    }

    private Vector2 pointAlongTrail(float distBack, Vector2 out) {
        // Returns the point distBack world units behind the head, following the sampled path.
        int newest = ringIndex(0);
        float sinceSample = this.distanceSinceSample;
        // Points farther back than the unsampled stretch are found in the history. Each sample is
        // 0.2 units older than the previous one, so the index is a fractional sample count. For
        // example, with sinceSample 0.05 and distBack 1.0 the index is 4.75, giving 75% of the way
        // from 4 to 5 samples back.
        if (!(distBack <= sinceSample)) {
            int count = this.historyCount;
            if (count != 0) {
                float index = (distBack - sinceSample) / 0.2F;
                int base = (int) index;
                float amount = index - base;
                // Beyond the oldest valid sample the result sticks to that sample.
                if (base >= count - 1) {
                    base = count - 1;
                    amount = 0.0F;
                }
                int a = ringIndex(base);
                base++;
                int b = ringIndex(Math.min(base, this.historyCount - 1));
                // The jump flag of the newer sample a marks a wrap between a and the older sample
                // b.
                return interpolatePoint(this.historyX[a], this.historyY[a], this.historyX[b], this.historyY[b], amount, this.historyBounced[a], out);
            }
        }
        // Within the unsampled stretch the point lies between the head and the newest sample. The
        // division is skipped when that stretch is almost zero.
        float amount = !(sinceSample <= 1e-05F) ? distBack / sinceSample : 0.0F;
        return interpolatePoint(this.headX, this.headY, this.historyX[newest], this.historyY[newest], amount, this.pendingBounce, out);
    }

    private void drawSprite(Sprite sprite, float drawX, float drawY, float angleDegrees) {
        // Rotation is applied around the sprite's current origin, which drawIcons leaves as it is.
        sprite.setPosition(drawX, drawY);
        sprite.setRotation(angleDegrees);
        sprite.draw(this.spriteBatch);
    }

    // Computes the offset that wraps the head to the opposite side once it leaves the screen.
    private void resolveWallBounce(float x, float y, float cos, float sin, float iconSize) {
        // enter is how far back along the heading the point first crossed a screen edge. exit is
        // how far back the same line entered the screen from the opposite side, so span is the
        // length of that line inside the screen.
        Camera cam = this.camera;
        float width = cam.viewportWidth;
        float height = cam.viewportHeight;
        float enter;
        // Each axis only counts when the point is outside on that side and moving outward. The
        // 0.0001 threshold avoids dividing by near-zero direction components.
        if (x > width && cos > 0.0001F) {
            enter = Math.max(0.0F, (x - width) / cos);
        } else {
            enter = 0.0F;
        }
        if (x < 0.0F && cos < -0.0001F) {
            enter = Math.max(enter, x / cos);
        }
        if (y > height && sin > 0.0001F) {
            enter = Math.max(enter, (y - height) / sin);
        }
        if (y < 0.0F && sin < -0.0001F) {
            enter = Math.max(enter, y / sin);
        }
        float exit;
        if (cos > 0.0001F) {
            exit = Math.min(Float.MAX_VALUE, x / cos);
        } else if (cos < -0.0001F) {
            exit = Math.min(Float.MAX_VALUE, (x - width) / cos);
        } else {
            exit = Float.MAX_VALUE;
        }
        if (sin > 0.0001F) {
            exit = Math.min(exit, y / sin);
        } else if (sin < -0.0001F) {
            exit = Math.min(exit, (y - height) / sin);
        }
        float span = exit - enter;
        // For a chord of at least four icon sizes, the point moves back along its own line by the
        // chord length, reappearing where the line entered the screen with the same overshoot.
        // Example on a 50-wide screen moving right: x = 50.1 gives enter 0.1, exit 50.1 and span
        // 50, so the offset is -50 and x becomes 0.1.
        if (exit < Float.MAX_VALUE && span >= iconSize * 4.0F) {
            float back = -span;
            this.bounceX = cos * back;
            this.bounceY = back * sin;
        } else {
            // For short chords, such as a shallow cut past a corner, the point falls back to a
            // plain screen-sized wrap on each axis it is leaving. Example: heading 45° at x =
            // 50.1, y = 10 gives a span of about 14; with icon size 4 that is below 16, so only x
            // wraps, by -50.
            if (cos > 0.0001F && x >= width - 0.001F) {
                width = -width;
            } else if (!(cos < -0.0001F) || !(x <= 0.001F)) {
                width = 0.0F;
            }
            this.bounceX = width;
            if (sin > 0.0001F && y >= height - 0.001F) {
                height = -height;
            } else if (!(sin < -0.0001F) || !(y <= 0.001F)) {
                height = 0.0F;
            }
            this.bounceY = height;
        }
        // The overshoot is kept so callers can date the wrap to the moment the edge was crossed.
        this.bounceTime = enter;
    }

    private void drawPageIndicator() {
        // Dots are drawn in borderCamera space, so they stay fixed while the main camera pans.
        if (this.columns == 1) {
            return;
        }
        this.spriteBatch.setProjectionMatrix(this.borderCamera.combined);
        this.spriteBatch.begin();
        float centerX = (this.leftWall + this.borderCamera.viewportWidth - this.rightWall) / 2.0F;
        float dotY = this.topWall;
        int count = this.columns;
        // Dots are 1.4 units wide with 1.0 gaps, centred between the side margins. With 3 pages
        // the row is 3*1.4 + 2*1.0 = 6.2 wide, so it starts 3.1 left of centre and the dots step
        // by 2.4.
        float left = centerX - (count * 1.4F + (count - 1) * 1.0F) / 2.0F;
        for (int i = 0; i < this.columns; i++) {
            this.spriteBatch.draw(this.circleTexture, left + i * 2.4F, dotY + 1.0F, 1.4F, 1.4F);
        }
        // The filled dot follows the fractional page, so it slides smoothly during a snap.
        this.spriteBatch.draw(this.circleInsideTexture, left + currentPageFraction() * 2.4F, dotY + 1.0F, 1.4F, 1.4F);
        this.spriteBatch.end();
    }

    private float scaledIconDistance(int index, float iconSize) {
        // Turns a tail icon's eased slot offset into a distance back along the trail, with callers
        // passing the spacing as the second argument. Offset -0.6 for a newly caught icon gives
        // 0.4 spacings; offset 2 with spacing 4.2 gives 12.6. Results below 0 are clamped to 0.
        return Math.max(0.0F, this.iconOffset[index] + 1.0F) * iconSize;
    }

    private void drawPageIndicatorOutline() {
        // Shape version of the page dots, using the same layout. The 0.7 shift moves the left edge
        // to the centre of the first circle, because circles are placed by their centre rather
        // than their corner.
        this.shapeRenderer.setProjectionMatrix(this.borderCamera.combined);
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        this.shapeRenderer.setColor(this.outlineColor);
        float centerX = (this.leftWall + this.borderCamera.viewportWidth - this.rightWall) / 2.0F;
        float dotY = this.topWall;
        int count = this.columns;
        float left = centerX - (count * 1.4F + (count - 1) * 1.0F) / 2.0F + 0.7F;
        for (int i = 0; i < this.columns; i++) {
            this.shapeRenderer.circle(i * 2.4F + left, dotY + 1.0F, 0.7F, 20);
        }
        this.shapeRenderer.set(ShapeRenderer.ShapeType.Filled);
        this.shapeRenderer.circle(left + currentPageFraction() * 2.4F, dotY + 1.0F, 0.5F, 20);
        this.shapeRenderer.end();
    }

    private float trailLengthForDensity(float iconDensity) {
        // Maps the density setting to the snake speed stored in maxSpeed, in world units per
        // second, in four steps.
        if (iconDensity < 0.3F) {
            return 7.0F;
        }
        if (iconDensity < 0.85F) {
            return 12.0F;
        }
        if (iconDensity < 1.35F) {
            return 18.0F;
        }
        return 26.0F;
    }

    private void drawLabels() {
        // The once-a-second check piggybacks texture recovery on label drawing, which runs every
        // frame in mode 0.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastLabelUpdate > ONE_SECOND_MS) {
            this.lastLabelUpdate = currentTimeMillis;
            loadTextures();
        }
        this.spriteBatch.begin();
        try {
            List<String> list = this.labels;
            // The right edge also leaves room for half of the grid line when a right margin is
            // drawn.
            float right = this.camera.viewportWidth - this.rightWall - 1.0F - (this.rightWall != 0.0F ? 0.1F * this.lineWidth : 0.0F);
            float x = this.leftWall + 1.0F;
            float labelWidth = Math.max(right - x, 1.0F);
            // One label per page, shifted 50 units (one viewport width) per page. Labels beyond
            // the page count are ignored, and a failing label is skipped without stopping the
            // others. The batch still has the projection drawIcons set.
            for (int i = 0; i < list.size() && i < this.columns; i++) {
                try {
                    String label = list.get(i);
                    if (label != null && label.length() != 0) {
                        this.font.draw(this.spriteBatch, label, x + i * 50.0F, this.camera.viewportHeight - this.bottomWall - 1.0F, labelWidth, 8, true);
                    }
                } catch (Exception e) {
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        this.spriteBatch.end();
    }

    private int ringIndex(int back) {
        // Slot of the sample `back` steps older than the newest one. The second modulo keeps the
        // result non-negative: with head 2 and back 5 it gives 16381.
        return ((this.historyHead - back) % 16384 + 16384) % 16384;
    }

    // Fills the offsets at which something must be drawn again to show it on both sides of a wrap.
    private int trailPointCount(float radius, float distance) {
        // A negative distance marks an item that is not on the trail, such as a free icon, and it
        // gets only its own copy. Otherwise the caller is the item itself and distance is how far
        // back along the trail it is, used to find nearby wraps.
        float[] offsetX = this.trailOffsetX;
        int i = 0;
        offsetX[0] = 0.0F;
        this.trailOffsetY[0] = 0.0F;
        int count = 1;
        if (distance < 0.0F) {
            return 1;
        }
        // reference is the travelled distance at which the head passed this point.
        double reference = this.distanceTravelled - distance;
        float range = radius * MAX_BOUNCE_LEAD;
        for (; i < this.trailCount && count < this.trailOffsetX.length; i++) {
            double delta = reference - this.trailDistances[i];
            if (!(Math.abs(delta) > range)) {
                float sign;
                // A wrap later than the point means the point is still in pre-wrap coordinates, so
                // the copy adds the wrap offset; an earlier wrap subtracts it. Example: a wrap at
                // distance 100 with offset -50 and a point at 99 with x 49.5 gives a copy at x
                // -0.5, peeking in at the left edge.
                if (delta < 0.0) {
                    sign = 1.0F;
                } else {
                    sign = -1.0F;
                }
                this.trailOffsetX[count] = this.trailDeltaX[i] * sign;
                this.trailOffsetY[count] = this.trailDeltaY[i] * sign;
                count++;
            }
        }
        return count;
    }

    private void drawDecals() {
        // Each tile's stored centre, normal and up vector are rotated by sphereTransform every
        // frame, so the cube's turning needs no per-tile state.
        if (this.iconDecals.isEmpty()) {
            return;
        }
        this.decalCamera.update();
        for (int i = 0; i < this.iconDecals.size(); i++) {
            Vector3 worldNormal = this.sphereTransform.transform(this.tmpNormal.set(this.iconNormals.get(i)));
            Vector3 worldPosition = this.sphereTransform.transform(this.tmpIconPosition.set(this.iconCenters.get(i)));
            // A tile faces the camera when its normal points against the camera-to-tile direction.
            boolean faceVisible = worldNormal.dot(this.tmpRay.set(worldPosition).sub(this.decalCamera.position)) < 0.0F;
            Vector3 worldUp = this.sphereTransform.transform(this.tmpUp.set(this.iconUpVectors.get(i)));
            Decal decal = this.iconDecals.get(i);
            decal.setPosition(worldPosition.x, worldPosition.y, worldPosition.z);
            // Back tiles have their normal flipped so their decal still faces the camera. At 0.3
            // alpha they show through the front, which is drawn at 0.88.
            if (!faceVisible) {
                worldNormal.scl(-1.0F);
            }
            decal.setRotation(worldNormal, worldUp);
            decal.setColor(1.0F, 1.0F, 1.0F, faceVisible ? 0.88F : 0.3F);
            this.decalBatch.add(decal);
        }
        this.decalBatch.flush();
    }

    private float iconScaleFor(float depth) {
        // Maps depth z from [-1, 1] to a scale of 0.6 to 1.0, so points at the back look smaller;
        // z = 0 gives 0.8.
        return (depth + 1.0F) / 2.0F * 0.39999998F + 0.6F;
    }

    private void drawSnake() {
        List<Icon> list = this.icons;
        // Draws nothing until updateGame has rebuilt the snake state for the current icon count.
        if (list != null && !this.layoutDirty && this.iconAttached.length == list.size()) {
            float iconSize = getIconSize();
            float spacing = iconSize * 1.05F;
            int attachedCount = this.snakeIconIndices.size();
            // The wrap list must cover the whole tail plus the 3-icon-size glow trail, so every
            // item that may straddle an edge finds its wraps.
            recordTrail(iconSize, (attachedCount + 1.5F) * spacing + iconSize * 3.0F);
            Gdx.gl.glEnable(3042);
            Gdx.gl.glBlendFunc(770, 771);
            this.spriteBatch.setProjectionMatrix(this.camera.combined);
            this.spriteBatch.begin();
            drawTrail(iconSize, spacing, attachedCount);
            // Draw order: trail glow, free icons, tail from its end towards the head (so nearer
            // icons land on top), the head image, then head circles and particle rings on the
            // ShapeRenderer.
            for (int i = 0; i < this.iconAttached.length; i++) {
                if (!this.iconAttached[i]) {
                    Sprite sprite = this.icons.get(i).getSprite();
                    float progress = this.iconProgress[i];
                    float x = this.iconTargetX[i];
                    float y = this.iconTargetY[i];
                    float scale;
                    // A flying icon eases from its start point with pow2Out and grows from 0.7 to
                    // full size. Icons that have landed pulse by ±6%, each one out of phase by its
                    // index.
                    if (progress < 1.0F) {
                        float eased = Interpolation.pow2Out.apply(progress);
                        float startX = this.iconStartX[i];
                        x = startX + (this.iconTargetX[i] - startX) * eased;
                        float startY = this.iconStartY[i];
                        y = startY + (this.iconTargetY[i] - startY) * eased;
                        scale = eased * 0.3F + 0.7F;
                    } else {
                        scale = (float) Math.sin(this.time * 3.0F + i) * 0.06F + 1.0F;
                    }
                    drawSpriteCopies(sprite, x, y, scale, -1.0F);
                }
            }
            for (int chain = attachedCount - 1; chain >= 0; chain--) {
                int iconIdx = this.snakeIconIndices.get(chain);
                if (iconIdx >= 0 && iconIdx < this.icons.size()) {
                    float trailDist = scaledIconDistance(iconIdx, spacing);
                    pointAlongTrail(trailDist, this.tmpPoint);
                    // A freshly caught icon starts 40% larger and shrinks back as its highlight
                    // decays. During the first 2.5 s of the collected phase a ripple runs down the
                    // tail.
                    float scale = this.iconHighlight[iconIdx] * 0.4F + 0.9F;
                    float timer = this.targetIconIndex;
                    if (timer >= 0.0F && timer < 2.5F) {
                        scale += (float) Math.sin(this.time * 10.0F - chain * 0.6F) * 0.15F;
                    }
                    float px = this.tmpPoint.x;
                    // During the launch phase each tail icon shakes sideways at a high frequency.
                    if (this.launchTimer >= 0.0F) {
                        px += iconSize * 0.06F * (float) Math.sin(this.time * 70.0F + chain);
                    }
                    drawSpriteCopies(this.icons.get(iconIdx).getSprite(), px, this.tmpPoint.y, scale, trailDist);
                }
            }
            Texture headTexture = this.backgroundTexture;
            if (headTexture != null) {
                drawTrailTexture(headTexture, iconSize * 1.5F * this.trailAlphaScale);
            }
            this.spriteBatch.end();
            this.shapeRenderer.setProjectionMatrix(this.camera.combined);
            this.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            // Without a head image the head is drawn as circles. The shape pass reuses the trail
            // offsets, so it also appears on both sides of a wrap.
            if (headTexture == null) {
                drawShadowCircles(0.62F * iconSize * this.trailAlphaScale);
            }
            this.shapeRenderer.set(ShapeRenderer.ShapeType.Line);
            for (float[] fx : this.particles) {
                // Ring progress runs from 0 to 1 over 0.5 s of age. A negative age means the ring
                // has not started yet; red rings grow from 0.6 to 2.0 icon sizes and white ones
                // from 0.5 to 1.3, both fading out.
                float p = fx[2] / 0.5F;
                if (p < 0.0F) {
                    continue;
                }
                boolean red = fx.length > 3 && fx[3] == 1.0F;
                if (red) {
                    this.fadeColor.set(1.0F, 0.25F, 0.3F, 1.0F - p);
                } else {
                    this.fadeColor.set(1.0F, 1.0F, 1.0F, 1.0F - p);
                }
                this.shapeRenderer.setColor(this.fadeColor);
                float radius = (red ? p * 1.4F + 0.6F : p * 0.8F + 0.5F) * iconSize;
                this.shapeRenderer.circle(fx[0], fx[1], radius, 24);
            }
            this.shapeRenderer.end();
        }
    }

    private float idleSpeedForDensity(float iconDensity) {
        // Maps the density setting to the idle spin speed of the mode 1 sphere in radians per
        // second, in four steps.
        if (iconDensity < 0.3F) {
            return 0.45F;
        }
        if (iconDensity < 0.85F) {
            return 1.2F;
        }
        if (iconDensity < 1.35F) {
            return 2.6F;
        }
        return 4.5F;
    }

    private void drawShadowCircles(float radius) {
        // Draws the head at its own position and at each wrap copy. Twice the radius is passed so
        // that the copy range is based on the head's full width.
        for (int i = trailPointCount(2.0F * radius, 0.0F) - 1; i >= 0; i--) {
            drawHead(this.headX + this.trailOffsetX[i], this.headY + this.trailOffsetY[i], radius);
        }
    }

    private static float edgeFalloff(float along, float across) {
        // Brightness of one arm of the sparkle texture. `along` is the distance out along the arm
        // and `across` the distance from its axis; the arm is 0.14 * (1 - along) wide and fades
        // linearly across it. Example: along 0.5 and across 0.035 give 0.5 * (1 - 0.5) = 0.25.
        float vertexGlow = 1.0F - along;
        float falloff = 0.14F * vertexGlow;
        if (!(falloff <= 0.0F) && !(across >= falloff)) {
            return vertexGlow * (1.0F - across / falloff);
        }
        return 0.0F;
    }

    private void drawHead(float x, float y, float radius) {
        // Builds the head from the heading: a forward vector (cos, sin) and the perpendicular
        // (-sin, cos).
        float cos = (float) Math.cos(this.heading);
        float sin = (float) Math.sin(this.heading);
        float perpendicular = -sin;
        this.shapeRenderer.setColor(this.shadowColor);
        this.shapeRenderer.circle(x, y, 1.1F * radius, 24);
        this.shapeRenderer.setColor(this.highlightColor);
        this.shapeRenderer.circle(x, y, radius, 24);
        // Flicking tongue
        if (this.time % 1.6F < 0.25F) {
            // The tongue shows for 0.25 s of every 1.6 s. It starts just inside the head edge,
            // reaches 1.6 radii out, and ends in two short forks angled to either side of straight
            // ahead.
            this.shapeRenderer.setColor(0.95F, 0.2F, 0.35F, 1.0F);
            float forwardX = cos * radius;
            float forwardY = sin * radius;
            float tipX = x + forwardX * 1.6F;
            float tipY = y + 1.6F * forwardY;
            this.shapeRenderer.rectLine(forwardX * 0.9F + x, y + forwardY * 0.9F, tipX, tipY, radius * 0.12F);
            float forkWidth = radius * 0.09F;
            this.shapeRenderer.rectLine(tipX, tipY, tipX + (cos + perpendicular) * radius * 0.25F, tipY + (sin + cos) * radius * 0.25F, forkWidth);
            this.shapeRenderer.rectLine(tipX, tipY, tipX + (cos - perpendicular) * radius * 0.25F, tipY + (sin - cos) * radius * 0.25F, forkWidth);
        }
        // Eyes
        for (int side = -1; side <= 1; side += 2) {
            // The eyes sit 0.3 radii forward and 0.45 radii to each side, with pupils nudged
            // forward so they look where the head is going.
            float forwardX = cos * radius;
            float sideSign = side;
            float eyeX = forwardX * 0.3F + x + perpendicular * radius * 0.45F * sideSign;
            float forwardY = sin * radius;
            float eyeY = 0.3F * forwardY + y + 0.45F * forwardX * sideSign;
            this.shapeRenderer.setColor(Color.WHITE);
            this.shapeRenderer.circle(eyeX, eyeY, 0.32F * radius, 16);
            this.shapeRenderer.setColor(Color.BLACK);
            this.shapeRenderer.circle(eyeX + forwardX * 0.1F, eyeY + forwardY * 0.1F, 0.16F * radius, 12);
        }
    }

    private void startSnapTo(int direction) {
        // direction is -1 or +1 pages, not a page number. updateSnap adds direction * 50 to the
        // current x.
        this.snapping = true;
        this.snapStartX = this.camera.position.x;
        this.snapTargetX = direction;
        this.snapElapsed = 0.0F;
    }

    private void drawTrailTexture(Texture texture, float length) {
        // The image is drawn length wide with its aspect ratio kept. Its rotation follows the
        // heading plus a quarter turn, and it bobs along the heading by 3% of its length.
        float trailHeight = texture.getHeight() * length / Math.max(1, texture.getWidth());
        float wobble = 0.03F * length * (float) Math.sin(this.time * 6.0F);
        float drawX = this.headX + (float) Math.cos(this.heading) * wobble;
        float drawY = this.headY + (float) Math.sin(this.heading) * wobble;
        float rotation = (float) Math.toDegrees(this.heading) + 90.0F;
        // Copies are found using half the image's diagonal, so a rotated image near an edge is
        // still mirrored in full.
        for (int i = trailPointCount((float) Math.sqrt(length * length + trailHeight * trailHeight) / 2.0F, 0.0F) - 1; i >= 0; i--) {
            float placeX = this.trailOffsetX[i] + drawX;
            float placeY = this.trailOffsetY[i] + drawY;
            float halfWidth = length / 2.0F;
            float halfHeight = trailHeight / 2.0F;
            this.spriteBatch.draw(texture, placeX - halfWidth, placeY - halfHeight, halfWidth, halfHeight, length, trailHeight, 1.0F, 1.0F, rotation, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
        }
    }

    /**
     * Frame time is capped at 0.25 s and added to an accumulator. Fixed 1/60 s steps run until the
     * accumulated time is used up, and the remainder carries over to the next frame.
     */
    private void stepPhysics() {
        try {
            float frameTime = Gdx.graphics.getDeltaTime();
            // Capping at 0.25 s limits a stall to 15 catch-up steps, so a long frame cannot
            // trigger ever longer step loops.
            this.physicsAccumulator += Math.min(frameTime, 0.25F);
            while (this.physicsAccumulator >= PHYSICS_STEP) {
                this.physicsAccumulator -= PHYSICS_STEP;
                this.world.step(PHYSICS_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void drawSpriteCopies(Sprite sprite, float x, float y, float scale, float distance) {
        // Sprites are shared with the other modes, so origin, rotation and scale are set here for
        // a centred, upright draw, and the scale is reset afterwards.
        float width = sprite.getWidth();
        float height = sprite.getHeight();
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        sprite.setOrigin(halfWidth, halfHeight);
        sprite.setRotation(0.0F);
        sprite.setScale(scale);
        // The copy range uses the larger half-size times the scale, so scaled-up icons near an
        // edge are still mirrored in full.
        for (int i = trailPointCount(Math.max(width, height) / 2.0F * scale, distance) - 1; i >= 0; i--) {
            sprite.setPosition(this.trailOffsetX[i] + x - halfWidth, this.trailOffsetY[i] + y - halfHeight);
            sprite.draw(this.spriteBatch);
        }
        sprite.setScale(1.0F);
    }

    private void updateIconStates(float dt) {
        // Runs every frame of mode 3, including the launch phase, so fly-ins, highlights, tail
        // easing and rings keep moving while the snake is stopped.
        int i = 0;
        for (int index = 0; index < this.iconProgress.length; index++) {
            float progress = this.iconProgress[index];
            if (progress < 1.0F) {
                // A fly-in lasts 0.7 s and a highlight fades out in 0.25 s.
                this.iconProgress[index] = Math.min(1.0F, progress + dt / 0.7F);
            }
            float highlight = this.iconHighlight[index];
            if (highlight > 0.0F) {
                this.iconHighlight[index] = Math.max(0.0F, highlight - 4.0F * dt);
            }
        }
        // Each offset moves a fraction of the way towards its tail index every frame. At 60 fps
        // the blend is about 0.17; from 1/10 s onward it jumps straight to the index.
        float blend = Math.min(1.0F, 10.0F * dt);
        for (; i < this.snakeIconIndices.size(); i++) {
            int iconIdx = this.snakeIconIndices.get(i);
            if (iconIdx >= 0 && iconIdx < this.iconOffset.length) {
                float offset = this.iconOffset[iconIdx];
                this.iconOffset[iconIdx] = offset + (i - offset) * blend;
            }
        }
        // Walking backwards lets entries be removed without skipping the next one.
        for (int p = this.particles.size() - 1; p >= 0; p--) {
            if ((this.particles.get(p)[2] += dt) > 0.5F) {
                this.particles.remove(p);
            }
        }
    }

    private void drawTrail(float iconSize, float spacing, int attachedCount) {
        // Kind 0 draws no trail, and nothing is drawn until the glow texture exists. The trail
        // starts half a spacing behind the last tail icon, or just behind the head when the tail
        // is empty, and runs 3 icon sizes further.
        SnakeTrailFx fx = this.trailStyle;
        Texture glow = this.softGlowTexture;
        int kind = fx.kind;
        if (kind != 0 && glow != null) {
            float start;
            if (attachedCount > 0) {
                start = (attachedCount + 0.5F) * spacing;
            } else {
                start = iconSize * 0.45F;
            }
            float length = 3.0F * iconSize;
            float width = 0.38F * iconSize;
            if (kind == 6) {
                drawGlowTrail(fx, iconSize, start, length, width);
                this.spriteBatch.setColor(Color.WHITE);
                return;
            }
            // Sixteen puffs are drawn from the far end forward. Each has a wide faint halo in
            // trailColorA and a narrower, brighter core in trailColorB, both shrinking to 30% and
            // fading towards the end.
            for (int i = 15; i >= 0; i--) {
                float fi = i;
                float t = fi / 15;
                float distance = length * t + start;
                pointAlongTrail(distance, this.tmpPoint);
                float x = this.tmpPoint.x;
                float y = this.tmpPoint.y;
                float radius = (1.0F - t * 0.7F) * width;
                float alpha = 1.0F - t;
                int style = fx.kind;
                // Kinds 1 and 4 use fixed colours with a slight pulse. Kind 2 blends colorA
                // towards colorB along the trail with a whitened core. Kind 3 is a rainbow spread
                // over 300° of hue that shifts 140° per second. Kind 5 flickers, jitters and rises
                // quadratically towards the end. Kind 7 sends pulses down the trail, using only
                // the positive half of a sine, squared.
                if (style == 1) {
                    Color.rgba8888ToColor(this.trailColorA, fx.colorA);
                    Color.rgba8888ToColor(this.trailColorB, fx.colorB);
                    radius *= (float) Math.sin(this.time * 5.0F - fi * 0.5F) * 0.06F + 1.0F;
                } else if (style == 2) {
                    lerpTrailColor(fx, t, this.trailColorA);
                    this.trailColorB.set(this.trailColorA).lerp(Color.WHITE, 0.65F);
                } else if (style == 3) {
                    float hue = ((t * 300.0F + this.time * 140.0F) % 360.0F + 360.0F) % 360.0F;
                    this.trailColorA.fromHsv(hue, fx.saturation, 1.0F);
                    this.trailColorA.a = 1.0F;
                    this.trailColorB.fromHsv(hue, fx.saturation * 0.33F, 1.0F);
                    this.trailColorB.a = 1.0F;
                } else if (style == 4) {
                    Color.rgba8888ToColor(this.trailColorA, fx.colorA);
                    Color.rgba8888ToColor(this.trailColorB, fx.colorB);
                    radius *= (float) Math.sin(this.time * 5.0F - fi * 0.5F) * 0.06F + 1.0F;
                } else if (style == 5) {
                    lerpTrailColor(fx, t, this.trailColorA);
                    this.trailColorB.set(this.trailColorA).lerp(Color.WHITE, alpha * 0.7F);
                    radius *= (float) Math.sin(this.time * 17.0F + 2.3F * fi) * 0.18F + 1.0F;
                    x += 0.1F * iconSize * t * (float) Math.sin(this.time * 11.0F + fi * 3.1F);
                    y += iconSize * 0.45F * t * t;
                } else if (style == 7) {
                    Color.rgba8888ToColor(this.trailColorA, fx.colorA);
                    Color.rgba8888ToColor(this.trailColorB, fx.colorB);
                    float pulse = (float) Math.sin(this.time * 9.0F - fi * 0.8F);
                    float wave = 0.0F;
                    if (pulse > 0.0F) {
                        wave = pulse * pulse;
                    }
                    radius *= 0.35F * wave + 0.85F;
                    alpha *= wave * 0.55F + 0.45F;
                } else {
                    // Any other kind draws nothing.
                    return;
                }
                drawGlowCopies(glow, x, y, radius * 2.4F, this.trailColorA, alpha * 0.45F, distance);
                drawGlowCopies(glow, x, y, radius * 1.3F, this.trailColorB, 0.95F * alpha, distance);
            }
            Texture sparkle = this.cornerGlowTexture;
            // Kind 4 also scatters twinkling white sparkles on every other puff, each turned 2.4
            // rad further around its puff so they do not line up.
            if (fx.kind == 4 && sparkle != null) {
                this.trailColorB.set(1.0F, 1.0F, 1.0F, 1.0F);
                for (int i = 1; i < 16; i += 2) {
                    float fi = i;
                    float t = fi / 15;
                    float distance = start + length * t;
                    pointAlongTrail(distance, this.tmpPoint);
                    float radius = (1.0F - t * 0.7F) * width;
                    float twinkle = (float) Math.sin(this.time * 7.0F + 1.9F * fi) * 0.5F + 0.5F;
                    double angle = fi * 2.4F;
                    float offsetX = (float) Math.cos(angle) * radius * 1.3F;
                    float offsetY = (float) Math.sin(angle) * radius * 1.3F;
                    drawGlowCopies(sparkle, this.tmpPoint.x + offsetX, this.tmpPoint.y + offsetY, (1.2F * twinkle + 1.0F) * radius, this.trailColorB, (twinkle * 0.7F + 0.3F) * (1.0F - t),
                            distance);
                }
            }
            // Resets the batch tint so the icons drawn next are not coloured.
            this.spriteBatch.setColor(Color.WHITE);
        }
    }

    private void applyAccelerometerGravity() {
        // Scales the accelerometer so that 1 g becomes 100 world units of gravity, with both signs
        // flipped. A reading of 9.81 on x gives -100 on x. It runs after drawing, so it affects
        // the next frame's physics steps.
        if (!Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
            return;
        }
        this.world.setGravity(new Vector2(-Gdx.input.getAccelerometerX() / 9.81F * 100.0F, -Gdx.input.getAccelerometerY() / 9.81F * 100.0F));
    }

    private void drawSphereIcons() {
        // Requires one icon index per sphere point; layoutSpherePoints keeps both in step.
        if (!this.icons.isEmpty() && !this.spherePoints.isEmpty() && this.iconIndices.length == this.spherePoints.size()) {
            Vector3 cameraPos = this.camera.position;
            float originX = cameraPos.x;
            float originY = cameraPos.y;
            int pointCount = this.spherePoints.size();
            Integer[] order = new Integer[pointCount];
            int i = 0;
            for (int index = 0; index < pointCount; index++) {
                order[index] = index;
            }
            // Draw far points first so nearer ones overlap them
            Arrays.sort(order, (left, right) -> compareByDepth(left, right));
            this.spriteBatch.setProjectionMatrix(this.camera.combined);
            this.spriteBatch.begin();
            for (; i < pointCount; i++) {
                int pointIndex = order[i];
                Vector3 point = this.spherePoints.get(pointIndex);
                int iconIndex = this.iconIndices[pointIndex];
                if (iconIndex >= 0 && iconIndex < this.icons.size()) {
                    Sprite sprite = this.icons.get(iconIndex).getSprite();
                    float spriteWidth = sprite.getWidth();
                    float spriteHeight = sprite.getHeight();
                    float scale = iconScaleFor(point.z) * this.iconScale;
                    float drawW = spriteWidth * scale;
                    float drawH = scale * spriteHeight;
                    // Orthographic projection of the unit sphere: x and y are scaled by 20 world
                    // units around the camera centre, and z is used only for order, size and
                    // alpha.
                    float drawX = point.x * 20.0F + originX;
                    float halfW = drawW / 2.0F;
                    float drawY = point.y * 20.0F + originY;
                    float halfH = drawH / 2.0F;
                    float depth = point.z;
                    sprite.setSize(drawW, drawH);
                    sprite.setOrigin(halfW, halfH);
                    sprite.setRotation(0.0F);
                    sprite.setPosition(drawX - halfW, drawY - halfH);
                    // Alpha goes from 0.55 at the back (z = -1) to 1.0 at the front (z = 1).
                    sprite.setAlpha((depth + 1.0F) / 2.0F * 0.45F + 0.55F);
                    sprite.draw(this.spriteBatch);
                    // Size, origin and alpha are restored because the same sprites are drawn by
                    // the other modes.
                    sprite.setSize(spriteWidth, spriteHeight);
                    sprite.setOrigin(spriteWidth / 2.0F, spriteHeight / 2.0F);
                    sprite.setAlpha(1.0F);
                }
            }
            this.spriteBatch.end();
        }
    }

    private void dampRotation(float dt) {
        // Only runs after the finger is lifted, giving the cube momentum. Velocities are in
        // degrees per second because panCamera passes them to setEulerAngles.
        if (this.touchRotating) {
            return;
        }
        // The speed is multiplied by 1 - 1.5 * dt per frame, about 0.975 at 60 fps. Motion stops
        // outright once both axes fall below 0.5.
        float drag = Math.max(0.0F, 1.0F - 1.5F * dt);
        float velocityX = this.rotationVelocityX *= drag;
        this.rotationVelocityY *= drag;
        if (Math.abs(velocityX) < 0.5F && Math.abs(this.rotationVelocityY) < 0.5F) {
            this.rotationVelocityX = 0.0F;
            this.rotationVelocityY = 0.0F;
            return;
        }
        panCamera(this.rotationVelocityX * dt, this.rotationVelocityY * dt);
    }

    private static float distanceSquared(float x1, float y1, float x2, float y2) {
        // Callers compare this against squared thresholds, which avoids a square root.
        float dx = x1 - x2;
        float dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    /**
     * Advances mode 3 by one frame. It takes steering input, then either runs the post-collision
     * launch phase or turns and moves the head while recording samples and wraps, and finally
     * checks for a collision with the tail and collects free icons. render calls it right before
     * drawSnake, which draws the state it leaves.
     */
    private void updateGame(float delta) {
        List<Icon> list = this.icons;
        if (list != null) {
            // The per-icon arrays are rebuilt whenever the icon count changes. If the rebuild had
            // to be deferred because there is no camera yet, the frame is skipped.
            if (this.layoutDirty || this.iconAttached.length != list.size()) {
                resetSnake();
                if (this.layoutDirty) {
                    return;
                }
            }
            // Capping the step at 0.05 s keeps a stall from moving the head far in one frame.
            float dt = Math.min(delta, 0.05F);
            this.time += dt;
            float iconSize = getIconSize();
            int direction = this.pendingDirection;
            float steer = this.pendingHeading;
            float requested;
            // A discrete direction takes priority over a free angle. Each is cleared once read, so
            // a request is applied exactly once.
            if (direction >= 0) {
                this.pendingDirection = -1;
                requested = directionToHeading(direction);
            } else if (!Float.isNaN(steer)) {
                this.pendingHeading = Float.NaN;
                requested = wrapAngle(steer);
            } else {
                requested = Float.NaN;
            }
            // Captured before this frame's input resets idleTime, so the reversal check below
            // knows whether the snake was already under manual control.
            boolean wasSteering = this.idleTime < 20.0F;
            if (!Float.isNaN(requested)) {
                // A snake with a tail cannot turn back onto itself
                if (!this.snakeIconIndices.isEmpty() && Math.abs(wrapAngle(requested - this.heading)) > 2.36F) {
                    if (!wasSteering) {
                        this.targetHeading = this.heading;
                    }
                } else {
                    this.targetHeading = requested;
                }
                this.idleTime = 0.0F;
            } else {
                float idle = this.idleTime;
                if (idle < Float.MAX_VALUE) {
                    this.idleTime = idle + dt;
                }
            }
            boolean held = this.touchHeld;
            // Lifting the finger hands control back to the autopilot at once, not after the 20 s
            // window.
            if (this.touchWasHeld && !held) {
                this.idleTime = Float.MAX_VALUE;
            }
            this.touchWasHeld = held;
            boolean steering = this.idleTime < 20.0F;
            float launch = this.launchTimer;
            // In the launch phase the head stays still; only the icon animations run until the
            // tail is released at 0.7 s.
            if (launch >= 0.0F) {
                this.launchTimer = launch + dt;
                updateIconStates(dt);
                if (this.launchTimer >= 0.7F) {
                    this.launchTimer = -1.0F;
                    releaseIcons();
                    return;
                }
            } else {
                float targetAngle;
                float turnRate;
                if (steering) {
                    targetAngle = this.targetHeading;
                    turnRate = 9.0F;
                } else {
                    targetAngle = computeTargetAngle(dt, iconSize);
                    // The autopilot turn rate scales with speed but is capped by the tightest
                    // curve an icon can follow. With maxSpeed 12 and icon size 4 it is
                    // min(max(2.5, 4.8), 12 / 1.68 ≈ 7.1) = 4.8 rad/s, while manual steering
                    // always turns at 9 rad/s.
                    turnRate = Math.min(Math.max(2.5F, this.maxSpeed / 2.5F), this.maxSpeed / (0.42F * iconSize));
                }
                float diff = wrapAngle(targetAngle - this.heading);
                float step = turnRate * dt;
                // The heading moves towards the target by at most turnRate * dt, taking the
                // shorter way round.
                float newHeading = this.heading = wrapAngle(this.heading + Math.max(-step, Math.min(step, diff)));
                Camera cam = this.camera;
                float width = cam.viewportWidth;
                float height = cam.viewportHeight;
                float cos = (float) Math.cos(newHeading);
                float sin = (float) Math.sin(this.heading);
                float budget = this.maxSpeed * dt;
                // The move is split so that each piece ends exactly on the next 0.2 sample point.
                // Example: speed 12 and dt 0.016 give a budget of 0.192; with 0.05 already
                // travelled, the first piece is 0.15 and records a sample, and the remaining 0.042
                // starts the next stretch.
                while (budget > 1e-05F) {
                    float move = Math.min(budget, 0.2F - this.distanceSinceSample);
                    float nx = this.headX + cos * move;
                    this.headX = nx;
                    float ny = this.headY + sin * move;
                    this.headY = ny;
                    this.distanceTravelled += (double) move;
                    // Only leaving the screen while heading outward counts as a wrap; a point
                    // already outside but turning back is just clamped below.
                    if (nx > width && cos > 0.0F || nx < 0.0F && cos < 0.0F || ny > height && sin > 0.0F
                            || ny < 0.0F && sin < 0.0F) {
                        resolveWallBounce(nx, ny, cos, sin, iconSize);
                        float offsetX = this.bounceX;
                        this.headX = this.headX + offsetX;
                        float offsetY = this.bounceY;
                        this.headY = this.headY + offsetY;
                        int count = this.bounceCount;
                        int slot = count % MAX_BOUNCES;
                        // The wrap is dated to when the edge was crossed (the current distance
                        // minus the overshoot), which trailPointCount compares against trail
                        // points.
                        this.bounceTimes[slot] = this.distanceTravelled - this.bounceTime;
                        this.bounceXs[slot] = offsetX;
                        this.bounceYs[slot] = offsetY;
                        this.bounceCount = count + 1;
                        this.pendingBounce = true;
                    }
                    // The clamp catches axes that the fallback wrap left unchanged.
                    this.headX = Math.max(0.0F, Math.min(width, this.headX));
                    float clampedY = this.headY = Math.max(0.0F, Math.min(height, this.headY));
                    float sinceSample = this.distanceSinceSample += move;
                    budget -= move;
                    // The slightly lower threshold absorbs float rounding, so a piece that should
                    // end exactly on 0.2 still records a sample.
                    if (sinceSample >= 0.19999F) {
                        int next = (this.historyHead + 1) % 16384;
                        this.historyHead = next;
                        this.historyX[next] = this.headX;
                        this.historyY[next] = clampedY;
                        this.historyBounced[next] = this.pendingBounce;
                        this.pendingBounce = false;
                        // Once full, the ring overwrites its oldest samples and the count stays at
                        // capacity.
                        this.historyCount = Math.min(this.historyCount + 1, 16384);
                        this.distanceSinceSample = 0.0F;
                    }
                }
                updateIconStates(dt);
                // Hitting the tail starts the launch phase and cancels any collected phase. Two
                // red rings are added, the second starting 0.15 s later.
                if (collidesWithIcons(iconSize)) {
                    this.launchTimer = 0.0F;
                    this.targetIconIndex = -1.0F;
                    this.particles.add(new float[]{this.headX, this.headY, 0.0F, 1.0F});
                    this.particles.add(new float[]{this.headX, this.headY, -0.15F, 1.0F});
                    return;
                }
                float timer = this.targetIconIndex;
                // Collecting only happens outside the collected phase. A free icon that has
                // finished flying in and lies within 0.9 icon sizes of the head joins the front of
                // the tail, pushing the others back one slot.
                if (!(timer >= 0.0F)) {
                    float reach = iconSize * 0.9F;
                    int remaining = 0;
                    for (int i = 0; i < this.iconAttached.length; i++) {
                        if (!this.iconAttached[i]) {
                            if (this.iconProgress[i] >= 1.0F && distanceSquared(this.headX, this.headY, this.iconTargetX[i], this.iconTargetY[i]) < reach * reach) {
                                this.iconAttached[i] = true;
                                this.snakeIconIndices.add(0, i);
                                // Offset -0.6 places the new icon 0.4 spacings behind the head;
                                // from there it eases out to slot 0 while the rest shift one slot
                                // back.
                                this.iconOffset[i] = -0.6F;
                                this.iconHighlight[i] = 1.0F;
                                this.particles.add(new float[]{this.iconTargetX[i], this.iconTargetY[i], 0.0F, 0.0F});
                            } else {
                                remaining++;
                            }
                        }
                    }
                    // When no free icons remain, the collected phase starts.
                    if (!this.snakeIconIndices.isEmpty() && remaining == 0) {
                        this.targetIconIndex = 0.0F;
                    }
                    return;
                }
                // The collected phase ends after 30 s by releasing the tail.
                if ((this.targetIconIndex = timer + dt) >= 30.0F) {
                    releaseIcons();
                    return;
                }
            }
        }
    }

    private void updateFling(float dt) {
        // Skipped while the finger is down. Zero speed restarts the idle spin about the vertical
        // axis.
        if (!this.spherePoints.isEmpty() && !this.flinging) {
            float velocityX = this.flingVelocityX;
            float velocityY = this.flingVelocityY;
            float speed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
            if (speed < 0.0001F) {
                this.flingVelocityX = 0.0F;
                this.flingVelocityY = this.idleSpeed;
            } else {
                // Ease the spin speed towards the idle speed
                float factor = ((this.idleSpeed - speed) * Math.min(1.0F, 1.5F * dt) + speed) / speed;
                this.flingVelocityX *= factor;
                this.flingVelocityY *= factor;
            }
            float angleX = this.flingVelocityX * dt;
            float angleY = this.flingVelocityY * dt;
            if (angleX != 0.0F || angleY != 0.0F) {
                for (int i = 0; i < this.spherePoints.size(); i++) {
                    rotateVector(this.spherePoints.get(i), angleX, angleY);
                }
            }
        }
    }

    private int pickSphereIcon(int screenX, int screenY) {
        // Picks the nearest cube tile under the screen point by intersecting the camera pick ray
        // with each tile's plane.
        if (this.iconDecals.isEmpty()) {
            return -1;
        }
        this.decalCamera.update();
        Ray ray = this.decalCamera.getPickRay(screenX, screenY);
        float best = Float.MAX_VALUE;
        int bestIndex = -1;
        for (int i = 0; i < this.iconDecals.size(); i++) {
            Vector3 normal = this.sphereTransform.transform(this.tmpNormal.set(this.iconNormals.get(i)));
            float denominator = normal.dot(ray.direction);
            // Only tiles facing the camera can be picked, so tiles seen through the front from
            // behind are ignored.
            if (!(denominator > -0.0001F)) {
                Vector3 center = this.sphereTransform.transform(this.tmpIconPosition.set(this.iconCenters.get(i)));
                // Ray parameter at which the ray meets the tile's plane, from ((centre - origin) ·
                // normal) / (direction · normal). Hits behind the camera or farther than the best
                // so far are skipped.
                float distance = this.tmpRay.set(center).sub(ray.origin).dot(normal) / denominator;
                if (!(distance <= 0.0F) && !(distance >= best)) {
                    this.tmpRay.set(ray.direction).scl(distance).add(ray.origin).sub(center);
                    Vector3 up = this.sphereTransform.transform(this.tmpUp.set(this.iconUpVectors.get(i)));
                    // up × normal gives the tile's right axis, so the hit point is tested against
                    // half the pitch along both in-plane axes.
                    this.tmpDelta.set(up).crs(normal);
                    if (!(Math.abs(this.tmpRay.dot(this.tmpDelta)) > this.pickTolerance) && !(Math.abs(this.tmpRay.dot(up)) > this.pickTolerance)) {
                        bestIndex = i;
                        best = distance;
                    }
                }
            }
        }
        // The tile index is turned into an icon index through iconSpriteIndices, because tiles
        // repeat icons.
        if (bestIndex >= 0) {
            int[] spriteIndices = this.iconSpriteIndices;
            if (bestIndex < spriteIndices.length) {
                int iconIndex = spriteIndices[bestIndex];
                if (iconIndex >= 0 && iconIndex < this.icons.size()) {
                    return iconIndex;
                }
            }
        }
        return -1;
    }

    private static float wrapAngle(float angle) {
        // Wraps into (-π, π]. Example: 4.0 becomes 4.0 - 2π ≈ -2.28.
        float a = angle % 6.2831855F;
        if (a > Math.PI) {
            a -= 6.2831855F;
        }
        return a <= -Math.PI ? a + 6.2831855F : a;
    }

    private int pickIconAt(float x, float y) {
        // Square hit test around each projected point, using the same projection and scale as
        // drawSphereIcons. When several overlap, the one with the largest z, nearest the viewer,
        // wins; the starting value -2 lies below any z.
        Vector3 cameraPos = this.camera.position;
        float originX = cameraPos.x;
        float originY = cameraPos.y;
        int picked = -1;
        float nearest = -2.0F;
        for (int i = 0; i < this.spherePoints.size() && i < this.iconIndices.length; i++) {
            Vector3 point = this.spherePoints.get(i);
            int iconIndex = this.iconIndices[i];
            if (iconIndex >= 0 && iconIndex < this.icons.size()) {
                float scale = iconScaleFor(point.z) * this.iconScale;
                float half = this.icons.get(iconIndex).getSprite().getWidth() * scale / 2.0F;
                float centerX = point.x * 20.0F + originX;
                float centerY = point.y * 20.0F + originY;
                if (x >= centerX - half && x <= centerX + half && y >= centerY - half && y <= centerY + half) {
                    float depth = point.z;
                    if (depth > nearest) {
                        nearest = depth;
                        picked = iconIndex;
                    }
                }
            }
        }
        return picked;
    }

    private int pageOfIcon(Icon icon) {
        // Clamps the icon's page to [0, columns - 1].
        int page = icon.getPage();
        if (page < 0) {
            return 0;
        }
        if (page > this.columns - 1) {
            return this.columns - 1;
        }
        return page;
    }

    private int sphereSizeFor(int count) {
        // Tiles per cube edge. A face holds n² tiles, so 3 gives 54 tiles, 4 gives 96 and 5 gives
        // 150, and up to that many icons appear at least once.
        if (count <= 54) {
            return 3;
        }
        if (count <= 96) {
            return 4;
        }
        return 5;
    }

    // Places an icon away from the head and from the other free icons, giving up after a few tries.
    private void respawnIcon(int index) {
        // x stays one icon size from the sides, and y lies between 12% and 85% of the height.
        float iconSize = getIconSize();
        Camera cam = this.camera;
        float maxX = cam.viewportWidth - iconSize;
        float height = cam.viewportHeight;
        float minY = 0.12F * height;
        float maxY = height * 0.85F;
        float x = iconSize;
        float y = minY;
        for (int attempt = 0; attempt < 25; attempt++) {
            x = this.random.nextFloat() * Math.max(0.0F, maxX - iconSize) + iconSize;
            y = this.random.nextFloat() * Math.max(0.0F, maxY - minY) + minY;
            float toHead = distanceSquared(x, y, this.headX, this.headY);
            float sizeSquared = iconSize * iconSize;
            // A candidate is rejected within 3 icon sizes of the head (9 times the size squared)
            // or within about 1.14 icon sizes of another free icon. Attached icons are not
            // checked, and after 25 failed tries the last candidate is used anyway.
            if (!(toHead < 9.0F * sizeSquared)) {
                boolean overlaps = false;
                for (int other = 0; other < this.iconTargetX.length && !overlaps; other++) {
                    if (other != index && !this.iconAttached[other]) {
                        overlaps = distanceSquared(x, y, this.iconTargetX[other], this.iconTargetY[other]) < 1.3F * sizeSquared;
                    }
                }
                if (!overlaps) {
                    break;
                }
            }
        }
        this.iconTargetX[index] = x;
        this.iconTargetY[index] = y;
    }

    private float currentPageFraction() {
        // Fractional page under the camera. Page p is centred at x = width/2 + p * width, so x =
        // 50 with width 50 gives (50 + 25) / 50 - 1 = 0.5, halfway between pages 0 and 1.
        Camera cam = this.camera;
        float x = cam.position.x;
        float width = cam.viewportWidth;
        return (x + width / 2.0F) / width - 1.0F;
    }

    /**
     * The tapped icon fades out over 300 ms while the effect plays. Once the effect completes, its
     * alpha is restored after EFFECT_RESET_DELAY, on the sprite saved when the task was
     * scheduled.
     */
    private void drawExplosionAndFade() {
        // Draws with whatever projection the batch already has, which in mode 0 is the world
        // camera set by drawIcons.
        this.spriteBatch.begin();
        if (this.explosionPlaying) {
            this.explosionEffect.draw(this.spriteBatch, Gdx.app.getGraphics().getDeltaTime());
            float elapsed = System.currentTimeMillis() - this.selectTime;
            float alpha = 1.0F;
            // Alpha falls from 1 to 0 over 300 ms, so 150 ms gives 0.5. A negative elapsed time
            // keeps the icon opaque.
            float fade = 1.0F - elapsed * 1.0F / 300.0F;
            if (!(fade > 1.0F)) {
                alpha = 0.0F;
                if (!(fade < 0.0F)) {
                    alpha = fade;
                }
            }
            if (this.selectedIndex < this.icons.size()) {
                this.icons.get(this.selectedIndex).getSprite().setAlpha(alpha);
            }
        }
        if (this.explosionPlaying && this.explosionEffect.isComplete()) {
            this.explosionPlaying = false;
            Timer.schedule(new Timer.Task() {
                // The sprite is captured now, because a later tap or list change can move icons
                // before the delayed task runs.
                private final Sprite sprite = selectedIndex >= 0 && selectedIndex < icons.size() ? icons.get(selectedIndex).getSprite() : null;

                @Override
                public void run() {
                    if (sprite != null) {
                        sprite.setAlpha(1.0F);
                    }
                }
            }, AppConstants.EFFECT_RESET_DELAY);
        }
        this.spriteBatch.end();
    }

    private int currentPage() {
        // Nearest whole page under the camera, using the 50-unit page width: x = 25 gives page 0
        // and x = 75 gives page 1.
        return Math.round((this.camera.position.x + 25.0F) / 50.0F) - 1;
    }

    // Collects recent wall wraps and the next one ahead so the snake can be drawn on both sides.
    private void recordTrail(float iconSize, float coverage) {
        // Rebuilt from scratch every frame before anything in mode 3 is drawn.
        this.trailCount = 0;
        // The lookahead is 12 icon sizes. Recorded wraps are kept while they are no older than the
        // drawn trail length plus this amount.
        float lookAhead = 8.0F * iconSize * 1.5F;
        double maxAge = coverage + lookAhead;
        for (int n = Math.max(0, this.bounceCount - MAX_BOUNCES); n < this.bounceCount; n++) {
            int slot = n % MAX_BOUNCES;
            double bounceAt = this.bounceTimes[slot];
            if (!(this.distanceTravelled - bounceAt > maxAge)) {
                int count = this.trailCount;
                this.trailDistances[count] = bounceAt;
                this.trailDeltaX[count] = this.bounceXs[slot];
                this.trailCount = count + 1;
                this.trailDeltaY[count] = this.bounceYs[slot];
            }
        }
        Camera cam = this.camera;
        float width = cam.viewportWidth;
        float height = cam.viewportHeight;
        float cos = (float) Math.cos(this.heading);
        float sin = (float) Math.sin(this.heading);
        float timeOut = Float.MAX_VALUE;
        // Distance along the heading to the edge the head will leave through first.
        if (cos > 0.0001F) {
            timeOut = Math.min(Float.MAX_VALUE, (width - this.headX) / cos);
        } else if (cos < -0.0001F) {
            timeOut = Math.min(Float.MAX_VALUE, -this.headX / cos);
        }
        if (sin > 0.0001F) {
            timeOut = Math.min(timeOut, (height - this.headY) / sin);
        } else if (sin < -0.0001F) {
            timeOut = Math.min(timeOut, -this.headY / sin);
        }
        // A crossing closer than the lookahead is recorded at a future distance, so items near the
        // far side show up before the head gets there. Example: head at x 45 of 50, heading right,
        // icon size 4: the edge is 5 away, below 48, and the wrap offset is computed for x = 50.
        if (timeOut < lookAhead) {
            resolveWallBounce(this.headX + cos * timeOut, this.headY + sin * timeOut, cos, sin, iconSize);
            int count = this.trailCount;
            this.trailDistances[count] = this.distanceTravelled + timeOut;
            this.trailDeltaX[count] = this.bounceX;
            this.trailCount = count + 1;
            this.trailDeltaY[count] = this.bounceY;
        }
    }

    private Vector2 readAccelerometer() {
        // Starting gravity for the world, in the same 100-units-per-g scale. It is null without an
        // accelerometer, and initWorld then uses (0, -100).
        if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
            return new Vector2(Gdx.input.getAccelerometerX() / 9.81F * 100.0F, Gdx.input.getAccelerometerY() / 9.81F * 100.0F);
        }
        return null;
    }

    private void recreateWalls() {
        // Destroys and recreates every wall body for the current margins and page count.
        int i = 0;
        for (int index = 0; index < this.bottomWallBodies.size(); index++) {
            Body body = this.bottomWallBodies.get(index);
            this.world.destroyBody(body);
        }
        this.bottomWallBodies.clear();
        for (int index = 0; index < this.leftWallBodies.size(); index++) {
            Body body = this.leftWallBodies.get(index);
            this.world.destroyBody(body);
        }
        this.leftWallBodies.clear();
        for (int index = 0; index < this.rightWallBodies.size(); index++) {
            Body body = this.rightWallBodies.get(index);
            this.world.destroyBody(body);
        }
        this.rightWallBodies.clear();
        for (; i < this.topWallBodies.size(); i++) {
            Body body = this.topWallBodies.get(i);
            this.world.destroyBody(body);
        }
        this.topWallBodies.clear();
        createWallBodies(this.bottomWall, this.leftWall, this.rightWall, this.topWall);
        // The mouse joint definition must point at a live body, so it is re-anchored to the new
        // first wall. This needs at least one page.
        this.mouseJointDef.bodyA = this.bottomWallBodies.get(0);
    }

    private void addIconsToScene(ArrayList<Icon> newIcons) {
        // Replaces all icons and creates one body per icon, in the same order.
        clearIcons();
        this.icons.addAll(newIcons);
        Random rand = new Random();
        for (Icon icon : this.icons) {
            float sprSize = icon.getSprite().getWidth();
            // Each body starts at a random spot inside its page's margins, offset one viewport
            // width per page, with a random angle.
            float positionX = this.leftWall + rand.nextFloat() * (this.camera.viewportWidth - this.rightWall - this.leftWall - sprSize);
            float bodyX = pageOfIcon(icon) * this.camera.viewportWidth + positionX;
            float minY = this.topWall;
            float bodyY = rand.nextFloat() * (this.camera.viewportHeight - this.topWall - this.bottomWall - sprSize) + minY;
            float angle = (float) (rand.nextFloat() * 3.141592653589793 * 2.0);
            Body body = createIconBody(icon, bodyX, bodyY, (icon.getSprite().getWidth() + 0.0F) / 2.0F, (icon.getSprite().getHeight() + 0.0F) / 2.0F, angle,
                    icon.isCircleShape());
            this.iconBodies.add(body);
        }
        // Every mode's layout is rebuilt for the new list, not only the current mode's.
        layoutSpherePoints();
        rebuildSphere();
        resetSnake();
        this.shooterLayer.invalidateLevel();
    }

    // Reloads textures whose GL handles were lost, e.g. after the context was recreated.
    private void loadTextures() {
        BitmapFont currentFont = this.font;
        // A null font means initWorld has not run yet, so there is nothing to check. The head
        // image is reloaded only if one was loaded before, and the glow textures are generated
        // again rather than read from files.
        if (currentFont != null) {
            if (isTextureInvalid(currentFont.getRegion().getTexture())) {
                this.font = loadFont();
            }
            if (isTextureInvalid(this.circleTexture)) {
                this.circleTexture = loadTexture("image/circle.png");
            }
            if (isTextureInvalid(this.circleInsideTexture)) {
                this.circleInsideTexture = loadTexture("image/circle_inside.png");
            }
            Texture headTexture = this.backgroundTexture;
            if (headTexture != null && isTextureInvalid(headTexture)) {
                this.backgroundTexture = loadTextureFile(this.backgroundPath);
            }
            if (isTextureInvalid(this.softGlowTexture)) {
                this.softGlowTexture = createGlowTexture(0);
            }
            if (isTextureInvalid(this.cornerGlowTexture)) {
                this.cornerGlowTexture = createGlowTexture(1);
            }
            if (isTextureInvalid(this.ringGlowTexture)) {
                this.ringGlowTexture = createGlowTexture(2);
            }
        }
    }

    private void clearIcons() {
        // Bodies are destroyed along with the icons so the two lists stay aligned.
        this.icons.clear();
        for (Body body : this.iconBodies) {
            this.world.destroyBody(body);
        }
        this.iconBodies.clear();
    }

    private void removeIcon(int index) {
        // Removes the icon and its body at the same index; an out-of-range index does nothing.
        if (index >= 0 && index < this.icons.size()) {
            this.icons.remove(index);
            Body body = this.iconBodies.get(index);
            this.world.destroyBody(body);
            this.iconBodies.remove(index);
        }
    }

    // Lays the history out as a straight line behind the head.
    private void resetTrailHistory() {
        // Samples are laid 0.2 units apart straight behind the head, newest in slot 16383, so
        // trail lookups return sensible points from the first frame. All wrap records are cleared
        // as well.
        float stepX = (float) -Math.cos(this.heading) * 0.2F;
        float stepY = (float) -Math.sin(this.heading) * 0.2F;
        this.historyHead = 16383;
        for (int i = 0; i < 16384; i++) {
            int slot = 16383 - i;
            float fi = i;
            this.historyX[slot] = this.headX + stepX * fi;
            this.historyY[slot] = this.headY + fi * stepY;
        }
        this.historyCount = 16384;
        this.distanceSinceSample = 0.0F;
        Arrays.fill(this.historyBounced, false);
        this.pendingBounce = false;
        this.bounceCount = 0;
    }

    private void rotateVector(Vector3 point, float angleX, float angleY) {
        // Turns a point by angleY radians about the y axis, then by angleX about the x axis.
        if (angleY != 0.0F) {
            double angle = angleY;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float x = point.x;
            float z = point.z;
            point.x = x * cos + z * sin;
            point.z = -x * sin + z * cos;
        }
        if (angleX != 0.0F) {
            double angle = angleX;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float y = point.y;
            float z = point.z;
            point.y = y * cos - z * sin;
            point.z = y * sin + z * cos;
        }
    }

    private static void lerpTrailColor(SnakeTrailFx fx, float amount, Color out) {
        // Colours are packed with red, green and blue in the three low bytes. Each shift brings
        // one channel down and lerpChannel masks it to 0..255; alpha is always 1.
        int colorA = fx.colorA;
        int colorB = fx.colorB;
        out.set(lerpChannel(colorA >> 16, colorB >> 16, amount), lerpChannel(colorA >> 8, colorB >> 8, amount), lerpChannel(colorA, colorB, amount), 1.0F);
    }

    private float pixelsToWorld(float px) {
        // Scales a sprite width into cube units: 6 becomes 0.4.
        return px / 50.0F * 2.0F / 0.6F;
    }

    private static float directionToHeading(int direction) {
        // 0 gives π/2 (+y), 2 gives -π/2, 3 gives π, and any other value gives 0 (+x).
        if (direction != 0) {
            if (direction != 2) {
                if (direction != 3) {
                    return 0.0F;
                }
                return 3.1415927F;
            }
            return -1.5707964F;
        }
        return 1.5707964F;
    }

    // Detaches all tail icons and sends them flying back to new spots.
    private void releaseIcons() {
        // Each tail icon flies from where it currently sits on the trail to a new free spot over
        // 0.7 s. Its own attached flag is cleared before respawnIcon, so its old spot is not
        // counted against it, while icons still in the tail are skipped by the overlap test.
        float spacing = getIconSize() * 1.05F;
        for (int i = 0; i < this.snakeIconIndices.size(); i++) {
            int iconIdx = this.snakeIconIndices.get(i);
            if (iconIdx >= 0 && iconIdx < this.iconAttached.length) {
                pointAlongTrail(scaledIconDistance(iconIdx, spacing), this.tmpPoint);
                this.iconStartX[iconIdx] = this.tmpPoint.x;
                this.iconStartY[iconIdx] = this.tmpPoint.y;
                this.iconAttached[iconIdx] = false;
                respawnIcon(iconIdx);
                this.iconProgress[iconIdx] = 0.0F;
            }
        }
        this.snakeIconIndices.clear();
        this.targetIconIndex = -1.0F;
        this.particles.add(new float[]{this.headX, this.headY, 0.0F, 0.0F});
    }

    private void fitBackground() {
        // Scales the sprite along whichever axis makes it cover the whole screen. A sprite
        // relatively taller than the screen is fitted to the width, otherwise to the height. It is
        // then centred on the origin for hudCamera.
        float ratio = (float) Gdx.app.getGraphics().getHeight() / Gdx.app.getGraphics().getWidth();
        if (this.backgroundSprite.getHeight() / this.backgroundSprite.getWidth() >= ratio) {
            this.backgroundSprite.setScale(Gdx.app.getGraphics().getWidth() / this.backgroundSprite.getWidth());
        } else {
            this.backgroundSprite.setScale(Gdx.app.getGraphics().getHeight() / this.backgroundSprite.getHeight());
        }
        Sprite sprite = this.backgroundSprite;
        sprite.setPosition(-sprite.getWidth() / 2.0F, -this.backgroundSprite.getHeight() / 2.0F);
    }

    private void panCamera(float pitch, float yaw) {
        // Despite the name, this turns the cube, not a camera. Angles are in degrees; mulLeft
        // applies them in world axes, so a drag turns the cube the same way on screen whatever its
        // current orientation, and nor() keeps repeated products from drifting off unit length.
        if (pitch == 0.0F && yaw == 0.0F) {
            return;
        }
        this.tiltTransform.setEulerAngles(yaw, pitch, 0.0F);
        this.sphereTransform.mulLeft(this.tiltTransform);
        this.sphereTransform.nor();
    }

    private void initWorld() {
        // Builds all rendering and physics state. Every other method that uses camera, world,
        // batches or textures needs this to have run first.
        Box2D.init();
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        this.spriteBatch = new SpriteBatch();
        this.hudCamera = new OrthographicCamera(width, height);
        // The world is 50 units wide with the height following the screen's aspect ratio, so one
        // page is always 50 units across.
        float viewportHeight = height / width * 50.0F;
        this.camera = new OrthographicCamera(50.0F, viewportHeight);
        this.camera.position.set(new Vector3(this.camera.viewportWidth / 2.0F, this.camera.viewportHeight / 2.0F, 0.0F));
        this.camera.update();
        this.borderCamera = new OrthographicCamera(50.0F, viewportHeight);
        this.borderCamera.position.set(new Vector3(this.camera.viewportWidth / 2.0F, this.camera.viewportHeight / 2.0F, 0.0F));
        this.borderCamera.update();
        this.decalCamera = new PerspectiveCamera(50.0F, 50.0F, viewportHeight);
        // The perspective camera's distance is derived from the screen aspect ratio and half the
        // field of view.
        float distance = 1.0F / (width / height * 0.6F * (float) Math.tan(Math.toRadians(50.0) / 2.0)) + 1.0F;
        this.decalCamera.position.set(0.0F, 0.0F, distance);
        this.decalCamera.lookAt(0.0F, 0.0F, 0.0F);
        PerspectiveCamera perspective = this.decalCamera;
        perspective.near = 0.1F;
        perspective.far = distance + 100.0F;
        perspective.update();
        this.decalBatch = new DecalBatch(new CameraGroupStrategy(this.decalCamera));
        this.spriteBatch.setProjectionMatrix(this.camera.combined);
        this.shapeRenderer = new ShapeRenderer();
        this.shapeRenderer.setAutoShapeType(true);
        this.shapeRenderer.setProjectionMatrix(this.camera.combined);
        this.font = loadFont();
        this.circleTexture = loadTexture("image/circle.png");
        this.circleInsideTexture = loadTexture("image/circle_inside.png");
        this.backgroundTexture = loadTextureFile(this.backgroundPath);
        this.softGlowTexture = createGlowTexture(0);
        this.cornerGlowTexture = createGlowTexture(1);
        this.ringGlowTexture = createGlowTexture(2);
        Vector2 gravity = readAccelerometer();
        if (gravity != null) {
            this.world = new World(gravity, false);
        } else {
            this.world = new World(new Vector2(0.0F, -100.0F), false);
        }
        Camera cam = this.camera;
        float camHeight = cam.viewportHeight;
        // Percent margins become world units here; with topPercent 10 and a viewport height of
        // 100, topWall is 10.
        float top = this.topWall = this.topPercent * camHeight / 100.0F;
        float bottom = this.bottomWall = camHeight * this.bottomPercent / 100.0F;
        float camWidth = cam.viewportWidth;
        createWallBodies(bottom, this.leftWall = this.leftPercent * camWidth / 100.0F, this.rightWall = camWidth * this.rightPercent / 100.0F, top);
        initIcons();
        (this.mouseJointDef = new MouseJointDef()).bodyA = this.bottomWallBodies.get(0);
        MouseJointDef jointDef = this.mouseJointDef;
        jointDef.collideConnected = true;
        jointDef.maxForce = 50000.0F;
        FileHandle imagesDir = Gdx.files.internal("");
        (this.explosionEffect = new ParticleEffect()).load(Gdx.files.internal("explosion_fire.p"), imagesDir);
        // The effect is scaled down to world units. Its duration in milliseconds uses the same
        // constant that touchUp uses, in seconds, to delay the launch.
        this.explosionEffect.scaleEffect(0.1F);
        this.explosionEffect.setDuration((int) (AppConstants.EXPLOSION_DURATION * 1000.0F));
        this.fireSound = Gdx.audio.newSound(Gdx.files.internal("sound_fire.wav"));
        this.pressedIcon = -1;
        this.explosionPlaying = false;
        this.snapping = false;
        this.inputEnabled = true;
        this.visible = true;
        this.touchDownPoint = new Vector3();
        this.worldTouch = new Vector3();
        this.outlineColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        // Repeats the setup switchMode does, because setMode may have changed the mode before
        // create ran.
        int currentMode = this.mode;
        if (currentMode == MODE_ROTATE) {
            centerCamera();
        } else if (currentMode == MODE_PAN) {
            this.needsTiltReset = true;
        } else if (currentMode == 3) {
            centerCamera();
            this.layoutDirty = true;
        } else if (currentMode == 4) {
            centerCamera();
            this.shooterLayer.invalidateLevel();
        }
        this.shooterLayer.setScreenMetrics((int) width, this.speedFactor);
    }

    private void applyColorHex(String hex) {
        // An invalid, empty or null string falls back to black, because the resulting exception is
        // caught.
        this.colorHex = hex;
        try {
            if (hex.charAt(0) == '#') {
                hex = hex.substring(1);
            }
            // Move an ARGB alpha prefix to the end as RGBA
            String rgba = hex.length() == 8 ? hex.substring(2) + hex.substring(0, 2) : hex;
            this.backgroundColor.set(Color.valueOf(rgba));
        } catch (Exception e) {
            this.backgroundColor.set(Color.BLACK);
        }
    }

    private void centerCamera() {
        // Does nothing before initWorld creates the camera.
        Camera cam = this.camera;
        if (cam == null) {
            return;
        }
        cam.position.set(cam.viewportWidth / 2.0F, cam.viewportHeight / 2.0F, 0.0F);
        this.camera.update();
    }

    private void resetTiltTransform() {
        // Starting tilt of the cube in degrees, plus an initial spin of 135.5 degrees per second
        // about the vertical that dampRotation then slows down.
        this.sphereTransform.setEulerAngles(-35.0F, 22.0F, 0.0F);
        this.rotationVelocityX = 0.0F;
        this.rotationVelocityY = 135.5F;
        this.touchRotating = false;
    }

    private Body createIconBody(Icon icon, float x, float y, float halfWidth, float halfHeight, float angle, boolean circle) {
        // The fixture's user data is the icon itself, which setIconSize reads to tell circles from
        // boxes.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.allowSleep = true;
        Body body = this.world.createBody(bodyDef);
        Shape shape;
        if (circle) {
            shape = new CircleShape();
            shape.setRadius(halfWidth);
        } else {
            PolygonShape polygonShape = new PolygonShape();
            polygonShape.setAsBox(halfWidth, halfHeight);
            shape = polygonShape;
        }
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.friction = 0.4F;
        fixtureDef.density = 0.1F;
        fixtureDef.restitution = this.density;
        body.createFixture(fixtureDef).setUserData(icon);
        // The fixture keeps its own copy of the shape, so the temporary one can be disposed.
        shape.dispose();
        body.setTransform(x, y, angle);
        return body;
    }

    private boolean isShooterMode() {
        // In these modes the touch handlers return at once; the snake and shooter take input only
        // through the public setters.
        int currentMode = this.mode;
        return currentMode == 3 || currentMode == 4;
    }

    private void createWallBodies(float bottom, float left, float right, float top) {
        // Each band is a static box half the margin thick, centred half a margin in from its edge,
        // so it fills the margin exactly; it is repeated once per page.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 1.0F;
        PolygonShape polygonShape = new PolygonShape();
        float halfWidth = this.camera.viewportWidth / 2.0F;
        float halfTop = top / 2.0F;
        // One PolygonShape is resized before each group of walls. Each fixture copies it on
        // creation, and it is disposed once at the end.
        polygonShape.setAsBox(halfWidth, halfTop);
        fixtureDef.shape = polygonShape;
        int i = 0;
        for (int page = 0; page < this.columns; page++) {
            Body body = this.world.createBody(bodyDef);
            body.createFixture(fixtureDef);
            float width = this.camera.viewportWidth;
            body.setTransform(width / 2.0F + page * width, halfTop, 0.0F);
            this.bottomWallBodies.add(body);
        }
        float halfLeft = left / 2.0F;
        polygonShape.setAsBox(halfLeft, this.camera.viewportHeight / 2.0F);
        fixtureDef.shape = polygonShape;
        for (int page = 0; page < this.columns; page++) {
            Body body = this.world.createBody(bodyDef);
            body.createFixture(fixtureDef);
            Camera cam = this.camera;
            body.setTransform(page * cam.viewportWidth + halfLeft, cam.viewportHeight / 2.0F, 0.0F);
            this.leftWallBodies.add(body);
        }
        float halfRight = right / 2.0F;
        polygonShape.setAsBox(halfRight, this.camera.viewportHeight / 2.0F);
        fixtureDef.shape = polygonShape;
        for (int page = 0; page < this.columns; page++) {
            Body body = this.world.createBody(bodyDef);
            body.createFixture(fixtureDef);
            Camera cam = this.camera;
            float width = cam.viewportWidth;
            body.setTransform(width - halfRight + page * width, cam.viewportHeight / 2.0F, 0.0F);
            this.rightWallBodies.add(body);
        }
        float halfBottom = bottom / 2.0F;
        polygonShape.setAsBox(halfWidth, halfBottom);
        fixtureDef.shape = polygonShape;
        for (; i < this.columns; i++) {
            Body body = this.world.createBody(bodyDef);
            body.createFixture(fixtureDef);
            Camera cam = this.camera;
            float width = cam.viewportWidth;
            body.setTransform(width / 2.0F + i * width, cam.viewportHeight - halfBottom, 0.0F);
            this.topWallBodies.add(body);
        }
        polygonShape.dispose();
    }

    private boolean isTextureInvalid(Texture texture) {
        // A null texture counts as invalid. If the GL check itself throws, the texture is treated
        // as valid, so it is neither reloaded nor skipped when disposing.
        if (texture == null) {
            return true;
        }
        boolean alive;
        try {
            alive = Gdx.gl.glIsTexture(texture.getTextureObjectHandle());
        } catch (Throwable e) {
            return false;
        }
        return !alive;
    }

    private void initIcons() {
        // Starts with empty lists; bodies appear only when the host calls one of the methods that
        // end in addIconsToScene. onSceneReady fires last, after the camera, world and walls
        // exist.
        this.icons = new ArrayList<>();
        this.icons.clear();
        this.backgroundSprite = this.callback.getBackgroundSprite();
        fitBackground();
        this.iconBodies = new ArrayList<>();
        Random rand = new Random();
        for (Icon icon : this.icons) {
            float sprSize = icon.getSprite().getWidth();
            float positionX = this.leftWall + rand.nextFloat() * (this.camera.viewportWidth - this.rightWall - this.leftWall - sprSize);
            float bodyX = pageOfIcon(icon) * this.camera.viewportWidth + positionX;
            float minY = this.topWall;
            float bodyY = rand.nextFloat() * (this.camera.viewportHeight - this.topWall - this.bottomWall - sprSize) + minY;
            float angle = (float) (rand.nextFloat() * 3.141592653589793 * 2.0);
            Body body = createIconBody(icon, bodyX, bodyY, (icon.getSprite().getWidth() + 0.0F) / 2.0F, (icon.getSprite().getHeight() + 0.0F) / 2.0F, angle,
                    icon.isCircleShape());
            this.iconBodies.add(body);
        }
        this.callback.onSceneReady();
    }

    private int compareByDepth(Integer leftIndex, Integer rightIndex) {
        // Ascending z, so points at the back come first.
        return Float.compare(this.spherePoints.get(leftIndex).z, this.spherePoints.get(rightIndex).z);
    }

    private void setLabels(List<String> list) {
        // Always keeps a fresh copy with nulls turned into empty strings, so later changes to the
        // caller's list do not reach the screen.
        List<String> copy = new ArrayList<>();
        if (list != null) {
            for (String label : list) {
                if (label == null) {
                    label = "";
                }
                copy.add(label);
            }
        }
        this.labels = copy;
    }

    private Texture loadTexture(String path) {
        // Loads a bundled asset with linear filtering, since it is drawn scaled into world units.
        Texture texture = new Texture(Gdx.files.internal(path));
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        return texture;
    }

    // Builds the cube of icon decals, one grid of tiles on each face.
    private void rebuildSphere() {
        // Clears every tile list and needs the decal batch, so nothing is built before initWorld.
        this.iconDecals.clear();
        this.iconCenters.clear();
        this.iconNormals.clear();
        this.iconUpVectors.clear();
        this.iconSpriteIndices = new int[0];
        List<Icon> list = this.icons;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }
        if (count != 0 && this.decalBatch != null) {
            int divisions = sphereSizeFor(count);
            this.sphereDivisions = divisions;
            // The tile size comes from the first sprite. Pitch leaves an 8% gap between tiles, and
            // half of divisions * pitch puts each face at that distance from the centre.
            float tile = pixelsToWorld(this.icons.get(0).getSprite().getWidth());
            float pitch = tile / 0.92F;
            float half = divisions * pitch / 2.0F;
            this.pickTolerance = pitch / 2.0F;
            // Per face: center, normal, up and right axes
            float[][][] faces = new float[6][][];
            faces[0] = new float[][]{{0.0F, 0.0F, half}, {0.0F, 0.0F, 1.0F}, {0.0F, 1.0F, 0.0F}, {1.0F, 0.0F, 0.0F}};
            float negHalf = -half;
            faces[1] = new float[][]{{0.0F, 0.0F, negHalf}, {0.0F, 0.0F, -1.0F}, {0.0F, 1.0F, 0.0F}, {-1.0F, 0.0F, 0.0F}};
            faces[2] = new float[][]{{half, 0.0F, 0.0F}, {1.0F, 0.0F, 0.0F}, {0.0F, 1.0F, 0.0F}, {0.0F, 0.0F, -1.0F}};
            faces[3] = new float[][]{{negHalf, 0.0F, 0.0F}, {-1.0F, 0.0F, 0.0F}, {0.0F, 1.0F, 0.0F}, {0.0F, 0.0F, 1.0F}};
            faces[4] = new float[][]{{0.0F, half, 0.0F}, {0.0F, 1.0F, 0.0F}, {0.0F, 0.0F, -1.0F}, {1.0F, 0.0F, 0.0F}};
            faces[5] = new float[][]{{0.0F, negHalf, 0.0F}, {0.0F, -1.0F, 0.0F}, {0.0F, 0.0F, 1.0F}, {1.0F, 0.0F, 0.0F}};
            int[] spriteIndex = new int[divisions * 6 * divisions];
            // Centres the grid on the face: with 3 divisions, columns sit at -1, 0 and +1 pitches.
            float center = -(divisions - 1) / 2.0F;
            int cursor = 0;
            for (int face = 0; face < 6; face++) {
                float[][] axes = faces[face];
                float[] origin = axes[0];
                float[] normal = axes[1];
                float[] upward = axes[2];
                float[] rightward = axes[3];
                for (int row = 0; row < divisions; row++) {
                    for (int col = 0; col < divisions; col++) {
                        float localX = (col + center) * pitch;
                        float localY = (row + center) * pitch;
                        Vector3 pos = new Vector3(origin[0] + rightward[0] * localX + upward[0] * localY, origin[1] + rightward[1] * localX + upward[1] * localY,
                                origin[2] + rightward[2] * localX + upward[2] * localY);
                        // Icons are assigned to tiles in turn. With 10 icons on a 54-tile cube,
                        // icon 0 appears on tiles 0, 10, 20, 30, 40 and 50.
                        int iconIx = cursor % count;
                        Decal decal = Decal.newDecal(tile, tile, this.icons.get(iconIx).getSprite(), true);
                        this.iconDecals.add(decal);
                        this.iconCenters.add(pos);
                        this.iconNormals.add(new Vector3(normal[0], normal[1], normal[2]));
                        this.iconUpVectors.add(new Vector3(upward[0], upward[1], upward[2]));
                        spriteIndex[cursor] = iconIx;
                        cursor++;
                    }
                }
            }
            this.iconSpriteIndices = spriteIndex;
            // The starting orientation is applied once, on the first build after the cube mode is
            // entered.
            if (this.needsTiltReset && !this.iconDecals.isEmpty()) {
                resetTiltTransform();
                this.needsTiltReset = false;
            }
        }
    }

    private BitmapFont loadFont() {
        // The font is scaled down to world units and allowed fractional positions, because
        // whole-unit snapping is coarse at this scale.
        BitmapFont bitmapFont = new BitmapFont(Gdx.files.internal("fonts/font.fnt"));
        bitmapFont.getData().setScale(0.05F);
        bitmapFont.setUseIntegerPositions(false);
        GLTexture texture = bitmapFont.getRegion().getTexture();
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        return bitmapFont;
    }

    private void resetSnake() {
        // Without a camera the rebuild is deferred by leaving layoutDirty set.
        if (this.camera == null) {
            this.layoutDirty = true;
            return;
        }
        int i = 0;
        this.layoutDirty = false;
        List<Icon> list = this.icons;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }
        this.snakeIconIndices.clear();
        this.particles.clear();
        this.targetIconIndex = -1.0F;
        this.launchTimer = -1.0F;
        // Fresh per-icon arrays sized to the current icon count, which updateGame and drawSnake
        // check against icons.size().
        this.iconTargetX = new float[count];
        this.iconTargetY = new float[count];
        this.iconStartX = new float[count];
        this.iconStartY = new float[count];
        this.iconProgress = new float[count];
        this.iconAttached = new boolean[count];
        this.iconHighlight = new float[count];
        this.iconOffset = new float[count];
        Camera cam = this.camera;
        // The head restarts at the horizontal centre, 30% up, heading +y. A wander timer of 0
        // forces a new wander point.
        this.headX = cam.viewportWidth / 2.0F;
        this.headY = cam.viewportHeight * 0.3F;
        this.heading = 1.5707964F;
        this.targetHeading = 1.5707964F;
        this.wanderTimer = 0.0F;
        resetTrailHistory();
        // Icons are placed directly at their spots with progress 1, so they do not fly in.
        for (; i < count; i++) {
            respawnIcon(i);
            this.iconProgress[i] = 1.0F;
        }
    }

    // Kind 0 is a soft dot, 1 a four-pointed sparkle, 2 a ring with a highlight.
    private Texture createGlowTexture(int kind) {
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        // Blending is off, so each pixel's alpha is written as computed. Pixel centres are mapped
        // to [-1, 1] on both axes.
        pixmap.setBlending(Pixmap.Blending.None);
        for (int row = 0; row < 64; row++) {
            for (int col = 0; col < 64; col++) {
                float size = 64;
                float x = (col + 0.5F) / size * 2.0F - 1.0F;
                float y = (row + 0.5F) / size * 2.0F - 1.0F;
                float distance = (float) Math.sqrt(x * x + y * y);
                float alpha;
                if (kind == 1) {
                    float absX = Math.abs(x);
                    float absY = Math.abs(y);
                    float core = Math.max(0.0F, 1.0F - distance / 0.3F);
                    alpha = Math.max(Math.max(edgeFalloff(absX, absY), edgeFalloff(absY, absX)), core * core);
                } else if (kind == 2) {
                    // Kind 2: a ring peaking at radius 0.82 and fading within 0.14 of it, a faint
                    // 0.12 fill inside it, and a small highlight centred at (-0.38, -0.38).
                    float ring = Math.max(0.0F, 1.0F - Math.abs(distance - 0.82F) / 0.14F);
                    float fill = distance < 0.82F ? 0.12F : 0.0F;
                    float highlightX = x + 0.38F;
                    float highlightY = y + 0.38F;
                    float highlight = Math.max(0.0F, 1.0F - (float) Math.sqrt(highlightX * highlightX + highlightY * highlightY) / 0.2F);
                    alpha = Math.max(Math.max(ring * ring, fill), highlight);
                } else {
                    // Kind 0: a squared falloff that is 1 at the centre and 0 at the rim.
                    float falloff = Math.max(0.0F, 1.0F - distance);
                    alpha = falloff * falloff;
                }
                pixmap.drawPixel(col, row, Color.rgba8888(1.0F, 1.0F, 1.0F, Math.min(1.0F, alpha)));
            }
        }
        Texture texture = new Texture(pixmap);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        pixmap.dispose();
        return texture;
    }

    // Spreads the points evenly over a unit sphere along a golden-angle spiral.
    private void layoutSpherePoints() {
        this.spherePoints.clear();
        // Clears the points and also sets iconIndices and iconScale, which drawSphereIcons and
        // pickIconAt read.
        List<Icon> list = this.icons;
        int i = 0;
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }
        if (count == 0) {
            this.iconIndices = new int[0];
            this.iconScale = 1.0F;
            return;
        }
        float total = count;
        // Sprites shrink as the count grows: sqrt(48 / n), kept within [0.45, 1]. 48 icons or
        // fewer draw at full size, and 192 draw at half size.
        this.iconScale = (float) Math.max(0.44999998807907104, Math.min(1.0, Math.sqrt(48.0F / total)));
        int[] indices = new int[count];
        float step = 2.0F / total;
        float goldenAngle = (float) ((3.0 - Math.sqrt(5.0)) * 3.141592653589793);
        for (; i < count; i++) {
            float fi = i;
            // y values sit at the centres of n equal bands in (-1, 1); with 4 icons they are
            // -0.75, -0.25, 0.25 and 0.75. The radius of each latitude circle follows from y, and
            // the angle advances by the golden angle each time.
            float y = fi * step - 1.0F + step / 2.0F;
            float radius = (float) Math.sqrt(Math.max(0.0F, 1.0F - y * y));
            double angle = fi * goldenAngle;
            float x = (float) Math.cos(angle) * radius;
            float z = (float) Math.sin(angle) * radius;
            this.spherePoints.add(new Vector3(x, y, z));
            indices[i] = i;
        }
        this.iconIndices = indices;
    }

    private Texture loadTextureFile(String path) {
        // Loads an image from an absolute path. Returns null if the path is null, the file is
        // missing or loading throws.
        if (path == null) {
            return null;
        }
        try {
            FileHandle file = Gdx.files.absolute(path);
            if (!file.exists()) {
                return null;
            }
            Texture texture = new Texture(file);
            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            texture.setFilter(filter, filter);
            return texture;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private static float lerpChannel(int from, int to, float amount) {
        // Masks one byte of a packed colour into 0..1 and blends it linearly towards the other
        // colour's byte.
        float start = (from & 0xff) / 255.0F;
        return start + ((to & 0xff) / 255.0F - start) * amount;
    }

    private Vector2 interpolatePoint(float x1, float y1, float x2, float y2, float amount, boolean jump, Vector2 out) {
        // Across a wrap there is nothing in between, so snap to the nearer end
        if (jump) {
            if (amount < 0.5F) {
                return out.set(x1, y1);
            }
            return out.set(x2, y2);
        }
        // Without a wrap the two samples are joined in a straight line.
        return out.set(x1 + (x2 - x1) * amount, y1 + (y2 - y1) * amount);
    }

    private void disposeIfUnused(Texture texture) {
        // Disposes only a texture that is not null and whose GL handle is still live.
        if (!isTextureInvalid(texture)) {
            texture.dispose();
        }
    }

    private void updateSnap() {
        // The camera glides one 50-unit page from where the snap started over 0.7 s, with circular
        // easing, and snapping clears on arrival.
        float progress = Math.min(1.0F, (this.snapElapsed += Gdx.graphics.getDeltaTime()) / 0.7F);
        Vector3 position = this.camera.position;
        Interpolation interpolation = Interpolation.circle;
        float start = this.snapStartX;
        position.x = interpolation.apply(start, this.snapTargetX * 50.0F + start, progress);
        this.camera.update();
        if (progress == 1.0F) {
            this.snapping = false;
        }
        this.camera.update();
    }

    /**
     * In mode 2 a drag turns the cube by 0.3 degrees per pixel and keeps the speed, capped at 260
     * degrees per second, for momentum after release. In mode 1 a drag across the full screen
     * turns the sphere by 2.5π radians, with fling speed capped at 6 rad/s. In mode 0 it moves the
     * mouse joint only when dragToAim is set.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (this.inputEnabled && this.visible) {
            if (isShooterMode()) {
                return true;
            }
            int currentMode = this.mode;
            if (currentMode == MODE_PAN) {
                float x = screenX;
                float deltaX = x - this.touchStartX;
                float y = screenY;
                float deltaY = y - this.touchStartY;
                this.touchStartX = x;
                this.touchStartY = y;
                this.touchTravel += Math.abs(deltaX) + Math.abs(deltaY);
                // Horizontal motion turns about the vertical axis (yaw) and vertical motion tilts
                // (pitch).
                float yaw = deltaX * 0.3F;
                float pitch = deltaY * 0.3F;
                panCamera(pitch, yaw);
                float dt = Gdx.graphics.getDeltaTime();
                if (dt > 0.0F) {
                    this.rotationVelocityY = Math.max(-260.0F, Math.min(260.0F, yaw / dt));
                    this.rotationVelocityX = Math.max(-260.0F, Math.min(260.0F, pitch / dt));
                }
                return true;
            }
            int i = 0;
            if (currentMode == MODE_ROTATE) {
                float x = screenX;
                float deltaX = x - this.touchStartX;
                float y = screenY;
                float deltaY = y - this.touchStartY;
                this.touchStartX = x;
                this.touchStartY = y;
                this.touchTravel += Math.abs(deltaX) + Math.abs(deltaY);
                float width = Gdx.graphics.getWidth();
                float height = Gdx.graphics.getHeight();
                float angleY = deltaX / width * 2.5F * 3.1415927F;
                float angleX = deltaY / height * 2.5F * 3.1415927F;
                for (; i < this.spherePoints.size(); i++) {
                    rotateVector(this.spherePoints.get(i), angleX, angleY);
                }
                float dt = Gdx.graphics.getDeltaTime();
                if (dt > 0.0F) {
                    this.flingVelocityY = Math.max(-6.0F, Math.min(6.0F, angleY / dt));
                    this.flingVelocityX = Math.max(-6.0F, Math.min(6.0F, angleX / dt));
                }
                return true;
            }
            if (this.mouseJoint == null) {
                return false;
            }
            // The finger position is converted to world units before it becomes the joint target.
            if (this.dragToAim) {
                this.camera.unproject(this.dragPoint.set(screenX, screenY, 0.0F));
                this.mouseJoint.setTarget(this.jointTarget.set(this.dragPoint.x, this.dragPoint.y));
            }
            return false;
        }
        return true;
    }

    public void setIcons(ArrayList<Icon> newIcons) {
        addIconsToScene(newIcons);
    }

    public void setSteerAngle(float radians) {
        // Applied once on the next snake update, in the shortest direction, subject to the
        // no-reversal rule there.
        this.pendingHeading = radians;
    }

    public void setShooterAim(float x, float y) {
        this.shooterLayer.addDrag(x, y);
    }

    public void updateIcons(ArrayList<Icon> newIcons) {
        addIconsToScene(newIcons);
    }

    public void setTouchHeld(boolean touching) {
        // Lifting the touch returns the snake to the autopilot on the next frame.
        this.touchHeld = touching;
        this.shooterLayer.setTouching(touching);
    }

    public void removeIconByName(String identifier) {
        // Only the last matching icon is removed. Both layouts are rebuilt before its body is
        // destroyed; in mode 3 the changed count makes the next updateGame rebuild the snake.
        List<Icon> allIcons = this.icons;
        if (allIcons != null && !allIcons.isEmpty()) {
            for (int idx = this.icons.size() - 1; idx >= 0; idx--) {
                if (this.icons.get(idx).getName().equals(identifier)) {
                    this.icons.remove(idx);
                    layoutSpherePoints();
                    rebuildSphere();
                    if (idx >= this.iconBodies.size()) {
                        return;
                    }
                    Body doomedBody = this.iconBodies.get(idx);
                    this.world.destroyBody(doomedBody);
                    this.iconBodies.remove(idx);
                    return;
                }
            }
        }
    }

    public void setMode(int newMode) {
        this.mode = newMode;
    }

    public void reloadBackground() {
        // The old background texture is disposed only when the new sprite uses a different
        // texture.
        TextureRegion oldSprite = this.backgroundSprite;
        Texture oldTexture;
        if (oldSprite == null) {
            oldTexture = null;
        } else {
            oldTexture = oldSprite.getTexture();
        }
        this.backgroundSprite = this.callback.getBackgroundSprite();
        fitBackground();
        if (oldTexture != null) {
            TextureRegion current = this.backgroundSprite;
            if (current == null || current.getTexture() != oldTexture) {
                oldTexture.dispose();
            }
        }
    }

    public void setLineWidth(int px) {
        this.lineWidth = px;
    }

    public void setWallPercents(float bottomPercent, float leftPercent, float rightPercent, float topPercent, ArrayList<Icon> newIcons) {
        // Needs create() to have run. The walls are rebuilt for the new margins and the icons are
        // re-added inside them.
        this.bottomPercent = bottomPercent;
        this.leftPercent = leftPercent;
        this.rightPercent = rightPercent;
        this.topPercent = topPercent;
        Camera cam = this.camera;
        float height = cam.viewportHeight;
        this.topWall = topPercent * height / 100.0F;
        this.bottomWall = bottomPercent * height / 100.0F;
        float width = cam.viewportWidth;
        this.leftWall = leftPercent * width / 100.0F;
        this.rightWall = rightPercent * width / 100.0F;
        recreateWalls();
        addIconsToScene(newIcons);
    }

    public void setLineColor(String hex) {
        applyColorHex(hex);
    }

    public void setAnimateTap(boolean animate) {
        this.animateTap = animate;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    public void setDensity(float bounce) {
        // Updates the restitution of every existing body's first fixture and the two speeds
        // derived from density. In mode 1, unless a finger is down, the spin restarts at the new
        // idle speed.
        this.density = bounce;
        for (Body body : this.iconBodies) {
            body.getFixtureList().get(0).setRestitution(this.density);
        }
        this.idleSpeed = idleSpeedForDensity(bounce);
        this.maxSpeed = trailLengthForDensity(bounce);
        if (this.mode == MODE_ROTATE && !this.flinging) {
            this.flingVelocityX = 0.0F;
            this.flingVelocityY = this.idleSpeed;
        }
    }

    public void setIconSize(float newSize) {
        // Resizes every sprite and each body's collision shape to the new size in place.
        for (Icon icon : this.icons) {
            icon.getSprite().setSize(newSize, newSize);
            Sprite sprite = icon.getSprite();
            float half = newSize / 2.0F;
            sprite.setOrigin(half, half);
        }
        for (Body body : this.iconBodies) {
            Shape shape = body.getFixtureList().get(0).getShape();
            Object userData = body.getFixtureList().get(0).getUserData();
            if (userData instanceof Icon) {
                if (((Icon) userData).isCircleShape()) {
                    ((CircleShape) shape).setRadius((0.0F + newSize) / 2.0F);
                    continue;
                }
                PolygonShape polygonShape = (PolygonShape) shape;
                float half = (0.0F + newSize) / 2.0F;
                polygonShape.setAsBox(half, half);
            }
        }
        // Cube tiles take their size when they are built, so in mode 2 the cube is rebuilt on the
        // next render-thread pass. Mode 1 reads sprite sizes every frame and needs no rebuild.
        if (this.mode == MODE_PAN) {
            Gdx.app.postRunnable(() -> rebuildSphere());
        }
        this.shooterLayer.invalidateLevel();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public void deleteIconByName(String identifier) {
        // Same effect as removeIconByName: the last match is removed, layouts are rebuilt, and its
        // body is destroyed if one exists.
        int idx = this.icons.size() - 1;
        while (idx >= 0) {
            if (!this.icons.get(idx).getName().equals(identifier)) {
                idx--;
                continue;
            }
            this.icons.remove(idx);
            layoutSpherePoints();
            rebuildSphere();
            if (idx < this.iconBodies.size()) {
                Body doomedBody = this.iconBodies.get(idx);
                this.world.destroyBody(doomedBody);
                this.iconBodies.remove(idx);
                return;
            }
            break;
        }
    }

    public void switchMode(int newMode) {
        // Unlike setMode, this also prepares the new mode's state: a fresh spin, a centred camera
        // and new points for 1; a tilt reset and a new cube for 2; a new snake for 3; a new
        // shooter level for 4.
        this.mode = newMode;
        if (newMode == MODE_ROTATE) {
            this.flingVelocityX = 0.0F;
            this.flingVelocityY = this.idleSpeed;
            this.flinging = false;
            centerCamera();
            layoutSpherePoints();
            return;
        }
        if (newMode == MODE_PAN) {
            this.needsTiltReset = true;
            rebuildSphere();
            return;
        }
        if (newMode == 3) {
            centerCamera();
            resetSnake();
            return;
        }
        if (newMode == 4) {
            centerCamera();
            this.shooterLayer.invalidateLevel();
        }
    }

    public void setPagesAndIcons(int cols, ArrayList<Icon> newIcons, List<String> labels) {
        setPages(cols, labels);
        addIconsToScene(newIcons);
    }

    public void setPages(int cols, List<String> labels) {
        // At least one page is kept, because recreateWalls anchors the mouse joint to the first
        // wall. The camera returns to page 0 and any snap in progress is cancelled.
        this.columns = cols < 1 ? 1 : cols;
        setLabels(labels);
        recreateWalls();
        this.snapping = false;
        OrthographicCamera cam = this.camera;
        cam.position.x = cam.viewportWidth / 2.0F;
        cam.update();
    }

    public void updateLabels(List<String> labels) {
        setLabels(labels);
    }

    public void reloadIcons(ArrayList<Icon> newIcons) {
        addIconsToScene(newIcons);
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public void setTheme(ThemeSettings settings) {
        this.shooterLayer.setConfig(settings);
    }

    public void setHeadImage(String path, int scalePercent) {
        // The head scale is clamped to 50%–100%. Before create() only the path is stored, and
        // initWorld loads it.
        this.trailAlphaScale = Math.max(50, Math.min(100, scalePercent)) / 100.0F;
        if (this.spriteBatch == null) {
            this.backgroundPath = path;
            return;
        }
        String currentPath = this.backgroundPath;
        // Nothing is reloaded when the path is unchanged and its load state matches (a texture
        // exists exactly when the path is not null), so a path whose earlier load failed is
        // retried.
        if ((path == null ? currentPath == null : path.equals(currentPath)) && (this.backgroundTexture == null) == (path == null)) {
            return;
        }
        disposeIfUnused(this.backgroundTexture);
        this.backgroundPath = path;
        this.backgroundTexture = loadTextureFile(path);
    }

    public void setTrailStyle(int styleId) {
        this.trailStyle = SnakeTrailFx.byId(styleId);
    }

    /**
     * A tap is less than 15 pixels of travel in modes 1 and 2, or a release within 2 world units
     * of the press on an icon in mode 0. The host either launches the tapped icon or it is removed
     * and reported. In mode 0 a wider horizontal move without an icon under the press swipes to a
     * neighbouring page.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (isShooterMode()) {
            return true;
        }
        int currentMode = this.mode;
        if (currentMode == MODE_PAN) {
            this.touchRotating = false;
            if (this.inputEnabled && this.visible) {
                // Momentum is clamped again on release, capping the speed left from the last drag
                // frame.
                this.rotationVelocityX = Math.max(-260.0F, Math.min(260.0F, this.rotationVelocityX));
                this.rotationVelocityY = Math.max(-260.0F, Math.min(260.0F, this.rotationVelocityY));
                if (this.touchTravel < 15.0F && this.canSelect) {
                    int pick = pickSphereIcon(screenX, screenY);
                    if (pick >= 0) {
                        if (this.callback.canLaunchIcon(pick)) {
                            this.callback.launchIcon(pick);
                        } else {
                            String iconName = this.icons.get(pick).getName();
                            removeIcon(pick);
                            layoutSpherePoints();
                            rebuildSphere();
                            this.callback.onIconRemoved(iconName);
                        }
                    }
                }
            }
            return true;
        }
        if (currentMode == MODE_ROTATE) {
            this.flinging = false;
            if (this.inputEnabled && this.visible) {
                this.flingVelocityX = Math.max(-6.0F, Math.min(6.0F, this.flingVelocityX));
                this.flingVelocityY = Math.max(-6.0F, Math.min(6.0F, this.flingVelocityY));
                if (this.touchTravel < 15.0F && this.canSelect) {
                    this.camera.unproject(this.panStartPoint.set(screenX, screenY, 0.0F));
                    Vector3 point = this.panStartPoint;
                    int pick = pickIconAt(point.x, point.y);
                    if (pick >= 0) {
                        if (this.callback.canLaunchIcon(pick)) {
                            this.callback.launchIcon(pick);
                        } else {
                            String iconName = this.icons.get(pick).getName();
                            removeIcon(pick);
                            layoutSpherePoints();
                            this.callback.onIconRemoved(iconName);
                        }
                    }
                }
            }
            return true;
        }
        if (this.inputEnabled && this.visible) {
            MouseJoint joint = this.mouseJoint;
            if (joint != null) {
                this.world.destroyJoint(joint);
                this.mouseJoint = null;
            }
            Vector3 releasePoint = new Vector3();
            this.camera.unproject(releasePoint.set(screenX, screenY, 0.0F));
            int swipeDir = -1;
            if (this.canSelect && this.pressedIcon != -1) {
                // The release point is compared with touchDownPoint in world units, so small slips
                // still count as a tap. While an explosion is running, taps are ignored.
                if (releasePoint.dst(this.touchDownPoint) <= 2.0F) {
                    if (this.explosionPlaying) {
                        return true;
                    }
                    final int index = this.pressedIcon;
                    if (!this.callback.canLaunchIcon(index)) {
                        int pressed = this.pressedIcon;
                        if (pressed >= 0 && pressed < this.icons.size()) {
                            String iconName = this.icons.get(this.pressedIcon).getName();
                            removeIcon(this.pressedIcon);
                            this.callback.onIconRemoved(iconName);
                            return true;
                        }
                    }
                    // With animation, the launch is delayed by the same duration the effect was
                    // given in initWorld, and the effect starts at the centre of the icon's last
                    // drawn sprite.
                    if (this.animateTap) {
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                callback.launchIcon(index);
                            }
                        }, AppConstants.EXPLOSION_DURATION);
                        if (index >= 0 && index < this.icons.size()) {
                            this.explosionPlaying = true;
                            Sprite iconSprite = this.icons.get(index).getSprite();
                            this.explosionEffect.setPosition(iconSprite.getX() + iconSprite.getWidth() / 2.0F, iconSprite.getY() + iconSprite.getHeight() / 2.0F);
                            this.explosionEffect.start();
                            this.selectTime = System.currentTimeMillis();
                            this.selectedIndex = index;
                            if (this.fireSoundEnabled) {
                                this.fireSound.play(1.0F);
                            }
                        }
                    } else {
                        this.callback.launchIcon(index);
                    }
                }
                this.pressedIcon = -1;
            }
            // A horizontal swipe moves to the neighbouring page
            if (Math.abs(releasePoint.x - this.touchDownPoint.x) > 10.0F && !this.iconPressed && !this.snapping) {
                // A finger moving right (positive difference) keeps swipeDir at -1 and goes to the
                // previous page; moving left goes to the next.
                if (!(releasePoint.x - this.touchDownPoint.x > 0.0F)) {
                    swipeDir = 1;
                }
                float newAbsoluteX = this.camera.position.x + swipeDir * 50.0F;
                // The target centre must stay within [0, columns * 50]. With 3 pages, the last
                // page's centre 125 plus 50 gives 175, which is refused; page 0's centre 25 minus
                // 50 gives -25, also refused.
                if (!(newAbsoluteX > this.columns * 50.0F) && !(newAbsoluteX < 0.0F)) {
                    startSnapTo(swipeDir);
                }
            }
            this.iconPressed = false;
        }
        return true;
    }

    public void setFireSoundEnabled(boolean enabled) {
        this.fireSoundEnabled = enabled;
    }

    public void replaceIcons(ArrayList<Icon> newIcons) {
        addIconsToScene(newIcons);
    }

    public void restartShooter() {
        this.shooterLayer.requestRestart();
    }

    public float getTopPercent() {
        return this.topPercent;
    }

    @Override
    public void create() {
        // Sets up everything before registering for input, so no handler runs against unbuilt
        // state.
        initWorld();
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public void dispose() {
        DecalBatch batch = this.decalBatch;
        if (batch != null) {
            batch.dispose();
        }
        // Textures whose GL handle is already gone are skipped rather than disposed again.
        disposeIfUnused(this.circleTexture);
        disposeIfUnused(this.circleInsideTexture);
        disposeIfUnused(this.backgroundTexture);
        disposeIfUnused(this.softGlowTexture);
        disposeIfUnused(this.cornerGlowTexture);
        disposeIfUnused(this.ringGlowTexture);
        this.shooterLayer.dispose();
        this.world.dispose();
        this.fireSound.dispose();
        this.spriteBatch.dispose();
        this.shapeRenderer.dispose();
        this.explosionEffect.dispose();
        BitmapFont currentFont = this.font;
        if (currentFont != null && !isTextureInvalid(currentFont.getRegion().getTexture())) {
            this.font.dispose();
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // In modes 1 and 2 a press only starts tracking drag length; in mode 2 it also stops any
        // remaining spin.
        if (this.inputEnabled && this.visible) {
            if (isShooterMode()) {
                return true;
            }
            int currentMode = this.mode;
            if (currentMode == MODE_PAN) {
                this.touchStartX = screenX;
                this.touchStartY = screenY;
                this.touchTravel = 0.0F;
                this.touchRotating = true;
                this.rotationVelocityX = 0.0F;
                this.rotationVelocityY = 0.0F;
                return true;
            }
            if (currentMode == MODE_ROTATE) {
                float x = screenX;
                float y = screenY;
                this.camera.unproject(this.panStartPoint.set(x, y, 0.0F));
                this.touchStartX = x;
                this.touchStartY = y;
                this.touchTravel = 0.0F;
                this.flinging = true;
                return true;
            }
            float touchX = screenX;
            float touchY = screenY;
            this.camera.unproject(this.worldTouch.set(touchX, touchY, 0.0F));
            float worldX = this.worldTouch.x;
            float worldY = this.worldTouch.y;
            // Grabs the body under the finger with a mouse joint, if there is one.
            this.world.QueryAABB(this.fixtureQuery, worldX, worldY, worldX, worldY);
            this.camera.unproject(this.touchDownPoint.set(touchX, touchY, 0.0F));
            // The first icon whose drawn sprite rectangle contains the point becomes the pressed
            // icon, which also blocks page swiping for this touch.
            for (int i = 0; i < this.icons.size(); i++) {
                Rectangle bounds = this.icons.get(i).getSprite().getBoundingRectangle();
                if (bounds.contains(this.touchDownPoint.x, this.touchDownPoint.y)) {
                    this.iconPressed = true;
                    this.pressedIcon = i;
                    return true;
                }
            }
            this.iconPressed = false;
            this.pressedIcon = -1;
        }
        return true;
    }

    public ArrayList<Icon> getIcons() {
        if (this.icons == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(this.icons);
    }

    public float getLeftPercent() {
        return this.leftPercent;
    }

    public int getColumns() {
        return this.columns;
    }

    public List<String> getLabels() {
        return new ArrayList<>(this.labels);
    }

    public float getRightPercent() {
        return this.rightPercent;
    }

    public float getBottomPercent() {
        return this.bottomPercent;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    public void setShowGrid(boolean showBackground) {
        this.showGrid = showBackground;
    }

    public void setDragToAim(boolean dragToAim) {
        this.dragToAim = dragToAim;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    @Override
    public void render() {
        // The screen is cleared every frame. Each mode's state only advances while visible, so a
        // hidden snake game pauses.
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(16640);
        int currentMode = this.mode;
        if (currentMode == MODE_PAN) {
            drawBackground();
            if (this.visible) {
                dampRotation(Gdx.graphics.getDeltaTime());
                drawDecals();
            }
        } else if (currentMode == MODE_ROTATE) {
            drawBackground();
            if (this.visible) {
                updateFling(Gdx.graphics.getDeltaTime());
                drawSphereIcons();
            }
        } else if (currentMode == 3) {
            drawBackground();
            if (this.visible) {
                updateGame(Gdx.graphics.getDeltaTime());
                drawSnake();
            }
        } else if (currentMode == 4) {
            drawBackground();
            if (this.visible) {
                float delta = Gdx.graphics.getDeltaTime();
                List<Icon> list = this.icons;
                Camera cam = this.camera;
                this.shooterLayer.update(delta, list, cam.viewportWidth, cam.viewportHeight);
                this.shooterLayer.render(this.spriteBatch, this.shapeRenderer, this.camera, this.icons, this.softGlowTexture, this.cornerGlowTexture, this.ringGlowTexture);
            }
        } else {
            // Mode 0 order: physics, then the snap, then drawing. Labels, grid and dots are drawn
            // on top of the icons, and gravity is updated last for the next frame's steps.
            stepPhysics();
            if (this.snapping) {
                updateSnap();
            }
            drawBackground();
            if (this.visible) {
                drawIcons();
                drawExplosionAndFade();
                drawLabels();
                drawGrid();
                drawPageIndicator();
                applyAccelerometerGravity();
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Textures may lose their GL handles while paused, so lost ones are reloaded here.
        loadTextures();
    }

    public void setSpeedFactor(float speedFactor) {
        // Before create() the value is only stored; initWorld passes it to the shooter.
        this.speedFactor = speedFactor;
        if (this.spriteBatch != null) {
            this.shooterLayer.setScreenMetrics(Gdx.graphics.getWidth(), speedFactor);
        }
    }

    public void setShooterActive(boolean stepLeft) {
        this.shooterLayer.setActive(stepLeft);
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    public void setShooterValue(int direction) {
        this.shooterLayer.setMode(direction);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public void setShooterListener(ShooterRenderer.ShooterListener shooterListener) {
        this.shooterLayer.setListener(shooterListener);
    }

    public void setShooterLevel(int first, int second) {
        this.shooterLayer.setProgress(first, second);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void fireShooter(int stoneSize, float direction, float speed) {
        this.shooterLayer.setStick(stoneSize, direction, speed);
    }

    public void setSteerDirection(int direction) {
        // The same direction also drives the shooter's stick at full speed along the matching
        // heading.
        this.pendingDirection = direction;
        if (direction >= 0) {
            this.shooterLayer.setStick(0, directionToHeading(direction), 1.0F);
        }
    }

    /**
     * The controller's special button fired: the shooter's shockwave.
     */
    public void onControlTap() {
        this.shooterLayer.requestShockwave();
    }

    /**
     * The controller was shown or collapsed; collapsed controls hand the snake to the autopilot.
     */
    public void onControlToggle(boolean shown) {
        if (!shown) {
            this.idleTime = Float.MAX_VALUE;
        }
    }
}
