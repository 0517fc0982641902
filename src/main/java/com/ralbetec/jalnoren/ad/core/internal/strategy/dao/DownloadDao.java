/*
 * Stores and reads the ad SDK's download rows in the AdDownloadBean table of the database the
 * BaseDBHelper opens. Every public method is synchronized on the one object getInstance hands out,
 * so calls on it never overlap. Each returns quietly, with -1, null, an empty list or no change,
 * and logs when the database cannot be opened or a statement throws. insert adds a row in state 2
 * with the current time. The two update methods later change it by system download id or by row
 * id. The private query turns every column back into beans.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads' downloads (table AdDownloadBean). type 1 is a cached video, 2 a house-ad file, others
 * an app; a row is found by type plus unique id or url.
 */
public class DownloadDao extends BaseDao {

    private static final String TABLE = "AdDownloadBean";
    /**
     * How many type 1 rows deleteVideoMoreThan3 keeps.
     */
    private static final int VIDEO_KEEP = 3;
    private static DownloadDao instance;

    public DownloadDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * The first call's helper builds the instance; later calls ignore their helper argument and
     * return the same object.
     */
    public static synchronized DownloadDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new DownloadDao(helper);
        }
        return instance;
    }

    /** Adds a download; returns the row id, or -1. */
    public synchronized long insert(int type, String uniqueId, long downloadId, String url, String path, SystemDownloadBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("uniqueId", uniqueId);
            values.put("downloadId", downloadId);
            values.put("downloadUrl", url);
            values.put("path", path);
            // Every new row starts in state 2; only the update methods change it afterwards.
            values.put("state", 2);
            // Wall-clock time of the insert; deleteVideoMoreThan3 sorts on it to find the newest
            // videos.
            values.put("downloadTime", System.currentTimeMillis());
            // Without a bean, the name, description and four report url columns are left out of
            // the insert.
            if (bean != null) {
                values.put("name", bean.getName());
                values.put("description", bean.getDesc());
                values.put("startDownloadUrl", bean.getStartDownloadUrl());
                values.put("downloadedUrl", bean.getDownloadedUrl());
                values.put("startInstallUrl", bean.getStartInstallUrl());
                values.put("installedUrl", bean.getInstalledUrl());
            }
            // insert gives -1 when the row could not be added, the same value a missing database
            // returns above.
            return db.insert(TABLE, null, values);
        } catch (Throwable e) {
            LogUtil.e(() -> "DownloadDao insert", e);
            return -1;
        }
    }

    public synchronized void delete(int type, long downloadId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        try {
            // Both type and system download id must match, so a row of another type with the same
            // id stays.
            db.delete(TABLE, "type=? and downloadId=?", new String[]{String.valueOf(type), String.valueOf(downloadId)});
        } catch (Throwable e) {
            LogUtil.e(() -> "DownloadDao delete", e);
        }
    }

    public synchronized void deleteByTypeAndUrl(int type, String url) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        try {
            // A null url is bound as the empty string, so the call then removes only rows whose
            // downloadUrl is empty.
            db.delete(TABLE, "type=? and downloadUrl=?", new String[]{String.valueOf(type), url == null ? "" : url});
        } catch (Throwable e) {
            LogUtil.e(() -> "DownloadDao deleteByTypeAndUrl", e);
        }
    }

    /** Keeps only the newest three cached videos. */
    public synchronized void deleteVideoMoreThan3() {
        List<AdDownloadBean> videos = new ArrayList<>();
        // Reads the whole table and keeps the type 1 rows in memory. For example, five videos with
        // downloadTime 10, 20, 30, 40 and 50 sort to 50, 40, 30, 20, 10, and the rows at 20 and 10
        // are deleted along with their files.
        for (AdDownloadBean bean : queryAll()) {
            if (bean.type == 1) {
                videos.add(bean);
            }
        }
        if (videos.size() <= VIDEO_KEEP) {
            return;
        }
        videos.sort((a, b) -> Long.compare(b.downloadTime, a.downloadTime));
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        // Each old row gets its own try, so one failure does not stop the rest. The row is deleted
        // before its file, so a file that cannot be removed is left without a row.
        for (AdDownloadBean old : videos.subList(VIDEO_KEEP, videos.size())) {
            try {
                db.delete(TABLE, "_id=?", new String[]{String.valueOf(old._id)});
                if (!TextUtils.isEmpty(old.path)) {
                    new java.io.File(old.path).delete();
                }
            } catch (Throwable e) {
                LogUtil.e(() -> "DownloadDao deleteVideoMoreThan3", e);
            }
        }
    }

    /** The download of this type with this unique id, or else with this url; null if none. */
    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String url) {
        List<AdDownloadBean> list;
        // The unique id wins: the url is looked up only when the id is empty or matches no row of
        // this type.
        if (!TextUtils.isEmpty(uniqueId)) {
            list = query("type=? and uniqueId=?", new String[]{String.valueOf(type), uniqueId});
            if (!list.isEmpty()) {
                // query orders by _id descending, so among several matches the most recently
                // inserted row is returned.
                return list.get(0);
            }
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        list = query("type=? and downloadUrl=?", new String[]{String.valueOf(type), url});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<AdDownloadBean> queryAll() {
        return query(null, null);
    }

    /** Updates the row of a system download id. */
    public synchronized void updateAdDownloadBean(long downloadId, ContentValues values) {
        // Changes every row with this system download id, whatever its type.
        update("downloadId=?", String.valueOf(downloadId), values);
    }

    /** Updates the row with this row id. */
    public synchronized void updateAdDownloadBeanWithPk(long rowId, ContentValues values) {
        update("_id=?", String.valueOf(rowId), values);
    }

    /**
     * Not synchronized itself; it runs under the lock of its two synchronized callers. A null
     * values map changes nothing.
     */
    private void update(String where, String arg, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || values == null) {
            return;
        }
        try {
            db.update(TABLE, values, where, new String[]{arg});
        } catch (Throwable e) {
            LogUtil.e(() -> "DownloadDao update", e);
        }
    }

    @SuppressLint("Range")
    private List<AdDownloadBean> query(String selection, String[] args) {
        List<AdDownloadBean> beans = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return beans;
        }
        Cursor cursor = null;
        try {
            // Rows come newest first by _id. A null selection with null args reads the whole
            // table, as queryAll does.
            cursor = db.query(TABLE, null, selection, args, null, null, "_id desc");
            while (cursor != null && cursor.moveToNext()) {
                AdDownloadBean bean = new AdDownloadBean();
                // getColumnIndex gives -1 for a missing column, hence the Range lint suppression,
                // so these names have to match the table's column names.
                bean._id = cursor.getLong(cursor.getColumnIndex("_id"));
                bean.type = cursor.getInt(cursor.getColumnIndex("type"));
                bean.uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
                bean.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                bean.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                bean.path = cursor.getString(cursor.getColumnIndex("path"));
                bean.state = cursor.getInt(cursor.getColumnIndex("state"));
                bean.downloadTime = cursor.getLong(cursor.getColumnIndex("downloadTime"));
                bean.name = cursor.getString(cursor.getColumnIndex("name"));
                bean.description = cursor.getString(cursor.getColumnIndex("description"));
                bean.startDownloadUrl = cursor.getString(cursor.getColumnIndex("startDownloadUrl"));
                bean.downloadedUrl = cursor.getString(cursor.getColumnIndex("downloadedUrl"));
                bean.startInstallUrl = cursor.getString(cursor.getColumnIndex("startInstallUrl"));
                bean.installedUrl = cursor.getString(cursor.getColumnIndex("installedUrl"));
                beans.add(bean);
            }
        } catch (Throwable e) {
            // Any exception ends the loop, and the rows read so far, possibly none, are still
            // returned.
            LogUtil.e(() -> "DownloadDao query", e);
        } finally {
            // The cursor is closed in every case; a failure while closing is only printed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return beans;
    }
}
