/*
 * Supplies the BrokenScreen items of one list as a Flow that emits whole lists.
 */
package com.lanbenix.broken.screen.wallpaper.data.repository;

import app.screens.BrokenScreen;

import androidx.annotation.NonNull;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface BrokenScreenRepository {
    @NonNull
    Flow<List<BrokenScreen>> observeScreens(@NonNull String listName);
}
