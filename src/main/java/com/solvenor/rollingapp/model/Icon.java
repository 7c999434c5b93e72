package com.solvenor.rollingapp.model;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * One icon of the game scene (an app, photo or video), drawn with its sprite.
 */
public class Icon {

    private final Sprite sprite;
    private final String name;
    private final boolean circleShape;
    private final int page;

    public Icon(Sprite sprite) {
        this(sprite, null, false, 0);
    }

    /**
     * @param name the item's key (an app's component "pkg/cls", or a file path)
     * @param circleShape whether the body is a circle rather than a box
     * @param page the page the icon starts on
     */
    public Icon(Sprite sprite, String name, boolean circleShape, int page) {
        this.sprite = sprite;
        this.name = name;
        this.circleShape = circleShape;
        this.page = page;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public String getName() {
        return name;
    }

    public boolean isCircleShape() {
        return circleShape;
    }

    public int getPage() {
        return page;
    }
}
