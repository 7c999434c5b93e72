/*
 * Supplies ElectricTheme items through getScreens as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.model.ElectricTheme;

import annotations.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ElectricRepository {
    @NonNull
    Flow<List<ElectricTheme>> getScreens();
}
