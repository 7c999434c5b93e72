/*
 * Gives Gson the full List<BackgroundThumbnail> type so that background tree JSON parses.
 */
package com.lanbenix.lededge.ultis

import com.lanbenix.lededge.models.BackgroundThumbnail
import com.google.gson.reflect.TypeToken

class BackgroundThumbnailListType : TypeToken<List<BackgroundThumbnail>>()
