/*
 * Counts ad impressions per placement and ad unit by day and by hour, persisted through
 * PlacementImpressionDao. saveForShow reads the unit's record for the current date and hour
 * strings. It restarts each counter when its stored string differs, otherwise increments. It then
 * stamps the show time, writes, and reloads the placement record. getPlacementImpressionInfo
 * caches its result in a map keyed by placement, date and hour, so the cache-only lookup answers
 * just for loads made in the current clock hour.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.PlacementImpressionDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;

public class AdLimitManager {
    /**
     * Lazily created by getInstance from the application context.
     */
    private static AdLimitManager sIntance;
    PlacementImpressionDao dbDao;
    SimpleDateFormat mDateFormat, mHourFormat;
    Context mContext;
    /**
     * Filled only by getPlacementImpressionInfo, including null results. Keys from past hours are
     * no longer reached.
     */
    Map<AdCacheKey, PlacementImpressionBean> mCacheKeyMap = new HashMap<>();

    private AdLimitManager(Context context) {
        dbDao = PlacementImpressionDao.getInstance(BaseDBHelper.getInstance(context));
        mContext = context;
        mDateFormat = new SimpleDateFormat("yyyyMMdd");
        mHourFormat = new SimpleDateFormat("yyyyMMddHH");
    }


    public static AdLimitManager getInstance(Context con) {
        if (sIntance == null) {
            sIntance = new AdLimitManager(con.getApplicationContext());
        }
        return sIntance;
    }

    /**
     * The delete runs later on a worker thread, so a read straight after may still see the old
     * rows.
     */
    public void cleanPlacementId(final String placementId) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                dbDao.cleanPlacementId(placementId);
            }
        });
    }

    public void cleanUseLessData() {
        if (dbDao != null && mDateFormat != null)
            dbDao.clean(mDateFormat.format(new Date(System.currentTimeMillis())));
    }


    /**
     * 根据format 获取placement列表
     */
    public Map<String, PlacementImpressionBean> getFormatShowTime(int requestFormat) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        return dbDao.queryImpressionByFormat(requestFormat, curDate, hourTime);
    }

    /**
     * 根据placement 查看次数
     */
    public PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // A null result is cached too, so the cache-only lookup cannot tell "loaded, nothing
        // found" from "not loaded".
        PlacementImpressionBean bean = dbDao.queryPlacementImpressionBean(placementId, curDate, hourTime);
        mCacheKeyMap.put(new AdCacheKey(placementId, curDate, hourTime), bean);
        return bean;
    }

    /**
     * 根据广告单元查看次数
     */
    public PlacementImpressionBean.AdSourceImpressionInfo getAdUnitImpressionInfo(String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        return dbDao.queryAdsourceImpressionBean(placementId, unitId, curDate, hourTime);
    }

    /**
     * 根据placement 查看次数---内存中
     */
    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // Reads memory only and never queries the database.
        return mCacheKeyMap.get(new AdCacheKey(placementId, curDate, hourTime));
    }

    /**
     * 保存数量   按照AD Unit
     */
    public void saveForShow(int requestFormat, String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // Read fresh from the database on every call.
        PlacementImpressionBean.AdSourceImpressionInfo adSourceImpressionInfo = getAdUnitImpressionInfo(placementId, unitId);

        if (adSourceImpressionInfo == null) {
            adSourceImpressionInfo = new PlacementImpressionBean.AdSourceImpressionInfo();
            adSourceImpressionInfo.unitId = unitId;
        }

        // The day and hour counters are checked separately. A stored day count of 4 on the same
        // date becomes 5, while a new date restarts it at 1. Since the hour string embeds the
        // date, a new day also restarts the hour count.
        if (!TextUtils.equals(curDate, adSourceImpressionInfo.dateTimeFormat)) {
            adSourceImpressionInfo.dayShowCount = 1;
            adSourceImpressionInfo.dateTimeFormat = curDate;
        } else {
            adSourceImpressionInfo.dayShowCount++;
        }
        if (!TextUtils.equals(hourTime, adSourceImpressionInfo.hourTimeFormat)) {
            adSourceImpressionInfo.hourShowCount = 1;
            adSourceImpressionInfo.hourTimeFormat = hourTime;
        } else {
            adSourceImpressionInfo.hourShowCount++;
        }
        // Records the millisecond timestamp of this impression.
        adSourceImpressionInfo.showTime = current;

        dbDao.insertOrUpdate(requestFormat, placementId, adSourceImpressionInfo);
        // Reloads the placement record so this hour's cache entry reflects the write just made.
        getPlacementImpressionInfo(placementId);
    }
}
