/*
 * Holds one route request at a time and gives subclasses typed access to its JSON params and
 * helpers that store its response. handle stores the request, runs the optional parent check and
 * otherwise calls dispatch, which subclasses override to branch on the action. The stored request
 * is shared state: the getters, setResponse and the respond helpers all read whatever request the
 * latest handle call stored, so they need handle to have run first.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.ParentCheckBean;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;

import app.callback.ResultCallback;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class BaseRouteHandler {
    public BaseRouteHandler(String module) {
        this.module = module;
    }

    public String module;
    /**
     * The parent-check callback dispatches with its own captured routeUrl, but the getters that
     * subclass handlers call still read this field.
     */
    protected RouteUrl request;


    /* ********************************************Entrance********************************************** */
    protected void dispatch(RouteUrl routeUrl) {
    }

    /**
     * Returns true when this method has already answered, which makes handle stop. A non-empty
     * parentCheck param must parse into a ParentCheckBean, or the answer is paramError. Otherwise
     * the check is started through the deeplink interface, and success is set right after,
     * whatever the outcome. The real dispatch runs only from onSuccess; a failure only writes a
     * log line. With no deeplink interface the answer is still success and nothing is dispatched.
     */
    private boolean requireParentCheck(RouteUrl routeUrl) {
        String parentCheck = getStringParam("parentCheck", "");
        if (!TextUtils.isEmpty(parentCheck)) {
            ParentCheckBean parentCheckBean;
            try {
                parentCheckBean = new Gson().fromJson(parentCheck, ParentCheckBean.class);
            } catch (JsonParseException e) {
                setResponse(RouteResponses.paramError());
                return true;
            }
            if (parentCheckBean == null) {
                setResponse(RouteResponses.paramError());
                return true;
            }
            IDeeplinkProtocolInterface idpi = BrowserRouteRequest.getDeeplinkInterface();
            if (idpi != null) {
                idpi.parentCheck(parentCheckBean.type, new ResultCallback() {
                    @Override
                    public void onFail() {
                        LogUtil.errorObject("====BBRouteTable====家长验证失败");
                    }

                    @Override
                    public void onSuccess() {
                        // This dispatch sets its own response over the success already stored.
                        dispatch(routeUrl);
                    }
                }, parentCheckBean.title, "route");
            }
            setResponse(RouteResponses.success());
            return true;
        }
        return false;
    }


    public void handle(RouteUrl routeUrl) {
        // A null routeUrl is ignored and no response is set.
        if (routeUrl == null) {
            return;
        }
        // The request must be stored before requireParentCheck, because that check reads
        // parentCheck through getStringParam, which reads this field.
        request = routeUrl;

        if (requireParentCheck(request)) {
            return;
        }

        dispatch(request);
    }

    /* ********************************************Public Helper********************************************** */
    protected void setResponse(BBRouteResponse response) {
        request.response = response;
    }

    /* ********************************************Public Helper********************************************** */
    protected void setSourceName(String source) {
        request.forward(source);
    }

    /* ********************************************Public route********************************************** */
    protected String getSourceName() {
        return request.rawQuery;
    }

    protected String getSourceKey() {
        return request.source;
    }

    /* ********************************************Public respond********************************************** */
    protected void respondInt(Integer result) {
        respondRaw(new Gson().toJson(result));
    }

    protected void respondDouble(Double result) {
        respondRaw(new Gson().toJson(result));
    }


    protected void respondLong(Long result) {
        respondRaw(new Gson().toJson(result));
    }

    protected void respondBoolean(Boolean result) {
        respondRaw(new Gson().toJson(result));
    }

    protected void respondString(String result) {
        respondRaw(new Gson().toJson(result));
    }

    protected void respondList(Collection result) {
        respondRaw(new Gson().toJson(result));
    }

    protected void respondMap(Map result) {
        respondRaw(new Gson().toJson(result));
    }

    protected void respondRaw(String json) {
        // Every respond helper ends here after serializing with Gson, so respondString("ok")
        // stores the quoted JSON string and respondInt(3) stores 3. The JSON is wrapped as the
        // response and logged as category.action.Result.
        request.response = new BBRouteResponse(json);
        LogUtil.error("===route===", request.category +"."+request.action+".Result:"+ json);
    }


    /* ********************************************Public Param********************************************** */
    protected Boolean getBooleanParam(String paramName, boolean defaultValue) {
        // All the scalar getters follow this shape. An empty name or a missing params object gives
        // the default. Otherwise the JSONObject opt method returns the default only when the key
        // is missing or its value cannot be coerced to the type.
        if (!TextUtils.isEmpty(paramName) && request.params != null) {
            return request.params.optBoolean(paramName, defaultValue);
        }
        return defaultValue;
    }

    protected Boolean getBoolean(String paramName) {
        return getBooleanParam(paramName, false);
    }


    protected Double getDoubleParam(String paramName, double defaultValue) {
        if (!TextUtils.isEmpty(paramName) && request.params != null) {
            return request.params.optDouble(paramName, defaultValue);
        }
        return defaultValue;
    }

    protected Double getDouble(String paramName) {
        return getDoubleParam(paramName, 0.0);
    }

    protected Integer getIntParam(String paramName, int defaultValue) {
        if (!TextUtils.isEmpty(paramName) && request.params != null) {
            return request.params.optInt(paramName, defaultValue);
        }
        return defaultValue;
    }

    protected Integer getInt(String paramName) {
        return getIntParam(paramName, 0);
    }

    protected Long getLongParam(String paramName, long defaultValue) {
        if (!TextUtils.isEmpty(paramName) && request.params != null) {
            return request.params.optLong(paramName, defaultValue);
        }
        return defaultValue;
    }

    protected Long getLong(String paramName) {
        return getLongParam(paramName, 0);
    }

    protected String getStringParam(String paramName, String defaultValue) {
        if (!TextUtils.isEmpty(paramName) && request.params != null) {
            return request.params.optString(paramName, defaultValue);
        }
        return defaultValue;
    }

    protected String getString(String paramName) {
        return getStringParam(paramName, "");
    }


    protected List getListParam(String paramName) {
        // Returns a new list in every case. A missing key, or a value that is not an array, throws
        // inside the try and leaves the list empty. Elements are added as the raw objects the
        // array holds.
        List ret = new LinkedList();
        if (!TextUtils.isEmpty(paramName) && request.params != null) {
            try {
                JSONArray array = request.params.getJSONArray(paramName);
                for (int i = 0; i < array.length(); i++) {
                    ret.add(array.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


}
