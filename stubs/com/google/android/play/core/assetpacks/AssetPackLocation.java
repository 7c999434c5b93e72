// Stand-in for com.google.android.play:asset-delivery (not served here): where an installed pack's
// assets lie on disk.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackLocation {
    public abstract String assetsPath();
}
