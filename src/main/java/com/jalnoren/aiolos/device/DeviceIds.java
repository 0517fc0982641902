/*
 * Gathers device identifiers (MAC, android_id, serial, the "i" code, OAID, VAID, AAID, app set id)
 * and device facts such as screen size, heap headroom, locale and form factor. Identifiers are
 * cached at two levels. Static fields hold the sentinel IS_ALREADY once a lookup has failed, so it
 * is not retried in this process. PersistentStore entries under short keys survive restarts.
 * AiolosConfig flags gate MAC, android_id and serial collection and are checked before any cache,
 * and MAC and serial reads go through AsmProxyHooks.
 */
package com.jalnoren.aiolos.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.aiolos.AiolosConfig;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class DeviceIds {

    /**
     * Mac地址
     */
    private static String macAddressCache = "";

    /**
     * androidId
     */
    private static String androidIdCache = "";

    /**
     * Serial
     */
    private static String serialCache = "";

    /**
     * 唯一码（ImsiCode）
     */
    public static String getImsi(Context context) {
        String imsi = PersistentStore.getValue("i", "");
        // "-1" is the placeholder getUniqueDeviceId persists when no value exists; it is mapped
        // back to empty so callers never see it.
        if ("-1".equals(imsi)) {
            imsi = "";
        }
        return imsi;
    }


    /**
     * 获取Mac地址，没有的话就获取一次并保存
     */
    public static String getStoredMacAddress(Context context) {
        String macAddress = PersistentStore.getValue("m", "");
        // A stored "null" placeholder written by getUniqueDeviceId is not empty, so it is returned
        // as is. Only a non-empty live result is persisted, so after a failure the live lookup
        // runs again on the next call, though getMacAddress then answers from its IS_ALREADY
        // cache.
        if (TextUtils.isEmpty(macAddress)) {
            try {
                macAddress = DeviceIds.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    PersistentStore.putValue("m", macAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    /**
     * 获取Aiolos缓存的Mac地址，如果aiolos自己获取不到则通过其他方式获取一次
     */
    public static String getAiolosMacHeader(Context context) {
        String macAddress = PersistentStore.getValue("aiolos_m_header", "");
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceIds.getStoredMacAddress(context);
        }
        // 当获取不到时才获取一次
        if (!TextUtils.isEmpty(macAddress) && !TextUtils.equals("null", macAddress)) {
            PersistentStore.putValue("aiolos_m_header", macAddress);
        } else  {
            try {
                macAddress = DeviceIds.getMacAddress();
                if (!TextUtils.isEmpty(macAddress)) {
                    PersistentStore.putValue("aiolos_m_header", macAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    /**
     * 暂存AppSetId
     */
    public static void setAppSetId(String id) {
        PersistentStore.putValue("app_set_id", id);
    }


    /**
     * 获取OAID，本地没有时从AiolosConfig获取并保存
     */
    public static String getOaid(Context context) {
        // The stored value wins. A config value is persisted only when non-empty, so an empty
        // config result is fetched again on every call.
        String v = PersistentStore.getValue("oaid", "");
        if (!TextUtils.isEmpty(v)) {
            return v;
        }
        // 从AiolosConfig获取oaid
        v = AiolosConfig.getInstance().getOaid();
        if (!TextUtils.isEmpty(v)) {
            PersistentStore.putValue("oaid", v);
        }
        return v;
    }


    /**
     * 保存Vaid
     */
    public static void setVaid(Context context, String vaid) {
        PersistentStore.putValue("vaid", vaid);
    }


    /**
     * 获取设备序列号(SDK < 29)
     *
     * @param context 上下文
     * @return String
     */
    @SuppressLint("MissingPermission")
    public static String getSerial(Context context) {
        if (!AiolosConfig.getInstance().isAllowToCollectSerial()) {
            return "";
        }
        // From Android 10 (Q) on the serial is never read, whatever is cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        // IS_ALREADY marks an earlier failed attempt in this process and short-circuits to empty
        // without a retry.
        if (!TextUtils.isEmpty(serialCache)) {
            if (TextUtils.equals("IS_ALREADY", serialCache)) {
                return "";
            } else {
                return serialCache;
            }
        }
        LogUtils.log("===getSerial===");
        try {
            // On Android 8 (O) or later with READ_PHONE_STATE the read goes through
            // AsmProxyHooks.hookGetSerial; otherwise Build.SERIAL is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                serialCache = AsmProxyHooks.hookGetSerial();
            } else {
                serialCache = Build.SERIAL;
            }
            // "unknown" counts as no serial. It, an empty result and an exception all leave the
            // IS_ALREADY sentinel.
            if (TextUtils.equals("unknown", serialCache) || TextUtils.isEmpty(serialCache)) {
                serialCache = "IS_ALREADY";
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            serialCache = "IS_ALREADY";
            return "";
        }

        return serialCache;

    }

    public static void setOaid(Context context, String oaid) {
        PersistentStore.putValue("oaid", oaid);
    }

    /**
     * 安卓唯一码(android_id)
     */
    public static String getAndroidId(Context context) {
        if (!AiolosConfig.getInstance().isAllowToCollectAndroidId()) {
            return "";
        }
        if (!TextUtils.isEmpty(androidIdCache)) {
            if (TextUtils.equals("IS_ALREADY", androidIdCache)) {
                return "";
            } else {
                return androidIdCache;
            }
        }
        // The persisted value is loaded into the memory cache before any settings lookup. A
        // settings result is persisted only if non-empty; otherwise only the in-memory sentinel is
        // set, so a new process tries again.
        androidIdCache = PersistentStore.getValue("android_id", "");
        try {
            if (TextUtils.isEmpty(androidIdCache)) {
                androidIdCache = getAndroidIdFromSettings(context);
                if (!TextUtils.isEmpty(androidIdCache)) {
                    PersistentStore.putValue("android_id", androidIdCache);
                } else {
                    androidIdCache = "IS_ALREADY";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sentinel is an internal marker and is mapped to empty before returning.
        if (TextUtils.equals("IS_ALREADY", androidIdCache)) {
            return "";
        }
        return androidIdCache;
    }

    /**
     * SerialId
     */
    public static String getSerialId(Context context) {
        // The stored value is returned without checking getSerial's gates, so a serial saved
        // earlier keeps being returned after collection is disabled or the OS is upgraded.
        String serialId = PersistentStore.getValue("serial_id", "");
        if (TextUtils.isEmpty(serialId)) {
            try {
                serialId = DeviceIds.getSerial(context);
                if (!TextUtils.isEmpty(serialId)) {
                    PersistentStore.putValue("serial_id", serialId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serialId;
    }

    /**
     * Mac地址
     */
    public static String getMacAddress() throws SocketException {
        if (!AiolosConfig.getInstance().isAllowToCollectMac()) {
            return "";
        }
        if (!TextUtils.isEmpty(macAddressCache)) {
            if (TextUtils.equals("IS_ALREADY", macAddressCache)) {
                return "";
            } else {
                return macAddressCache;
            }
        }
        String TAG = "getMacAddress";
        LogUtils.log("===" + TAG + "===");
        // A SocketException from the interface list propagates to the caller and leaves the cache
        // unset, so the next call tries again.
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            // Only the interface named wlan0 is considered; with none present the cache stays
            // empty and becomes IS_ALREADY below.
            if (!"wlan0".equals(networkInterface.getName())) continue;
            byte[] bytes = AsmProxyHooks.hookGetHardwareAddress(networkInterface);
            if (bytes != null && bytes.length != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two uppercase hex digits and a colon; %02X on a byte is
                    // unsigned, so bytes 0x0A,0xFF give "0A:FF:" and the trailing colon is removed
                    // below.
                    stringBuilder.append(String.format("%02X:", b));
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                macAddressCache = stringBuilder.toString();
            }
        }
        if (TextUtils.isEmpty(macAddressCache)) {
            macAddressCache = "IS_ALREADY";
            return "";
        } else {
            return macAddressCache;
        }
    }


    /**
     * 获取Vaid，本地没有时从AiolosConfig获取并保存
     */
    public static String getVaid(Context context) {
        String vaid = PersistentStore.getValue("vaid", "");
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        // 从AiolosConfig获取Vaid
        vaid = AiolosConfig.getInstance().getVaid();
        if (!TextUtils.isEmpty(vaid)) {
            PersistentStore.putValue("vaid", vaid);
        }
        return vaid;
    }

    /**
     * 获取设备唯一标识
     * imsi+Mac地址+手机品牌型号
     */
    public static String getUniqueDeviceId(Context context) {
        String brandModel = DeviceIds.getBrandModel();
        String macAddress = DeviceIds.getStoredMacAddress(context);
        String imsiCode = DeviceIds.getImsi(context);
        // 为空时写入默认值
        if (TextUtils.isEmpty(macAddress)) {
            // Placeholders are written back so later reads agree: getImsi maps "-1" back to empty,
            // but getStoredMacAddress hands "null" out unchanged.
            macAddress = "null";
            PersistentStore.putValue("m", "null");
        }
        if (TextUtils.isEmpty(imsiCode)) {
            imsiCode = "-1";
            PersistentStore.putValue("i", "-1");
        }
        // Only the brand/model part loses its spaces. Example: no "i" code, no MAC, brand "Brand",
        // model "M 1" gives -1_null_Brand_M1.
        return imsiCode + "_" + macAddress + "_" + brandModel.replace(" ", "");
    }


    /**
     * 更新Aaid
     */
    public static void setAaid(Context context, String aaid) {
        PersistentStore.putValue("aaid", aaid);
    }


    /**
     * 获取系统设置里的ANDROID_ID
     */
    public static String getAndroidIdFromSettings(Context context) {
        String ANDROID_ID = "";
        String TAG = "getAndroidId";
        LogUtils.log("===" + TAG + "===");
        try {
            // The ANDROID_ID key is read from the Settings.System table; an exception or an empty
            // result both yield "".
            ANDROID_ID = android.provider.Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(ANDROID_ID)) {
                return ANDROID_ID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取SetId
     */
    public static String getAppSetId() {
        return PersistentStore.getValue("app_set_id", "");
    }

    public static void initScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display including system bars. Taking max and min makes
        // the result independent of orientation: 1080x2340 gives max "2340" and min "1080".
        wm.getDefaultDisplay().getRealMetrics(dm);
        int deviceH = dm.heightPixels;
        int deviceW = dm.widthPixels;

        AiolosConfig.maxScreenSize = Math.max(deviceW, deviceH) + "";
        AiolosConfig.minScreenSize = Math.min(deviceW, deviceH) + "";
    }


    /**
     * 获取Aaid，本地没有时从AiolosConfig获取并保存
     */
    public static String getAaid(Context context) {
        String aaid = PersistentStore.getValue("aaid", "");
        if (!TextUtils.isEmpty(aaid)) {
            return aaid;
        }
        // 从AiolosConfig获取Aaid
        aaid = AiolosConfig.getInstance().getAaid();
        if (!TextUtils.isEmpty(aaid)) {
            PersistentStore.putValue("aaid", aaid);
        }
        return aaid;
    }

    /**
     * 获取剩余内存
     */
    public static float getAvailableMemory() {
        // 最大分配内存
        float maxMemory = Runtime.getRuntime().maxMemory();
        // 当前分配的总内存
        float totalMemory = Runtime.getRuntime().totalMemory();
        // 空闲内存
        float freeMemory = Runtime.getRuntime().freeMemory();
        // 可用内存 = 最大内存 - 总内存 + 空闲内存
        float availableMemory = maxMemory - totalMemory + freeMemory;
        // Logging happens only when AiolosConfig.logMemoryInfo is set; logged values are divided
        // into megabytes.
        boolean logInfo = AiolosConfig.logMemoryInfo;
        if (logInfo) {
            LogUtils.log("【内存信息】:" + "maxMemory " + (maxMemory / (1024 * 1024)) + " totalMemory " + (totalMemory / (1024 * 1024)) + " freeMemory " + (freeMemory / (1024 * 1024)) + " FreeMemory " + (availableMemory / (1024 * 1024)));
        }
        // The result is in bytes and is the heap the VM can still obtain: max 256 MB, total 64 MB,
        // free 16 MB gives 208 MB.
        return availableMemory;
    }

    /**
     * 手机品牌型号
     */
    public static String getBrandModel() {
        return Build.BRAND + "_" + Build.MODEL;
    }

    /**
     * 生成去除"-"的UUID
     */
    public static String generateUuid() {
        // A random UUID without its four dashes is 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }


    public static String getLanguageCountry() {
        //获取语言
        String language = Locale.getDefault().getLanguage();
        //获取国家或地区
        String country = Locale.getDefault().getCountry();
        // Uses the default locale at call time, for example "en-US"; with no country set the
        // result ends in a dash, as in "en-".
        return language + "-" + country;
    }

    /**
     * 获取设备类型
     *
     * @return 1手机，2平板
     */
    public static String getDeviceType(Context context) {
        if (isTablet(context)) {
            // "2" marks a tablet and "1" anything else, as decided by isTablet.
            return "2";
        }
        return "1";
    }

    /**
     * 判断是否为平板
     */
    private static boolean isTablet(Context context) {
        // The mask keeps only the screen-size bits; the large and xlarge size classes count as
        // tablets, while small, normal and undefined do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
