/*
 * Static holder for graft settings, made up of storage keys plus a few stored values. The graft
 * type is cached in a static field and backed by GraftSpManager. The Cocos so path also goes to
 * GraftSpManager, but the MMKV default path goes to DefaultSpUtil, so the two are kept in
 * different stores. The debug flag is held only in memory and is lost when the process ends.
 */
package com.ralbetec.jalnoren.graft;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;

public class BBGraftHelper {

    /**
     * 引擎组件的相关配置
     */
    public static final String EXTRAS_COMMON = "Graft_EXTRAS_COMMON";

    public static final String EXTRAS_GRAFT_TYPE = "GraftType";

    /**
     * cocos sdk 所在的目录
     */
    public static final String EXTRAS_COCOS_SO_PATH = "CocosSoPath";

    public static final String EXTRAS_MMKV_DEFAULT_PATH = "MMKVDefaultPath";

    /**
     * 需要清理的引擎依赖
     */
    public static final String EXTRAS_NEED_CLEAR = "Graft_Clear_";

    public static final String TAG = "BBGraft";

    /**
     * This is the cache for getGraftType. It is public, so a direct write here changes the cache
     * without persisting anything.
     */
    public static String graftType;

    public static boolean debugApp;

    public static String getGraftType() {
        if(!TextUtils.isEmpty(graftType)){
            return graftType;
        }
        // Storage is read only while the cache is empty. An empty stored value is cached as well,
        // so each later call reads storage again until a non-empty type is saved.
        graftType = GraftSpManager.getInstance().getString(EXTRAS_GRAFT_TYPE,"");
        return graftType;
    }

    public static void setGraftType(String graft) {
        Log.e(TAG, "setGraftType:" + graft);
        graftType = graft;
        // The cache is updated first, so this process sees the new type without going back to
        // storage.
        GraftSpManager.getInstance().putString(EXTRAS_GRAFT_TYPE, graft);
    }

    /**
     *
     * @param path
     * 存储Cocos SO的目录
     */
    public static void setCocosSoPath(String path) {
        Log.e(TAG, "setCocosSoPath:" + path + " ProcessName:" + BBHelper.getProcessName());
        GraftSpManager.getInstance().putString(EXTRAS_COCOS_SO_PATH, path);
    }

    public static String getCocosSoPath() {
        // Returns null if no path has ever been stored.
        return GraftSpManager.getInstance().getString(EXTRAS_COCOS_SO_PATH, null);
    }
    public static void setMMKVDefaultPath(String path) {
        Log.e(TAG, "setMMKVDefaultPath:" + path + " ProcessName:" + BBHelper.getProcessName());
        DefaultSpUtil.getInstance().putString(EXTRAS_MMKV_DEFAULT_PATH, path);
    }

    public static String getMMKVDefaultPath() {
        // Read from DefaultSpUtil, not GraftSpManager, matching where setMMKVDefaultPath writes;
        // null if never set.
        return DefaultSpUtil.getInstance().getString(EXTRAS_MMKV_DEFAULT_PATH, null);
    }

    public static boolean isDebugApp() {
        return debugApp;
    }

    public static void setDebugApp(boolean debug) {
        debugApp = debug;
    }
}
