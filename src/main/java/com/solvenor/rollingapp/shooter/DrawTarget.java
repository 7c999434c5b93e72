package com.solvenor.rollingapp.shooter;

/**
 * Receives the oriented quads that ShotRenderer, ParticleRenderer and the explosion renderers
 * emit. A quad uses one of the shape textures (by index), sits at (x, y), is turned along the
 * unit direction (dirX, dirY), spans twice the half sizes and is tinted with a 0xAARRGGBB colour.
 */
public interface DrawTarget {

    void emit(int textureIndex, float x, float y, float dirX, float dirY, float halfWidth, float halfHeight,
            int argb);
}
