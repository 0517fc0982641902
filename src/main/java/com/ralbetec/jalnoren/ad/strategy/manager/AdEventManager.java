/*
 * Builds AdEventBean records for ad events and passes each to handleEventSend, which logs it as
 * JSON and adds it to AdStatManager. The bean type tells the events apart: 2 for a fill, 1 for an
 * ad source load failure and 0 for an SDK load failure. The shorter onAdsourceLoadFail overloads
 * take their ids from AdTrackInfo or from an ad unit, and both call the nine-argument form.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public class AdEventManager {

    private static final String TAG = "Event";

    /**
     * Exceptions, including those from a null info, are caught and printed, so a failed event
     * never reaches the caller.
     */
    public static void fillEvent(AdTrackInfo info) {
        try {
            AdEventBean bean = new AdEventBean();
            bean.type = 2;
            String placementId = bean.placementId = info.getPlacementId();
            bean.requestId = info.getRequestId();
            bean.placementId = String.valueOf(info.getPlacementId());
            bean.unitId = info.getAdUnitId();
            bean.requestLevel = info.getCurrentHierarchy();
            bean.fillTime = info.getFillTime();
            handleEventSend(placementId, bean, info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void handleEventSend(String placementId, AdEventBean bean, AdTrackInfo adTrackInfo) {
        // The JSON string is built inside the lambda passed to LogUtil.iP, not before the call.
        LogUtil.iP(placementId, TAG, () -> TAG + ":\n" + JsonUtil.getJsonFormatStringFromObject(bean.toJson()), -1);
        //添加统计
        AdStatManager.getInstance().addAdEvent(bean, adTrackInfo);
    }

    /**
     * This form has no try/catch, so exceptions from building the bean or from handleEventSend
     * reach the caller. A null error leaves errorMsg and errorCode as empty strings. failTime is
     * recorded only when reason is 0: reason 0 with failTime 1500 stores "1500", and any other
     * reason leaves failTime unassigned.
     */
    public static void onAdsourceLoadFail(AdTrackInfo info, String requestId, String placementId, String unitId, int type, int requestLevel, int reason, AdError error, long failTime) {
        AdEventBean bean = new AdEventBean();
        bean.type = 1;
        bean.requestId = requestId;
        bean.placementId = placementId;
        bean.unitId = unitId;
        bean.requestLevel = requestLevel;
        bean.reason = reason;
        bean.format = type;
        bean.errorMsg = error != null ? error.getPlatformMSG() : "";
        bean.errorCode = error != null ? error.getPlatformCode() : "";
        if (reason == 0) {
            bean.failTime = String.valueOf(failTime);
        }
        handleEventSend(placementId, bean, info);
    }

    /**
     * A null error leaves errorMsg and errorCode untouched; otherwise errorMsg holds the string
     * returned by error.printStackTrace().
     */
    public static void onSdkLoadFail(AdTrackInfo info, AdError error) {
        try {
            AdEventBean bean = new AdEventBean();
            bean.type = 0;
            bean.placementId = info.getPlacementId();

            if (error != null) {
                bean.errorMsg = error.printStackTrace();
                bean.errorCode = error.getCode();
            }
            bean.reason = info.getReason();

            handleEventSend(bean.placementId, bean, info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onAdsourceLoadFail(AdTrackInfo info, AdPlacement.AdUnit adUnit, int requestLevel, int reason, AdError error, long failTime) {
        try {
            onAdsourceLoadFail(info, info.getRequestId(), info.getPlacementId(), adUnit.unitId, info.getFormat(), requestLevel, reason, error, failTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onAdsourceLoadFail(AdTrackInfo info, int reason, AdError error, long failTime) {
        try {
            onAdsourceLoadFail(info, info.getRequestId(), info.getPlacementId(), info.getAdUnitId(), info.getFormat(), info.getCurrentHierarchy(), reason, error, failTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
