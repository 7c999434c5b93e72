/*
 * Drives ShooterRenderer without a real GL, seeding its randomness and recording its listener
 * callbacks in victories, deaths and kills. newGame builds a renderer at a given level and kill
 * count. icons supplies 40-unit sprites on one small texture. play steps update at 30 frames per
 * second while sweeping the stick. The tests check three things: the last kill at level 1 reports
 * that level's victory; the hardest level gives deaths and no victory; and, through reflection on
 * private fields, an icon thrown at the ship still counts toward remainingEnemies.
 */
package com.solvenor.rollingapp.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.solvenor.rollingapp.model.Icon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class ShooterRendererTest {

    /**
     * JUnit creates a new instance for each test method, so these lists and the counter start
     * empty every time.
     */
    private final List<Integer> victories = new ArrayList<>();
    private final List<Integer> deaths = new ArrayList<>();
    private int kills;

    /** A game whose dice (its own Random and libGDX's MathUtils.random) start from seed. */
    private ShooterRenderer newGame(int level, int killsLeft, long seed) throws Exception {
        ShooterRenderer game = new ShooterRenderer();
        // Both generators need the seed, since setting only the private field would leave the
        // MathUtils draws varying between runs.
        Field dice = ShooterRenderer.class.getDeclaredField("random");
        dice.setAccessible(true);
        dice.set(game, new Random(seed));
        MathUtils.random.setSeed(seed);
        // The 400 here matches the width that play passes to update.
        game.setScreenMetrics(400, 1.0F);
        game.setActive(true);
        // The second argument is the kills still left in the level. The first test passes 1 and
        // expects a victory from a single kill.
        game.setProgress(level, killsLeft);
        game.setListener(new ShooterRenderer.ShooterListener() {
            @Override
            public void onVictory(int level) {
                victories.add(level);
            }

            @Override
            public void onEnemyKilled() {
                kills++;
            }

            @Override
            public void onShipDestroyed(int cause) {
                deaths.add(cause);
            }
        });
        return game;
    }

    /** Icons of 40 units. No GL runs here: a GL20 that answers every call with 0 or nothing. */
    private static List<Icon> icons(int count) {
        // Natives must load before a Pixmap can be made. The proxy answers every int-returning GL
        // call with 0, so the texture below gets handle 0 and drawing does nothing.
        GdxNativesLoader.load();
        Gdx.graphics = new MockGraphics();
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[]{GL20.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
        // All sprites share one 4x4 texture, and each is resized so the game sees 40-unit icons
        // whatever the texture's pixel size.
        Texture texture = new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888));
        List<Icon> icons = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Sprite sprite = new Sprite(texture);
            sprite.setSize(40.0F, 40.0F);
            icons.add(new Icon(sprite));
        }
        return icons;
    }

    /** The player holds the stick and sweeps the ship left and right, 3 s each way. */
    private static void play(ShooterRenderer game, List<Icon> icons, float seconds) {
        game.setTouching(true);
        for (float t = 0.0F; t < seconds; t += 1.0F / 30.0F) {
            // (int)(t / 3) % 2 picks the angle. t from 0 to 3 gives 0, 3 to 6 gives π (the
            // opposite way), 6 to 9 gives 0 again, and so on.
            game.setStick(0, (int) (t / 3.0F) % 2 == 0 ? 0.0F : (float) Math.PI, 1.0F);
            game.update(1.0F / 30.0F, icons, 400.0F, 800.0F);
        }
    }

    @Test
    public void clearingTheLastKillOfALevelReportsItsVictory() throws Exception {
        ShooterRenderer game = newGame(1, 1, 3L);
        // With seed 3, two minutes of play with 12 icons is expected to land the one kill needed.
        play(game, icons(12), 120.0F);
        assertTrue(kills >= 1);
        assertEquals(1, (int) victories.get(0));
    }

    @Test
    public void aShipHitAtTheHardestLevelEndsTheGame() throws Exception {
        // The last level is started with 0 kills left. Ninety seconds of sweeping there is
        // expected to get the ship hit.
        ShooterRenderer game = newGame(LevelTable.LEVEL_COUNT, 0, 3L);
        play(game, icons(30), 90.0F);
        assertTrue(victories.isEmpty());
        assertTrue(deaths.size() > 0);
    }

    /**
     * A grid icon thrown at the ship hits it; the icon comes back to be shot, so the wave still
     * holds every icon it counts and can be cleared.
     */
    @Test
    public void anIconThatHitsTheShipComesBackSoItsWaveCanStillBeCleared() throws Exception {
        ShooterRenderer game = newGame(1, 8, 3L);
        List<Icon> icons = icons(12);
        // Past the ship's 2 s of invincibility, with the wave's grid on screen.
        List<?> enemies = (List<?>) field(game, "enemies");
        // Steps at least 90 frames (3 s at 30 per second) and then continues until enemies has
        // entries, giving up after 900 frames, or 30 s.
        for (int step = 0; step < 900 && (step < 90 || enemies.isEmpty()); step++) {
            play(game, icons, 1.0F / 30.0F);
        }
        // launchEnemy is found by name among the declared methods, so its parameter types need not
        // be spelled out. The first grid enemy is then passed to it.
        Method launch = null;
        for (Method method : ShooterRenderer.class.getDeclaredMethods()) {
            if (method.getName().equals("launchEnemy")) launch = method;
        }
        launch.setAccessible(true);
        launch.invoke(game, enemies.get(0));
        List<?> missiles = (List<?>) field(game, "missiles");
        // The newest missile is taken to be the launched enemy. Its delay is cleared and it is
        // moved onto the ship, so the next update registers the hit.
        Object thrown = missiles.get(missiles.size() - 1);
        setField(thrown, "delay", 0.0F);
        setField(thrown, "x", field(game, "shipX"));
        setField(thrown, "y", field(game, "shipY"));
        game.update(1.0F / 30.0F, icons, 400.0F, 800.0F);
        // Exactly one death, with cause 3.
        assertEquals(List.of(3), deaths);

        // Counts everything that can still be shot: enemies whose iconIndex is not negative,
        // queued spawns with a non-negative entry, and missiles whose kind is 2. The sum must
        // equal remainingEnemies.
        int toShoot = 0;
        for (Object enemy : enemies) {
            if ((int) field(enemy, "iconIndex") >= 0) toShoot++;
        }
        for (Object entry : (List<?>) field(game, "spawnQueue")) {
            if ((Integer) entry >= 0) toShoot++;
        }
        for (Object missile : missiles) {
            if ((int) field(missile, "kind") == 2) toShoot++;
        }
        assertEquals(field(game, "remainingEnemies"), toShoot);
    }

    /**
     * Looks only at fields declared on the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Uses the same lookup. Field.set unboxes the value for a primitive field, so a Float can be
     * written into a float field.
     */
    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
