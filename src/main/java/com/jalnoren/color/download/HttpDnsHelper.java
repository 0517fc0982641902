package com.jalnoren.color.download;

import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;

import unnamed.AdLoadedLogSupplier;
import unnamed.HostCall;

/**
 * httpDns dns 缓存
 */

public class HttpDnsHelper implements HostCall {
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

    /** AdLoadedLogSupplier 3 (a Wi-Fi change): the kept DNS servers are cleared, so the next lookup reads the new network's (as DnsServerCache does). */
    @Override
    public synchronized Object onHostCall(Class<?> from, int which, Object[] args) {
        lastDnsServer = "";
        return null;
    }

}
