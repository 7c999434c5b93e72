/*
 * Runs the whole preview from onDraw: each frame measures the elapsed time, lays the row and the
 * ship out from the view's width and the icon count, advances the ship, the shots and the special
 * charge, then draws icons, shots, flame and ship and asks for the next frame. The icon slots'
 * state lives in hitTime and the flying shots in shots, both changed only on the drawing thread.
 * The flame and bullets go through the additive fx canvas, which wraps the real canvas only while
 * they are drawn. The ship bitmap is cached and rebuilt when the ship or its pixel size changes.
 */
package com.solvenor.rollingapp.shooter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Live preview of the shooter settings: the chosen ship with its engine flame flies under a row of
 * app icons and fires the chosen bullet at the chosen rate; a hit icon plays the chosen kill effect
 * and comes back a second later. The ship steers by aimAt/nudgeAim (idle, it sways by itself), a
 * pinch resizes it (reported through setOnShipResize) and the special shot charges for a second,
 * then clears the whole row.
 */
public class ShooterPreviewView extends View {

    /**
     * Gets the charge progress (0 to 1) on each frame while the special shot charges, then 0 once
     * the shot has fired.
     */
    public interface SpecialChargeListener {
        void onCharge(float progress);
    }

    /**
     * percent is already clamped to 50..150; commit is false while the pinch goes on and true once
     * it ends.
     */
    public interface ShipResizeListener {
        void onResize(int percent, boolean commit);
    }

    /**
     * A hit slot shows its effect for EFFECT_SECONDS and stands again after EFFECT_SECONDS +
     * RESPAWN_SECONDS = 1.6 s.
     */
    private static final float EFFECT_SECONDS = 0.6F;
    private static final float RESPAWN_SECONDS = 1.0F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ShooterIconFactory.AdditiveFxCanvas fx = new ShooterIconFactory.AdditiveFxCanvas();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Each shot is {x, y} in view pixels; y falls as the shot flies up.
     */
    private final List<float[]> shots = new ArrayList<>();
    private final RectF rect = new RectF();
    private List<Bitmap> icons = Collections.emptyList();
    /** Seconds since each icon slot was hit, or -1 while it stands. */
    private float[] hitTime = new float[0];
    private Ship ship = ShipCatalog.INSTANCE.getDefaultShip();
    /**
     * Null makes onDraw build the bitmap again at the current size.
     */
    private Bitmap shipBitmap;
    private int iconCount = 4;
    private int shipSizePercent = 100;
    private int moveSpeed = 1;
    private int fireRate = 4;
    private int bullet;
    private int flame;
    private int effect;
    /**
     * NaN until the first frame centres the ship; until then aimAt with immediate and nudgeAim
     * leave it unmoved.
     */
    private float shipX = Float.NaN;
    /**
     * NaN means no aim, so updateShip sways the ship by itself.
     */
    private float aimAngle = Float.NaN;
    /**
     * Seconds left until the next shot.
     */
    private float fireTimer;
    /**
     * -1 while no special shot charges, otherwise the progress from 0 to 1.
     */
    private float charge = -1.0F;
    private float time;
    /**
     * 0 before the first frame, so that frame gets a dt of 0.
     */
    private long lastFrame;
    private SpecialChargeListener onSpecialCharge;
    private ShipResizeListener onShipResize;

    public ShooterPreviewView(Context context) {
        this(context, null);
    }

    public ShooterPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it multiplies the current
                // size: 100 % and a factor of 1.1 give 110 %.
                resizeShip(Math.round(shipSizePercent * detector.getScaleFactor()), false);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Reports the size reached once more, now as final.
                resizeShip(shipSizePercent, true);
            }
        });
    }

    public List<Bitmap> getIcons() {
        return icons;
    }

    public void setIcons(List<Bitmap> icons) {
        // With no icons the slots are still shot and play their effects, but no bitmap is drawn.
        this.icons = icons == null ? Collections.<Bitmap>emptyList() : icons;
        invalidate();
    }

    public int getIconCount() {
        return iconCount;
    }

    public void setIconCount(int iconCount) {
        // At least one slot; clearing hitTime makes onDraw rebuild it with every slot standing.
        this.iconCount = Math.max(1, iconCount);
        hitTime = new float[0];
        invalidate();
    }

    public Ship getShip() {
        return ship;
    }

    public void setShip(Ship ship) {
        this.ship = ship;
        shipBitmap = null;
        invalidate();
    }

    public int getShipSizePercent() {
        return shipSizePercent;
    }

    public void setShipSizePercent(int percent) {
        // Clamped to 50..150: 200 gives 150 and 30 gives 50.
        shipSizePercent = Math.max(50, Math.min(150, percent));
        shipBitmap = null;
        invalidate();
    }

    public int getMoveSpeed() {
        return moveSpeed;
    }

    public void setMoveSpeed(int moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public int getFireRate() {
        return fireRate;
    }

    public void setFireRate(int fireRate) {
        this.fireRate = fireRate;
    }

    public int getBullet() {
        return bullet;
    }

    public void setBullet(int bullet) {
        this.bullet = bullet;
    }

    public int getFlame() {
        return flame;
    }

    public void setFlame(int flame) {
        this.flame = flame;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setOnSpecialCharge(SpecialChargeListener listener) {
        onSpecialCharge = listener;
    }

    public void setOnShipResize(ShipResizeListener listener) {
        onShipResize = listener;
    }

    /** Steers along angle (radians, 0 right, pi/2 up); with immediate the ship jumps a step at once. */
    public void aimAt(float angle, boolean immediate) {
        aimAngle = angle;
        if (immediate && !Float.isNaN(shipX)) {
            // The jump is 5 % of the width times cos(angle): angle 0 on a 400 px view moves 20 px
            // right, pi/2 moves nothing. updateShip clamps it on the next frame.
            shipX += (float) Math.cos(angle) * getWidth() * 0.05F;
        }
    }

    public void aimAt(float angle) {
        aimAt(angle, false);
    }

    public void nudgeAim(float dx, float dy) {
        if (!Float.isNaN(shipX)) {
            shipX += dx;
        }
    }

    public void clearAim() {
        aimAngle = Float.NaN;
    }

    public void startSpecialCharge() {
        // A charge already running is not restarted.
        if (charge < 0.0F) {
            charge = 0.0F;
        }
    }

    private void resizeShip(int percent, boolean commit) {
        setShipSizePercent(percent);
        if (onShipResize != null) {
            onShipResize.onResize(shipSizePercent, commit);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the pinch is handled; returning true keeps the rest of the gesture coming to this
        // view.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // dt is capped at 50 ms so a long gap between frames does not move everything at once.
        float dt = lastFrame == 0L ? 0.0F : Math.min(0.05F, (now - lastFrame) / 1000.0F);
        lastFrame = now;
        time += dt;
        float w = getWidth();
        float h = getHeight();
        // With no size nothing is laid out and no next frame is requested from here.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Rebuilt when the count changed, for example after setIconCount emptied it, with every
        // slot standing.
        if (hitTime.length != iconCount) {
            hitTime = new float[iconCount];
            java.util.Arrays.fill(hitTime, -1.0F);
        }
        // The width is split into iconCount + 2 cells, one spare cell per side: 600 px and 4 icons
        // give 100 px.
        float unit = w / (iconCount + 2.0F);
        // 1.6 cells scaled by the percent, capped at 30 % of the height: unit 100 at 100 % gives
        // 160, but a 400 px high view caps it at 120.
        float shipSize = Math.min(h * 0.3F, unit * 1.6F * shipSizePercent / 100.0F);
        float shipY = h - shipSize * 0.8F;
        float iconY = h * 0.22F;
        updateShip(dt, w);
        updateShots(dt, unit, shipY, iconY, w);
        updateCharge(dt);
        // fx draws into this canvas only until it is cleared below.
        fx.setCanvas(canvas);
        drawIcons(canvas, unit, iconY, w);
        for (float[] shot : shots) {
            ShotRenderer.drawShot(bullet, fx, shot[0], shot[1], 0.0F, -1.0F, unit * 0.6F, time, 1.0F);
        }
        ParticleRenderer.renderEffect(flame, fx, shipX, shipY + shipSize * 0.4F, 0.0F, 1.0F, shipSize * 0.25F, time,
                1.0F, 0, 1.0F);
        fx.setCanvas(null);
        int px = Math.max(1, Math.round(shipSize));
        // Also rebuilt when the pixel size changed, since the bitmap is made at exactly px wide.
        if (shipBitmap == null || shipBitmap.getWidth() != px) {
            shipBitmap = ShipCatalog.INSTANCE.getShipBitmap(ship, px);
        }
        rect.set(shipX - shipSize / 2.0F, shipY - shipSize / 2.0F, shipX + shipSize / 2.0F, shipY + shipSize / 2.0F);
        canvas.drawBitmap(shipBitmap, null, rect, paint);
        postInvalidateOnAnimation();
    }

    private void updateShip(float dt, float w) {
        if (Float.isNaN(shipX)) {
            shipX = w / 2.0F;
        }
        // Speed from the move-speed setting: a value of 225 from EffectRules.speed moves the ship
        // half the width per second.
        float speed = EffectRules.speed(moveSpeed) / 225.0F * w * 0.5F;
        if (Float.isNaN(aimAngle)) {
            // Idle: a slow sway across the middle of the view.
            shipX += ((w / 2.0F + (float) Math.sin(time * 0.9F) * w * 0.3F) - shipX) * Math.min(1.0F, dt * 3.0F);
        } else {
            // Only the horizontal part of the aim moves the ship; pi/2 (straight up) leaves it
            // still.
            shipX += (float) Math.cos(aimAngle) * speed * dt;
        }
        // Keeps the ship between 8 % and 92 % of the width.
        shipX = Math.max(w * 0.08F, Math.min(w * 0.92F, shipX));
    }

    private void updateShots(float dt, float unit, float shipY, float iconY, float w) {
        fireTimer -= dt;
        if (fireTimer <= 0.0F) {
            // Adding the interval instead of resetting keeps the rate steady when a frame
            // overshoots; at most one shot per frame.
            fireTimer += 1.0F / EffectRules.fireRate(fireRate);
            shots.add(new float[]{shipX, shipY - unit * 0.5F});
        }
        // Left edge of the icon row, the same as in drawIcons.
        float left = (w - iconCount * unit) / 2.0F;
        // Walks backwards so remove(i) skips no shot.
        for (int i = shots.size() - 1; i >= 0; i--) {
            float[] shot = shots.get(i);
            // Shots rise at 80 % of the view height per second.
            shot[1] -= getHeight() * 0.8F * dt;
            // floor keeps shots left of the row at a negative slot instead of rounding them into
            // slot 0.
            int slot = (int) Math.floor((shot[0] - left) / unit);
            // Only a standing icon within 0.4 cell of the row's height is hit; shots pass through
            // slots already hit.
            if (slot >= 0 && slot < iconCount && hitTime[slot] < 0.0F && Math.abs(shot[1] - iconY) < unit * 0.4F) {
                hitTime[slot] = 0.0F;
                shots.remove(i);
            } else if (shot[1] < 0.0F) {
                shots.remove(i);
            }
        }
        // Hit timers run on and return a slot to standing after 1.6 s.
        for (int i = 0; i < hitTime.length; i++) {
            if (hitTime[i] >= 0.0F) {
                hitTime[i] += dt;
                if (hitTime[i] > EFFECT_SECONDS + RESPAWN_SECONDS) {
                    hitTime[i] = -1.0F;
                }
            }
        }
    }

    private void updateCharge(float dt) {
        if (charge < 0.0F) {
            return;
        }
        // Rises by dt, so a full charge takes one second of frames.
        charge = Math.min(1.0F, charge + dt);
        if (onSpecialCharge != null) {
            onSpecialCharge.onCharge(charge);
        }
        if (charge >= 1.0F) {
            // The special shot clears every standing icon at once.
            for (int i = 0; i < hitTime.length; i++) {
                // Slots already hit keep their running timers.
                if (hitTime[i] < 0.0F) {
                    hitTime[i] = 0.0F;
                }
            }
            charge = -1.0F;
            if (onSpecialCharge != null) {
                onSpecialCharge.onCharge(0.0F);
            }
        }
    }

    private void drawIcons(Canvas canvas, float unit, float iconY, float w) {
        float left = (w - iconCount * unit) / 2.0F;
        float half = unit * 0.4F;
        for (int i = 0; i < iconCount; i++) {
            float cx = left + (i + 0.5F) * unit;
            float hit = hitTime[i];
            if (hit < 0.0F) {
                if (!icons.isEmpty()) {
                    rect.set(cx - half, iconY - half, cx + half, iconY + half);
                    // Bitmaps repeat when there are fewer than slots: 4 slots and 3 icons put
                    // bitmap 0 in slot 3.
                    canvas.drawBitmap(icons.get(i % icons.size()), null, rect, paint);
                }
            } else if (hit < EFFECT_SECONDS) {
                // Effect progress runs from 0 to 1 over EFFECT_SECONDS; the slot index is passed
                // on.
                ShooterIconFactory.INSTANCE.drawEffect(canvas, paint, effect, cx, iconY, unit * 0.5F, hit / EFFECT_SECONDS,
                        ShooterIconFactory.DEFAULT_COLOR, i);
                // Restores full opacity on the shared paint before the next icon or the ship
                // bitmap uses it.
                paint.setAlpha(255);
            }
        }
    }
}
