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

    private void reportViewActivating() {
        String var1 = getStringParam("screenName", "");
        String var2 = getStringParam("spriteName", "");
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(var2)) {
            if (!TextUtils.isEmpty(var1)) {
                AiolosAssistHelper.viewActivating(var1);
                setResponse(RouteResponses.success());
                return;
            }
            setResponse(RouteResponses.paramError());
            return;
        }

        AiolosAssistHelper.viewActivating(var1, var2);
        setResponse(RouteResponses.success());
    }


    private void reportAiolosEvent() {
        String var1 = getStringParam("var1", "");
        String var2 = getStringParam("var2", "");
        String var3 = getStringParam("var3", "");
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(var2) || TextUtils.isEmpty(var3)) {
            if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(var2)) {
                if (!TextUtils.isEmpty(var1)) {
                    AiolosAssistHelper.eventPot(var1, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
                    setResponse(RouteResponses.success());
                    return;
                }
                setResponse(RouteResponses.paramError());
                return;
            }

            AiolosAssistHelper.eventPot(var1, var2, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
            setResponse(RouteResponses.success());
            return;
        }
        AiolosAssistHelper.eventPot(var1, var2, var3, AnalysisModuleTypeMode.distributeModule("analysis_aiolos"));
        setResponse(RouteResponses.success());
    }

    private void reportAiolosTrackMap() {
        String var1 = getStringParam("var1", "");
        String var2 = getStringParam("var2", "");
        String json = getStringParam("json", "");
        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(json)) {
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

        if (TextUtils.isEmpty(var1) || TextUtils.isEmpty(var2)) {
            if (!TextUtils.isEmpty(var1)) {
                AiolosAssistHelper.startTrack(var1, map);
                setResponse(RouteResponses.success());
                return;
            }
            setResponse(RouteResponses.paramError());
            return;
        }
        AiolosAssistHelper.startTrack(var1, var2, map);
        setResponse(RouteResponses.success());
    }


    private void reportCommonEvent() {
        int type = getIntParam("type", 0);
        int subType = getIntParam("subType", 0);
        String id = getStringParam("id", "");
        int counter = getIntParam("counter", 0);
        String attributes = getStringParam("attributes", "");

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

        IBrowserRouteInterface routeInterface = BrowserRouteRequest.getRouteInterface();
        if (routeInterface == null) {
            setResponse(RouteResponses.notFound());
            return;
        }
        routeInterface.eventPot(type, id, hashMap);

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
