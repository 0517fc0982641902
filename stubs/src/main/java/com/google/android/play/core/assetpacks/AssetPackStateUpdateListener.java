// Stand-in for Play Asset Delivery (asset-delivery not served): pack state callback.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {
    void onStateUpdate(AssetPackState state);
}
