/*
 * Base for route tables that answer BBRouteRequest calls: doRoute stores the request, optionally
 * puts it behind a parent check, and hands it to dispatch, which each subclass overrides with a
 * switch on the method name. The stored request is shared state. The param getters read its params
 * JSON and the reply helpers write its response, so all of them depend on doRoute having run
 * first. Replies are Gson strings wrapped in BBRouteResponse; status-only answers come from
 * BBRouteConstant.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.ParentCheckBean;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.android.util.Utils;

import java.util.LinkedList;

import org.json.JSONArray;

public class BBRouteTable {

    /**
     * Request currently being handled. doRoute sets it, and the helpers below dereference it, so
     * they fail if they are called before any doRoute.
     */
    public BBRouteRequest request;
    public String classify;

    public BBRouteTable(String classify) {
        this.classify = classify;
    }

    public void doRoute(BBRouteRequest request) {
        if (request == null) {
            return;
        }
        // This must be assigned before getStringParam runs, because that getter reads this.request
        // rather than the argument.
        this.request = request;
        String parentCheck = getStringParam("parentCheck", "");

        // 如果不需要进行家长验证
        if (TextUtils.isEmpty(parentCheck)) {
            dispatch(request);
            return;
        }

        ParentCheckBean bean;
        try {
            // Gson throws JsonParseException on malformed text and can return null, for example
            // for the text null. Both cases answer invalidParams.
            bean = new Gson().fromJson(parentCheck, ParentCheckBean.class);
        } catch (JsonParseException e) {
            this.request.response = BBRouteConstant.invalidParams();
            return;
        }
        if (bean == null) {
            this.request.response = BBRouteConstant.invalidParams();
            return;
        }

        IDeeplinkProtocolInterface deeplinkProtocol = BBRoute.deeplinkProtocol;
        if (deeplinkProtocol != null) {
            //家长验证
            Utils.runOnUiThread(() -> {
                deeplinkProtocol.parentCheck(
                    bean.type,
                    new IParentCheckResult() {
                        @Override
                        public void onSuccess() {
                            dispatch(request);
                        }

                        @Override
                        public void onFail() {
                            L.e("====BBRouteTable====家长验证失败");
                        }
                    },
                    bean.title,
                    "route"
                );
            });
        }
        // Reached whenever parsing succeeded, even when no deeplink protocol is set and dispatch
        // never runs, so success here only means the check was started.
        this.request.response = BBRouteConstant.success();
    }

    public void dispatch(BBRouteRequest request) {

    }

    /**
     * The default comes first here but second in getStringParam. optInt returns defValue when the
     * key is missing or not numeric, and an empty key skips the lookup.
     */
    public final Integer getIntParam(int defValue, String key) {
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optInt(key, defValue);
        }
        return defValue;
    }

    public final String getStringParam(String key, String defValue) {
        if (!TextUtils.isEmpty(key) && request.params != null) {
            return request.params.optString(key, defValue);
        }
        return defValue;
    }

    /**
     * These Gson-serialize their argument. For example true becomes true, 7 becomes 7, abc becomes
     * a quoted, escaped JSON string, and a null argument becomes the text null.
     */
    public final void replyBoolean(Boolean result) {
        setResponse(new Gson().toJson(result));
    }

    public final void replyInteger(Integer result) {
        setResponse(new Gson().toJson(result));
    }

    public final void replyString(String result) {
        setResponse(new Gson().toJson(result));
    }


    /**
     * Copies the array's raw elements into an untyped list. A missing key or non-array value
     * throws inside the try, so the caller gets an empty list.
     */
    public final LinkedList getArray(String key) {
        LinkedList result = new LinkedList();
        if (!TextUtils.isEmpty(key) && request.params != null) {
            try {
                JSONArray array = request.params.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    result.add(array.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Replaces any earlier response and logs it as category.methodName.Result:value.
     */
    public final void setResponse(String result) {
        request.response = new BBRouteResponse(result);
        L.d("===route===", request.category + "." + request.methodName + ".Result:" + result);
    }
}
