/*
 * Serves payment, VIP and page-opening actions for a browser route. dispatch maps routeUrl.action
 * to one private method. Each method fetches the route interface from BrowserRouteRequest and
 * answers notFound when it is absent. It then reads request parameters through the inherited
 * getters and either forwards them to the interface or returns interface data as a raw string,
 * plain string or boolean. Payment actions check their required fields first and answer paramError
 * before anything is forwarded; on success they report only that the request was handed on.
 * Several actions also pass routeUrl.channel through to the interface call.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;

import java.util.ArrayList;

import route.BrowserRouteRequest;
import route.RouteResponses;
import route.RouteUrl;

public class PayRouteHandler extends BaseRouteHandler {

    public PayRouteHandler(String module) {
        super(module);
    }

    /**
     * 年龄选择
     */
    private void selectAge(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        iBrowserRouteInterface.ageSelect();
        // Command actions such as this one answer success as soon as the interface call returns,
        // with no result from it.
        setResponse(RouteResponses.success());
    }
    /**
     * 课件兑换
     */
    private void exchangeCourse(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        iBrowserRouteInterface.courseExchange();
        setResponse(RouteResponses.success());
    }
    /**
     * 获得vip标识信息
     */
    private void sendVipTagInfo(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // An empty or null tag string is replaced by Gson's serialization of a bare Object, "{}",
        // so the raw response is never empty.
        String vipInfo = iBrowserRouteInterface.getVipTagInfo();
        if (TextUtils.isEmpty(vipInfo)) {
            vipInfo = new Gson().toJson(new Object());
        }
        respondRaw(vipInfo);
    }
    /**
     * 获得区域分区信息
     */
    private void sendAreaInfo() {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // Unlike getVipTagInfo, the area info goes to respondRaw unchecked, even when it is null
        // or empty.
        respondRaw(iBrowserRouteInterface.getAreaInfo());
    }
    /**
     * 获得年龄分级信息
     */
    private void sendAge(){
        IBrowserRouteInterface iBrowserRouteInterface =
                BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // getAge and getConfig use respondString, while tag and area info use respondRaw.
        respondString(iBrowserRouteInterface.getAge());
    }
    /**
     * 获得配置信息
     */
    private void sendConfig(){
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        respondString(iBrowserRouteInterface.getConfig());
    }
    /**
     * 判断矩阵支付开关
     */
    private void sendMatrixForPay(final String channel) {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        respondBoolean(iBrowserRouteInterface.isMatrixForPay());
    }
    /**
     * 发起支付
     */
    private void startNativePay(final String channel) {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // callbackName is optional. The other six fields must be non-empty, otherwise paramError
        // is returned and nativePay is not called.
        String channelCode = getStringParam("channelCode", "");
        String providerCode = getStringParam("providerCode", "");
        String merchantNo = getStringParam("merchantNo", "");
        String tradeNo = getStringParam("tradeNo", "");
        String payData = getStringParam("payData", "");
        String payGoodsType = getStringParam("payGoodsType", "");
        String callbackName = getStringParam("callbackName", "");
        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(providerCode) || TextUtils.isEmpty(merchantNo)
                || TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(payGoodsType)) {
            setResponse(RouteResponses.paramError());

            return;
        }
        // The channel from dispatch is appended as the last argument, after callbackName.
        iBrowserRouteInterface.nativePay(channelCode, providerCode, merchantNo, tradeNo, payData,
                payGoodsType, callbackName, channel);
        setResponse(RouteResponses.success());
    }
    /**
     * 跳转打开WebView
     */
    private void openWebPage() {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // url arrives encoded and is decoded with UrlCodec. type defaults to 1, and
        // isSystemBrowser stays a string that is empty when absent. No value is required, so an
        // empty url is still forwarded.
        String url = UrlCodec.decode(getStringParam("url", ""));
        String title = getStringParam("title", "");
        int type = getIntParam("type", 1);
        String isSystemBrowser = getStringParam("isSystemBrowser", "");
        iBrowserRouteInterface.openWebView(url, title, isSystemBrowser, type);
        setResponse(RouteResponses.success());
    }
    /**
     * 拼团发起支付
     */
    private void startGroupPay(final String channel) {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        String activityID = getStringParam("activityID", "");
        String isGroup = getStringParam("isGroup", "");
        String groupID = getStringParam("groupID", "");
        String callbackFun = getStringParam("callbackFun", "");
        String title = getStringParam("title", "");
        // priceNum is read with getDouble and has no default. A null priceNum fails the check
        // below, just like an empty string field.
        Double priceNum = getDouble("priceNum");
        // Required: activityID, isGroup, groupID, title and priceNum; callbackFun may be empty.
        // Example: with priceNum absent and every string set, the answer is still paramError.
        if (TextUtils.isEmpty(activityID) || TextUtils.isEmpty(isGroup) || TextUtils.isEmpty(groupID)
                || TextUtils.isEmpty(title) || priceNum == null) {
            setResponse(RouteResponses.paramError());

            return;
        }
        // Argument order differs from the read order: channel comes before callbackFun.
        iBrowserRouteInterface.groupPay(activityID, isGroup, groupID, title, priceNum, channel,
                callbackFun);
        setResponse(RouteResponses.success());
    }
    /**
     * 原生内购发起支付
     */
    private void startInnerPay(final String channel) {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // channelId, skuType, productName, productDesc and callbackName are optional. The other
        // eight (channelCode, providerCode, merchantNo, tradeNo, payData, payGoodsType, sku,
        // goodsId) must be non-empty.
        String channel_id = getStringParam("channelId", "");
        String channelCode = getStringParam("channelCode", "");
        String providerCode = getStringParam("providerCode", "");
        String merchantNo = getStringParam("merchantNo", "");
        String tradeNo = getStringParam("tradeNo", "");
        String payData = getStringParam("payData", "");
        String payGoodsType = getStringParam("payGoodsType", "");
        String sku = getStringParam("sku", "");
        String skuType = getStringParam("skuType", "");
        String callbackName = getStringParam("callbackName", "");
        String goodId = getStringParam("goodsId", "");
        String productName = getStringParam("productName", "");
        String productDesc = getStringParam("productDesc", "");
        if (TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(providerCode)
                || TextUtils.isEmpty(merchantNo) || TextUtils.isEmpty(tradeNo)
                || TextUtils.isEmpty(payData) || TextUtils.isEmpty(payGoodsType)
                || TextUtils.isEmpty(sku) || TextUtils.isEmpty(goodId)) {
            setResponse(RouteResponses.paramError());

            return;
        }
        // The goodsId parameter is held in goodId and forwarded after skuType; channel again goes
        // last.
        iBrowserRouteInterface.nativeInnerPay(channel_id, channelCode, providerCode, merchantNo,
                tradeNo, payData, payGoodsType, sku, skuType, goodId, productName, productDesc,
                callbackName, channel);
        setResponse(RouteResponses.success());
    }
    /**
     * vip支付
     */
    private void startVipPurchase(final String channel) {
        IBrowserRouteInterface iBrowserRouteInterface = BrowserRouteRequest.getRouteInterface();
        if (iBrowserRouteInterface == null) {
            setResponse(RouteResponses.notFound());

            return;
        }
        // Only packageId, processId and processObjectId are required. callbackFun and the four
        // detention texts default to the empty string and are forwarded as they are.
        String packageId = getStringParam("packageId", "");
        String processId = getStringParam("processId", "");
        String processObjectId = getStringParam("processObjectId", "");
        String callbackFun = getStringParam("callbackFun", "");
        String detentionTitle = getStringParam("detentionTitle", "");
        String detentionContent = getStringParam("detentionContent", "");
        String detentionBuy = getStringParam("detentionBuy", "");
        String detentionCancel = getStringParam("detentionCancel", "");
        String payChannelStr = getStringParam("payChannel", "");
        Gson gson = new Gson();
        // payChannel is parsed before the required fields are checked. An absent payChannel ("")
        // parses to null and is passed to buyVip as null, while text that is not a JSON array
        // yields paramError.
        ArrayList<PayChannelBean.PayChannelItem> payChannel;
        try {
            payChannel = gson
                .fromJson(payChannelStr, new TypeToken<ArrayList<PayChannelBean.PayChannelItem>>() {
                }.getType());
        } catch (JsonParseException e) {
            setResponse(RouteResponses.paramError());

            return;
        }
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(processId) || TextUtils.isEmpty(processObjectId)) {
            setResponse(RouteResponses.paramError());

            return;
        }
        // channel sits between processObjectId and callbackFun in this call, and payChannel, which
        // may be null, comes last.
        iBrowserRouteInterface.buyVip(packageId, processId, processObjectId, channel, callbackFun,
                detentionTitle, detentionContent, detentionBuy, detentionCancel, payChannel);
        setResponse(RouteResponses.success());
    }

    @Override
    public void dispatch(RouteUrl routeUrl) {
        // super.dispatch is called before the switch so the base class has handled routeUrl before
        // any parameter is read.
        super.dispatch(routeUrl);
        // Five actions receive routeUrl.channel: isMatrixForPay, nativePay, groupPay,
        // nativeInnerPay and buyVip.
        switch (routeUrl.action) {
            case "getConfig":
                sendConfig();
                break;
            case "isMatrixForPay":
                sendMatrixForPay(routeUrl.channel);
                break;
            case "nativePay":
                startNativePay(routeUrl.channel);
                break;
            case "openWebView":
                openWebPage();
                break;
            case "groupPay":
                startGroupPay(routeUrl.channel);
                break;
            case "nativeInnerPay":
                startInnerPay(routeUrl.channel);
                break;
            case "buyVip":
                startVipPurchase(routeUrl.channel);
                break;
            case "getVipTagInfo":
                sendVipTagInfo();
                break;
            case "getAreaInfo":
                sendAreaInfo();
                break;
            case "courseExchange":
                exchangeCourse();
                break;
            case "ageSelect":
                selectAge();
                break;
            case "getAge":
                sendAge();
                break;
            // An unmatched action gets no response from this handler.
            default:
                break;
        }

    }
}
