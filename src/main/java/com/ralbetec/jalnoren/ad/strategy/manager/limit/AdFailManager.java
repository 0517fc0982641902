/*
 * Keeps hourly failure counters for ad requests and shows, per placement and per placement plus ad
 * unit, persisted through FailDao. Each save method runs the same steps on the caller's thread. It
 * reads the record for the current date and hour strings and starts a new bean if none exists. It
 * restarts counters when the stored hour string differs from the current one, otherwise
 * increments, then writes with insertOrUpdate. Placement-level reads also store the bean in an
 * in-memory map keyed by placement, date and hour. A cached answer is therefore valid only within
 * the clock hour in which it was loaded. The clean methods delete on a worker thread.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.FailDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorReporter;

public class AdFailManager {
    /**
     * Lazily created by getInstance and holding the application context.
     */
    private static AdFailManager sIntance;
    FailDao dbDao;
    /**
     * The day pattern "yyyyMMdd" and the hour pattern "yyyyMMddHH". The hour string embeds the
     * date, so it differs whenever the day differs.
     */
    SimpleDateFormat mDateFormat, mHourFormat;
    Context mContext;
    /**
     * Filled only by getFailBeanWithPlacementId. Entries from past hours stay in the map but are
     * no longer reached, because lookups build the key from the current hour.
     */
    Map<AdCacheKey, FailBean> mCacheKeyMap = new HashMap<>();

    private AdFailManager(Context context) {
        dbDao = FailDao.getInstance(BaseDBHelper.getInstance(context));
        mContext = context;
        mDateFormat = new SimpleDateFormat("yyyyMMdd");
        mHourFormat = new SimpleDateFormat("yyyyMMddHH");
    }


    public static AdFailManager getInstance(Context con) {
        if (sIntance == null) {
            // Keeps only the application context, so the singleton does not hold a short-lived
            // Context such as an activity.
            sIntance = new AdFailManager(con.getApplicationContext());
        }
        return sIntance;
    }

    public void cleanPlacementId(final String placementId) {
        // The delete runs later on a worker thread and this method returns at once, so a read made
        // straight after may still see the old rows.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                dbDao.cleanPlacementId(placementId);
            }
        });
    }

    public void cleanPlacementIdAndSource(final String placementId, final String adsourceId) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                dbDao.cleanPlacementIdAndAdSourceId(placementId, adsourceId);
            }
        });
    }

    /**
     * Runs synchronously and passes today's day string to the DAO.
     */
    public void cleanUseLessData() {
        if (dbDao != null && mDateFormat != null)
            dbDao.clean(mDateFormat.format(new Date(System.currentTimeMillis())));
    }


    /**
     * 根据format 获取fail列表
     */
    public Map<String, FailBean> getFormatFailBean(int requestFormat) {
        // Both strings come from one timestamp, so they cannot straddle an hour boundary.
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        return dbDao.queryFailInfoByFormat(requestFormat, curDate, hourTime);
    }

    /**
     * 根据placement 查看请求失败信息
     */
    public FailBean getFailBeanWithPlacementId(String placementId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        FailBean failBean = dbDao.queryFailBean(placementId, "", curDate, hourTime);
        // The bean is cached even when it is null. While non-null, the cached object is the same
        // one callers go on to mutate.
        mCacheKeyMap.put(new AdCacheKey(placementId, curDate, hourTime), failBean);
        return failBean;
    }

    /**
     * 根据placementId 和 sourceId 获取fail信息
     */
    public FailBean getFailBeanWithPlacementIdAndAdSourceId(String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        return dbDao.queryFailBean(placementId, unitId, curDate, hourTime);
    }


    /**
     * 根据placement 查看请求失败信息--内存中
     */
    public FailBean getFailBeanWithPlacementIdFromCache(String placementId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // Does not touch the database. Returns null if the placement was not loaded during the
        // current hour or if that load found nothing.
        return mCacheKeyMap.get(new AdCacheKey(placementId, curDate, hourTime));
    }

    /**
     * 保存数量   按照AD unit id
     */
    public void saveForAdSourceRequestFail(int requestFormat, String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // Always re-reads from the database. Per-unit lookups never fill the cache.
        FailBean fail = getFailBeanWithPlacementIdAndAdSourceId(placementId, unitId);

        if (fail == null) {
            fail = new FailBean();
            fail.placementId = placementId;
            fail.unitId = unitId;
        }

        // A new hour restarts both unit counters: the request count becomes 1 and the show count
        // 0. In the same hour, a request count of 2 becomes 3. The first request or show failure
        // in an hour therefore clears the other counter.
        if (!TextUtils.equals(hourTime, fail.hourTimeFormat)) {
            fail.hourSourceRequestCount = 1;
            fail.hourSourceShowCount = 0;
            fail.hourTimeFormat = hourTime;
        } else {
            fail.hourSourceRequestCount++;
        }

        // Only the date stamp is refreshed; no daily counter is kept here.
        if (!TextUtils.equals(curDate, fail.dateTimeFormat)) {
            fail.dateTimeFormat = curDate;
        }

        dbDao.insertOrUpdate(requestFormat, placementId, fail);

    }

    /**
     * 保存数量   按照AD unit id
     */
    public void saveForSourceShowFail(int requestFormat, String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        FailBean fail = getFailBeanWithPlacementIdAndAdSourceId(placementId, unitId);

        if (fail == null) {
            fail = new FailBean();
            fail.placementId = placementId;
            fail.unitId = unitId;
        }

        if (!TextUtils.equals(hourTime, fail.hourTimeFormat)) {
            // Mirrors the request path: a new hour sets shows to 1 and requests to 0.
            fail.hourSourceShowCount = 1;
            fail.hourSourceRequestCount = 0;
            fail.hourTimeFormat = hourTime;
        } else {
            fail.hourSourceShowCount++;
        }

        if (!TextUtils.equals(curDate, fail.dateTimeFormat)) {
            fail.dateTimeFormat = curDate;
        }
        dbDao.insertOrUpdate(requestFormat, placementId, fail);
        // Reloads the placement-level record after the write, which also replaces this hour's
        // cache entry for the placement.
        getFailBeanWithPlacementId(placementId);
    }


    /**
     * 保存数量   按照placementId
     */
    public void saveForPlacementRequestFail(int requestFormat, String placementId) {
        long current = System.currentTimeMillis();
        String curDate = ErrorReporter.formatTime(current, mDateFormat);
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // This read also caches the bean, so the increment below changes the cached object too.
        // When the read returns null, the new bean is not cached.
        FailBean fail = getFailBeanWithPlacementId(placementId);

        if (fail == null) {
            fail = new FailBean();
            fail.placementId = placementId;
        }

        // A new hour restarts only the placement counter at 1; unit counters in the bean are left
        // as loaded.
        if (!TextUtils.equals(hourTime, fail.hourTimeFormat)) {
            fail.hourPlacementRequestCount = 1;
            fail.hourTimeFormat = hourTime;
        } else {
            fail.hourPlacementRequestCount++;
        }

        if (!TextUtils.equals(curDate, fail.dateTimeFormat)) {
            fail.dateTimeFormat = curDate;
        }
        dbDao.insertOrUpdate(requestFormat, placementId, fail);
    }

    /**
     * 重置小时的数据   按照AD unit id
     */
    public void resetSourceRequestFail(String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = mDateFormat.format(new Date(current));
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        FailBean fail = getFailBeanWithPlacementIdAndAdSourceId(placementId, unitId);
        // Returns without writing when no record exists.
        if (fail == null) return;

        // Zeroes the counter only when the record belongs to the current hour. A record from an
        // earlier hour is reset by the next save anyway, when the hour strings differ.
        if (TextUtils.equals(hourTime, fail.hourTimeFormat)) {
            fail.hourSourceRequestCount = 0;
            dbDao.insertOrUpdate(0, placementId, fail);
        }
    }

    /**
     * 重置小时的数据   按照placementId
     */
    public void resetPlacementRequestFail(String placementId) {
        long current = System.currentTimeMillis();
        String curDate = mDateFormat.format(new Date(current));
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        // Because this lookup caches the bean, zeroing it below also changes the cached entry.
        FailBean fail = getFailBeanWithPlacementId(placementId);

        if (fail == null) return;

        if (TextUtils.equals(hourTime, fail.hourTimeFormat)) {
            fail.hourPlacementRequestCount = 0;
            dbDao.insertOrUpdate(0, placementId, fail);
        }
    }


    /**
     * 重置小时的数据   按照AD unit id
     */
    public void resetSourceShowFail(String placementId, String unitId) {
        long current = System.currentTimeMillis();
        String curDate = mDateFormat.format(new Date(current));
        String hourTime = ErrorReporter.formatTime(current, mHourFormat);

        FailBean fail = getFailBeanWithPlacementIdAndAdSourceId(placementId, unitId);

        if (fail == null) return;

        if (TextUtils.equals(hourTime, fail.hourTimeFormat)) {
            fail.hourSourceShowCount = 0;
            dbDao.insertOrUpdate(0, placementId, fail);
        }
    }

}
