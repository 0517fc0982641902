package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The old, unencrypted download database ("AdDownloadBean") of earlier versions; OldDownloadDao
 * reads it once to move its rows over. Nothing is written to it any more.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    private static volatile AdDatabaseHelper instance;

    private AdDatabaseHelper(Context context) {
        super(context, OldDownloadDao.Table.TABLE_NAME, null, 1);
    }

    public static AdDatabaseHelper getDefault(Context context) {
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AdDatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public Cursor query(String table, String[] columns, String selection) {
        return getReadableDatabase().query(table, columns, selection, null, null, null, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
