/*
 * Builds the fixed route responses, each with an empty data field: code 1 for success, 2 for a bad
 * parameter and 3 for a URL that cannot be parsed.
 */
package com.jalnoren.plugin.gameroute.core;

import com.ralbetec.jalnoren.base.route.BBRouteResponse;

/**
 * 协议常量
 */
public class BBRouteConstant {

    public static BBRouteResponse success() {
        return new BBRouteResponse(1, "", "调用成功");
    }

    public static BBRouteResponse paramError() {
        return new BBRouteResponse(2, "", "参数异常");
    }

    public static BBRouteResponse parseError() {
        return new BBRouteResponse(3, "", "链接解析异常");
    }

}
