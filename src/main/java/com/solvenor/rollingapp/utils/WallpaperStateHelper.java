package com.solvenor.rollingapp.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.orm.SugarRecord;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.models.AppChecked;
import com.solvenor.rollingapp.models.Pager;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.Video;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallpaperStateHelper {

    /**
     * Background picked in the app while the live wallpaper is already running. The system
     * picker's preview shows it; it is stored only once the wallpaper is set (restoreState).
     */
    public static String cachedWallpaperPath;

    /**
     * Set by restoreState and cleared when the wallpaper shows its preview again; while set, the
     * service does not put back the icons it saved before the preview.
     */
    public static boolean restorePending;

    /** The four box edges in percent of the screen, in the order the game takes them. */
    public static class WallpaperSettings {
        public final float mode;
        public final float scale;
        public final float shift;
        public final float count;

        WallpaperSettings(float bottom, float left, float right, float top) {
            this.mode = bottom;
            this.scale = left;
            this.shift = right;
            this.count = top;
        }
    }

    /** The wallpaper's pages: how many, their titles by position, and whether they were read from the database. */
    public static class PagerTitles {
        public final int count;
        public final List<String> titles;
        public final boolean persisted;

        PagerTitles(int count, List<String> titles, boolean persisted) {
            this.count = count;
            this.titles = titles;
            this.persisted = persisted;
        }
    }

    /** The wallpaper mode, 0 to 4 (AppSettings.getWallpaperMode). */
    public static int getPagerPosition() {
        return AppSettings.getWallpaperMode();
    }

    /** The mode has one stored copy, which the preview and the wallpaper both show. */
    public static int resolvePagerPosition(boolean preview) {
        return getPagerPosition();
    }

    /** In the preview, the background waiting to be applied, if any; otherwise the stored one. */
    public static String getWallpaperPath(boolean preview) {
        if (preview && cachedWallpaperPath != null) {
            return cachedWallpaperPath;
        }
        return AppSettings.getBackgroundPath();
    }

    public static void clearCachedWallpaperPath() {
        cachedWallpaperPath = null;
    }

    /** The wallpaper is set: the waiting background and game settings become the stored ones. */
    public static void restoreState() {
        AppSettings.applyEditedGameSettings();
        if (cachedWallpaperPath != null) {
            AppSettings.setBackgroundPath(cachedWallpaperPath);
            cachedWallpaperPath = null;
        }
        restorePending = true;
    }

    /** The drawable of getWallpaperPath(preview); the stored background when that does not decode. */
    @androidx.annotation.Nullable
    public static Drawable loadCachedDrawable(Context context, boolean preview) {
        String path = getWallpaperPath(preview);
        if (!path.equals(AppSettings.getBackgroundPath())) {
            Drawable drawable = Drawable.createFromPath(path);
            if (drawable != null) {
                return drawable;
            }
        }
        return loadWallpaperDrawable(context);
    }

    public static WallpaperSettings getSettings() {
        return new WallpaperSettings(AppSettings.getFloorHeightPercent(), AppSettings.getWallLeftPercent(),
                AppSettings.getWallRightPercent(), AppSettings.getRoofTopPercent());
    }

    /** The box has one stored copy, which the preview and the wallpaper both show. */
    public static WallpaperSettings getSettingsSnapshot(boolean preview) {
        return getSettings();
    }

    /** With no pages stored (or a database error), one untitled page that is not persisted. */
    public static PagerTitles getPagerTitles() {
        List<String> titles = new ArrayList<>();
        try {
            for (Pager pager : Pager.listSorted()) {
                titles.add(pager.getTitle());
            }
        } catch (Exception e) {
            titles.clear();
        }
        if (titles.isEmpty()) {
            titles.add("");
            return new PagerTitles(1, titles, false);
        }
        return new PagerTitles(titles.size(), titles, true);
    }

    /** The pages have one stored copy, which the preview and the wallpaper both show. */
    public static PagerTitles loadPagerTitles(boolean preview) {
        return getPagerTitles();
    }

    /**
     * Makes page positions unique and contiguous (0..N-1) and moves the apps, photos and videos
     * of each renumbered page along with it.
     */
    public static void compactPagers() {
        Pager.repairDuplicatePositions();
        Map<Integer, Integer> moved = Pager.compactPositions();
        if (moved.isEmpty()) {
            return;
        }
        for (AppChecked app : SugarRecord.listAll(AppChecked.class)) {
            Integer page = moved.get(app.getPager());
            if (page != null) {
                app.setPager(page);
                app.save();
            }
        }
        for (Photo photo : SugarRecord.listAll(Photo.class)) {
            Integer page = moved.get(photo.getPager());
            if (page != null) {
                photo.setPager(page);
                photo.save();
            }
        }
        for (Video video : SugarRecord.listAll(Video.class)) {
            Integer page = moved.get(video.getPager());
            if (page != null) {
                video.setPager(page);
                video.save();
            }
        }
    }

    /**
     * Query the database to get all checked apps
     * @param context to access the package manager
     * @return list of checked apps
     */
    public static List<Object> getLaunchableApps(Context context) {
        List<Object> objects = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        // Only activities shown in the launcher can match; checked entries for apps that were
        // removed are skipped.
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        try {
            List<AppChecked> checkedList = SugarRecord.listAll(AppChecked.class);

            for (AppChecked checked : checkedList) {
                for (ResolveInfo info : activities) {
                    // The first match wins.
                    if (ComponentNames.matchesActivity(checked.getName(), info)) {
                        AppInfo body = new AppInfo(info, checked);
                        objects.add(body);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure discards partial results, unlike getAllItems, which keeps them.
            return new ArrayList<>();
        }
        return new ArrayList<>(objects);
    }

    /**
     * Get the package name of the default home launcher
     * @param context to access the package manager
     * @return package name of the default home launcher
     */
    public static String getHomePackageName(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Throws if no home activity resolves.
        return res.activityInfo.packageName;
    }

    /**
     * Get the wallpaper drawable of the device
     * @param context to access the wallpaper manager
     * @return wallpaper drawable
     */
    @androidx.annotation.Nullable
    public static Drawable loadWallpaperDrawable(Context context) {
        String bgPath = AppSettings.getBackgroundPath();
        if (bgPath.equals(AppSettings.DEFAULT_WALLPAPER)) {
            return systemOrBundledWallpaper(context);
        } else {
            Drawable drawable = Drawable.createFromPath(bgPath);
            if (drawable == null) {
                // A custom path that no longer decodes is reset, so later calls go straight to the
                // system wallpaper.
                AppSettings.setBackgroundPath(AppSettings.DEFAULT_WALLPAPER);
                return systemOrBundledWallpaper(context);
            } else {
                return drawable;
            }
        }

    }

    /** The system wallpaper, or the bundled asset when it can't be read or none is set. */
    @androidx.annotation.Nullable
    private static Drawable systemOrBundledWallpaper(Context context) {
        WallpaperManager instance = WallpaperManager.getInstance(context);
        try {
            // Reading the system wallpaper can throw SecurityException without storage
            // permission, or give null with none set; the bundled asset is used then.
            Drawable system = instance.getDrawable();
            if (system != null) {
                return system;
            }
        } catch (SecurityException e) {
            // The bundled asset below.
        }
        try (InputStream ims = context.getAssets().open("default-remove-bg.webp")) {
            return Drawable.createFromStream(ims, null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Null only if the bundled asset also fails to open.
        return null;
    }

    /**
     * Query the database to get all items
     * @return list of all items
     */
    public static List<Object> getAllItems(Context context) {
        List<Object> objects = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        try {
            List<AppChecked> checkedList = SugarRecord.listAll(AppChecked.class);
            for (AppChecked checked : checkedList) {
                for (ResolveInfo info : activities) {
                    if (ComponentNames.matchesActivity(checked.getName(), info)) {
                        AppInfo body = new AppInfo(info, checked);
                        objects.add(body);
                        break;
                    }
                }
            }
            List<Photo> photos = SugarRecord.listAll(Photo.class);
            objects.addAll(photos);
            List<Video> videos = SugarRecord.listAll(Video.class);
            objects.addAll(videos);

        } catch (Exception e) {
            // keep whatever was collected before the failure
        }
        // Items come in a fixed order: apps, then photos, then videos; after a failure this holds
        // only the part read before it.
        return objects;
    }

    /**
     * Query the database to get all items in a certain pager
     * @param pagerPosition position of the pager
     * @return list of all items in the pager
     */
    public static List<Object> getItemsForPager(Context context, int pagerPosition) {
        List<Object> items = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        try {
            List<AppChecked> checkedList = SugarRecord.listAll(AppChecked.class);
            for (AppChecked checked : checkedList) {
                // Only checked apps whose pager equals pagerPosition are looked up among launcher
                // activities.
                if(checked.getPager()==pagerPosition) {
                    for (ResolveInfo info : activities) {
                        if (ComponentNames.matchesActivity(checked.getName(), info)) {
                            AppInfo body = new AppInfo(info, checked);
                            items.add(body);
                            break;
                        }
                    }
                }
            }
            List<Photo> photos = SugarRecord.listAll(Photo.class);
            for (Photo photo : photos){
                if (photo.getPager()==pagerPosition)
                    items.add(photo);
            }
            List<Video> videos = SugarRecord.listAll(Video.class);
            for (Video video : videos){
                if (video.getPager()==pagerPosition)
                    items.add(video);
            }

        } catch (Exception e) {
            // keep whatever was collected before the failure
        }
        return items;
    }

    /**
     * Query the database to get all items that are not in a certain pager
     * @param pagerPosition position of the pager to be excluded
     * @return list of all items that are not in the pager
     */
    public static List<Object> getItemsExcludingPager(Context context, long pagerPosition) {
        List<Object> items = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        try {
            List<AppChecked> checkedList = SugarRecord.listAll(AppChecked.class);
            for (AppChecked checked : checkedList) {
                // The int pager is compared against a long position by widening.
                if(checked.getPager()!=pagerPosition) {
                    for (ResolveInfo info : activities) {
                        if (ComponentNames.matchesActivity(checked.getName(), info)) {
                            AppInfo body = new AppInfo(info, checked);
                            items.add(body);
                            break;
                        }
                    }
                }
            }
            List<Photo> photos = SugarRecord.listAll(Photo.class);
            for (Photo photo : photos){
                if (photo.getPager()!=pagerPosition)
                    items.add(photo);
            }
            List<Video> videos = SugarRecord.listAll(Video.class);
            for (Video video : videos){
                if (video.getPager()!=pagerPosition)
                    items.add(video);
            }

        } catch (Exception e) {
            // keep whatever was collected before the failure
        }
        return items;
    }

    /**
     * Query the database to get the maximum position
     * @return maximum position
     */
    public static int getMaxPagerPosition(){
        // Starts at 0, so an empty table or all-negative positions return 0.
        int maxPosition = 0;
        try {
            List<Pager> pagers = SugarRecord.listAll(Pager.class);
            for (Pager pager : pagers){
                if (pager.getPosition() > maxPosition){
                    maxPosition = pager.getPosition();
                }
            }
        }catch (Exception e){
            // fall back to the value found so far
        }
        return maxPosition;
    }

    /**
     * Query the database to get the minimum position
     * @return minimum position
     */
    public static int getMinPagerPosition(){
        try {
            List<Pager> pagers = SugarRecord.listAll(Pager.class);
            // An empty table and a query failure both return 0.
            if (pagers.size()>0) {
                int minPosition = pagers.get(0).getPosition();
                for (Pager pager : pagers) {
                    if (pager.getPosition() < minPosition) {
                        minPosition = pager.getPosition();
                    }
                }
                return minPosition;
            }
        }catch (Exception e){
            // fall back to 0
        }
        return 0;
    }

    /**
     * Query the database to get all photos
     * @return list of all photos
     */
    public static List<Object> getPhotos() {
        List<Object> objects = new ArrayList<>();
        try {
            List<Photo> checkedList = SugarRecord.listAll(Photo.class);
            objects.addAll(checkedList);

        } catch (Exception e) {
            // On failure returns empty, never partial results.
            return new ArrayList<>();
        }
        return new ArrayList<>(objects);
    }

    /**
     * Query the database to get all videos
     * @return list of all videos
     */
    public static List<Object> getVideos() {
        List<Object> objects = new ArrayList<>();
        try {
            List<Video> videos = SugarRecord.listAll(Video.class);
            objects.addAll(videos);

        } catch (Exception e) {
            return new ArrayList<>();
        }
        return new ArrayList<>(objects);
    }
}
