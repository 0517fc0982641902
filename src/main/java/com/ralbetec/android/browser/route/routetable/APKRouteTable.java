/*
 * Answers the "apk" category: basic app info, opening a deep link, a market-download check, an
 * app-open request and an installed-app query. Each case writes its result to the response of the
 * inherited request field. Cases that need the host app reply notImplemented (404) while
 * BBRoute.browserRouteInterface is null. Method names with no matching case set no response here.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultBaseInfoBean;
import com.ralbetec.android.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 描    述：交互接口表
 * <pre>
 * 使用webview调Android的方法
 * </pre>
 */
public class APKRouteTable extends BBRouteTable {

    public APKRouteTable(String classify) {
        super(classify);
    }

    /**
     * 接口体
     */
    @Override
    public final void dispatch(BBRouteRequest request) {
        // Method names match exactly: "openDeepLink" with a capital L does not reach the
        // "openDeeplink" case.
        switch (request.methodName) {
            case "baseInfo":
                //获取宝宝巴士应用基本信息
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // A null bean is reported as notImplemented rather than emptyData; otherwise the
                // bean's Gson JSON becomes the response payload.
                RouteResultBaseInfoBean baseInfo = BBRoute.browserRouteInterface.getBaseInfo();
                if (baseInfo == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                this.request.response = new BBRouteResponse(new Gson().toJson(baseInfo));
                break;
            case "openDeeplink":
                //启动第三方应用
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String appKey = getStringParam("appKey", "");
                String deepLink = getStringParam("deepLink", "");
                // Both appKey and deepLink must be non-empty. Success is set right after the host
                // call, and it does not depend on any result from that call.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(deepLink)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                BBRoute.browserRouteInterface.openDeepLink(appKey, deepLink);
                this.request.response = BBRouteConstant.success();
                break;
            case "checkDownloadMarket":
                //检测是否允许去市场下载
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Once the interface exists, the reply is the constant false, whatever parameters
                // were sent.
                replyBoolean(false);
                break;
            case "openApp":
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String openAppKey = getStringParam("appKey", "");//openAppKey
                String oppoPayKey = getStringParam("oppoAppKey", "");
                String appName = getStringParam("appName", "");
                // Only appKey is required; the other two values read above do not affect the
                // result.
                if (TextUtils.isEmpty(openAppKey)) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                this.request.response = BBRouteConstant.success();
                break;

            // Unlike the cases above, this one works without browserRouteInterface.
            case "isAppInstalled": {
                //判断应用是否安装
                LinkedList<String> params = getArray("appKeys");
                // An empty appKeys list is rejected as invalidParams.
                if (params.size() == 0) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }
                HashMap map = new HashMap();
                // Keys listed twice collapse into one map entry: ["a","b","a"] gives a JSON object
                // with just "a" and "b".
                for (String appStr : params) {
                    map.put(appStr, AppUtils.isAppInstalled(appStr));//这里求得结果
                }
                setResponse(new Gson().toJson(map));//setResponse({"宝宝":true,"qq":false})这种格式
            }
            break;
            default:
                break;
        }
    }
}
