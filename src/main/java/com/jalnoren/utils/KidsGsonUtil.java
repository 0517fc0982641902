/*
 * Serializes and parses through one static Gson instance. The parse helpers catch any exception
 * and return null, so callers must check for null.
 */
package com.jalnoren.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** One shared Gson; parse failures give null instead of throwing. */
public class KidsGsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Unlike toJsonInLog, this lets serialization exceptions reach the caller.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** For logs: never throws. */
    public static String toJsonInLog(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            // Falls back to the object's toString form so that logging never fails.
            return String.valueOf(object);
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // Uses the token's full generic type, such as List<String>, which a Class argument cannot
        // carry.
        return fromJson(json, typeToken.getType());
    }
}
