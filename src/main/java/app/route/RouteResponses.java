/*
 * Supplies the shared route constants and small factories, each building a new BBRouteResponse
 * from a status code, an empty second argument and a fixed message. RouteUrl checks links against
 * schemePrefix, and RouteTable and RouteUrl pick these factories for each outcome. RouteSkipFilter
 * recognises the 404 produced by notImplemented.
 */
package app.route;

import com.ralbetec.android.browser.route.BBRouteResponse;

/**
 * 通用路由 响应 类
 */
public class RouteResponses {

    public static final String routeKey = "e52c02c2-72f4-46dc-b697-1fa72cbd3445";
    public static final String schemePrefix = "jalnoren://";
    /** 成功标记。 */
    public static final int successCode = 1;
    /**
     * Text form of successCode; paramErrorCodeStr below does the same for paramErrorCode.
     */
    public static final String successCodeStr = "1";
    /** 失败标记。 */
    public static final int failedCode = 0;
    /** 参数异常标记。 */
    public static final int paramErrorCode = 2;
    public static final String paramErrorCodeStr = "2";
    /** 协议解析异常标记。 */
    public static final String linkParseErrorCode = "3";
    public static final int notImplementedCode = 3;
    /** 未找到标记。 */
    public static final int notFoundCode = 404;
    /** 未知异常标记。 */
    public static final int unknownErrorCode = 999;
    public static final String codeFour = "4";

    /** 未找到时的消息值。 */
    private static final String notFoundMsg = "接口未实现";

    /** 成功时的消息值。 */
    private static final String successMsg = "调用成功";

    /** 失败时的消息值。 */
    private static final String failedMsg = "调用失败";

    /** 未知异常时的消息值。 */
    private static final String unknownErrorMsg = "未知异常";

    /** 参数异常时的消息值。 */
    private static final String paramErrorMsg = "参数异常";

    /** 协议解析异常时的消息值。 */
    private static final String linkParseErrorMsg = "链接解析异常";

    public static BBRouteResponse unknownError() {
        // Each call makes a new object, so a caller may change the returned response without
        // affecting other callers.
        return new BBRouteResponse(unknownErrorCode, "", unknownErrorMsg);
    }

    public static BBRouteResponse callFailed() {
        return new BBRouteResponse(failedCode, "", failedMsg);
    }

    public static BBRouteResponse paramError() {
        return new BBRouteResponse(paramErrorCode, "", paramErrorMsg);
    }

    public static BBRouteResponse linkParseError() {
        // Uses notImplementedCode, value 3, the same digit as the linkParseErrorCode string.
        return new BBRouteResponse(notImplementedCode, "", linkParseErrorMsg);
    }

    public static BBRouteResponse success() {
        return new BBRouteResponse(successCode, "", successMsg);
    }

    public static BBRouteResponse notImplemented() {
        // Builds its response from notFoundCode, so the status is 404, the value
        // RouteSkipFilter.markUnsupported looks for.
        return new BBRouteResponse(notFoundCode, "", notFoundMsg);
    }


}
