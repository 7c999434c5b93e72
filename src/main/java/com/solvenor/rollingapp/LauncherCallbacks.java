package com.solvenor.rollingapp;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * What the game (RollingGameScreen) asks of its host: the live wallpaper service or the in-app
 * preview (AndroidLauncher). Called on the GL thread.
 */
public interface LauncherCallbacks {

    /** The scene is built; the host loads the items and hands their icons to the game. */
    void onSceneReady();

    /** Opens the item at this index (app, photo, video or emoji link). */
    void launchIcon(int index);

    /** Whether the item at this index still exists and can be opened. */
    boolean canLaunchIcon(int index);

    /** The game removed the icon of an item that no longer exists. */
    void onIconRemoved(String name);

    /** The background sprite, or null for none. */
    Sprite getBackgroundSprite();
}
