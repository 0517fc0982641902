/*
 * Provides a Glide connectivity monitor factory whose monitors ignore start, stop and destroy,
 * together with a device-brand check used to decide whether HuaweiGlideModule installs it.
 */
package com.ralbetec.jalnoren.core.image.module;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

public class NoConnectivityMonitorFactory implements ConnectivityMonitorFactory{
    @NonNull
    @Override
    public ConnectivityMonitor build(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // The listener is never stored or called, so Glide gets no connectivity-change
        // notifications from this monitor.
        return new ConnectivityMonitor() {
            @Override
            public void onStart() {
                // Do nothing.
            }

            @Override
            public void onStop() {
                // Do nothing.
            }

            @Override
            public void onDestroy() {
                // Do nothing.
            }
        };
    }

    public static boolean isHuawei() {
        // The brand is lower-cased, so the match ignores case; for example "HONOR" becomes "honor"
        // and matches the second test.
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean needDisableNetCheck() {
        if (isHuawei()) {
            //暂时屏蔽对华为手机的限制
            return false;
        }
        return false;
    }
}
