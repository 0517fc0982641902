/*
 * Reads the app's manifest meta-data bundle through PackageManager on first use and serves typed
 * lookups from it through a lazily created singleton. Every getter rejects an empty key before it
 * touches the bundle. When the bundle cannot be loaded, lookups see an empty Bundle and so get
 * defaults.
 */
package com.jalnoren.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

/**
 * 获取AndroidManifest.xml文件中meta-data属性值
 */
public class MetaDataManager {

    private MetaDataManager() {
    }

    /**
     * Returns null when the package manager is missing, when the lookup throws, or when no
     * ApplicationInfo comes back. Otherwise it returns the meta-data, which is itself null when
     * the manifest declares none.
     */
    private Bundle getAppMetaData() {
        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = BBModuleManager.getContext().getPackageManager();
            if (packageManager == null) {
                return null;
            }
            appInfo = packageManager.getApplicationInfo(BBModuleManager.getContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appInfo == null) {
            return null;
        }
        return appInfo.metaData;
    }

    private Bundle metaData;

    /**
     * A null result is not cached, so a failed load is retried on every call while callers get a
     * fresh empty Bundle.
     */
    private Bundle getMetaData() {
        if (metaData == null) {
            metaData = getAppMetaData();
        }
        return metaData != null ? metaData : new Bundle();
    }

    /**
     * An empty key returns false; otherwise Bundle.getBoolean returns false for a missing key.
     */
    public boolean getBoolean(String key) {
        if (TextUtils.isEmpty(key))
            return false;

        return getMetaData().getBoolean(key);

    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // An empty key returns false here, not defaultValue.
        if (TextUtils.isEmpty(key))
            return false;

        return getMetaData().getBoolean(key, defaultValue);

    }

    public double getDouble(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        return getMetaData().getDouble(key);

    }

    public double getDouble(String key, double defaultValue) {
        // An empty key returns defaultValue, and the bundle also returns it for a missing key or a
        // value stored as another type.
        if (TextUtils.isEmpty(key))
            return defaultValue;

        return getMetaData().getDouble(key, defaultValue);

    }

    public float getFloat(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        return getMetaData().getFloat(key);

    }

    public float getFloat(String key, float defaultValue) {
        if (TextUtils.isEmpty(key))
            return defaultValue;

        return getMetaData().getFloat(key, defaultValue);

    }

    public int getInt(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        return getMetaData().getInt(key);

    }

    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key))
            return defaultValue;

        return getMetaData().getInt(key, defaultValue);

    }

    public long getLong(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        return getMetaData().getLong(key);

    }

    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key))
            return defaultValue;

        return getMetaData().getLong(key, defaultValue);

    }

    public String getString(String key) {
        // An empty key gives "", while a missing key gives null from Bundle.getString.
        if (TextUtils.isEmpty(key))
            return "";

        return getMetaData().getString(key);

    }

    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key))
            return defaultValue;

        return getMetaData().getString(key, defaultValue);

    }

    /**
     * 获取带前缀字符的字符串，解析后去掉第一个字符（如#或者@）
     */
    public String getValueWithSubString(String key) {
        String value = "";
        if (!TextUtils.isEmpty(key)) {
            value = getMetaData().getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                // Drops the first character: "#abc" becomes "abc", and a one-character value such
                // as "@" becomes "".
                value = value.substring(1, value.length());
            }
        }
        return value;
    }

    public static MetaDataManager getDefault() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getDefault first touches it, and class
     * initialisation creates it only once.
     */
    private static class SingletonHolder {
        private static final MetaDataManager INSTANCE = new MetaDataManager();
    }
}
