/*
 * Gives Gson the full List<LedEdgeWallpaper> type so that wallpaper tree JSON parses.
 */
package com.lanbenix.lededge.ultis

import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.google.gson.reflect.TypeToken

class WallpaperListType : TypeToken<List<LedEdgeWallpaper>>()
