/*
 * Keeps per-day request and show counters in the FailBean table, one row for each placement and ad
 * unit pair, where an empty unitId marks the placement's own row. insertOrUpdate writes a whole
 * bean, replacing the pair's row when one exists. The query methods read back only rows whose date
 * text equals the given current date, and clean deletes the others. Public methods are
 * synchronized on the single getInstance object; database errors are logged and leave an empty
 * result or no change.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Failure counts (table FailBean): one row a placement (unitId "") and one a placement's ad unit.
 */
public class FailDao extends BaseDao {

    private static final String TABLE = "FailBean";
    private static FailDao instance;

    public FailDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * The first call's helper builds the instance; later helper arguments are ignored.
     */
    public static synchronized FailDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new FailDao(helper);
        }
        return instance;
    }

    /** Drops the rows of other days. */
    public synchronized void clean(String curDate) {
        // Keeps only rows whose dateTimeFormat equals curDate. The null test is needed because <>
        // against null is never true in SQL, so rows with no date would otherwise survive.
        delete("dateTimeFormat is null or dateTimeFormat<>?", new String[]{curDate});
    }

    public synchronized void cleanPlacementId(String placementId) {
        delete("placementId=?", new String[]{placementId});
    }

    /**
     * Removes only this unit's row; the placement's own row, with unitId "", stays unless unitId
     * is itself empty.
     */
    public synchronized void cleanPlacementIdAndAdSourceId(String placementId, String unitId) {
        delete("placementId=? and unitId=?", new String[]{placementId, unitId});
    }

    public synchronized void insertOrUpdate(int format, String placementId, FailBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || bean == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("format", format);
            values.put("placementId", placementId);
            // A null unit id is stored as "", the same mapping the update key below and
            // queryFailBean use, so placement rows keep one key form.
            values.put("unitId", bean.unitId == null ? "" : bean.unitId);
            values.put("dateTimeFormat", bean.dateTimeFormat);
            values.put("hourTimeFormat", bean.hourTimeFormat);
            values.put("hourPlacementRequestCount", bean.hourPlacementRequestCount);
            values.put("hourSourceRequestCount", bean.hourSourceRequestCount);
            values.put("hourSourceShowCount", bean.hourSourceShowCount);
            String[] args = {placementId, bean.unitId == null ? "" : bean.unitId};
            // Update first and insert only when no row changed. The pair's row is matched whatever
            // its date, so an earlier day's row is overwritten rather than joined by a second one.
            if (db.update(TABLE, values, "placementId=? and unitId=?", args) <= 0) {
                db.insert(TABLE, null, values);
            }
        } catch (Throwable e) {
            LogUtil.e(() -> "FailDao insertOrUpdate", e);
        }
    }

    /** The row of this placement and unit for today, or null. */
    public synchronized FailBean queryFailBean(String placementId, String unitId, String curDate, String hourTime) {
        // The date filter means a row left from an earlier day gives null even before clean
        // removes it.
        List<FailBean> list = query("placementId=? and unitId=? and dateTimeFormat=?",
                new String[]{placementId, unitId == null ? "" : unitId, curDate});
        // With several matches the first row the cursor returns is taken; query sets no order.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Today's placement rows of one format, by placement id. */
    public synchronized Map<String, FailBean> queryFailInfoByFormat(int format, String curDate, String hourTime) {
        Map<String, FailBean> map = new HashMap<>();
        // unitId='' keeps only placement rows; a later row with the same placementId replaces an
        // earlier one in the map.
        for (FailBean bean : query("format=? and unitId='' and dateTimeFormat=?", new String[]{String.valueOf(format), curDate})) {
            map.put(bean.placementId, bean);
        }
        return map;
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
            LogUtil.e(() -> "FailDao delete", e);
        }
    }

    @SuppressLint("Range")
    private List<FailBean> query(String selection, String[] args) {
        List<FailBean> beans = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return beans;
        }
        Cursor cursor = null;
        try {
            // No order is given, so rows come in whatever order the database returns them.
            cursor = db.query(TABLE, null, selection, args, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                FailBean bean = new FailBean();
                bean._id = cursor.getLong(cursor.getColumnIndex("_id"));
                bean.format = cursor.getInt(cursor.getColumnIndex("format"));
                bean.placementId = cursor.getString(cursor.getColumnIndex("placementId"));
                bean.unitId = cursor.getString(cursor.getColumnIndex("unitId"));
                bean.dateTimeFormat = cursor.getString(cursor.getColumnIndex("dateTimeFormat"));
                bean.hourTimeFormat = cursor.getString(cursor.getColumnIndex("hourTimeFormat"));
                bean.hourPlacementRequestCount = cursor.getInt(cursor.getColumnIndex("hourPlacementRequestCount"));
                bean.hourSourceRequestCount = cursor.getInt(cursor.getColumnIndex("hourSourceRequestCount"));
                bean.hourSourceShowCount = cursor.getInt(cursor.getColumnIndex("hourSourceShowCount"));
                beans.add(bean);
            }
        } catch (Throwable e) {
            LogUtil.e(() -> "FailDao query", e);
        } finally {
            // Closed in every case, including after an exception in the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }
}
