/*
 * Maps plain model classes onto SQLite tables by reflection. initModule opens one database file
 * once; after that DBSupport.save, where(...).find and deleteAll all reach the same
 * SQLiteDatabaseImpl. That object creates a model's table on first use, then builds ContentValues
 * or reads Cursor columns field by field. Before initModule, getIDatabaseForClass returns null, so
 * find yields an empty list and DBSupport.save returns false. Table and column names come from
 * lower-casing, so two classes or fields that differ only in case share a name.
 */
package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.db.crud.DBSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps the app's model database: one SQLite file opened by initModule, one table per model class
 * (the class name in lower case) with one column per field (the field name in lower case).
 */
public class DatabaseManager {
    private static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }

    private SQLiteDatabaseImpl database;

    /**
     * Opens (or creates) the database file dbName. A null context means the module context.
     */
    public synchronized void initModule(String dbName, Context context) {
        // Later calls keep the first database even when dbName differs, so only the first name
        // ever takes effect.
        if (database != null) {
            return;
        }
        Context ctx = context != null ? context : BBModuleManager.getContext();
        // ".db" is appended here, so callers pass the name without an extension; MODE_PRIVATE
        // keeps the file in the app's private storage.
        database = new SQLiteDatabaseImpl(ctx.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null));
    }

    /** The database holding the model's table; null before initModule. */
    public IDatabase getIDatabaseForClass(Class<?> modelClass) {
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** A where clause waiting for the model class to read. */
    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            IDatabase db = getInstance().getIDatabaseForClass(modelClass);
            // With no database open this returns a fresh empty list rather than null, so callers
            // can iterate without a check.
            return db == null ? new ArrayList<T>() : db.find(modelClass, conditions);
        }
    }

    static class SQLiteDatabaseImpl implements IDatabase {
        private final SQLiteDatabase db;
        /**
         * Classes whose CREATE TABLE has already run on this object; it lets ensureTable skip the
         * statement on later calls.
         */
        private final Set<Class<?>> tables = new HashSet<>();

        SQLiteDatabaseImpl(SQLiteDatabase db) {
            this.db = db;
        }

        private static String table(Class<?> c) {
            return c.getSimpleName().toLowerCase(Locale.ROOT);
        }

        private static List<Field> fields(Class<?> c) {
            List<Field> list = new ArrayList<>();
            // Walks up the class chain and stops at DBSupport or Object, so a subclass such as
            // ConfigDataProcessV2 also stores its parent's fields, in a table of its own name.
            for (Class<?> k = c; k != null && k != DBSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Static, transient and synthetic fields never become columns or get read
                    // back.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        }

        private static String sqlType(Class<?> t) {
            if (t == int.class || t == long.class || t == boolean.class || t == short.class
                    || t == Integer.class || t == Long.class || t == Boolean.class) return "INTEGER";
            if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
            return "TEXT";
        }

        private synchronized void ensureTable(Class<?> c) {
            if (tables.contains(c)) return;
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) {
                sql.append(", ").append(f.getName().toLowerCase(Locale.ROOT)).append(' ').append(sqlType(f.getType()));
                com.ralbetec.android.db.annotation.Column column = f.getAnnotation(com.ralbetec.android.db.annotation.Column.class);
                if (column != null && !column.nullable()) sql.append(" NOT NULL");
                if (column != null && column.unique()) sql.append(" UNIQUE");
            }
            // Example: ConfigDataProcess gives CREATE TABLE IF NOT EXISTS configdataprocess (id
            // INTEGER PRIMARY KEY AUTOINCREMENT, configid INTEGER, configverid INTEGER, isshow
            // INTEGER, percentvalue INTEGER), with the columns in the order getDeclaredFields
            // returns the fields.
            db.execSQL(sql.append(")").toString());
            tables.add(c);
        }

        private static String clause(String[] conditions) {
            // Only the first element is the where clause; a null array, an empty array or an empty
            // first element yields null, which the query and delete calls take as no filter.
            return conditions == null || conditions.length == 0 || TextUtils.isEmpty(conditions[0]) ? null : conditions[0];
        }

        private static String[] args(String[] conditions) {
            // The remaining elements become the ? arguments, e.g. ("configid = ? and configverid =
            // ?", "12", "3") gives the args {"12", "3"}.
            return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        }

        @Override
        public <T> List<T> find(Class<T> modelClass, String... conditions) {
            ensureTable(modelClass);
            List<T> result = new ArrayList<>();
            List<Field> fields = fields(modelClass);
            // Rows come back ordered by id, which for AUTOINCREMENT rows is the order they were
            // inserted.
            Cursor cursor = db.query(table(modelClass), null, clause(conditions), args(conditions), null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    // newInstance needs a no-argument constructor it can call; if it fails, the
                    // exception ends the loop and the rows read so far are returned.
                    T model = modelClass.newInstance();
                    for (Field f : fields) {
                        int i = cursor.getColumnIndex(f.getName().toLowerCase(Locale.ROOT));
                        // Missing columns and SQL NULLs are skipped, so the field keeps the value
                        // the constructor gave it, e.g. 0 for a plain int.
                        if (i < 0 || cursor.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                        else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                        else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                        else if (t == short.class) f.set(model, cursor.getShort(i));
                        else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                        else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                        else if (t == String.class) f.set(model, cursor.getString(i));
                    }
                    if (model instanceof DBSupport) {
                        ((DBSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
            return result;
        }

        /** Inserts a new row, or updates the row it was read from; returns the row id. */
        @Override
        public long save(Object model) {
            ensureTable(model.getClass());
            ContentValues values = new ContentValues();
            try {
                for (Field f : fields(model.getClass())) {
                    Object v = f.get(model);
                    String name = f.getName().toLowerCase(Locale.ROOT);
                    if (v == null) values.putNull(name);
                    else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                    else if (v instanceof Number) values.put(name, v.toString());
                    else values.put(name, v.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return -1;
            }
            // A model that is not a DBSupport, or one never read or saved, has id 0 and is always
            // inserted as a new row.
            long id = model instanceof DBSupport ? ((DBSupport) model).baseObjId : 0;
            // If the update touches no row, as when that row was deleted, the code falls through
            // to an insert, which gets a new id.
            if (id > 0 && db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return id;
            }
            // insert returns -1 on failure, which DBSupport.save reports as false.
            return db.insert(table(model.getClass()), null, values);
        }

        @Override
        public int deleteAll(Class<?> modelClass, String... conditions) {
            ensureTable(modelClass);
            // Returns the number of rows removed; with no clause every row of the table goes.
            return db.delete(table(modelClass), clause(conditions), args(conditions));
        }
    }
}
