package com.jalnoren.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * description：webView跳转特定协议的工具类
 */
public class WebProtocolUtils {
    /**
     * 特定协议的前缀
     */
    public static final String REQUEST_PROTOCOL = "jalnoren://";

    /**
     * 解析 jalnoren://?parentCheck={"type":"text"} 是否含有 家长验证 的判断
     *
     * @param protocol 协议
     * @return 是否含有需要家长验证的属性
     */
    public static boolean parseHasParentCheck(String protocol) {
        if (TextUtils.isEmpty(protocol)) return false;
        if (!protocol.startsWith(REQUEST_PROTOCOL)) return false;
        String[] split = protocol.split("[?]");
        // Everything after the first '?' is kept, because only the length of split[0] is used.
        if (split.length < 2) return false;
        protocol = protocol.substring(split[0].length() + 1);
        if (!protocol.startsWith("{")) protocol = "{\"" + protocol.replaceFirst("=", "\":") + "}";
        try {
            JSONObject jsonObject = new JSONObject(protocol);
            jsonObject = jsonObject.optJSONObject("parentCheck");
            if (jsonObject == null) return false;
            String type = jsonObject.optString("type");
            if (TextUtils.isEmpty(type)) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
