/*
 * Keeps process-wide state in static fields: a shared key-to-object map with typed getters and
 * setters, plus plain flags and fields. Getters fall back to a default when a key is missing or
 * holds a value of another type, so reads never throw. The game config and its key live in the map
 * only in the main process. They are also written as strings to the named preference store, which
 * processes other than the main one read instead.
 */
package com.jalnoren.base;

import android.text.TextUtils;

import com.jalnoren.bean.CommonNetConfig;
import com.jalnoren.gamecore.bean.GameConfig;
import com.jalnoren.utils.KidsGsonUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import app.annotation.RouteMethod;

import java.util.HashMap;
import java.util.Map;

public class AppGlobal {

    /**
     * Params
     */
    private static Map<String, Object> params = new HashMap<>();
    /**
     * 临时锁
     */
    private static boolean enableTemporaryLock = false;
    /**
     * 启动后,自动跳转到游戏的标志
     */
    public static boolean autoOpenGame = true;
    /**
     * 是否页面需要刷新数据
     */
    public static boolean needRefreshData = false;
    public static boolean hasMain = false;
    /**
     * 标记是否显示华为福利
     */
    public static boolean isShowHuaweiStereoWelfare = false;

    public static boolean isWindowsLinksEnd = false;

    /**
     * 是否是美工编辑模式
     */
    private static boolean editorMode = false;


    /**
     * 记录应用启动时间
     */
    public static void initSet() {
        // Stored as a boxed Long, so getLong reads it back. If it were stored through setInt,
        // getLong would find an Integer and return its default.
        setLong(GlobalKey.APP_START_TIME, System.currentTimeMillis());
    }

    public static Object get(String key) {
        return params.get(key);
    }

    @RouteMethod
    public static String getString(String key) {
        // Passes null as the default, so a missing key yields null here.
        return getString(key, null);
    }

    @RouteMethod
    public static String getString(String key, String defaultValue) {
        // A value of another type throws ClassCastException and yields defaultValue. A missing key
        // also returns defaultValue.
        try {
            Object value = params.get(key);
            return value != null ? (String) value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @RouteMethod
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    @RouteMethod
    public static int getInt(String key, int defaultValue) {
        try {
            // Casting an Object to int first casts it to Integer and then unboxes it. A missing
            // key unboxes null and throws NullPointerException, and a Long stored by setLong
            // throws ClassCastException. Both are caught and return defaultValue.
            return (int) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        try {
            // The same cast rule applies with Long. An Integer stored by setInt is not widened;
            // for example, setInt("k", 5) followed by getLong("k", 7L) returns 7.
            return (long) params.get(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @RouteMethod
    public static void setString(String key, String value) {
        params.put(key, value);
    }

    @RouteMethod
    public static void setInt(String key, int value) {
        params.put(key, value);
    }

    public static void setLong(String key, long value) {
        params.put(key, value);
    }

    public static void set(String key, Object value) {
        // Only this setter logs, writing every key and value at error level before storing them.
        LogUtil.error("AppGlobal", "set " + key + " " + value);
        params.put(key, value);
    }

    public interface GlobalKey {

        String APP_START_TIME = "GLOBAL_APP_START_TIME";

        String GAME_START_TIME = "GLOBAL_GAME_START_TIME";
        String GAME_CUR_ID = "GLOBAL_GAME_CUR_ID";
        String GAME_CONFIG = "GLOBAL_GAME_CONFIG";
        String GAME_CONFIG_KEY = "GLOBAL_GAME_CONFIG_KEY";
        String GAME_STATE = "GLOBAL_GAME_STATE";
        String GAME_END_TIME = "GLOBAL_GAME_END_TIME";

        //上次展示广告时间
        String KEY_AD_SHOW_TIME = "KEY_AD_SHOW_TIME";

        /**
         * 初始化数据加载完成等待展示
         */
        String HOME_DATA_LOADED_WAIT_SHOW = "HOME_DATA_LOADED_WAIT_SHOW";

        /**
         * 激励广告缓存加载完成时间
         */
        String AD_REWARD_LOADED_TIME = "GLOBAL_AD_REWARD_LOADED_TIME";

        /**
         * 广告相关信息
         */
        String AD_REWARD_SHOW_DESCRIBE = "AD_REWARD_SHOW_DESCRIBE";

        /**
         * 首页分类页面最近选择的位置
         */
        String AppGlobal_Key_Recently_Classify_Selected = "WorldDataManager.AppGlobal_Key_Recently_Classify_Selected";
    }





    public static String getGameConfigJsonNoIpc() {
        if (BBHelper.isMainProcess()) {
            // Throws ClassCastException if something other than a GameConfig was stored under this
            // key with set.
            GameConfig gameConfig = (GameConfig) get(GlobalKey.GAME_CONFIG);
            // The main process serializes the in-memory config, and returns "{}" when none is set.
            return gameConfig != null ? KidsGsonUtil.toJson(gameConfig) : "{}";
        } else {
            // Other processes read the JSON that setGameConfigNoIpc wrote, and get "{}" when it is
            // absent.
            return AvatarStore.getNamed("Cocos2dxPrefsFile_Game").getString(GlobalKey.GAME_CONFIG, "{}");
        }
    }

    public static String getGameKey() {
        return getGameKeyNoIpc();
    }


    public static String getGameKeyNoIpc() {
        if (BBHelper.isMainProcess()) {
            String gameKey = getString(GlobalKey.GAME_CONFIG_KEY);
            // Maps a missing key to "", which matches the default used by other processes.
            return gameKey != null ? gameKey : "";
        } else {
            return AvatarStore.getNamed("Cocos2dxPrefsFile_Game").getString(GlobalKey.GAME_CONFIG_KEY, "");
        }
    }

    public static void setGameConfigNoIpc(String key, GameConfig value) {
        // Only the main process updates the map, but every process falls through to write the
        // store.
        if (BBHelper.isMainProcess()) {
            setString(GlobalKey.GAME_CONFIG_KEY, key);
            set(GlobalKey.GAME_CONFIG, value);
        }
        AvatarStore mPreference = AvatarStore.getNamed("Cocos2dxPrefsFile_Game");
        // Both entries are removed only when the key is empty and the value is null. A non-empty
        // key with a null value, or an empty key with a config, takes the put branch.
        if (TextUtils.isEmpty(key) && value == null) {
            mPreference.remove(GlobalKey.GAME_CONFIG_KEY);
            mPreference.remove(GlobalKey.GAME_CONFIG);
        } else {
            mPreference.putString(GlobalKey.GAME_CONFIG_KEY, key);
            mPreference.putString(GlobalKey.GAME_CONFIG, KidsGsonUtil.toJson(value));
        }
    }

    public static boolean isEnableTemporaryLock() {
        return enableTemporaryLock;
    }

    public static void setEnableTemporaryLock(boolean enableTemporaryLock) {
        AppGlobal.enableTemporaryLock = enableTemporaryLock;
    }

    //深链跳转的webview页面
    private static String deepLinkWebUrl;
    public static String getDeepLinkWebUrl() {
        return deepLinkWebUrl;
    }
    public static void setDeepLinkWebUrl(String url) {
        deepLinkWebUrl = url;
    }

    /**
     * Created once when the class is initialised and shared by all callers.
     */
    public static CommonNetConfig commonConfig = CommonNetConfig.create();

    /**
     * 是否是美工编辑模式
     *
     * @return true为编辑模式
     */
    public static boolean isEditorMode() {
        return editorMode;
    }

    public static void setEditorMode(boolean editorMode) {
        AppGlobal.editorMode = editorMode;
    }

}
