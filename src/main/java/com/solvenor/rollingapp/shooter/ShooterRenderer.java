/*
 * Runs a shooter mini-game on top of a list of icons. A ship near the bottom fires rays up at icon
 * enemies that sit in a staggered grid, while meteors, bombs and thrown icons fall as hazards.
 * update advances one time step, capped in length, through the ship, rays, enemies, hazards,
 * shockwave, particles and wave clearing, and then reports charge and progress to a listener.
 * render draws that state in layered passes and stays blank until update has loaded a level for
 * the current icon list. The public setters only write volatile or lock-guarded fields, and update
 * reads them at the start of its next step. Rays, ripples and particles are recycled through
 * pools, and a negative value in a timer field means the timer is not running.
 */
package com.solvenor.rollingapp.shooter;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.solvenor.rollingapp.model.Icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ShooterRenderer {
    /**
     * Values accepted by setMode. In mode 0 the ship exists and is flown by the player or the
     * autopilot. In mode 1 shipAlive is false, so the ship is neither drawn nor hit, and enemies
     * that reach the bottom go back into the spawn queue instead of ending the run.
     */
    public static final int MODE_GAME = 0;
    public static final int MODE_DEMO = 1;
    /**
     * Fallback used when config.weights is null or holds fewer than three values. It describes
     * one flame at x 0.5 and y 0.9 of the ship box, which drawFlames places on the centre line,
     * 0.4 of the ship height below the centre, with a size of 0.06 of the ship width.
     */
    private static final float[] DEFAULT_FLAME_POINTS = {0.5F, 0.9F, 0.06F};
    /**
     * Set by each draw pass right before it hands drawTarget to a renderer, because drawTarget
     * draws through this field rather than taking a batch argument.
     */
    private SpriteBatch batch;
    /**
     * Counts down from shakeDuration. render scales shakeStrength by the square of the remaining
     * fraction, so a shake fades out smoothly instead of stopping at once.
     */
    private float shakeTime;
    private float elapsedTime;
    private float shakeDuration;
    private float shakeStrength;
    private float viewWidth;
    private float viewHeight;
    private float unitSize;
    private float shipX;
    private float shipY;
    /**
     * Difficulty from 0 upward, recomputed every step in updateHazards from playTime and the
     * level's tension range. It raises spawn rates, fall speeds, aiming odds, the bomb cap and the
     * enemy descent speed.
     */
    private float tension;
    private float velocityX;
    private float playTime;
    private float velocityY;
    /**
     * True only on steps where updateHazards is spawning. drawHazardGlows reads it so the storm
     * warning appears only while storms can actually start.
     */
    private boolean hazardsActive;
    private float tiltAngle;
    private float muzzleFlash;
    private float stormSpawnTimer;
    private float stormDrift;
    /**
     * Previous step's isPlayerActive value. The change from false to true is what grants the
     * two-second invincible start in updateShip.
     */
    private boolean wasPlayerActive;
    /**
     * Number of kills toward the shockwave, from 0 to 10. updateShip fires the shockwave only at
     * 10, and killShip and triggerShockwave reset it to 0.
     */
    private int charge;
    private boolean wasTouching;
    /**
     * Seconds of invincibility left; while positive the ship blinks, hazards do not spawn, and it
     * holds fire when a bomb is in the line of fire.
     */
    private float invincibleTimer;
    /**
     * Grace period after a shockwave (1.15 s, longer than the 0.75 s ring) during which
     * isVulnerable is false.
     */
    private float shockwaveGrace;
    /**
     * Seconds left in the victory celebration. While positive, killShip does nothing and
     * isVulnerable is false.
     */
    private float victoryTimer;
    private float shockwaveX;
    /**
     * Enemy the autopilot is steering toward. It is cleared whenever that enemy dies, is launched,
     * stops being targetable, or a new level or mode starts.
     */
    private Target2 aiTarget;
    private float shockwaveY;
    private float aiRetargetDelay;
    /**
     * Starting diameter of the shockwave ring. shockwaveGrowth is the growth multiplier, and
     * triggerShockwave picks it so the ring ends past the farthest corner of the view.
     */
    private float shockwaveBaseSize;
    private float aiOffset;
    private float shockwaveGrowth;
    /**
     * Finger movement summed by addDrag on the input thread and taken and cleared under inputLock
     * once per step in updateShip.
     */
    private float dragDx;
    /**
     * Half size of the ship for collisions. It is derived from the icon size, sizePercent and the
     * texture's aspect ratio, and checkShipCollisions shrinks it further to 80 percent.
     */
    private float hitboxHalfWidth;
    private float shockwaveRadius;
    private float dragDy;
    private float hitboxHalfHeight;
    /**
     * Half size of the ship as drawn, which is the hitbox half size multiplied by
     * config.scale. Flames, the muzzle flash and the ray origin use these values.
     */
    private float shipHalfWidth;
    private float shipHalfHeight;
    /**
     * Handoff slot for setConfig. update moves it into config before the sizes are computed, so
     * every step uses one consistent config.
     */
    private volatile ThemeSettings pendingConfig;
    private volatile ShooterListener listener;
    /**
     * Icon enemies of the current wave that have not been killed or collected yet. updateWaveClear
     * starts the clear phase once it reaches zero or below.
     */
    private int remainingEnemies;
    private Texture shipTexture;
    private Texture idleTexture;
    private float spawnCooldown;
    private String shipTexturePath;
    private String idleTexturePath;
    /**
     * Number of grid slots from computeGrid, which caps live enemies. A value of 0 means no grid
     * exists, and then hazards and wave clearing are disabled.
     */
    private int maxEnemies;
    private Texture whiteTexture;
    /**
     * Y of the top grid row, which computeGrid places below the reserved top band.
     * spawnSingleEnemy also drops new enemies into this row.
     */
    private float gridTopY;
    private Texture bombTexture;
    private float rowSpacing;
    private Texture heartTexture;
    private float colSpacing;
    private TextureRegion whiteRegion;
    private int columns;
    private int rows;
    /**
     * Time of the last texture validity sweep, so refreshTextures checks GL handles at most once a
     * second.
     */
    private long lastTextureCheck;
    private List<Icon> icons;
    /**
     * Latest stick angle from setStick. NaN means no stick input; the ship then brakes, and a
     * touch without an angle does not count as player activity.
     */
    private volatile float stickAngle = Float.NaN;
    /**
     * Control scheme from setStick. A value of 1 moves the ship by drag deltas, and any other
     * value steers it by stick angle.
     */
    private volatile int controlMode = 0;
    private final Object inputLock = new Object();
    private volatile boolean touching = false;
    private volatile boolean active = false;
    /**
     * Mode requested by setMode. The value -1 means no request, and applyPendingMode consumes it
     * once per step.
     */
    private volatile int pendingMode = -1;
    private volatile boolean restartRequested = false;
    private volatile boolean shockwaveRequested = false;
    /**
     * Screen overrides from setScreenMetrics. Zero or below means update asks the platform for the
     * width and density instead.
     */
    private volatile float densityOverride = 0.0F;
    private volatile int widthOverride = 0;
    private ThemeSettings config = ThemeSettings.DEFAULT;
    /**
     * Supplies crack overlays by variant (0 to 5) and damage stage (1 to 3). refreshTextures keeps
     * it updated and revalidates it.
     */
    private final CloudTextureGenerator textureManager = new CloudTextureGenerator();
    /**
     * Generated alpha-mask textures, indexed the same way drawTarget's textureIndex is.
     * drawEffects and drawSmoke use slot 5 for shockwave rings and slot 7 for smoke and fire.
     */
    private final Texture[] shapeTextures = new Texture[8];
    /**
     * Adapter through which ShotRenderer, ParticleRenderer and ExplosionRenderer2 draw. It unpacks the
     * ARGB int into batch colour floats, so 0x80FF0000 becomes red 1, green 0, blue 0 and alpha
     * about 0.5, and it turns the direction vector into a rotation in degrees with the
     * radians-to-degrees factor 57.295776. It silently draws nothing until the texture slot and
     * batch are set.
     */
    private final DrawTarget drawTarget = new DrawTarget() {
        @Override
        public void emit(int textureIndex, float x, float y, float dirX, float dirY, float halfWidth, float halfHeight,
                int argb) {
            Texture texture = shapeTextures[textureIndex];
            if (texture != null && batch != null) {
                batch.setColor((argb >> 16 & 0xff) / 255.0F, (argb >> 8 & 0xff) / 255.0F, (argb & 0xff) / 255.0F,
                        (argb >>> 24 & 0xff) / 255.0F);
                batch.draw(texture, x - halfWidth, y - halfHeight, halfWidth, halfHeight, halfWidth * 2.0F,
                        halfHeight * 2.0F, 1.0F, 1.0F, MathUtils.atan2(dirY, dirX) * 57.295776F, 0, 0, texture.getWidth(), texture.getHeight(),
                        false, false);
            }
        }
    };
    private final Random random = new Random();
    /**
     * True until resetLevel runs. render draws nothing while it is set, and invalidateLevel sets
     * it again to force a rebuild on the next update.
     */
    private boolean levelPending = true;
    /**
     * Icon count the current level was built for. A mismatch with the list size in update or
     * render means the level is stale, so update rebuilds it and render skips the frame.
     */
    private int loadedIconCount = -1;
    /**
     * Ratio of view units to density-independent screen units. update recomputes it each step, and
     * scaled uses it to turn design sizes such as 24 or 28 into view units.
     */
    private float scale = 0.13F;
    private int mode = MODE_GAME;
    private float shipAlpha = 1.0F;
    /**
     * Seconds until the next shot. The starting value 0.5 delays the first volley after a reset or
     * mode change.
     */
    private float fireTimer = 0.5F;
    /**
     * Seconds since the last real stick input. Float.MAX_VALUE means no input since the last
     * release or victory, and isPlayerActive needs a value below 20.
     */
    private float idleTime = Float.MAX_VALUE;
    /**
     * Death and fade timers, where -1 means idle. deathTimer runs the 0.8 s explosion,
     * pendingDeathTimer is the 0.2 s delay before a delayed death, and rayFadeTimer fades and then
     * removes all rays over 0.2 s.
     */
    private float deathTimer = -1.0F;
    private float pendingDeathTimer = -1.0F;
    private float rayFadeTimer = -1.0F;
    /**
     * Live grid enemies, bombs included. Entries stay in the list while dying or escaping until
     * their timers finish.
     */
    private final List<Target2> enemies = new ArrayList<>();
    /**
     * Entries waiting to spawn, where a value of 0 or more is an icon index and -1 is a bomb.
     * takeSpawnEntry removes entries in order but may skip ones that cannot go in the offered
     * slot.
     */
    private final List<Integer> spawnQueue = new ArrayList<>();
    /**
     * Shuffle bag of icon indexes kept across waves by fillFromBag. bagIconCount records the icon
     * count it was filled for, so a different count empties it.
     */
    private final List<Integer> iconBag = new ArrayList<>();
    private int bagIconCount = -1;
    private int level = 1;
    /**
     * Kills still needed to finish the level. A death resets it to the level's full count, and
     * reaching zero starts the victory.
     */
    private int killsLeft = LevelTable.getCount(1);
    /**
     * Packed level and kills from setProgress waiting to be applied, or -1. reportedProgress holds
     * the last packed value sent to the listener, and -1 forces a report.
     */
    private volatile long pendingProgress = -1L;
    private volatile long reportedProgress = -1L;
    /**
     * Seconds since the wave was cleared, or -1. For the first second drawEffects shows a glow,
     * and after five seconds updateWaveClear starts the next wave.
     */
    private float waveClearTimer = -1.0F;
    private final List<Ray> rays = new ArrayList<>();
    private final List<Ray> rayPool = new ArrayList<>();
    private final List<Ripple> ripples = new ArrayList<>();
    private final List<Ripple> ripplePool = new ArrayList<>();
    /**
     * Explosions waiting to happen, each as x, y, size, power and a countdown, with an optional
     * sixth value that suppresses the shake when it is zero or below.
     */
    private final List<float[]> pendingExplosions = new ArrayList<>();
    private final Matrix4 shakeMatrix = new Matrix4();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> particlePool = new ArrayList<>();
    private final List<Missile> missiles = new ArrayList<>();
    private final Texture[] meteorTextures = new Texture[4];
    /**
     * Hazard timers. hazardTimer counts to the next random hazard, stormCooldown counts to the
     * next meteor storm, and stormTimer is the time left in a running storm or -1.
     */
    private float hazardTimer = 2.4F;
    private float stormCooldown = 24.0F;
    private float stormTimer = -1.0F;
    private volatile float reportedCharge = -1.0F;
    private float shockwaveTime = -1.0F;
    /**
     * Fireworks waiting to launch, each as x, y and a countdown in seconds.
     */
    private final List<float[]> pendingFireworks = new ArrayList<>();
    /**
     * Rotation and scale shared by iconToScreenX and iconToScreenY. drawFallbackShip sets them
     * before it emits any triangle.
     */
    private float iconCos = 1.0F;
    private float iconSin = 0.0F;
    private float iconScale = 1.0F;

    private float scaled(float value) {
        // Multiplies a size given in density-independent units by scale. For example, a scale of 2
        // turns the 24 used for margins into 48 view units.
        return value * scale;
    }

    /**
     * Index of the first icon entry in spawnQueue, skipping bombs, or -1 when only bombs or
     * nothing are queued.
     */
    private int findQueuedIconIndex() {
        for (int i = 0; i < spawnQueue.size(); i++) {
            if (spawnQueue.get(i).intValue() >= 0) {
                return i;
            }
        }
        return -1;
    }

    private void drawRays(SpriteBatch spriteBatch) {
        if (rays.isEmpty()) {
            return;
        }
        // While the ray fade runs, alpha falls linearly from 1 to 0 over 0.2 s, so a fade timer of
        // 0.05 gives 0.75. At other times rays draw fully opaque.
        float fade = rayFadeTimer;
        float fadeAlpha = fade >= 0.0F ? 1.0F - fade / 0.2F : 1.0F;
        batch = spriteBatch;
        for (int i = 0; i < rays.size(); i++) {
            Ray ray = rays.get(i);
            float vx = ray.vx;
            float vy = ray.vy;
            float speed = (float) Math.sqrt(vx * vx + vy * vy);
            // A ray with zero speed is skipped because its direction cannot be normalised.
            if (!(speed <= 0.0F)) {
                ShotRenderer.drawShot(config.shape, drawTarget, ray.x, ray.y, ray.vx / speed, ray.vy / speed,
                        unitSize, ray.age, fadeAlpha);
            }
        }
        // Draw passes reset the batch colour on exit so the next pass does not inherit a tint.
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawCracks(SpriteBatch spriteBatch, Target2 enemy, float x, float y, float size, float alpha) {
        int maxHp = enemy.maxHp;
        // Damage stage from the share of hp lost, divided by at least 1. With maxHp 4, losing one
        // hp gives ceil(1*3/3) = 1 and losing three gives 3. With maxHp 2, the first hit already
        // gives ceil(1*3/1) = 3.
        int stage = MathUtils.clamp((int) Math.ceil((maxHp - enemy.hp) * 3.0F / Math.max(1, maxHp - 1)), 1, 3);
        Texture crack = textureManager.getTexture(enemy.crackVariant, stage);
        // The crack cache may not have this variant and stage ready yet, and then the enemy is
        // drawn without cracks.
        if (crack == null) {
            return;
        }
        spriteBatch.setColor(1.0F, 1.0F, 1.0F, alpha);
        float half = size / 2.0F;
        // The crack is drawn over the icon with the same centre, size and alpha, and crackFlipped
        // mirrors it so that enemies sharing a variant look different.
        spriteBatch.draw(crack, x - half, y - half, half, half, size, size, 1.0F, 1.0F, 0.0F, 0, 0, crack.getWidth(), crack.getHeight(),
                enemy.crackFlipped, false);
    }

    // Vector ship used while no ship texture is loaded.
    private void drawFallbackShip(ShapeRenderer shapes) {
        // Setting iconScale to shipHalfWidth / 0.9 puts the outline's wing tips, at x = ±0.9 in
        // model units, exactly on the ship's half width. The cached rotation terms come from
        // tiltAngle and must be set before fillTriangle converts any vertex.
        iconScale = shipHalfWidth / 0.9F;
        iconCos = MathUtils.cosDeg(tiltAngle);
        iconSin = MathUtils.sinDeg(tiltAngle);
        float alpha = currentAlpha();
        shapes.setColor(0.2F, 0.4F, 0.9F, alpha);
        // The outline is built in model units around the ship centre: two wing triangles, then a
        // body made of two triangles for the rectangle plus a nose triangle, then a disc for the
        // cockpit.
        fillTriangle(shapes, -0.24F, 0.1F, -0.9F, -0.62F, -0.24F, -0.5F);
        fillTriangle(shapes, 0.24F, 0.1F, 0.9F, -0.62F, 0.24F, -0.5F);
        shapes.setColor(0.93F, 0.95F, 0.99F, alpha);
        fillTriangle(shapes, -0.27F, -0.72F, 0.27F, -0.72F, 0.27F, 0.35F);
        fillTriangle(shapes, -0.27F, -0.72F, 0.27F, 0.35F, -0.27F, 0.35F);
        fillTriangle(shapes, -0.27F, 0.35F, 0.27F, 0.35F, 0.0F, 1.0F);
        shapes.setColor(0.15F, 0.25F, 0.55F, alpha);
        shapes.circle(iconToScreenX(0.0F, 0.42F), iconToScreenY(0.0F, 0.42F), iconScale * 0.15F, 16);
    }

    private static boolean sameString(String first, String second) {
        // Equality that accepts nulls: two nulls match, and a null never matches a non-null
        // string. refreshTextures uses it to detect texture path changes.
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    private void drawFlames(SpriteBatch spriteBatch) {
        float[] points = config.weights;
        if (points == null || points.length < 3) {
            points = DEFAULT_FLAME_POINTS;
        }
        // Flame positions are given as fractions of the ship box. They are made relative to the
        // centre, flipped so that a larger y means lower, and then rotated by the tilt the same
        // way the ship is.
        float width = shipHalfWidth * 2.0F;
        float height = shipHalfHeight * 2.0F;
        float cos = MathUtils.cosDeg(tiltAngle);
        float sin = MathUtils.sinDeg(tiltAngle);
        // The 0.001 floor prevents a division by zero when a speed level yields zero speed. Flame
        // thrust grows with upward velocity relative to the ship's maximum speed.
        float maxSpeed = Math.max(0.001F, scaled(EffectRules.speed(config.density)));
        float thrust = MathUtils.clamp(velocityY / maxSpeed, -0.7F, 1.0F) * 0.35F + 1.0F;
        float alpha = currentAlpha();
        batch = spriteBatch;
        // A glowColor of 0 means no glow, and any other value adds a disc behind the ship whose
        // size and alpha follow the pulse.
        if (config.seed != 0) {
            float pulse = MathUtils.sin(elapsedTime * 3.0F) * 0.25F + 0.75F;
            float glowSize = shipHalfWidth * 1.3F * pulse;
            drawTarget.emit(0, shipX, shipY, 1.0F, 0.0F, glowSize, glowSize,
                    ParticleRenderer.packArgb(0.28F * alpha, config.seed));
        }
        // Flame points come in triples: x, y (relative to the ship) and size.
        for (int i = 0; i + 2 < points.length; i += 3) {
            float offsetX = (points[i] - 0.5F) * width;
            float offsetY = (0.5F - points[i + 1]) * height;
            float x = shipX + offsetX * cos - offsetY * sin;
            float y = shipY + offsetX * sin + offsetY * cos;
            // The direction (sin, -cos) is the opposite of the ship's rotated up vector (-sin,
            // cos), so flames always point out of the tail. The loop index i is passed as a
            // per-flame seed.
            ParticleRenderer.renderEffect(config.tint, drawTarget, x, y, sin, -cos, points[i + 2] * width, elapsedTime,
                    thrust, i, alpha);
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawHitFlashes(SpriteBatch spriteBatch, List<Icon> iconList) {
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            float flash = enemy.hitFlash;
            // Only enemies that have entered the screen and were hit in the last 0.06 s get a
            // flash. damageEnemy sets hitFlash to 0.06, so alpha starts at 1 and fades to 0.
            if (!(flash <= 0.0F) && !(enemy.spawnProgress < 0.0F)) {
                float alpha = flash / 0.06F;
                float x = enemyX(enemy, elapsedTime);
                float y = enemy.y + wobbleOffset(enemy);
                float size = unitSize * scaleOf(enemy);
                float dying = enemy.dyingTime;
                if (dying >= 0.0F) {
                    // A dying enemy swells by up to 15 percent over the first 0.075 s, matching
                    // the growth drawEnemies applies to its normal image.
                    size *= Math.min(1.0F, dying / 0.075F) * 0.15F + 1.0F;
                }
                spriteBatch.setColor(1.0F, 1.0F, 1.0F, alpha);
                if (enemy.isBomb()) {
                    Texture bomb = bombTexture;
                    float half = size / 2.0F;
                    spriteBatch.draw(bomb, x - half, y - half, size, size);
                } else if (enemy.iconIndex < iconList.size()) {
                    Sprite sprite = iconList.get(enemy.iconIndex).getSprite();
                    float half = size / 2.0F;
                    spriteBatch.draw(sprite, x - half, y - half, half, half, size, size, 1.0F, 1.0F, 0.0F);
                }
            }
        }
        float death = deathTimer;
        // During the first 0.08 s of the ship explosion the ship image is drawn once more in this
        // pass as a bright flash, and only if a ship texture exists.
        if (death >= 0.0F && death < 0.08F && shipTexture != null) {
            spriteBatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            drawShipTexture(spriteBatch);
        }
        spriteBatch.setColor(Color.WHITE);
    }

    /**
     * Draws the glow-style particle types in render's second blend pass. Types 0, 1, 3 and 7 are
     * drawn by drawDebris in the normal pass instead. After the particles come bomb fuses, the
     * muzzle flash and the wave-clear glow.
     */
    private void drawEffects(SpriteBatch spriteBatch, Texture glow, Texture gasTexture, Texture ringTexture) {
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            float age = particle.age;
            float progress = age / particle.life;
            float remaining = 1.0F - progress;
            int type = particle.type;
            if (type == 2) {
                // Size shrinks linearly with age by the shrink factor. With shrink 1 the particle
                // reaches zero at the end of its life, and with the negative shrink that
                // spawnFlash uses (-0.3) it ends at 1.3 times its starting size.
                float half = particle.width * Math.max(0.0F, 1.0F - particle.shrink * progress) / 2.0F;
                spriteBatch.setColor(particle.red, particle.green, particle.blue, particle.alpha * remaining);
                float size = half * 2.0F;
                spriteBatch.draw(glow, particle.x - half, particle.y - half, size, size);
            } else if (type == 4 && gasTexture != null) {
                float half = particle.width * Math.max(0.0F, 1.0F - particle.shrink * progress) / 2.0F;
                spriteBatch.setColor(particle.red, particle.green, particle.blue, particle.alpha * remaining);
                float left = particle.x - half;
                float bottom = particle.y - half;
                float rotation = particle.rotation;
                float size = 2.0F * half;
                spriteBatch.draw(gasTexture, left, bottom, half, half, size, size, 1.0F, 1.0F, rotation, 0, 0,
                        gasTexture.getWidth(), gasTexture.getHeight(), false, false);
            } else if (type == 5 && ringTexture != null) {
                // Ring and smoke sizes follow an easing curve scaled by grow, so a ring with grow
                // 4.2 ends at about 5.2 times its starting width if the curve reaches 1.
                float half = particle.width * (particle.grow * Interpolation.pow2Out.apply(progress) + 1.0F) / 2.0F;
                spriteBatch.setColor(particle.red, particle.green, particle.blue, particle.alpha * remaining);
                float size = half * 2.0F;
                spriteBatch.draw(ringTexture, particle.x - half, particle.y - half, size, size);
            } else {
                // When the texture for type 6 or type 9 is missing, the chain falls through to the
                // later checks, where those types match nothing and the particle is simply not
                // drawn this frame.
                if (type == 6) {
                    Texture smoke = shapeTextures[7];
                    if (smoke != null) {
                        float half = particle.width
                                * (particle.grow * Interpolation.pow2Out.apply(progress) + 1.0F) / 2.0F;
                        // Fire particles change colour with age through setFireColor, and their
                        // alpha falls as the remaining life raised to the power 1.3, which fades
                        // faster near the end.
                        setFireColor(spriteBatch, progress,
                                particle.alpha * (float) Math.pow(remaining, 1.2999999523162842));
                        float left = particle.x - half;
                        float bottom = particle.y - half;
                        float size = half * 2.0F;
                        spriteBatch.draw(smoke, left, bottom, half, half, size, size, 1.0F, 1.0F, particle.rotation, 0, 0,
                                smoke.getWidth(), smoke.getHeight(), false, false);
                        continue;
                    }
                }
                if (type == 8) {
                    float vx = particle.vx;
                    float vy = particle.vy;
                    float speed = (float) Math.sqrt(vx * vx + vy * vy);
                    // Sparks are stretched along their velocity. With width 3 and speed 200 the
                    // half length is max(3, 7) = 7, so faster sparks look longer. Their green and
                    // blue channels drop as they age, which shifts the colour from pale yellow to
                    // orange.
                    float halfLength = Math.max(particle.width, speed * 0.035F);
                    float halfThickness = particle.width * 0.45F;
                    spriteBatch.setColor(1.0F, 0.95F - 0.45F * progress, 0.75F - progress * 0.65F, remaining);
                    spriteBatch.draw(glow, particle.x - halfLength, particle.y - halfThickness, halfLength, halfThickness,
                            halfLength * 2.0F, halfThickness * 2.0F, 1.0F, 1.0F,
                            MathUtils.atan2(particle.vy, particle.vx) * 57.295776F, 0, 0, glow.getWidth(), glow.getHeight(), false, false);
                } else if (type == 11) {
                    float vx = particle.vx;
                    float vy = particle.vy;
                    float speed = (float) Math.sqrt(vx * vx + vy * vy);
                    float halfLength = Math.max(particle.width, speed * 0.045F);
                    float halfThickness = 0.4F * particle.width;
                    spriteBatch.setColor(particle.red, particle.green, particle.blue, particle.alpha * remaining);
                    spriteBatch.draw(glow, particle.x - halfLength, particle.y - halfThickness, halfLength, halfThickness,
                            halfLength * 2.0F, halfThickness * 2.0F, 1.0F, 1.0F,
                            MathUtils.atan2(particle.vy, particle.vx) * 57.295776F, 0, 0, glow.getWidth(), glow.getHeight(), false, false);
                } else {
                    if (type == 9) {
                        Texture ring = shapeTextures[5];
                        if (ring != null) {
                            float half = particle.width
                                    * (particle.grow * Interpolation.pow2Out.apply(progress) + 1.0F) / 2.0F;
                            spriteBatch.setColor(particle.red, particle.green, particle.blue,
                                    particle.alpha * (float) Math.pow(remaining, 1.5));
                            float size = half * 2.0F;
                            spriteBatch.draw(ring, particle.x - half, particle.y - half, size, size);
                            continue;
                        }
                    }
                    if (type == 10) {
                        float baseHalf = particle.width / 2.0F;
                        float fade = 1.0F - progress * 0.5F;
                        float half = baseHalf * fade;
                        // Embers flicker around 0.55 ± 0.45 at a fast rate. Each one's rotation
                        // field is reused as a phase so that embers do not flicker in step.
                        float flicker = MathUtils.sin(age * 38.0F + particle.rotation) * 0.45F + 0.55F;
                        spriteBatch.setColor(particle.red, particle.green * fade, particle.blue, remaining * flicker);
                        float size = half * 2.0F;
                        spriteBatch.draw(glow, particle.x - half, particle.y - half, size, size);
                    }
                }
            }
        }
        // Burning fuses on bombs, blinking red when the bomb is right above the ship.
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            if (enemy.isBomb() && !(enemy.dyingTime >= 0.0F) && !(enemy.spawnProgress < 0.0F)) {
                float x = enemyX(enemy, elapsedTime);
                float size = unitSize;
                // The fuse glow sits up and to the right of the bomb's centre, near the fuse that
                // createBombTexture paints.
                float fuseX = 0.2F * size + x;
                float fuseY = enemy.y + size * 0.48F;
                // A bomb counts as threatening when it is above the ship and within 0.6 of a unit
                // of its x. It then blinks red at 4 Hz, since (int)(t*8) % 2 flips every 0.125 s.
                boolean threatening = shipAlive() && Math.abs(x - shipX) < unitSize * 0.6F && enemy.y > shipY;
                float flicker = MathUtils.sin(elapsedTime * 31.0F + enemy.seed) * 0.25F + 0.75F;
                if (threatening && (int) (elapsedTime * 8.0F) % 2 == 0) {
                    spriteBatch.setColor(1.0F, 0.15F, 0.1F, 1.0F);
                    float half = unitSize * 0.32F;
                    float diameter = half * 2.0F;
                    spriteBatch.draw(glow, fuseX - half, fuseY - half, diameter, diameter);
                } else {
                    spriteBatch.setColor(1.0F, 0.7F, 0.25F, 0.9F);
                    float half = unitSize * 0.18F * flicker;
                    float diameter = half * 2.0F;
                    spriteBatch.draw(glow, fuseX - half, fuseY - half, diameter, diameter);
                }
            }
        }
        if (shipAlive()) {
            // The flash sits at the rotated nose, half the ship height along the tilted up vector,
            // which is the point updateFiring shoots from. muzzleFlash decays at 10 per second, so
            // the flash lasts 0.1 s.
            float radians = tiltAngle * 0.017453292F;
            float sin = MathUtils.sin(radians);
            float cos = MathUtils.cos(radians);
            if (muzzleFlash > 0.0F) {
                int color = ShotRenderer.primaryColor(config.shape);
                float x = shipX;
                float halfHeight = shipHalfHeight;
                float y = shipY + cos * halfHeight;
                float baseSize = shipHalfWidth * 0.35F;
                float flash = muzzleFlash;
                float half = baseSize * flash;
                setRgb(spriteBatch, color, flash);
                float diameter = half * 2.0F;
                spriteBatch.draw(glow, x - sin * halfHeight - half, y - half, diameter, diameter);
            }
        }
        float clear = waveClearTimer;
        if (clear >= 0.0F && clear < 1.0F) {
            float progress = clear / 1.0F;
            // The glow fades in over the first 30 percent of the one-second window and out over
            // the remaining 70 percent. At 0.15 s the fade is 0.5 and the half size is 0.3725 of
            // the view width. It is centred at 0.725 of the view height.
            float fade = progress < 0.3F ? progress / 0.3F : 1.0F - (progress - 0.3F) / 0.7F;
            float half = viewWidth * (progress * 0.15F + 0.35F);
            float height = viewHeight;
            spriteBatch.setColor(0.75F, 0.85F, 1.0F, fade * 0.5F);
            float diameter = half * 2.0F;
            spriteBatch.draw(glow, viewWidth / 2.0F - half, (0.45F * height + height) / 2.0F - half, diameter, diameter);
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawHazardGlows(SpriteBatch spriteBatch, List<Icon> iconList, Texture glow) {
        // Pulse shared by every glow in this pass, so warnings and launched enemies throb in step.
        float pulse = MathUtils.sin(elapsedTime * 18.0F) * 0.5F + 0.5F;
        for (int i = 0; i < missiles.size(); i++) {
            Missile missile = missiles.get(i);
            if (missile.delay > 0.0F) {
                // A waiting missile either is a grid enemy about to be thrown, which glows red
                // where it stands, or has not appeared yet, which gets a warning column at the x
                // where it will fall.
                if (missile.launched) {
                    float half = unitSize * (0.15F * pulse + 0.7F);
                    spriteBatch.setColor(1.0F, 0.18F, 0.1F, pulse * 0.35F + 0.35F);
                    float diameter = half * 2.0F;
                    spriteBatch.draw(glow, missile.x - half, missile.y - half, diameter, diameter);
                } else {
                    drawWarning(spriteBatch, glow, missile.x, pulse);
                }
            } else {
                float vx = missile.vx;
                float vy = missile.vy;
                float speed = (float) Math.sqrt(vx * vx + vy * vy);
                if (speed > 0.001F) {
                    float dirX = missile.vx / speed;
                    float dirY = missile.vy / speed;
                    float angle = MathUtils.atan2(dirY, dirX) * 57.295776F;
                    // Trail length grows with speed relative to 0.35 of the view height per
                    // second, bounded by 0.7 and 1.8. Large meteors get a shorter trail, factor
                    // 2.2 against 3.0.
                    float speedFactor = MathUtils.clamp(speed / (viewHeight * 0.35F), 0.7F, 1.8F);
                    float length = missile.radius * (missile.kind == 0 && missile.large ? 2.2F : 3.0F) * speedFactor;
                    float flicker = MathUtils.sin(elapsedTime * 40.0F + i * 1.7F) * 0.15F + 0.85F;
                    boolean bright = !(missile.kind == 0 && missile.variant != 3 && missile.large);
                    // Three layered trails, each shorter and thinner than the one before: an outer
                    // red one, an orange middle one and a nearly white core. Large meteors, except
                    // variant 3, get a dimmer outer layer.
                    drawTrail(spriteBatch, glow, missile, dirX, dirY, angle, length * flicker, missile.radius * 1.25F,
                            1.0F, 0.3F, 0.08F, bright ? 0.45F : 0.3F);
                    drawTrail(spriteBatch, glow, missile, dirX, dirY, angle, length * 0.7F * flicker,
                            missile.radius * 0.85F, 1.0F, 0.6F, 0.2F, 0.55F);
                    drawTrail(spriteBatch, glow, missile, dirX, dirY, angle, length * 0.35F, missile.radius * 0.55F,
                            1.0F, 0.93F, 0.7F, 0.6F);
                    float halo = missile.radius * 1.5F;
                    spriteBatch.setColor(1.0F, 0.45F, 0.15F, 0.3F);
                    float diameter = halo * 2.0F;
                    spriteBatch.draw(glow, missile.x - halo, missile.y - halo, diameter, diameter);
                }
                if (missile.kind == 1) {
                    float half = unitSize * (0.12F * pulse + 0.2F);
                    spriteBatch.setColor(1.0F, 0.25F, 0.1F, 1.0F);
                    float x = missile.x;
                    float size = unitSize;
                    float diameter = half * 2.0F;
                    spriteBatch.draw(glow, x + 0.2F * size - half, missile.y + size * 0.48F - half, diameter, diameter);
                }
                // The hit flash redraws the hazard in this pass at alpha hitFlash / 0.06, which is
                // the same 0.06 s flash that hitHazard sets.
                float flash = missile.hitFlash;
                if (flash > 0.0F) {
                    spriteBatch.setColor(1.0F, 1.0F, 1.0F, flash / 0.06F);
                    int kind = missile.kind;
                    if (kind == 0) {
                        Texture meteor = meteorTextures[missile.variant];
                        if (meteor != null) {
                            float size = missile.radius * 2.0F / 0.74F;
                            float x = missile.x;
                            float half = size / 2.0F;
                            spriteBatch.draw(meteor, x - half, missile.y - half, half, half, size, size, 1.0F, 1.0F,
                                    missile.rotation, 0, 0, meteor.getWidth(), meteor.getHeight(), false, false);
                            continue;
                        }
                    }
                    if (kind == 2 && missile.iconIndex < iconList.size()) {
                        float size = unitSize;
                        Sprite sprite = iconList.get(missile.iconIndex).getSprite();
                        float x = missile.x;
                        float half = size / 2.0F;
                        spriteBatch.draw(sprite, x - half, missile.y - half, half, half, size, size, 1.0F, 1.0F,
                                missile.rotation);
                    }
                }
            }
        }
        // The storm warning shows for the last 1.4 s before a storm starts: five wide glows spread
        // evenly across the top band.
        if (hazardsActive && stormTimer < 0.0F && stormCooldown < 1.4F) {
            float y = viewHeight - scaled(28.0F);
            float half = viewWidth / 4.0F;
            spriteBatch.setColor(1.0F, 0.32F, 0.1F, 0.28F * pulse + 0.22F);
            for (int i = 0; i < 5; i++) {
                spriteBatch.draw(glow, viewWidth * (i + 0.5F) / 5.0F - half, y - half * 0.5F, half * 2.0F, half);
            }
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawHazards(SpriteBatch spriteBatch, List<Icon> iconList) {
        for (int i = 0; i < missiles.size(); i++) {
            Missile missile = missiles.get(i);
            float delay = missile.delay;
            // A hazard still in its warning phase is not drawn yet. A thrown grid enemy is drawn
            // while it waits, trembling on the spot until aimLaunchedEnemy sends it off.
            if (!(delay > 0.0F) || missile.launched) {
                float x = missile.x;
                float y = missile.y;
                if (delay > 0.0F) {
                    x += MathUtils.sin(elapsedTime * 70.0F) * unitSize * 0.05F;
                    y += MathUtils.cos(elapsedTime * 53.0F) * unitSize * 0.03F;
                }
                // The colour is reset for every hazard because a fragment meteor sets a 0.55 alpha
                // that would otherwise carry over to the next one.
                spriteBatch.setColor(Color.WHITE);
                int kind = missile.kind;
                if (kind == 0) {
                    Texture meteor = meteorTextures[missile.variant];
                    if (meteor != null) {
                        // Meteors are drawn larger than their collision circle: the sprite is the
                        // diameter divided by 0.74, the same ratio shatterMeteor uses for its
                        // fragments.
                        float size = missile.radius * 2.0F / 0.74F;
                        if (missile.fragment) {
                            spriteBatch.setColor(1.0F, 1.0F, 1.0F, 0.55F);
                        }
                        float half = size / 2.0F;
                        float left = x - half;
                        float bottom = y - half;
                        spriteBatch.draw(meteor, left, bottom, half, half, size, size, 1.0F, 1.0F, missile.rotation, 0, 0,
                                meteor.getWidth(), meteor.getHeight(), false, false);
                    }
                } else if (kind == 1) {
                    float size = unitSize;
                    Texture bomb = bombTexture;
                    float half = size / 2.0F;
                    spriteBatch.draw(bomb, x - half, y - half, half, half, size, size, 1.0F, 1.0F, missile.rotation, 0, 0,
                            bomb.getWidth(), bombTexture.getHeight(), false, false);
                } else if (missile.iconIndex < iconList.size()) {
                    float size = unitSize;
                    Sprite sprite = iconList.get(missile.iconIndex).getSprite();
                    float half = size / 2.0F;
                    float left = x - half;
                    float bottom = y - half;
                    spriteBatch.draw(sprite, left, bottom, half, half, size, size, 1.0F, 1.0F, missile.rotation);
                    // An icon item starts with 2 hp, so after one hit it shows the heaviest crack
                    // stage. The variant taken modulo 6 chooses one of the six crack variants.
                    if (missile.hp < 2) {
                        Texture crack = textureManager.getTexture(missile.variant % 6, 3);
                        if (crack != null) {
                            spriteBatch.draw(crack, left, bottom, half, half, size, size, 1.0F, 1.0F, missile.rotation,
                                    0, 0, crack.getWidth(), crack.getHeight(), false, false);
                        }
                    }
                }
            }
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawRipples(SpriteBatch spriteBatch) {
        if (ripples.isEmpty()) {
            return;
        }
        batch = spriteBatch;
        for (int i = 0; i < ripples.size(); i++) {
            Ripple ripple = ripples.get(i);
            // Every ripple is drawn with the direction (0, 1), its own seed for variation and the
            // shot colour it was created with.
            ExplosionRenderer2.drawBurst(drawTarget, ripple.x, ripple.y, 0.0F, 1.0F, unitSize, ripple.age, ripple.seed,
                    ripple.color);
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawEnemies(SpriteBatch spriteBatch, List<Icon> iconList, Texture glow) {
        float height = viewHeight;
        float dangerLine = height * 0.45F;
        float fadeLine = height * 0.25F;
        boolean evenBlink = (int) (elapsedTime * 4.0F) % 2 == 0;
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            if (!(enemy.spawnProgress < 0.0F)) {
                // Position includes sideways sway, and the vertical wobble comes from the last
                // hit.
                float x = enemyX(enemy, elapsedTime);
                float y = enemy.y + wobbleOffset(enemy);
                float sizeFactor = scaleOf(enemy);
                float dying = enemy.dyingTime;
                if (dying >= 0.0F) {
                    // Over the 0.25 s death, the icon grows to 1.15 times its size during the
                    // first 30 percent, which is 0.075 s, and then disappears, leaving the effect
                    // particles spawned by spawnDeathEffect.
                    float progress = dying / 0.25F;
                    if (progress < 0.3F) {
                        sizeFactor = progress / 0.3F * 0.15F + 1.0F;
                    } else {
                        sizeFactor = 0.0F;
                    }
                }
                float escape = enemy.escapeTime;
                float alpha;
                if (escape >= 0.0F) {
                    // An escaping enemy fades out linearly over 0.3 s. Enemies below a quarter of
                    // the view height are always drawn at half alpha.
                    alpha = 1.0F - escape / 0.3F;
                } else {
                    alpha = 1.0F;
                }
                if (y < fadeLine) {
                    alpha *= 0.5F;
                }
                // Enemies close to the bottom blink as a warning.
                if (!enemy.isBomb() && enemy.dyingTime < 0.0F && y - unitSize / 2.0F < dangerLine && mode != MODE_DEMO
                        && !evenBlink) {
                    alpha *= 0.3F;
                }
                if (!(sizeFactor <= 0.0F) && !(alpha <= 0.0F)) {
                    float size = unitSize * sizeFactor;
                    if (enemy.isBomb()) {
                        spriteBatch.setColor(1.0F, 1.0F, 1.0F, alpha);
                        Texture bomb = bombTexture;
                        float half = size / 2.0F;
                        spriteBatch.draw(bomb, x - half, y - half, size, size);
                    } else if (enemy.iconIndex < iconList.size()) {
                        spriteBatch.setColor(1.0F, 1.0F, 1.0F, alpha);
                        Sprite sprite = iconList.get(enemy.iconIndex).getSprite();
                        float half = size / 2.0F;
                        spriteBatch.draw(sprite, x - half, y - half, half, half, size, size, 1.0F, 1.0F, 0.0F);
                        // Cracks only show once an enemy has taken damage, and they share its
                        // alpha so that blinking and fading stay consistent.
                        if (enemy.hp < enemy.maxHp) {
                            drawCracks(spriteBatch, enemy, x, y, size, alpha);
                        }
                    }
                }
            }
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private static void setRgb(SpriteBatch spriteBatch, int rgb, float alpha) {
        // Unpacks a 0xRRGGBB int into batch colour floats with a separate alpha, so 0xFF8000 gives
        // red 1, green about 0.5, blue 0.
        spriteBatch.setColor((rgb >> 16 & 0xff) / 255.0F, (rgb >> 8 & 0xff) / 255.0F, (rgb & 0xff) / 255.0F, alpha);
    }

    private void drawIdleOverlay(SpriteBatch spriteBatch) {
        // The overlay shows only in mode 1 and not while the ship is exploding. It is 80 percent
        // of the view width, keeps the texture's aspect ratio, and is centred at 35 percent of the
        // view height.
        if (mode == MODE_DEMO && !(deathTimer >= 0.0F)) {
            Texture overlay = idleTexture;
            if (overlay != null) {
                float width = viewWidth * 0.8F;
                float height = overlay.getHeight() * width / Math.max(1, idleTexture.getWidth());
                float centerY = viewHeight * 0.7F / 2.0F;
                spriteBatch.setColor(1.0F, 1.0F, 1.0F, 0.4F);
                spriteBatch.draw(idleTexture, viewWidth / 2.0F - width / 2.0F, centerY - height / 2.0F, width, height);
                spriteBatch.setColor(Color.WHITE);
            }
        }
    }

    /**
     * Draws the particle types that use normal blending: textured fragments (0), confetti (1),
     * hearts (3) and smoke (7). render calls it before switching to the glow pass.
     */
    private void drawDebris(SpriteBatch spriteBatch) {
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = particles.get(i);
            int type = particle.type;
            if (type == 7) {
                drawSmoke(spriteBatch, particle);
            } else if (type == 0 || type == 1 || type == 3) {
                float progress = particle.age / particle.life;
                float shrink = Math.max(0.0F, 1.0F - particle.shrink * progress);
                spriteBatch.setColor(particle.red, particle.green, particle.blue,
                        particle.alpha * (1.0F - progress * progress));
                int drawType = particle.type;
                if (drawType == 0) {
                    TextureRegion region = particle.region;
                    float x = particle.x;
                    float width = particle.width;
                    float y = particle.y;
                    float height = particle.height;
                    spriteBatch.draw(region, x - width / 2.0F, y - height / 2.0F, width / 2.0F, height / 2.0F, width,
                            height, shrink, shrink, particle.rotation);
                } else if (drawType == 1) {
                    // Confetti twinkles by narrowing its width between 0.3 and 1 of full size,
                    // which looks like a flat piece turning over.
                    float twinkle = Math.abs(MathUtils.sin(particle.age * 12.0F + particle.spin)) * 0.7F + 0.3F;
                    TextureRegion region = whiteRegion;
                    float x = particle.x;
                    float width = particle.width;
                    float y = particle.y;
                    float height = particle.height;
                    spriteBatch.draw(region, x - width / 2.0F, y - height / 2.0F, width / 2.0F, height / 2.0F, width,
                            height, twinkle * shrink, shrink, particle.rotation);
                } else {
                    Texture heart = heartTexture;
                    float x = particle.x;
                    float width = particle.width;
                    float y = particle.y;
                    float height = particle.height;
                    spriteBatch.draw(heart, x - width / 2.0F, y - height / 2.0F, width / 2.0F, height / 2.0F, width,
                            height, shrink, shrink, particle.rotation, 0, 0, heart.getWidth(), heartTexture.getHeight(), false,
                            false);
                }
            }
        }
        spriteBatch.setColor(Color.WHITE);
    }

    private void drawChargeGlow(SpriteBatch spriteBatch, Texture glow) {
        float pulse = MathUtils.sin(elapsedTime * 6.0F) * 0.5F + 0.5F;
        // The halo is 1.7 to 2.0 times the ship's larger half size. render draws it only while a
        // full charge is waiting to be used.
        float half = Math.max(shipHalfWidth, shipHalfHeight) * (0.3F * pulse + 1.7F);
        spriteBatch.setColor(0.45F, 0.85F, 1.0F, (pulse * 0.18F + 0.2F) * shipAlpha);
        float diameter = half * 2.0F;
        spriteBatch.draw(glow, shipX - half, shipY - half, diameter, diameter);
    }

    // A weaker shake does not override a stronger one that is still running.
    private void addShake(float strength, float duration) {
        // The running shake's effective strength is its strength times the fraction of time left.
        // With strength 10 and 0.2 of 0.4 s left it is 5, so a new shake of 4 is ignored while a
        // new shake of 6 replaces it.
        if (strength < shakeStrength * (shakeTime / Math.max(0.001F, shakeDuration))) {
            return;
        }
        shakeStrength = strength;
        shakeTime = duration;
        shakeDuration = duration;
    }

    private void drawShipTexture(SpriteBatch spriteBatch) {
        // Callers set the colour first and must make sure shipTexture is not null, since this
        // method dereferences it.
        float width = shipHalfWidth * 2.0F;
        float height = shipHalfHeight * 2.0F;
        Texture texture = shipTexture;
        float x = shipX;
        float halfWidth = width / 2.0F;
        float y = shipY;
        float halfHeight = height / 2.0F;
        spriteBatch.draw(texture, x - halfWidth, y - halfHeight, halfWidth, halfHeight, width, height, 1.0F, 1.0F,
                tiltAngle, 0, 0, texture.getWidth(), shipTexture.getHeight(), false, false);
    }

    // Cuts the region into a grid and throws the cells outwards as particles.
    private void spawnFragments(TextureRegion region, float centerX, float centerY, float width, float height, int grid,
            int count, float minSpeed, float maxSpeed, float life) {
        // Cells are visited with a stride of 7 from a random offset. For grids of 3, 4 and 6 the
        // total cell count shares no factor with 7, so each pass visits distinct cells: offset 2
        // on a 3x3 grid gives 2, 0, 7, 5, 3, 1, 8, 6, 4. No more than grid * grid pieces are
        // created.
        float cells = grid;
        float cellWidth = width / cells;
        float cellHeight = height / cells;
        float u = region.getU();
        float v = region.getV();
        float cellU = (region.getU2() - u) / cells;
        float cellV = (region.getV2() - v) / cells;
        int total = grid * grid;
        int offset = random.nextInt(total);
        for (int n = 0; n < Math.min(count, total); n++) {
            int cell = (n * 7 + offset) % total;
            int row = cell / grid;
            int column = cell % grid;
            float columnF = column;
            // Row 0 is the top row of the image, so a cell's y counts down from the top edge while
            // its texture coordinate counts forward from the region's start.
            float x = centerX - width / 2.0F + (columnF + 0.5F) * cellWidth;
            float rowF = row;
            float y = centerY + height / 2.0F - (rowF + 0.5F) * cellHeight;
            float dx = x - centerX;
            float dy = y - centerY;
            // Pieces fly straight out from the centre. The added 0.001 avoids dividing by zero for
            // the middle cell of an odd grid, which therefore starts almost motionless.
            float distance = (float) Math.sqrt(dx * dx + dy * dy) + 0.001F;
            float speed = MathUtils.random(minSpeed, maxSpeed);
            Particle particle = obtainParticle(0, x, y, dx / distance * speed, dy / distance * speed, cellWidth,
                    MathUtils.random(0.8F, 1.0F) * life);
            particle.height = cellHeight;
            // Each piece shows its own slice of the source region. Callers adjust the new
            // particles afterwards, starting from the list size they recorded before this call.
            particle.region.setTexture(region.getTexture());
            particle.region.setRegion(cellU * columnF + u, cellV * rowF + v, (column + 1) * cellU + u, (row + 1) * cellV + v);
        }
    }

    private void drawShip(SpriteBatch spriteBatch) {
        // While the ship is exploding, only its fragments and the flash from drawHitFlashes
        // represent it.
        if (deathTimer >= 0.0F) {
            return;
        }
        spriteBatch.setColor(1.0F, 1.0F, 1.0F, currentAlpha());
        drawShipTexture(spriteBatch);
        spriteBatch.setColor(Color.WHITE);
    }

    private boolean shipAlive() {
        // The ship exists only outside mode 1 and while no explosion is running. A pending death
        // (pendingDeathTimer) still counts as alive.
        return mode != MODE_DEMO && deathTimer < 0.0F;
    }

    private void drawSmoke(SpriteBatch spriteBatch, Particle particle) {
        Texture texture = shapeTextures[7];
        if (texture == null) {
            return;
        }
        // Smoke fades in over the first 12 percent of its life and then fades out as (1 -
        // progress) to the power 1.4. It also lightens by up to 0.18 per channel as it ages.
        float progress = particle.age / particle.life;
        float half = particle.width * (particle.grow * Interpolation.pow2Out.apply(progress) + 1.0F) / 2.0F;
        float alpha = particle.alpha * Math.min(1.0F, progress / 0.12F)
                * (float) Math.pow(1.0F - progress, 1.399999976158142);
        float brighten = progress * 0.18F;
        spriteBatch.setColor(particle.red + brighten, particle.green + brighten, particle.blue + brighten, alpha);
        float left = particle.x - half;
        float bottom = particle.y - half;
        float size = 2.0F * half;
        spriteBatch.draw(texture, left, bottom, half, half, size, size, 1.0F, 1.0F, particle.rotation, 0, 0,
                texture.getWidth(), texture.getHeight(), false, false);
        spriteBatch.setColor(Color.WHITE);
    }

    // The ship blinks while it is invincible.
    private float currentAlpha() {
        // The ship blinks at 5 Hz because (int)(t*10) % 2 flips every 0.1 s. The blink multiplies
        // the fade-in alpha, so it also applies while the ship appears.
        float value = shipAlpha;
        return invincibleTimer > 0.0F && (int) (elapsedTime * 10.0F) % 2 == 0 ? value * 0.35F : value;
    }

    // Red column and exclamation mark warning about an incoming hazard.
    private void drawWarning(SpriteBatch spriteBatch, Texture glow, float x, float pulse) {
        // The column is a faint, full-height strip 0.7 of a unit wide. The glow and the
        // exclamation mark sit just under the top band that the ship's movement limit also
        // reserves.
        float beamWidth = unitSize * 0.7F;
        spriteBatch.setColor(1.0F, 0.2F, 0.12F, pulse * 0.07F + 0.07F);
        spriteBatch.draw(whiteRegion, x - beamWidth / 2.0F, 0.0F, beamWidth, viewHeight);
        float top = viewHeight - scaled(28.0F);
        float size = unitSize;
        float markY = top - size * 0.55F;
        spriteBatch.setColor(1.0F, 0.18F, 0.1F, 0.4F * pulse + 0.55F);
        float half = size * (pulse * 0.1F + 0.5F);
        float diameter = half * 2.0F;
        spriteBatch.draw(glow, x - half, markY - half, diameter, diameter);
        float barWidth = unitSize * 0.1F;
        spriteBatch.setColor(1.0F, 0.95F, 0.9F, pulse * 0.3F + 0.7F);
        TextureRegion region = whiteRegion;
        float unit = unitSize;
        float barX = x - barWidth / 2.0F;
        spriteBatch.draw(region, barX, markY - 0.05F * unit, barWidth, unit * 0.3F);
        spriteBatch.draw(whiteRegion, barX, markY - unitSize * 0.22F, barWidth, barWidth);
    }

    private float shipAspect() {
        // Ratio that update uses to derive the hitbox half height from the half width. Without a
        // texture it is 1, so the hitbox is square.
        Texture texture = shipTexture;
        if (texture == null) {
            return 1.0F;
        }
        return (float) texture.getHeight() / Math.max(1, shipTexture.getWidth());
    }

    private void refreshTextures() {
        // Reloads the ship and idle textures when the config paths change, disposing the old ones
        // first. Generated textures are created on first use. Once a second, every texture is
        // checked and rebuilt if its GL handle has become invalid. render calls this before
        // drawing each frame.
        ThemeSettings current = config;
        if (!sameString(current.name, shipTexturePath)) {
            disposeTexture(shipTexture);
            shipTexture = loadTexture(shipTexturePath = current.name);
        }
        if (!sameString(current.label, idleTexturePath)) {
            disposeTexture(idleTexture);
            idleTexture = loadTexture(idleTexturePath = current.label);
        }
        long now = System.currentTimeMillis();
        // Once a second, recreate textures whose GL handles were lost.
        boolean recheck = now - lastTextureCheck > 1000L;
        if (recheck) {
            lastTextureCheck = now;
        }
        // The crack cache is updated every frame but only revalidated during the once-a-second
        // sweep.
        textureManager.allowNextGeneration();
        if (recheck) {
            textureManager.purgeTextures();
        }
        Texture white = whiteTexture;
        if (white == null || recheck && isTextureInvalid(white)) {
            // whiteRegion must be rebuilt together with whiteTexture, because it points at the
            // texture object it was created from.
            Texture created = whiteTexture = createWhiteTexture();
            whiteRegion = new TextureRegion(created, 1, 1, 1, 1);
        }
        Texture bomb = bombTexture;
        if (bomb == null || recheck && isTextureInvalid(bomb)) {
            bombTexture = createBombTexture();
        }
        Texture heart = heartTexture;
        if (heart == null || recheck && isTextureInvalid(heart)) {
            heartTexture = createHeartTexture();
        }
        for (int i = 0; i < meteorTextures.length; i++) {
            Texture texture = meteorTextures[i];
            if (texture == null || recheck && isTextureInvalid(texture)) {
                meteorTextures[i] = createMeteorTexture(i);
            }
        }
        for (int i = 0; i < shapeTextures.length; i++) {
            Texture texture = shapeTextures[i];
            if (texture == null || recheck && isTextureInvalid(texture)) {
                shapeTextures[i] = createShapeTexture(i);
            }
        }
        if (recheck) {
            Texture ship = shipTexture;
            if (ship != null && isTextureInvalid(ship)) {
                shipTexture = loadTexture(shipTexturePath);
            }
        }
        if (recheck) {
            Texture overlay = idleTexture;
            if (overlay != null && isTextureInvalid(overlay)) {
                idleTexture = loadTexture(idleTexturePath);
            }
        }
    }

    private boolean isTargetable(Target2 enemy) {
        // Only enemies that have finished entering, are not dying or escaping, and are fully below
        // the top edge can be hit or targeted. An entering enemy therefore cannot be shot before
        // it settles.
        return enemy.dyingTime < 0.0F && enemy.escapeTime < 0.0F && enemy.spawnProgress >= 1.0F
                && enemy.y + unitSize / 2.0F < viewHeight;
    }

    private void destroyBomb(Target2 enemy) {
        // Removing the bomb before exploding means later checks in the same step cannot hit it
        // again.
        enemies.remove(enemy);
        explodeBomb(enemyX(enemy, elapsedTime), enemy.y);
    }

    private static Texture createWhiteTexture() {
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The pixmap is only a staging buffer, so it is freed as soon as the texture has been
        // built from it.
        pixmap.dispose();
        return texture;
    }

    private void explodeBomb(float x, float y) {
        // A bomb explosion adds up to 7 pieces of the bomb image on top of the explosion. The
        // pieces are made heavier and spin faster, and the shake is 0.05 of a unit for 0.35 s.
        spawnExplosion(x, y, unitSize, 1.0F);
        if (bombTexture != null) {
            int first = particles.size();
            TextureRegion region = new TextureRegion(bombTexture);
            float size = unitSize;
            spawnFragments(region, x, y, size, size, 3, 7, size * 2.5F, size * 5.5F, 0.9F);
            for (; first < particles.size(); first++) {
                Particle particle = particles.get(first);
                particle.gravity = unitSize * 7.0F;
                particle.drag = 1.4F;
                particle.spin = (random.nextFloat() - 0.5F) * 1080.0F;
                particle.shrink = 0.45F;
            }
        }
        addShake(unitSize * 0.05F, 0.35F);
    }

    private void spawnSparks(float x, float y, int count, int color, float size, float life) {
        for (int i = 0; i < count; i++) {
            float angle = random.nextFloat() * 6.2831855F;
            // Sparks leave at 3 to 8 times size per second in a random direction, and with drag 4
            // and shrink 1 they slow down and vanish within their life.
            float speed = (random.nextFloat() * 5.0F + 3.0F) * size;
            Particle spark = obtainParticle(2, x, y, MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed, size * 0.15F, life);
            spark.drag = 4.0F;
            spark.shrink = 1.0F;
            spark.setRgb(color);
        }
    }

    // Fire colour that cools from yellow-white through orange to dark red over the particle's life.
    private static void setFireColor(SpriteBatch spriteBatch, float progress, float alpha) {
        float red = 1.0F;
        float green;
        float blue;
        // Progress 0.26 falls in the middle band: step = 0.19 / 0.38 = 0.5, giving green 0.645 and
        // blue 0.25.
        if (progress < 0.07F) {
            float step = progress / 0.07F;
            green = 0.97F - 0.1F * step;
            blue = 0.85F - step * 0.45F;
        } else if (!(progress < 0.45F)) {
            float step = (progress - 0.45F) / 0.55F;
            red = 1.0F - 0.55F * step;
            green = 0.45F - 0.37F * step;
            blue = 0.1F - step * 0.07F;
        } else {
            float step = (progress - 0.07F) / 0.38F;
            green = 0.87F - 0.42F * step;
            blue = 0.4F - step * 0.3F;
        }
        spriteBatch.setColor(red, green, blue, alpha);
    }

    private void spawnFallingItem(int kind, int iconIndex) {
        // Creates a bomb (kind 1) or a thrown icon (kind 2) above the top edge. It waits out its
        // delay, which also drives the warning column, and then falls straight down.
        Missile item = new Missile();
        item.kind = kind;
        item.iconIndex = iconIndex;
        item.radius = unitSize * (kind == 1 ? 0.4F : 0.42F);
        item.hp = kind == 1 ? 1 : 2;
        // The chance of dropping near the ship is 0.4 + 0.35 * tension, so 0.575 at tension 0.5.
        // Otherwise the x is taken across the width, and either way it is kept 0.6 of a unit from
        // the edges.
        boolean aimed = shipAlive() && random.nextFloat() < tension * 0.35F + 0.4F;
        float size = unitSize;
        float minX = size * 0.6F;
        float maxX = viewWidth - size * 0.6F;
        item.x = MathUtils.clamp(aimed ? shipX + (random.nextFloat() - 0.5F) * unitSize * 0.6F : MathUtils.random(minX, maxX), minX, maxX);
        float height = viewHeight;
        item.y = item.radius * 1.5F + height;
        // The warning lasts 0.8625 s at tension 0 and 0.6375 s at tension 1. Fall speed is a
        // fraction of the view height per second, with bombs faster, multiplied by 1 + 0.45 *
        // tension.
        item.delay = (1.15F - tension * 0.3F) * 0.75F;
        item.vy = -(height * (kind == 1 ? MathUtils.random(0.5F, 0.65F) : MathUtils.random(0.36F, 0.5F)) * (tension * 0.45F + 1.0F));
        item.rotation = (random.nextFloat() - 0.5F) * 30.0F;
        float jitter;
        float spinRange;
        // Icon items spin over a wider range (±110 degrees per second) than bombs (±25).
        if (kind == 2) {
            jitter = random.nextFloat() - 0.5F;
            spinRange = 220.0F;
        } else {
            jitter = random.nextFloat() - 0.5F;
            spinRange = 50.0F;
        }
        item.spin = jitter * spinRange;
        missiles.add(item);
    }

    private void spawnFirework(float x, float y) {
        int[] colors = EffectRules.FIREWORK_COLORS;
        int start = random.nextInt(colors.length);
        float size = unitSize;
        // 36 sparks are spread evenly around the circle with a little jitter, and every third one
        // takes the next palette colour, so each burst has two colours.
        for (int i = 0; i < 36; i++) {
            float angle = i / 36.0F * 6.2831855F + random.nextFloat() * 0.15F;
            float speed = (random.nextFloat() * 3.0F + 5.0F) * size;
            Particle spark = obtainParticle(2, x, y, MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed, size * 0.22F,
                    MathUtils.random(0.7F, 1.0F));
            spark.gravity = 2.5F * size;
            spark.drag = 2.2F;
            spark.shrink = 0.7F;
            spark.setRgb(colors[((i % 3 == 0 ? 1 : 0) + start) % colors.length]);
        }
        Particle gas = obtainParticle(4, x, y, 0.0F, 0.0F, size * 2.4F, 0.4F);
        gas.spin = 140.0F;
        gas.shrink = -0.4F;
        Particle ring = obtainParticle(5, x, y, 0.0F, 0.0F, size * 1.2F, 0.5F);
        ring.grow = 2.5F;
        ring.setRgb(colors[start]);
        spawnFlash(x, y, size * 3.0F, 0.15F, 1.0F, 0.95F, 0.8F);
    }

    private void spawnInitialRows() {
        int spawned = 0;
        // Rows alternate between full and one-short, with odd rows shifted half a column so the
        // grid is staggered. Filling stops when the queue is empty or maxEnemies is reached.
        for (int row = 0; row < rows && !spawnQueue.isEmpty(); row++) {
            boolean offset = row % 2 == 1;
            int count = columns;
            if (offset) {
                count--;
            }
            float rowF = row;
            float y = gridTopY - rowSpacing * rowF;
            for (int column = 0; column < count && !spawnQueue.isEmpty() && enemies.size() < maxEnemies; column++) {
                float x = columnX(column, offset);
                if (!isSpotTaken(x, y, null)) {
                    int entry = takeSpawnEntry(x, y);
                    if (entry != Integer.MIN_VALUE) {
                        Target2 enemy = createEnemy(entry, x, y);
                        // Higher rows start further above the screen, and the negative
                        // spawnProgress staggers entry. Progress grows by delta / 1.4, so -spawned
                        // * 0.07 / 1.4 holds each enemy back 0.07 s more than the previous one,
                        // and the tenth enemy waits 0.63 s.
                        enemy.spawnStartY = viewHeight + unitSize * (0.6F * rowF + 0.8F);
                        enemy.spawnProgress = -spawned * 0.07F / 1.4F;
                        spawned++;
                        enemies.add(enemy);
                    }
                }
            }
        }
    }

    /**
     * True while any icon enemy is alive and neither dying nor escaping. Bombs do not count.
     */
    private boolean hasActiveEnemy() {
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            if (!enemy.isBomb() && enemy.dyingTime < 0.0F && enemy.escapeTime < 0.0F) {
                return true;
            }
        }
        return false;
    }

    // Weighted pick between a meteor, a bomb, a queued icon and launching an enemy from the grid.
    private void spawnRandomHazard() {
        // Returns without doing anything when 20 hazards are already in flight, and spawnMeteor
        // has the same cap.
        if (missiles.size() >= 20) {
            return;
        }
        float bombWeight = tension * 0.6F + 0.25F;
        int queued = findQueuedIconIndex();
        float iconWeight;
        if (queued >= 0) {
            iconWeight = tension * 0.4F + 0.3F;
        } else {
            iconWeight = 0.0F;
        }
        Target2 candidate = pickLaunchCandidate();
        float launchWeight = candidate != null ? tension * 0.55F + 0.15F : 0.0F;
        // A meteor always has weight 1. The roll is shifted down by 1 so that a negative roll
        // picks the meteor and the rest is split among bomb, icon and launch. At tension 0 with a
        // queued icon and no candidate the total is 1.55, which gives odds of about 65, 16 and 19
        // percent.
        float roll = random.nextFloat() * (bombWeight + 1.0F + iconWeight + launchWeight) - 1.0F;
        if (roll < 0.0F) {
            // A large meteor is chosen with probability 0.3 + 0.25 * tension.
            spawnMeteor(random.nextFloat() < tension * 0.25F + 0.3F, false);
            return;
        }
        float rest = roll - bombWeight;
        if (rest < 0.0F) {
            spawnFallingItem(1, -1);
            return;
        }
        if (rest - iconWeight < 0.0F) {
            // The queued icon leaves the spawn queue and becomes a falling item. If the item falls
            // off screen, updateHazards puts its index back into the queue.
            spawnFallingItem(2, spawnQueue.remove(queued).intValue());
            return;
        }
        launchEnemy(candidate);
    }

    private boolean hasTargetableEnemy() {
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            // Firing is gated on this, so the ship stays quiet while only bombs remain or enemies
            // are still entering.
            if (!enemy.isBomb() && isTargetable(enemy)) {
                return true;
            }
        }
        return false;
    }

    // Spawns one enemy in a free top-row slot, preferring slots away from the ship.
    private void spawnSingleEnemy() {
        // Free slots in the top row are gathered at both the normal and the half-shifted
        // positions. The shifted position is skipped for the last column because shifted rows are
        // one column shorter.
        int columnCount = columns;
        float[] positions = new float[columnCount * 2];
        boolean[] farFromShip = new boolean[columnCount * 2];
        int found = 0;
        for (int column = 0; column < columns; column++) {
            for (int half = 0; half < 2; half++) {
                boolean offset = half == 1;
                if (!offset || column != columns - 1) {
                    float x = columnX(column, offset);
                    if (!isSpotTaken(x, gridTopY, null)) {
                        positions[found] = x;
                        // In mode 1 every slot counts as far from the ship. Otherwise a slot is
                        // far when it is at least 130 density-independent units from the ship's x,
                        // and the first pass tries only far slots.
                        farFromShip[found] = mode == MODE_DEMO || Math.abs(x - shipX) >= scaled(130.0F);
                        found++;
                    }
                }
            }
        }
        if (found != 0) {
            int start = random.nextInt(found);
            // Starting at a random slot spreads spawns out. If takeSpawnEntry refuses every slot
            // nothing spawns and the cooldown is not reset, so the next step tries again.
            for (int pass = 0; pass < 2; pass++) {
                for (int n = 0; n < found; n++) {
                    int index = (start + n) % found;
                    if (farFromShip[index] == (pass == 0)) {
                        int entry = takeSpawnEntry(positions[index], gridTopY);
                        if (entry != Integer.MIN_VALUE) {
                            Target2 enemy = createEnemy(entry, positions[index], gridTopY);
                            enemy.spawnStartY = viewHeight + unitSize;
                            enemies.add(enemy);
                            spawnCooldown = 0.8F;
                            return;
                        }
                    }
                }
            }
        }
    }

    private boolean hitHazard(Missile missile, Ray ray) {
        // Damage per hit is the shot type's layer count, so a 3-hp large meteor survives one hit
        // from a single-layer shot. The ripple is held within the hazard's width at its lower
        // edge.
        missile.hp -= ShotRenderer.ballLayers(config.shape);
        missile.hitFlash = 0.06F;
        float rayX = ray.x;
        float x = missile.x;
        float radius = missile.radius;
        addRipple(MathUtils.clamp(rayX, x - radius, x + radius), missile.y - missile.radius * 0.85F);
        // Returns true only when a thrown icon is destroyed, because only those count as kills.
        // Meteors split and bombs explode without scoring.
        if (missile.hp > 0) {
            return false;
        }
        missiles.remove(missile);
        int kind = missile.kind;
        if (kind == 0) {
            shatterMeteor(missile, true);
            return false;
        }
        if (kind == 1) {
            explodeBomb(missile.x, missile.y);
            float dx = missile.x - shipX;
            float dy = missile.y - shipY;
            float range = unitSize * 1.7F;
            // Shooting a falling bomb within 1.7 units of a vulnerable ship kills it through the
            // delayed path, so the ship explodes 0.2 s later.
            if (isVulnerable() && dx * dx + dy * dy < range * range) {
                killShip(2, true);
            }
            return false;
        }
        collectIcon(missile);
        return true;
    }

    private void spawnMeteor(boolean large, boolean storm) {
        if (missiles.size() >= 20) {
            return;
        }
        Missile meteor = new Missile();
        meteor.kind = 0;
        meteor.large = large;
        meteor.variant = random.nextInt(4);
        float size = unitSize;
        float minRadius;
        float maxRadius;
        if (large) {
            minRadius = 0.55F;
            maxRadius = 0.68F;
        } else {
            minRadius = 0.26F;
            maxRadius = 0.36F;
        }
        float radius = meteor.radius = size * MathUtils.random(minRadius, maxRadius);
        // Large meteors take three hits and split when shot, while small ones break with one.
        meteor.hp = large ? 3 : 1;
        float height = viewHeight;
        meteor.y = radius * 1.5F + height;
        float minSpeed;
        float maxSpeed;
        if (large) {
            minSpeed = 0.15F;
            maxSpeed = 0.24F;
        } else {
            minSpeed = 0.28F;
            maxSpeed = 0.46F;
        }
        // Fall speed is a fraction of the view height per second: 0.15 to 0.24 for large meteors
        // and 0.28 to 0.46 for small ones, multiplied by 1 + 0.5 * tension.
        float speed = height * MathUtils.random(minSpeed, maxSpeed) * (tension * 0.5F + 1.0F);
        if (storm) {
            speed *= 1.2F;
            meteor.vx = stormDrift * speed;
            // Storm meteors share one sideways drift. Their start x is set back by half the
            // horizontal travel needed to cross the view height, so they reach the middle of their
            // path near the chosen spot, anywhere from -0.1 to 1.1 of the width.
            meteor.x = MathUtils.random(-0.1F, 1.1F) * viewWidth - meteor.vx * (viewHeight / speed) * 0.5F;
        } else {
            float edge = meteor.radius;
            meteor.x = MathUtils.random(edge, viewWidth - edge);
            // An aimed meteor gets the sideways speed that would bring it to the ship's x by the
            // time it reaches the ship's height. The fall time is at least 0.5 s, and the sideways
            // speed is held within half the fall speed.
            float fallTime = Math.max(0.5F, (meteor.y - shipY) / speed);
            meteor.vx = shipAlive() && random.nextFloat() < tension * 0.35F + 0.25F
                    ? MathUtils.clamp((shipX - meteor.x) / fallTime, -speed * 0.5F, speed * 0.5F)
                    : (random.nextFloat() - 0.5F) * speed * 0.4F;
        }
        meteor.vy = -speed;
        meteor.rotation = random.nextFloat() * 360.0F;
        meteor.spin = (random.nextFloat() - 0.5F) * (large ? 90.0F : 260.0F);
        missiles.add(meteor);
    }

    private void fireRay(float x, float y, float angle, float speed) {
        Ray ray;
        if (rayPool.isEmpty()) {
            ray = new Ray();
        } else {
            ray = rayPool.remove(rayPool.size() - 1);
        }
        ray.x = x;
        ray.y = y;
        ray.vx = -MathUtils.sin(angle) * speed;
        ray.vy = MathUtils.cos(angle) * speed;
        ray.age = 0.0F;
        // Whether a ray scores is fixed when it is fired. A ray fired by the autopilot never
        // counts kills or sets off bombs, even if the player takes over while it is still flying.
        ray.scoring = isPlayerActive();
        rays.add(ray);
    }

    private boolean damageEnemy(Target2 enemy, float hitX, int damage) {
        // hp never drops below 0. A surviving enemy throws chips from the point of impact, and a
        // killed one enters its 0.25 s dying phase, in which updateEnemies plays the effect once
        // and then removes it.
        int hp = enemy.hp = Math.max(0, enemy.hp - damage);
        enemy.hitFlash = 0.06F;
        enemy.wobble = 0.12F;
        if (hp > 0) {
            spawnChips(enemy, hitX);
            return false;
        }
        enemy.dyingTime = 0.0F;
        if (enemy == aiTarget) {
            aiTarget = null;
            aiRetargetDelay = 0.2F;
        }
        // Because a dying enemy is no longer targetable, this decrement happens only once per
        // enemy. The cooldown of at least 0.8 s keeps the next top-row spawn from filling the gap
        // at once.
        remainingEnemies--;
        if (spawnCooldown < 0.8F) {
            spawnCooldown = 0.8F;
        }
        return true;
    }

    private void launchEnemy(Target2 enemy) {
        // Moves a grid enemy into the hazard list as a thrown icon that keeps its icon and
        // position. It waits for its delay, trembling, and then aimLaunchedEnemy sends it at the
        // ship.
        enemies.remove(enemy);
        if (enemy == aiTarget) {
            aiTarget = null;
        }
        Missile launched = new Missile();
        launched.kind = 2;
        launched.launched = true;
        launched.iconIndex = enemy.iconIndex;
        launched.x = enemyX(enemy, elapsedTime);
        launched.y = enemy.y;
        launched.radius = unitSize * 0.42F;
        launched.hp = MathUtils.clamp(enemy.hp, 1, 2);
        // This delay is shorter than a dropped item's warning (0.6 against 0.75 of the same base),
        // since the thrown enemy is already visible.
        launched.delay = (1.15F - tension * 0.3F) * 0.6F;
        missiles.add(launched);
    }

    private void applyPendingMode() {
        int requested = pendingMode;
        // Applies a setMode request once per step. A switch to mode 1 is dropped while the ship is
        // dying or about to die, because pendingMode has already been cleared.
        if (requested >= 0) {
            pendingMode = -1;
            if (requested == MODE_DEMO) {
                if (deathTimer < 0.0F && pendingDeathTimer < 0.0F) {
                    mode = requested;
                    return;
                }
            } else {
                // Entering play from mode 1 or from a death resets the ship to 31 percent of the
                // view height with alpha 0, so it fades in. Thrown icons are put back into the
                // queue before the hazards are cleared, so no enemy is lost.
                boolean reset = mode == MODE_DEMO || deathTimer >= 0.0F || pendingDeathTimer >= 0.0F;
                mode = requested;
                if (reset) {
                    deathTimer = -1.0F;
                    pendingDeathTimer = -1.0F;
                    rayFadeTimer = -1.0F;
                    shipX = viewWidth / 2.0F;
                    shipY = viewHeight * 0.31F;
                    tiltAngle = 0.0F;
                    velocityY = 0.0F;
                    velocityX = 0.0F;
                    shipAlpha = 0.0F;
                    fireTimer = 0.5F;
                    idleTime = Float.MAX_VALUE;
                    aiTarget = null;
                    playTime = 0.0F;
                    tension = 0.0F;
                    for (int i = 0; i < missiles.size(); i++) {
                        if (missiles.get(i).kind == 2) {
                            spawnQueue.add(Integer.valueOf(missiles.get(i).iconIndex));
                        }
                    }
                    missiles.clear();
                    stormTimer = -1.0F;
                }
            }
        }
    }

    private void spawnEnemyImpact(Ray ray, float enemyX, float enemyY) {
        float rayX = ray.x;
        float size = unitSize;
        // The ripple is placed on the enemy's lower edge and held within 0.4 of a unit of its
        // centre.
        addRipple(MathUtils.clamp(rayX, enemyX - size * 0.4F, enemyX + size * 0.4F), enemyY - unitSize * 0.42F);
    }

    private void triggerShockwave() {
        ShooterListener current = listener;
        // The listener is only told about player shockwaves in active play, but the ring itself
        // also works when the autopilot never triggers it, since updateShip only fires it while
        // playing.
        if (current != null && active && mode == MODE_GAME) {
            current.onShockwave();
        }
        charge = 0;
        shockwaveTime = 0.0F;
        shockwaveGrace = 1.15F;
        float x = shipX;
        shockwaveX = x;
        shockwaveY = shipY;
        float maxX = Math.max(x, viewWidth - x);
        float y = shockwaveY;
        float maxY = Math.max(y, viewHeight - y);
        float distance = (float) Math.sqrt(maxX * maxX + maxY * maxY);
        float size = unitSize;
        // Growth is chosen so the final radius equals the distance to the farthest corner plus one
        // unit. For a 400x800 view, a ship at (200, 248) and a unit of 40, the distance is about
        // 587, the base is 60 and the growth is 1254 / 60 - 1 = 19.9.
        shockwaveGrowth = (distance + size) * 2.0F / (shockwaveBaseSize = 1.5F * size) - 1.0F;
        shockwaveRadius = 0.0F;
        spawnFlash(shockwaveX, shockwaveY, size * 7.0F, 0.3F, 0.55F, 0.85F, 1.0F);
        // The visible rings use the same base size, growth and 0.75 s life that updateShockwave
        // uses for hits, so the damage front follows the drawn ring. A fainter inner ring trails
        // behind it.
        Particle ring = obtainParticle(9, shockwaveX, shockwaveY, 0.0F, 0.0F, shockwaveBaseSize, 0.75F);
        ring.grow = shockwaveGrowth;
        ring.setColor(0.45F, 0.85F, 1.0F);
        Particle innerRing = obtainParticle(9, shockwaveX, shockwaveY, 0.0F, 0.0F, shockwaveBaseSize * 0.8F,
                0.97499996F);
        innerRing.grow = shockwaveGrowth * 0.8F;
        innerRing.alpha = 0.55F;
        spawnSparks(shockwaveX, shockwaveY, 40, 9428223, unitSize, 0.7F);
        addShake(unitSize * 0.12F, 0.5F);
    }

    private static float moveTowards(float current, float target, float maxDelta) {
        // Steps current toward target by at most maxDelta without overshooting, so (0, 5, 2) gives
        // 2 and (4, 5, 2) gives 5.
        if (current < target) {
            return Math.min(target, current + maxDelta);
        }
        return Math.max(target, current - maxDelta);
    }

    private void addRipple(float x, float y) {
        Ripple ripple;
        if (ripplePool.isEmpty()) {
            ripple = new Ripple();
        } else {
            ripple = ripplePool.remove(ripplePool.size() - 1);
        }
        ripple.x = x;
        ripple.y = y;
        ripple.age = 0.0F;
        // The 20-bit seed lets ExplosionRenderer2 vary each ripple. The colour is taken from the shot
        // type at creation, so a config change does not recolour ripples that already exist.
        ripple.seed = random.nextInt(1048576);
        ripple.color = ShotRenderer.primaryColor(config.shape);
        ripples.add(ripple);
    }

    private void startWave(int iconCount) {
        // Builds a wave by filling spawnQueue with icon entries and bombs and then placing the
        // first rows at once. An iconCount of 0 leaves the queue empty, so nothing spawns.
        waveClearTimer = -1.0F;
        spawnQueue.clear();
        if (iconCount > 0) {
            // computeGrid must run before columnX or spawnInitialRows, because both depend on the
            // grid spacing and column count.
            computeGrid();
            List<Integer> entries = new ArrayList<>();
            int needed = LevelTable.getCooldown(level);
            boolean fromBag = iconCount >= needed;
            if (fromBag) {
                fillFromBag(iconCount, needed, entries);
            } else {
                // With fewer icons than needed, icons repeat in a cycle: 3 icons for 7 enemies
                // gives 0, 1, 2, 0, 1, 2, 0 before shuffling.
                for (int i = 0; i < needed; i++) {
                    entries.add(Integer.valueOf(i % iconCount));
                }
            }
            Collections.shuffle(entries, random);
            // Counted before bombs are added, so bombs never count toward clearing the wave.
            remainingEnemies = entries.size();
            int bombs = entries.size() / LevelTable.getDelay(level);
            for (int i = 0; i < bombs; i++) {
                // Each bomb is inserted at index 2 or later, never in the first two slots. With 10
                // entries the index falls between 2 and 10, and Math.min keeps it within the list
                // as it grows.
                entries.add(Math.min(entries.size(), random.nextInt(Math.max(1, entries.size() - 1)) + 2),
                        Integer.valueOf(-1));
            }
            spawnQueue.addAll(entries);
            spawnInitialRows();
            // Icons that did not fit on screen leave this wave and go back to the bag.
            for (int i = spawnQueue.size() - 1; i >= 0; i--) {
                if (spawnQueue.get(i).intValue() >= 0) {
                    Integer entry = spawnQueue.remove(i);
                    remainingEnemies--;
                    // Icons go back into the bag only if it still belongs to this icon count, so
                    // they can come back in a later wave.
                    if (fromBag && bagIconCount == iconCount) {
                        iconBag.add(entry);
                    }
                }
            }
        }
    }

    private static float smoothDamp(float current, float target, float acceleration, float deceleration) {
        // When the target is near zero or opposite to the current velocity, the current value is
        // first braked toward zero at the deceleration rate. It only continues toward a new target
        // in the same step once it has reached exactly zero. From 10 toward -5 with deceleration 4
        // the result is 6.
        if (Math.abs(target) < 0.001F || current * target < 0.0F) {
            current = moveTowards(current, 0.0F, deceleration);
            if (Math.abs(target) < 0.001F || current != 0.0F) {
                return current;
            }
        }
        // Speed above the target's magnitude is shed at the faster deceleration rate, and speed
        // below it is built up at the acceleration rate.
        if (Math.abs(current) > Math.abs(target)) {
            return moveTowards(current, target, deceleration);
        }
        current = moveTowards(current, target, acceleration);
        return current;
    }

    private int countIncomingRays(Target2 enemy, float tolerance) {
        float x = enemyX(enemy, elapsedTime);
        int count = 0;
        for (int i = 0; i < rays.size(); i++) {
            Ray ray = rays.get(i);
            float rayY = ray.y;
            float enemyY = enemy.y;
            // Counts rays below the enemy that are moving upward and whose straight path, extended
            // to the enemy's y, lands within the tolerance of the enemy's current x.
            // bombInLineOfFire uses it to skip enemies that are already doomed.
            if (!(rayY >= enemyY)) {
                float vy = ray.vy;
                if (!(vy <= 0.0F) && Math.abs(ray.x + ray.vx / vy * (enemyY - rayY) - x) < tolerance) {
                    count++;
                }
            }
        }
        return count;
    }

    private void explodeShip() {
        // Clears any pending death and starts the 0.8 s explosion, after which updateShip switches
        // to mode 1. The ship stops moving at the point where it was hit.
        pendingDeathTimer = -1.0F;
        deathTimer = 0.0F;
        velocityY = 0.0F;
        velocityX = 0.0F;
        float size = shipHalfWidth * 2.0F;
        spawnExplosion(shipX, shipY, 0.7F * size, 1.4F);
        for (int i = 0; i < 2; i++) {
            float angle = random.nextFloat() * 6.2831855F;
            // Two smaller follow-up explosions near the ship go off at 0.12 s and 0.25 s. These
            // arrays have five values, so each one adds its own shake.
            pendingExplosions.add(new float[]{shipX + MathUtils.cos(angle) * size * 0.3F, shipY + MathUtils.sin(angle) * size * 0.3F,
                    0.45F * size, 0.8F, i * 0.13F + 0.12F});
        }
        addShake(0.08F * size, 0.5F);
        if (shipTexture != null) {
            int first = particles.size();
            // Nine of the nine cells of the ship image fly apart, with their height scaled by the
            // texture's aspect ratio so the pieces match the drawn ship.
            spawnFragments(new TextureRegion(shipTexture), shipX, shipY, size, size * shipAspect(), 3, 9, size * 1.2F,
                    size * 2.4F, 0.8F);
            for (; first < particles.size(); first++) {
                Particle particle = particles.get(first);
                particle.drag = 2.0F;
                particle.gravity = 2.5F * size;
                particle.spin = (random.nextFloat() - 0.5F) * 720.0F;
                particle.shrink = 0.5F;
            }
        }
    }

    // Steers the ship toward an enemy while nobody is playing.
    private void updateAutopilot(float delta, float speed, float acceleration) {
        Target2 target = aiTarget;
        // A target that has left the list or stopped being targetable is dropped, and a 0.2 s
        // pause follows before a new one is picked.
        if (target != null && (!enemies.contains(target) || !isTargetable(aiTarget))) {
            aiTarget = null;
            aiRetargetDelay = 0.2F;
        }
        float delay = aiRetargetDelay;
        if (delay > 0.0F) {
            aiRetargetDelay = delay - delta;
        }
        if (aiTarget == null && aiRetargetDelay <= 0.0F) {
            aiTarget = pickAutopilotTarget();
            // A small random offset of up to ±8 units per target keeps the autopilot from lining
            // up dead centre every time.
            aiOffset = scaled((random.nextFloat() * 2.0F - 1.0F) * 8.0F);
        }
        Target2 current = aiTarget;
        boolean waiting = current == null && aiRetargetDelay > 0.0F;
        float targetX;
        float offset;
        if (current != null) {
            // Aims where the enemy will be when a ray arrives. The lead is the vertical gap
            // divided by 0.8 of the view height, which is the ray speed set in updateFiring.
            float lead = Math.max(0.0F, current.y - shipY) / (viewHeight * 0.8F);
            targetX = enemyX(aiTarget, elapsedTime + lead);
            offset = aiOffset;
        } else {
            targetX = viewWidth / 2.0F;
            offset = MathUtils.sin(elapsedTime * 0.6F) * scaled(60.0F);
        }
        float dx = targetX + offset - shipX;
        // Sideways speed is 0.7 of the ship's speed and slows within 40 units of the aim point.
        // The ship stops during the retarget pause and drifts around the centre when no target
        // exists.
        float desired = !waiting
                ? Math.signum(dx) * (0.7F * speed) * Math.min(1.0F, Math.abs(dx) / scaled(40.0F))
                : 0.0F;
        float vx = velocityX;
        // Velocity eases toward the desired value at a rate of 10 per second, and vertical
        // movement pulls the ship back to 31 percent of the view height.
        velocityX = vx + (desired - vx) * Math.min(1.0F, delta * 10.0F);
        float targetVy = MathUtils.clamp((viewHeight * 0.31F - shipY) * 3.0F, -speed * 1.0F, speed * 1.0F);
        velocityY = moveTowards(velocityY, targetVy, acceleration);
    }

    private boolean isPlayerActive() {
        // Play counts as active only in mode 0, with no death running or pending, and within 20 s
        // of the last stick input. After that the autopilot flies.
        return mode == MODE_GAME && deathTimer < 0.0F && pendingDeathTimer < 0.0F && idleTime < 20.0F;
    }

    private float enemyX(Target2 enemy, float time) {
        // Sway is scaled by spawn progress, so an entering enemy drops straight and only begins to
        // sway as it settles. Negative progress counts as 0.
        if (enemy.swayAmplitude == 0.0F) {
            return enemy.baseX;
        }
        float progress = Math.min(1.0F, Math.max(0.0F, enemy.spawnProgress));
        return enemy.baseX + enemy.swayAmplitude * progress * MathUtils.sin(time * enemy.swayFrequency + enemy.swayPhase);
    }

    private void spawnExplosion(float x, float y, float size, float power) {
        // Builds the explosion from a flash, a ring, smoke, fire, sparks and embers. The layer
        // counts scale with power, so power 1 gives 7, 11, 22 and 10, while power 0.3 gives 2, 3,
        // 7 and 3.
        spawnFlash(x, y, 2.6F * size * power, 0.12F, 1.0F, 0.96F, 0.86F);
        Particle ring = obtainParticle(9, x, y, 0.0F, 0.0F, size * 0.7F * power, 0.4F);
        ring.grow = 4.2F;
        ring.alpha = 0.85F;
        ring.setColor(1.0F, 0.92F, 0.78F);
        int smokeCount = Math.round(power * 7.0F);
        for (int i = 0; i < smokeCount; i++) {
            float angle = random.nextFloat() * 6.2831855F;
            float distance = size * 0.3F * random.nextFloat() * power;
            float speed = (random.nextFloat() * 0.9F + 0.4F) * size * power;
            Particle smoke = obtainParticle(7, x + MathUtils.cos(angle) * distance, y + MathUtils.sin(angle) * distance,
                    MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed + size * 0.4F,
                    (random.nextFloat() * 0.5F + 0.8F) * size * power, MathUtils.random(1.3F, 2.0F));
            smoke.grow = 1.7F;
            // Negative gravity makes smoke, fire and embers rise, while sparks get positive
            // gravity and fall.
            smoke.gravity = -size * 0.5F;
            smoke.drag = 1.8F;
            smoke.rotation = random.nextFloat() * 360.0F;
            smoke.spin = (random.nextFloat() - 0.5F) * 60.0F;
            float gray = MathUtils.random(0.16F, 0.26F);
            smoke.setColor(gray, gray, 1.05F * gray);
            smoke.alpha = 0.6F;
        }
        int fireCount = Math.round(11.0F * power);
        for (int i = 0; i < fireCount; i++) {
            float angle = random.nextFloat() * 6.2831855F;
            float distance = 0.55F * size * random.nextFloat() * power;
            float speed = (random.nextFloat() * 2.0F + 0.6F) * size * power;
            Particle fire = obtainParticle(6, x + MathUtils.cos(angle) * distance, y + MathUtils.sin(angle) * distance,
                    MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed + size * 0.3F,
                    (random.nextFloat() * 0.6F + 0.65F) * size * power,
                    MathUtils.random(0.45F, 0.75F) * (power * 0.15F + 0.85F));
            fire.grow = 1.3F;
            fire.gravity = -size * 1.2F;
            fire.drag = 3.5F;
            fire.rotation = random.nextFloat() * 360.0F;
            fire.spin = (random.nextFloat() - 0.5F) * 200.0F;
        }
        int sparkCount = Math.round(22.0F * power);
        for (int i = 0; i < sparkCount; i++) {
            float angle = random.nextFloat() * 6.2831855F;
            float speed = (random.nextFloat() * 7.0F + 5.0F) * size * power;
            Particle spark = obtainParticle(8, x, y, MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed,
                    size * MathUtils.random(0.05F, 0.09F), MathUtils.random(0.35F, 0.8F));
            spark.drag = 1.8F;
            spark.gravity = 6.0F * size;
        }
        int emberCount = Math.round(10.0F * power);
        for (int i = 0; i < emberCount; i++) {
            float angle = random.nextFloat() * 6.2831855F;
            float speed = (random.nextFloat() * 2.2F + 1.0F) * size * power;
            Particle ember = obtainParticle(10, x, y, MathUtils.cos(angle) * speed, MathUtils.sin(angle) * speed,
                    size * MathUtils.random(0.07F, 0.12F), MathUtils.random(0.8F, 1.5F));
            ember.drag = 2.0F;
            ember.gravity = -size * 0.7F;
            ember.rotation = random.nextFloat() * 100.0F;
            ember.setColor(1.0F, MathUtils.random(0.45F, 0.7F), 0.15F);
        }
    }

    private float wobbleOffset(Target2 enemy) {
        if (enemy.wobble > 0.0F) {
            // Wobble counts down from 0.12, and the value passed runs from π/2 down to 0 over that
            // time, bouncing the hit enemy by up to 3 density-independent units.
            return scaled(3.0F) * MathUtils.sin(enemy.wobble / 0.12F * 3.1415927F * 0.5F);
        }
        return 0.0F;
    }

    // Sets a velocity that spirals the particle into the given point.
    private static void swirlToward(Particle particle, float x, float y, float time) {
        // The radial part dx / time closes the distance in about `time` seconds. The added part
        // (-dy, dx) * 0.8 turns the path into a spiral, and drag and gravity are zeroed so nothing
        // slows it.
        float dx = x - particle.x;
        float dy = y - particle.y;
        particle.vx = dx / time - dy * 0.8F;
        particle.vy = dy / time + dx * 0.8F;
        particle.drag = 0.0F;
        particle.gravity = 0.0F;
    }

    private boolean hasNeighbourUnlike(boolean bomb, float x, float y) {
        // Only horizontal distance is compared, within just under one column spacing and across
        // all rows, so a bomb and an icon never share a column.
        float range = colSpacing * 0.99F;
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            if (!(enemy.dyingTime >= 0.0F) && !(enemy.escapeTime >= 0.0F) && enemy.isBomb() != bomb
                    && Math.abs(enemy.baseX - x) < range) {
                return true;
            }
        }
        return false;
    }

    private static float scaleOf(Target2 enemy) {
        // A fresh hit (wobble 0.12) draws the enemy at 0.95 of its size, and it returns to full
        // size as the wobble decays.
        return 1.0F - enemy.wobble / 0.12F * 0.05F;
    }

    // Takes the first queued entry that may spawn at this spot; bombs are -1.
    private int takeSpawnEntry(float x, float y) {
        int bombs = 0;
        for (int i = 0; i < enemies.size(); i++) {
            if (enemies.get(i).isBomb() && enemies.get(i).dyingTime < 0.0F) {
                bombs++;
            }
        }
        boolean allowBomb;
        // The bomb cap is 3 + round(2 * tension), so 4 at tension 0.5. A bomb also needs no icon
        // enemy in the column.
        if (bombs < Math.round(tension * 2.0F) + 3) {
            allowBomb = !hasNeighbourUnlike(true, x, y);
        } else {
            allowBomb = false;
        }
        boolean blockIcon = hasNeighbourUnlike(false, x, y);
        // Entries are taken in queue order, and those the slot cannot accept are skipped and stay
        // queued. Integer.MIN_VALUE means nothing fits, and the caller then leaves the slot empty.
        for (int i = 0; i < spawnQueue.size(); i++) {
            int entry = spawnQueue.get(i).intValue();
            if (entry < 0 ? allowBomb : !blockIcon) {
                spawnQueue.remove(i);
                return entry;
            }
        }
        return Integer.MIN_VALUE;
    }

    // Whether a shot fired now would hit a bomb before any enemy that it could still kill.
    private boolean bombInLineOfFire(float x, float y, int pattern, float speed) {
        float size = unitSize;
        float reach = 0.4F * size + size * ShotRenderer.trailWidth(config.shape);
        // Pattern 1 is three rays spread ±0.244 rad (about 14 degrees), pattern 2 is two parallel
        // rays 0.18 of a unit either side of centre, and anything else is a single ray. The same
        // choice is made in updateFiring.
        int shots = pattern == 1 ? 3 : pattern == 2 ? 2 : 1;
        for (int shot = 0; shot < shots; shot++) {
            float angle;
            if (pattern == 1) {
                angle = (shot - 1) * 0.2443461F;
            } else {
                angle = 0.0F;
            }
            float offsetX = pattern == 2 ? (shot * 2 - 1) * unitSize * 0.18F : 0.0F;
            float slope = -MathUtils.sin(angle) / MathUtils.cos(angle);
            float nearestBomb = Float.MAX_VALUE;
            float nearestEnemy = Float.MAX_VALUE;
            for (int i = 0; i < enemies.size(); i++) {
                Target2 enemy = enemies.get(i);
                if (!(enemy.dyingTime >= 0.0F) && !(enemy.escapeTime >= 0.0F)) {
                    float progress = enemy.spawnProgress;
                    if (!(progress < 0.0F)) {
                        float enemyY;
                        if (progress < 1.0F) {
                            // An entering enemy is judged at the y where it will settle, since it
                            // will be there by the time the ray arrives.
                            enemyY = enemy.spawnTargetY;
                        } else {
                            enemyY = enemy.y;
                        }
                        if (!(enemyY < y - unitSize * 0.6F)) {
                            float dy = enemyY - y;
                            float travelTime = Math.max(0.0F, dy) / (MathUtils.cos(angle) * speed);
                            float lineX = x + offsetX + dy * slope;
                            if (enemy.isBomb()) {
                                float bombReach = unitSize * 0.3F + reach;
                                // A bomb blocks if the ray line meets either its current x or its
                                // x when the ray reaches it. It also gets a wider reach than an
                                // enemy, so the check errs toward holding fire.
                                if (Math.abs(enemyX(enemy, elapsedTime + travelTime) - lineX) < bombReach
                                        || Math.abs(enemyX(enemy, elapsedTime) - lineX) < bombReach) {
                                    nearestBomb = Math.min(nearestBomb, enemyY);
                                }
                            } else if (isTargetable(enemy)
                                    && Math.abs(enemyX(enemy, elapsedTime + travelTime) - lineX) < 0.8F * reach
                                    && countIncomingRays(enemy, reach) * ShotRenderer.ballLayers(config.shape)
                                    < enemy.hp) {
                                nearestEnemy = Math.min(nearestEnemy, enemyY);
                            }
                        }
                    }
                }
            }
            // The shot is held when a bomb lies lower on the line than every enemy the shot could
            // still kill.
            if (nearestBomb < nearestEnemy) {
                return true;
            }
        }
        return false;
    }

    private float columnX(int column, boolean offset) {
        // Centres the grid in the view. With a width of 400, a unit of 40, a margin of 24, a
        // spacing of 64 and 5 columns, the left column is at 20 + 24 + 28 = 72 and the right at
        // 328, which is 72 from the right edge.
        float margin = scaled(24.0F);
        float spread = (columns - 1) * colSpacing;
        float size = unitSize;
        float left = size / 2.0F + margin + Math.max(0.0F, (viewWidth - margin * 2.0F - size - spread) / 2.0F);
        float spacing = colSpacing;
        return left + column * spacing + (offset ? spacing / 2.0F : 0.0F);
    }

    private void drawTrail(SpriteBatch spriteBatch, Texture glow, Missile missile, float dirX, float dirY, float angle,
            float halfLength, float halfWidth, float red, float green, float blue, float alpha) {
        // The trail's centre sits 0.75 of its half length behind the hazard, so its front end
        // overlaps the hazard.
        float centerX = missile.x - dirX * halfLength * 0.75F;
        float centerY = missile.y - dirY * halfLength * 0.75F;
        spriteBatch.setColor(red, green, blue, alpha);
        spriteBatch.draw(glow, centerX - halfLength, centerY - halfWidth, halfLength, halfWidth, halfLength * 2.0F,
                halfWidth * 2.0F, 1.0F, 1.0F, angle, 0, 0, glow.getWidth(), glow.getHeight(), false, false);
    }

    private void spawnDeathEffect(Target2 enemy, int iconCount) {
        float x = enemyX(enemy, elapsedTime);
        float y = enemy.y;
        float size = unitSize;
        if (!enemy.isBomb()) {
            int iconIndex = enemy.iconIndex;
            // Icon indexes beyond the current list size get no effect. The sprite may still be
            // null, and then the fragment-based styles skip their pieces.
            if (iconIndex < iconCount) {
                List<Icon> iconList = icons;
                Sprite sprite;
                if (iconList != null && iconIndex < iconList.size()) {
                    sprite = icons.get(enemy.iconIndex).getSprite();
                } else {
                    sprite = null;
                }
                int firstParticle = particles.size();
                if (sprite != null) {
                    int first = particles.size();
                    float maxSpeed = size * 3.0F;
                    spawnFragments(sprite, x, y, size, size, 3, 9, size * 1.4F, maxSpeed, 0.85F);
                    for (; first < particles.size(); first++) {
                        Particle particle = particles.get(first);
                        particle.drag = 2.0F;
                        particle.gravity = maxSpeed;
                        particle.spin = (random.nextFloat() - 0.5F) * 720.0F;
                        particle.shrink = 0.5F;
                    }
                }
                // Every icon death gets a base explosion plus one delayed smaller explosion 0.1 s
                // later. Its sixth value of 0 suppresses the shake, so repeated kills do not shake
                // the screen.
                spawnExplosion(x, y, size * 0.75F, 1.0F);
                float angle = random.nextFloat() * 6.2831855F;
                pendingExplosions.add(new float[]{MathUtils.cos(angle) * size * 0.25F + x, MathUtils.sin(angle) * size * 0.25F + y,
                        size * 0.4F, 0.7F, 0.1F, 0.0F});
                // explosionStyle adds extra effects on top of the base ones: 1 big heavy pieces, 2
                // confetti, 3 a firework ring, 4 fine rising dust, 5 hearts, 6 lightning arcs, 7
                // frost, 8 an inward vortex, 9 gold, and any other value fast fine shards.
                switch (config.glow) {
                    case 1:
                        if (sprite != null) {
                            int first = particles.size();
                            spawnFragments(sprite, x, y, size, size, 4, 10, size * 2.0F, size * 4.5F, 0.7F);
                            for (; first < particles.size(); first++) {
                                Particle particle = particles.get(first);
                                particle.vy += size * 1.5F;
                                particle.gravity = 4.2F * size;
                                particle.drag = 1.5F;
                                particle.spin = (random.nextFloat() - 0.5F) * 900.0F;
                                particle.shrink = 0.35F;
                            }
                        }
                        break;
                    case 2:
                        {
                            int[] colors = EffectRules.CONFETTI_COLORS;
                            for (int i = 0; i < 36; i++) {
                                Particle confetti = obtainParticle(1, x, y, (random.nextFloat() - 0.5F) * size * 8.0F,
                                        size * (random.nextFloat() * 6.0F + 3.0F), size * 0.13F, MathUtils.random(0.55F, 0.7F));
                                confetti.height = 0.07F * size;
                                confetti.gravity = 9.0F * size;
                                confetti.drag = 2.0F;
                                confetti.spin = (random.nextFloat() - 0.5F) * 1440.0F;
                                confetti.rotation = random.nextFloat() * 360.0F;
                                confetti.setRgb(colors[i % colors.length]);
                            }
                            break;
                        }
                    case 3:
                        {
                            int[] colors = EffectRules.FIREWORK_COLORS;
                            for (int i = 0; i < 32; i++) {
                                float direction = i / 32.0F * 6.2831855F + random.nextFloat() * 0.2F;
                                float speed = (random.nextFloat() * 3.0F + 4.0F) * size;
                                Particle spark = obtainParticle(2, x, y, MathUtils.cos(direction) * speed,
                                        MathUtils.sin(direction) * speed, size * 0.2F, MathUtils.random(0.5F, 0.7F));
                                spark.gravity = size * 2.0F;
                                spark.drag = 2.5F;
                                spark.shrink = 0.7F;
                                spark.setRgb(colors[i % colors.length]);
                            }
                            Particle gas = obtainParticle(4, x, y, 0.0F, 0.0F, size * 2.0F, 0.35F);
                            gas.spin = 120.0F;
                            gas.shrink = -0.4F;
                            break;
                        }
                    case 4:
                        if (sprite != null) {
                            int first = particles.size();
                            spawnFragments(sprite, x, y, size, size, 6, 36, 0.6F * size, size * 1.8F, 0.65F);
                            for (; first < particles.size(); first++) {
                                Particle particle = particles.get(first);
                                particle.vy += size * 1.5F;
                                particle.gravity = -size * 0.8F;
                                particle.drag = 1.2F;
                                particle.shrink = 0.4F;
                            }
                        }
                        break;
                    case 5:
                        {
                            int[] colors = EffectRules.HEART_COLORS;
                            for (int i = 0; i < 14; i++) {
                                Particle heart = obtainParticle(3, x, y, (random.nextFloat() - 0.5F) * size * 5.0F,
                                        size * (random.nextFloat() * 2.5F + 1.5F), size * MathUtils.random(0.25F, 0.42F),
                                        MathUtils.random(0.55F, 0.7F));
                                heart.gravity = -size * 1.0F;
                                heart.drag = 1.5F;
                                heart.spin = (random.nextFloat() - 0.5F) * 120.0F;
                                heart.shrink = -0.2F;
                                heart.setRgb(colors[i % colors.length]);
                            }
                            Particle ring = obtainParticle(5, x, y, 0.0F, 0.0F, size, 0.45F);
                            ring.grow = 1.6F;
                            ring.setRgb(16744358);
                            break;
                        }
                    case 6:
                        {
                            int[] colors = EffectRules.LIGHTNING_COLORS;
                            for (int bolt = 0; bolt < 7; bolt++) {
                                float direction = bolt / 7.0F * 6.2831855F + random.nextFloat() * 0.5F;
                                float segmentX = x;
                                float segmentY = y;
                                for (int segment = 0; segment < 3; segment++) {
                                    // Each bolt is three short arc particles laid end to end. Each
                                    // segment starts 0.35 of a unit further along its own jittered
                                    // direction, so the bolt zigzags outward.
                                    float angleJitter = direction + (random.nextFloat() - 0.5F) * 1.1F;
                                    float speed = (random.nextFloat() * 4.0F + 7.0F) * size;
                                    Particle arc = obtainParticle(11, segmentX, segmentY, MathUtils.cos(angleJitter) * speed,
                                            MathUtils.sin(angleJitter) * speed, size * 0.13F, MathUtils.random(0.18F, 0.28F));
                                    arc.drag = 5.0F;
                                    arc.setRgb(colors[(bolt + segment) % colors.length]);
                                    segmentX = MathUtils.cos(angleJitter) * size * 0.35F + segmentX;
                                    segmentY += MathUtils.sin(angleJitter) * size * 0.35F;
                                }
                            }
                            for (int i = 0; i < 10; i++) {
                                float direction = random.nextFloat() * 6.2831855F;
                                float speed = size * (random.nextFloat() * 4.0F + 2.0F);
                                Particle spark = obtainParticle(2, x, y, MathUtils.cos(direction) * speed,
                                        MathUtils.sin(direction) * speed, size * 0.16F, MathUtils.random(0.3F, 0.5F));
                                spark.drag = 4.0F;
                                spark.shrink = 1.0F;
                                spark.setRgb(colors[i % colors.length]);
                            }
                            Particle ring = obtainParticle(9, x, y, 0.0F, 0.0F, size * 0.8F, 0.35F);
                            ring.grow = 2.8F;
                            ring.setColor(0.55F, 0.85F, 1.0F);
                            Particle gas = obtainParticle(4, x, y, 0.0F, 0.0F, size * 2.2F, 0.22F);
                            gas.spin = 200.0F;
                            gas.setColor(0.75F, 0.92F, 1.0F);
                            break;
                        }
                    case 7:
                        {
                            if (sprite != null) {
                                int first = particles.size();
                                float maxSpeed = size * 2.6F;
                                spawnFragments(sprite, x, y, size, size, 4, 10, size * 1.2F, maxSpeed, 0.9F);
                                for (; first < particles.size(); first++) {
                                    Particle particle = particles.get(first);
                                    particle.setColor(0.72F, 0.9F, 1.0F);
                                    particle.gravity = maxSpeed;
                                    particle.drag = 1.6F;
                                    particle.spin = (random.nextFloat() - 0.5F) * 300.0F;
                                    particle.shrink = 0.3F;
                                }
                            }
                            int[] colors = EffectRules.FROST_COLORS;
                            for (int i = 0; i < 12; i++) {
                                float direction = random.nextFloat() * 6.2831855F;
                                float speed = (random.nextFloat() * 2.2F + 1.0F) * size;
                                Particle mist = obtainParticle(4, x, y, MathUtils.cos(direction) * speed,
                                        MathUtils.sin(direction) * speed, size * MathUtils.random(0.22F, 0.36F), MathUtils.random(0.7F, 1.0F));
                                mist.drag = 2.2F;
                                mist.gravity = size * 0.6F;
                                mist.spin = (random.nextFloat() - 0.5F) * 180.0F;
                                mist.rotation = random.nextFloat() * 90.0F;
                                mist.shrink = 0.4F;
                                mist.setRgb(colors[i % colors.length]);
                            }
                            Particle ring = obtainParticle(9, x, y, 0.0F, 0.0F, size * 0.9F, 0.55F);
                            ring.grow = 2.2F;
                            ring.alpha = 0.8F;
                            ring.setColor(0.7F, 0.9F, 1.0F);
                            break;
                        }
                    case 8:
                        {
                            if (sprite != null) {
                                int first = particles.size();
                                // The vortex gives pieces no launch speed. Instead they are moved
                                // onto a ring around the enemy and swirled inward over 0.5 s,
                                // shrinking to nothing as they arrive.
                                spawnFragments(sprite, x, y, size, size, 3, 8, 0.0F, 0.0F, 0.5F);
                                for (; first < particles.size(); first++) {
                                    Particle particle = particles.get(first);
                                    float direction = random.nextFloat() * 6.2831855F;
                                    float distance = size * MathUtils.random(0.9F, 1.4F);
                                    particle.x = MathUtils.cos(direction) * distance + x;
                                    particle.y = MathUtils.sin(direction) * distance + y;
                                    swirlToward(particle, x, y, 0.5F);
                                    particle.spin = 540.0F;
                                    particle.shrink = 1.0F;
                                }
                            }
                            int[] colors = EffectRules.VORTEX_COLORS;
                            for (int i = 0; i < 18; i++) {
                                float direction = i / 18.0F * 6.2831855F;
                                float distance = MathUtils.random(1.0F, 1.7F) * size;
                                Particle spark = obtainParticle(2, MathUtils.cos(direction) * distance + x,
                                        MathUtils.sin(direction) * distance + y, 0.0F, 0.0F, MathUtils.random(0.18F, 0.3F) * size,
                                        0.5F * MathUtils.random(0.85F, 1.0F));
                                swirlToward(spark, x, y, spark.life);
                                spark.shrink = 0.9F;
                                spark.setRgb(colors[i % colors.length]);
                            }
                            Particle core = obtainParticle(5, x, y, 0.0F, 0.0F, size * 2.4F, 0.5F);
                            // A negative grow makes this ring shrink inward instead of expanding,
                            // which fits the vortex.
                            core.grow = -0.9F;
                            core.setColor(0.7F, 0.42F, 1.0F);
                            Particle shadow = obtainParticle(2, x, y, 0.0F, 0.0F, size * 1.1F, 0.6F);
                            shadow.shrink = 1.0F;
                            shadow.setColor(0.35F, 0.12F, 0.6F);
                            Particle gas = obtainParticle(4, x, y, 0.0F, 0.0F, size * 1.4F, 0.65F);
                            gas.spin = -360.0F;
                            gas.shrink = 1.0F;
                            gas.setColor(0.85F, 0.6F, 1.0F);
                            break;
                        }
                    case 9:
                        {
                            int[] colors = EffectRules.GOLD_COLORS;
                            for (int i = 0; i < 16; i++) {
                                float direction = random.nextFloat() * 6.2831855F;
                                float speed = (random.nextFloat() * 3.5F + 2.0F) * size;
                                Particle cloud = obtainParticle(4, x, y, MathUtils.cos(direction) * speed,
                                        MathUtils.sin(direction) * speed, MathUtils.random(0.25F, 0.45F) * size, MathUtils.random(0.7F, 1.0F));
                                cloud.drag = 2.6F;
                                cloud.gravity = -size * 0.9F;
                                cloud.spin = (random.nextFloat() - 0.5F) * 480.0F;
                                cloud.shrink = 0.6F;
                                cloud.setRgb(colors[i % colors.length]);
                            }
                            for (int i = 0; i < 5; i++) {
                                float direction = random.nextFloat() * 6.2831855F;
                                float speed = (random.nextFloat() * 3.0F + 6.0F) * size;
                                Particle arc = obtainParticle(11, x, y, MathUtils.cos(direction) * speed,
                                        speed * MathUtils.sin(direction), size * 0.12F, MathUtils.random(0.3F, 0.45F));
                                arc.drag = 3.5F;
                                arc.setRgb(colors[i % colors.length]);
                            }
                            for (int i = 0; i < 12; i++) {
                                float direction = random.nextFloat() * 6.2831855F;
                                float speed = (random.nextFloat() * 1.8F + 0.6F) * size;
                                Particle ember = obtainParticle(10, x, y, MathUtils.cos(direction) * speed,
                                        MathUtils.sin(direction) * speed, size * MathUtils.random(0.08F, 0.13F), MathUtils.random(0.8F, 1.2F));
                                ember.drag = 2.0F;
                                ember.gravity = -size * 0.8F;
                                ember.rotation = random.nextFloat() * 100.0F;
                                ember.setRgb(colors[i % colors.length]);
                            }
                            Particle ring = obtainParticle(5, x, y, 0.0F, 0.0F, size, 0.5F);
                            ring.grow = 1.8F;
                            ring.setColor(1.0F, 0.86F, 0.45F);
                            break;
                        }
                    default:
                        if (sprite != null) {
                            int first = particles.size();
                            spawnFragments(sprite, x, y, size, size, 6, 16, size * 4.0F, size * 8.0F, 0.5F);
                            for (; first < particles.size(); first++) {
                                Particle particle = particles.get(first);
                                particle.drag = 3.5F;
                                particle.shrink = 1.0F;
                                particle.spin = (random.nextFloat() - 0.5F) * 600.0F;
                            }
                        }
                        obtainParticle(5, x, y, 0.0F, 0.0F, size, 0.45F).grow = 1.8F;
                        break;
                }
                // Caps the number of particles a single death may add.
                while (particles.size() - firstParticle > 110) {
                    particlePool.add(particles.remove(particles.size() - 1));
                }
            }
        }
    }

    private void aimLaunchedEnemy(Missile missile) {
        // Launch speed is 0.42 to 0.55 of the view height per second, multiplied by 1 + 0.4 *
        // tension. Without a live ship the enemy falls straight down.
        float speed = viewHeight * MathUtils.random(0.42F, 0.55F) * (tension * 0.4F + 1.0F);
        float dx = (shipAlive() ? shipX : missile.x) - missile.x;
        // The vertical aim is at least one unit downward, so an enemy level with or below the ship
        // still heads down.
        float dy = Math.min(-unitSize, (shipAlive() ? shipY : 0.0F) - missile.y);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float vx = missile.vx = dx / distance * speed;
        float vy = missile.vy = dy / distance * speed;
        float minFall = -speed * 0.6F;
        // Too shallow a dive is replaced by a steep fall at 0.6 of the speed with 0.8 of the speed
        // sideways toward the ship's side. The total is then faster than the launch speed.
        if (vy > minFall) {
            missile.vy = minFall;
            missile.vx = Math.signum(vx) * speed * 0.8F;
        }
        missile.spin = (random.nextFloat() - 0.5F) * 360.0F;
    }

    private void fillTriangle(ShapeRenderer shapes, float x1, float y1, float x2, float y2, float x3, float y3) {
        // Each vertex goes through the rotation, scale and translation shared by iconToScreenX and
        // iconToScreenY.
        shapes.triangle(iconToScreenX(x1, y1), iconToScreenY(x1, y1), iconToScreenX(x2, y2), iconToScreenY(x2, y2),
                iconToScreenX(x3, y3), iconToScreenY(x3, y3));
    }

    private void collectIcon(Missile missile) {
        // Builds a temporary enemy at the item's position only to reuse the icon death effect.
        // With no sway set, enemyX returns baseX directly.
        Target2 enemy = new Target2();
        enemy.iconIndex = missile.iconIndex;
        enemy.baseX = missile.x;
        enemy.y = missile.y;
        List<Icon> iconList = icons;
        spawnDeathEffect(enemy, iconList == null ? 0 : iconList.size());
        // A thrown icon that is destroyed counts toward clearing the wave the same way a grid kill
        // does.
        remainingEnemies--;
    }

    private void resetLevel(int iconCount) {
        // Rebuilds everything for a new icon count. Live particles and ripples go back to the
        // pools instead of being discarded, and the ship is recentred unless it is exploding, so
        // an explosion in progress is not cut short.
        levelPending = false;
        loadedIconCount = iconCount;
        clearEnemies();
        rays.clear();
        particlePool.addAll(particles);
        particles.clear();
        ripplePool.addAll(ripples);
        ripples.clear();
        pendingExplosions.clear();
        pendingFireworks.clear();
        aiTarget = null;
        if (deathTimer < 0.0F) {
            shipX = viewWidth / 2.0F;
            shipY = viewHeight * 0.31F;
            tiltAngle = 0.0F;
            velocityY = 0.0F;
            velocityX = 0.0F;
        }
        fireTimer = 0.5F;
        startWave(iconCount);
    }

    private void shatterMeteor(Missile meteor, boolean split) {
        float diameter = meteor.radius * 2.0F;
        Texture texture = meteorTextures[meteor.variant];
        if (texture != null) {
            float size = diameter / 0.74F;
            int first = particles.size();
            // Pieces use the same 0.74 ratio as the meteor sprite, large meteors break into 8
            // pieces and small ones into 5, and the pieces inherit 40 percent of the meteor's
            // velocity.
            spawnFragments(new TextureRegion(texture), meteor.x, meteor.y, size, size, 3, meteor.large ? 8 : 5,
                    diameter * 1.5F, diameter * 3.5F, 0.8F);
            for (; first < particles.size(); first++) {
                Particle particle = particles.get(first);
                particle.vx += meteor.vx * 0.4F;
                particle.vy += meteor.vy * 0.4F;
                particle.gravity = 3.0F * diameter;
                particle.drag = 1.5F;
                particle.spin = (random.nextFloat() - 0.5F) * 720.0F;
                particle.shrink = 0.5F;
            }
        }
        spawnExplosion(meteor.x, meteor.y, diameter * 0.6F, meteor.large ? 0.55F : 0.3F);
        // Only a large meteor destroyed by a shot splits. The two children are 0.55 of its radius,
        // have 1 hp, fall 1.25 times as fast and are marked as fragments, so they break on the
        // ship without killing it.
        if (split && meteor.large) {
            for (int side = -1; side <= 1 && missiles.size() < 20; side += 2) {
                Missile fragment = new Missile();
                fragment.kind = 0;
                fragment.variant = meteor.variant;
                fragment.radius = meteor.radius * 0.55F;
                fragment.hp = 1;
                fragment.fragment = true;
                float x = meteor.x;
                float direction = side;
                fragment.x = x + meteor.radius * direction * 0.4F;
                fragment.y = meteor.y;
                float speed = Math.abs(meteor.vy) * 1.25F;
                fragment.vx = meteor.vx + direction * speed * MathUtils.random(0.35F, 0.6F);
                fragment.vy = -speed;
                fragment.rotation = random.nextFloat() * 360.0F;
                fragment.spin = (random.nextFloat() - 0.5F) * 300.0F;
                missiles.add(fragment);
            }
        }
    }

    /**
     * Counts enemies not yet dying, bombs and escaping enemies included, for comparison with
     * maxEnemies.
     */
    private int countLiveEnemies() {
        int count = 0;
        for (int i = 0; i < enemies.size(); i++) {
            if (enemies.get(i).dyingTime < 0.0F) {
                count++;
            }
        }
        return count;
    }

    // Moves every ray in four sub-steps so fast rays do not skip over targets.
    private int updateRays(float delta) {
        float step = delta / 4.0F;
        // Hits are checked as box overlaps: the enemy's 0.4-unit half size or the hazard's radius,
        // widened by the shot type's hit half sizes.
        float hitWidth = unitSize * ShotRenderer.trailWidth(config.shape);
        float hitHeight = unitSize * ShotRenderer.radiusFor(config.shape);
        float enemyHalf = unitSize * 0.4F;
        int kills = 0;
        // Rays are iterated backwards so that removing a finished ray does not shift the ones
        // still to be processed.
        for (int i = rays.size() - 1; i >= 0; i--) {
            Ray ray = rays.get(i);
            ray.age += delta;
            boolean done = false;
            for (int sub = 0; sub < 4 && !done; sub++) {
                ray.x += ray.vx * step;
                ray.y += ray.vy * step;
                // Once the ray fade starts after a death, rays keep moving but no longer hit
                // anything.
                if (!(rayFadeTimer >= 0.0F)) {
                    for (int n = 0; n < enemies.size(); n++) {
                        Target2 enemy = enemies.get(n);
                        if (isTargetable(enemy)) {
                            float x = enemyX(enemy, elapsedTime);
                            if (!(Math.abs(ray.x - x) > enemyHalf + hitWidth)
                                    && !(Math.abs(ray.y - enemy.y) > enemyHalf + hitHeight)) {
                                if (enemy.isBomb()) {
                                    // Non-scoring rays pass through bombs, so only player shots
                                    // can set off a grid bomb and cause the resulting death.
                                    if (!ray.scoring) {
                                        continue;
                                    }
                                    destroyBomb(enemy);
                                    killShip(1, true);
                                } else {
                                    spawnEnemyImpact(ray, x, enemy.y);
                                    if (damageEnemy(enemy, ray.x, ShotRenderer.ballLayers(config.shape))) {
                                        kills++;
                                        if (ray.scoring) {
                                            onEnemyKilled();
                                        }
                                    }
                                }
                                done = true;
                                break;
                            }
                        }
                    }
                    for (int n = 0; n < missiles.size() && !done; n++) {
                        Missile missile = missiles.get(n);
                        // Hazards still in their warning phase or above the top edge cannot be
                        // hit.
                        if (!(missile.delay > 0.0F) && !(missile.y - missile.radius > viewHeight)
                                && !(Math.abs(ray.x - missile.x) > missile.radius + hitWidth)
                                && !(Math.abs(ray.y - missile.y) > missile.radius + hitHeight)) {
                            if (hitHazard(missile, ray)) {
                                kills++;
                                if (ray.scoring) {
                                    onEnemyKilled();
                                }
                            }
                            done = true;
                        }
                    }
                }
            }
            if (!done) {
                // A ray that hit nothing is removed once it has passed the top edge or gone more
                // than a unit past either side, and it goes back to the pool.
                if (!(ray.y - hitHeight > viewHeight)) {
                    float x = ray.x;
                    float margin = unitSize;
                    if (x < -margin || x > viewWidth + margin) {
                        done = true;
                    }
                } else {
                    done = true;
                }
            }
            if (done) {
                rays.remove(i);
                rayPool.add(ray);
            }
        }
        return kills;
    }

    private void spawnFlash(float x, float y, float size, float life, float red, float green, float blue) {
        Particle flash = obtainParticle(2, x, y, 0.0F, 0.0F, size, life);
        flash.setColor(red, green, blue);
        // The negative shrink makes the flash grow to 1.3 times its size while it fades.
        flash.shrink = -0.3F;
    }

    private static Texture loadTexture(String path) {
        // Returns null for a null path, for a file that the check on l() rejects, or for any load
        // failure. Callers treat null as no texture, which for the ship means the vector fallback.
        if (path == null) {
            return null;
        }
        try {
            com.badlogic.gdx.files.FileHandle file = Gdx.files.absolute(path);
            if (!file.exists()) {
                return null;
            }
            Texture texture = new Texture(file);
            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            texture.setFilter(filter, filter);
            return texture;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateFiring(float delta) {
        muzzleFlash = Math.max(0.0F, muzzleFlash - 10.0F * delta);
        float timer = fireTimer - delta;
        fireTimer = timer;
        if (!(timer > 0.0F)) {
            // The leftover time carries into the next interval. At 4 shots per second and a timer
            // of -0.01 the next shot is 0.24 s away. Math.max keeps a long step from building up a
            // backlog of shots.
            fireTimer = Math.max(0.0F, timer + 1.0F / EffectRules.fireRate(config.lifetime));
            // The ship holds fire during the wave-clear phase, while fading in, and when nothing
            // can be hit.
            if (!(waveClearTimer >= 0.0F) && !(shipAlpha < 1.0F) && hasTargetableEnemy()) {
                int pattern = ShotRenderer.glowLevel(config.shape);
                int count;
                if (pattern == 1) {
                    count = 3;
                } else if (pattern == 2) {
                    count = 2;
                } else {
                    count = 1;
                }
                // Shots are skipped while too many rays are in flight, with room for 20, or 30 for
                // spread patterns.
                int limit = count > 1 ? 30 : 20;
                if (rays.size() + count <= limit) {
                    float radians = tiltAngle * 0.017453292F;
                    // Rays start at the tilted nose, half the ship height along its up vector, and
                    // travel at 0.8 of the view height per second.
                    float x = shipX - MathUtils.sin(radians) * shipHalfHeight;
                    float y = shipY + MathUtils.cos(radians) * shipHalfHeight;
                    float speed = viewHeight * 0.8F;
                    // During the invincible start the ship holds fire while a bomb is in the way.
                    if (!isPlayerActive() || !(invincibleTimer > 0.0F) || !bombInLineOfFire(x, y, pattern, speed)) {
                        if (pattern == 1) {
                            for (int n = -1; n <= 1; n++) {
                                fireRay(x, y, n * 0.2443461F, speed);
                            }
                        } else if (pattern == 2) {
                            for (int n = -1; n <= 1; n += 2) {
                                fireRay(n * unitSize * 0.18F + x, y, 0.0F, speed);
                            }
                        } else {
                            fireRay(x, y, 0.0F, speed);
                        }
                        muzzleFlash = 1.0F;
                    }
                }
            }
        }
    }

    private void addCharge() {
        // Charge does not grow during a running shockwave, so its own kills cannot refill it, and
        // it stops at 10.
        if (shockwaveTime < 0.0F) {
            int value = charge;
            if (value < 10) {
                value++;
                charge = value;
            }
        }
    }

    private boolean isVulnerable() {
        // The ship can only be killed during active play, with no invincibility, shockwave grace
        // or victory running, and while setActive is true.
        return active && isPlayerActive() && invincibleTimer <= 0.0F && shockwaveGrace <= 0.0F
                && victoryTimer <= 0.0F;
    }

    private void updateHazards(float delta) {
        boolean playing = isPlayerActive();
        float time = playTime;
        float updated;
        if (playing) {
            updated = time + delta;
        } else {
            // Play time decays at twice the real rate while nobody plays, so tension falls back
            // gradually instead of resetting.
            updated = Math.max(0.0F, time - 2.0F * delta);
        }
        playTime = updated;
        // Tension ramps from the level's minimum to its maximum between 3 s and 78 s of play. At
        // 40.5 s the ramp is 0.5.
        float ramp = MathUtils.clamp((updated - 3.0F) / 75.0F, 0.0F, 1.0F);
        tension = playTime > 0.0F ? MathUtils.lerp(LevelTable.getSpeed(level), LevelTable.getScale(level), ramp) : 0.0F;
        // Hazards start after 3 s of play, once the invincible start is over, and never during the
        // wave-clear phase or without a level grid.
        boolean spawning = playing && playTime >= 3.0F && invincibleTimer <= 0.0F && waveClearTimer < 0.0F
                && loadedIconCount > 0 && maxEnemies > 0;
        hazardsActive = spawning;
        if (spawning) {
            if ((hazardTimer -= delta) <= 0.0F) {
                spawnRandomHazard();
                // The interval between hazards shrinks from 2.4 s toward 0.5 s as tension rises,
                // with a random factor on top.
                hazardTimer = MathUtils.lerp(2.4F, 0.5F, tension) * MathUtils.random(0.7F, 1.3F);
            }
            float storm = stormTimer;
            if (storm >= 0.0F) {
                stormTimer = storm - delta;
                if ((stormSpawnTimer -= delta) <= 0.0F) {
                    spawnMeteor(random.nextFloat() < 0.15F, true);
                    stormSpawnTimer = MathUtils.random(0.13F, 0.24F) * (1.25F - tension * 0.4F);
                }
                // When a storm ends, the wait before the next one is set between 24 s and 13 s
                // depending on tension.
                if (stormTimer < 0.0F) {
                    stormCooldown = MathUtils.lerp(24.0F, 13.0F, tension);
                }
            } else if ((stormCooldown -= delta) <= 0.0F) {
                stormTimer = 3.5F;
                stormSpawnTimer = 0.0F;
                // A storm lasts 3.5 s and drops meteors every 0.13 to 0.24 s, scaled by tension,
                // all drifting the same way.
                stormDrift = (!random.nextBoolean() ? -1.0F : 1.0F) * MathUtils.random(0.12F, 0.3F);
            }
        } else if (!playing) {
            hazardTimer = 2.4F;
            stormCooldown = 24.0F;
            stormTimer = -1.0F;
        }
        for (int i = missiles.size() - 1; i >= 0; i--) {
            Missile missile = missiles.get(i);
            float flash = missile.hitFlash;
            if (flash > 0.0F) {
                missile.hitFlash = Math.max(0.0F, flash - delta);
            }
            float delay = missile.delay;
            if (delay > 0.0F) {
                // A thrown grid enemy is aimed at the moment its delay runs out, using the ship's
                // position at that moment.
                if ((missile.delay = delay - delta) <= 0.0F && missile.launched) {
                    aimLaunchedEnemy(missile);
                }
            } else {
                float x = missile.x + missile.vx * delta;
                missile.x = x;
                float y = missile.y += missile.vy * delta;
                missile.rotation += missile.spin * delta;
                float margin = missile.radius * 3.0F;
                // A hazard is removed once it is three radii past the bottom or either side, and a
                // lost icon goes back to the spawn queue so it can return.
                if (y + margin < 0.0F || x < -margin || x > viewWidth + margin) {
                    missiles.remove(i);
                    if (missile.kind == 2) {
                        spawnQueue.add(Integer.valueOf(missile.iconIndex));
                    }
                }
            }
        }
    }

    private void checkShipCollisions() {
        // The ship's hitbox is shrunk to 80 percent, and grid enemies use a 0.42-unit half size
        // for contact.
        float halfWidth = hitboxHalfWidth * 0.8F;
        float halfHeight = hitboxHalfHeight * 0.8F;
        float enemyHalf = unitSize * 0.42F;
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            if (!(enemy.dyingTime >= 0.0F) && !(enemy.escapeTime >= 0.0F) && !(enemy.spawnProgress < 1.0F)
                    && Math.abs(enemyX(enemy, elapsedTime) - shipX) < halfWidth + enemyHalf
                    && Math.abs(enemy.y - shipY) < halfHeight + enemyHalf) {
                // The first contact found kills the ship and ends the check. Touching a grid bomb
                // also removes and explodes the bomb.
                if (enemy.isBomb()) {
                    destroyBomb(enemy);
                    killShip(2, false);
                    return;
                }
                killShip(3, false);
                return;
            }
        }
        for (int i = 0; i < missiles.size(); i++) {
            Missile missile = missiles.get(i);
            if (!(missile.delay > 0.0F)) {
                float reach = missile.radius * 0.85F;
                if (Math.abs(missile.x - shipX) < halfWidth + reach && Math.abs(missile.y - shipY) < reach + halfHeight) {
                    missiles.remove(i);
                    // The cause passed to killShip depends on what hit the ship: 2 for a bomb, 4
                    // for a meteor and 3 for an icon.
                    if (!missile.fragment) {
                        int kind = missile.kind;
                        if (kind == 1) {
                            explodeBomb(missile.x, missile.y);
                            killShip(2, false);
                            return;
                        }
                        if (kind == 0) {
                            shatterMeteor(missile, false);
                            killShip(4, false);
                            return;
                        }
                        // A thrown icon goes back to the spawn queue, as one lost off screen does.
                        spawnQueue.add(Integer.valueOf(missile.iconIndex));
                        killShip(3, false);
                        return;
                    }
                    // Small meteor fragments break on the ship without harming it.
                    shatterMeteor(missile, false);
                    // Stepping the index back makes up for the removal, so the element that moved
                    // into this slot is checked next.
                    i--;
                }
            }
        }
    }

    private void killShip(int cause, boolean delayed) {
        // Outside active play or during a victory a hit is ignored. Otherwise charge and the
        // level's kill count reset, the rays start fading, and the listener receives the cause: 0
        // for an enemy reaching the bottom, 1 for shooting a bomb, 2 for a bomb, 3 for an icon and
        // 4 for a meteor.
        if (active && isPlayerActive() && !(victoryTimer > 0.0F)) {
            charge = 0;
            killsLeft = LevelTable.getCount(level);
            rayFadeTimer = 0.0F;
            aiTarget = null;
            if (delayed) {
                pendingDeathTimer = 0.2F;
            } else {
                explodeShip();
            }
            ShooterListener current = listener;
            if (current != null) {
                current.onShipDestroyed(cause);
            }
        }
    }

    private void updateRipples(float delta) {
        for (int i = ripples.size() - 1; i >= 0; i--) {
            Ripple ripple = ripples.get(i);
            // A ripple lives 0.42 s and then goes back to the pool.
            if ((ripple.age += delta) >= 0.42F) {
                ripples.remove(i);
                ripplePool.add(ripple);
            }
        }
    }

    // Small pieces chipped off the bottom edge of the icon where the ray hit.
    private void spawnChips(Target2 enemy, float hitX) {
        if (!enemy.isBomb()) {
            List<Icon> iconList = icons;
            if (iconList != null && enemy.iconIndex < iconList.size()) {
                TextureRegion sprite = icons.get(enemy.iconIndex).getSprite();
                if (sprite != null && sprite.getTexture() != null) {
                    float size = unitSize;
                    float x = enemyX(enemy, elapsedTime);
                    float negativeSize = -size;
                    // Chips come from the hit point, held within 0.3 of a unit of the enemy's
                    // centre, at the icon's lower edge, and fall under strong gravity.
                    float offset = MathUtils.clamp(hitX - x, negativeSize * 0.3F, size * 0.3F);
                    float y = enemy.y - 0.42F * size;
                    float u = sprite.getU();
                    float v = sprite.getV();
                    float width = sprite.getU2() - u;
                    float height = sprite.getV2() - v;
                    for (int i = 0; i < 5; i++) {
                        float chipSize = size * MathUtils.random(0.05F, 0.09F);
                        float chipX = x + offset + (random.nextFloat() - 0.5F) * size * 0.15F;
                        Particle chip = obtainParticle(0, chipX, y, 3.0F * ((random.nextFloat() - 0.5F) * size),
                                MathUtils.random(0.3F, 1.2F) * negativeSize, chipSize, MathUtils.random(0.35F, 0.55F));
                        chip.height = chipSize * MathUtils.random(0.7F, 1.2F);
                        chip.gravity = 6.0F * size;
                        chip.drag = 1.0F;
                        chip.spin = (random.nextFloat() - 0.5F) * 900.0F;
                        chip.shrink = 0.4F;
                        // Each chip shows a small patch of the icon near its bottom band, at the
                        // column under the chip, so the pieces match the edge that was hit.
                        float column = MathUtils.clamp((chipX - x) / size + 0.5F, 0.05F, 0.87F);
                        chip.region.setTexture(sprite.getTexture());
                        chip.region.setRegion(width * column + u, 0.84F * height + v, (column + 0.08F) * width + u,
                                0.92F * height + v);
                    }
                    for (int i = 0; i < 2; i++) {
                        Particle dust = obtainParticle(2, x + offset, y, (random.nextFloat() - 0.5F) * size * 1.5F,
                                MathUtils.random(0.2F, 0.6F) * negativeSize, 0.14F * size, 0.25F);
                        dust.drag = 3.0F;
                        dust.shrink = 0.6F;
                        dust.alpha = 0.6F;
                    }
                }
            }
        }
    }

    static boolean isTextureInvalid(Texture texture) {
        boolean valid;
        // If the check itself throws, the texture counts as valid, so an error never causes a
        // dispose or reload.
        try {
            valid = Gdx.gl.glIsTexture(texture.getTextureObjectHandle());
        } catch (Throwable e) {
            return false;
        }
        return !valid;
    }

    private void updateEnemies(float delta, int iconCount) {
        float slowdown = 1.0F;
        // When nobody plays in mode 0, the whole grid slows to 0.45 speed while any icon enemy is
        // below 55 percent of the height, giving the autopilot time to clear it.
        if (!isPlayerActive() && mode != MODE_DEMO) {
            for (int i = 0; i < enemies.size(); i++) {
                Target2 enemy = enemies.get(i);
                if (!enemy.isBomb() && enemy.dyingTime < 0.0F && enemy.y < viewHeight * 0.55F) {
                    slowdown = 0.45F;
                    break;
                }
            }
        }
        // Descent is 12 to 32 density-independent units per second depending on tension. passive
        // is true in mode 1 or during the explosion, when enemies that reach the bottom are put
        // back in the queue.
        float descent = scaled(tension * 20.0F + 12.0F) * slowdown;
        boolean passive = mode == MODE_DEMO || deathTimer >= 0.0F;
        // Leftover bombs drop fast once only bombs remain on screen.
        float bombDescent = !passive && !hasActiveEnemy() && spawnQueue.size() > 0 && hasQueuedIcon()
                ? scaled(260.0F) + descent
                : descent;
        List<Target2> escaped = null;
        for (int i = enemies.size() - 1; i >= 0; i--) {
            Target2 enemy = enemies.get(i);
            float flash = enemy.hitFlash;
            if (flash > 0.0F) {
                enemy.hitFlash = Math.max(0.0F, flash - delta);
            }
            float wobble = enemy.wobble;
            if (wobble > 0.0F) {
                enemy.wobble = Math.max(0.0F, wobble - delta);
            }
            if (enemy.dyingTime >= 0.0F) {
                // The exploded flag makes sure the death effect runs only once, even though dying
                // enemies stay in the list for 0.25 s.
                if (!enemy.exploded) {
                    enemy.exploded = true;
                    spawnDeathEffect(enemy, iconCount);
                }
                if ((enemy.dyingTime += delta) >= 0.25F) {
                    enemies.remove(i);
                }
            } else {
                float progress = enemy.spawnProgress;
                if (progress < 1.0F) {
                    float eased = Math.max(0.0F, enemy.spawnProgress = Math.min(1.0F, progress + delta / 1.4F));
                    float startY = enemy.spawnStartY;
                    // Entering enemies ease from above the screen to their slot over 1.4 s. A
                    // negative progress counts as 0, so a delayed enemy waits above the screen.
                    enemy.y = startY + (enemy.spawnTargetY - startY) * Interpolation.pow3Out.apply(eased);
                } else {
                    enemy.y -= (enemy.isBomb() ? bombDescent : descent) * delta;
                    float escape = enemy.escapeTime;
                    if (escape >= 0.0F) {
                        if ((enemy.escapeTime = escape + delta) >= 0.3F) {
                            enemies.remove(i);
                            if (escaped == null) {
                                escaped = new ArrayList<>();
                            }
                            escaped.add(enemy);
                        }
                    } else {
                        float half = unitSize / 2.0F;
                        if (enemy.isBomb()) {
                            if (enemy.y + half < 0.0F) {
                                enemies.remove(i);
                                if (passive) {
                                    spawnQueue.add(Integer.valueOf(-1));
                                }
                            }
                        } else {
                            float y = enemy.y;
                            // An icon enemy reaching the bottom is re-queued when passive, kills a
                            // vulnerable ship, or otherwise escapes by fading out for 0.3 s and
                            // then going back into the queue.
                            if (y - half <= 0.0F) {
                                if (passive) {
                                    if (y + half < 0.0F) {
                                        enemies.remove(i);
                                        spawnQueue.add(Integer.valueOf(enemy.iconIndex));
                                    }
                                } else if (isVulnerable()) {
                                    killShip(0, false);
                                } else {
                                    enemy.escapeTime = 0.0F;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (escaped != null) {
            // Escaped icons are queued only after the loop, from the last collected back to the
            // first.
            for (int i = escaped.size() - 1; i >= 0; i--) {
                spawnQueue.add(Integer.valueOf(escaped.get(i).iconIndex));
            }
        }
        float cooldown = spawnCooldown;
        if (cooldown > 0.0F) {
            spawnCooldown = cooldown - delta;
        }
        // A new enemy may enter once the cooldown has passed, the queue is not empty and the live
        // count is below the grid size.
        if (spawnCooldown <= 0.0F && !spawnQueue.isEmpty() && countLiveEnemies() < maxEnemies) {
            spawnSingleEnemy();
        }
    }

    private void clearEnemies() {
        // Empties every wave list and resets wave counters and timers, but leaves the ship,
        // particles and level progress alone.
        enemies.clear();
        spawnQueue.clear();
        missiles.clear();
        stormTimer = -1.0F;
        remainingEnemies = 0;
        waveClearTimer = -1.0F;
        spawnCooldown = 0.0F;
        aiTarget = null;
    }

    private void onEnemyKilled() {
        addCharge();
        // Charge grows for every kill, but kills only count toward level progress and the listener
        // during active play in mode 0 with no death running or pending.
        if (active && mode == MODE_GAME && !(deathTimer >= 0.0F) && !(pendingDeathTimer >= 0.0F)) {
            ShooterListener current = listener;
            if (current != null) {
                current.onEnemyKilled();
            }
            if (--killsLeft <= 0) {
                int finishedLevel = level;
                // The next level starts with its own kill count at once, and the celebration runs
                // for the level that was just finished.
                killsLeft = LevelTable.getCount(level = finishedLevel + 1);
                startVictory(finishedLevel);
            }
        }
    }

    // Expanding ring that damages everything between its previous and current radius.
    private int updateShockwave(float delta) {
        // Grace and victory count down here every step, whether or not a shockwave is running.
        float grace = shockwaveGrace;
        if (grace > 0.0F) {
            shockwaveGrace = Math.max(0.0F, grace - delta);
        }
        float victory = victoryTimer;
        if (victory > 0.0F) {
            victoryTimer = Math.max(0.0F, victory - delta);
        }
        float time = shockwaveTime;
        if (time < 0.0F) {
            return 0;
        }
        float progress = Math.min(1.0F, (shockwaveTime = time + delta) / 0.75F);
        float previousRadius = shockwaveRadius;
        // Same radius formula the ring particles use, so hits line up with the drawn ring. With
        // the numbers from triggerShockwave the ring reaches 627 when the curve ends at 1.
        float radius = shockwaveBaseSize * (shockwaveGrowth * Interpolation.pow2Out.apply(progress) + 1.0F) / 2.0F;
        shockwaveRadius = radius;
        float innerSquared = previousRadius * previousRadius;
        float outerSquared = radius * radius;
        int kills = 0;
        for (int i = enemies.size() - 1; i >= 0; i--) {
            Target2 enemy = enemies.get(i);
            if (isTargetable(enemy)) {
                float x = enemyX(enemy, elapsedTime);
                float dx = x - shockwaveX;
                float dy = enemy.y - shockwaveY;
                float distanceSquared = dx * dx + dy * dy;
                // Only enemies between the previous and the current radius are hit, with the inner
                // edge excluded and the outer included, so each enemy is hit once as the ring
                // passes. Each hit takes 1 hp, and bombs on the grid are destroyed.
                if (!(distanceSquared <= innerSquared) && !(distanceSquared > outerSquared)) {
                    if (enemy.isBomb()) {
                        destroyBomb(enemy);
                    } else {
                        addRipple(x, enemy.y);
                        if (damageEnemy(enemy, x, 1)) {
                            kills++;
                            onEnemyKilled();
                        }
                    }
                }
            }
        }
        for (int i = missiles.size() - 1; i >= 0; i--) {
            // The bounds check matters because a kill here can start a victory, which clears the
            // hazard list in the middle of this loop.
            if (i < missiles.size()) {
                Missile missile = missiles.get(i);
                if (!(missile.delay > 0.0F)) {
                    float dx = missile.x - shockwaveX;
                    float dy = missile.y - shockwaveY;
                    // Any hazard inside the ring is destroyed outright whatever its hp, but only
                    // thrown icons count as kills.
                    if (!(dx * dx + dy * dy > outerSquared)) {
                        missiles.remove(i);
                        int kind = missile.kind;
                        if (kind == 0) {
                            shatterMeteor(missile, false);
                        } else if (kind == 1) {
                            explodeBomb(missile.x, missile.y);
                        } else {
                            collectIcon(missile);
                            kills++;
                            onEnemyKilled();
                        }
                    }
                }
            }
        }
        if (progress >= 1.0F) {
            shockwaveTime = -1.0F;
        }
        return kills;
    }

    private void computeGrid() {
        float spacing = scaled(24.0F);
        float margin = scaled(24.0F);
        float size = unitSize;
        // With a unit of 40 and a spacing of 24, columns are 64 apart, rows are 57.6 apart, and a
        // 400-wide view fits 5 columns. The row count comes from the space between the top row and
        // 45 percent of the height.
        float step = colSpacing = size + spacing;
        rowSpacing = (spacing + size) * 0.9F;
        columns = Math.max(2, (int) ((viewWidth - margin * 2.0F - size) / step) + 1);
        rows = MathUtils.clamp((int) (((gridTopY = viewHeight - scaled(28.0F) - unitSize * 0.6F) - viewHeight * 0.45F)
                / rowSpacing), 2, 4);
        maxEnemies = 0;
        for (int row = 0; row < rows; row++) {
            // Shifted rows hold one column fewer, so 4 rows of 5 columns give 5 + 4 + 5 + 4 = 18
            // slots.
            maxEnemies += row % 2 == 0 ? columns : columns - 1;
        }
    }

    private Target2 createEnemy(int entry, float x, float y) {
        Target2 enemy = new Target2();
        enemy.iconIndex = entry;
        enemy.baseX = x;
        enemy.y = y;
        enemy.spawnTargetY = y;
        // Starts entering at once, and spawnInitialRows overwrites this with a negative value to
        // stagger the row fill. hp comes from the level table.
        enemy.spawnProgress = 0.0F;
        enemy.hp = enemy.maxHp = LevelTable.getRows(level);
        enemy.seed = random.nextInt();
        enemy.crackVariant = random.nextInt(6);
        enemy.crackFlipped = random.nextBoolean();
        // About 35 percent of icon enemies sway sideways by 20 to 45 units. Bombs never sway.
        if (entry >= 0 && random.nextFloat() < 0.35F) {
            enemy.swayAmplitude = scaled(MathUtils.random(20.0F, 45.0F));
            enemy.swayFrequency = MathUtils.random(0.7F, 1.3F);
            enemy.swayPhase = random.nextFloat() * 6.2831855F;
        }
        return enemy;
    }

    private void updateParticles(float delta) {
        float shake = shakeTime;
        if (shake > 0.0F) {
            shakeTime = Math.max(0.0F, shake - delta);
        }
        for (int i = pendingFireworks.size() - 1; i >= 0; i--) {
            float[] firework = pendingFireworks.get(i);
            if ((firework[2] -= delta) <= 0.0F) {
                pendingFireworks.remove(i);
                spawnFirework(firework[0], firework[1]);
            }
        }
        for (int i = pendingExplosions.size() - 1; i >= 0; i--) {
            float[] explosion = pendingExplosions.get(i);
            // Explosion arrays with five values always shake. Arrays with a sixth value shake only
            // when it is positive, and spawnDeathEffect sets it to 0.
            if ((explosion[4] -= delta) <= 0.0F) {
                pendingExplosions.remove(i);
                spawnExplosion(explosion[0], explosion[1], explosion[2], explosion[3]);
                if (explosion.length < 6 || explosion[5] > 0.0F) {
                    addShake(explosion[2] * 0.12F, 0.3F);
                }
            }
        }
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle particle = particles.get(i);
            // The list is iterated backwards, so the element swapped into this slot has already
            // been updated this step.
            if ((particle.age += delta) >= particle.life) {
                // Swap-remove: move the last particle into this slot.
                particles.set(i, particles.get(particles.size() - 1));
                particles.remove(particles.size() - 1);
                particlePool.add(particle);
            } else {
                // Drag removes a share of velocity per second, with damping never below zero, and
                // gravity is subtracted from vy after damping.
                float damping = Math.max(0.0F, 1.0F - particle.drag * delta);
                float vx = particle.vx *= damping;
                float vy = particle.vy = particle.vy * damping - particle.gravity * delta;
                particle.x += vx * delta;
                particle.y += vy * delta;
                particle.rotation += particle.spin * delta;
            }
        }
    }

    // Draws a round bomb with a highlight, a cap and a curved fuse.
    private static Texture createBombTexture() {
        Pixmap pixmap = new Pixmap(96, 96, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        float size = 96;
        float centerX = size * 0.5F;
        float centerY = 0.56F * size;
        float radius = size * 0.4F;
        for (int row = 0; row < 96; row++) {
            for (int column = 0; column < 96; column++) {
                float px = column + 0.5F;
                float py = row + 0.5F;
                float nx = (px - centerX) / radius;
                float ny = (py - centerY) / radius;
                // Works on pixel centres in units of the bomb radius. Alpha rises over the outer
                // pixel, since edge * radius reaches 1 one pixel inside the rim, which smooths the
                // outline.
                float distance = (float) Math.sqrt(nx * nx + ny * ny);
                float red = 0.45F;
                float blue;
                float alpha;
                float green;
                if (distance <= 1.0F) {
                    float highlightX = nx + 0.35F;
                    float highlightY = ny + 0.4F;
                    float highlight = Math.max(0.0F,
                            1.0F - (float) Math.sqrt(highlightX * highlightX + highlightY * highlightY) / 0.45F);
                    float edge = 1.0F - distance;
                    green = 0.1F * edge + 0.16F + highlight * 0.55F * highlight;
                    blue = 1.15F * green + 0.03F;
                    alpha = Math.min(1.0F, edge * radius);
                } else {
                    alpha = 0.0F;
                    blue = 0.0F;
                    green = 0.0F;
                }
                float capX = px - (centerX + radius * 0.45F);
                if (Math.abs(capX) < 0.07F * size && Math.abs(py - (centerY - 0.88F * radius)) < size * 0.06F) {
                    alpha = 1.0F;
                    blue = 0.45F;
                    green = 0.45F;
                } else {
                    // Outside the cap, red is set to green, so the body shades stay in the
                    // blue-gray range.
                    red = green;
                }
                float fuse = capX / (0.12F * size);
                // The fuse is a thin band that starts at the cap and rises along a sine arch plus
                // a slight slope, painted over whatever lies beneath.
                if (fuse >= 0.0F && fuse <= 1.0F && Math.abs(py
                        - (centerY - 0.95F * radius - (float) Math.sin(fuse * 3.141592653589793) * size * 0.06F
                        - fuse * size * 0.04F)) < 0.018F * size) {
                    blue = 0.25F;
                    alpha = 1.0F;
                    red = 0.55F;
                    green = 0.4F;
                }
                pixmap.drawPixel(column, row, Color.rgba8888(Math.min(1.0F, red), Math.min(1.0F, green),
                        Math.min(1.0F, blue), alpha));
            }
        }
        Texture texture = new Texture(pixmap);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        pixmap.dispose();
        return texture;
    }

    private void reportCharge() {
        float fraction = charge / 10.0F;
        // The listener hears about charge only when it changes. setListener resets the stored
        // value so a new listener gets the current charge.
        if (fraction != reportedCharge) {
            reportedCharge = fraction;
            ShooterListener current = listener;
            if (current != null) {
                current.onChargeChanged(fraction);
            }
        }
    }

    private void updateWaveClear(float delta, int iconCount) {
        float timer = waveClearTimer;
        if (timer < 0.0F) {
            // A wave counts as cleared when no icon enemies remain, and leftover bombs are removed
            // from the queue so none fall during the clear phase.
            if (iconCount > 0 && remainingEnemies <= 0 && maxEnemies > 0) {
                waveClearTimer = 0.0F;
                for (int i = spawnQueue.size() - 1; i >= 0; i--) {
                    if (spawnQueue.get(i).intValue() < 0) {
                        spawnQueue.remove(i);
                    }
                }
            }
        } else if ((waveClearTimer = timer + delta) >= 5.0F) {
            startWave(iconCount);
        }
    }

    private static Texture createShapeTexture(int index) {
        float[] mask = NoiseShapes.buildTexture(index);
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        for (int row = 0; row < 64; row++) {
            for (int column = 0; column < 64; column++) {
                // Pixels are white with the mask's alpha, read row by row from a 64x64 array, so
                // the colour comes entirely from the batch tint.
                pixmap.drawPixel(column, row, Color.rgba8888(1.0F, 1.0F, 1.0F, mask[row * 64 + column]));
            }
        }
        Texture texture = new Texture(pixmap);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        pixmap.dispose();
        return texture;
    }

    private void reportProgress() {
        // Packs the level into the high 32 bits to compare with the last reported value, so the
        // listener is only called when the level or the kill count changes.
        long progress = (long) level << 32 | killsLeft;
        if (progress != reportedProgress) {
            reportedProgress = progress;
            ShooterListener current = listener;
            if (current != null) {
                int currentLevel = level;
                current.onProgress(currentLevel, killsLeft, LevelTable.getCount(currentLevel));
            }
        }
    }

    private void updateShip(float delta) {
        // A delayed death becomes an explosion once its 0.2 s runs out. After the 0.8 s explosion
        // the game switches to mode 1, and after the 0.2 s fade the remaining rays go back to the
        // pool.
        float pending = pendingDeathTimer;
        if (pending >= 0.0F && (pendingDeathTimer = pending - delta) < 0.0F) {
            explodeShip();
        }
        float death = deathTimer;
        if (death >= 0.0F && (deathTimer = death + delta) >= 0.8F) {
            deathTimer = -1.0F;
            mode = MODE_DEMO;
        }
        float fade = rayFadeTimer;
        if (fade >= 0.0F && (rayFadeTimer = fade + delta) >= 0.2F) {
            rayFadeTimer = -1.0F;
            rayPool.addAll(rays);
            rays.clear();
        }
        float dx;
        float dy;
        // Drag deltas are taken and zeroed together under the lock, so movement added by addDrag
        // in the meantime is kept for the next step.
        synchronized (inputLock) {
            dx = dragDx;
            dy = dragDy;
            dragDx = 0.0F;
            dragDy = 0.0F;
        }
        float angle = stickAngle;
        int control = controlMode;
        boolean shockwave = shockwaveRequested;
        shockwaveRequested = false;
        // A shockwave request is a tap: it counts as a touch for this step and lifts on the next.
        boolean touchingNow = touching || shockwave;
        // Releasing the touch ends player activity at once: idle time becomes MAX_VALUE and the
        // stick is cleared, so the autopilot takes over.
        if (wasTouching && !touchingNow) {
            idleTime = Float.MAX_VALUE;
            angle = Float.NaN;
            stickAngle = Float.NaN;
        }
        wasTouching = touchingNow;
        boolean noStick = Float.isNaN(angle);
        // A touch only counts as activity with a stick angle or a shockwave request. Otherwise
        // idle time grows from its last value, unless it is MAX_VALUE.
        if (touchingNow && mode == MODE_GAME && shipAlive() && (!noStick || shockwave)) {
            idleTime = 0.0F;
        } else {
            float idle = idleTime;
            if (idle < Float.MAX_VALUE) {
                idleTime = idle + delta;
            }
        }
        boolean playing = isPlayerActive();
        if (playing && !wasPlayerActive) {
            invincibleTimer = 2.0F;
        }
        wasPlayerActive = playing;
        float invincible = invincibleTimer;
        if (invincible > 0.0F) {
            invincibleTimer = Math.max(0.0F, invincible - delta);
        }
        // A shockwave fires only during active play with a full charge and no ring running. A
        // request at any other time is dropped.
        if (shockwave && playing && charge >= 10 && shockwaveTime < 0.0F) {
            triggerShockwave();
        }
        if (shipAlive()) {
            float fadeIn = shipAlpha;
            // After a reset or mode change the ship fades in over 0.35 s, and updateFiring holds
            // fire until it is fully opaque.
            if (fadeIn < 1.0F) {
                shipAlpha = Math.min(1.0F, fadeIn + delta / 0.35F);
            }
            float speed = scaled(EffectRules.speed(config.density));
            float maxSpeed = speed * 1.0F;
            float step = speed * delta;
            float autopilotAcceleration = step / 0.1F;
            if (playing) {
                if (control == 1) {
                    // Drag control: the ship follows the finger movement directly.
                    float factor = EffectRules.speed(config.density) / 225.0F;
                    velocityX = !noStick && delta > 0.0F ? scaled(dx * factor) / delta : 0.0F;
                    velocityY = !noStick && delta > 0.0F ? scaled(dy * factor) / delta : 0.0F;
                } else if (!noStick) {
                    // Stick control aims for 0.65 of the ship's speed. It reaches that in about
                    // 0.3 s and brakes or reverses in about 0.05 s through smoothDamp.
                    float target = 0.65F * speed;
                    float change = target * delta;
                    float acceleration = change / 0.3F;
                    float deceleration = change / 0.05F;
                    velocityX = smoothDamp(velocityX, MathUtils.cos(angle) * target, acceleration, deceleration);
                    velocityY = smoothDamp(velocityY, MathUtils.clamp(MathUtils.sin(angle) * target, -maxSpeed, maxSpeed), acceleration,
                            deceleration);
                } else {
                    float brake = step / 0.05F;
                    velocityX = moveTowards(velocityX, 0.0F, brake);
                    velocityY = moveTowards(velocityY, 0.0F, brake);
                }
            } else {
                updateAutopilot(delta, speed, autopilotAcceleration);
            }
            shipX += velocityX * delta;
            shipY += velocityY * delta;
            // The ship stays fully inside the view and below the reserved top band. When the view
            // is too small for the ship it is pinned to the centre on that axis.
            float minX = shipHalfWidth;
            float width = viewWidth;
            float maxX = width - minX;
            if (minX > maxX) {
                minX = width / 2.0F;
                maxX = minX;
            }
            float minY = shipHalfHeight;
            float maxY = viewHeight - scaled(28.0F) - shipHalfHeight;
            if (minY > maxY) {
                minY = viewHeight / 2.0F;
                maxY = minY;
            }
            float x = shipX;
            if (x < minX) {
                shipX = minX;
                velocityX = Math.max(0.0F, velocityX);
            } else if (x > maxX) {
                shipX = maxX;
                velocityX = Math.min(0.0F, velocityX);
            }
            float y = shipY;
            if (y < minY) {
                shipY = minY;
                velocityY = Math.max(0.0F, velocityY);
            } else if (y > maxY) {
                shipY = maxY;
                velocityY = Math.min(0.0F, velocityY);
            }
            // The ship tilts up to 12 degrees against its sideways movement and eases toward that
            // angle at a rate of 10 per second.
            float targetTilt = -MathUtils.clamp(velocityX / speed, -1.0F, 1.0F) * 12.0F;
            float tilt = tiltAngle;
            tiltAngle = tilt + (targetTilt - tilt) * Math.min(1.0F, 10.0F * delta);
            updateFiring(delta);
            // Collisions are checked only when the ship can die, so invincible periods and
            // autopilot play pass through hazards.
            if (isVulnerable()) {
                checkShipCollisions();
            }
        }
    }

    // Heart shape from the implicit curve (x^2 + y^2 - 1)^3 - x^2 * y^3 = 0.
    private static Texture createHeartTexture() {
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        for (int row = 0; row < 64; row++) {
            for (int column = 0; column < 64; column++) {
                float size = 64;
                // Each pixel centre is mapped into the range ±1.25, flipped so up is positive and
                // shifted by 0.1. Inside the curve the expression is negative, so alpha = -f * 25
                // is positive and gives the heart a soft edge.
                float x = ((column + 0.5F) / size * 2.0F - 1.0F) * 1.25F;
                float y = -(((row + 0.5F) / size * 2.0F - 1.0F) * 1.25F) + 0.1F;
                float xSquared = x * x;
                float base = y * y + xSquared - 1.0F;
                pixmap.drawPixel(column, row, Color.rgba8888(1.0F, 1.0F, 1.0F,
                        MathUtils.clamp(-(base * base * base - xSquared * y * y * y) * 25.0F, 0.0F, 1.0F)));
            }
        }
        Texture texture = new Texture(pixmap);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        pixmap.dispose();
        return texture;
    }

    private boolean isSpotTaken(float x, float y, Target2 ignored) {
        // Entering enemies are compared at their target y, so a slot counts as taken while its
        // enemy is still coming in. Dying enemies do not block a slot.
        float range = unitSize + scaled(24.0F) * 0.6F;
        for (int i = 0; i < enemies.size(); i++) {
            Target2 other = enemies.get(i);
            if (other != ignored && !(other.dyingTime >= 0.0F)) {
                float otherX = other.baseX;
                float otherY = other.spawnProgress < 1.0F ? other.spawnTargetY : other.y;
                if (Math.abs(otherX - x) < range && Math.abs(otherY - y) < range) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startVictory(int finishedLevel) {
        // Thrown icons go back into the queue. Hazards already falling also explode, while those
        // still waiting simply vanish.
        victoryTimer = 4.0F;
        com.badlogic.gdx.Application application = Gdx.app;
        if (application != null) {
            application.log("IconShooter", "victory");
        }
        for (int i = missiles.size() - 1; i >= 0; i--) {
            Missile missile = missiles.get(i);
            if (missile.delay > 0.0F) {
                if (missile.kind == 2) {
                    spawnQueue.add(Integer.valueOf(missile.iconIndex));
                }
            } else {
                spawnExplosion(missile.x, missile.y, missile.radius * 1.5F, 0.5F);
                if (missile.kind == 2) {
                    spawnQueue.add(Integer.valueOf(missile.iconIndex));
                }
            }
        }
        missiles.clear();
        stormTimer = -1.0F;
        for (int i = 0; i < 7; i++) {
            // Seven fireworks in the upper half go off at 0.1 s, 0.32 s and so on, 0.22 s apart.
            // 70 confetti pieces start just above the top edge and drift down.
            pendingFireworks.add(new float[]{MathUtils.random(0.15F, 0.85F) * viewWidth, MathUtils.random(0.5F, 0.85F) * viewHeight,
                    i * 0.22F + 0.1F});
        }
        int[] colors = EffectRules.CONFETTI_COLORS;
        for (int i = 0; i < 70; i++) {
            float spread = random.nextFloat();
            float x = viewWidth * spread;
            float top = viewHeight;
            float y = random.nextFloat() * unitSize * 3.0F + top;
            float drift = random.nextFloat() - 0.5F;
            float size = unitSize;
            Particle confetti = obtainParticle(1, x, y, drift * size * 2.0F, MathUtils.random(1.5F, 4.0F) * -size,
                    unitSize * 0.22F, MathUtils.random(2.2F, 3.2F));
            float unit = unitSize;
            confetti.height = 0.11F * unit;
            confetti.gravity = unit * 1.5F;
            confetti.drag = 0.5F;
            confetti.spin = (random.nextFloat() - 0.5F) * 720.0F;
            confetti.rotation = random.nextFloat() * 360.0F;
            confetti.setRgb(colors[i % colors.length]);
        }
        addShake(unitSize * 0.04F, 0.3F);
        // Idle time and the stick are reset so the autopilot flies during the celebration until
        // the player touches again.
        idleTime = Float.MAX_VALUE;
        stickAngle = Float.NaN;
        aiTarget = null;
        ShooterListener current = listener;
        if (current != null) {
            current.onVictory(finishedLevel);
        }
    }

    private static Texture createMeteorTexture(int index) {
        // PlanetTextureGenerator returns 112x112 pixels packed as ARGB ints, row by row.
        int[] pixels = PlanetTextureGenerator.renderTexture(index, 112);
        Pixmap pixmap = new Pixmap(112, 112, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.None);
        for (int row = 0; row < 112; row++) {
            for (int column = 0; column < 112; column++) {
                int argb = pixels[row * 112 + column];
                // ARGB to RGBA.
                pixmap.drawPixel(column, row, argb >>> 24 | argb << 8);
            }
        }
        Texture texture = new Texture(pixmap);
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        texture.setFilter(filter, filter);
        pixmap.dispose();
        return texture;
    }

    /**
     * Takes a pooled particle when one is free and resets every field except region, which only
     * type 0 reads and which spawnFragments and spawnChips always set.
     */
    private Particle obtainParticle(int type, float x, float y, float vx, float vy, float size, float life) {
        Particle particle;
        if (particlePool.isEmpty()) {
            particle = new Particle();
        } else {
            particle = particlePool.remove(particlePool.size() - 1);
        }
        particle.type = type;
        particle.x = x;
        particle.y = y;
        particle.vx = vx;
        particle.vy = vy;
        particle.width = size;
        particle.height = size;
        particle.rotation = 0.0F;
        particle.spin = 0.0F;
        particle.age = 0.0F;
        particle.life = life;
        particle.gravity = 0.0F;
        particle.drag = 0.0F;
        particle.shrink = 0.0F;
        particle.grow = 0.0F;
        particle.alpha = 1.0F;
        particle.blue = 1.0F;
        particle.green = 1.0F;
        particle.red = 1.0F;
        particles.add(particle);
        return particle;
    }

    private float iconToScreenX(float x, float y) {
        // Rotates a model-space point by the cached tilt, scales it and moves it to the ship's
        // position.
        return shipX + (x * iconCos - y * iconSin) * iconScale;
    }

    // Shuffle bag so every icon appears before any repeats.
    private void fillFromBag(int iconCount, int needed, List<Integer> entries) {
        // A different icon count invalidates the bag, because its indexes would no longer match
        // the list.
        if (bagIconCount != iconCount) {
            iconBag.clear();
            bagIconCount = iconCount;
        }
        while (entries.size() < needed) {
            // An empty bag is refilled with the icons not already in this wave, shuffled, and then
            // the wave's own entries are pushed to the front. Since picks come from the end, all
            // new icons come up before any repeat.
            if (iconBag.isEmpty()) {
                for (int i = 0; i < iconCount; i++) {
                    if (!entries.contains(i)) {
                        iconBag.add(Integer.valueOf(i));
                    }
                }
                Collections.shuffle(iconBag, random);
                for (int i = entries.size() - 1; i >= 0; i--) {
                    iconBag.add(0, entries.get(i));
                }
            }
            entries.add(iconBag.remove(iconBag.size() - 1));
        }
    }

    private Target2 pickLaunchCandidate() {
        Target2 chosen = null;
        int count = 0;
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            // Only settled icon enemies at least 2.5 units above the ship can be thrown, so the
            // throw has room to aim.
            if (!enemy.isBomb() && isTargetable(enemy) && !(enemy.y < shipY + unitSize * 2.5F)) {
                count++;
                // Reservoir sampling: each candidate has an equal chance.
                if (random.nextInt(count) == 0) {
                    chosen = enemy;
                }
            }
        }
        return chosen;
    }

    private float iconToScreenY(float x, float y) {
        return shipY + (x * iconSin + y * iconCos) * iconScale;
    }

    // Prefers enemies close to the bottom, then the lowest one, then the one nearest to the ship.
    private Target2 pickAutopilotTarget() {
        float dangerLine = viewHeight * 0.45F;
        Target2 best = null;
        boolean bestInDanger = false;
        for (int i = 0; i < enemies.size(); i++) {
            Target2 enemy = enemies.get(i);
            if (!enemy.isBomb() && isTargetable(enemy)) {
                float y = enemy.y;
                float size = unitSize;
                boolean inDanger = y - size / 2.0F < dangerLine;
                if (best != null && (!inDanger || bestInDanger)) {
                    if (inDanger == bestInDanger) {
                        float bestY = best.y;
                        // A lower enemy wins by more than 0.1 of a unit. Within that band the one
                        // closer to the ship in x wins.
                        if (y < bestY - size * 0.1F || Math.abs(y - bestY) <= unitSize * 0.1F
                                && Math.abs(enemyX(enemy, elapsedTime) - shipX)
                                < Math.abs(enemyX(best, elapsedTime) - shipX)) {
                            best = enemy;
                        }
                    }
                } else {
                    best = enemy;
                    bestInDanger = inDanger;
                }
            }
        }
        return best;
    }

    static void disposeTexture(Texture texture) {
        // Skips null and invalid textures, since their handles are already gone.
        if (texture != null && !isTextureInvalid(texture)) {
            texture.dispose();
        }
    }

    /**
     * True while any icon entry is queued. updateEnemies only speeds up leftover bombs while icons
     * still wait to spawn.
     */
    private boolean hasQueuedIcon() {
        for (int i = 0; i < spawnQueue.size(); i++) {
            if (spawnQueue.get(i).intValue() >= 0) {
                return true;
            }
        }
        return false;
    }

    public void addDrag(float dx, float dy) {
        // Movement adds up until updateShip takes it, so several input events between steps are
        // combined.
        synchronized (inputLock) {
            dragDx += dx;
            dragDy += dy;
        }
    }

    public void clearStick() {
        // Clears the stick, so the ship brakes on the next step.
        stickAngle = Float.NaN;
    }

    public void render(SpriteBatch spriteBatch, ShapeRenderer shapes, Camera camera, List<Icon> iconList, Texture glow, Texture gasTexture,
            Texture ringTexture) {
        // Draws nothing until update has built a level for a list of this size.
        if (iconList != null && !levelPending && loadedIconCount == iconList.size()) {
            refreshTextures();
            float shake = shakeTime;
            if (shake > 0.0F) {
                float fade = shake / shakeDuration;
                float amount = shakeStrength * fade * fade;
                // The shake offsets the camera matrix by a random amount up to shakeStrength times
                // the squared remaining fraction in each axis, and draws without shake once it
                // ends.
                shakeMatrix.set(camera.combined).translate((random.nextFloat() - 0.5F) * 2.0F * amount,
                        (random.nextFloat() - 0.5F) * 2.0F * amount, 0.0F);
                spriteBatch.setProjectionMatrix(shakeMatrix);
            } else {
                spriteBatch.setProjectionMatrix(camera.combined);
            }
            spriteBatch.begin();
            Color resetColor = Color.WHITE;
            spriteBatch.setColor(resetColor);
            // Layer order: enemies, hazards, debris and the idle overlay in the normal pass;
            // flames, the ship, then flashes, glows, effects, the charge halo, ripples and rays in
            // the glow pass.
            drawEnemies(spriteBatch, iconList, glow);
            drawHazards(spriteBatch, iconList);
            drawDebris(spriteBatch);
            drawIdleOverlay(spriteBatch);
            boolean fallbackShip = shipAlive() && shipTexture == null;
            if (shipAlive() && deathTimer < 0.0F) {
                // Additive blending for the engine flames.
                spriteBatch.setBlendFunction(770, 1);
                drawFlames(spriteBatch);
                spriteBatch.setBlendFunction(770, 771);
            }
            if (shipAlive() && shipTexture != null) {
                drawShip(spriteBatch);
            }
            spriteBatch.setBlendFunction(770, 1);
            drawHitFlashes(spriteBatch, iconList);
            if (glow != null) {
                drawHazardGlows(spriteBatch, iconList, glow);
            }
            if (glow != null) {
                drawEffects(spriteBatch, glow, gasTexture, ringTexture);
            }
            if (glow != null && charge >= 10 && shockwaveTime < 0.0F && isPlayerActive()) {
                drawChargeGlow(spriteBatch, glow);
            }
            drawRipples(spriteBatch);
            drawRays(spriteBatch);
            spriteBatch.setBlendFunction(770, 771);
            spriteBatch.setColor(resetColor);
            spriteBatch.end();
            // Without a ship texture, the vector ship is drawn with the shape renderer after the
            // sprite batch has ended, since the two cannot draw at once.
            if (fallbackShip) {
                Gdx.gl.glEnable(3042);
                Gdx.gl.glBlendFunc(770, 771);
                shapes.setProjectionMatrix(camera.combined);
                shapes.begin(ShapeRenderer.ShapeType.Filled);
                drawFallbackShip(shapes);
                shapes.end();
            }
        }
    }

    public void invalidateLevel() {
        // The level is rebuilt on the next update, and render stays blank until then.
        levelPending = true;
    }

    public void requestRestart() {
        // Requests a fresh wave without touching the level, the ship or the particles. It takes
        // effect on the next update.
        restartRequested = true;
    }

    public void requestShockwave() {
        shockwaveRequested = true;
    }

    public void setActive(boolean value) {
        // Controls whether the ship can die and whether kills count toward the level. The
        // shockwave listener call also depends on it.
        active = value;
    }

    public void setConfig(ThemeSettings value) {
        // Takes effect at the next update. Textures for new paths are loaded by the next render.
        pendingConfig = value;
    }

    public void setTouching(boolean value) {
        touching = value;
    }

    public void setMode(int value) {
        // Applied by applyPendingMode at the next update, where a switch to mode 1 is dropped
        // while the ship is dying.
        pendingMode = value;
    }

    public void setListener(ShooterListener listener) {
        // Resetting the stored values makes the next update report the current charge and progress
        // to the new listener.
        this.listener = listener;
        reportedCharge = -1.0F;
        reportedProgress = -1L;
    }

    // Packs level (high 32 bits) and kills left (low 32 bits) for the next update.
    public void setProgress(int level, int killsLeft) {
        // Masking killsLeft keeps a negative value from spreading into the level bits. update
        // later replaces a kill count that is zero or below, or too high, with the level's full
        // count.
        pendingProgress = killsLeft & 0xffffffffL | (long) LevelTable.clampLevel(level) << 32;
    }

    public void setScreenMetrics(int widthOverride, float densityOverride) {
        // A value of zero or below for either setting means update uses the platform's value
        // instead.
        this.widthOverride = widthOverride;
        this.densityOverride = densityOverride;
    }

    public void setStick(int control, float angle, float magnitude) {
        // Magnitude is not used: stick control goes by angle only, and NaN means no input.
        controlMode = control;
        stickAngle = angle;
    }

    public int update(float delta, List<Icon> iconList, float width, float height) {
        // Advances the game by one step and returns the kills made in it, including those made by
        // the autopilot and the shockwave.
        if (iconList == null) {
            return 0;
        }
        icons = iconList;
        viewWidth = width;
        viewHeight = height;
        int screenWidth = widthOverride > 0 ? widthOverride : Gdx.graphics.getWidth();
        float density = densityOverride > 0.0F ? densityOverride : Math.max(1.0F, Gdx.graphics.getDensity());
        scale = viewWidth / Math.max(1.0F, screenWidth / density);
        // One unit is the size of the first icon's sprite, or 12 percent of the view width when
        // the list is empty.
        unitSize = iconList.isEmpty() ? viewWidth * 0.12F : iconList.get(0).getSprite().getWidth();
        ThemeSettings pending = pendingConfig;
        if (pending != null) {
            pendingConfig = null;
            config = pending;
        }
        // The hitbox is 1.6 units times sizePercent, halved, so with a unit of 40 and sizePercent
        // 100 it is 32 wide and 32 times the aspect ratio high. It is computed after the pending
        // config is applied, so a new size takes effect at once.
        float halfHeight = hitboxHalfHeight = (hitboxHalfWidth = unitSize * 1.6F * config.size / 100.0F / 2.0F)
                * shipAspect();
        float halfWidth = hitboxHalfWidth;
        float drawScale = config.scale;
        shipHalfWidth = halfWidth * drawScale;
        shipHalfHeight = halfHeight * drawScale;
        // The level is rebuilt before the restart, mode and progress requests are applied, so
        // those requests act on the new level.
        if (levelPending || loadedIconCount != iconList.size()) {
            resetLevel(iconList.size());
        }
        if (restartRequested) {
            restartRequested = false;
            clearEnemies();
            startWave(iconList.size());
        }
        applyPendingMode();
        long progress = pendingProgress;
        if (progress >= 0L) {
            pendingProgress = -1L;
            int newLevel = level = (int) (progress >>> 32);
            int storedKills = (int) progress;
            int needed = LevelTable.getCount(newLevel);
            killsLeft = storedKills <= 0 || storedKills > needed ? needed : storedKills;
        }
        // The step is capped at 0.05 s, so a 0.2 s hitch advances only 0.05 s and nothing jumps
        // through walls. elapsedTime advances by the same capped amount.
        float step = Math.min(delta, 0.05F);
        elapsedTime += step;
        // Updates run in a fixed order: ship and firing, rays, enemies, hazards, shockwave,
        // particles, ripples, then wave clearing, so kills in this step are seen by the wave
        // check.
        updateShip(step);
        int rayKills = updateRays(step);
        updateEnemies(step, iconList.size());
        updateHazards(step);
        int kills = rayKills + updateShockwave(step);
        updateParticles(step);
        updateRipples(step);
        updateWaveClear(step, iconList.size());
        reportCharge();
        reportProgress();
        return kills;
    }

    public void dispose() {
        // Frees every texture this renderer created or loaded, including the crack cache, and
        // clears the references so later frames do not use freed handles.
        disposeTexture(shipTexture);
        disposeTexture(idleTexture);
        disposeTexture(whiteTexture);
        disposeTexture(bombTexture);
        disposeTexture(heartTexture);
        for (int i = 0; i < shapeTextures.length; i++) {
            disposeTexture(shapeTextures[i]);
            shapeTextures[i] = null;
        }
        textureManager.disposeTextures();
        for (int i = 0; i < meteorTextures.length; i++) {
            disposeTexture(meteorTextures[i]);
            meteorTextures[i] = null;
        }
        heartTexture = null;
        bombTexture = null;
        whiteTexture = null;
        idleTexture = null;
        shipTexture = null;
        whiteRegion = null;
    }

    /**
     * Callbacks run on the thread calling update. Only onShipDestroyed must be implemented, and
     * the rest default to doing nothing.
     */
    public interface ShooterListener {
        default void onProgress(int level, int killsLeft, int killsNeeded) {}

        default void onShockwave() {}

        default void onChargeChanged(float charge) {}

        default void onVictory(int level) {}

        default void onEnemyKilled() {}

        void onShipDestroyed(int cause);
    }

    /**
     * A grid enemy, or a bomb when iconIndex is negative. spawnProgress starts at 1 so that a
     * temporary instance, as built by collectIcon, counts as settled, while escapeTime and
     * dyingTime stay at -1 until those phases begin.
     */
    private static class Target2 {
        int iconIndex;
        float baseX;
        float y;
        float swayAmplitude;
        float swayFrequency;
        float swayPhase;
        float spawnStartY;
        float spawnTargetY;
        int hp;
        int maxHp;
        float hitFlash;
        float wobble;
        int seed;
        int crackVariant;
        boolean crackFlipped;
        boolean exploded;
        float spawnProgress = 1.0F;
        float escapeTime = -1.0F;
        float dyingTime = -1.0F;

        boolean isBomb() {
            return iconIndex < 0;
        }
    }

    /**
     * A falling hazard: kind 0 meteor, kind 1 bomb, kind 2 icon. While delay is positive it waits,
     * either as a warning or, when launched is set, as a thrown enemy trembling in place.
     */
    private static class Missile {
        int kind;
        int iconIndex;
        boolean large;
        boolean launched;
        boolean fragment;
        int variant;
        float x;
        float y;
        float vx;
        float vy;
        float rotation;
        float spin;
        float radius;
        int hp;
        float hitFlash;
        float delay;
    }

    /**
     * A shot in flight. scoring is set when it is fired and decides whether its kills count and
     * whether it can set off bombs.
     */
    private static class Ray {
        float x;
        float y;
        float vx;
        float vy;
        float age;
        boolean scoring;
    }

    /**
     * A pooled effect particle. type selects the drawing path: 0 image piece, 1 confetti, 2 glow,
     * 3 heart, 4 gas, 5 ring, 6 fire, 7 smoke, 8 spark, 9 shock ring, 10 ember, 11 arc. shrink and
     * grow scale its size over its life.
     */
    private static class Particle {
        int type;
        float x;
        float y;
        float vx;
        float vy;
        float rotation;
        float spin;
        float width;
        float height;
        float age;
        float life;
        float gravity;
        float drag;
        float shrink;
        float grow;
        final TextureRegion region = new TextureRegion();
        float red = 1.0F;
        float green = 1.0F;
        float blue = 1.0F;
        float alpha = 1.0F;

        void setColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        void setRgb(int rgb) {
            setColor((rgb >> 16 & 0xff) / 255.0F, (rgb >> 8 & 0xff) / 255.0F, (rgb & 0xff) / 255.0F);
        }
    }

    /**
     * An impact mark drawn by ExplosionRenderer2 for 0.42 s. Its seed and colour are fixed when it is
     * created.
     */
    private static class Ripple {
        float x;
        float y;
        float age;
        int seed;
        int color;
    }
}
