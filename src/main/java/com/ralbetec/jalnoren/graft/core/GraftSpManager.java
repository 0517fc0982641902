/*
 * Shared-preference store for Graft under one fixed file name, with IPC support and a root folder
 * under the app files directory. It also caches the graft type in a static field backed by the
 * store.
 */
package com.ralbetec.jalnoren.graft.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;

/**
 * Graft SP管理
 * 1、保持SP的fileName不变
 */
public class GraftSpManager extends BaseSpUtil {

    public static final GraftSpManager instance = new GraftSpManager();

    public static GraftSpManager getInstance() {
        return instance;
    }

    /**
     * Fixed name, used with keepFileName true so the file name stays the same.
     */
    public static String getGraftPersistName() {
        return "bbGraft_Common";
    }

    @Override
    public boolean keepFileName() {
        return true;
    }

    @Override
    public final String getSpName() {
        return getGraftPersistName();
    }


    public static final String EXTRAS_GRAFT_TYPE = "GraftType";
    /**
     * Cached copy; null or empty means it is read again from the store.
     */
    public static String graftType;

    public static String getGraftType() {
        // A stored empty value leaves the cache empty, so every call reads the store again.
        if (TextUtils.isEmpty(graftType)) {
            graftType = getInstance().getString(EXTRAS_GRAFT_TYPE, "");
        }
        return graftType;
    }

    /**
     * Updates cache and store together; a later getGraftType returns this value without reading.
     */
    public static void setGraftType(String graftType) {
        GraftSpManager.graftType = graftType;
        getInstance().putString(EXTRAS_GRAFT_TYPE, graftType);
    }

    @Override
    public final boolean supportIPC() {
        return true;
    }

    @Override
    public final String getMMKVRootPath() {
        // Storage root is the mmkv folder inside the app files directory.
        String mmkvRootDir = BBHelper.getAppContext().getFilesDir().getAbsolutePath() + "/mmkv";
        return mmkvRootDir;
    }

}
