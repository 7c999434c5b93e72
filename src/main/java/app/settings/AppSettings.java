/*
 * Holds app-wide tuning values and string keys as public static fields that other classes read
 * directly. Almost every field is a final constant, covering sizes, alpha and scale factors,
 * speeds, limits, mode, state and level numbers, and action and change keys. gravityScale and
 * scaleFactor are the only mutable fields, so they are state shared by the whole process. A nested
 * Visibility enum names three states.
 */
package app.settings;

public class AppSettings {
    public static final int minRadius = 0;
    public static final int defaultRadius = 70;
    public static final boolean restitutionKey = true;

    /**
     * These are not final, so any class may reassign them at run time and every reader sees the
     * latest value; the final constants, by contrast, are inlined into callers at compile time.
     */
    public static float gravityScale = 0.5f;
    public static float scaleFactor = 3f;
    public static final float labelSize = 13f;
    public static final float cornerRadius = 7f;
    public static final float iconSize = 12f;

    public static final float maxSize = 100f;
    public static final float minSize = 50f;
    public static final int defaultPadding = 48;
    /**
     * Written as the int literal 260 and widened to 260.0f.
     */
    public static final float maxSpeed = 260;
    public static final float dragFactor = 1.0f;

    public static final float edgeLimit = 0.45f;
    public static final float alphaMid = 0.7f;
    public static final float minOpacity = 0.6f;
    public static final float zeroOffset = 0.0f;
    public static final float doubleFactor = 2.0f;
    public static final int stateTwo = 2;
    public static final float jumpForce = 18f;
    public static final float maxAngle = 90f;
    public static final float halfFactor = 0.5f;
    public static final float maxFallSpeed = 20f;
    public static final float easeFactor = 0.88f;

    /**
     * midOpacity, initialAlpha and unitAlpha are all 1.0f, while alphaMid, baseAlpha and dimAlpha
     * are all 0.7f. Each is its own constant, so changing one leaves the others unchanged.
     */
    public static final float midOpacity = 1.0f;
    public static final int iconSize48 = 48;
    public static final int secondZoneWidth = 54;
    public static final float maxScaleIncrement = 0.3f;
    public static final float maxScore = 50000f;
    public static final int zoneHeight = 96;
    public static final float initialAlpha = 1.0f;
    public static final float baseAlpha = 0.7f;
    public static final int defaultCount = 5;

    /**
     * Declaration order sets the ordinals INACTIVE 0, HIDE 1 and SHOW 2; reordering the constants
     * changes ordinal() and compareTo results.
     */
    public enum Visibility { INACTIVE, HIDE, SHOW }

    public static final boolean autoStart = true;
    public static final float dampingRatio = 0.7f;
    public static final float heightLimit = 30.0f;
    public static final float halfSpeed = 0.5f;
    public static final float minAlpha = 0.42f;
    public static final float frictionCoeff = 0.7f;
    public static final float angleRange = 2.5f;

    /**
     * defaultMode equals modeZero (0), and modeAlt has the same value as modeOne below, so a check
     * by value cannot tell these apart.
     */
    public static final int modeZero = 0;
    public static final int modeAlt = 1;
    public static final int defaultMode = 0;
    public static final int levelThree = 3;
    public static final int levelZero = 0;

    /**
     * bufferSizeA and bufferSizeB are both 128 but are separate constants; changing one leaves the
     * other as it is.
     */
    public static final int bufferSizeA = 128;
    public static final int stateThree = 3;
    public static final boolean vibrateEnabled = true;

    public static final int bufferSizeB = 128;
    public static final int stateOne = 1;

    public static final float rotationSpeed = 10f;
    public static final int maxLives = 100;
    public static final float smoothFactor = 0.08f;
    public static final float maxDistance = 250f;

    /**
     * These keys carry a full package-style prefix, whereas the keys below are bare names. Any
     * comparison against them must use the exact string, prefix included, because String equality
     * checks every character.
     */
    public static final String snakeControllerKey = "com.solvenor.rollingapp.snake_controller_change";
    public static final String snakeHeadKey = "com.solvenor.rollingapp.snake_head_change";
    public static final String shooterLifeKey = "com.solvenor.rollingapp.shooter_life_change";
    public static final String shooterResetRoundKey = "com.solvenor.rollingapp.shooter_reset_round";

    public static final String iconSizeKey = "icon_size_change";
    public static final String iconShapeKey = "icon_shape_change";
    public static final String appIconKey = "app_icon_change";
    public static final String touchEnableKey = "touch_enable_change";
    public static final String dragEnableKey = "drag_enable_change";
    public static final String soundKey = "sound_change";

    public static final String videoIconKey = "video_icon_change";
    public static final String photoIconKey = "photo_icon_change";
    public static final String emojiIconKey = "emoji_icon_change";

    public static final String boxKey = "box_change";
    public static final String backgroundChangeKey = "back_ground_change";
    public static final String boxVisibleKey = "box_visible_change";
    public static final String boxBorderColorKey = "box_boder_color_change";
    public static final String borderWidthKey = "boder_width_change";

    public static final String pageKey = "page_change";
    public static final String pageTitleKey = "page_title_change";
    public static final String appHandleTouchKey = "app_handle_touch";
    public static final String appUnhandleTouchKey = "app_unhandle_touch";
    public static final String appUninstalledKey = "app_uninstalled";

    public static final String explosionKey = "explosion_change";
    public static final String restitutionChangeKey = "restitution_change";
    public static final String wallpaperModeKey = "wallpaper_mode_change";
    public static final String showRateFragmentKey = "action_show_rate_fragment";

    public static final String hideRollingKey = "hide_rolling";
    public static final String showRollingKey = "show_rolling";

    public static final float baseScale = 1.0f;
    public static final float dimFactor = 0.3f;
    public static final float zoomFactor = 1.05f;
    public static final float growFactor = 6.0f;

    /**
     * 16 * 1024 is folded at compile time to 16384.
     */
    public static final int maxBytes = 16 * 1024;
    public static final float unitAlpha = 1.0f;

    /**
     * maxHealth and baseSize are both 50.0f, the same as minSize above, yet each can change on its
     * own.
     */
    public static final float maxHealth = 50.0f;
    public static final float baseSize = 50.0f;

    public static final float pulseSpeed = 4.5f;
    public static final float pulseFactor = 1.2f;
    public static final float pulseRange = 2.6f;

    public static final float edgeFactor = 0.45f;
    public static final float smallFactor = 0.2f;
    public static final float fadeFactor = 0.4f;
    public static final float blendFactor = 0.6f;
    public static final float dimAlpha = 0.7f;
    public static final float trailLength = 4.0f;
    public static final float wideFactor = 2.36f;

    public static final int iconLimit = 20;
    public static final float spawnRate = 10.0f;
    public static final float shotSpeedFactor = 3.0f;
    public static final float bulletSpeed = 20.0f;
    public static final int maxRounds = 50;
    public static final int shotLimit = 16;
    public static final int maxPlayers = 6;
    public static final float wobbleRange = 2.5f;
    public static final float maxSlope = 26.0f;
    public static final float gravityAccel = 9.0f;
    public static final int stateFive = 5;
    public static final int retryLimit = 15;
    public static final float accelFactor = 1.5f;
    public static final int levelOne = 1;
    public static final int levelTwo = 2;

    /**
     * These are plain int codes, not an enum, so the compiler accepts any int where one of them is
     * meant.
     */
    public static final int modeTwo = 2;
    public static final int modeFour = 4;
    public static final int modeOne = 1;
    public static final int modeThree = 3;

}
