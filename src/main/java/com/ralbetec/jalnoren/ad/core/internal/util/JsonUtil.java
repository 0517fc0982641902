/*
 * Wraps one shared Gson, with its own adapters for Double and Float, to turn objects into JSON and
 * back. toJson gives an empty string for null. Both fromJson overloads print the exception and
 * return null on a parse failure, so a null result can mean bad input as well as JSON null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Gson in and out for the ad SDK; a parse failure gives null.
 */
public class JsonUtil {

    /**
     * Built once and shared by every call, which Gson instances allow across threads.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .create();

    public static String toJson(Object object) {
        return object == null ? "" : GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The object indented for reading in the log.
     */
    public static String getJsonFormatStringFromObject(JSONObject object) {
        try {
            // toString(2) indents by two spaces; if it throws, the plain string form is returned
            // instead.
            return object == null ? "" : object.toString(2);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
