// Stand-in for Play Asset Delivery (asset-delivery not served): where an installed pack's assets are.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackLocation {
    public abstract String assetsPath();
}
