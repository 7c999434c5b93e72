package com.solvenor.rollingapp.services;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * libGDX's Android graphics on a device with OpenGL ES 2.0. Robolectric has no EGL, and no
 * surface is ever created, so the GL thread of the wallpaper's view waits; the game itself runs on
 * the headless backend in RollingGameScreenTest.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
