package com.ralbetec.android.analysis.sharjah.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.util.ThreadUtil;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads and writes the user_behavior table of sharjah.db (SharjahDBHelper): each row holds one
 * entry as JSON under its unique checkCode. Every method answers quietly (0, nothing) when the
 * database cannot be opened.
 */
public class SharjahDBManager {
    private static final SharjahDBManager INSTANCE = new SharjahDBManager();
    private static final String[] TABLES = {"user_behavior", "user_usage", "user_video", "user_audio", "user_distance"};

    public static SharjahDBManager getInstance() {
        return INSTANCE;
    }

    public synchronized void insertTransactionForUserBehaviorInfo(List<UserBehaviorEntry> entries) {
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null || entries == null) return;
        db.beginTransaction();
        try {
            for (UserBehaviorEntry entry : entries) {
                if (TextUtils.isEmpty(entry.getCheckCode())) entry.setCheckCode(UUID.randomUUID().toString());
                ContentValues values = new ContentValues();
                values.put("sessionId", entry.getSessionID());
                values.put("createDate", entry.getCreateDate());
                values.put("data", GsonUtils.toJson(entry));
                values.put("checkCode", entry.getCheckCode());
                db.insertWithOnConflict("user_behavior", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertUserBehaviorInfo(UserBehaviorEntry entry) {
        List<UserBehaviorEntry> list = new ArrayList<>();
        list.add(entry);
        insertTransactionForUserBehaviorInfo(list);
    }

    public synchronized List<UserBehaviorEntry> queryUserBehaviorEntryList() {
        List<UserBehaviorEntry> list = new ArrayList<>();
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null) return list;
        try (Cursor cursor = db.rawQuery("SELECT data FROM user_behavior ORDER BY createDate", null)) {
            while (cursor.moveToNext()) {
                UserBehaviorEntry entry = GsonUtils.fromJson(cursor.getString(0), UserBehaviorEntry.class);
                if (entry != null) list.add(entry);
            }
        }
        return list;
    }

    /** The stored entries, read on the module's thread and handed to the listener there. */
    public void getUserBehaviorEntryListForSubsection(QueryResultListener<UserBehaviorEntry> listener) {
        ThreadUtil.execute(new ThreadUtil.Task<Object>() {
            @Override
            public Object doInBackground() {
                listener.onQueryResult(queryUserBehaviorEntryList());
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    public synchronized void deleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> entries) {
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null || entries == null) return;
        db.beginTransaction();
        try {
            for (UserBehaviorEntry entry : entries) {
                db.delete("user_behavior", "checkCode = ?", new String[]{String.valueOf(entry.getCheckCode())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void asynDeleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> entries) {
        List<UserBehaviorEntry> copy = new ArrayList<>(entries);
        ThreadUtil.execute(new ThreadUtil.Task<Object>() {
            @Override
            public Object doInBackground() {
                deleteTransactionForUserBehaviorInfo(copy);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /** Rows of all the module's tables. */
    public synchronized int queryDBAllTableRecord() {
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null) return 0;
        int count = 0;
        for (String table : TABLES) {
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                if (cursor.moveToFirst()) count += cursor.getInt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /** Drops behaviour rows older than seven days. */
    public synchronized void deleteUserReportEntryOutsideSevenDay() {
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null) return;
        long sevenDaysAgo = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
        db.delete("user_behavior", "createDate < ?", new String[]{String.valueOf(sevenDaysAgo)});
    }

    /** Drops behaviour rows with no session or no data; answers how many went. */
    public synchronized int deleteInvalidBehaviorData() {
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null) return 0;
        return db.delete("user_behavior", "sessionId IS NULL OR sessionId = ? OR data IS NULL", new String[]{""});
    }

    /** Deletes the rows of the entry class's table (user_behavior for UserBehaviorEntry); an empty where deletes all. */
    public synchronized void deleteInfo(Class<?> entryClass, String where) {
        SQLiteDatabase db = SharjahDBHelper.getDatabase();
        if (db == null || entryClass != UserBehaviorEntry.class) return;
        db.delete("user_behavior", TextUtils.isEmpty(where) ? null : where, null);
    }
}
