/*
 * Builds the tracking record of a request from its ids, error, unit and hierarchy data, plus the
 * placement's format and caps. After a show it adds the show counts that AdLimitManager holds for
 * the placement and, for a single unit, that unit's counts. The after-show fills look up by the
 * record's placement and unit ids, so those must be set first.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;

/**
 * Fills an AdTrackInfo (the record of one request or show that the stats carry).
 */
public class TrackingInfoUtil {

    public static AdTrackInfo initTrackingInfo(String requestId, String placementId, AdPlacement adPlacement, AdError adError,
                                               String adUnitString, int currentHierarchy, boolean refresh, int reason,
                                               String adUnitId, String scene) {
        // Each call creates a new record, so two requests never share one.
        AdTrackInfo info = new AdTrackInfo();
        info.setRequestId(requestId);
        info.setPlacementId(placementId);
        info.setAdError(adError);
        info.setAdUnitString(adUnitString);
        info.setCurrentHierarchy(currentHierarchy);
        info.setRefresh(refresh);
        info.setReason(reason);
        info.setAdUnitId(adUnitId);
        // With a null placement, the format and limits stay unset.
        setPlacementDataWithAdPlacement(info, adPlacement);
        return info;
    }

    /** Copies the placement's format and limits into the record. */
    public static void setPlacementDataWithAdPlacement(AdTrackInfo info, AdPlacement adPlacement) {
        // If either argument is null, the record is left as it is.
        if (info == null || adPlacement == null) {
            return;
        }
        info.setFormat(adPlacement.getFormat());
        info.setDayShowLimit(adPlacement.getCapsByDay());
        info.setHourShowLimit(adPlacement.getCapsByHour());
        info.setHierarchyLimit(adPlacement.getHierarchyLimit());
        info.setPlacementShowInterval(adPlacement.getShowIntervalLimitMs());
    }

    /** Adds the placement's show counts after a show. */
    public static void fillTrackingInfoInHandleAfterShow(Context context, AdTrackInfo info) {
        if (context == null || info == null) {
            return;
        }
        // Counts come from the limit manager's current impression record; if it has no record for
        // the placement, the counts stay unset.
        PlacementImpressionBean bean = AdLimitManager.getInstance(context).getPlacementImpressionInfo(info.getPlacementId());
        if (bean != null) {
            info.setPlacementDayShowTime(bean.dayShowCount);
            info.setPlacementHourShowTime(bean.hourShowCount);
        }
    }

    /** Adds the unit's show counts after a show of one unit. */
    public static void fillTrackingInfoInHandleAfterAdSourceShow(Context context, AdTrackInfo info, int materialId) {
        if (context == null || info == null) {
            return;
        }
        PlacementImpressionBean bean = AdLimitManager.getInstance(context).getPlacementImpressionInfo(info.getPlacementId());
        if (bean == null) {
            return;
        }
        // Every unit is checked, so if two entries share the unit id, the later one's counts win.
        // A null unit id on either side never matches.
        for (PlacementImpressionBean.AdSourceImpressionInfo unit : bean.adSourceList) {
            if (unit.unitId != null && unit.unitId.equals(info.getAdUnitId())) {
                info.setDayShowTime(unit.dayShowCount);
                info.setHourShowTime(unit.hourShowCount);
            }
        }
    }
}
