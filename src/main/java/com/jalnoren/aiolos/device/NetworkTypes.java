/*
 * Classifies the active network as WiFi, 2G, 3G, 4G, 5G or another label. It then maps that label
 * to a numeric code, and also reports basic availability. On Android 7 (N) and later it reads the
 * active network's transports and, for cellular with READ_PHONE_STATE, the telephony network type.
 * LTE is checked further for a 5G (NR) connection through the service state. When no subtype was
 * found, it falls back to the older NetworkInfo API.
 */
package com.jalnoren.aiolos.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.ralbetec.android.util.ReflectUtils;

/**
 * 描述　: 能识别2/3/4/5/WIFI/其他
 */
public class NetworkTypes {


    /**
     * 判断网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static String getNetworkType(Context context) {
        // The default label is returned on any exception.
        String netType = "\u672A\u77E5";
        int subtype = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        // A WiFi transport returns at once; other transports such as Ethernet
                        // leave subtype at 0 and reach the fallback below.
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return "WiFi";
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            if (manager != null) {
                                // Without READ_PHONE_STATE the subtype stays 0
                                // (NETWORK_TYPE_UNKNOWN), and the NetworkInfo fallback supplies it
                                // instead.
                                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    // On Android 9 (P) or lower the data network type is read; on
                                    // later versions getNetworkType is used.
                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                        subtype = manager.getDataNetworkType();
                                    } else {
                                        subtype = manager.getNetworkType();
                                    }
                                }
                                // LTE may be carrying a 5G non-standalone link, so
                                // resolveNrNetworkType may upgrade it to NETWORK_TYPE_NR.
                                if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                                    subtype = resolveNrNetworkType(context, subtype);
                                }
                            }
                        }
                    }
                }
            }
            // This path runs below Android 7, with no active network or capabilities, for
            // non-cellular transports, or when the subtype stayed unknown. A connecting WiFi link
            // also counts as WiFi here.
            if (subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return "WiFi";
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        subtype = networkInfo.getSubtype();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netType = "\u672A\u77E5";
            return netType;
        }

        // The subtype is mapped to a generation: 13 (LTE) gives 4G and 20 (NR) gives 5G, while 0
        // and any unlisted value give "其他".
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                netType = "5G";
                break;
            default:
                netType = "其他";
                break;
        }
        return netType;
    }

    public static String getNetworkTypeCode(Context context) {
        String netType = getNetworkType(context);
        // WiFi and 2G to 5G map to "1" to "5"; the default label and "其他" fall through to "0".
        String code = "0";
        switch (netType) {
            case "WiFi":
                code = "1";
                break;
            case "2G":
                code = "2";
                break;
            case "3G":
                code = "3";
                break;
            case "4G":
                code = "4";
                break;
            case "5G":
                code = "5";
                break;
        }
        return code;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing ConnectivityManager or no active network all count as
        // unavailable. Otherwise the legacy isAvailable flag decides, not whether the network is
        // connected.
        if (context == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    private static int resolveNrNetworkType(Context context, int currentNetworkType) {
        try {
            // 5G detection runs only on Android 10 (Q) or later with READ_PHONE_STATE; otherwise
            // the LTE value is passed back unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return currentNetworkType;
            }
            int permission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return currentNetworkType;
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                ServiceState serviceState = null;
                int subId = getDataSubscriptionId();
                // With no default data subscription the default service state is used. Otherwise
                // the per-subscription state is fetched by reflection, falling back to the default
                // if the call yields no ServiceState.
                if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    serviceState = telephonyManager.getServiceState();
                } else {
                    Object result = ReflectUtils.invokeMethod(telephonyManager, "android.telephony.TelephonyManager", "getServiceStateForSubscriber", new Class[]{int.class}, subId);
                    if (result instanceof ServiceState) {
                        serviceState = (ServiceState) result;
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                }
                // NR is detected by searching the service state's text form for
                // nrState=NOT_RESTRICTED or nrState=CONNECTED.
                if (serviceState != null && isNrConnected(serviceState.toString())) {
                    return TelephonyManager.NETWORK_TYPE_NR;
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentNetworkType;
    }

    private static int getDataSubscriptionId() {
        // Before Android 7 (N) the invalid id is returned, which selects the default service
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    private static boolean isNrConnected(String serviceStateText) {
        if (TextUtils.isEmpty(serviceStateText)) {
            return false;
        }
        return serviceStateText.contains("nrState=NOT_RESTRICTED") || serviceStateText.contains("nrState=CONNECTED");
    }
}
