// Stand-in for com.google.android.play:asset-delivery (not served here). Without the Play Store
// no asset pack is ever installed: no pack has a location and a fetch fails.
package com.google.android.play.core.assetpacks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class AssetPackManager {
    AssetPackManager() {
    }

    /** The location of an installed pack, or null when it is not installed. */
    public AssetPackLocation getPackLocation(String packName) {
        return null;
    }

    public Task<Void> fetch(List<String> packNames) {
        return Tasks.forException(new IllegalStateException("Asset packs are delivered by the Play Store, which is absent"));
    }
}
