/*
 * Base for route tables: it holds the route name and the request being handled, reads typed values
 * from the request's JSON params with fallbacks, and writes results back onto that same request as
 * a BBRouteResponse. Subclasses override handle and must store the request there before using any
 * getter or setter.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.android.util.GsonUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBRouteTable {
    public final String routeName;

    public BBRouteTable(String routeName) {
        this.routeName = routeName;
    }

    /**
     * The getters called with a non-empty key, and every setter, dereference this field, so
     * calling them before handle throws a NullPointerException.
     */
    public BBRouteRequest request;

    /**
     * @描述:路由表执行入口
     */
    public void handle(BBRouteRequest request) {
        this.request = request;
    }

    public final String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key) || request.params == null)
            return defaultValue;
        return request.params.optString(key, defaultValue);
    }

    public final Long getLong(String key) {
        if (TextUtils.isEmpty(key) || request.params == null)
            return 0L;
        return request.params.optLong(key, 0);
    }

    /**
     * The default comes before the key here, the reverse of getString and getDouble.
     */
    public final Integer getInt(int defaultValue, String key) {
        if (TextUtils.isEmpty(key) || request.params == null)
            return defaultValue;
        return request.params.optInt(key, defaultValue);
    }

    public final Double getDouble(String key, double defaultValue) {
        if (TextUtils.isEmpty(key) || request.params == null)
            return defaultValue;
        return request.params.optDouble(key, defaultValue);
    }

    public final Boolean getBoolean(String key) {
        if (TextUtils.isEmpty(key) || request.params == null)
            return false;
        return request.params.optBoolean(key, false);
    }

    public final void setBooleanResult(Boolean booleanResult) {
        setResponse(GsonUtils.toJson(booleanResult));
    }

    /**
     * The string is serialized by GsonUtils before wrapping, while callBackJsonSuccess wraps its
     * argument as given.
     */
    public final void setStringResult(String stringResult) {
        setResponse(GsonUtils.toJson(stringResult));
    }

    public final void setResponse(String json) {
        request.response = new BBRouteResponse(json);
    }

    public final void callBackJsonSuccess(String json) {
        setResponse(json);
    }

    public final <T> LinkedList<T> getJsonArray(String key) {
        LinkedList<T> list = new LinkedList<>();
        if (TextUtils.isEmpty(key) || request.params == null)
            return list;
        try {
            // getJSONArray throws when the key is missing or is not an array, and the catch then
            // returns the empty list. The (T) cast is unchecked, so a wrong T only fails where the
            // caller uses an element.
            JSONArray array = request.params.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                list.add((T) array.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
