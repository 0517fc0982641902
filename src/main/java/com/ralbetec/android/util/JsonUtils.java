package com.ralbetec.android.util;

import org.json.JSONObject;

/**
 * JSON text helpers.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The string value under key in the JSON object text, or the default when missing or invalid.
     */
    public static String getString(String json, String key, String defaultValue) {
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
