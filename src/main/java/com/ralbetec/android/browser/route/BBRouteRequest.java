package com.ralbetec.android.browser.route;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 描    述：
 * <pre>
 * 处理路由请求参数
 * </pre>
 */
public class BBRouteRequest {

    public String category = "";   //接口类别

    public String methodName = "";      //接口名称

    public String rawParams = "";   //参数原始串

    /**
     * Stays null when the parameter text is not valid JSON; after a successful parse it holds at
     * least an empty object.
     */
    public JSONObject params;     //参数

    /**
     * Null after a successful parse; non-null means the URL was rejected before any route table
     * ran.
     */
    public BBRouteResponse response;   //返回结果

    public BBRouteRequest(String rawString) {
        if (TextUtils.isEmpty(rawString)) {
            response = BBRouteConstant.parseError();
            return;
        }
        if (!rawString.startsWith("jalnoren://")) {
            response = BBRouteConstant.parseError();
            return;
        }
        rawString = rawString.replaceFirst("jalnoren://", "");
        String[] items = rawString.split("[?]");//以?为界限分割，前面是A/B，后面是参数
        if (items.length == 0) {
            response = BBRouteConstant.parseError();
            return;
        }
        if (!TextUtils.isEmpty(items[0])) {
            String[] linkInfos = items[0].split("[/]");//A/B拆分出A和B,接口类别、接口名称
            // Exactly one slash is required: "base" and "a/b/c" are rejected, and "a/" also fails
            // because split drops the trailing empty item.
            if (linkInfos.length == 2) {
                category = linkInfos[0].trim();//接口类别A
                methodName = linkInfos[1].trim();//接口名称B
                //访问接口
                L.log("===route===", "接口类别:" + category);
                L.log("===route===", "接口名称:" + methodName);
                try {
                    // For "base/info?{\"k\":1}" this removes "base/info" and leaves "?{\"k\":1}".
                    String paramString = rawString.replaceFirst(items[0], "");
                    // A bare "?" (length 1), or nothing after the path, yields an empty object, so
                    // a successful parse never leaves params null.
                    if (!TextUtils.isEmpty(paramString) && paramString.length() > 1) {
                        //去掉第一个?
                        if (paramString.startsWith("?")) {
                            paramString = paramString.substring(1);
                        }
                        rawParams = paramString;
                        //访问参数
                        L.log("===route===", "参数原始串:" + rawParams);
                        // Text such as "a=1" throws JSONException here. That leaves params null
                        // and response set to invalidParams, while category and methodName stay
                        // filled.
                        params = new JSONObject(paramString);
                        trimParamKeys();//去除参数键首尾的空格
                    } else {
                        params = new JSONObject("{}");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response = BBRouteConstant.invalidParams();
                }
            } else {
                response = BBRouteConstant.parseError();
            }
        } else {
            response = BBRouteConstant.parseError();
        }
    }

    // 除首尾的空格
    public final void trimParamKeys() {
        JSONObject params = this.params;
        try {
            // Keys are gathered first and renamed afterwards, so the JSONObject is not changed
            // while its key iterator is running.
            ArrayList<String> needRestoreKeys = new ArrayList<>();
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String name = it.next();
                if (name.length() != name.trim().length()) {
                    needRestoreKeys.add(name);
                }
            }
            for (String key : needRestoreKeys) {
                // Example: " age " becomes "age". If "age" already exists, its value is
                // overwritten by the value from " age ".
                params.put(key.trim(), params.get(key));
                params.remove(key);
            }
            if (needRestoreKeys.size() != 0) {
                L.log("===route===", "参数键存在空格，已为您自动修复!修复后参数串：" + params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
