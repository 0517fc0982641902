/*
 * Answers three user-state actions for a browser route. Login status and VIP status are returned
 * as booleans; the header info bean is returned as Gson JSON, or as emptyData when it is null.
 * Each method fetches the route interface from BrowserRouteRequest and answers notFound when it is
 * absent.
 */
package com.ralbetec.android.browser.route.routetable;

import com.google.gson.Gson;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class UserRouteHandler extends BaseRouteHandler {

    public UserRouteHandler(String module) {
        super(module);
    }

    /**
     * 获取用户登录态
     */
    private void sendLoginStatus(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        respondBoolean(iBrowserRouteInterface.isLogin());
    }
    /**
     * 获取用户Vip状态
     */
    private void sendVipStatus(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }

        respondBoolean(iBrowserRouteInterface.isVip());
    }
    /**
     * 获取头部信息
     */
    private void sendHeadInfo(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        RouteResultHeaderInfoBean headResult = iBrowserRouteInterface.getHeadInfo();
        if(headResult == null){
            setResponse(RouteResponses.emptyData());

            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(headResult)));
    }

    @Override
    public void dispatch(RouteUrl routeUrl){
        // super.dispatch runs before the switch, so the base class has handled routeUrl first.
        super.dispatch(routeUrl);
        // isLogin and getHeadInfo mirror the same-named actions in AccountRouteHandler, except
        // that a missing interface gives notFound here instead of notImplemented.
        switch (routeUrl.action){
            case "getHeadInfo":
                sendHeadInfo();
                break;
            case "isVip":
                sendVipStatus();
                break;
            case "isLogin":
                sendLoginStatus();
                break;
            // An unknown action sets no response here.
            default:
                break;
        }

    }
}
