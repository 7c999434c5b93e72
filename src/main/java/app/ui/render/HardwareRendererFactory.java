/*
 * Creates a new HardwareRenderer on each call; that class requires Android API level 29 or later.
 */
package app.ui.render;

import android.graphics.HardwareRenderer;

public final class HardwareRendererFactory {

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

}
