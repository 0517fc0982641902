/*
 * Opens the analytics SQLite file through one lazily created helper and one cached writable
 * connection, both kept in static fields. Callers use getDatabase, which first gets the helper
 * from getInstance and then caches getWritableDatabase. If either step throws, the exception is
 * printed and null is returned, so callers must check for null. onCreate builds five tables.
 * onUpgrade drops the behavior table and an older page table, then recreates the same five tables,
 * so behavior rows are lost on each version bump while the other four tables keep their rows
 * because of IF NOT EXISTS.
 */
package com.ralbetec.android.analysis.sharjah.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnoren.utils.ApplicationUtil;

public class SharjahDBHelper extends SQLiteOpenHelper {
    public static SQLiteDatabase database = null;
    public static SharjahDBHelper instance = null;

    public SharjahDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public synchronized static SharjahDBHelper getInstance() {
        if(instance == null) {
            synchronized(SharjahDBHelper.class) {
                if(instance == null) {
                    try {//sharjah.db
                        // The helper is bound to the application context under a fixed file name
                        // and schema version 6. Raising that number makes SQLiteOpenHelper call
                        // onUpgrade on the next open.
                        instance = new SharjahDBHelper(ApplicationUtil.getApplication().getApplicationContext(), "sharjah.db", null, 6);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    public synchronized static SQLiteDatabase getDatabase() {
        if(database == null && getInstance() != null) {
            try {
                // Only the first successful call opens the connection; later calls reuse the
                // cached one, which is not closed anywhere in this class.
                database = getInstance().getWritableDatabase();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return database;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        if(db == null) return;
        try {
            // checkCode is NOT NULL UNIQUE, so inserting a second row with the same code fails
            // with a constraint error instead of adding a duplicate.
            db.execSQL("CREATE TABLE IF NOT EXISTS user_behavior(sessionId VARCHAR,createDate INTEGER,data VARCHAR(1000),checkCode VARCHAR NOT NULL UNIQUE)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_usage(CreateDay INTEGER,UsageTime INTEGER,StartupCount VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_video(PlayType INTEGER,CreateDay INTEGER,AlbumID INTEGER,AlbumName VARCHAR,SubTitle VARCHAR,Img VARCHAR,PlayTime INTEGER,PlayCount INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_audio(CreateDay INTEGER,AlbumID INTEGER,AlbumName VARCHAR,SubTitle VARCHAR,Img VARCHAR,PlayTime INTEGER,PlayCount INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_distance(CreateDay INTEGER,DisReCheckCount INTEGER,DisReMaskCount INTEGER)");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returns without touching the schema unless the version actually rose, for example from 5
        // to 6.
        if(db == null || newVersion <= oldVersion) return;
        try {
            db.execSQL("drop table if exists page_infos");
            db.execSQL("drop table if exists user_behavior");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_behavior(sessionId VARCHAR,createDate INTEGER,data VARCHAR(1000),checkCode VARCHAR NOT NULL UNIQUE)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_usage(CreateDay INTEGER,UsageTime INTEGER,StartupCount VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_video(PlayType INTEGER,CreateDay INTEGER,AlbumID INTEGER,AlbumName VARCHAR,SubTitle VARCHAR,Img VARCHAR,PlayTime INTEGER,PlayCount INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_audio(CreateDay INTEGER,AlbumID INTEGER,AlbumName VARCHAR,SubTitle VARCHAR,Img VARCHAR,PlayTime INTEGER,PlayCount INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user_distance(CreateDay INTEGER,DisReCheckCount INTEGER,DisReMaskCount INTEGER)");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
