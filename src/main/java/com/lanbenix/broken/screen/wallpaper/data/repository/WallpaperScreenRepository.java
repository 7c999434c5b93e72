/*
 * Supplies WallpaperScreen items through getSounds as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.model.WallpaperScreen;

import annotations.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface WallpaperScreenRepository {
    @NonNull
    Flow<List<WallpaperScreen>> getSounds();
}
