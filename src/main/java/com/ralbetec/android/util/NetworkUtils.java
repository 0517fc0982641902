/*
 * Answers questions about the device's network: connectivity, the active transport, the cellular
 * generation, the operator name, IP addresses and host resolution. getNetworkType and getNetState
 * share one flow. Each checks ACCESS_NETWORK_STATE and reads the active network's capabilities,
 * and Wi-Fi wins first. For cellular, a telephony network-type id goes through getStatus to a
 * level from 1 to 4, after adjustNetworkType may turn an LTE id into NETWORK_TYPE_NR based on
 * ServiceState text. getNetworkCategory, isMobilePhoneFlow, is4G and is5G are all built on
 * getNetState. isConnected routes its check through the AsmProxy advice using a join point static
 * part that the static initializer builds once.
 */
package com.ralbetec.android.util;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.INTERNET;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.aspect.AsmProxy;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 网络相关类
 *
 * <p>权限:</p>
 *
 * <p>{@code <uses-permission android:name="android.permission.INTERNET"/>}</p>
 *
 * <p>{@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}</p>
 *
 * <p>{@code <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>}</p>
 */
public final class NetworkUtils {

    /**
     * The constructor throws, so even a reflective construction fails and the class can only be
     * used through its static members.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * adjustNetworkType returns this id when ServiceState reports 5G. Because getStatus maps every
     * id of 20 or more to level 4, this id ends up as NETWORK_5G / NET_5G.
     */
    public static final int NETWORK_TYPE_NR = 20;

    /**
     * Result of getNetworkType. NETWORK_NO means there is no usable active network, while
     * NETWORK_UNKNOWN means the permission is missing or the cellular generation could not be
     * determined.
     */
    public enum NetworkType {

        //wifi
        NETWORK_WIFI,
        //4g网络
        NETWORK_4G,
        //3g
        NETWORK_3G,
        //2g
        NETWORK_2G,
        //未知
        NETWORK_UNKNOWN,
        //无网络
        NETWORK_NO,
        //5g
        NETWORK_5G,
        NETWORK_ETHER
    }

    /**
     * Result of getNetState. getNetworkCategory maps each value to a string code, with NET_UNKNOWN
     * falling to the same code as NET_NO.
     */
    public enum NetState {
        //无网络
        NET_NO,
        //2g等级
        NET_2G,
        // 3g等级
        NET_3G,
        //4g等级
        NET_4G,
        //5g等级
        NET_5G,
        //wifi
        NET_WIFI,
        //以太网
        NET_ETHER,
        // 未知
        NET_UNKNOWN
    }

    /**
     * Open the settings of wireless.
     *
     * @param context the context
     */
    public static void openWirelessSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this be called with an application or service context;
        // starting an activity from a non-Activity context without it throws.
        context.startActivity(
                new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Return whether mobile data is enabled.
     *
     * @param context the context
     * @return {@code true}: enabled<br>{@code false}: disabled
     */
    public static boolean getDataEnabled(Context context) {
        // Looks up TelephonyManager's declared getDataEnabled by name and invokes it. Any
        // exception, such as a missing method or a security or access failure, is printed, and the
        // result is then false.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            Method getMobileDataEnabledMethod = tm.getClass().getDeclaredMethod("getDataEnabled");
            if (null != getMobileDataEnabledMethod) {
                return (boolean) getMobileDataEnabledMethod.invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Return whether wifi is enabled.
     *
     * <p>Must hold {@code <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />},</p>
     *
     * @param context the context
     * @return {@code true}: enabled<br>{@code false}: disabled
     */
    @RequiresPermission(ACCESS_WIFI_STATE)
    public static boolean getWifiEnabled(Context context) {
        // Without ACCESS_WIFI_STATE the answer is false instead of a call into WifiManager.
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            return false;
        }
        @SuppressLint("WifiManagerLeak")
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Service.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }


    /**
     * Return whether mobile phone flow
     *
     * @return {@code true}: mobile phone flow<br>{@code false}: not mobile phone flow
     */
    @RequiresPermission
    public static boolean isMobilePhoneFlow() {
        // The category codes "2" to "5" correspond to NET_2G through NET_5G, so only those return
        // true. Wi-Fi ("1"), ethernet ("8888") and no or unknown network ("0") all return false.
        // The context comes from BBModuleManager, so it must already be available there.
        String networkCategory = NetworkUtils.getNetworkCategory(BBModuleManager.getContext());
        return "2".equals(networkCategory) || "3".equals(networkCategory) || "4".equals(networkCategory)
                || "5".equals(networkCategory);
    }

    /**
     * Return whether wifi is available.
     *
     * <p>Must hold {@code <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />}</p>
     *
     * @param context the context
     * @return {@code true}: wifi isAvailable<br>{@code false}: wifi unavailable
     */
    public static boolean isWifiAvailable(Context context) {
        // Only reports whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is
        // actually connected.
        return getWifiEnabled(context);
    }

    /**
     * Return whether network is connected.
     *
     * <p>Must hold {@code <uses-permission android:name="android.permission.INTERNET" />}</p>
     *
     * @param ctx the app context
     * @return {@code true}: connected<br>{@code false}: disconnected
     */
    @RequiresPermission(INTERNET)
    public static boolean isConnected(Context ctx) {
        // the check runs through the AsmProxy around advice, which may call isConnectedBody
        Object[] state = {ctx, Factory.makeJP(isConnectedJoinPoint, null, null, ctx)};
        // The state array holds ctx at index 0 and the join point at index 1, which
        // IsConnectedClosure.run casts back before calling isConnectedBody. The boolean returned
        // by the advice is the method's result.
        return AsmProxy.aspectOf()
                .aroundNetworkUtilIsConnected(new IsConnectedClosure(state).linkClosureAndJoinPoint(65536));
    }

    /**
     * Assigned once by initJoinPoints in the static initializer and read by every isConnected
     * call.
     */
    private static JoinPoint.StaticPart isConnectedJoinPoint;

    /**
     * A missing ConnectivityManager or missing capabilities for the active network gives false. If
     * capabilities exist but do not have both INTERNET and VALIDATED, the transport-based fallback
     * decides instead.
     */
    public static final boolean isConnectedBody(Context ctx, JoinPoint joinPoint) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                boolean capability = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                // For example, a Wi-Fi network that has INTERNET but has not passed validation
                // fails the first test, but it still counts as connected because
                // isConnectedForStrangeDevice sees TRANSPORT_WIFI.
                return capability || isConnectedForStrangeDevice(ctx);
            }
        }
        return false;
    }

    static {
        // Runs before any static method of the class, so isConnectedJoinPoint is already set when
        // isConnected builds its join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes isConnected(Context ctx) returning boolean as a method-execution join point of
        // this class.
        Factory factory = new Factory("NetworkUtils.java", NetworkUtils.class);
        isConnectedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isConnected", "com.ralbetec.android.util.NetworkUtils", "android.content.Context", "ctx", "", "boolean"), 73);
    }

    /**
     * 兜底判断：当前网络带有WIFI、VPN、蜂窝或以太网传输时即视为有网
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    private static boolean isConnectedForStrangeDevice(Context ctx) {
        // Re-reads the active network's capabilities and accepts any of four transports without
        // requiring INTERNET or VALIDATED. Other transports, such as Bluetooth, give false.
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
        }
        return false;
    }

    /**
     * Return whether wifi is connected.
     *
     * <p>Must hold {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />}</p>
     *
     * @param context the context
     * @return {@code true}: connected<br>{@code false}: disconnected
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected(Context context) {
        // Without ACCESS_NETWORK_STATE the answer is false. Only the active network is examined,
        // so Wi-Fi counts as connected only when it is that network.
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
        }
        return false;
    }

    /**
     * Return the type of network.
     *
     * <p>Must hold {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />}</p>
     *
     * @param context the context
     * @return the type of network
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static NetworkType getNetworkType(Context context) {
        // A missing permission gives NETWORK_UNKNOWN, which is distinct from NETWORK_NO.
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return NetworkType.NETWORK_UNKNOWN;
        }

        // NETWORK_NO stays when there is no manager, no active network or no capabilities. It also
        // stays when the transport is none of Wi-Fi, cellular or ethernet.
        NetworkType netType = NetworkType.NETWORK_NO;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    // Wi-Fi is tested before cellular and ethernet, so it wins when several
                    // transports are reported.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return NetworkType.NETWORK_WIFI;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            // The id stays 0 when READ_PHONE_STATE is not granted, which routes
                            // the method to the NetworkInfo subtype fallback below.
                            int netWorkTypeId = 0;
                            int statuId = 0;
                            if (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                                // From Android R on, the data network type is read; older releases
                                // use getNetworkType.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    netWorkTypeId = telephonyManager.getDataNetworkType();
                                } else {
                                    netWorkTypeId = telephonyManager.getNetworkType();
                                }
                            }
                            // The fallback only applies when the active NetworkInfo is available
                            // and of TYPE_MOBILE. Otherwise statuId stays 0 and the result becomes
                            // NETWORK_UNKNOWN.
                            if (netWorkTypeId == 0) {
                                NetworkInfo info = cm.getActiveNetworkInfo();
                                if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    int subType = info.getSubtype();
                                    statuId = getStatus(subType);
                                }
                            } else {
                                // Only an LTE id can be upgraded. adjustNetworkType may return
                                // NETWORK_TYPE_NR (20), which getStatus maps to 4 and so to
                                // NETWORK_5G.
                                if (netWorkTypeId == TelephonyManager.NETWORK_TYPE_LTE) {
                                    netWorkTypeId = adjustNetworkType(context, netWorkTypeId);
                                }
                                statuId = getStatus(netWorkTypeId);
                            }
                            // The level maps to the enum as 1 to 2G, 2 to 3G, 3 to 4G and 4 to 5G,
                            // with anything else becoming unknown. For example, HSPA gives level 2
                            // and so NETWORK_3G.
                            if (statuId == 1) {
                                netType = NetworkType.NETWORK_2G;
                            } else if (statuId == 2) {
                                netType = NetworkType.NETWORK_3G;
                            } else if (statuId == 3) {
                                netType = NetworkType.NETWORK_4G;
                            } else if (statuId == 4) {
                                netType = NetworkType.NETWORK_5G;
                            } else {
                                netType = NetworkType.NETWORK_UNKNOWN;
                            }
                        } else {
                            // A cellular transport without a TelephonyManager cannot be graded, so
                            // the result is NETWORK_UNKNOWN.
                            netType = NetworkType.NETWORK_UNKNOWN;
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        netType = NetworkType.NETWORK_ETHER;
                    }
                }
            }
        }
        return netType;
    }

    /**
     * 获取网络状态，wifi，4g等
     *
     * @param context context
     * @return net state type
     */
    @RequiresPermission
    public static NetState getNetState(Context context) {
        // Follows getNetworkType step for step but returns NetState, so any change to the
        // classification must be made in both methods.
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return NetState.NET_UNKNOWN;
        }

        // NET_NO stays when there is no manager, no active network, no capabilities, or a
        // transport other than Wi-Fi, cellular or ethernet.
        NetState netType = NetState.NET_NO;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return NetState.NET_WIFI;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            // The same id and level rules apply as in getNetworkType: without
                            // READ_PHONE_STATE the id stays 0 and the legacy subtype path is used.
                            int netWorkTypeId = 0;
                            int statuId = 0;
                            if (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    netWorkTypeId = telephonyManager.getDataNetworkType();
                                } else {
                                    netWorkTypeId = telephonyManager.getNetworkType();
                                }
                            }
                            if (netWorkTypeId == 0) {
                                NetworkInfo info = cm.getActiveNetworkInfo();
                                if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    int subType = info.getSubtype();
                                    statuId = getStatus(subType);
                                }
                            } else {
                                // An LTE id may become NETWORK_TYPE_NR here, which yields NET_5G
                                // below.
                                if (netWorkTypeId == TelephonyManager.NETWORK_TYPE_LTE) {
                                    netWorkTypeId = adjustNetworkType(context, netWorkTypeId);
                                }
                                statuId = getStatus(netWorkTypeId);
                            }
                            // Levels 1 to 4 map to 2G through 5G; level 0, from an unknown id or
                            // an unusable fallback, gives NET_UNKNOWN.
                            if (statuId == 1) {
                                netType = NetState.NET_2G;
                            } else if (statuId == 2) {
                                netType = NetState.NET_3G;
                            } else if (statuId == 3) {
                                netType = NetState.NET_4G;
                            } else if (statuId == 4) {
                                netType = NetState.NET_5G;
                            } else {
                                netType = NetState.NET_UNKNOWN;
                            }
                        } else {
                            netType = NetState.NET_UNKNOWN;
                        }
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        netType = NetState.NET_ETHER;
                    }
                }
            }
        }
        return netType;
    }

    /**
     * 获取网络种类，云后台传输使用
     *
     * @param context context
     * @return network category
     */
    @RequiresPermission
    public static String getNetworkCategory(Context context) {
        // Uses the application context for the state query. NET_UNKNOWN reaches the default branch
        // and is reported as "0", the same as NET_NO.
        NetState netType = getNetState(context.getApplicationContext());
        switch (netType) {
            case NET_NO:
                return "0";
            case NET_WIFI:
                return "1";
            case NET_2G:
                return "2";
            case NET_3G:
                return "3";
            case NET_4G:
                return "4";
            case NET_5G:
                return "5";
            case NET_ETHER:
                // Ethernet gets "8888", outside the "2" to "5" range, so isMobilePhoneFlow does
                // not count it.
                return "8888";
            default:
                return "0";
        }
    }

    /**
     * 获取网络运营商
     *
     * @param context context
     * @return operator name, or null when there is no telephony service
     */
    public static String getNetworkOperatorName(Context context) {
        // Returns null only when the telephony service is missing; otherwise it passes on whatever
        // name TelephonyManager reports.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String operatorName = telephonyManager.getNetworkOperatorName();
            return operatorName;
        }
        return null;
    }

    /**
     * 根据网络类型id，获取网络状态等级
     *
     * @param netWorkTypeId telphpony id
     * @return status
     */
    private static int getStatus(int netWorkTypeId) {
        // Levels are 4 = 5G, 3 = 4G, 2 = 3G, 1 = 2G and 0 = unknown. The >= 20 test comes first,
        // so NETWORK_TYPE_NR and any larger id are level 4. IWLAN counts as level 3, and EDGE, for
        // example, gives 1.
        if (netWorkTypeId >= 20) {
            return 4;
        } else if (netWorkTypeId == TelephonyManager.NETWORK_TYPE_LTE || netWorkTypeId == TelephonyManager.NETWORK_TYPE_IWLAN) {
            return 3;
        } else if (netWorkTypeId == TelephonyManager.NETWORK_TYPE_TD_SCDMA || netWorkTypeId == TelephonyManager.NETWORK_TYPE_EVDO_A
                || netWorkTypeId == TelephonyManager.NETWORK_TYPE_UMTS || netWorkTypeId == TelephonyManager.NETWORK_TYPE_EVDO_0
                || netWorkTypeId == TelephonyManager.NETWORK_TYPE_HSDPA || netWorkTypeId == TelephonyManager.NETWORK_TYPE_HSUPA
                || netWorkTypeId == TelephonyManager.NETWORK_TYPE_HSPA || netWorkTypeId == TelephonyManager.NETWORK_TYPE_EVDO_B
                || netWorkTypeId == TelephonyManager.NETWORK_TYPE_EHRPD || netWorkTypeId == TelephonyManager.NETWORK_TYPE_HSPAP) {
            return 2;
        } else if (netWorkTypeId == TelephonyManager.NETWORK_TYPE_GSM || netWorkTypeId == TelephonyManager.NETWORK_TYPE_GPRS
                || netWorkTypeId == TelephonyManager.NETWORK_TYPE_EDGE || netWorkTypeId == TelephonyManager.NETWORK_TYPE_CDMA
                || netWorkTypeId == TelephonyManager.NETWORK_TYPE_1xRTT || netWorkTypeId == TelephonyManager.NETWORK_TYPE_IDEN) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 网络类型id为TelephonyManager.NETWORK_TYPE_LTE时，根据ServiceState中的nrState判断是否实际为5G
     *
     * @param context       context
     * @param netWorkTypeId telphpony id
     * @return new telphpony id
     */
    private static int adjustNetworkType(Context context, int netWorkTypeId) {
        // Below Android Q the id is returned unchanged, as it is when READ_PHONE_STATE is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return netWorkTypeId;
        }

        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return netWorkTypeId;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            // The default data subscription is used. An id of -1 means none is set, so the plain
            // getServiceState of the default subscription is read instead.
            int subId = getSubId();
            ServiceState serviceState = null;
            if (subId == -1) {
                serviceState = telephonyManager.getServiceState();
            } else {
                Class<?>[] parameterTypes = new Class<?>[1];
                parameterTypes[0] = int.class;
                // Calls getServiceStateForSubscriber(int) by reflection. Any result that is not a
                // ServiceState, including null, falls back to getServiceState.
                Object result = ReflectUtils.invokeMethod(
                        telephonyManager, "android.telephony.TelephonyManager",
                        "getServiceStateForSubscriber", parameterTypes, subId);
                if (result instanceof ServiceState) {
                    serviceState = (ServiceState) result;
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
            }
            if (serviceState != null) {
                // 5G is detected only from the ServiceState's toString text; a match returns
                // NETWORK_TYPE_NR (20) in place of the LTE id.
                if (isServiceStateFiveGAvailable(serviceState.toString())) {
                    return NETWORK_TYPE_NR;
                }
            }
        } catch (Throwable e) {
            // Throwable is caught, so any reflection, permission or runtime failure leaves the LTE
            // id unchanged.
            e.printStackTrace();
        }

        return netWorkTypeId;
    }

    /**
     * Return whether 4G is connected.
     *
     * @param context the context
     * @return {@code true}: yes
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean is4G(Context context) {
        // True only when the active network has cellular transport and getNetState, which
        // re-queries everything, reports NET_4G. A Wi-Fi network therefore gives false even with a
        // 4G modem.
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        NetState netState = getNetState(context);
                        if (netState != null && netState == NetState.NET_4G) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Return whether 5G is connected.
     *
     * @param context the context
     * @return {@code true}: yes
     */
    @RequiresPermission(ACCESS_NETWORK_STATE)
    public static boolean is5G(Context context) {
        // The same as is4G, but true only when getNetState reports NET_5G, which includes LTE ids
        // that adjustNetworkType upgraded to NR.
        if (PackageManager.PERMISSION_DENIED == context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        NetState netState = getNetState(context);
                        if (netState != null && netState == NetState.NET_5G) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // Returns the first non-loopback address of an active interface: IPv4, or IPv6 without zone id
    public static String getIPAddress(final boolean useIPv4) {
        try {
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis.hasMoreElements(); ) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isUp()) {
                    continue;
                }
                for (Enumeration<InetAddress> addresses = ni.getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        boolean isIPv4 = false;
                        int index = hostAddress.indexOf(':');
                        if (index<0) {
                            isIPv4 = true;
                        }
                        if (useIPv4) {
                            if (isIPv4) return hostAddress;
                        } else {
                            if (!isIPv4) {
                                int end = hostAddress.indexOf('%');
                                if (end < 0) {
                                    return hostAddress.toUpperCase();
                                } else {
                                    return hostAddress.substring(0, end).toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get domain address ip
     *
     * @param domain the domain name
     * @return the host address, or null when it can't be resolved
     */
    public static String getDomainAddress(final String domain) {
        // InetAddress.getByName runs on a pool thread while the caller blocks on get(). On Android
        // this keeps the lookup off the calling thread, where network access on the main thread
        // throws NetworkOnMainThreadException, although the caller still waits for the result. A
        // new pool is created for each call.
        ExecutorService executor = Executors.newCachedThreadPool();
        try {
            return executor.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    try {
                        InetAddress inetAddress = InetAddress.getByName(domain);
                        return inetAddress.getHostAddress();
                    } catch (UnknownHostException e) {
                        // An unknown host is printed and yields null from the task, so get()
                        // returns null rather than throwing.
                        e.printStackTrace();
                    }
                    return null;
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            // shutdown in finally lets the pool's thread end even when the lookup failed or was
            // interrupted.
            executor.shutdown();
        }
        return null;
    }

    /**
     * Returns the default data subscription id, which is -1 when none is set; adjustNetworkType
     * checks for that value.
     */
    private static int getSubId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    private static boolean isServiceStateFiveGAvailable(String serviceState) {
        // A null or empty string gives false; otherwise it is true when the text reports nrState
        // as NOT_RESTRICTED or CONNECTED.
        return !TextUtils.isEmpty(serviceState)
                && (serviceState.contains("nrState=NOT_RESTRICTED") || serviceState.contains("nrState=CONNECTED"));
    }
}
