/*
 * Provides DAOs that share a BaseDBHelper for opening encrypted SQLCipher databases, plus a
 * reflection-based helper that generates CREATE TABLE SQL from a class's public fields. Both
 * database getters lock on the DAO instance and return null instead of throwing.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import java.lang.reflect.Field;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Description: Dao 基类<br>
 */

public class BaseDao {
    protected BaseDBHelper mHelper = null;

    public BaseDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    /**
     * 创建数据库表
     */
    public static String createTable(Class type) {
        StringBuilder sb = new StringBuilder();

        // The table is named after the class's simple name and always gets an autoincrement _id
        // key, so any _id field on the class is skipped below.
        sb.append("create table if not exists " + type.getSimpleName() + " (_id integer primary key autoincrement not null,");

        Field[] fields = type.getFields();
        String temp;
        for (Field field : fields) {
            if ("_id".equals(field.getName())) {
                continue;
            }

            // Only String, int, long, double and float fields become columns; other types such as
            // boolean or Integer are left out.
            temp = field.getType().getSimpleName();
            if ("String".equals(temp)) {
                sb.append(field.getName() + " text,");
            } else if ("int".equals(temp) || "long".equals(temp)) {
                sb.append(field.getName() + " integer,");
            } else if ("double".equals(temp) || "float".equals(temp)) {
                sb.append(field.getName() + " real,");
            }
        }

        // Removes the trailing comma; with no mapped fields it removes the comma after "not null",
        // so the SQL stays valid.
        sb.deleteCharAt(sb.length() - 1);

        sb.append(");");

        return sb.toString();
    }

    public SQLiteDatabase getReadableDatabase() {
        // Any Exception or Error from opening the database with the helper's key is printed and
        // turned into a null result, so callers must check for null.
        synchronized (this) {
            try {
                return mHelper.getReadableDatabase(mHelper.getDbKey());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
             catch (Error e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            try {
                return mHelper.getWritableDatabase(mHelper.getDbKey());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            catch (Error e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
