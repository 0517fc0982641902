/*
 * Writes debug-only diagnostic entries for ad placements and ad units. Each logging method first
 * checks LogUtil.isDebug(), copies the relevant fields into a JSONObject and passes it to
 * printJson. printJson sends the object to LogUtil as an error or info JsonLogMessage under a tag
 * such as "Limit", "Node" or "Error". The cap loggers put current hourly and daily counts beside
 * the configured limits, the apiLog overloads record API calls and node results, and
 * printAdErrorSimple records unit errors. Exceptions while building entries are caught and printed
 * instead of propagating. The formatPlacementLog helpers return a text block instead of logging:
 * the placement id and its configured description, then the pretty-printed JSON.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import org.json.JSONObject;

import unnamed.JsonLogMessage;

/**
 * 工具类
 */
public class CommonSDKUtil {


    /**
     * The four int arguments are the caller's current counts. Each is logged next to the matching
     * limit read from adUnit, so a reader can see which cap was reached. The entry is always
     * logged as an error under tag "Limit".
     */
    public static void adUnitLogWhenCap(String placementId, AdTrackInfo adTrackInfo, String adUnitReason, AdPlacement.AdUnit adUnit,
                                        int capByHourResult, int capByDayResult,
                                        int requestFailureResult, int showFailureResult) {
        // With debug logging off the method returns without reading any argument, so null
        // arguments cause nothing then.
        boolean isShow = LogUtil.isDebug();
        if (isShow) {
            try {

                JSONObject obj = new JSONObject();
                obj.put("reason", adUnitReason);
                obj.put("placementId", placementId);
                String appId = adUnit.getAppId();
                obj.put("adProviderType", adTrackInfo.getAdProviderType());
                obj.put("appId", appId);
                obj.put("adUnit", adUnit.getUnitId());
                obj.put("format", AdFormat.getFormatName(adTrackInfo.getFormat()));
                obj.put("hybridType", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));

                obj.put("hour_show", capByHourResult);
                obj.put("hour_limit", adUnit.capsByHour);
                obj.put("day_show", capByDayResult);
                obj.put("day_limit", adUnit.capsByDay);

                obj.put("hour_request_fail", requestFailureResult);
                obj.put("hour_request_fail_limit", adUnit.requestFailureLimitHour);

                obj.put("hour_show_fail", showFailureResult);
                obj.put("hour_show_fail_limit", adUnit.showFailureLimitHour);

                obj.put("request_fail_interval", adUnit.getRequestFailInterval());
                obj.put("ad_unit_show_interval", adTrackInfo.getAdUnitShowInterval());

                printJson(placementId, "Limit", "", obj, true, 1);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Placement-level counterpart of adUnitLogWhenCap. Limits come from adPlacement and there are
     * no unit, app or show-failure fields. It adds the placement show interval and is also logged
     * as an error under "Limit".
     */
    public static void adPacementLogWhenCap(String placementId, AdTrackInfo adTrackInfo, String placementReason, AdPlacement adPlacement,
                                            int capByHourResult, int capByDayResult, int requestFailureResult) {
        boolean isShow = LogUtil.isDebug();
        if (isShow) {
            try {

                JSONObject obj = new JSONObject();
                obj.put("reason", placementReason);
                obj.put("placementId", placementId);

                obj.put("format", AdFormat.getFormatName(adTrackInfo.getFormat()));
                obj.put("hour_show", capByHourResult);
                obj.put("hour_limit", adPlacement.getCapsByHour());
                obj.put("day_show", capByDayResult);
                obj.put("day_limit", adPlacement.getCapsByDay());

                obj.put("placement_show_interval", adTrackInfo.getPlacementShowInterval());

                obj.put("hour_request_fail", requestFailureResult);
                obj.put("hour_request_fail_limit", adPlacement.getRequestFailureLimitHour());

                printJson(placementId, "Limit", "", obj, true, 1);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null adTrackInfo logs nothing. Every field comes from the track info except action, result
     * and msg, which are passed in.
     */
    public static void apiLog(AdTrackInfo adTrackInfo, String action, String result, String msg) {
        boolean isShow = LogUtil.isDebug();
        if (isShow) {
            if (adTrackInfo != null) {
                JSONObject obj = new JSONObject();
                try {
                    String placementId = adTrackInfo.getPlacementId();
                    obj.put("placementId", adTrackInfo.getPlacementId());
                    obj.put("adProviderType", adTrackInfo.getAdProviderType());
                    obj.put("appId", adTrackInfo.adAppID);
                    obj.put("adUnit", adTrackInfo.getAdUnitId());
                    obj.put("format", AdFormat.getFormatName(adTrackInfo.getFormat()));
                    obj.put("hybridType", ConvertUtil.getHybridTypeName(adTrackInfo.getHybridType()));
                    obj.put("action", action);
                    obj.put("result", result);
                    obj.put("hierarchyLimit", adTrackInfo.getHierarchyLimit());
                    obj.put("msg", msg);
                    obj.put("hour_show", adTrackInfo.getHourShowTime());
                    // Price is stored as its string form rather than as a JSON number.
                    obj.put("price", String.valueOf(adTrackInfo.getPrice()));
                    obj.put("hour_limit", adTrackInfo.getHourShowLimit());
                    obj.put("day_show", adTrackInfo.getDayShowTime());
                    obj.put("day_limit", adTrackInfo.getDayShowLimit());
                    obj.put("isbidding", adTrackInfo.isFromHB());
                    // Only a result exactly equal to "fail" is logged as an error. For example,
                    // "fail" goes to LogUtil.eP, while "success" or null goes to LogUtil.iP.
                    boolean isError = result != null && result.equals("fail");
                    printJson(placementId, "Node", "ad:" + adTrackInfo.getAdProviderType() + ",action:" + action + ",result:" + result, obj, isError, 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "PlacementId:" with the id, the configured placement description and desc, each
     * followed by a space, then a newline and the formatted JSON. formatPlacementLogDetail builds
     * the same text.
     */
    public static String formatPlacementLog(String placementId, String desc, JSONObject obj) {
        return buildPlacementLog(placementId, desc, obj);
    }

    private static String buildPlacementLogDetail(String placementId, String desc, JSONObject obj) {
        StringBuilder sb = new StringBuilder();
        // The description comes from BBAdPlatform's ad config with no null check, so that config
        // must exist when this runs.
        sb.append("PlacementId:").append(placementId).append(" ")
                .append(BBAdPlatform.getInstance().getAdConfig().getPlacementDesc(placementId)).append(" " ).append(desc).append(" ");
        sb.append("\n").append(JsonUtil.getJsonFormatStringFromObject(obj));
        return sb.toString();
    }

    private static String buildPlacementLog(String placementId, String desc, JSONObject obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("PlacementId:").append(placementId).append(" ")
                .append(BBAdPlatform.getInstance().getAdConfig().getPlacementDesc(placementId)).append(" " ).append(desc).append(" ");
        sb.append("\n").append(JsonUtil.getJsonFormatStringFromObject(obj));
        return sb.toString();
    }

    public static String formatPlacementLogDetail(String placementId, String desc, JSONObject obj) {
        return buildPlacementLogDetail(placementId, desc, obj);
    }

    /**
     * A null provider type is written as an empty string both in the JSON and as the log type. The
     * entry is always logged as an error under tag "Error".
     */
    public static void printAdErrorSimple(String placementId, AdPlacement.AdUnit adUnit, String action, String result, String msg) {
        boolean isShow = LogUtil.isDebug();
        if (isShow) {
            JSONObject obj = new JSONObject();
            try {

                obj.put("placementId", placementId);
                obj.put("adProviderType", adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
                obj.put("appId", adUnit.getAppId());
                obj.put("adUnit", adUnit.getUnitId());
                obj.put("action", action);
                obj.put("result", result);
                obj.put("msg", msg);
                new StringBuilder("ad:").append(adUnit.getAdProviderType());

                printJson(placementId, "Error", adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "", obj, true, 1);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Debug mode is checked again, so direct calls stay silent when it is off. stackTraceLevel is
     * passed through unchanged; every caller here uses 1.
     */
    private static void printJson(String placementId, String tag, String type, JSONObject obj, boolean isError, int stackTraceLevel) {
        if (LogUtil.isDebug()) {
            if (isError) {
                LogUtil.eP(placementId, tag, new JsonLogMessage(placementId, type, obj, 0), stackTraceLevel);
            } else {
                LogUtil.iP(placementId, tag, new JsonLogMessage(placementId, type, obj, 1), stackTraceLevel);

            }
        }
    }

    /**
     * The object appears only in the type string as its string form, not in the JSON. The entry is
     * always logged at info level under "Node".
     */
    public static void apiLog(String placementId, String adType, String action, String result, Object object) {
        boolean isShow = LogUtil.isDebug();
        if (isShow) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("placementId", placementId);
                obj.put("adtype", adType);
                obj.put("api", action);
                obj.put("result", result);

                printJson(placementId, "Node", "action:" + action + ",result:" + result + ",object:" + object, obj, false, 1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the overload above, but the JSON also records whether the call was a preload.
     */
    public static void apiLog(String placementId, String adType, String action, String result, boolean isPreload, Object object) {
        boolean isShow = LogUtil.isDebug();
        if (isShow) {
            JSONObject obj = new JSONObject();
            try {

                obj.put("placementId", placementId);
                obj.put("adtype", adType);
                obj.put("api", action);
                obj.put("result", result);
                obj.put("preload", isPreload);

                printJson(placementId, "Node", "action:" + action + ",result:" + result + ",object:" + object, obj, false, 1);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
