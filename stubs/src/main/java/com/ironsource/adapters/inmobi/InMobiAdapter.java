// Stand-in for ironSource's InMobi adapter (not served): the network never initializes and gives no bidding data.
package com.ironsource.adapters.inmobi;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseAdapter;

public class InMobiAdapter extends LevelPlayBaseAdapter {
    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener listener) {
        // Fails every init with code 508, where the library's adapter starts the InMobi SDK.
        listener.onInitFailed(508, "InMobi SDK not available");
    }

    @Override
    public String getNetworkSDKVersion() {
        return "";
    }

    @Override
    public String getAdapterVersion() {
        return "";
    }

    public void collectBiddingData(BiddingDataCallback callback) {
        callback.onFailure("InMobi SDK not available");
    }
}
