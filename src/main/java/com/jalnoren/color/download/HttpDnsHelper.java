package com.jalnoren.color.download;

import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;

import unnamed.AdLoadedLogSupplier;

/**
 * httpDns dns 缓存
 */

public class HttpDnsHelper {
    /**
     * volatile lets the unsynchronized null check see a fully built instance.
     */
    public volatile static HttpDnsHelper instance;
    public String lastDnsServer;

    public static HttpDnsHelper getInstance() {
        if (instance == null) {
            // The lock is PackageDownloadManager.class, not this class.
            synchronized (PackageDownloadManager.class) {
                if (instance == null) {
                    HttpDnsHelper helper = new HttpDnsHelper();
                    // Set before publishing, so readers never see a null lastDnsServer on a new
                    // helper.
                    helper.lastDnsServer = "";
                    // 订阅 WiFi 网络事件
                    KidsRxBus.subscribeEvent(helper, KidsEvent.NET_WIFI, new AdLoadedLogSupplier(helper, 3));
                    // Published only after the WiFi subscription is registered.
                    instance = helper;
                }
            }
        }
        return instance;
    }

}
