/*
 * Supplies the BrokenScreen items for one category as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.model.BrokenScreen;

import annotations.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface BrokenScreenRepository {
    @NonNull
    Flow<List<BrokenScreen>> getWallpapersByCategory(@NonNull String category);
}
