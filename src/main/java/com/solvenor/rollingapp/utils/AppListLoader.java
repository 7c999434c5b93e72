package com.solvenor.rollingapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.model.Icon;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.SelectedEmoji;
import com.solvenor.rollingapp.models.Video;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Builds the game's icons for the wallpaper items (AppDataManager's list). Bitmaps are decoded on
 * a worker thread; the textures are made on the game thread through the given executor, since GL
 * objects can only be created there.
 */
public class AppListLoader {

    /** Runs work on the game (GL) thread. */
    public interface GameExecutor {
        void execute(Runnable runnable);
    }

    private static final int ICON_SIZE = 192;

    private AppListLoader() {
    }

    /** Hands the icons, in the order of items, to callback on the game thread. */
    public static void load(Context context, List<Object> items, GameExecutor executor, Consumer<ArrayList<Icon>> callback) {
        List<Object> snapshot = new ArrayList<>(items);
        new Thread(() -> {
            List<byte[]> images = new ArrayList<>();
            for (Object item : snapshot) {
                images.add(encode(loadBitmap(context, item)));
            }
            executor.execute(() -> {
                ArrayList<Icon> icons = new ArrayList<>();
                for (int i = 0; i < snapshot.size(); i++) {
                    icons.add(createIcon(snapshot.get(i), images.get(i)));
                }
                callback.accept(icons);
            });
        }, "AppListLoader").start();
    }

    private static Bitmap loadBitmap(Context context, Object item) {
        if (item instanceof AppInfo) {
            // An icon pack's icon saved for this app (InstallCustomIconActivity) wins over its own.
            String packIcon = IconResolver.getIconPath(ComponentNames.toComponentName((AppInfo) item));
            if (packIcon != null) {
                return decode(packIcon);
            }
            Drawable icon = ((AppInfo) item).getIcon();
            if (icon == null) {
                icon = ((AppInfo) item).loadIcon(context.getPackageManager());
            }
            return BitmapLoader.getInstance().toBitmap(icon);
        }
        if (item instanceof Photo) {
            return decode(((Photo) item).getPath());
        }
        if (item instanceof Video) {
            return videoFrame(((Video) item).getPath());
        }
        if (item instanceof SelectedEmoji) {
            return decode(((SelectedEmoji) item).getPath());
        }
        return null;
    }

    /** Decodes a file scaled down to about ICON_SIZE; null when it does not decode. */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= ICON_SIZE && bounds.outHeight / (options.inSampleSize * 2) >= ICON_SIZE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** The video's first frame at ICON_SIZE; null when the file does not decode. */
    private static Bitmap videoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame == null ? null : Bitmap.createScaledBitmap(frame, ICON_SIZE, ICON_SIZE, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static byte[] encode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An item whose picture is missing gets a plain white square, so it can still be tapped and removed. */
    private static Icon createIcon(Object item, byte[] image) {
        Pixmap pixmap;
        if (image != null) {
            pixmap = new Pixmap(image, 0, image.length);
        } else {
            pixmap = new Pixmap(ICON_SIZE, ICON_SIZE, Pixmap.Format.RGBA8888);
            pixmap.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            pixmap.fill();
        }
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Sprite sprite = new Sprite(texture);
        // The icon's world size, as applyIconSize sets it: a percentage of the 50-unit-wide world.
        float size = AppSettings.getIconSize() / 100F * 50;
        sprite.setSize(size, size);
        sprite.setOrigin(size / 2, size / 2);
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            return new Icon(sprite, app.activityInfo.packageName, app.isCircleShape(), app.getPager());
        }
        if (item instanceof Photo) {
            Photo photo = (Photo) item;
            return new Icon(sprite, photo.getPath(), photo.isCircleShape(), photo.getPager());
        }
        if (item instanceof Video) {
            Video video = (Video) item;
            return new Icon(sprite, video.getPath(), video.isCircleShape(), video.getPager());
        }
        SelectedEmoji emoji = (SelectedEmoji) item;
        return new Icon(sprite, emoji.getPath(), false, emoji.getPager());
    }
}
