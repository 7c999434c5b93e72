/*
 * Runs RollingLiveWallpaperServices in wallpaper mode 4 under Robolectric and checks the windows
 * it adds through the WindowManager shadow. visibleShooter builds the service, marks it visible
 * and returns the listener of its game's shooterLayer, which tests call directly. playedShooter
 * also turns the controller on, starts the headless backend and loads 8 icons, so that play can
 * step render frames. The tests cover four things: equipping the bonus chest; scoring shots
 * through the joystick and the d-pad; firing a charged nova; and both buttons of the game-over
 * card that follows a ship hit.
 */
package com.solvenor.rollingapp.shooter

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.badlogic.gdx.graphics.g2d.Sprite
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.RollingGameScreen
import com.solvenor.rollingapp.RollingGameScreenTest
import com.solvenor.rollingapp.model.Icon
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.services.ShadowAndroidGraphics
import com.solvenor.rollingapp.snake.SnakeControllerOverlay
import com.solvenor.rollingapp.snake.SnakeDpadView
import com.solvenor.rollingapp.snake.SnakeJoystickView
import com.solvenor.rollingapp.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The live wallpaper in shooter mode: what its game reports opens the service's overlays. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android"])
class ShooterWallpaperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Read again on every access, so it reflects windows added or removed since the last call.
     */
    private val windows get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
    private lateinit var service: RollingLiveWallpaperServices

    /** The visible wallpaper's game, as its shooter layer calls out to the service. */
    private fun visibleShooter(): ShooterRenderer.ShooterListener {
        // Wallpaper mode 4 is the shooter mode. Without overlay permission, no overlay window
        // would appear.
        AppSettings.setWallpaperMode(4)
        ShadowSettings.setCanDrawOverlays(true)
        service = Robolectric.setupService(RollingLiveWallpaperServices::class.java)
        // Runs before the fields game and touchController are read below.
        service.onCreateApplication()
        // What a shown engine sets (Robolectric attaches no wallpaper engine to a window).
        ReflectionHelpers.setField(service, "visible", true)
        // The controller overlay has its own visibility flag, which decides whether its window is
        // shown.
        ReflectionHelpers.getField<SnakeControllerOverlay>(service, "touchController").setWallpaperVisible(true)
        val layer = ReflectionHelpers.getField<ShooterRenderer>(ReflectionHelpers.getField(service, "game"), "shooterLayer")
        // The listener belongs to the service, so calling it acts as if the shooter layer had
        // reported the event.
        return ReflectionHelpers.getField(layer, "listener")
    }

    /**
     * The visible wallpaper's game with its controller on, run on libGDX's headless backend
     * (RollingGameScreenTest's) with 8 icons.
     */
    private fun playedShooter(): RollingGameScreen {
        AppSettings.setSnakeController(true)
        visibleShooter()
        // The headless backend starts before create runs and before any texture is made from
        // RollingGameScreenTest.texture().
        RollingGameScreenTest.startHeadless()
        val game = ReflectionHelpers.getField<RollingGameScreen>(service, "game")
        game.create()
        // Each icon gets its own component name, from com.a0/com.a0.Main up to com.a7/com.a7.Main.
        game.replaceIcons(ArrayList((0 until 8).map {
            Icon(Sprite(RollingGameScreenTest.texture()).apply { setSize(7f, 7f) }, "com.a$it/com.a$it.Main", true, 0)
        }))
        return game
    }

    /** Plays up to [seconds] of game time, the main looper running alongside, until [done]. */
    private fun play(game: RollingGameScreen, seconds: Int, done: () -> Boolean = { false }): Boolean {
        // Each second of game time is 60 render calls, each followed by 16 ms of main-looper time
        // so posted work keeps pace. done is checked after every frame and ends the run early with
        // true.
        repeat(seconds * 60) {
            game.render()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return true
        }
        return false
    }

    /**
     * Whether a shot scores while [control] is pressed toward its bottom: the kills left that the
     * service saves go down. Presses of 1 s end within the ship's 2 s of invincibility, so no hit
     * ends the game; between them the autopilot flies the ship under a target, 20 times at most.
     */
    private fun scores(game: RollingGameScreen, control: View): Boolean {
        // The control needs a size before touches can be mapped. At 200 by 200, the point (100,
        // 190) lies centered horizontally and 10 pixels above the bottom edge.
        control.layout(0, 0, 200, 200)
        var left = ShooterSettings.getGoalLeft()
        // True once getGoalLeft drops below the last value seen. Otherwise left takes the current
        // value and false is returned, so a goal that rises does not hide a later drop.
        val scored = { ShooterSettings.getGoalLeft().let { it < left || run { left = it; false } } }
        repeat(20) {
            touch(control, MotionEvent.ACTION_DOWN, 100f, 190f)
            val pressed = play(game, 1, scored)
            touch(control, MotionEvent.ACTION_UP, 100f, 190f)
            // Each round is a 1 s press followed by 1 s released, and a score in either half ends
            // the search. At most 40 s of game time run.
            if (pressed || play(game, 1, scored)) return true
        }
        return false
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // The down time and event time are both now, and the final 0 is the meta state.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun overlay(): View {
        // Two seconds of looper time let a posted window addition finish. single() then requires
        // exactly one window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return windows.single()
    }

    @Test
    fun aClearedBonusLevelOffersItsChestAndEquipGrantsTheShip() {
        // Level 5 is a bonus level, so this victory brings the chest card.
        visibleShooter().onVictory(5)
        // Equip both makes the won trial the selected ship and starts the main screen with that
        // key as the chooser's highlight.
        overlay().findViewById<View>(R.id.btnVictoryEquip).performClick()

        val won = RewardCatalog.getTrialsEndingBetween(0, Long.MAX_VALUE).single()
        assertEquals(won.key, ShooterSettings.getShip(false).id)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, main.component!!.className)
        assertEquals(won.key, main.getStringExtra("shooter_open_choose_highlight"))
    }

    @Test
    fun theOverlaysJoystickAndDpadFlyTheShipSoItsShotsScore() {
        val game = playedShooter()
        // The joystick is checked first, while it is the control shown.
        assertTrue(scores(game, overlay().findViewById(R.id.snakeJoystick)))
        // The shots in flight leave the screen; the other control style shows the d-pad.
        play(game, 1)
        AppSettings.setAppliedShooterIntSetting("key_shooter_control_style", ShooterSettings.CONTROL_STYLE_ALT)
        // The broadcast makes the overlay rebuild in the new style, and overlay() again expects a
        // single window.
        SnakeControllerOverlay.sendControllerChange(app)
        val dpad = overlay().findViewById<SnakeDpadView>(R.id.snakeDpad)
        assertTrue(dpad.isShown)
        assertTrue(scores(game, dpad))
    }

    @Test
    fun theChargedNovaButtonTappedWithNoFingerOnTheStickFiresTheNova() {
        val game = playedShooter()
        val layer = ReflectionHelpers.getField<ShooterRenderer>(game, "shooterLayer")
        val special = overlay().findViewById<View>(R.id.btnShooterSpecial)
        play(game, 1)
        // Charge is set to 10 directly, and the tap comes with no finger on the stick.
        ReflectionHelpers.setField(layer, "charge", 10)
        touch(special, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(special, MotionEvent.ACTION_UP, 10f, 10f)

        // shockwaveTime reaching 0 or more marks the nova firing. It must happen within one
        // second, after which charge is spent to 0 and touching stays false.
        assertTrue(play(game, 1) { ReflectionHelpers.getField<Float>(layer, "shockwaveTime") >= 0f })
        assertEquals(0, ReflectionHelpers.getField<Int>(layer, "charge"))
        assertEquals(false, ReflectionHelpers.getField<Boolean>(layer, "touching"))
    }

    /** Flown up into the enemies, the ship is hit: the game is over and the demo shows. */
    private fun shipHit(game: RollingGameScreen): ShooterRenderer {
        val layer = ReflectionHelpers.getField<ShooterRenderer>(game, "shooterLayer")
        val joystick = overlay().findViewById<SnakeJoystickView>(R.id.snakeJoystick)
        joystick.layout(0, 0, 200, 200)
        // Holding near the top of the joystick flies the ship upward for up to 60 s, until a
        // second window (the game-over card) joins the controller.
        touch(joystick, MotionEvent.ACTION_DOWN, 100f, 10f)
        assertTrue(play(game, 60) { windows.size == 2 })
        touch(joystick, MotionEvent.ACTION_UP, 100f, 10f)
        // After the hit the layer runs in demo mode.
        assertEquals(ShooterRenderer.MODE_DEMO, ReflectionHelpers.getField<Int>(layer, "mode"))
        return layer
    }

    @Test
    fun aShipHitShowsTheGameOverCardWhosePlayOpensTheShooterScreenAndBringsTheShipBack() {
        val game = playedShooter()
        val layer = shipHit(game)
        // The last window is the game-over card, added after the controller.
        windows.last().findViewById<View>(R.id.btnShooterPrimary).performClick()

        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivityNew::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("open_customize_shooter", false))
        // One more second of play lets the layer switch from demo back to game mode.
        play(game, 1)
        assertEquals(ShooterRenderer.MODE_GAME, ReflectionHelpers.getField<Int>(layer, "mode"))
    }

    @Test
    fun afterLaterOnTheGameOverCardTheShooterScreensNextBringsThePlayableShipBack() {
        val game = playedShooter()
        val layer = shipHit(game)
        windows.last().findViewById<View>(R.id.btnShooterSecondary).performClick()
        play(game, 1)
        // After later, the saved life count reads 2 and the layer is still not playable until the
        // shooter is chosen again.
        assertEquals(2, ShooterSettings.getLife())

        // The user chooses the shooter again in the app.
        val shooter = Robolectric.buildActivity(CustomizeShooterActivity::class.java).setup().get()
        // Next on a fresh shooter screen brings the layer back to MODE_GAME within a second of
        // play.
        shooter.findViewById<View>(R.id.btnNext).performClick()
        play(game, 1)
        assertEquals(ShooterRenderer.MODE_GAME, ReflectionHelpers.getField<Int>(layer, "mode"))
    }
}
