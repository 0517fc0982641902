package com.jalnoren.plugin.gameroute.core;

import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class BBRouteRequest implements ILogGameRoute {

    /**
     * 接口响应
     */
    public BBRouteResponse response;

    /**
     * 接口参数
     */
    public JSONObject params;

    /**
     * 接口原始参数
     */
    public String rawParams;

    /**
     * 接口名称
     */
    public String action;

    /**
     * 接口类别
     */
    public String category;


    public BBRouteRequest(String jalnorenUrl) {

        // The string fields start as "" so they are never null after an early return; params stays
        // null on those paths.
        category = "";
        action = "";
        rawParams = "";

        // 参数不能为空
        if (TextUtils.isEmpty(jalnorenUrl)) {
            response = BBRouteConstant.parseError();
            return;
        }

        // URL 必须以 jalnoren:// 开头
        if (!jalnorenUrl.startsWith("jalnoren://")) {
            response = BBRouteConstant.parseError();

            return;
        }

        logE("调用协议: " + jalnorenUrl);

        String temp = jalnorenUrl.replaceFirst("jalnoren://", "");
        String[] categoryAction = temp.split("[?]");

        if (categoryAction.length == 0) {
            response = BBRouteConstant.parseError();
            return;
        }

        if (TextUtils.isEmpty(categoryAction[0])) {
            response = BBRouteConstant.parseError();
            return;
        }

        String[] categoryAndName = categoryAction[0].split("[/]");
        if (categoryAndName.length != 2) {
            response = BBRouteConstant.parseError();
            return;
        }

        category = categoryAndName[0].trim();
        action = categoryAndName[1].trim();
        logD("接口类别:" + category);
        logD("接口名称:" + action);


        try {
            // Strips the path from the front, leaving "?" plus the JSON, so a '?' inside the JSON
            // survives instead of being cut off by the split.
            String str = temp.replaceFirst(categoryAction[0], "");
            // A bare "?" or nothing after the path means no parameters: params becomes an empty
            // object and rawParams stays "".
            if (TextUtils.isEmpty(str) || str.length() <= 1) {
                params = new JSONObject("{}");
                return;
            }

            if (str.startsWith("?")) {
                str = str.substring(1);
            }

            rawParams = str;
            logE("参数原始串:" + str);

            params = new JSONObject(str);

            trimParamKeys();

        } catch (Exception e) {
            e.printStackTrace();
            // Invalid JSON is reported as a parameter error, not a parse error.
            response = BBRouteConstant.paramError();
        }

    }


    /**
     * 参数的key，全部去掉空格，若存在则修复
     */
    public final void trimParamKeys() {
        JSONObject jsonObject = params;
        try {
            ArrayList<String> spaceKeys = new ArrayList<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.length() != key.trim().length()) {
                    //包含空格
                    spaceKeys.add(key);
                }
            }

            for (String key : spaceKeys) {
                jsonObject.put(key.trim(), jsonObject.get(key));
                jsonObject.remove(key);
            }

            if (!spaceKeys.isEmpty()) {
                logE("参数键存在空格，已为您自动修复!修复后参数串：" + jsonObject.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
