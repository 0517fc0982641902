/*
 * Creates the shared PackApiService once, using double-checked locking on a volatile field; the
 * marker-based converter factory is registered on BBNetwork before the service is created.
 */
package com.ralbetec.jalnoren.packmanager.net;

import com.ralbetec.jalnoren.network.BBNetwork;

public class PackApiManager {
    public static volatile PackApiService apiService;

    public static PackApiService get() {
        if (apiService == null) {
            synchronized (PackApiManager.class) {
                if (apiService == null) {
                    BBNetwork.getInstance().addConverterFactory(DefaultGsonConverterFactory.create(PackHeader.class));
                    apiService = BBNetwork.getInstance().create(PackApiService.class);
                }
            }
        }
        return apiService;
    }
}
