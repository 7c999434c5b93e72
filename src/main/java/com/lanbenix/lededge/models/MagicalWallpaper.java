package com.lanbenix.lededge.models;

import android.net.Uri;

/**
 * A magical video wallpaper: one thumbnail and video pair of a category in
 * assets/background_tree.json, stored under led_edge/background/&lt;folder&gt;/video_thumbnail and
 * video; image_url and video_url hold their download links once known.
 */
public class MagicalWallpaper {
    public String image_name;
    public String video_name;
    public String folder;
    public String category;
    public Uri image_url;
    public Uri video_url;
    private boolean pro = true;

    public MagicalWallpaper(String image_name, String video_name, String folder, String category,
                            Uri image_url, Uri video_url) {
        this.image_name = image_name;
        this.video_name = video_name;
        this.folder = folder;
        this.category = category;
        this.image_url = image_url;
        this.video_url = video_url;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }
}
