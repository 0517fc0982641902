/*
 * Keeps key/value text pairs in the ad_error SQLite table through BaseDao, with one lazily created
 * shared instance. insert counts the stored rows first and wipes the whole table once it holds
 * MAX_SIZE or more rows, then adds the new row; exists reports whether any row has a given key.
 * Every method takes the instance's monitor, so counting, wiping and inserting do not interleave
 * among these methods. Errors are swallowed: insert answers -1 and exists answers false.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

public class AdErrorStatDao extends BaseDao {

    private static AdErrorStatDao instance;

    /**
     * Row cap; reaching it deletes every row, not just the oldest ones.
     */
    private int MAX_SIZE = 1000;

    public static class Table {

        public static final String TABLE_NAME = "ad_error";

        public static final String C_KEY_NAME = "key";
        public static final String C_VALUE_NAME = "value";

        /**
         * No primary key or unique constraint exists, so inserting the same key twice stores two
         * rows.
         */
        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + C_KEY_NAME + " TEXT ,"
                + C_VALUE_NAME + " TEXT "
                + ")";
    }

    /**
     * The helper passed on the first call is kept; helpers passed on later calls are ignored.
     */
    public static AdErrorStatDao getInstance(BaseDBHelper baseDBHelper) {
        if (instance == null) {
            instance = new AdErrorStatDao(baseDBHelper);
        }
        return instance;
    }

    public AdErrorStatDao(BaseDBHelper baseDBHelper) {
        super(baseDBHelper);
    }


    /**
     * Removes every row; returns quietly when no writable database is available or when the delete
     * throws.
     */
    public synchronized void clean() {
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().delete(Table.TABLE_NAME, null, null);
        } catch (Throwable e) {
        }
    }

    @SuppressLint("Range")
    public boolean exists(String key) {
        // Locks the same monitor as the synchronized methods.
        synchronized (this) {
            Cursor cursor = null;
            try {
                String sql = "SELECT " + Table.C_KEY_NAME + " FROM " + Table.TABLE_NAME + " WHERE " + Table.C_KEY_NAME + "=?";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{key});
                // Any matching row gives true; no match or an error gives false.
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
     * Returns the new row id from SQLiteDatabase.insert, or -1 when there is no writable database
     * or the insert fails.
     */
    public synchronized long insert(String key, String value) {
        if (getWritableDatabase() == null) {
            return -1;
        }
        Cursor cursor = null;
        try {
            // Counts rows by reading the whole table; with 1000 rows stored, the table is wiped
            // and then holds only the row added below.
            String sql = "SELECT * FROM " + Table.TABLE_NAME;
            cursor = getReadableDatabase().rawQuery(sql, null);
            if (cursor.getCount() >= MAX_SIZE) {
                // clean is synchronized on this same instance, and the lock is already held here,
                // so the call re-enters it.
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
        // The insert still runs if the count query failed.
        try {
            ContentValues values = new ContentValues();
            values.put(Table.C_KEY_NAME, key);
            values.put(Table.C_VALUE_NAME, value);
            return getWritableDatabase().insert(Table.TABLE_NAME, null, values);
        } catch (Throwable e) {
            return -1;
        }
    }
}
