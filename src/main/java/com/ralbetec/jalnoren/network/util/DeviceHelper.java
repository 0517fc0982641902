/*
 * Collects device and app attributes as strings and numbers. Most are lazily cached in static
 * fields that are filled on first read and kept for the life of the process. The hardware
 * identifiers (MAC, IMEI, Android ID, serial) work differently. Each is stored in AvatarStore's
 * default store together with a timestamp key. A getter returns the stored value unless more than
 * ten minutes have passed since the last fetch; in that case it queries the system, records the
 * new time and saves the result. getScreenWidthPixels, getScreenHeightPixels and getSecureSetting
 * are package-private and are used by the hook class in this package.
 */
package com.ralbetec.jalnoren.network.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LanguageUtil;
import com.ralbetec.android.util.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceHelper {

    /**
     * Holds {width, height} in pixels. It is filled from the display metrics on the first call and
     * never refreshed, so a rotation or resize after that is not reflected.
     */
    private static int[] screenSize;

    /**
     * Process-wide caches. A null or empty value makes the next getter call compute the value
     * again.
     */
    private static String deviceType;
    private static String osVer;
    private static String verName;
    private static String verId;
    private static String packageName;
    private static String mnc;
    private static String deviceMode;
    private static String deviceName;
    /**
     * The synchronized identifier getters overwrite these from AvatarStore on every call, so they
     * hold the last returned value rather than acting as caches. isImeiRefetchNeeded reads imei
     * right after getIMEI has loaded it.
     */
    private static String macAddress = "";
    private static String imei = "";
    private static String androidId = "";
    private static String serial = "";

    /**
     * Returns "2" when the screen layout size is at least large and isPadScreenSize measures 7.5
     * inches or more, or when isInMagicWindow matches. Otherwise it returns "1". The answer is
     * cached for the process, so a later change of window mode is not seen.
     */
    public static String getDeviceType() {
        if (TextUtils.isEmpty(deviceType)) {
            int screenLayout = BBModuleManager.getContext().getResources().getConfiguration().screenLayout;
            if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE && isPadScreenSize()) {
                deviceType = "2";
            } else {
                deviceType = "1";
            }
            // 处于华为 magic window 模式时按平板处理
            if (isInMagicWindow()) {
                deviceType = "2";
            }
        }
        return deviceType;
    }

    public static String getOSVer() {
        if (TextUtils.isEmpty(osVer)) {
            osVer = Build.VERSION.RELEASE;
        }
        return osVer;
    }

    public static String getVerName() {
        if (TextUtils.isEmpty(verName)) {
            verName = ProjectHelper.getCurrentVersionName();
        }
        return verName;
    }

    public static String getVerID() {
        if (TextUtils.isEmpty(verId)) {
            verId = String.valueOf(ProjectHelper.getCurrentVersion());
        }
        return verId;
    }

    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = BBModuleManager.getContext().getPackageName();
        }
        return packageName;
    }

    public static String getMNC() {
        if (TextUtils.isEmpty(mnc)) {
            mnc = LanguageUtil.getSimCountry();
        }
        return mnc;
    }

    /**
     * Joins manufacturer and model with one space; for example, maker "M" and model "X1" give "M
     * X1".
     */
    public static String getDeviceMode() {
        if (TextUtils.isEmpty(deviceMode)) {
            deviceMode = Build.MANUFACTURER.concat(" ").concat(Build.MODEL);
        }
        return deviceMode;
    }

    /**
     * On API 31 (S) and later it returns an empty string without reading settings. Below that it
     * reads bluetooth_name and caches it; a null or empty read is retried on the next call.
     */
    public static String getDeviceName() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = Settings.Secure.getString(BBModuleManager.getContext().getContentResolver(), "bluetooth_name");
            }
            return deviceName;
        } else {
            return "";
        }
    }

    /**
     * Both the public and package-private width and height getters go through this array. Index 0
     * is the width and index 1 is the height.
     */
    public static int[] getScreenSize() {
        if (screenSize == null) {
            screenSize = new int[2];
            DisplayMetrics displayMetrics = BBModuleManager.getContext().getResources().getDisplayMetrics();
            screenSize[0] = displayMetrics.widthPixels;
            screenSize[1] = displayMetrics.heightPixels;
        }
        return screenSize;
    }

    static int getScreenWidthPixels() {
        return getScreenSize()[0];
    }

    static int getScreenHeightPixels() {
        return getScreenSize()[1];
    }

    public static int getScreenHeight() {
        return getScreenHeightPixels();
    }

    public static int getScreenWidth() {
        return getScreenWidthPixels();
    }

    /**
     * Maps none to "0", Wi-Fi to "1" and 2G through 5G to "2" through "5". Every other type,
     * including wired ethernet, stays "6".
     */
    public static String getNetworkType() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(BBModuleManager.getContext());
        String netType = "6";
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
            netType = "0";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            netType = "1";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            netType = "2";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            netType = "3";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            netType = "4";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
            netType = "5";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_ETHER) {
            // 有线网络
        }
        return netType;
    }

    /**
     * Always loads the stored value first. It fetches again only when the time under
     * sp_key_last_fetch_mac_head_time is more than 600000 ms old. The fetched value, possibly the
     * 02:00:00:00:00:00 placeholder, is saved and served for the next ten minutes.
     */
    public static synchronized String getMacAddress() {
        macAddress = AvatarStore.getDefault().getString("sp_key_head_mac", "");
        if (isFetchExpired("sp_key_last_fetch_mac_head_time")) {
            macAddress = fetchMacAddress();
            updateFetchNewHeadTime("sp_key_last_fetch_mac_head_time");
            AvatarStore.getDefault().putString("sp_key_head_mac", macAddress);
        }
        return macAddress;
    }

    /**
     * Starts from the placeholder and keeps it when the Wi-Fi manager or connection info is
     * missing or the call throws. fetchMacAddress treats a null or placeholder result from here as
     * no answer.
     */
    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress(Context context) {
        String macAddress = "02:00:00:00:00:00";
        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Finds the interface named wlan0 (case-insensitive) and formats its hardware bytes as
     * lowercase two-digit hex separated by colons; for example, bytes 0x1a and 0xb2 become
     * "1a:b2". If that interface has no bytes, the scan moves on. If nothing is found or
     * enumeration throws, the placeholder is returned.
     */
    private static String getWlan0MacAddress() {
        String macAddress = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> all = Collections.list(
                    NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder buf = new StringBuilder();
                    for (byte b : macBytes) {
                        buf.append(String.format("%02x:", b));
                    }
                    // Removes the colon that the loop leaves after the last byte.
                    buf.deleteCharAt(buf.length() - 1);
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 判断设备是否为平板
     *
     * @return true：平板  false：手机
     */
    public static boolean isPadScreenSize() {
        // Estimates the physical diagonal in inches. Above API 29 it divides the current window
        // bounds by densityDpi; otherwise it divides the default display's pixels by xdpi and
        // ydpi. For example, 1600x2560 at 320 dpi gives sqrt(5^2 + 8^2) ≈ 9.43, which counts as a
        // pad.
        WindowManager wm = (WindowManager) BBModuleManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        double x = 0;
        double y = 0;
        // On this path the size follows the current window's bounds, so a window smaller than the
        // display gives a smaller diagonal.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (wm.getCurrentWindowMetrics() == null) {
                return false;
            }
            Rect bound = wm.getCurrentWindowMetrics().getBounds();
            if (bound == null) {
                return false;
            }
            Configuration config = BBModuleManager.getContext().getResources().getConfiguration();
            x = Math.pow((double) bound.width() / config.densityDpi, 2);
            y = Math.pow((double) bound.height() / config.densityDpi, 2);
        } else {
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        }

        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        // The threshold is inclusive: exactly 7.5 inches counts as a pad.
        if (screenInches >= 7.5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a random UUID with its hyphens removed (32 hex characters) once, then stores it
     * under "uuid" in the store named "uid" and returns that stored value on every later call.
     */
    public static String getPseudoUniqueID() {
        String uid = AvatarStore.getNamed("uid").getString("uuid", "");
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replaceAll("-", "");
            AvatarStore.getNamed("uid").putString("uuid", uid);
        }
        return uid;
    }

    /**
     * Follows the same ten-minute pattern as getMacAddress. It also fetches again, whatever the
     * age, when the device is below API 29, READ_PHONE_STATE is granted and the stored IMEI is
     * empty. This way a permission granted after an empty first fetch takes effect on the next
     * call. The stored value must be loaded before isImeiRefetchNeeded runs.
     */
    public static synchronized String getIMEI() {
        imei = AvatarStore.getDefault().getString("sp_key_head_imei", "");
        if (isFetchExpired("sp_key_last_fetch_iemi_head_time") || isImeiRefetchNeeded()) {
            imei = fetchImei();
            updateFetchNewHeadTime("sp_key_last_fetch_iemi_head_time");
            AvatarStore.getDefault().putString("sp_key_head_imei", imei);
        }
        return imei;
    }

    private static boolean isImeiRefetchNeeded() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && BBModuleManager.getContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED && TextUtils.isEmpty(imei);
    }

    /**
     * The context argument is not used for the read itself; getAndroidIdFromSettings queries
     * through BBModuleManager's context.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getAndroidID(Context context) {
        androidId = AvatarStore.getDefault().getString("sp_key_head_android_id", "");
        if (isFetchExpired("sp_key_last_fetch_androidid_head_time")) {
            androidId = getAndroidIdFromSettings(context);
            updateFetchNewHeadTime("sp_key_last_fetch_androidid_head_time");
            AvatarStore.getDefault().putString("sp_key_head_android_id", androidId);
        }
        return androidId;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidIdFromSettings(Context context) {
        String androidId = "";
        try {
            String id = Settings.Secure.getString(BBModuleManager.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null or empty id and any exception all give an empty string, which is then stored
            // and served for ten minutes.
            androidId = !TextUtils.isEmpty(id) ? id : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    // 直接读取系统设置，供隐私代理回退使用
    static String getSecureSetting(ContentResolver resolver, String name) {
        // Adds no caching and no null handling, so whatever Settings returns, including null,
        // reaches the hook unchanged.
        return Settings.Secure.getString(resolver, name);
    }

    static String getBuildSerial() {
        return Build.getSerial();
    }

    /**
     * Follows the same load, expiry check, fetch and save steps as getMacAddress, using the serial
     * keys.
     */
    public static synchronized String getSerial() {
        serial = AvatarStore.getDefault().getString("sp_key_head_serial", "");
        if (isFetchExpired("sp_key_last_fetch_serial_head_time")) {
            serial = fetchSerial();
            updateFetchNewHeadTime("sp_key_last_fetch_serial_head_time");
            AvatarStore.getDefault().putString("sp_key_head_serial", serial);
        }
        return serial;
    }

    /**
     * Below API 23 it reads Build.SERIAL with no permission check. From API 23 on it needs
     * READ_PHONE_STATE. Then API 29 and later return an empty string, API 26–28 call
     * Build.getSerial (empty on exception), and API 23–25 read Build.SERIAL.
     */
    private static String fetchSerial() {
        String fetchedSerial = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BBModuleManager.getContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return "";
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        fetchedSerial = Build.getSerial();
                    } catch (Exception e) {
                        fetchedSerial = "";
                    }
                } else {
                    fetchedSerial = Build.SERIAL;
                }
            } else {
                fetchedSerial = "";
            }
        } else {
            fetchedSerial = Build.SERIAL;
        }
        return fetchedSerial;
    }

    /**
     * 从SystemProperties中取出key对应的值
     *
     * @param key 键
     * @return 值
     */
    private static String getSystemProperty(String key) {
        // Calls the static SystemProperties.get(key, "") by reflection. Any failure, including a
        // missing class or method, leaves the empty default.
        String value = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clazz, key, "");
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    /**
     * 获取硬件Imei号，若非双卡双待设备，都是返回第一的IMEI号
     *
     * @return imei号
     */
    private static String fetchImei() {
        // From API 23 on, a missing READ_PHONE_STATE permission returns an empty string before any
        // lookup. Otherwise it asks fetchImeiOrMeid for the IMEI form.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (BBModuleManager.getContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED)) {
            return "";
        }
        return fetchImeiOrMeid(true);
    }

    /**
     * @param isImei true:IMEI false:MEID
     * @return:device id(IMEI or MEIU or MEID)
     */
    @SuppressLint("HardwareIds")
    private static String fetchImeiOrMeid(boolean isImei) {
        // API 29 and later always give an empty string. On API 26–28 both slot 0 and slot 1 are
        // queried and pickMinValue keeps the smaller non-empty value, so the result does not
        // depend on which slot answers first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        if (BBModuleManager.getContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        TelephonyManager telephonyManager = getTelephonyManager();
        // O设备获取IMEI号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String imei1, imei2;
            if (isImei) {
                imei1 = telephonyManager.getImei(0);
                imei2 = telephonyManager.getImei(1);
            } else {
                imei1 = telephonyManager.getMeid(0);
                imei2 = telephonyManager.getMeid(1);
            }
            return pickMinValue(imei1, imei2);
        }

        // 8.0以下获取
        String deviceIdStr = "";
        // Below API 26 it first tries a system property that may hold several ids joined by
        // commas. With exactly two parts the smaller is kept; otherwise the first part is used, so
        // "A,B,C" yields "A".
        String result = getSystemProperty(isImei ? "ril.gsm.imei" : "ril.cdma.meid");

        if (!TextUtils.isEmpty(result)) {
            // 多卡时分离出多个IMEI或MEID, 取较小值
            String[] strDeviceIdArray = result.split(",");
            if (strDeviceIdArray.length == 2) {
                deviceIdStr = pickMinValue(strDeviceIdArray[0], strDeviceIdArray[1]);
            } else {
                deviceIdStr = strDeviceIdArray[0];
            }
        } else {
            // When the property is empty, the no-argument getDeviceId gives the first candidate.
            // getDeviceId(int), called by reflection with 1 for IMEI or 2 for MEID, gives the
            // second. A reflection failure leaves the second candidate empty.
            String deviceId1 = telephonyManager.getDeviceId();
            String deviceId2 = "";
            try {
                Class<?> telephonyClass = telephonyManager.getClass();
                Class<?>[] parameter = new Class[1];
                parameter[0] = int.class;
                Method getFirstMethod = telephonyClass.getMethod("getDeviceId", parameter);
                Object[] obParameter = new Object[1];
                obParameter[0] = isImei ? 1 : 2;
                Object ob_phone = getFirstMethod.invoke(telephonyManager, obParameter);
                if (ob_phone != null) {
                    deviceId2 = (String) ob_phone;
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
            // In IMEI mode, a candidate shorter than 15 characters, such as a 14-digit one, is
            // cleared before the comparison, so only values of at least 15 characters can be
            // returned.
            if (isImei) {
                if (null != deviceId1 && deviceId1.length() < 15) {
                    deviceId1 = "";
                }
                if (null != deviceId2 && deviceId2.length() < 15) {
                    deviceId2 = "";
                }
            } else {
                if (null != deviceId1 && deviceId1.length() == 14) {
                    deviceId1 = "";
                }
                if (null != deviceId2 && deviceId2.length() == 14) {
                    deviceId2 = "";
                }
            }
            deviceIdStr = pickMinValue(deviceId1, deviceId2);
        }
        return deviceIdStr;
    }

    /**
     * @param s1:IMEI或MEID ril属性
     * @param s2:同上
     * @return:最小值
     */
    private static String pickMinValue(String s1, String s2) {
        // An empty or null input loses to any non-empty one. Two values are compared as strings,
        // not numbers, and ties go to s1. For example, "3567" against "35601" picks "35601",
        // because '0' < '7' at index 3.
        boolean isTextEmpty1 = TextUtils.isEmpty(s1);
        boolean isTextEmpty2 = TextUtils.isEmpty(s2);
        if (isTextEmpty1 && isTextEmpty2) {
            return "";
        }
        if (isTextEmpty2) {
            return s1;
        }
        if (isTextEmpty1) {
            return s2;
        }

        if (s1.compareTo(s2) <= 0) {
            return s1;
        }
        return s2;
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) BBModuleManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isInMagicWindow() {
        Configuration config = BBModuleManager.getContext().getResources().getConfiguration();
        String configStr = config.toString();
        // Relies on text inside Configuration.toString(); any one of the three markers is enough
        // to count as a match.
        return (configStr.contains("hwMultiwindow-magic") ||
                configStr.contains("-magic-windows") ||
                configStr.contains("multi-landscape"));
    }

    private static boolean isFetchExpired(String headTime) {
        // A missing timestamp reads as -1, so the first call always fetches. A fetch at
        // t=1,000,000 ms expires once the current time passes 1,600,000 ms.
        long lastFetchTime = AvatarStore.getDefault().getLong(headTime, -1L);
        return System.currentTimeMillis() - lastFetchTime > 600000L;
    }

    public static void updateFetchNewHeadTime(String headTime) {
        // Calling this from outside for one of the timestamp keys postpones the next refresh of
        // that identifier by ten minutes.
        AvatarStore.getDefault().putLong(headTime, System.currentTimeMillis());
    }

    private static String fetchMacAddress() {
        // Without ACCESS_WIFI_STATE the placeholder is returned. Otherwise the WifiInfo address is
        // used unless it is null or the placeholder. In that case wlan0 is tried, and the
        // placeholder remains if both give nothing.
        String macAddress = "02:00:00:00:00:00";
        if (BBModuleManager.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            String macAddress1 = getWifiMacAddress(BBModuleManager.getContext());
            if (macAddress1 != null && !macAddress1.equals(macAddress)) {
                macAddress = macAddress1;
            } else {
                macAddress1 = getWlan0MacAddress();
                if (macAddress1 != null && !macAddress1.equals(macAddress)) {
                    macAddress = macAddress1;
                }
            }
        }
        return macAddress;
    }

}
