/*
 * Dispatches user, account and payment requests by method name to the browser route interface,
 * turning each call's outcome into the request's response. Each known case first checks that
 * BBRoute.browserRouteInterface is registered and answers not implemented when it is null; unknown
 * names fall through to default and leave the response as it was. Parameters are read through
 * base-class helpers with fallbacks, beans are serialized with Gson, and action-style cases reply
 * success right after handing work to the interface, without waiting on its outcome.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.AccountPao;
import com.google.gson.Gson;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;
import com.ralbetec.android.util.Utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.UploadAppFileRunnable;

/**
 * Des：用户信息收集类的方法
 */
public class UserRouteTable extends BBRouteTable {

    public UserRouteTable(String action) {
        super(action);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {
        // The switch matches the exact, case-sensitive method name, so keys with unusual casing
        // such as emailbound and callcenteruploadappfile must be sent exactly as written.
        switch (request.methodName) {
            /*       商店Begin         */
            case "getHeadInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    RouteResultHeaderInfoBean headInfo = BBRoute.browserRouteInterface.getHeadInfo();
                    // Same header-info mapping as the shop table: a null bean gives empty data,
                    // otherwise its Gson JSON is the body.
                    if (headInfo == null) {
                        request.response = BBRouteConstant.emptyData();
                    } else {
                        request.response = new BBRouteResponse(new Gson().toJson(headInfo));
                    }
                }
                break;
            case "isLogin":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Login state is read from AccountPao, so the interface check only gates
                    // whether an answer is given.
                    replyBoolean(AccountPao.isLogin());
                }
                break;
            /*       商店End         */

            case "logout":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Replies with whatever boolean the interface's logout returns.
                    replyBoolean(BBRoute.browserRouteInterface.logout());
                }
                break;
            case "showLogin":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // getIntParam takes its fallback first, so a missing type becomes 1, unlike
                    // the string helper whose fallback comes second.
                    int type = getIntParam(1, "type");
                    String gotoUrl = getStringParam("gotoUrl", "");
                    // The gotoUrl value is decoded before it is handed to showLogin.
                    gotoUrl = UtilParam.decodeUrl(gotoUrl);
                    String callbackFun = getStringParam("callbackName", "");
                    // No recharge callback is read from the request; an empty name is always
                    // passed.
                    String rechargeCallbackFun = "";
                    Boolean isSupportPayAction;
                    // With no params object the flag is false; otherwise optBoolean reads it, also
                    // falling back to false when the key is missing or not convertible to a
                    // boolean.
                    if (TextUtils.isEmpty("isSupportPayAction") || request.params == null) {
                        isSupportPayAction = false;
                    } else {
                        isSupportPayAction = request.params.optBoolean("isSupportPayAction", false);
                    }
                    BBRoute.browserRouteInterface.showLogin(type, gotoUrl, isSupportPayAction, callbackFun, rechargeCallbackFun);
                    // Success is set right after showLogin returns; the login outcome itself is
                    // not part of this reply.
                    request.response = BBRouteConstant.success();
                }
                break;
            case "clearUserInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    BBRoute.browserRouteInterface.clearUserInfo();
                    // clearUserInfo returns nothing, so the reply is a fixed true once it has been
                    // called.
                    replyBoolean(true);
                }
                break;

            case "emailbound":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // The interface call returns nothing used here, and the reply is success as
                    // soon as it comes back.
                    BBRoute.browserRouteInterface.emailbound();
                    request.response = BBRouteConstant.success();
                }
                break;
            case "refreshUserInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Both refresh variants are invoked: the no-argument one first, then the one
                    // given the callbackName value and an empty failure callback.
                    BBRoute.browserRouteInterface.refreshUserInfo();

                    String callbackFun = getStringParam("callbackName", "");
                    String failCallback = "";
                    BBRoute.browserRouteInterface.refreshUserInfo(callbackFun, failCallback);
                    request.response = BBRouteConstant.success();
                }
                break;
            case "getUserInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    RouteResultUserInfoBean userInfo = BBRoute.browserRouteInterface.getUserInfo();
                    // Null user info maps to empty data; otherwise the bean's Gson JSON is the
                    // response body.
                    if (userInfo == null) {
                        request.response = BBRouteConstant.emptyData();
                    } else {
                        request.response = new BBRouteResponse(new Gson().toJson(userInfo));
                    }
                }
                break;
            case "getVipInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    RouteResultVipInfoBean vipInfo = BBRoute.browserRouteInterface.getVipInfo();
                    // Unlike the other bean lookups, a null VIP bean answers not implemented
                    // rather than empty data.
                    if (vipInfo == null) {
                        request.response = BBRouteConstant.notImplemented();
                    } else {
                        request.response = new BBRouteResponse(new Gson().toJson(vipInfo));
                    }
                }
                break;
            case "getUserInfoForWeb":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    RouteResultUserInfoForWebBean userInfoForWebBean = BBRoute.browserRouteInterface.getUserInfoForWeb();
                    // Same null-to-empty-data rule as getUserInfo.
                    if (userInfoForWebBean == null) {
                        request.response = BBRouteConstant.emptyData();
                    } else {
                        request.response = new BBRouteResponse(new Gson().toJson(userInfoForWebBean));
                    }
                }
                break;
            case "getBaseHeadInfo":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // headKeys is read as a list; an empty list answers invalid params before the
                    // interface is asked.
                    LinkedList<String> headKeys = getArray("headKeys");
                    if (headKeys.size() == 0) {
                        request.response = BBRouteConstant.invalidParams();
                    } else {
                        // The full key list, including isSupportUnionPay if present, is passed to
                        // the interface.
                        Map<String, String> baseHeadInfo = BBRoute.browserRouteInterface.getBaseHeadInfo(headKeys);
                        // When isSupportUnionPay is requested its value is always overwritten with
                        // "0", creating the map if the interface returned null. Example: keys
                        // [isSupportUnionPay] with a null map give {"isSupportUnionPay":"0"}; keys
                        // [lang] with a null map give Gson's text null.
                        if (headKeys.contains("isSupportUnionPay")) {
                            if (baseHeadInfo == null) {
                                baseHeadInfo = new HashMap<>();
                            }
                            baseHeadInfo.put("isSupportUnionPay", String.valueOf(0));//不支持银联支付
                        }
                        // setResponse receives the serialized map text; key order in the JSON
                        // follows the map's own iteration order.
                        setResponse(new Gson().toJson(baseHeadInfo));
                    }

                }
                break;
            case "showPay":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Strings fall back to empty and ints to 0 when absent; all fourteen values
                    // are passed positionally, so their order must match showPay's parameter list.
                    String payPlansId = getStringParam("payPlansId", "");
                    String payPlansPrice = getStringParam("payPlansPrice", "");
                    String payPlansName = getStringParam("payPlansName", "");
                    String paySuccessTip = getStringParam("paySuccessTip", "");
                    String payRestrictionId = getStringParam("payRestrictionId", "");
                    int payType = getIntParam(0, "payType");
                    int priceType = getIntParam(0, "priceType");
                    String sku = getStringParam("sku", "");
                    int testResult = getIntParam(0, "testResult");
                    String payData = getStringParam("payData", "");
                    int subscribeType = getIntParam(0, "subscribeType");
                    String subscribeMarket = getStringParam("subscribeMarket", "");
                    int liveTimeType = getIntParam(0,"liveTimeType");
                    int liveTimeNum = getIntParam(0,"liveTimeNum");
                    BBRoute.browserRouteInterface.showPay(payPlansId, payPlansPrice, payPlansName, paySuccessTip,
                            payRestrictionId, payType, priceType, sku, testResult, payData, subscribeType, subscribeMarket,
                            liveTimeType,liveTimeNum);
                    // Success reflects only that showPay returned, not that a payment completed.
                    request.response = BBRouteConstant.success();
                }
                break;
            case "isSubscribeDiscount":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // The discount flag comes straight from the interface and is sent as a boolean
                    // reply.
                    boolean subscribeDiscount = BBRoute.browserRouteInterface.isSubscribeDiscount();
                    replyBoolean(subscribeDiscount);
                }
                break;
            case "callcenteruploadappfile":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    String token = getStringParam("token", "");
                    // An empty or missing token is rejected as invalid params before any upload
                    // work is created.
                    if (TextUtils.isEmpty(token)) {
                        request.response = BBRouteConstant.invalidParams();
                    } else {
                        // The upload runnable, built from the interface, the token and the
                        // constant 1, is handed to Utils.runOnUiThread; success is set without
                        // waiting for any result from it.
                        Utils.runOnUiThread(new UploadAppFileRunnable(BBRoute.browserRouteInterface, token,1));
                        request.response = BBRouteConstant.success();
                    }
                }
                break;
            case "getUserCenterDomain":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    String domain = BBRoute.browserRouteInterface.getUserCenterDomain();
                    // Gson turns the domain string into a quoted JSON string, so a domain abc
                    // becomes "abc" with the quotes kept, and a null domain becomes the text null.
                    request.response = new BBRouteResponse(new Gson().toJson(domain));
                }
                break;
            case "toSubscribeManage":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Only this navigation case calls the interface; the voucher, order,
                    // subscriptions and service cases below just answer success when it is
                    // registered.
                    BBRoute.browserRouteInterface.toSubscribeManage();
                    request.response = BBRouteConstant.success();
                }
                break;
            case "toVoucherList":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    request.response = BBRouteConstant.success();
                }
                break;
            case "toOrderList":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    request.response = BBRouteConstant.success();
                }
                break;
            case "toSubscriptions":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    request.response = BBRouteConstant.success();
                }
                break;
            case "toService":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    request.response = BBRouteConstant.success();
                }
                break;
            case "getAutoSubscriptionStatus":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Success is set before the browser module is fetched from BBModuleManager and
                    // reloaded, so the reply does not wait on the reload.
                    request.response = BBRouteConstant.success();
                    String callbackFun = getStringParam("callbackName", "");
                    Boolean resultBean = false;//此处理默认为false
                    String result = new Gson().toJson(resultBean);
                    ((IBrowser) BBModuleManager.getModule("browser")).reload();
                }
                break;
            case "isSubscribeManageShow":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // Replies with the interface's boolean for whether subscription management is
                    // shown.
                    boolean subscribeManageShow = BBRoute.browserRouteInterface.isSubscribeManageShow();
                    replyBoolean(subscribeManageShow);
                }
                break;
            case "toMemberCenter":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    String source = getStringParam("source", "");
                    // An empty source is rejected; otherwise it is passed to toMemberCenter and
                    // success is replied.
                    if (TextUtils.isEmpty(source)) {
                        request.response = BBRouteConstant.invalidParams();
                    } else {
                        BBRoute.browserRouteInterface.toMemberCenter(source);
                        request.response = BBRouteConstant.success();
                    }
                }
                break;
            case "restorePay":
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                } else {
                    // restorePay returns nothing here, so the reply is success once the call comes
                    // back.
                    BBRoute.browserRouteInterface.restorePay();
                    request.response = BBRouteConstant.success();
                }
                break;

            default:
                break;
        }
    }
}
