package com.solvenor.rollingapp.model;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * One icon of the game scene (an app, photo or video), drawn with its sprite.
 */
public class Icon {

    private final Sprite sprite;

    public Icon(Sprite sprite) {
        this.sprite = sprite;
    }

    public Sprite getSprite() {
        return sprite;
    }
}
