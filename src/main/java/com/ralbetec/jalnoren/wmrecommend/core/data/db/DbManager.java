/*
 * Reads every row of download_data from the database held in DatabaseHolder into DownloadBean
 * objects. Nothing is filtered or cached: each call runs the query again and builds a new list.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.database.Cursor;

import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;

/** Reads the SDK's stored downloads (table download_data). */
public class DbManager {

    private static final DbManager INSTANCE = new DbManager();

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /** Every stored download; empty while the database is not open. */
    public static ArrayList getDownloadList() {
        ArrayList<DownloadBean> list = new ArrayList<>();
        SQLiteDatabase database = DatabaseHolder.database;
        if (database == null) {
            return list;
        }
        // Cursor indexes 0 to 3 below follow this SELECT's column order, so changing the query
        // means changing those indexes too.
        Cursor cursor = database.rawQuery("SELECT download_id, path, unique_id, type FROM download_data", new String[0]);
        try {
            while (cursor.moveToNext()) {
                DownloadBean bean = new DownloadBean();
                bean.downloadId = cursor.getLong(0);
                bean.path = cursor.getString(1);
                bean.uniqueId = cursor.getString(2);
                bean.type = cursor.getInt(3);
                list.add(bean);
            }
        } finally {
            // Runs even when a read throws, so the cursor is always closed.
            cursor.close();
        }
        return list;
    }
}
