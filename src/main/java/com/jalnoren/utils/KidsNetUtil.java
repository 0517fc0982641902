/*
 * Caches the device's connectivity in static fields: whether the active network is up, whether it
 * is Wi-Fi, and a mobile-generation state. The first checkInit, reached from the cached getters,
 * gets the ConnectivityManager, fills the cache through updateNet and registers a NetChangeManager
 * listener that refreshes it later. updateNet runs updateConnect, updateNetState and updateWifi,
 * each writing one shared field, and reports whether the generation state moved between two known
 * values. getNetworkType skips the cache, reads the active network directly and records the mobile
 * subtype name for getMobileTypeName.
 */
package com.jalnoren.utils;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresPermission;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;

/**
 * <pre>
 *     desc   : 网络变化工具类
 * </pre>
 */
public class KidsNetUtil {

    /**
     * Filled lazily by getManager; stays null if the system service lookup gives null, which
     * getNetworkType and updateNet check.
     */
    private static ConnectivityManager manager;

    /**
     * Start time of the last updateNet; isConnect(boolean) uses it to space refreshes at least 10
     * seconds apart.
     */
    private static long    lastUpdateTime;
    /**
     * Set after the first updateNet but before the listener is added, so checkInit's body runs
     * once.
     */
    private static boolean hasInit = false;
    /**
     * NET_INIT until updateNet reaches updateNetState, which never writes NET_INIT or NET_NO.
     */
    private        static NetState netState     = NetState.NET_INIT;
    private        static boolean  isConnect    = false;
    private        static boolean  isWifiConnect = false;

    /**
     * 网络状态
     */
    public enum NetState {
        /**
         * 还在初始化
         */
        NET_INIT,
        /**
         * 无网络
         */
        NET_NO,
        /**
         * 2G
         */
        NET_2G,
        /**
         * 3G
         */
        NET_3G,
        /**
         * 4G
         */
        NET_4G,
        /**
         * 5G
         */
        NET_5G,
        /**
         * WIFI
         */
        NET_WIFI,
        /**
         * 其他网络
         */
        NET_UNKNOWN
    }

    /**
     * Set only by getNetworkType on a mobile connection; empty until then.
     */
    private static String mobileTypeName = "";

    private static void checkInit() {
        if (!hasInit) {
            manager = getManager();

            KidsLogUtil.d(KidsLogTag.App_State, "【网络】初始化");
            // netState is still NET_INIT here, so this first refresh returns false and never
            // counts as a change.
            updateNet();
            hasInit = true;
            // SDK+PLUGINS: a network change (the base's connectivity receiver) refreshes the cached flags; a changed state
            // goes to the bus's NET_WIFI subscribers with the Wi-Fi flag (on updateNet's answer, which nothing else reads).
            NetChangeManager.getInstance().addListener((context, intent, netType) -> {
                if (updateNet()) {
                    KidsRxBus.post(KidsEvent.NET_WIFI, isWifiConnect);
                }
            });
            NetChangeManager.getInstance().register();
        }
    }

    /**
     * 获取连接标识
     */
    public static String getConnectFlag() {
        // isUseTraffic is true only for a connected non-Wi-Fi network, so the last branch covers
        // every disconnected case.
        if (KidsNetUtil.isWifiConnect()) {
            return "WIFI";
        } else if (KidsNetUtil.isUseTraffic()) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    /**
     * 获取连接类型分析
     *
     * @return 2G,3G,4G,5G,WIFI,unknow
     */
    public static String getConnectTypeAnalysis() {
        // A disconnected device and an unmapped mobile subtype both end as NET_UNKNOWN and give
        // "unknow"; NET_INIT remains only when no ConnectivityManager was obtained.
        checkInit();
        switch (netState) {
            case NET_5G:
                return "5G";
            case NET_4G:
                return "4G";
            case NET_3G:
                return "3G";
            case NET_2G:
                return "2G";
            case NET_WIFI:
                return "WIFI";
            default:
                return "unknow";
        }
    }

    private static ConnectivityManager getManager() {
        if (manager == null) {
            manager = (ConnectivityManager) BBModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return manager;
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType() {
        // Reads the active network on each call and never runs checkInit.
        ConnectivityManager cm = getManager();
        if (cm == null) {
            return "无网络";
        }

        String netType = "无网络";
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return netType;
        }
        int nType = networkInfo.getType();
        //TYPE_WIFI 1
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) { // 手机网络
            netType = networkInfo.getSubtypeName();
            mobileTypeName = netType;
            // Raw subtype codes map to labels, e.g. code 13 gives "4G" and code 11 gives "2G"; an
            // unlisted code such as 20 falls to default.
            switch (networkInfo.getSubtype()) {
                case 13:
                    return "4G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                default:
                    // Only these three names give "3G" for an unlisted code; any other subtype
                    // name is returned as is below.
                    if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA") || netType.equalsIgnoreCase("CDMA2000")) {
                        return "3G";
                    }
            }
        }
        // Also reached with the no-network text when a connected network is neither Wi-Fi nor
        // mobile.
        return netType;
    }

    public static boolean isConnect() {
        return KidsNetUtil.isConnect(true);
    }

    public static boolean isConnect(boolean enableNet) {
        checkInit();
        // Only a cached false triggers a refresh; a cached true waits for the listener to change
        // it, and enableNet false returns the cache without a refresh.
        if (enableNet && !isConnect) {
            //10秒内不刷新多次
            if ((System.currentTimeMillis() - lastUpdateTime) > 10 * 1000) {
                updateNet();
            }
        }
        return isConnect;
    }

    /**
     * Fallback for updateConnect: on M and later true when the active network uses Wi-Fi, VPN,
     * cellular or Ethernet transport; below M when the active NetworkInfo is connected.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static boolean isConnectedForStrangeDevice(ConnectivityManager mConnectivityManager) {
        boolean connected = false;
        if (mConnectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities =
                        mConnectivityManager.getNetworkCapabilities(
                                mConnectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    if (capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_VPN)
                            || capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                final NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    return true;
                }
            }
        }
        return connected;
    }

    public static boolean isUseTraffic() {
        checkInit();
        return isConnect && !isWifiConnect();
    }

    public static boolean isWifiConnect() {
        checkInit();
        return isWifiConnect;
    }

    /**
     * On M and later, null capabilities mean not connected; otherwise connected means the internet
     * capability or a transport accepted by isConnectedForStrangeDevice.
     */
    private static void updateConnect(ConnectivityManager mConnectivityManager) {
        try {
            if (mConnectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NetworkCapabilities capabilities =
                            mConnectivityManager.getNetworkCapabilities(
                                    mConnectivityManager.getActiveNetwork());
                    if (capabilities != null) {
                        isConnect = capabilities.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                || isConnectedForStrangeDevice(mConnectivityManager);
                    } else {
                        isConnect = false;
                    }
                } else {
                    NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
                    isConnect = (activeNetwork != null && activeNetwork.isConnected());
                }
            } else {
                isConnect = false;
            }
        } catch (SecurityException e) {
            KidsLogUtil.printStackTrace(e);
        }
        KidsLogUtil.d(KidsLogTag.App_State, "【网络】状态更新 - isConnect=%s", isConnect);
    }

    /**
     * True only when the old state was known and differs, e.g. NET_WIFI to NET_4G; NET_INIT to
     * NET_WIFI, or a change only in the connected or Wi-Fi flags, gives false.
     */
    public static boolean updateNet() {
        // Stamped before the manager check, so even a refresh that finds no manager holds off
        // isConnect's throttled refresh.
        lastUpdateTime = System.currentTimeMillis();
        ConnectivityManager cm = getManager();
        if (cm == null) {
            return false;
        }

        NetState oldState = netState;

        // This snapshot feeds updateNetState; updateConnect and updateWifi query the manager
        // themselves.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Caught separately so an exception in updateConnect still lets updateNetState and
        // updateWifi run.
        try {
            updateConnect(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateNetState(networkInfo);
        try {
            updateWifi(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (oldState == NetState.NET_INIT) {
            return false;
        }
        return oldState != netState;
    }

    private static void updateNetState(NetworkInfo networkInfo) {
        // A connecting network counts here; a missing or disconnected one gives NET_UNKNOWN, not
        // NET_NO.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            netState = NetState.NET_UNKNOWN;
        } else {
            int type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE: // 手机网络
                    int subType = networkInfo.getSubtype();
                    // Same code table as getNetworkType plus code 20 for NET_5G; unlisted codes
                    // give NET_UNKNOWN with no name check.
                    switch (subType) {
                        case 13:
                            netState = NetState.NET_4G;
                            break;
                        case 20:
                            netState = NetState.NET_5G;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            netState = NetState.NET_3G;
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            netState = NetState.NET_2G;
                            break;
                        default:
                            netState = NetState.NET_UNKNOWN;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI: // 无线网络
                    netState = NetState.NET_WIFI;
                    break;
                default:
                    netState = NetState.NET_UNKNOWN;
                    break;
            }
        }

        KidsLogUtil.d(KidsLogTag.App_State, "【网络】状态更新 - state=%s", netState);
    }

    /**
     * On M and later Wi-Fi means the active network has the Wi-Fi transport; below M it must be
     * connected and of TYPE_WIFI. Exceptions reach updateNet's catch.
     */
    private static void updateWifi(ConnectivityManager mConnectivityManager) {
        if (mConnectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = mConnectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities =
                            mConnectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        isWifiConnect = capabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_WIFI);
                    } else {
                        isWifiConnect = false;
                    }
                } else {
                    isWifiConnect = false;
                }
            } else {
                NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
                isWifiConnect = (activeNetwork != null && activeNetwork.isConnected()
                        && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
            }
        } else {
            isWifiConnect = false;
        }

        KidsLogUtil.d(KidsLogTag.App_State, "【网络】状态更新 - wifi=%s", isWifiConnect);
    }

    public static String getMobileTypeName() {
        return mobileTypeName;
    }
}
