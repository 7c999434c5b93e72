package com.solvenor.rollingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.solvenor.rollingapp.model.Icon;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game on libGDX's headless backend with the desktop natives (Box2D included); only the GL
 * renderer is stood in for: a 1080×1920 screen whose GL accepts every shader and draws nothing.
 */
public class RollingGameScreenTest {
    private final List<Integer> launched = new ArrayList<>();

    @Test
    public void anIconFallsToTheFloorAndATapOpensIt() {
        startHeadless();
        RollingGameScreen game = gameWith(new LauncherCallbacks() {
            @Override public void onSceneReady() { }
            @Override public void launchIcon(int index) { launched.add(index); }
            @Override public boolean canLaunchIcon(int index) { return true; }
            @Override public void onIconRemoved(String name) { }
            @Override public Sprite getBackgroundSprite() { return new Sprite(texture()); }
        });
        Sprite sprite = settleOneIcon(game, "com.a/com.a.Main");
        // The floor is 10% of the 88.9-unit-high world: the icon rests on it.
        assertEquals(88.9F * 0.1F, sprite.getY(), 0.3F);

        tapOn(game, sprite);
        assertEquals(Collections.singletonList(0), launched);
    }

    @Test
    public void anEmptyTapAfterAMissingPhotoWasDroppedOpensNothing() {
        startHeadless();
        List<String> removed = new ArrayList<>();
        RollingGameScreen game = gameWith(new LauncherCallbacks() {
            @Override public void onSceneReady() { }
            @Override public void launchIcon(int index) { launched.add(index); }
            // The photo's file is gone, so the host refuses it and the game drops the icon.
            @Override public boolean canLaunchIcon(int index) { return false; }
            @Override public void onIconRemoved(String name) { removed.add(name); }
            @Override public Sprite getBackgroundSprite() { return new Sprite(texture()); }
        });
        tapOn(game, settleOneIcon(game, "/photos/a.jpg"));
        assertEquals(Collections.singletonList("/photos/a.jpg"), removed);

        // A tap in the middle of the screen, where no icon is.
        game.touchDown(540, 960, 0, 0);
        game.touchUp(540, 960, 0, 0);
        assertEquals(Collections.emptyList(), launched);
    }

    @Test
    public void theSnakeEatsAnIconAndTurnsOnTheDpad() throws ReflectiveOperationException {
        startHeadless();
        RollingGameScreen game = gameWith(new LauncherCallbacks() {
            @Override public void onSceneReady() { }
            @Override public void launchIcon(int index) { }
            @Override public boolean canLaunchIcon(int index) { return true; }
            @Override public void onIconRemoved(String name) { }
            @Override public Sprite getBackgroundSprite() { return new Sprite(texture()); }
        });
        game.create();
        game.switchMode(3);
        Sprite sprite = new Sprite(texture());
        sprite.setSize(4, 4);
        game.replaceIcons(new ArrayList<>(Collections.singletonList(new Icon(sprite, "com.a/com.a.Main", true, 0))));
        game.render();
        // A free icon waits in place; once eaten it is the tail and follows the head.
        float x = sprite.getX();
        float y = sprite.getY();
        int frame = 0;
        while (sprite.getX() == x && sprite.getY() == y && frame++ < 3000) {
            game.render();
        }
        assertTrue(frame < 3000);
        // A sharp turn can run the head into its own tail (a crash), so the d-pad first takes the
        // direction nearest the heading (0 up, 1 right, 2 down, 3 left), then turns a quarter.
        Field heading = RollingGameScreen.class.getDeclaredField("heading");
        heading.setAccessible(true);
        double angle = heading.getFloat(game);
        int[][] vectors = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}};
        int first = Math.abs(Math.cos(angle)) >= Math.abs(Math.sin(angle)) ? (Math.cos(angle) > 0 ? 1 : 3) : (Math.sin(angle) > 0 ? 0 : 2);
        int second = (first + 1) % 4;
        game.setSteerDirection(first);
        assertEquals(20, steps(game, sprite, vectors[first][0], vectors[first][1]));
        game.setSteerDirection(second);
        assertEquals(20, steps(game, sprite, vectors[second][0], vectors[second][1]));
    }

    private static RollingGameScreen gameWith(LauncherCallbacks host) {
        return new RollingGameScreen(host, true, false, 10, 10, 10, 10, true, "FFFFFF", 0.2F, false, false, 1, Collections.singletonList("Home"), 1);
    }

    /** Creates the game, gives it one 7-unit icon and lets it fall for 600 frames. */
    private static Sprite settleOneIcon(RollingGameScreen game, String name) {
        game.create();
        Sprite sprite = new Sprite(texture());
        sprite.setSize(7, 7);
        game.replaceIcons(new ArrayList<>(Collections.singletonList(new Icon(sprite, name, true, 0))));
        for (int frame = 0; frame < 600; frame++) {
            game.render();
        }
        return sprite;
    }

    /** World units to pixels: the world is 50 units wide on 1080 pixels, y grows downwards. */
    private static void tapOn(RollingGameScreen game, Sprite sprite) {
        int x = (int) ((sprite.getX() + 3.5F) * 1080 / 50);
        int y = (int) (1920 - (sprite.getY() + 3.5F) * 1080 / 50);
        game.touchDown(x, y, 0, 0);
        game.touchUp(x, y, 0, 0);
    }

    /** After 60 frames to turn, how many of the next 20 move the tail icon along (dx, dy). */
    private static int steps(RollingGameScreen game, Sprite sprite, int dx, int dy) {
        for (int i = 0; i < 60; i++) game.render();
        int along = 0;
        for (int i = 0; i < 20; i++) {
            float x = sprite.getX();
            float y = sprite.getY();
            game.render();
            float mx = sprite.getX() - x;
            float my = sprite.getY() - y;
            // A step across a wall jumps to the far side; it is not counted against the heading.
            if (Math.abs(mx) > 5 || Math.abs(my) > 5 || (mx * dx + my * dy > 0 && Math.abs(mx * dy - my * dx) < 0.01F)) along++;
        }
        return along;
    }

    public static Texture texture() {
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        return new Texture(pixmap);
    }

    /**
     * Starts the headless backend; the returned map receives the pixels that each texture is
     * given, by texture name.
     */
    public static Map<Integer, byte[]> startHeadless() {
        Map<Integer, byte[]> textures = new HashMap<>();
        int[] names = {0, 0};
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() { }, config);
        Files files = Gdx.files;
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class}, (proxy, method, args) ->
                method.getName().equals("internal")
                        ? new HeadlessFileHandle(new File("src/main/assets", (String) args[0]), Files.FileType.Internal)
                        : method.invoke(files, args));
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 1080; }
            @Override public int getHeight() { return 1920; }
            @Override public float getDeltaTime() { return 1 / 60F; }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            // names[0]: the last texture name given out; names[1]: the texture bound.
            if (name.equals("glBindTexture")) names[1] = (Integer) args[1];
            if (name.equals("glTexImage2D") && args[8] != null) {
                ByteBuffer pixels = ((ByteBuffer) args[8]).duplicate();
                textures.put(names[1], new byte[pixels.remaining()]);
                pixels.get(textures.get(names[1]));
            }
            Class<?> type = method.getReturnType();
            if (name.equals("glGenTexture")) return ++names[0];
            if (type == int.class) return name.equals("glGetError") ? 0 : 1;
            if (type == boolean.class) return false;
            if (type == float.class) return 0F;
            return type == String.class ? "" : null;
        });
        return textures;
    }
}
