/*
 * Opens the SDK's SQLCipher database file and runs five create statements the first time the file
 * is made. getInstance builds one helper per process from the application context, loading
 * SQLCipher's native libraries before the first construction. The DAOs receive this helper in
 * their own getInstance calls. The schema version is fixed at 1.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The ad SDK's database (SQLCipher): stats, error stats, downloads, failure and show counts. One
 * instance for the app.
 */
public class BaseDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jalnoren_ad.db";
    private static final int DB_VERSION = 1;
    private static volatile BaseDBHelper instance;
    private final String mDbKey;

    private BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mDbKey = context.getPackageName();
    }

    /**
     * Double-checked locking on the volatile field: later calls take the unsynchronized read, and
     * the second check inside the lock stops two racing first calls from building two helpers.
     */
    public static BaseDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseDBHelper.class) {
                if (instance == null) {
                    // Keeping the application context stops the singleton from holding an
                    // Activity; the fallback covers a null getApplicationContext.
                    Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    // SQLCipher's native libraries have to be loaded before any database is
                    // opened; doing it once here covers every DAO.
                    SQLiteDatabase.loadLibs(appContext);
                    instance = new BaseDBHelper(appContext);
                }
            }
        }
        return instance;
    }

    /** The database's password. */
    public String getDbKey() {
        return mDbKey;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; the last three statements get their
        // SQL from the bean classes through BaseDao.createTable.
        db.execSQL(AdStatDao.Table.TABLE_CREATE_SQL);
        db.execSQL(AdErrorStatDao.Table.TABLE_CREATE_SQL);
        db.execSQL(BaseDao.createTable(AdDownloadBean.class));
        db.execSQL(BaseDao.createTable(FailBean.class));
        db.execSQL(BaseDao.createTable(PlacementImpressionBean.AdSourceImpressionInfo.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
