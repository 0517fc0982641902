/*
 * Classifies the device's current network connection and keeps a coarse cached result in static
 * fields shared by all callers. refreshNetActiveState works out the transport and whether the
 * device is connected. It asks ConnectivityManager capabilities first, then the legacy
 * NetworkInfo, then getNetState, and it writes netType, netActive and lastRefreshTime together.
 * The boolean queries go through refreshNetStateIfStale. The first time, it refreshes and
 * registers a NetChangeManager listener that refreshes again on each change. After that it
 * refreshes only when the cache is more than one second old. getNetState works out the generation
 * (2G to 5G, Wi-Fi, Ethernet) fresh on every call, and the string helpers turn it into labels or
 * numeric codes.
 */
package com.ralbetec.jalnoren.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.ralbetec.android.util.ReflectUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 功能描述：网络工具类
 **/
public class NetUtil {
    /**
     * Holds a NetworkCapabilities transport constant for the active network. It is 100 when the
     * network has internet but none of the Ethernet, Wi-Fi or cellular transports, and -1 when no
     * transport could be found. The fields are volatile so threads that read without the lock see
     * the values written by refreshNetActiveState.
     */
    public static volatile int netType;
    /**
     * Whether the last refresh found a usable connection; readers refresh before reading it.
     */
    public static volatile boolean netActive = true;
    /**
     * SystemClock uptime in milliseconds of the last refresh, so wall-clock changes don't affect
     * staleness. 0 means no refresh has run yet, and refreshNetStateIfStale uses that to do its
     * first-time setup.
     */
    public static volatile long lastRefreshTime;

    /**
     * 网络状态枚举
     */
    public enum NetState {
        /**
         * 无网络
         */
        NET_NO,
        /**
         * 2G网络
         */
        NET_2G,
        /**
         * 3G网络
         */
        NET_3G,
        /**
         * 4G网络
         */
        NET_4G,
        /**
         * 5G网络
         */
        NET_5G,
        /**
         * WIFI网络
         */
        NET_WIFI,
        /**
         * 以太网网络
         */
        NET_ETHER,
        /**
         * 移动网络，但无法确定2G、3G等
         */
        NETWORN_MOBILE,
        /**
         * 未知网络状态
         */
        NET_UNKNOWN;

    }

    /**
     * 判断当前网络是否以太网
     *
     * @return boolean
     */
    public static boolean isEthernetActive() {
        // The answer comes from the cache, so between change callbacks it can be up to about one
        // second old.
        refreshNetStateIfStale();
        return netType == NetworkCapabilities.TRANSPORT_ETHERNET;
    }


    /**
     * Returns NETWORK_TYPE_NR when the service state text shows an NR state of NOT_RESTRICTED or
     * CONNECTED. Otherwise the given type comes back unchanged, including below Android Q, without
     * READ_PHONE_STATE, or when anything throws. Example: called with 13 (LTE) while the service
     * state reads nrState=CONNECTED, it returns NETWORK_TYPE_NR.
     */
    public static int resolveNrType(Context ctx, int iNetworkType) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return iNetworkType;
            }
            if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return iNetworkType;
            }
            try {
                String sServiceState = null;
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                // Uses the default data subscription, so on multi-SIM devices the SIM carrying
                // data is inspected. An invalid id falls back to the default service state.
                int subid = SubscriptionManager.getDefaultDataSubscriptionId();
                android.telephony.ServiceState ss = null;
                if (subid == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    ss = tm.getServiceState();
                } else {
                    // The per-subscription lookup goes through reflection. A null or
                    // non-ServiceState result falls back to tm.getServiceState().
                    Object objService = ReflectUtils.invokeMethod(tm, "android.telephony.TelephonyManager", "getServiceStateForSubscriber", new Class[]{int.class}, subid);
                    ss = objService instanceof android.telephony.ServiceState ? (android.telephony.ServiceState) objService : null;
                    if (ss == null) {
                        ss = tm.getServiceState();
                    }
                }
                if (ss != null) {
                    // Detection matches substrings of ServiceState's text form rather than typed
                    // fields.
                    sServiceState = ss.toString();
                    if (!TextUtils.isEmpty(sServiceState)) {
                        if (sServiceState.contains("nrState=NOT_RESTRICTED") ||
                                sServiceState.contains("nrState=CONNECTED")) {
                            return TelephonyManager.NETWORK_TYPE_NR;
                        }
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
        }
        return iNetworkType;
    }

    /**
     * 获取当前网络状态（NetState）
     *
     * @return NetState
     */
    @RequiresPermission
    @SuppressLint("MissingPermission")
    public static NetState getNetState() {
        // NET_NO is returned if an exception escapes before a state is chosen.
        NetState stateCode = NetState.NET_NO;
        try {
            Context context = BBHelper.getAppContext();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            int net_code = -1;
            try {
                // First path: the active network's capabilities. Ethernet wins over Wi-Fi, which
                // wins over cellular, and the first two return at once.
                Network network = manager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return NetState.NET_ETHER;
                        }
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return NetState.NET_WIFI;
                        }
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            TelephonyManager telephonyManager = (TelephonyManager) BBHelper.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager != null) {
                                net_code = -1;
                                if (BBHelper.getAppContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    // Both telephony calls need READ_PHONE_STATE. Without it
                                    // net_code stays -1 and the legacy NetworkInfo path below
                                    // decides.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                        net_code = telephonyManager.getDataNetworkType();
                                    } else {
                                        net_code = telephonyManager.getNetworkType();
                                    }
                                }
                                // Only LTE (13) is checked for NR signalling.
                                if (net_code == 13) {
                                    net_code = resolveNrType(BBHelper.getAppContext(), net_code);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the capabilities path hands the decision to the legacy path.
                net_code = -1;
            }
            String netSubTypeName = null;
            // When the type is unknown (-1) or reported as 0, the legacy NetworkInfo is used. A
            // connected Wi-Fi returns NET_WIFI, and a connected mobile network supplies its
            // subtype code. The subtype name is also kept for the default branch of the switch
            // below.
            if (net_code == -1 || net_code == 0) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return NetState.NET_WIFI;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        net_code = networkInfo.getSubtype();
                    }
                }
                netSubTypeName = networkInfo != null ? networkInfo.getSubtypeName() : null;
            }
            // -1 here means neither path gave a cellular code, for example no active network, or a
            // legacy network that is neither Wi-Fi nor mobile.
            if (net_code == -1) {
                stateCode = NetState.NET_NO;
            } else {
                switch (net_code) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        stateCode = NetState.NET_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        stateCode = NetState.NET_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        stateCode = NetState.NET_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR://5G
                        stateCode = NetState.NET_5G;
                        break;
                    default:
                        // Codes with no case, 0 among them, are resolved by subtype name. Example:
                        // net_code 0 with subtype name "WCDMA" gives NET_3G. If net_code is 0 and
                        // the NetworkInfo is null, the name is null and the result is
                        // NETWORN_MOBILE.
                        if ("TD-SCDMA".equalsIgnoreCase(netSubTypeName) || "WCDMA".equalsIgnoreCase(netSubTypeName) || "CDMA2000".equalsIgnoreCase(netSubTypeName)) {
                            stateCode = NetState.NET_3G;
                            return stateCode;
                        }
                        stateCode = NetState.NETWORN_MOBILE;//移动网络，但无法确定2G、3G等
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateCode;
    }

    /**
     * 判断当前是否蜂窝移动数据
     *
     * @return boolean
     * @deprecated 已弃用，用 {@link #isCellularActive() } 代替
     */
    @Deprecated
    public static boolean isUseTraffic() {
        // Same result as isCellularActive, including its one-second cache.
        return isCellularActive();
    }

    /**
     * 判断当前是否蜂窝移动数据
     *
     * @return boolean
     */
    public static boolean isCellularActive() {
        // Compares the cached transport, so a network reported only as type 100 never counts as
        // cellular.
        refreshNetStateIfStale();
        return netType == NetworkCapabilities.TRANSPORT_CELLULAR;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType() {
        // The cached connectivity check comes first, so when offline getNetState is never called.
        if (!isNetActive()) {
            return "无网络";
        }
        String strNetworkType = "";
        try {
            // network is available
            switch (getNetState()) {
                case NET_WIFI:
                    strNetworkType = "WIFI";
                    break;
                case NET_ETHER:
                    strNetworkType = "ETHERNET";
                    break;
                case NET_4G:
                    strNetworkType = "4G";
                    break;
                case NET_3G:
                    strNetworkType = "3G";
                    break;
                case NET_2G:
                    strNetworkType = "2G";
                    break;
                case NET_5G:
                    strNetworkType = "5G";
                    break;
                // Uses the subtype name of a connected mobile NetworkInfo, and falls back to "无网络"
                // when there is none.
                case NET_UNKNOWN:
                    //UNKNOW网络兼容处理--开始
                    ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                        strNetworkType = networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? networkInfo.getSubtypeName() : "";
                    }
                    // 网络信息获取兼容处理--结束
                    if (TextUtils.isEmpty(strNetworkType)) {
                        strNetworkType = "无网络";
                    }
                    break;
                default:
                    // NETWORN_MOBILE and NET_NO both land here. Example: NETWORN_MOBILE gives
                    // "无网络" here, and the check after the switch turns it into "UNKNOWN" while the
                    // device is connected.
                    strNetworkType = "无网络";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            strNetworkType = "无网络";
        }
        // Separates "offline" from "connected but unclassified". isNetActive is asked again and
        // may trigger another refresh.
        if (TextUtils.equals("无网络", strNetworkType) && isNetActive()) {
            strNetworkType = "UNKNOWN";
        }
        return strNetworkType;
    }

    public static String getTenDigitsTime() {
        // Seconds since the epoch as a decimal string. Example: 1234567890123 ms gives
        // "1234567890".
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * Only cached Wi-Fi and cellular transports get a label. Any other cached type, Ethernet and
     * 100 included, returns "无网络".
     */
    public static String getNetString() {
        if (isWiFiActive()) {
            return "WIFI";
        } else if (isUseTraffic()) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    /**
     * Turns getNetState into numeric category strings. A mobile network of unknown generation
     * counts as "4", and Ethernet is "8888".
     */
    public static String getNetworkCategory() {
        switch (getNetState()) {
            case NET_NO:
                return "0";
            case NET_WIFI:
                return "1";
            case NET_ETHER:
                return "8888";//以太网
            case NET_4G:
                return "4";
            case NET_3G:
                return "3";
            case NET_2G:
                return "2";
            case NET_5G:
                return "5";
            case NETWORN_MOBILE:
                return "4";//移动网络，但无法确定2G、3G等
            case NET_UNKNOWN:
                return "0";
        }
        // Reached by no enum value. It satisfies the compiler, which doesn't treat the enum switch
        // as exhaustive.
        return "0";
    }

    /**
     * 判断当前网络是否WiFi
     *
     * @return boolean
     */
    public static boolean isWiFiActive() {
        refreshNetStateIfStale();
        return netType == NetworkCapabilities.TRANSPORT_WIFI;
    }


    /**
     * 获取当前网络状态
     *
     * @return NetState
     * @deprecated 已弃用
     */
    @SuppressLint("MissingPermission")
    @Deprecated
    public static NetState isConnected() {
        // Despite its name it returns a NetState, not a boolean.
        return getNetState();
    }

    /**
     * 判断当前网络是否连接
     *
     * @return boolean
     */
    public static boolean isNetActive() {
        // An exception during the refresh or the listener registration is reported as offline.
        try {
            refreshNetStateIfStale();
            return netActive;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查网络连接
     *
     * @param forceCheck 是否立即重新获取网络状态
     * @return 返回当前是否联网
     */
    public static boolean isNetActive(boolean forceCheck) {
        // A forced check skips the one-second window and restarts it.
        if (forceCheck) {
            refreshNetActiveState();
            return netActive;
        } else {
            return isNetActive();
        }

    }

    /**
     * 首次调用时刷新网络状态并监听网络变化，之后超过1秒才重新刷新
     */
    public static void refreshNetStateIfStale() {
        //用一个过期机制
        if (lastRefreshTime == 0) {
            // Double-checked locking on the class monitor, the same lock as the static
            // synchronized refreshNetActiveState. The volatile lastRefreshTime makes the outer
            // unlocked check visible. A thread waiting here finds it non-zero once the first
            // refresh has finished, so the listener is registered once. It is registered only on
            // this path, which runs only while lastRefreshTime is still 0.
            synchronized (NetUtil.class) {
                if (lastRefreshTime == 0) {
                    refreshNetActiveState();
                    //监听网络变化
                    NetChangeManager.getInstance().addListener(new NetChangeManager.NetWorkChangeListener() {
                        @Override
                        public void onNetChange(Context context, Intent intent, int netState) {
                            // The refresh runs through ThreadManager instead of on the change
                            // callback's own thread.
                            ThreadManager.run(new Runnable() {
                                @Override
                                public void run() {
                                    refreshNetActiveState();
                                }
                            });
                        }

                    });
                }
            }
        } else if (SystemClock.uptimeMillis() - lastRefreshTime > 1000) {
            // Example: last refresh at uptime 5000 and a call at 6001 gives 1001 > 1000, so it
            // refreshes; a call at 6000 uses the cache. The check is unlocked, so concurrent
            // callers may each refresh, one after another under the lock.
            refreshNetActiveState();
        }

    }

    /**
     * 刷新网络状态
     */
    public static synchronized void refreshNetActiveState() {
        // Starts offline and keeps the previous transport. If neither capabilities nor NetworkInfo
        // are available, netType keeps its old value while netActive is decided by the later
        // fallback.
        boolean calc_netActive = false;
        int calc_netType = netType;
        try {
            ConnectivityManager cm = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                calc_netType = 0;
            } else {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        calc_netType = NetworkCapabilities.TRANSPORT_ETHERNET;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        calc_netType = NetworkCapabilities.TRANSPORT_WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        calc_netType = NetworkCapabilities.TRANSPORT_CELLULAR;
                    } else if (hasInternet) {
                        calc_netType = 100;//类型被隐藏
                    } else {
                        calc_netType = -1;
                    }
                    // Counts as active when the INTERNET capability is present or any transport
                    // was recognised. Example: a Wi-Fi network without INTERNET still gives active
                    // with type TRANSPORT_WIFI.
                    calc_netActive = hasInternet ? true : (calc_netType != -1);
                }
                if (!calc_netActive) {
                    // The legacy NetworkInfo is asked only while the device is still inactive.
                    // When present, its connected flag and type replace the values found so far.
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        calc_netActive = networkInfo.isConnected();
                        int type = networkInfo.getType();
                        if (type == ConnectivityManager.TYPE_ETHERNET) {
                            calc_netType = NetworkCapabilities.TRANSPORT_ETHERNET;
                        } else if (type == ConnectivityManager.TYPE_WIFI) {
                            calc_netType = NetworkCapabilities.TRANSPORT_WIFI;
                        } else if (type == ConnectivityManager.TYPE_MOBILE) {
                            calc_netType = NetworkCapabilities.TRANSPORT_CELLULAR;
                        } else if (calc_netActive) {
                            calc_netType = 100;//类型被隐藏
                        } else {
                            calc_netType = -1;
                        }
                    }
                }
                if (!calc_netActive) {
                    // Last resort. getNetState doesn't touch the cache fields, so calling it under
                    // this lock doesn't recurse.
                    NetState netState = getNetState();
                    calc_netActive = netState != NetState.NET_NO;
                }
            }
        } catch (Exception e) {
            // After an exception, whatever was computed so far is still published and the
            // timestamp is updated, so the next automatic retry waits one second.
            e.printStackTrace();
        }
        // The three fields are written together under the lock, but unlocked readers can see
        // netType updated before netActive.
        netType = calc_netType;
        netActive = calc_netActive;
        lastRefreshTime = SystemClock.uptimeMillis();
    }


}
