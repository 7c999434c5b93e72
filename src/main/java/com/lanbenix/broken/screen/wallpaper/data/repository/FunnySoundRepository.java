/*
 * Supplies FunnySoundCategory items through getColors as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.model.FunnySoundCategory;

import annotations.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface FunnySoundRepository {
    @NonNull
    Flow<List<FunnySoundCategory>> getColors();
}
