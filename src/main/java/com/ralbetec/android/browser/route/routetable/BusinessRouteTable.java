/*
 * Route table for purchase, configuration and web view calls. Every case first requires
 * BBRoute.browserRouteInterface and otherwise answers notImplemented. Some cases then call the
 * interface directly on the caller's thread and reply with its value. The payment cases only read
 * and validate params, then answer success or invalidParams. Replies go through the inherited
 * helpers, so a string result reaches the page JSON-quoted.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务路由
 */
public class BusinessRouteTable extends BBRouteTable {

    public  BusinessRouteTable(String classify) {
        super(classify);
    }

    @Override
    public final void dispatch(BBRouteRequest request) {

        switch (request.methodName) {
            case "ageSelect": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }


                // Runs on the calling thread; it is not posted to the UI thread as the blessing
                // routes are.
                routeInterface.ageSelect();
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "getConfig": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // replyString quotes and escapes the value, and a null config becomes the JSON
                // text null.
                replyString(routeInterface.getConfig());

                return;
            }
            case "openWebView": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // The raw url goes through UtilParam.handleUrl before use. type defaults to 1
                // here, unlike the 0 default used elsewhere.
                final String url = UtilParam.handleUrl(getStringParam("url", ""));
                final String title = getStringParam("title", "");
                final String isSystemBrowser = getStringParam("isSystemBrowser", "");
                int type = getIntParam(1, "type");
                routeInterface.openWebView(
                        url
                        , title
                        , isSystemBrowser
                        , type
                );
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "getAreaInfo": {
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // setResponse with null still builds a response and logs Result:null.
                setResponse(null);
                return;
            }
            case "getAge": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // Same shape as getConfig: the interface's string is quoted, and null becomes the
                // text null.
                replyString(routeInterface.getAge());

                return;
            }
            case "getVipTagInfo": {
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                setResponse(TextUtils.isEmpty("") ? new Gson().toJson(new Object()) : "");
                return;
            }
            case "getXunFeiDeviceId": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                replyString(routeInterface.getXunFeiDeviceId());

                return;
            }
            // Only checks that the interface exists. The answer depends on the params alone.
            case "buyVip": {
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String packageId = getStringParam("packageId", "");
                String processId = getStringParam("processId", "");
                String processObjectId = getStringParam("processObjectId", "");
                String callbackFun = getStringParam("callbackFun", "");
                String detentionTitle = getStringParam("detentionTitle", "");
                String detentionContent = getStringParam("detentionContent", "");
                String detentionBuy = getStringParam("detentionBuy", "");
                String detentionCancel = getStringParam("detentionCancel", "");
                final String payChannel = getStringParam("payChannel", "");

                List<PayChannelBean.PayChannelItem> playPayChannel;
                // payChannel must be a JSON array of PayChannelItem objects. Malformed JSON
                // answers invalidParams before the id checks, so it is reported even when the ids
                // are also missing.
                try {
                    playPayChannel = new Gson().fromJson(payChannel, new TypeToken<ArrayList<PayChannelBean.PayChannelItem>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }

                // All three ids are required; the detention texts and callbackFun are optional.
                if (
                        TextUtils.isEmpty(packageId) || TextUtils.isEmpty(processId) || TextUtils.isEmpty(processObjectId)
                ) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }

                this.request.response = BBRouteConstant.success();
                return;
            }
            case "nativePay": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String channelCode = getStringParam("channelCode", "");
                String providerCode = getStringParam("providerCode", "");
                String merchantNo = getStringParam("merchantNo", "");
                String tradeNo = getStringParam("tradeNo", "");
                String payData = getStringParam("payData", "");
                String payGoodsType = getStringParam("payGoodsType", "");
                String callbackName = getStringParam("callbackName", "");

                // These six fields are required; callbackName is optional.
                if (
                        TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(providerCode) || TextUtils.isEmpty(merchantNo) || TextUtils.isEmpty(tradeNo)
                                || TextUtils.isEmpty(payData) || TextUtils.isEmpty(payGoodsType)
                ) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }

                // objectCategory is optional, and its pieces are parsed only when it is present.
                String objectCategory = getStringParam("objectCategory", "");
                String packageName = getStringParam("packageName", "");
                int packageID = getIntParam(0, "packageID");
                String albumID = "";
                String mediaID = "";
                if (!TextUtils.isEmpty(objectCategory)) {
                    // Example: ab-123 splits into ab and 123, so mediaID becomes 123. Both checks
                    // test for a two-character first part, so albumID is set to a and then to b,
                    // ending as b. xyz yields one piece and leaves both ids empty. split drops
                    // trailing empties, so ab- yields only ab, which leaves mediaID empty while
                    // albumID still ends as b.
                    String[] split = objectCategory.split("-");
                    if (split.length == 2) {
                        mediaID = split[1];
                    }
                    if (split[0].length() == 2) {
                        albumID = String.valueOf(split[0].charAt(0));
                    }
                    if (split[0].length() == 2) {
                        albumID = String.valueOf(split[0].charAt(1));
                    }
                }

                this.request.response = BBRouteConstant.success();
                return;
            }
            case "nativeInnerPay": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String channelId = getStringParam("channelId", "");
                String channelCode = getStringParam("channelCode", "");
                String providerCode = getStringParam("providerCode", "");
                String merchantNo = getStringParam("merchantNo", "");
                String tradeNo = getStringParam("tradeNo", "");
                String payData = getStringParam("payData", "");
                String payGoodsType = getStringParam("payGoodsType", "");
                String sku = getStringParam("sku", "");
                String skuType = getStringParam("skuType", "");
                String callbackName = getStringParam("callbackName", "");
                String goodsId = getStringParam("goodsId", "");
                String productName = getStringParam("productName", "");
                String productDesc = getStringParam("productDesc", "");

                // Eight fields are required, adding sku and goodsId to the nativePay set.
                // channelId, skuType, callbackName and the product texts are optional.
                if (
                        TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(providerCode) || TextUtils.isEmpty(merchantNo) || TextUtils.isEmpty(tradeNo)
                                || TextUtils.isEmpty(payData) || TextUtils.isEmpty(payGoodsType) || TextUtils.isEmpty(sku) || TextUtils.isEmpty(goodsId)
                ) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }

                this.request.response = BBRouteConstant.success();
                return;
            }
            case "groupPay": {
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String activityID = getStringParam("activityID", "");
                String isGroup = getStringParam("isGroup", "");
                String groupID = getStringParam("groupID", "");
                String callbackFun = getStringParam("callbackFun", "");
                String title = getStringParam("title", "");
                // As with the boolean reads elsewhere, this reduces to a params null check.
                // optDouble yields 0 when priceNum is absent or not numeric.
                double priceNum = !TextUtils.isEmpty("priceNum") && this.request.params != null ? this.request.params.optDouble("priceNum", 0) : 0;

                // activityID, isGroup, groupID and title are required; callbackFun and priceNum
                // are not.
                if (
                        TextUtils.isEmpty(activityID) || TextUtils.isEmpty(isGroup) || TextUtils.isEmpty(groupID)
                                || TextUtils.isEmpty(title)
                ) {
                    this.request.response = BBRouteConstant.invalidParams();
                    return;
                }

                this.request.response = BBRouteConstant.success();
                return;
            }
            case "courseExchange": {
                IBrowserRouteInterface routeInterface = BBRoute.browserRouteInterface;
                if (routeInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // Reads no params, so any call made while the interface is set answers success.
                this.request.response = BBRouteConstant.success();
                return;
            }
            case "isMatrixForPay": {
                if (BBRoute.browserRouteInterface == null) {
                    this.request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // Answers the JSON text false whenever the interface exists.
                replyBoolean(false);
                return;
            }
            default:
                break;
        }
    }
}
