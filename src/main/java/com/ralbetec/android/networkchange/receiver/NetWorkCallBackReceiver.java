package com.ralbetec.android.networkchange.receiver;

import android.net.ConnectivityManager;
import android.net.Network;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.Constant;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

/**
 * Builds the network callback NetWorkChangeImpl registers: on each change the new state code is
 * read, and when it differs from Constant.networkState the module posts (old, new) to the pages.
 */
public class NetWorkCallBackReceiver {

    public ConnectivityManager.NetworkCallback createNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                onStateChanged();
            }

            @Override
            public void onLost(Network network) {
                onStateChanged();
            }
        };
    }

    void onStateChanged() {
        int now = NetWorkStateUtil.getNetStateCode();
        int old = Constant.networkState;
        if (old == now) {
            return;
        }
        Constant.networkState = now;
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).postNetState(old, now);
    }
}
