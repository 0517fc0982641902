/*
 * Declares the typed parameter access of a route request. The boolean, double, int, long and
 * String getters take a default for a missing key. The addParam overloads each return an
 * IParamInterface, so several additions can be chained in one expression.
 */
package com.ralbetec.jalnoren.base.route;

import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The typed parameters of a route request: read by key with a default, or added.
 */
public interface IParamInterface {
    boolean getBooleanParam(String key, boolean defaultValue);

    double getDoubleParam(String key, double defaultValue);

    int getIntParam(String key, int defaultValue);

    /**
     * Takes no default, unlike the primitive and String getters.
     */
    JsonObject getJsonObjectParam(String key);

    <T> List<T> getListParam(String key, Type typeOfT);

    long getLongParam(String key, long defaultValue);

    <T> Map<String, T> getMapParam(String key, Type typeOfT);

    String getStringParam(String key, String defaultValue);

    /**
     * Takes no default either.
     */
    String getUrlParam(String key);

    boolean hasParam(String key);

    /**
     * The overloads differ only in value type, so a literal picks its overload by Java's usual
     * rules: 5 goes to int and 5L to long.
     */
    IParamInterface addParam(String key, int value);

    IParamInterface addParam(String key, long value);

    IParamInterface addParam(String key, boolean value);

    IParamInterface addParam(String key, double value);

    IParamInterface addParam(String key, String value);
}
