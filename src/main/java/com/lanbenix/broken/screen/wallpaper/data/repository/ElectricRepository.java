/*
 * Supplies ElectricItem items through getListElectric as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.screens.ElectricItem;

import androidx.annotation.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ElectricRepository {
    @NonNull
    Flow<List<ElectricItem>> getListElectric();
}
