/*
 * Holds one shared Gson built lazily from the registered type adapters and factories and wraps it
 * for writing and parsing JSON. registerTypeAdapter stores a class and adapter pair and drops the
 * built instance, so the next getGson rebuilds it with every pair registered so far. The parse
 * methods catch the failure, log it and return null instead of throwing.
 */
package com.jalnoren.color.utils;

import android.util.Log;
import android.util.Pair;

import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class KidsGsonUtil {

    public static Gson gson;
    public static ArrayList typeAdapterPairs;
    public static ArrayList typeAdapterFactories;

    /**
     * Registering after first use still takes effect because gson is reset here; a Gson reference
     * obtained earlier keeps its old adapters.
     */
    public static void registerTypeAdapter(Class superClz, Object typeAdapter) {
        if (typeAdapterPairs == null) {
            typeAdapterPairs = new ArrayList<Pair>();
        }
        typeAdapterPairs.add(new Pair<Class, Object>(superClz, typeAdapter));
        gson = null;
    }

    public static String toJson(Object model) {
        return toJson2(model);
    }

    public static String toJson2(Object model) {
        // A null model gives an empty string rather than the JSON text "null".
        if (model == null) return "";
        System.currentTimeMillis();
        return getGson().toJson(model);
    }

    public static <T> T fromJsonClass(String json, Class<T> typeClz) {
        try {
            System.currentTimeMillis();
            return getGson().fromJson(json, typeClz);
        } catch (Throwable e) {
            KidsLogUtil.printException(e);
            // The extra log with the thread name and a stack trace is written only in debug
            // builds.
            if (KidsAppUtil.isDebug) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Exception, "【异常】【Gson解析错误】%s %s",
                        Thread.currentThread().getName(),
                        Log.getStackTraceString(new Throwable("异常fromJson:" + e.getMessage())));
            }
            return null;
        }
    }

    public static <T> T fromJson(String json, Type typeClass) {
        return fromJsonType(json, typeClass);
    }

    public static <T> T fromJsonType(String json, Type typeClass) {
        try {
            System.currentTimeMillis();
            return getGson().fromJson(json, typeClass);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
            if (KidsAppUtil.isDebug) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Exception, "【异常】【Gson解析错误】%s %s",
                        Thread.currentThread().getName(),
                        Log.getStackTraceString(new Throwable("异常fromJson:" + e.getMessage())));
            }
            return null;
        }
    }

    public static Gson getGson() {
        if (null == gson) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // With HTML escaping off, characters such as < and = are written as they are instead
            // of as unicode escapes.
            gsonBuilder.disableHtmlEscaping();
            if (typeAdapterPairs != null) {
                for (Object pair : typeAdapterPairs) {
                    Pair<Class, Object> p = (Pair<Class, Object>) pair;
                    // Each pair registers its adapter for exactly that class, in registration
                    // order.
                    gsonBuilder.registerTypeAdapter(p.first, p.second);
                }
            }
            if (typeAdapterFactories != null) {
                for (Object typeAdapterFactory : typeAdapterFactories) {
                    gsonBuilder.registerTypeAdapterFactory((TypeAdapterFactory) typeAdapterFactory);
                }
            }
            gson = gsonBuilder.create();
        }
        return gson;
    }


}
