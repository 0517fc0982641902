/*
 * Keeps a process-wide snapshot of the network: whether it has connectivity, its kind (2G to 5G,
 * Wi-Fi or unknown) and whether it runs over Wi-Fi. refreshNetState recomputes all three from the
 * ConnectivityManager and reports whether the kind changed. init runs it once and then again on
 * every change that NetChangeManager reports, posting NET_WIFI on the bus when the kind changed.
 * getNetTypeName and isConnected call init first, so the first query sets everything up. The state
 * lives in static fields written by whichever thread runs refreshNetState.
 */
package com.jalnoren.color.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class KidsNetUtil {

    /**
     * AspectJ static join point describing a method call to TelephonyManager.getSimOperator that
     * returns a String, built once in the static initializer.
     */
    public static final JoinPoint.StaticPart CALL_SITE_1;

    static {
        Factory factory = new Factory("KidsNetUtil.java", KidsNetUtil.class);
        CALL_SITE_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSimOperator", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 312);
    }

    /**
     * Written by updateConnectState; isConnected rechecks it only while it is false.
     */
    public static boolean connected;
    public static ConnectivityManager connectivityManager;
    /**
     * Time of the last refreshNetState, which isConnected uses to allow at most one recheck per 10
     * seconds while disconnected.
     */
    public static long lastCheckTime;

    public static boolean initialized = false;
    /**
     * Whether the active network uses Wi-Fi transport; this is the payload posted with NET_WIFI.
     */
    public static boolean wifiConnected = false;

    /**
     * Counts the active network as connected when it has the internet capability, or else when it
     * uses Wi-Fi, VPN, cellular or Ethernet transport; no active network or no capabilities gives
     * false. Example: a Wi-Fi network without the internet capability still counts as connected.
     */
    public static void updateConnectState(ConnectivityManager connectivityManager) {
        NetworkCapabilities networkCapabilitiesInfo = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        if (networkCapabilitiesInfo != null) {
            if (networkCapabilitiesInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                connected = true;
            } else {
                // fall back to the transport types
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        connected = true;
                    } else {
                        connected = false;
                    }
                } else {
                    connected = false;
                }
            }
        } else {
            connected = false;
        }

        KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "【网络】状态更新 - isConnect=%s", connected);
    }


    /**
     * Kind of connection; NET_INIT marks that no refresh has run yet, which refreshNetState uses
     * to report no change on its first call.
     */
    public enum NetState {
        /**
         * init
         */
        NET_INIT,
        /**
         * no network
         */
        NET_NO,
        /**
         * 2g
         */
        NET_2G,
        /**
         * 3g
         */
        NET_3G,
        /**
         * 4g
         */
        NET_4G,
        /**
         * 5g
         */
        NET_5G,
        /**
         * wifi
         */
        NET_WIFI,
        /**
         * unknown
         */
        NET_UNKNOWN,

    }

    public static NetState netState = NetState.NET_INIT;

    /**
     * Returns true only when an earlier state existed and the new kind differs. Example: NET_WIFI
     * then NET_4G returns true, while NET_INIT then NET_WIFI returns false. Without a
     * ConnectivityManager it returns false and only lastCheckTime changes.
     */
    public static boolean refreshNetState() {
        lastCheckTime = System.currentTimeMillis();
        if (null == connectivityManager) {
            connectivityManager = (ConnectivityManager) BBModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (null == connectivityManager) {
            return false;
        }

        NetState preState = netState;

        NetworkInfo activeNetinfo = connectivityManager.getActiveNetworkInfo();
        // A failure in the capability check is only printed, leaving connected at its earlier
        // value.
        try {
            updateConnectState(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No active network, or one that is neither connected nor connecting, maps to NET_UNKNOWN.
        if (null != activeNetinfo && activeNetinfo.isConnectedOrConnecting()) {
            switch (activeNetinfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netState = NetState.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes are grouped by generation; any subtype not listed becomes
                    // NET_UNKNOWN.
                    switch (activeNetinfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netState = NetState.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: //HSPA+
                            netState = NetState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE: //4G
                            netState = NetState.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR://5G
                            netState = NetState.NET_5G;
                            break;
                        default:
                            netState = NetState.NET_UNKNOWN;
                    }
                    break;
                default:
                    netState = NetState.NET_UNKNOWN;
            }
        } else {
            netState = NetState.NET_UNKNOWN;
        }

        KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "【网络】状态更新 - state=%s", netState);

        // The Wi-Fi flag comes from the active network's transport, apart from the legacy type
        // used above, and is false when there is no active network or the lookup fails.
        try {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                try {
                    boolean wifiConnected = false;
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        wifiConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                    KidsNetUtil.wifiConnected = wifiConnected;
                } catch (Exception e) {
                    e.printStackTrace();
                    KidsNetUtil.wifiConnected = false;
                }
            } else {
                KidsNetUtil.wifiConnected = false;
            }

            KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "【网络】状态更新 - wifi=%s", KidsNetUtil.wifiConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (preState == NetState.NET_INIT) {
            return false;
        } else {
            return preState != netState;
        }

    }


    /**
     * Refreshes once, the first time it is called, and from then on follows the system's network changes; later
     * calls do nothing.
     */
    public static void init() {
        if (!initialized) {
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) BBModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            connectivityManager = connectivityManager;
            KidsLogUtil.log(Log.DEBUG, KidsLogTag.App_State, "【网络】初始化");

            // This first refresh runs before the listener exists, so its result posts nothing.
            refreshNetState();

            initialized = true;
            // a network change (the base's connectivity receiver) refreshes the state; a changed state goes to the
            // colour bus's NET_WIFI subscribers with the Wi-Fi flag (refreshNetState's answer, which nothing else read)
            NetChangeManager.getInstance().addListener((context, intent, netType) -> {
                if (refreshNetState()) {
                    KidsRxBus.post(KidsEvent.NET_WIFI, wifiConnected);
                }
            });
            NetChangeManager.getInstance().register();
        }
    }

    /**
     * NET_INIT, NET_NO and NET_UNKNOWN all give "unknow".
     */
    public static String getNetTypeName() {
        init();
        String type = "unknow";
        switch (netState) {
            case NET_2G:
                type = "2G";
                break;
            case NET_3G:
                type = "3G";
                break;
            case NET_4G:
                type = "4G";
                break;
            case NET_5G:
                type = "5G";
                break;
            case NET_WIFI:
                type = "WIFI";
                break;
        }
        return type;
    }

    /**
     * A true value is returned without rechecking; a false one is refreshed only when the last
     * check is more than 10000 ms old. Example: false with the last check 12 s ago triggers a
     * refresh, while 4 s ago returns the cached false.
     */
    public static boolean isConnected(){
        init();
        if (!connected && (System.currentTimeMillis() - lastCheckTime > 10000)) {
            refreshNetState();
        }
        return connected;
    }
}
