/*
 * Maps the active network to a state code: no context or no connected network gives 0, a connected
 * Wi-Fi network gives 1, and any other connected type gives 2.
 */
package com.ralbetec.android.networkchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.android.base.BBModuleManager;

/** Network state codes: 0 no network, 1 Wi-Fi, 2 mobile data. */
public class NetWorkStateUtil {
    public static final int STATE_NONE = 0;
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;

    public static int getNetStateCode() {
        Context context = BBModuleManager.getContext();
        if (context == null) {
            return STATE_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected type other than Wi-Fi counts as mobile; for example, a connected Ethernet
        // network yields 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }
}
