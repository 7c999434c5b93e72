/*
 * Reads edge-light settings from preferences and pushes them into an EdgeLightDrawer. Each public
 * apply method takes a key: the single demo key string selects the plain preference names, and any
 * other key selects the "finish_" names. Shape loading builds text or icon bitmaps off the main
 * thread with ThreadUtils.runOffMainThread, then hands the result back through ThreadUtils.post
 * before calling setMode. The width and height fields size the solid-color backgrounds and are the
 * scale target for loaded background images. All state read here lives in preferences and the
 * drawer.
 */
package com.lanbenix.lededge.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.lanbenix.lededge.edgelight.EdgeLightDrawer;
import com.lanbenix.lededge.models.ColorSet;
import com.lanbenix.lededge.models.HoleShape;
import com.lanbenix.lededge.models.Icon;
import com.lanbenix.lededge.models.IconCategory;
import com.lanbenix.lededge.models.InfinityShape;
import com.lanbenix.lededge.ultis.BitmapUtils;
import com.lanbenix.lededge.ultis.FileUtils;
import com.lanbenix.lededge.ultis.IconUtils;
import com.lanbenix.lededge.ultis.PreferenceUtils;
import com.lanbenix.lededge.ultis.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * Holds one drawer and the size used for its backgrounds; every apply method re-reads preferences
 * on each call rather than caching values.
 */
public class EdgeLightConfigurator {

    /**
     * Every setting read here ends up in a call on this drawer, so it must be non-null before any
     * apply or load method runs.
     */
    private final EdgeLightDrawer edgeLight;
    private final Context context;
    /**
     * With height, gives the pixel size of the solid-color background bitmaps and the target
     * passed to scaleToFit for loaded images.
     */
    private final int width;
    private final int height;

    public EdgeLightConfigurator(EdgeLightDrawer edgeLight, Context context, int width, int height) {
        this.edgeLight = edgeLight;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * Reuses the drawable's own bitmap when it is a BitmapDrawable that has one; otherwise it
     * renders the drawable onto a new ARGB_8888 bitmap and returns that.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            // A BitmapDrawable can hold a null bitmap, so that case falls through to the rendering
            // path below.
            if (bd.getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size report zero or -1, and createBitmap rejects
        // non-positive sizes, so a 1x1 bitmap is used instead; a 48x48 drawable gives a 48x48
        // bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Setting bounds to the full canvas makes the drawable fill the bitmap; this changes the
        // passed drawable's bounds as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void applyBitmap(String type, Bitmap bitmap) {
        edgeLight.setMode(type, bitmap);
    }

    /**
     * Runs on the background thread: it builds the text bitmap there and returns Unit, which the
     * lambda given to runOffMainThread yields.
     */
    private Unit loadTextBitmap(Context context, String type, int fontId) {
        final Bitmap bitmap = IconUtils.INSTANCE.createTextBitmap(context, type, fontId);
        // Only the setMode call is posted back, so the drawer is touched by the posting thread
        // while the bitmap work stays off it.
        ThreadUtils.INSTANCE.post(() -> EdgeLightConfigurator.this.applyBitmap(type, bitmap));
        return Unit.INSTANCE;
    }

    private void applyDrawable(String type, Drawable drawable) {
        edgeLight.setMode(type, IconUtils.INSTANCE.toBitmap(drawable));
    }

    /**
     * Finds the icon named by the type string in the loaded categories and, for each match, posts
     * a setMode with that icon's drawable converted to a bitmap.
     */
    private Unit loadIconBitmap(Context context, String type) {
        List<IconCategory> newCategories = IconUtils.INSTANCE.getIconCategories(context);
        String[] parts = IconUtils.INSTANCE.splitTypeParts(type);
        String categoryPrefix, iconPrefix;

        // A type that splits into fewer than two parts has no category and icon name, so nothing
        // is applied and the drawer keeps its current mode.
        if (parts.length >= 2) {
            categoryPrefix = parts[0];
            iconPrefix = parts[1];
        } else {
            return Unit.INSTANCE;
        }

        // The loops do not stop at the first match, so duplicate category or icon names each post
        // their own apply; an unmatched name posts nothing.
        for (IconCategory category : newCategories) {
            if (category.getName() != null && category.getName().equals(categoryPrefix)) {
                for (Icon icon : category.getIcons()) {
                    if (icon.getName() != null && icon.getName().equals(iconPrefix)) {
                        final Drawable drawable = IconUtils.INSTANCE.getIconDrawable(context, icon);
                        ThreadUtils.INSTANCE.post(() -> EdgeLightConfigurator.this.applyDrawable(type, drawable));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps a stored shape name to the type given to loadShape: any name starting with "emoji"
     * becomes "line", the five listed names become fixed icon type strings, and every other name
     * passes through unchanged.
     */
    private String resolveShapeName(String shape) {
        if (shape.startsWith("emoji")) {
            return "line";
        }
        switch (shape) {
            case "dot":
                return "Default-05";
            case "moon":
                return "Default-07";
            case "snow":
                return "Default-13";
            case "heart":
                return "Default-01";
            case "sun":
                return "Default-15";
            default:
                return shape;
        }
    }

    /**
     * Chooses among three paths by type prefix: "text..." builds a text bitmap in the background,
     * "line" sets the mode with no bitmap at once, and everything else is looked up as an icon in
     * the background.
     */
    public void loadShape(Context context, String type, int fontId) {
        if (type.startsWith("text")) {
            ThreadUtils.INSTANCE.runOffMainThread(() -> EdgeLightConfigurator.this.loadTextBitmap(context, type, fontId));
        } else if (type.equals("line")) {
            edgeLight.setMode(type, null);
        } else {
            try {
                ThreadUtils.INSTANCE.runOffMainThread(() -> EdgeLightConfigurator.this.loadIconBitmap(context, type));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills or loads the drawer's background image from the background mode, color and link
     * preferences for the key's settings set.
     */
    public void applyBackground(String key) {
        int background;
        String color, link;
        // Any key other than this exact string reads the finish_ preferences.
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            background = PreferenceUtils.getInt("background", context);
            color = PreferenceUtils.getString("background_color", context);
            link = PreferenceUtils.getString("background_link", context);
        } else {
            background = PreferenceUtils.getInt("finish_background", context);
            color = PreferenceUtils.getString("finish_background_color", context);
            link = PreferenceUtils.getString("finish_background_link", context);
        }

        // mode 1 leaves the background untouched, mode 2 loads an image, anything else fills a solid color
        switch (background) {
            case 1:
                break;
            case 2:
                // With no stored link, mode 2 returns without changing the drawer's image.
                if (link == null) {
                    return;
                }

                // URL links are turned into a file path first, so the existence check below always
                // runs against a local path; the conversion can yield null.
                if (FileUtils.isUrl(link)) {
                    link = FileUtils.toFilePath(link);
                }

                // A missing file falls back to a width by height bitmap filled with the stored
                // color, or with "#000000" when no color is stored.
                if (link == null || !new File(link).exists()) {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    if (color == null)
                        canvas.drawColor(Color.parseColor("#000000"));
                    else
                        canvas.drawColor(Color.parseColor(color));

                    edgeLight.setImage(bitmap);
                    return;
                }

                // Glide loads the file asynchronously, so this method returns before the image is
                // set; setImage runs later in onResourceReady.
                Glide.with(context)
                        .asBitmap()
                        .load(link)
                        .into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // When scaleToFit returns null the unscaled bitmap is used, so a
                                // loaded image is always applied.
                                Bitmap bm = BitmapUtils.INSTANCE.scaleToFit(bitmap, width, height);
                                if (bm != null)
                                    edgeLight.setImage(bm);
                                else
                                    edgeLight.setImage(bitmap);
                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }
                        });
                break;
            default:
                // Allocating a full width by height bitmap can exhaust memory; that error is
                // caught and printed and the drawer keeps its old image.
                try {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    if (color == null)
                        canvas.drawColor(Color.parseColor("#000000"));
                    else
                        canvas.drawColor(Color.parseColor(color));

                    edgeLight.setImage(bitmap);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies speed, stroke size and top/bottom insets for the key's settings set into the drawer,
     * along with the animation mode.
     */
    public void applyMotionSettings(String key) {
        int speed, size, top, bottom;
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            speed = PreferenceUtils.getInt("speed", context);
            size = PreferenceUtils.getInt("size", context);
            top = PreferenceUtils.getInt("top", context);
            bottom = PreferenceUtils.getInt("bottom", context);
        } else {
            speed = PreferenceUtils.getInt("finish_speed", context);
            size = PreferenceUtils.getInt("finish_size", context);
            top = PreferenceUtils.getInt("finish_top", context);
            bottom = PreferenceUtils.getInt("finish_bottom", context);
        }
        // The animation mode is read from one shared preference, so it is the same whichever key
        // is passed.
        int mode = PreferenceUtils.getAnimMode(context);

        edgeLight.setSpeed(speed);
        edgeLight.setStrokeWidth(size);
        edgeLight.setEdgeInsets(top, bottom);
        edgeLight.setAnimMode(mode);
    }

    /**
     * Applies the six colors of a ColorSet as one array, replacing each null entry with a fixed
     * fallback hex color; this logic matches applyColorPrefs, so a change to the fallbacks or
     * padding must be made in both.
     */
    public void applyColors(ColorSet colorSet) {
        String color1 = colorSet.getColor1();
        String color2 = colorSet.getColor2();
        String color3 = colorSet.getColor3();
        String color4 = colorSet.getColor4();
        String color5 = colorSet.getColor5();
        String color6 = colorSet.getColor6();

        if (color1 == null) color1 = "#EB1111";
        if (color2 == null) color2 = "#1A11EB";
        if (color3 == null) color3 = "#EB11DA";
        if (color4 == null) color4 = "#11D6EB";
        if (color5 == null) color5 = "#EBDA11";
        if (color6 == null) color6 = "#11EB37";

        // Color.parseColor throws IllegalArgumentException on a malformed string, so every
        // non-null color must be a valid color string.
        int colorMode = PreferenceUtils.getColorMode(context);

        // the six colors are padded with transparent entries depending on the color mode
        switch (colorMode) {
            case 1:
                // Color mode 1 passes 24 ints: the six colors followed by 18 zeros, which are
                // fully transparent.
                edgeLight.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2),
                        Color.parseColor(color3), Color.parseColor(color4),
                        Color.parseColor(color5), Color.parseColor(color6), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                break;
            case 2:
                // Color mode 2 passes 12 ints: the six colors followed by six transparent zeros.
                edgeLight.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2),
                        Color.parseColor(color3), Color.parseColor(color4),
                        Color.parseColor(color5), Color.parseColor(color6), 0, 0, 0, 0, 0, 0});
                break;
            default:
                // Any other color mode passes only the six colors.
                edgeLight.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2),
                        Color.parseColor(color3), Color.parseColor(color4),
                        Color.parseColor(color5), Color.parseColor(color6)});
                break;
        }
    }

    /**
     * Does the same as applyColors but reads the six color strings from the preferences chosen by
     * the key.
     */
    public void applyColorPrefs(String key) {
        String color1, color2, color3, color4, color5, color6;
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            color1 = PreferenceUtils.getString("color1", context);
            color2 = PreferenceUtils.getString("color2", context);
            color3 = PreferenceUtils.getString("color3", context);
            color4 = PreferenceUtils.getString("color4", context);
            color5 = PreferenceUtils.getString("color5", context);
            color6 = PreferenceUtils.getString("color6", context);
        } else {
            color1 = PreferenceUtils.getString("finish_color1", context);
            color2 = PreferenceUtils.getString("finish_color2", context);
            color3 = PreferenceUtils.getString("finish_color3", context);
            color4 = PreferenceUtils.getString("finish_color4", context);
            color5 = PreferenceUtils.getString("finish_color5", context);
            color6 = PreferenceUtils.getString("finish_color6", context);
        }

        if (color1 == null) color1 = "#EB1111";
        if (color2 == null) color2 = "#1A11EB";
        if (color3 == null) color3 = "#EB11DA";
        if (color4 == null) color4 = "#11D6EB";
        if (color5 == null) color5 = "#EBDA11";
        if (color6 == null) color6 = "#11EB37";

        int colorMode = PreferenceUtils.getColorMode(context);

        // the six colors are padded with transparent entries depending on the color mode
        switch (colorMode) {
            case 1:
                edgeLight.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2),
                        Color.parseColor(color3), Color.parseColor(color4),
                        Color.parseColor(color5), Color.parseColor(color6), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                break;
            case 2:
                edgeLight.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2),
                        Color.parseColor(color3), Color.parseColor(color4),
                        Color.parseColor(color5), Color.parseColor(color6), 0, 0, 0, 0, 0, 0});
                break;
            default:
                edgeLight.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2),
                        Color.parseColor(color3), Color.parseColor(color4),
                        Color.parseColor(color5), Color.parseColor(color6)});
                break;
        }
    }

    /**
     * Sends the stored hole shape, position, radii and corner value to the drawer; a missing shape
     * becomes HoleShape.NO_SHAPE so the drawer never receives null.
     */
    public void applyHole(String key) {
        String shape;
        int x, y, radius, radiusY, corner;
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            shape = PreferenceUtils.getString("hole_sharp", context);
            if (shape == null) shape = HoleShape.NO_SHAPE.getValue();
            x = PreferenceUtils.getInt("hole_x", context);
            y = PreferenceUtils.getInt("hole_y", context);
            radius = PreferenceUtils.getInt("hole_radius", context);
            radiusY = PreferenceUtils.getInt("hole_radius_y", context);
            corner = PreferenceUtils.getInt("hole_corner", context);
        } else {
            shape = PreferenceUtils.getString("finish_hole_sharp", context);
            if (shape == null) shape = HoleShape.NO_SHAPE.getValue();
            x = PreferenceUtils.getInt("finish_hole_x", context);
            y = PreferenceUtils.getInt("finish_holey", context);
            radius = PreferenceUtils.getInt("finish_hole_radius", context);
            radiusY = PreferenceUtils.getInt("finish_hole_radius_y", context);
            corner = PreferenceUtils.getInt("finish_hole_corner", context);
        }

        edgeLight.setHoleShape(shape, x, y, radius, radiusY, corner);
    }

    /**
     * Sends the stored infinity shape and its size and radii to the drawer; a missing shape
     * becomes InfinityShape.NO_INFINITY.
     */
    public void applyInfinity(String key) {
        String shape;
        // These locals shadow the width and height fields, so in this method they hold preference
        // values, not the drawer's pixel size.
        int width, height, radius, radiusB;
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            shape = PreferenceUtils.getString("infinity_sharp", context);
            if (shape == null) shape = InfinityShape.NO_INFINITY.getValue();
            width = PreferenceUtils.getInt("infinity_width", context);
            height = PreferenceUtils.getInt("infinity_height", context);
            radius = PreferenceUtils.getInt("infinity_radius", context);
            radiusB = PreferenceUtils.getInt("infinity_radius_b", context);
        } else {
            shape = PreferenceUtils.getString("finish_infinity_sharp", context);
            if (shape == null) shape = InfinityShape.NO_INFINITY.getValue();
            width = PreferenceUtils.getInt("finish_infinity_width", context);
            height = PreferenceUtils.getInt("finish_infinity_height", context);
            radius = PreferenceUtils.getInt("finish_infinity_radius", context);
            radiusB = PreferenceUtils.getInt("finish_infinity_radius_b", context);
        }

        edgeLight.setInfinityShape(shape, width, height, radius, radiusB);
    }

    /**
     * Reads the notch flag and sizes for the key's settings set and hands them to
     * setInfinityParams.
     */
    public void applyNotch(String key) {
        boolean isShow;
        int widthTop, centerTop, centerBottom, widthBottom, height;
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            isShow = PreferenceUtils.getBoolean("check_notch", context);
            widthTop = PreferenceUtils.getInt("notch_top", context);
            centerTop = PreferenceUtils.getInt("notch_radius_top", context);
            centerBottom = PreferenceUtils.getInt("notch_radius_bottom", context);
            widthBottom = PreferenceUtils.getInt("notch_bottom", context);
            height = PreferenceUtils.getInt("notch_height", context);
        } else {
            isShow = PreferenceUtils.getBoolean("finish_check_notch", context);
            widthTop = PreferenceUtils.getInt("finish_notch_top", context);
            centerTop = PreferenceUtils.getInt("finish_notch_radius_top", context);
            centerBottom = PreferenceUtils.getInt("finish_notch_radius_bottom", context);
            widthBottom = PreferenceUtils.getInt("finish_notch_bottom", context);
            height = PreferenceUtils.getInt("finish_notch_height", context);
        }

        // The call takes the values in a different order from the reads above: both widths, then
        // height, then the two centers.
        edgeLight.setInfinityParams(isShow, widthTop, widthBottom, height, centerTop, centerBottom);
    }

    /**
     * Reads the stored shape name for the key's settings set, maps it through resolveShapeName and
     * loads it; a missing name returns with the current shape left as it is.
     */
    public void applyShape(String key) {
        String type;
        if (key.equals("com.cutestudio.edge.lighting.colors.actionDemoLiveWallpaper")) {
            type = PreferenceUtils.getString("shape", context);
        } else {
            type = PreferenceUtils.getString("finish_shape", context);
        }

        if (type == null) return;

        // The font resource is read from one shared preference for both settings sets and is only
        // used when the resolved type starts with "text".
        int fontId = PreferenceUtils.getResourceId("font_res_id", context);
        // For example, a stored "heart" resolves to "Default-01", which is neither text nor
        // "line", so loadShape looks it up as an icon in the background.
        String shape = resolveShapeName(type);
        loadShape(context, shape, fontId);
    }
}
