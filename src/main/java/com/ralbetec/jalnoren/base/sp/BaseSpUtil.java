package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Key/value storage in the SharedPreferences file a subclass names with getSpName(). The flags
 * say how the subclass wants it kept (raw file name, across processes, in MMKV); this store keeps
 * every file as a plain private SharedPreferences file. Nothing is stored before BBHelper has the
 * app context: reads then give the default.
 */
public abstract class BaseSpUtil {

    public abstract String getSpName();

    public boolean keepFileName() {
        return false;
    }

    public boolean supportIPC() {
        return false;
    }

    public boolean userMMKV() {
        return false;
    }

    /** The MMKV root folder of a store kept in MMKV; null for MMKV's default root. */
    public String getMMKVRootPath() {
        return null;
    }

    private SharedPreferences sp() {
        Context context = BBHelper.getAppContext();
        return context == null ? null : context.getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getString(key, def);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public int getInt(String key, int def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public long getLong(String key, long def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public float getFloat(String key, float def) {
        SharedPreferences sp = sp();
        return sp == null ? def : sp.getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putFloat(key, value).apply();
        }
    }

    public void remove(String key) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /** Every key stored in the file (null before the app context is set). */
    public java.util.List<String> allKeys() {
        SharedPreferences sp = sp();
        return sp == null ? null : new java.util.ArrayList<>(sp.getAll().keySet());
    }

    public void clearAll() {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
