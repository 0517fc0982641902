/*
 * Wraps one shared Gson instance so the whole app serializes and parses JSON with the same default
 * settings.
 */
package com.ralbetec.android.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app.
 */
public final class GsonUtils {

    /**
     * Gson instances are thread-safe, so this single instance can be used from any thread.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
