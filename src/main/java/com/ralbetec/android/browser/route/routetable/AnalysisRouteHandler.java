/*
 * Turns analytics route actions into calls on the Sharjah and Aiolos helpers or on the browser
 * route interface. dispatch picks one report method by action name. Each method reads its params
 * from the request that the base handle method stored, and sets a response on every path it
 * returns from. An action that matches no case leaves the response unset. A missing required param
 * or JSON that will not parse answers paramError.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class AnalysisRouteHandler extends BaseRouteHandler {
    public AnalysisRouteHandler(String module) {
        super(module);
    }


    /**
     * Both eventName and customMap are required. customMap must be a JSON object that Gson can
     * read as a map: a parse exception, or a null result such as the text "null", answers
     * paramError and sends no event.
     */
    private void reportSharjahEvent() {
        String eventName = getStringParam("eventName", "");
        String customMap = getStringParam("customMap", "");
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(customMap)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        try {
            Map<String, String> map = new Gson().fromJson(customMap, Map.class);
            if (map == null) {
                setResponse(RouteResponses.paramError());
                return;
            }
            SharjahAssistHelper.eventPot(eventName,map);
            setResponse(RouteResponses.success());
        } catch (Exception e) {
            e.printStackTrace();
            setResponse(RouteResponses.paramError());
        }
    }

    /**
     * screenName is required and spriteName is optional. With only screenName the one-argument
     * viewActivating is used, and with both the two-argument form is used. If screenName is empty
     * the answer is paramError, even when spriteName is set.
     */
    private void reportViewActivating() {
        String screenName = getStringParam("screenName", "");
        String spriteName = getStringParam("spriteName", "");
        if (TextUtils.isEmpty(screenName) || TextUtils.isEmpty(spriteName)) {
            if (!TextUtils.isEmpty(screenName)) {
                AiolosAssistHelper.viewActivating(screenName);
                setResponse(RouteResponses.success());
                return;
            }
            setResponse(RouteResponses.paramError());
            return;
        }

        AiolosAssistHelper.viewActivating(screenName, spriteName);
        setResponse(RouteResponses.success());
    }


    /**
     * var1, var2 and var3 work as a prefix: the longest run of non-empty values starting at var1
     * picks the eventPot overload. For example, var1="home", var2="tap", var3="" records the
     * two-name form, and var1="home", var2="", var3="x" records the one-name form. An empty var1
     * always answers paramError. Every form passes the module resolved for "analysis_aiolos".
     */
    private void reportAiolosEvent() {
        String moduleName = getStringParam("var1", "");
        String actionName = getStringParam("var2", "");
        String statusName = getStringParam("var3", "");
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(actionName) || TextUtils.isEmpty(statusName)) {
            if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(actionName)) {
                if (!TextUtils.isEmpty(moduleName)) {
                    AiolosAssistHelper.eventPot(moduleName, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
                    setResponse(RouteResponses.success());
                    return;
                }
                setResponse(RouteResponses.paramError());
                return;
            }

            AiolosAssistHelper.eventPot(moduleName, actionName, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
            setResponse(RouteResponses.success());
            return;
        }
        AiolosAssistHelper.eventPot(moduleName, actionName, statusName, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
        setResponse(RouteResponses.success());
    }

    /**
     * var1 and json are required, and json must parse to a non-null map before anything is
     * tracked. var2 is optional; when it is present, it selects the startTrack overload that takes
     * the key.
     */
    private void reportAiolosTrackMap() {
        String eventType = getStringParam("var1", "");
        String key = getStringParam("var2", "");
        String json = getStringParam("json", "");
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(json)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        Map<String, String> map;
        try {
            map = new Gson().fromJson(json, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
            setResponse(RouteResponses.paramError());
            return;
        }
        if (map == null) {
            setResponse(RouteResponses.paramError());
            return;
        }

        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(eventType)) {
                AiolosAssistHelper.startTrack(eventType, map);
                setResponse(RouteResponses.success());
                return;
            }
            setResponse(RouteResponses.paramError());
            return;
        }
        AiolosAssistHelper.startTrack(eventType, key, map);
        setResponse(RouteResponses.success());
    }


    private void reportCommonEvent() {
        int type = getIntParam("type", 0);
        int subType = getIntParam("subType", 0);
        String id = getStringParam("id", "");
        int counter = getIntParam("counter", 0);
        String attributes = getStringParam("attributes", "");

        // subType and counter go in first, so an attributes key with the same name overwrites
        // them. For example, counter=3 with attributes {"counter":7} ends with "7". Missing or
        // malformed attributes throw JSONException, which is caught, so the map keeps only these
        // two entries.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("subType", subType + "");
        hashMap.put("counter", counter + "");

        try {
            JSONObject jsonObject = new JSONObject(attributes);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                hashMap.put(key, String.valueOf(jsonObject.opt(key)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a registered route interface, nothing is reported and the answer is notFound.
        IBrowserRouteInterface routeInterface = BrowserRouteRequest.getRouteInterface();
        if (routeInterface == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        routeInterface.eventPot(type, id, hashMap);

        // The event is already sent for any type before this check. Only types 1 and 2 answer
        // success, so the default 0, or any other value, is reported but still answers paramError.
        if(type == 1) {
            setResponse(RouteResponses.success());
            return;
        }

        if(type == 2) {
            setResponse(RouteResponses.success());
            return;
        }
        setResponse(RouteResponses.paramError());
    }


    @Override
    public void dispatch(RouteUrl routeUrl) {
        super.dispatch(routeUrl);
        switch (routeUrl.action) {
            case "sharjah":
                reportSharjahEvent();
                break;
            case "viewActivating":
                reportViewActivating();
                break;
            case "aiolosRecordEvent":
                reportAiolosEvent();
                break;
            case "aiolosStartTrackMap":
                reportAiolosTrackMap();
                break;

            case "common":
                reportCommonEvent();
                break;
        }
    }
}
