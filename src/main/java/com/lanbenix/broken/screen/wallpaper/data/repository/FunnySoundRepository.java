/*
 * Supplies FunnySoundCategory items through getSounds as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.screens.FunnySoundCategory;

import androidx.annotation.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface FunnySoundRepository {
    @NonNull
    Flow<List<FunnySoundCategory>> getSounds();
}
