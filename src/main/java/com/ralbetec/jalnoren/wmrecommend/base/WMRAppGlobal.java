/*
 * Process-wide static key-value store backed by one HashMap. Typed setters box their value, and
 * typed getters cast the stored Object back, returning the given default (or 0 or null) when the
 * key is missing or the value has another type. isHasBeenPaid is a separate flag kept outside the
 * map.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局信息
 */
public class WMRAppGlobal {

    /**
     * 是否已经付费啦
     */
    public static boolean isHasBeenPaid = false;

    private static final Map<String, Object> params = new HashMap<>();

    public static Object get(String key) {
        return params.get(key);
    }

    public static String getString(String key){
        return getString(key,null);
    }
    public static String getString(String key, String defValue){
        try {
            // defValue is returned when the key is missing or the stored value is not a String.
            String value = (String) params.get(key);
            return value != null ? value : defValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
    public static void setString(String key, String value){
        params.put(key, value);
    }
    public static double getDouble(String key){
        return getDouble(key,0);
    }
    /**
     * The cast unboxes only a stored Double. A missing key unboxes null and throws, so defValue
     * comes back. Example: after setInt("k", 3), getDouble("k") hits a ClassCastException on the
     * Integer and returns defValue, not 3.0.
     */
    public static double getDouble(String key, double defValue){
        try {
            return (double) params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
    public static void setDouble(String key, double value){
        params.put(key, value);
    }
    public static float getFloat(String key){
        return getFloat(key,0f);
    }
    /**
     * As with getDouble, only a stored Float is returned; any other type or a missing key yields
     * defValue.
     */
    public static float getFloat(String key, float defValue){
        try {
            return (float) params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
    public static void setFloat(String key, float value){
        params.put(key, value);
    }
    public static int getInt(String key){
        return getInt(key,0);
    }
    /**
     * Only a stored Integer is returned; a stored Long, for example, yields defValue.
     */
    public static int getInt(String key, int defValue){
        try {
            return (int) params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
    public static void setInt(String key, int value){
        params.put(key, value);
    }
    public static long getLong(String key){
        return getLong(key,0);
    }
    /**
     * Only a stored Long is returned; a value saved with setInt yields defValue.
     */
    public static long getLong(String key, long defValue){
        try {
            return (long) params.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }
    public static void setLong(String key, long value){
        params.put(key, value);
    }

    /**
     * Unlike the typed setters, this one also logs the key and value through WMRLog.
     */
    public static void set(String key, Object value) {
        WMRLog.i("AppGlobal", "set " + key + " " + value);
        params.put(key, value);
    }
}
