/*
 * Supplies WallpaperScreen items through getWallpaperScreens as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.screens.WallpaperScreen;

import androidx.annotation.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface WallpaperScreenRepository {
    @NonNull
    Flow<List<WallpaperScreen>> getWallpaperScreens();
}
