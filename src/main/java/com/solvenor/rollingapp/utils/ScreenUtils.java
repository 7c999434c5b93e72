/*
 * Converts between dp, sp and pixels using the context's display metrics, and reports the full
 * display size and the navigation bar height. getScreenSize packs the real display pixels into a
 * small ScreenSize value made through its nested builder, and the width and height getters read
 * from that value.
 */
package com.solvenor.rollingapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // densityDpi / 160 gives the scale, and the cast truncates: at 480 dpi, 10 dp is 10 * 3.0
        // = 30 px, and at 420 dpi it is 26.25, giving 26.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static int pxToDp(Context context, int px) {
        // The inverse, also truncated: 31 px at 480 dpi is 10.33, giving 10 dp.
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, which includes the user's font scale, and rounds to the nearest
        // pixel.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).getHeight();
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when hasNavigationBar reports no bar or the system dimension resource is not
        // found.
        if (hasNavigationBar()) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId != 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static ScreenSize getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including the areas taken by system bars.
        defaultDisplay.getRealMetrics(outMetrics);
        return ScreenSize.builder()
                .setWidth(outMetrics.widthPixels)
                .setHeight(outMetrics.heightPixels)
                .build();
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).getWidth();
    }

    public static boolean hasNavigationBar() {
        boolean hasBackkey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // A device counts as having an on-screen bar when either hardware key is missing.
        return !hasBackkey || !hasHomeKey;
    }

    public static class ScreenSize {
        private int width;
        private int height;

        private ScreenSize(ScreenSizeBuilder builder) {
            this.width = ScreenSizeBuilder.readWidth(builder);
            this.height = ScreenSizeBuilder.readHeight(builder);
        }

        public static ScreenSizeBuilder builder() {
            return new ScreenSizeBuilder();
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * A size that is never set builds as 0.
         */
        public static class ScreenSizeBuilder {
            private int width;
            private int height;

            /**
             * These package-level readers let ScreenSize's constructor copy the builder's private
             * fields.
             */
            static int readHeight(ScreenSizeBuilder b) {
                return b.height;
            }

            static int readWidth(ScreenSizeBuilder b) {
                return b.width;
            }

            public ScreenSize build() {
                return new ScreenSize(this);
            }

            public ScreenSizeBuilder setHeight(int height) {
                this.height = height;
                return this;
            }

            public ScreenSizeBuilder setWidth(int width) {
                this.width = width;
                return this;
            }
        }
    }
}
