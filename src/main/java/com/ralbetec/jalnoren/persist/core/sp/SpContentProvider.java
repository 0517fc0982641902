/*
 * Runs SharedPreferences-style commands sent through insert or update as ContentValues: action,
 * file name, commit flag, key, type and value. handleCommand dispatches the actions save, get,
 * contains, remove and clear. Each step resolves the store through getPreference, which asks
 * SpFactory for it with a null root path. Only get and contains return data, as a "result" query
 * parameter on a Uri built from UriPaths.getResultPath(). query, getType and delete do nothing.
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.interfaces.IBBPersist;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

/**
 * 通过insert/update处理SP的读写命令
 */
public class SpContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    /**
     * Returns null when the action or key is empty, and for every action except get and contains.
     */
    public final Uri handleCommand(ContentValues bundle) {
        String action = bundle.getAsString("KEY_ACTION");
        String spName = bundle.getAsString("KEY_SP_NAME");
        Boolean commitSynchronous = bundle.getAsBoolean("KEY_SAVE_USE_COMMIT");
        String key = bundle.getAsString("KEY_NAME");
        String type = bundle.getAsString("KEY_TYPE");
        Object value = bundle.get("KEY_VALUE");
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(key)) {
            return null;
        }
        if ("save".equals(action)) {
            boolean useCommit = commitSynchronous;
            // Saves are serialized on the provider instance, so concurrent writers from other
            // processes cannot interleave.
            synchronized (this) {
                spName确定没问题(spName, value, useCommit, key);
            }
        } else if ("get".equals(action)) {
            Object object = null;
            // Reads only when the key exists; the type text is matched without case, and an
            // unlisted type such as "double" leaves the value null.
            if (getPreference(spName).contains(key)) {
                if (type.equalsIgnoreCase("string")) {
                    object = getPreference(spName).getString(key, null);
                } else if (type.equalsIgnoreCase("boolean")) {
                    object = getPreference(spName).getBoolean(key, false);
                } else if (type.equalsIgnoreCase("int")) {
                    object = getPreference(spName).getInt(key, 0);
                } else if (type.equalsIgnoreCase("long")) {
                    object = getPreference(spName).getLong(key, 0);
                } else if (type.equalsIgnoreCase("float")) {
                    object = getPreference(spName).getFloat(key, 0);
                }
            }
            String rs = null;
            if (object != null) {
                // Converts the value to text by concatenation. Example: a stored int 5 read with
                // type "int" gives "5" and a Uri ending in ?result=5; a missing key gives a Uri
                // with no result parameter.
                rs = object + "";
            }
            //返回数据
            Uri.Builder builder = new Uri.Builder();
            builder.appendPath(UriPaths.getResultPath());
            if (rs != null) {
                builder.appendQueryParameter("result", rs);
            }
            return builder.build();

        } else if ("contains".equals(action)) {
            // Always returns a result: "true" or "false".
            boolean contains = getPreference(spName).contains(key);
            String rs = "" + contains;
            //返回数据
            Uri.Builder builder = new Uri.Builder();
            builder.appendPath(UriPaths.getResultPath())
                    .appendQueryParameter("result", rs);
            return builder.build();
        } else if ("remove".equals(action)) {
            ISharePreference isp = getPreference(spName);
            // When the flag is true, the removal goes through the useCommit() view; otherwise it
            // uses the plain store.
            if (commitSynchronous) {
                isp.useCommit().remove(key);
            } else {
                isp.remove(key);
            }
        } else if ("clear".equals(action)) {
            ISharePreference isp = getPreference(spName);
            if (commitSynchronous) {
                isp.useCommit().clearAll();
            } else {
                isp.clearAll();
            }
        }

        return null;
    }

    /**
     * Stores the value by its runtime type, going through useCommit() when asked. Only Boolean,
     * String, Integer, Long and Float are written, and any other type, null included, writes
     * nothing. The checks are not chained, but the types exclude each other, so at most one put
     * runs.
     */
    private void spName确定没问题(String spName, Object value, boolean commitSynchronous, String key) {
        ISharePreference isp = getPreference(spName);
        IBBPersist persist = isp;
        if (value instanceof Boolean) {
            if (commitSynchronous) {
                persist = isp.useCommit();
            }
            persist.putBoolean(key, (Boolean) value);
        }
        if (value instanceof String) {
            if (commitSynchronous) {
                persist = isp.useCommit();
            }
            persist.putString(key, (String) value);
        }
        if (value instanceof Integer) {
            if (commitSynchronous) {
                persist = isp.useCommit();
            }
            persist.putInt(key, (Integer) value);
        }
        if (value instanceof Long) {
            if (commitSynchronous) {
                persist = isp.useCommit();
            }
            persist.putLong(key, (Long) value);
        }
        if (value instanceof Float) {
            if (commitSynchronous) {
                persist = isp.useCommit();
            }
            persist.putFloat(key, (Float) value);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {

        // Any exception from command handling is printed and turns into a null result.
        try {
            getContext();

            return handleCommand(contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ISharePreference getPreference(String spFileName) {
        ISharePreference preference;
        // A fresh lookup is made on every call, so a get command asks the factory twice: once for
        // contains and once for the typed read.
        preference = SpFactory.create(spFileName, false, 0, null);
        return preference;
    }

    @Override
    public final int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        // Runs the same command path as insert, but drops the result Uri and always returns 0, so
        // get results reach only insert callers.
        insert(uri, contentValues);
        return 0;
    }


}
