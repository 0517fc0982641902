/*
 * Persists AdStatBean records as JSON in the ad_stat table, keyed by each bean's id, through one
 * lazily created shared instance over BaseDao. insertOrUpdate serializes the whole bean, then
 * updates the row with that id or inserts a new one. queryAll parses the rows back into beans, and
 * delete removes rows by id. All methods share the instance's monitor, and failures come back as
 * -1, false or null rather than as exceptions.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdStatDao extends BaseDao {

    private static AdStatDao instance;

    /**
     * Row cap checked by insertOrUpdate; crossing it with a new id wipes every row.
     */
    private int MAX_SIZE = 20;

    public static class Table {
        public static final String TABLE_NAME = "ad_stat";
        public static final String ID = "id";
        public static final String REQUEST_CONTENT = "content";
        /**
         * The id column has no unique constraint; insertOrUpdate avoids duplicates by checking
         * exists before inserting.
         */
        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                ID + " TEXT, " +
                REQUEST_CONTENT + " TEXT " +
                ")";
    }

    public static AdStatDao getInstance(BaseDBHelper baseDBHelper) {
        if (instance == null) {
            instance = new AdStatDao(baseDBHelper);
        }
        return instance;
    }

    public AdStatDao(BaseDBHelper baseDBHelper) {
        super(baseDBHelper);
    }

    /**
     * Supplies the tag that queryAll passes to LogUtil.e when an Exception is caught.
     */
    public static String getLogTag() {
        return "AdStatDao";
    }


    public static String getDaoName() {
        return getLogTag();
    }

    public synchronized void clean() {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(Table.TABLE_NAME, null, null);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the number of rows removed for the bean's id, or -1 for a null bean, a missing
     * writable database or any error.
     */
    public synchronized int delete(AdStatBean adStatBean) {
        try {
            if (getWritableDatabase() == null) {
                return -1;
            }
            if (adStatBean == null) {
                return -1;
            }
            return getWritableDatabase().delete(Table.TABLE_NAME, Table.ID + "=?", new String[]{adStatBean.id});
        } catch (Throwable e) {
            return -1;
        }
    }


    @SuppressLint("Range")
    public boolean exists(String id) {
        synchronized (this) {
            Cursor cursor = null;
            try {
                String sql = "SELECT " + Table.ID + " FROM " + Table.TABLE_NAME + " WHERE " + Table.ID + "=?";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{id});
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the number of rows updated when the id is already stored, otherwise the new row id;
     * a null bean ends in -1 because its dereference throws inside the try blocks.
     */
    public synchronized long insertOrUpdate(AdStatBean adStatBean) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            // Example: with 20 rows and a new id, the table is wiped and then holds only this
            // bean; with a stored id, that row is updated and the count stays at 20.
            String sql = "SELECT * FROM " + Table.TABLE_NAME;
            cursor = getReadableDatabase().rawQuery(sql, null);
            // A full table is wiped only when the id is not already stored, so an update of a
            // stored id keeps the other rows.
            if (cursor.getCount() >= MAX_SIZE && !exists(adStatBean.id)) {
                clean();
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        try {
            ContentValues values = new ContentValues();
            values.put(Table.ID, adStatBean.id);
            // The content column holds the whole bean as JSON, while the id column is what lookups
            // and deletes match on.
            values.put(Table.REQUEST_CONTENT, JsonUtil.toJson(adStatBean));
            // exists re-enters this instance's monitor, which is already held, so the check and
            // the write happen under one lock.
            if (exists(adStatBean.id)) {
                return getWritableDatabase().update(Table.TABLE_NAME, values, Table.ID + " = ?", new String[]{adStatBean.id});
            }
            return getWritableDatabase().insert(Table.TABLE_NAME, null, values);
        } catch (Throwable e) {
            return -1;
        }
    }

    @SuppressLint("Range")
    public synchronized List<AdStatBean> queryAll() {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + Table.TABLE_NAME;
            cursor = getReadableDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                List<AdStatBean> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(Table.ID));
                    String content = cursor.getString(cursor.getColumnIndex(Table.REQUEST_CONTENT));
                    if (!TextUtils.isEmpty(content)) {
                        AdStatBean bean = JsonUtil.fromJson(content, new TypeToken<AdStatBean>() {
                        }.getType());
                        if (bean != null) {
                            // The id from the id column overrides whatever id the parsed JSON
                            // carried.
                            bean.id = id;
                            list.add(bean);
                        }
                    }
                }
                return list;
            }
        } catch (Exception e) {
            LogUtil.e(() -> getLogTag(), e);
        } catch (OutOfMemoryError e) {
            // Running out of memory while parsing rows asks for a collection and returns null.
            System.gc();
        } catch (Throwable e) {
            LogUtil.e(() -> getDaoName(), e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
