/*
 * Holds a route result as status, data and message, and format serializes it with JsonUtil into
 * the string returned to callers.
 */
package com.ralbetec.jalnoren.base.route;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

/**
 * Route 结果封装类
 */
@Keep
public class BBRouteResponse {
    // 状态
    public int status;

    // 返回结果json字段
    public String data;

    // 信息内容
    public String message;

    /**
     * Shortcut for a success with the message "请求成功".
     */
    public BBRouteResponse(String data) {
        this.status = BBRoute.REQUEST_SUCCESS;
        this.message = "请求成功";
        this.data = data;
    }


    public BBRouteResponse(int status, String data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * 格式化返回结果
     */
    public String format() {
        // Returns an empty string when serialization throws.
        try {
            return JsonUtil.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
