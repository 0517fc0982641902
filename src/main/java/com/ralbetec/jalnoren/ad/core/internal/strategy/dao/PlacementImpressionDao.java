/*
 * Records how often each ad unit of a placement has shown, one row per placement and unit pair in
 * the AdSourceImpressionInfo table, and builds per-placement totals by adding up the unit rows.
 * insertOrUpdate replaces the pair's row with counts the caller has already computed.
 * queryPlacementImpressionBean and queryImpressionByFormat fetch today's rows and pass them to
 * sum, which makes one PlacementImpressionBean per placement. Public methods are synchronized on
 * the getInstance object; database errors are logged and turn into empty results or no change.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Show counts of each ad unit (table AdSourceImpressionInfo); a placement's counts are the sums of
 * its units' rows for today (and for the current hour).
 */
public class PlacementImpressionDao extends BaseDao {

    private static final String TABLE = "AdSourceImpressionInfo";
    private static PlacementImpressionDao instance;

    public PlacementImpressionDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * The first call's helper builds the instance; later helper arguments are ignored.
     */
    public static synchronized PlacementImpressionDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new PlacementImpressionDao(helper);
        }
        return instance;
    }

    /** Drops the rows of other days. */
    public synchronized void clean(String curDate) {
        // Rows with a null date are removed as well, since <> against null never matches in SQL.
        delete("dateTimeFormat is null or dateTimeFormat<>?", new String[]{curDate});
    }

    public synchronized void cleanPlacementId(String placementId) {
        delete("placementId=?", new String[]{placementId});
    }

    public synchronized void insertOrUpdate(int format, String placementId, PlacementImpressionBean.AdSourceImpressionInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || info == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("format", format);
            values.put("placementId", placementId);
            // A null unit id is stored as "", matching the update key below and
            // queryAdsourceImpressionBean.
            values.put("unitId", info.unitId == null ? "" : info.unitId);
            values.put("dateTimeFormat", info.dateTimeFormat);
            values.put("hourTimeFormat", info.hourTimeFormat);
            values.put("dayShowCount", info.dayShowCount);
            values.put("hourShowCount", info.hourShowCount);
            values.put("showTime", info.showTime);
            String[] args = {placementId, info.unitId == null ? "" : info.unitId};
            // The pair's row is matched whatever its date, so an update replaces yesterday's row
            // instead of adding today's beside it; insert runs only when no row matched.
            if (db.update(TABLE, values, "placementId=? and unitId=?", args) <= 0) {
                db.insert(TABLE, null, values);
            }
        } catch (Throwable e) {
            LogUtil.e(() -> "PlacementImpressionDao insertOrUpdate", e);
        }
    }

    public synchronized PlacementImpressionBean.AdSourceImpressionInfo queryAdsourceImpressionBean(String placementId, String unitId,
                                                                                                String curDate, String hourTime) {
        // The date filter makes a row of an earlier day give null even before clean runs.
        List<PlacementImpressionBean.AdSourceImpressionInfo> list = query("placementId=? and unitId=? and dateTimeFormat=?",
                new String[]{placementId, unitId == null ? "" : unitId, curDate});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Today's counts of the placement, or null when it has not shown today. */
    public synchronized PlacementImpressionBean queryPlacementImpressionBean(String placementId, String curDate, String hourTime) {
        List<PlacementImpressionBean.AdSourceImpressionInfo> list = query("placementId=? and dateTimeFormat=?", new String[]{placementId, curDate});
        // No rows for today gives null rather than a bean with zero counts, so callers must check
        // for null.
        return list.isEmpty() ? null : sum(placementId, list, curDate, hourTime);
    }

    /** Today's counts of every placement of one format, by placement id. */
    public synchronized Map<String, PlacementImpressionBean> queryImpressionByFormat(int format, String curDate, String hourTime) {
        Map<String, List<PlacementImpressionBean.AdSourceImpressionInfo>> byPlacement = new HashMap<>();
        // Groups today's rows of this format by placementId; a placement with no rows today gets
        // no map entry.
        for (PlacementImpressionBean.AdSourceImpressionInfo info : query("format=? and dateTimeFormat=?", new String[]{String.valueOf(format), curDate})) {
            byPlacement.computeIfAbsent(info.placementId, k -> new ArrayList<>()).add(info);
        }
        Map<String, PlacementImpressionBean> map = new HashMap<>();
        for (Map.Entry<String, List<PlacementImpressionBean.AdSourceImpressionInfo>> e : byPlacement.entrySet()) {
            map.put(e.getKey(), sum(e.getKey(), e.getValue(), curDate, hourTime));
        }
        return map;
    }

    /**
     * Day counts of all rows are added, but hour counts only from rows whose hourTimeFormat equals
     * hourTime. For example, a unit with day 3 and hour 1 in the current hour, plus a unit with
     * day 2 and hour 2 from an earlier hour, give dayShowCount 5 and hourShowCount 1.
     */
    private static PlacementImpressionBean sum(String placementId, List<PlacementImpressionBean.AdSourceImpressionInfo> list,
                                               String curDate, String hourTime) {
        PlacementImpressionBean bean = new PlacementImpressionBean();
        bean.placementId = placementId;
        // The date and hour fields are the caller's arguments, not values read from the rows.
        bean.dateTimeFormat = curDate;
        bean.hourTimeFormat = hourTime;
        for (PlacementImpressionBean.AdSourceImpressionInfo info : list) {
            bean.dayShowCount += info.dayShowCount;
            if (TextUtils.equals(hourTime, info.hourTimeFormat)) {
                bean.hourShowCount += info.hourShowCount;
            }
            // Every row is kept in adSourceList, whether or not its hour matched.
            bean.adSourceList.add(info);
        }
        return bean;
    }

    /**
     * Not synchronized itself; it runs under the lock of the public callers.
     */
    private void delete(String where, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete(TABLE, where, args);
        } catch (Throwable e) {
            LogUtil.e(() -> "PlacementImpressionDao delete", e);
        }
    }

    @SuppressLint("Range")
    private List<PlacementImpressionBean.AdSourceImpressionInfo> query(String selection, String[] args) {
        List<PlacementImpressionBean.AdSourceImpressionInfo> beans = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return beans;
        }
        Cursor cursor = null;
        try {
            // No order is requested, so rows come in whatever order the database returns them.
            cursor = db.query(TABLE, null, selection, args, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                PlacementImpressionBean.AdSourceImpressionInfo info = new PlacementImpressionBean.AdSourceImpressionInfo();
                info._id = cursor.getLong(cursor.getColumnIndex("_id"));
                info.format = cursor.getInt(cursor.getColumnIndex("format"));
                info.placementId = cursor.getString(cursor.getColumnIndex("placementId"));
                info.unitId = cursor.getString(cursor.getColumnIndex("unitId"));
                info.dateTimeFormat = cursor.getString(cursor.getColumnIndex("dateTimeFormat"));
                info.hourTimeFormat = cursor.getString(cursor.getColumnIndex("hourTimeFormat"));
                info.dayShowCount = cursor.getInt(cursor.getColumnIndex("dayShowCount"));
                info.hourShowCount = cursor.getInt(cursor.getColumnIndex("hourShowCount"));
                info.showTime = cursor.getLong(cursor.getColumnIndex("showTime"));
                beans.add(info);
            }
        } catch (Throwable e) {
            LogUtil.e(() -> "PlacementImpressionDao query", e);
        } finally {
            // Closed in every case, including after an exception in the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }
}
