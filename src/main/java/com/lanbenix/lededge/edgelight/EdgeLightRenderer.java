package com.lanbenix.lededge.edgelight;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Renderer that draws an edge light into a canvas.
 */
public interface EdgeLightRenderer {

    /**
     * Draws one frame.
     *
     * @param canvas the canvas to draw into
     */
    void draw(Canvas canvas);

    /**
     * Sets the drawing area size and rebuilds the geometry.
     *
     * @param width  width in pixels
     * @param height height in pixels
     */
    void setSize(int width, int height);

    /**
     * Sets the gradient colors.
     */
    void setColors(int[] colors);

    /**
     * Sets a bitmap drawn behind the edge light.
     *
     * @param image the bitmap, or null for none
     */
    void setImage(Bitmap image);
}
