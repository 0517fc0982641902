/*
 * Normalizes ad error messages and turns a reported impression cost into stored revenue.
 * setShowRevenue converts micro-units into a per-show value on the ad unit and records a
 * per-thousand price with AdSourceRequestManager. It then forwards the raw cost to the single
 * callback that registerShowRevenueCallback keeps in static state.
 */
package com.ralbetec.jalnoren.ad.nextgen.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdSourceRequestManager;

/**
 * 下一代广告工具类
 */
public class NextGenUtil {
    /**
     * The last registration wins, and registering null turns forwarding off.
     */
    private static IShowRevenueCallback iShowRevenueCallback;

    /**
     * 处理ErrorMessage适配分析和聚合归类
     *
     * @param errorCode 错误code
     * @param message   SDK错误消息
     * @return 处理后的错误消息
     */
    public static String handleErrorMessage(int errorCode, String message) {
        String result;
        // Codes 0 to 3 become fixed labels and ignore message. For other codes, such as 5 with
        // "Error while connecting to ad server: timeout", only the known phrase is kept so
        // variants group under one text. Null, empty or other messages pass through unchanged.
        switch (errorCode) {
            case 0:
                result = "INTERNAL_ERROR";
                break;
            case 1:
                result = "INVALID_REQUEST";
                break;
            case 2:
                result = "NETWORK_ERROR";
                break;
            case 3:
                result = "NO_FILL";
                break;
            default:
                if (TextUtils.isEmpty(message)) {
                    result = message;
                    break;
                }
                if (message.contains("Error while connecting to ad server")) {
                    result = "Error while connecting to ad server";
                    break;
                }
                result = message;
                break;
        }
        return result;
    }

    private static String invalidShowRevenueMessage() {
        String message = "展示级别价格为0，数据无效";
        return message;
    }

    /**
     * 注册ShowRevenueCallback
     */
    public static void registerShowRevenueCallback(IShowRevenueCallback showRevenueCallback) {
        NextGenUtil.iShowRevenueCallback = showRevenueCallback;
    }

    public static String getInvalidShowRevenueMessage() {
        return invalidShowRevenueMessage();
    }

    /**
     * 设置展示级别价格，并上报展示级别数据
     */
    public static void setShowRevenue(AdPlacement.AdUnit adUnit, long costMicros, String adResponseId) {
        if (adUnit != null) {
            // A zero or negative cost stores and records nothing and only logs the invalid-price
            // message.
            if (costMicros > 0) {
                adUnit.setShowRevenue(costMicros / 1000000f); //设置展示级别价格
                //上报展示级别ecpm
                AdSourceRequestManager.getInstance().recordAdPrice(adUnit, costMicros / 1000f);
            } else {
                LogUtil.i("SourceEcpm", () -> invalidShowRevenueMessage());
            }
            //返回展示级别价格、分析数据
            if (iShowRevenueCallback != null) {
                // Runs for every non-null unit, including zero or negative cost, and passes the
                // cost narrowed to int.
                iShowRevenueCallback.trackAdExposeRevenue(adUnit.getUnitId(), (int) costMicros, adResponseId);
            }
        }
    }
}
