/*
 * Every method is static, ignores all of its arguments including ibri, and either does nothing or
 * returns a fixed default. Boolean getters give false, text getters give the empty string and bean
 * getters give null. No state is kept, so the calls can come in any order.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.routetable.pojo.RouteResultActivityInsertConfigBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;

import java.util.HashMap;

/**
 * 接收 IBrowserRouteInterface 的空实现方法，均不做处理或返回默认值。
 */
public final class RouteCallbackStubs {

    public static boolean isEnabled(IBrowserRouteInterface ibri) {
        return false;
    }

    public static String getText(IBrowserRouteInterface ibri) {
        return "";
    }

    public static boolean isChecked(IBrowserRouteInterface ibri) {
        return false;
    }

    public static void handleTextTriple(IBrowserRouteInterface ibri, String first, String second, String third) {
    }

    public static void handleTextTripleWithCode(IBrowserRouteInterface ibri, String first, String second, String third, int code) {
    }

    public static void start(IBrowserRouteInterface ibri) {
    }

    public static String getLabel(IBrowserRouteInterface ibri) {
        return "";
    }

    public static void handleTextWithCode(IBrowserRouteInterface ibri, String text, int code) {
    }

    public static void refresh(IBrowserRouteInterface ibri) {
    }

    /**
     * Bean getters return null rather than an empty bean.
     */
    public static RouteResultPackageInfoBean getPackageInfo(IBrowserRouteInterface ibri) {
        return null;
    }

    public static void open(IBrowserRouteInterface ibri) {
    }

    /**
     * Takes the same fourteen values, in the same order, that AccountRouteHandler.showPay reads
     * from the request; none of them is used.
     */
    public static void showPay(IBrowserRouteInterface ibri, String payPlansId, String payPlansPrice, String payPlansName,
            String paySuccessTip, String payRestrictionId, int payType, int priceType, String sku, int testResult,
            String payData, int subscribeType, String subscribeMarket, int liveTimeType, int liveTimeNum) {
    }

    public static void close(IBrowserRouteInterface ibri) {
    }

    /**
     * params is a raw HashMap and is never read, so its contents do not matter.
     */
    public static void handleParams(IBrowserRouteInterface ibri, int code, String text, HashMap params) {
    }

    public static void handleTextQuad(IBrowserRouteInterface ibri, String first, String second, String third, String fourth) {
    }

    public static void reset(IBrowserRouteInterface ibri) {
    }

    public static void handleTextPair(IBrowserRouteInterface ibri, String first, String second) {
    }

    public static void handleText(IBrowserRouteInterface ibri, String text) {
    }

    public static RouteResultVipInfoBean getVipInfo(IBrowserRouteInterface ibri) {
        return null;
    }

    public static void handleOtherTextPair(IBrowserRouteInterface ibri, String first, String second) {
    }

    public static RouteResultActivityInsertConfigBean getActivityInsertConfig(IBrowserRouteInterface ibri) {
        return null;
    }

    public static void finish(IBrowserRouteInterface ibri) {
    }
}
