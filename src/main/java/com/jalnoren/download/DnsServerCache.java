/*
 * Keeps a process-wide cached string of the DNS server addresses of the active Wi-Fi or mobile
 * network, joined with a delimiter the caller gives. getInstance lazily builds one instance, and
 * its constructor subscribes it to NET_WIFI events on the bus. Each such event empties the cache,
 * so the next fetchDnsServers call reads the system again. Fetch and reset are both synchronized
 * on the instance, so a reset cannot land halfway through a fill.
 */
package com.jalnoren.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsServerCache {
    /**
     * volatile so the double-checked lookup in getInstance never sees a half-built instance.
     */
    private static volatile DnsServerCache instance;

    // 上一个dns服务地址列表
    private String lastDnsServers = "";

    public static DnsServerCache getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DnsServerCache();
                }
            }
        }
        return instance;
    }

    private DnsServerCache() {
        KidsRxBus.register(this, KidsEvent.NET_WIFI, o -> onWifiEvent(o));
    }

    @WorkerThread
    public synchronized String fetchDnsServers(Context context, String delimiter) {
        // getActiveNetwork exists only from API 23, so older devices always get an empty string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        // A cached value is returned as it is, joined with the delimiter of the call that stored
        // it; the delimiter argument is then ignored.
        if (!TextUtils.isEmpty(lastDnsServers)) {
            KidsLogUtil.d(KidsLogTag.Network, "PackageDownEvent 直接网络返回 lastDnsServer=%s", lastDnsServers);
            return lastDnsServers;
        }
        try {
            final String ret;
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            // 只考虑wifi和移动网络，不考虑VPN等
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() &&
                    (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                final LinkProperties linkProperties = connMgr.getLinkProperties(connMgr.getActiveNetwork());
                if (linkProperties != null) {
                    final List<InetAddress> dnss = linkProperties.getDnsServers();
                    List<String> dnsStr = new ArrayList<>();
                    for (InetAddress inetAddr : dnss) {
                        dnsStr.add(inetAddr.getHostAddress());
                    }

                    lastDnsServers = String.join(delimiter, dnsStr);
                    ret = lastDnsServers;
                    KidsLogUtil.i(KidsLogTag.Network, "PackageDownEvent 获取最新的 lastDnsServer=%s", lastDnsServers);
                } else {
                    ret = "";
                }
            } else {
                ret = "";
            }
            return ret;
        } catch (RuntimeException re) {
        }
        return "";
    }

    // 进行wifi切换之后，要对数据清空
    private synchronized void onWifiEvent(Object event) throws Exception {
        lastDnsServers = "";
    }
}
