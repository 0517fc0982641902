/*
 * Holds one route request at a time and gives subclasses typed readers for its JSON params and
 * writers for its response. dispatch passes a non-null request to setRequest, which subclasses
 * override to store it through super and then route on request.api. The getX readers and the sendX
 * and setResponse writers all work on that stored request, so they may only be called after
 * setRequest. Each sendX turns its value into text with GsonUtils.toJson inside a BBRouteResponse,
 * while setResponse installs a ready response; whichever writes last wins.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRouteResponse;
import app.route.RouteUrl;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：提供给派生类调用基础功能
 */
public class BaseRouteHandler {
    
    public BaseRouteHandler(String moduleName) {
        this.moduleName = moduleName;
    }
    
    protected RouteUrl request;
    public String moduleName;

    /** Set by the developer log switch page (TimberKitActivity): route results are logged only while it is on. */
    private static boolean logEnabled;

    /**
     * Static, so one switch covers every handler instance.
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
    
    /**
     * 设置请求
     */
    protected void setRequest(RouteUrl request) {
        this.request = request;
    }
    
    /**
     * 统一api操作入口
     */
    public void dispatch(RouteUrl request) {
        // A null request is dropped and gets no response.
        if (request == null) {
            return;
        }
        // Subclasses override setRequest, so this call is where routing on request.api takes
        // place.
        setRequest(request);
    }
    
    /**
     * 获取String类型数据，若取不到返回空字符串
     */
    protected String getStringOrEmpty(String paramKey) {
        return getString(paramKey, "");
    }
    
    /**
     * 获取int类型数据，若取不到返回0
     */
    protected Integer getIntOrZero(String paramKey) {
        return getInt(paramKey, 0);
    }
    
    /**
     * 获取long类型数据，若取不到返回0
     */
    protected Long getLongOrZero(String paramKey) {
        return getLong(paramKey, 0);
    }
    
    /**
     * 获取double类型数据，若取不到返回0
     */
    protected Double getDoubleOrZero(String paramKey) {
        return getDouble(paramKey, 0);
    }
    
    /**
     * 获取boolean类型数据，若取不到返回false
     */
    protected Boolean getBooleanOrFalse(String paramKey) {
        return getBoolean(paramKey, false);
    }
    
    /**
     * 获取String类型数据，若取不到返回默认值
     */
    protected String getString(String paramKey, String defaultValue) {
        // Returns defaultValue when the key is empty or the request has no params. Otherwise
        // JSONObject.optString also returns defaultValue for a missing key and turns non-string
        // values into text, e.g. 5 becomes "5".
        if (!TextUtils.isEmpty(paramKey)) {
            JSONObject jsonObject = request.params;
            if (jsonObject != null) {
                return jsonObject.optString(paramKey, defaultValue);
            }
        }
        return defaultValue;
    }
    
    /**
     * 获取int类型数据，若取不到返回默认值
     */
    protected Integer getInt(String paramKey, int defaultValue) {
        if (!TextUtils.isEmpty(paramKey)) {
            JSONObject jsonObject = request.params;
            if (jsonObject != null) {
                // optInt falls back to defaultValue when the value is missing or cannot be read as
                // a number; getLong, getDouble and getBoolean follow the same pattern.
                return jsonObject.optInt(paramKey, defaultValue);
            }
        }
        return defaultValue;
    }
    
    /**
     * 获取long类型数据，若取不到返回默认值
     */
    protected Long getLong(String paramKey, long defaultValue) {
        if (!TextUtils.isEmpty(paramKey)) {
            JSONObject jsonObject = request.params;
            if (jsonObject != null) {
                return jsonObject.optLong(paramKey, defaultValue);
            }
        }
        return defaultValue;
    }
    
    /**
     * 获取double类型数据，若取不到返回默认值
     */
    protected Double getDouble(String paramKey, double defaultValue) {
        if (!TextUtils.isEmpty(paramKey)) {
            JSONObject jsonObject = request.params;
            if (jsonObject != null) {
                return jsonObject.optDouble(paramKey, defaultValue);
            }
        }
        return defaultValue;
    }
    
    /**
     * 获取boolean类型数据，若取不到返回默认值
     */
    protected Boolean getBoolean(String paramKey, boolean defaultValue) {
        if (!TextUtils.isEmpty(paramKey)) {
            JSONObject jsonObject = request.params;
            if (jsonObject != null) {
                return jsonObject.optBoolean(paramKey, defaultValue);
            }
        }
        return defaultValue;
    }
    
    /**
     * 获取json的数组
     */
    protected List getJsonArray(String paramKey) {
        // A new list is returned on every path and is never null. A missing key or a non-array
        // value makes getJSONArray throw, which is caught and printed, so the list stays empty.
        // Elements are the raw values from the array, so strings stay String and numbers keep
        // their JSON number type.
        List jsonList = new LinkedList();
        if (!TextUtils.isEmpty(paramKey)) {
            JSONObject jsonObject = request.params;
            if (jsonObject != null) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray(paramKey);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonList.add(jsonArray.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonList;
    }
    
    /**
     * 向页面发送String类型数据
     */
    protected void sendString(String data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 向页面发送int类型数据
     */
    protected void sendInt(Integer data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 向页面发送boolean类型数据
     */
    protected void sendBoolean(Boolean data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 向页面发送Long类型数据
     */
    protected void sendLong(Long data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 向页面发送Double类型数据
     */
    protected void sendDouble(double data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 向页面发送Map类型数据
     */
    protected void sendMap(Map data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 向页面发送Collection类型数据
     */
    protected void sendCollection(Collection data) {
        sendResponse(GsonUtils.toJson(data));
    }
    
    /**
     * 发送返回数据
     */
    protected void sendResponse(String response) {
        // Replaces any earlier response. With logging on, module m, api isMembers and reply true
        // log "m.isMembers.Result:true" under the tag "===route===".
        request.response = new BBRouteResponse(response);
        if (logEnabled) {
            LogUtil.error("===route===", request.module + "." + request.api + ".Result:" + response);
        }
    }
    
    /**
     * 发送页面跳转事件
     */
    protected void setTarget(String page) {
        request.forward(page);
    }
    
    /**
     * 更改请求返回，主要用于参数错误
     */
    protected void setResponse(BBRouteResponse result) {
        // Unlike sendResponse, this installs the given response object unchanged and does not log.
        request.response = result;
    }
    
    protected String getMethodName() {
        return request.query;
    }
    
    protected String getCallbackId() {
        return request.sourceTag;
    }
}
