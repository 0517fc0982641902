/*
 * Shows a short network-error toast and plays the no-network sound together, through one shared
 * instance that the nested holder class creates on the first getInstance call.
 */
package com.jalnoren.plugin.videool.util;

import android.content.Context;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.KidsSoundUtil;
import com.jalnoren.utils.ToastUtil;

public class NetworkErrorHelper {

    public void showNetworkError(Context context) {
        ToastUtil.toastShort(context.getString(R.string.wifi_error));
        KidsSoundUtil.getInstance().play(R.raw.no_network);
    }

    private NetworkErrorHelper() {

    }

    public static NetworkErrorHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * Class initialization of the holder runs once, so every caller gets this same object.
         */
        private static final NetworkErrorHelper INSTANCE = new NetworkErrorHelper();
    }
}
