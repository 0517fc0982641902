/*
 * Thin wrapper around Gson with two lazily created shared instances: a compact one for parsing and
 * toJson, and a pretty-printing one for toJsonFormat. The parse methods return null for null or
 * empty input instead of passing it to Gson.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * json封装
 */
public class JsonUtil {
    static Gson gson;
    static Gson formatGson;

    private static void ensureGsonInit() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private static void ensureGsonFormatInit() {
        if (formatGson == null) {
            formatGson = new GsonBuilder()
                    .setPrettyPrinting()
                    .create();
        }
    }

    /**
     * json 字符串转bean
     *
     * @param jsonString
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        // TextUtils.isEmpty is true for both null and "", so either input yields null.
        if (TextUtils.isEmpty(jsonString)) return null;
        ensureGsonInit();
        // A String target returns the text unchanged, even if it is not valid JSON. This check
        // runs after the empty check, so "" still gives null.
        if (clazz == String.class) return (T) jsonString;
        return gson.fromJson(jsonString, clazz);
    }

    /**
     * json 转bean
     *
     * @param element
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(JsonElement element, Class<T> clazz) {
        if (element == null) return null;
        ensureGsonInit();
        return gson.fromJson(element, clazz);
    }

    /**
     * json 字符串转数组
     *
     * @param jsonString
     * @param type       TypeToken.getType()
     */
    public static <T> T fromJson(String jsonString, Type type) {
        // Use this overload for generic targets such as List<Foo>, whose type comes from a
        // TypeToken.
        if (TextUtils.isEmpty(jsonString)) return null;

        ensureGsonInit();
        return gson.fromJson(jsonString, type);
    }

    /**
     * json 字符串转数组
     *
     * @param jsonElement
     * @param type        TypeToken.getType()
     */
    public static <T> T fromJson(JsonElement jsonElement, Type type) {
        if (jsonElement == null) return null;

        ensureGsonInit();
        return gson.fromJson(jsonElement, type);
    }

    /**
     * 对象转json
     *
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
        // There is no null guard; Gson serializes a null object as the text "null".
        ensureGsonInit();
        return gson.toJson(obj);
    }

    /**
     * 对象转json，格式化输入
     *
     * @param obj
     * @return
     */
    public static String toJsonFormat(Object obj) {
        // Uses the pretty-printing instance, so the output is indented across several lines rather
        // than compact.
        ensureGsonFormatInit();
        return formatGson.toJson(obj);
    }
}
