package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import net.sqlcipher.database.SQLiteDatabase;

/** The SDK's encrypted database, opened by the SDK's init (null until then). */
public class DatabaseHolder {
    public static SQLiteDatabase database;
}
