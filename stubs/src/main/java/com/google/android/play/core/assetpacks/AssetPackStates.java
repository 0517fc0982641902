// Stand-in for Play Asset Delivery (asset-delivery not served): the states of requested packs.
package com.google.android.play.core.assetpacks;

import java.util.Map;

public abstract class AssetPackStates {
    public abstract long totalBytes();

    public abstract Map<String, AssetPackState> packStates();
}
