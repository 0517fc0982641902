/*
 * Holds route type strings, the URL scheme, result codes and factories for BBRouteResponse
 * objects. Each factory builds a new response from a literal code, an empty string and a fixed
 * message. The literal codes match the CODE_ constants: for example, callFailed uses 0 like
 * CODE_CALL_FAILED, and success uses 1 like CODE_SUCCESS.
 */
package route;

import com.ralbetec.android.browser.route.BBRouteResponse;

public class RouteResponses {
//    协议类型
    public static final String ROUTE_TYPE_2 = "2";
    public static final String ROUTE_TYPE_3 = "3";
    public static final String ROUTE_TYPE_4 = "4";
    public static final String ROUTE_APP_KEY = "YOUR_ROUTE_APP_KEY";
    /**
     * Every route URL must start with this prefix; RouteUrl rejects any other URL with
     * linkParseError.
     */
    public static final String SCHEME = "jalnoren://";
    //    协议结果，接口未实现
    public static final int CODE_NOT_FOUND = 404;
    //    协议结果，访问成功
    public static final int CODE_SUCCESS = 1;
    //    协议结果，未知错误
    public static final int CODE_UNKNOWN_ERROR = 999;
    //    协议结果，调用失败
    public static final int CODE_CALL_FAILED = 0;
    //    协议结果，参数异常
    public static final int CODE_PARAM_ERROR = 2;
    //    协议结果，数据为空
    public static final int CODE_EMPTY_DATA = 4;
    //    协议结果，链接解析异常
    public static final int CODE_LINK_PARSE_ERROR = 3;
    //    协议类型
    public static final String ROUTE_TYPE_1 = "1";


    /**
     * 接口未实现
     */
    public static BBRouteResponse notImplemented(String apiName) {
        // Appends the API name to the message, so notImplemented("pay") ends with ":pay"; notFound
        // uses the same 404 code without a name.
        return new BBRouteResponse(404,"","接口未实现:"+apiName);
    }
    /**
     * 调用失败
     */
    public static BBRouteResponse callFailed() {
        // Used when dispatch throws, when execute catches the failure, and when a forwarded
        // request returns empty text.
        return new BBRouteResponse(0,"","调用失败");
    }

    /**
     * 未知异常
     */
    public static BBRouteResponse unknownError() {
        return new BBRouteResponse(999,"","未知异常");
    }

    /**
     * 参数异常
     */
    public static BBRouteResponse paramError() {
        return new BBRouteResponse(2,"","参数异常");
    }
    /**
     * 数据为空
     */
    public static BBRouteResponse emptyData() {
        return new BBRouteResponse(4,"","获取数据为空");
    }
    /**
     * 链接解析异常
     */
    public static BBRouteResponse linkParseError() {
        // RouteUrl and RouteDispatcher return this for a missing scheme, a bad path shape or an
        // empty category.
        return new BBRouteResponse(3,"","链接解析异常");
    }

    /**
     * 成功
     */
    public static BBRouteResponse success() {
        // Its code 1 is the only status that BrowserRouteRequest reports through onSuccess.
        return new BBRouteResponse(1,"","调用成功");
    }

    /**
     * 接口未实现
     */
    public static BBRouteResponse notFound(){
        return new BBRouteResponse(404,"","接口未实现");
    }
}
