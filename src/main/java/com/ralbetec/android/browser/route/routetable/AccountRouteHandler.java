/*
 * Serves the account-related actions of a browser route: dispatch matches routeUrl.action against
 * fixed names and calls one private method. That method fetches the shared route interface from
 * BrowserRouteRequest, reads any request parameters through the inherited getters, calls the
 * interface and sets one response. Each method stops early with an error response when the
 * interface is absent: some answer notImplemented and some notFound. Query actions answer with a
 * boolean, a map or the Gson JSON of a result bean. Command actions make an interface call and
 * answer success without waiting for its outcome. An action missing from the switch gets no
 * response from this class.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.ModuleAccess;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class AccountRouteHandler extends BaseRouteHandler {

    public AccountRouteHandler(String module) {
        super(module);
    }

    /**
     * Head-info key that is answered by isSupportUnionPay() on top of what getBaseHeadInfo
     * returns; the boolean is stored as the string "true" or "false".
     */
    private static final String SUPPORT_UNION_PAY_KEY = "isSupportUnionPay";
    /**
     * 检测登录状态
     */
    private void sendLoginStatus() {
        // The interface is fetched again on every call rather than cached, so each request sees
        // what BrowserRouteRequest returns at that moment.
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            // A missing interface yields notImplemented here, while several other actions in this
            // class answer notFound in the same case, so callers must accept both.
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        respondBoolean(iBrowserRouteInterface.isLogin());
    }

    /**
     * 获取指定的用户头部信息
     */
    private void sendBaseHeadInfo() {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // headKeys is required: a null or empty list ends with paramError before the interface is
        // queried.
        List<String> headKeys = getListParam("headKeys");
        if (headKeys == null || headKeys.size() == 0) {
            setResponse(RouteResponses.paramError());

            return;
        }
        // The returned map may be null. It is replaced only when the union-pay key was requested,
        // so otherwise a null map reaches respondMap.
        Map<String, String> headInfos = iBrowserRouteInterface.getBaseHeadInfo(headKeys);

        // Example: headKeys ["uid", "isSupportUnionPay"] with a returned map {uid=7} gives {uid=7,
        // isSupportUnionPay=true} when isSupportUnionPay() returns true. The put overwrites any
        // value the interface already stored under that key.
        if (headKeys.contains(SUPPORT_UNION_PAY_KEY)) {
            if( headInfos == null ) {
                headInfos = new HashMap<>();
            }
            headInfos.put(SUPPORT_UNION_PAY_KEY, String.valueOf(iBrowserRouteInterface.isSupportUnionPay()));
        }

        respondMap(headInfos);
    }

    /**
     * 获取头部信息
     */
    private void sendHeadInfo() {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // A null bean maps to emptyData; otherwise Gson serializes the bean into the response
        // body.
        RouteResultHeaderInfoBean headResult = iBrowserRouteInterface.getHeadInfo();
        if (headResult == null) {
            setResponse(RouteResponses.emptyData());

            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(headResult)));
    }

    /**
     * 展示登录弹窗
     */
    private void showLogin(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // type defaults to 1 and gotoUrl to the empty string. gotoUrl arrives encoded and is
        // decoded with UrlCodec before use, and an empty callbackName is passed on unchanged.
        int type = getIntParam("type",1);
        String gotoUrl = UrlCodec.decode(getStringParam("gotoUrl", ""));
        String callbackName = getStringParam("callbackName", "");
        iBrowserRouteInterface.showLogin(type,gotoUrl,callbackName,LoginFlags.DEFAULT_FLAG);
        // Success is set right after the call, so it does not reflect whether the login itself
        // succeeds.
        setResponse(RouteResponses.success());
    }
    /**
     * 唤起订阅支付
     */
    private void showPay(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // No parameter is validated: each absent value falls back to the empty string or 0, and
        // all fourteen are forwarded in this order to the interface's showPay.
        String payPlansId = getStringParam("payPlansId", "");
        String payPlansPrice = getStringParam("payPlansPrice", "");
        String payPlansName = getStringParam("payPlansName", "");
        String paySuccessTip = getStringParam("paySuccessTip", "");
        String payRestrictionId = getStringParam("payRestrictionId", "");
        int payType = getIntParam("payType", 0);
        int priceType = getIntParam("priceType", 0);
        String sku = getStringParam("sku", "");
        int testResult = getIntParam("testResult", 0);
        String payData = getStringParam("payData", "");
        int subscribeType = getIntParam("subscribeType", 0);
        String subscribeMarket = getStringParam("subscribeMarket", "");
        int liveTimeType = getIntParam("liveTimeType", 0);
        int liveTimeNum = getIntParam("liveTimeNum", 0);
        iBrowserRouteInterface.showPay(payPlansId,payPlansPrice,payPlansName,paySuccessTip,payRestrictionId,
                payType,priceType,sku,testResult,payData,subscribeType,subscribeMarket,liveTimeType,liveTimeNum);
        setResponse(RouteResponses.success());
    }
    /**
     * 退出登录
     */
    private void sendLogout(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // The boolean returned by logout() is the whole response body.
        respondBoolean(iBrowserRouteInterface.logout());
    }
    /**
     * 展示订阅管理页面
     */
    private void openSubscribeManage(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        iBrowserRouteInterface.toSubscribeManage();
        setResponse(RouteResponses.success());
    }
    /**
     * 展示历史订单页面
     */
    private void openOrderList(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        iBrowserRouteInterface.toOrderListPage();
        setResponse(RouteResponses.success());
    }

    /**
     * Clears user info through the interface and answers with the boolean it returns; a missing
     * interface gives notFound.
     */
    private void clearUserInfo() {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        respondBoolean(iBrowserRouteInterface.clearUserInfo());
    }

    /**
     * 展示服务页面
     */
    private void openService(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        iBrowserRouteInterface.toServicePage();
        setResponse(RouteResponses.success());
    }

    /**
     * 是否展示订阅管理
     */
    private void sendSubscribeManageShow(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        respondBoolean(iBrowserRouteInterface.isSubscribeManageShow());
    }
    /**
     * 跳转会员中心
     */
    private void openMemberCenter(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // source is read with getString rather than getStringParam and has no default; a null or
        // empty source gives paramError and the member center is not opened.
        String source = getString("source");
        if (TextUtils.isEmpty(source)) {
            setResponse(RouteResponses.paramError());

            return;
        }
        iBrowserRouteInterface.toMemberCenter(source);
        setResponse(RouteResponses.success());
    }

    /**
     * 恢复购买
     */
    private void restorePay(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        iBrowserRouteInterface.restorePay();
        setResponse(RouteResponses.success());
    }
    /**
     * 获取用户信息
     */
    private void sendUserInfo(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // Same null-to-emptyData rule as sendHeadInfo.
        RouteResultUserInfoBean userInfo = iBrowserRouteInterface.getUserInfo();
        if (userInfo == null) {
            setResponse(RouteResponses.emptyData());

            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(userInfo)));
    }
    /**
     * 刷新用户信息
     */
    private void refreshUserInfo(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // The no-argument refresh runs first, then the callback variant with callbackName (empty
        // when absent) and the default login flag; both calls happen on every request.
        iBrowserRouteInterface.refreshUserInfo();
        String callbackName = getStringParam("callbackName", "");

        iBrowserRouteInterface.refreshUserInfo(callbackName, LoginFlags.DEFAULT_FLAG);
        setResponse(RouteResponses.success());
    }
    /**
     * 获取用户Vip详细信息
     */
    private void sendVipInfo(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        // A null VIP bean answers notFound, not emptyData as the other bean getters in this class
        // do.
        RouteResultVipInfoBean vipInfo = iBrowserRouteInterface.getVipInfo();
        if (vipInfo == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(vipInfo)));
    }
    /**
     * 跳转到邮箱绑定页面
     */
    private void openEmailBound(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        iBrowserRouteInterface.emailbound();
        setResponse(RouteResponses.success());
    }
    /**
     * 订阅页面跳转
     */
    private void openSubscriptions(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        iBrowserRouteInterface.toSubscriptionsPage();
        setResponse(RouteResponses.success());
    }
    /**
     * 展示优惠券列表页面
     */
    private void openVoucherList(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        iBrowserRouteInterface.toVoucherListPage();
        setResponse(RouteResponses.success());
    }
    /**
     * 获取订阅优惠开关
     */
    private void sendSubscribeDiscount(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        respondBoolean(iBrowserRouteInterface.isSubscribeDiscount());
    }
    /**
     * 获取用户自动订阅状态，结果通过 JS 回调返回
     */
    private void sendAutoSubscriptionStatus(String callbackName) {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // Success is set before the status is fetched and delivered, so the route response does
        // not carry the status; it reaches the page through callbackJS instead.
        setResponse(RouteResponses.success());
        // Two callback names reach callbackJS: the method argument, which dispatch fills from
        // routeUrl.channel, and the callbackName request parameter, which is empty when absent.
        String callback_name = getStringParam("callbackName", "");
        // Gson serializes whatever the interface returns, so a null status becomes the JSON text
        // null.
        String autoSubscriptionStatus = new Gson().toJson(iBrowserRouteInterface.getAutoSubscriptionStatus());
        ModuleAccess
                .getBrowser()
                .callbackJS(callbackName, callback_name, autoSubscriptionStatus);
    }


    /**
     * 获取网页用的用户信息
     */
    private void sendUserInfoForWeb(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notImplemented("iBrowserRouteInterface未实现"));

            return;
        }
        RouteResultUserInfoForWebBean userInfoForWeb = iBrowserRouteInterface.getUserInfoForWeb();
        if (userInfoForWeb == null) {
            setResponse(RouteResponses.emptyData());

            return;
        }
        setResponse(new BBRouteResponse(new Gson().toJson(userInfoForWeb)));
    }

    @Override
    public void dispatch(RouteUrl routeUrl){
        // super.dispatch runs first so the base class has handled routeUrl before any action
        // method reads parameters through the inherited getters.
        super.dispatch(routeUrl);
        // Action names are matched exactly and case-sensitively. Only getAutoSubscriptionStatus is
        // handed routeUrl.channel.
        switch (routeUrl.action) {
            case "isLogin":
                sendLoginStatus();
                break;
            case "showLogin":
                showLogin();
                break;
            case "restorePay":
                restorePay();
                break;
            case "getHeadInfo":
                sendHeadInfo();
                break;
            case "logout":
                sendLogout();
                break;
            case "getBaseHeadInfo":
                sendBaseHeadInfo();
                break;
            case "clearUserInfo":
                clearUserInfo();
                break;
            case "toMemberCenter":
                openMemberCenter();
                break;
            case "toSubscribeManage":
                openSubscribeManage();
                break;
            case "isSubscribeManageShow":
                sendSubscribeManageShow();
                break;
            case "toOrderList":
                openOrderList();
                break;
            case "toService":
                openService();
                break;
            case "showPay":
                showPay();
                break;
            case "isSubscribeDiscount":
                sendSubscribeDiscount();
                break;
            case "getAutoSubscriptionStatus":
                sendAutoSubscriptionStatus(routeUrl.channel);
                break;
            case "getUserInfo":
                sendUserInfo();
                break;
            case "refreshUserInfo":
                refreshUserInfo();
                break;
            case "getVipInfo":
                sendVipInfo();
                break;
            case "emailbound":
                openEmailBound();
                break;
            case "toSubscriptions":
                openSubscriptions();
                break;
            case "toVoucherList":
                openVoucherList();
                break;
            case "getUserInfoForWeb":
                sendUserInfoForWeb();
                break;
            // An unknown action leaves the response unset by this class.
            default:
                break;
        }
    }
}
