/*
 * Answers the "analysis" category by turning event reports from the WebView into calls on the
 * analysis helpers. Each case reads its own parameters and rejects missing required ones with
 * invalidParams (code 2). It then calls the helper overload that fits the fields present and sets
 * success. Only "common" checks BBRoute.browserRouteInterface; the other cases call the helpers
 * directly. Method names with no matching case set no response here.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：交互接口表
 * <pre>
 *
 * </pre>
 */
public class AnalysisRouteTable extends BBRouteTable {

    public AnalysisRouteTable(String classify) {
        super(classify);
    }

    /**
     * 接口体
     */
    @Override
    public final void dispatch(BBRouteRequest request) {
        switch (request.methodName) {
            case "common":
                //埋点接口
                int type = getIntParam(0, "type");
                int subType = getIntParam(0, "subType");
                String id = getStringParam("id", "");
                int counter = getIntParam(0, "counter");
                String attributes = getStringParam("attributes", "");
                // subType and counter are stored as text. Attribute entries are added after them,
                // so an attribute named "counter" replaces that value.
                HashMap<String, String> values = new HashMap<>();
                values.put("subType", "" + subType);
                values.put("counter", "" + counter);
                try {
                    // An empty or non-JSON attributes string throws JSONException. The exception
                    // is caught, so the call goes on with only subType and counter in the map.
                    JSONObject jsonAttributes = new JSONObject(attributes);
                    Iterator<String> keys = jsonAttributes.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Every value becomes a string: {"n":5,"ok":true} gives "5" and "true",
                        // and a nested object becomes its JSON text.
                        String value = String.valueOf(jsonAttributes.opt(key));
                        values.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This check runs after the attributes are parsed, so with no interface the reply
                // is 404 whatever the type.
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Only type 1 or 2 succeeds; any other value, such as 0 or 3, gives invalidParams.
                if (type == 1) {
                    this.request.response = BBRouteConstant.success();
                    return;
                }
                if (type == 2) {
                    this.request.response = BBRouteConstant.success();
                    return;
                }
                this.request.response = BBRouteConstant.invalidParams();
                break;

            case "sharjah":
                String eventName = getStringParam("eventName", "");
                String customMap = getStringParam("customMap", "");
                // Both eventName and customMap are required, and customMap must be the text of a
                // JSON object.
                if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(customMap)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // Gson reads JSON numbers into a raw Map as Double, so {"n":1} arrives as 1.0.
                    // The text "null" yields null, which is rejected below; malformed text throws
                    // and is answered with invalidParams.
                    Map selectInfoBean = gson.fromJson(customMap, Map.class);
                    if (selectInfoBean == null) {
                        this.request.response = BBRouteConstant.invalidParams();
                        return;
                    }
                    SharjahAssistHelper.eventPot(eventName, selectInfoBean);
                    this.request.response = BBRouteConstant.success();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }

            case "viewActivating":
                String screenName = getStringParam("screenName", "");
                String spriteName = getStringParam("spriteName", "");
                // With both names, the two-argument overload is used; with only screenName, the
                // one-argument overload; spriteName alone is not enough.
                if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(spriteName)) {
                    AiolosAssistHelper.viewActivating(screenName, spriteName);
                    this.request.response = BBRouteConstant.success();
                    return;
                }
                if (!TextUtils.isEmpty(screenName)) {
                    AiolosAssistHelper.viewActivating(screenName);
                    this.request.response = BBRouteConstant.success();
                    return;
                }
                this.request.response = BBRouteConstant.invalidParams();
                break;

            case "aiolosRecordEvent":
                // var1, var2 and var3 carry the module, action and status. The overload chosen is
                // the longest unbroken run of non-empty values starting at var1.
                String moduleName = getStringParam("var1", "");
                String actionName = getStringParam("var2", "");
                String statusName = getStringParam("var3", "");
                // Example: var1="home", var2="", var3="ok" falls into this branch. Since the
                // action is empty, it calls the one-argument form with "home" and drops the
                // status.
                if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(actionName) || TextUtils.isEmpty(statusName)) {
                    if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(actionName)) {
                        AiolosAssistHelper.eventPot(moduleName, actionName, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
                        this.request.response = BBRouteConstant.success();
                        return;
                    }
                    if (!TextUtils.isEmpty(moduleName)) {
                        AiolosAssistHelper.eventPot(moduleName, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
                        this.request.response = BBRouteConstant.success();
                        return;
                    } else {
                        this.request.response = BBRouteConstant.invalidParams();
                    }
                    return;
                }
                // All three values are present here; every overload receives the same module value
                // from distributeModule.
                AiolosAssistHelper.eventPot(moduleName, actionName, statusName, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
                this.request.response = BBRouteConstant.success();
                break;

            case "aiolosStartTrackMap":
                String first = getStringParam("var1", "");
                String second = getStringParam("var2", "");
                String json = getStringParam("json", "");
                // var1 and json are required; var2 is optional and only selects the overload.
                if (TextUtils.isEmpty(first) || TextUtils.isEmpty(json)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                Gson gson = new Gson();
                Map map;
                try {
                    // Same Gson rules as in the sharjah case: numbers become Double, malformed
                    // JSON is answered with invalidParams, and "null" gives a null map that is
                    // rejected just below.
                    map = gson.fromJson(json, Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                if (map == null) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                // With var2 present, the three-argument startTrack is used; otherwise the
                // two-argument one.
                if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                    AiolosAssistHelper.startTrack(first, second, map);
                    this.request.response = BBRouteConstant.success();
                    return;
                }
                if (TextUtils.isEmpty(first)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                AiolosAssistHelper.startTrack(first, map);
                this.request.response = BBRouteConstant.success();
                break;

            default:
                break;
        }
    }


}
