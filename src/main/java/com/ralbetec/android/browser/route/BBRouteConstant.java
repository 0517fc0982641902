/*
 * Factory methods for the fixed replies that routes return. The first constructor argument is the
 * status code: 1 success, 2 bad parameters, 3 unparseable link, 4 empty data, 404 unknown
 * interface. Each call builds a new instance.
 */
package com.ralbetec.android.browser.route;

public class BBRouteConstant {
    //接口未实现
    public static BBRouteResponse notImplemented() {
        return new BBRouteResponse(404, "", "接口未实现");
    }

    //获取数据为空
    public static BBRouteResponse emptyData() {
        return new BBRouteResponse(4, "", "获取数据为空");
    }

    //链接解析异常
    public static BBRouteResponse parseError() {
        return new BBRouteResponse(3, "", "链接解析异常");
    }

    //参数异常
    public static BBRouteResponse invalidParams() {
        return new BBRouteResponse(2, "", "参数异常");
    }

    //调用成功
    public static BBRouteResponse success() {
        return new BBRouteResponse(1, "", "调用成功");
    }
}
