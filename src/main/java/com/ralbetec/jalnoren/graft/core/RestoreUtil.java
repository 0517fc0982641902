/*
 * Saves intent extras and custom header maps in GraftSpManager and restores them later. Bundles
 * are stored as Base64 of their Parcel bytes; headers as JSON, with a static in-memory cache so
 * the store is read at most once per process unless saveHeader refills it.
 */
package com.ralbetec.jalnoren.graft.core;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存与恢复Intent数据及自定义Header数据
 */
public class RestoreUtil {

    /**
     * Null means headers were never loaded; saveHeader and restoreHeader both leave it non-null.
     */
    public static Map headerCache;

    /**
     * 保存Intent数据
     */
    public static void saveBundle(Bundle bundle) {
        Log.d("BBGraft", "****** saveBundle ******");
        if (bundle != null) {
            // Saved bundles are stamped "0", so a restored bundle never marks the intent as
            // common.
            bundle.putString("Graft_EXTRAS_COMMON", "0");
            String bundleStr = RestoreUtil.bundleToString(bundle);
            GraftSpManager.getInstance().putString("BACKUP_BUNDLE", bundleStr);
        } else {
            // A null bundle clears the backup, so restoreBundle then returns null.
            GraftSpManager.getInstance().putString("BACKUP_BUNDLE", "");
        }
    }

    /**
     * 恢复Intent数据
     */
    public static Bundle restoreBundle() {
        String bundleStr = GraftSpManager.getInstance().getString("BACKUP_BUNDLE", "");
        Log.d("BBGraft", "****** restoreBundle:" + bundleStr + " ******");
        // Stays null when nothing was saved, which tells GraftLoadingActivity to skip the merge.
        Bundle bundle = null;
        if (!TextUtils.isEmpty(bundleStr)) {
            bundle = RestoreUtil.stringToBundle(bundleStr);
        }
        return bundle;
    }

    /**
     * 保存自定义Header数据
     */
    public static void saveHeader(Map<String, String> header) {
        // The caller's map itself is cached, not a copy, so later changes to it show in
        // restoreHeader.
        headerCache = header;
        if (headerCache == null) {
            headerCache = new HashMap<>();
        }
        // An empty map is stored as an empty string, which restoreHeader turns back into an empty
        // map.
        if (header == null || header.isEmpty()) {
            GraftSpManager.getInstance().putString("BACKUP_HEADER", "");
        } else {
            String headerStr = JsonUtil.toJsonFormat(header);
            GraftSpManager.getInstance().putString("BACKUP_HEADER", headerStr);
        }
    }

    /**
     * 恢复自定义Header数据
     */
    public static Map<String, String> restoreHeader() {
        // Storage is read only while the cache is null; after any save, the cached value is
        // returned directly.
        if (headerCache == null) {
            String headerStr = GraftSpManager.getInstance().getString("BACKUP_HEADER", "");
            Log.d("BBGraft", "****** restoreHeader:" + headerStr + " ******");
            if (!TextUtils.isEmpty(headerStr)) {
                headerCache = (Map) JsonUtil.fromJson(headerStr, new TypeToken<Map<String, String>>() {
                }.getType());
            } else {
                headerCache = new HashMap<>();
            }
        }
        return headerCache;
    }

    /**
     * bundle转字符串
     */
    public static String bundleToString(Bundle bundle) {
        // Writes the bundle into a Parcel, takes its raw bytes and Base64-encodes them; an
        // IOException yields null. The Parcel is recycled and the stream closed in every case.
        Parcel parcel = Parcel.obtain();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            //把Bundle写到Parcel
            parcel.writeBundle(bundle);
            //将Parcel转为byte[]再转为String
            bytes.write(parcel.marshall());
            final String base64 = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            return base64;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
            try {
                bytes.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 字符串转bundle
     */
    public static Bundle stringToBundle(String data) {
        // Reverses bundleToString; input that is not valid Base64 throws from decode, and nothing
        // here catches it.
        Parcel parcel = Parcel.obtain();
        try {
            //从String转为byte[]
            final byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            //将byte[]转为Parcel
            parcel.unmarshall(bytes, 0, bytes.length);
            //回到起始位置
            parcel.setDataPosition(0);
            // Needs the position reset above, since unmarshall leaves it at the end of the data.
            return parcel.readBundle();
        } finally {
            //记得要回收
            parcel.recycle();
        }
    }

}
