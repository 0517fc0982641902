/*
 * Caches connectivity in static fields: netState from the active NetworkInfo type and subtype,
 * connected from the active network's capabilities, and wifiConnected from its transport. Each
 * public getter first calls init, which fetches the ConnectivityManager and runs the first
 * updateNetState. Later updateNetState calls refresh the fields and notify registered listeners
 * when netState changes after the first update. isConnected triggers a refresh by itself only
 * while the cached state says disconnected.
 */
package com.jalnoren.world.component.util.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：获取网络状态的工具类
 */
public class KidsNetUtil {

    /**
     * 描述：网络状态枚举
     */
    public enum NetState {
        NET_INIT,   // 初始化
        NET_NO,     // 没有网络
        NET_2G,     // 2G
        NET_3G,     // 3G
        NET_4G,     // 4G
        NET_5G,     // 5G
        NET_WIFI,   // WIFI
        NET_UNKNOWN // 未知
    }

    /**
     * NET_INIT marks that no update has run yet, and updateNetState uses it to skip notifying
     * listeners on the first update.
     */
    public static NetState netState = NetState.NET_INIT;                // 网络状态
    public static boolean connected;                                   // 是否有网络
    public static boolean wifiConnected;                              // 是否为WIFI网络
    public static ConnectivityManager connectivityManager;             // 连接管理器
    /**
     * Set at the start of every updateNetState, even when no ConnectivityManager is available.
     * isConnected measures its 10 second retry window from here.
     */
    public static long lastCheckTime;                                 // 上次检查网络的时间
    public static final String EMPTY = "";                            // 空字符串
    /**
     * Set only after the first updateNetState returns, so an exception escaping that update leaves
     * it false and the next getter retries.
     */
    public static boolean initialized = false;                       // 是否已初始化
    public static final CopyOnWriteArrayList<NetChangedListener> listeners = new CopyOnWriteArrayList<>(); // 线程安全的监听器列表
    /**
     * Static join point for a call to TelephonyManager.getSimOperator returning String, the same
     * call KidsNetUtil$AjcClosure1 runs.
     */
    public static final JoinPoint.StaticPart simOperatorCallPart;      // AspectJ织入的getSimOperator调用连接点

    static {
        Factory factory = new Factory("KidsNetUtil.java", KidsNetUtil.class);
        simOperatorCallPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSimOperator", "android.telephony.TelephonyManager", "", "", "",
                "java.lang.String"), 339);
    }

    // region 初始化

    /**
     * 描述：初始化网络工具类
     */
    public static void init() {
        if (!initialized) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }

            connectivityManager = connectivityManager;
            KidsLogTag.Network.d("初始化");
            updateNetState();
            initialized = true;
        }
    }

    /**
     * 描述：更新网络状态
     */
    public static void updateNetState() {

        lastCheckTime = System.currentTimeMillis();
        if (connectivityManager == null) {
            // Covers calls made before init. If the service is still null, nothing changes except
            // lastCheckTime.
            connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager != null) {
            // 这里-获取旧的网络状态，后面比对要用
            NetState oldNetState = netState;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // 判断当前是否有网络
            try {
                // connected is updated before netState and independently of it. A failure here is
                // printed and leaves connected at its previous value.
                updateConnected(connectivityManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No active network, or one that is not connecting, gives NET_UNKNOWN rather than
            // NET_NO, so getNetTypeName reports "unknown" while offline.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                netState = NetState.NET_UNKNOWN;
            } else {
                int type = networkInfo.getType();
                // Any type other than Wi-Fi or mobile, such as Ethernet, also ends as NET_UNKNOWN,
                // as does an unlisted mobile subtype.
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        netState = NetState.NET_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        int subType = networkInfo.getSubtype();
                        switch (subType) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                netState = NetState.NET_2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                netState = NetState.NET_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netState = NetState.NET_4G;
                                break;
                            case 20:
                                netState = NetState.NET_5G;
                                break;
                            default:
                                netState = NetState.NET_UNKNOWN;
                                break;
                        }
                        break;
                    default:
                        netState = NetState.NET_UNKNOWN;
                }

            }
            KidsLogTag.Network.d("状态更新 - state=%s", netState);

            try {
                // wifiConnected comes from the active network's transport, not from the
                // NetworkInfo type above. It falls back to false when the network or its
                // capabilities are missing or the capability lookup throws. If getActiveNetwork
                // itself throws, the previous value stays.
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    try {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (capabilities != null) {
                            wifiConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        } else {
                            wifiConnected = false;
                        }
                    } catch (Exception ec) {
                        ec.printStackTrace();
                        wifiConnected = false;
                    }
                } else {
                    wifiConnected = false;
                }
                KidsLogTag.Network.d("状态更新 - wifi=%s", wifiConnected);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 非首次更新且网络状态变化时通知监听器
            if (oldNetState != NetState.NET_INIT && oldNetState != netState) {
                // 使用线程安全的CopyOnWriteArrayList，无需同步
                for (NetChangedListener listener : listeners) {
                    // Listeners receive connected, not netState. Example: the first update from
                    // NET_INIT to NET_WIFI notifies nobody, and a later change from NET_WIFI to
                    // NET_4G notifies each listener. A change in connected alone while netState
                    // stays the same notifies nobody.
                    listener.onNetChanged(connected);
                }
            }

        }
    }

    public static void updateConnected(ConnectivityManager connectivityManager) {
        // Example: a Wi-Fi network lacking the INTERNET capability still counts as connected
        // through the transport check below. Only missing capabilities, or none of the Wi-Fi, VPN,
        // cellular or Ethernet transports, give false.
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilities != null) {
            // 检查网络是否具备上网能力
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                connected = true;
            } else {
                // 检查是否有其他可用的传输方式
                NetworkCapabilities activeCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (activeCapabilities != null &&
                        (activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                    connected = true;
                } else {
                    connected = false;
                }
            }
        } else {
            connected = false;
        }
        KidsLogTag.Network.d("状态更新 - isConnect=%s", connected);
    }

    // endregion

    // region 对外公开方法

    /**
     * 描述：获取网络状态
     */
    public static boolean isConnected() {

        return isConnected(true);
    }

    /**
     * Example: disconnected at last check t, a call at t+5000 returns the cached false, and one at
     * t+12000 runs updateNetState first. A cached true is returned without a refresh, and useCache
     * false skips the refresh entirely.
     */
    public static boolean isConnected(boolean useCache) {
        init();
        if (useCache && !connected && System.currentTimeMillis() - lastCheckTime > 10000) {
            updateNetState();
        }
        return connected;
    }

    public static String getNetTypeName() {
        init();
        // NET_INIT, NET_NO and NET_UNKNOWN all fall through to "unknown".
        switch (netState) {
            case NET_2G:
                return "2G";
            case NET_3G:
                return "3G";
            case NET_4G:
                return "4G";
            case NET_5G:
                return "5G";
            case NET_WIFI:
                return "WIFI";
            default:
                return "unknown";
        }
    }

    /**
     * 描述：添加网络状态监听器
     */
    public static void addListener(NetChangedListener listener) {
        // 使用线程安全的CopyOnWriteArrayList，无需同步
        if (!listeners.contains(listener)) {
            // Duplicates by equals are ignored, and the list keeps insertion order, which is the
            // order listeners are notified in.
            listeners.add(listener);
        }
    }

    /**
     * 描述：是否是蜂窝移动网络(默认条件：只要不是WIFI网络)
     */
    public static boolean isMobileNetwork() {
        init();
        // Any connected network without Wi-Fi transport counts, so an Ethernet connection also
        // returns true.
        return connected && !wifiConnected;
    }

    // endregion
}
