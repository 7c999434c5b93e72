package com.lanbenix.broken.screen.wallpaper.data.repository

/**
 * The wallpaper screens' source under the name its callers use.
 */
typealias SettingsRepository = WallpaperScreenRepository
