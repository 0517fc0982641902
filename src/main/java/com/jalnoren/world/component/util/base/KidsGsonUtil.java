/*
 * Converts objects to and from JSON with one shared Gson instance that leaves HTML characters
 * unescaped; parse errors are reported through KidsLog and come back as null.
 */
package com.jalnoren.world.component.util.base;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * json 解析
 */
public class KidsGsonUtil {

    public static Gson gson;

    /**
     * A null object gives "" instead of the text "null".
     */
    public static String toJson(final Object data) {
        if (null == data) {
            return "";
        } else {
            return getGson().toJson(data);
        }
    }

    /**
     * Skips serialization entirely while KidsLog is disabled and returns "".
     */
    public static String toJsonIfDebug(final Object data) {
        if (!KidsLog.enabled) {
            return "";
        } else {
            return toJson(data);
        }
    }

    public static Object fromJson(final String data, Class clazz) {
        try {
            return getGson().fromJson(data, clazz);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }

        return null;
    }

    public static Object fromJsonType(final String data, Type type) {
        try {
            return getGson().fromJson(data, type);
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
        }

        return null;
    }

    /**
     * Created on first use; every later call returns the same instance.
     */
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // 不转换 html 字符
            builder.disableHtmlEscaping();
            gson = builder.create();
        }

        return gson;
    }
}
