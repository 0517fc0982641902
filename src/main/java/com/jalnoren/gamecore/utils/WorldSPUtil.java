/*
 * Stores app-wide and game-launch bookkeeping in the "WorldPrefsFile" key-value store. This covers
 * the version the user first installed, the first-start time and first-start flag for each
 * version, the set of opened game ids, per-game launch failures and per-module open times.
 * onApplicationCreate runs at startup and reads whether an install version is stored before
 * writing one, then records the current version's first-start time. getInstallVersionCode also
 * records the install version itself if it is still missing. Methods that take an appVersion treat
 * 0 or less as the install version, and the exit-popup flag alone is kept in the separate
 * "Cocos2dxPrefsFile" store.
 */
package com.jalnoren.gamecore.utils;

import android.text.TextUtils;

import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.utils.KidsAppUtil;
import com.ralbetec.android.base.util.AvatarStore;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

/**
 * SP工具类
 */
public class WorldSPUtil {

    /**
     * Opened lazily by getSpUtil and reused afterwards.
     */
    private static AvatarStore spUtil;

    public static WorldSPUtil getInstance() {
        return WorldSPUtil.SingletonHolder.instance;
    }

    /**
     * 获取当前App安装时间
     */
    public static long getCurAppVersionFirstStartTime() {
        // Keys are the base key plus "." plus the version code, e.g. "global.app_install_time.105"
        // for version 105; 0 means no time is stored.
        return getSpUtil().getLong(WorldSPKey.APP_FIRST_START_TIME + "." + KidsAppUtil.getAppVersionCode(), 0);
    }

    /**
     * 获取应用首次启动时间
     */

    public static long getAppVersionFirstStartTime(int appVersion) {
        int curVersion = appVersion;
        if (appVersion <= 0) {
            curVersion = getInstallVersionCode();
        }
        return getSpUtil().getLong(WorldSPKey.APP_FIRST_START_TIME + "." + curVersion, 0);
    }

    /**
     * 获取第一次启动App的版本号
     */
    public static int getInstallVersionCode() {
        // 先确保安装版本已记录
        updateUserInstallVersion();
        // Never 0 after the call above unless the app version code itself is 0.
        return getSpUtil().getInt(WorldSPKey.USER_INSTALL_VERSION, 0);
    }

    /**
     * 获取已经打开过的游戏数量
     */
    public static int getOpenGameCount() {
        // Ids are stored comma-joined, so "3,7,9" gives 3 and a single id without a comma gives 1.
        String gameIds = getSpUtil().getString(WorldSPKey.WORLD_OPEN_GAME_COUNT, "");
        if (!TextUtils.isEmpty(gameIds)) {
            if (gameIds.contains(",")) {
                // 仅计算数量
                String[] split = gameIds.split(",");
                return split.length;
            } else {
                return 1;
            }
        }
        return 0;
    }

    private static AvatarStore getSpUtil() {
        if (spUtil == null) {
            spUtil = AvatarStore.getNamed("WorldPrefsFile");
        }
        return spUtil;
    }

    /**
     * 是否是第一次加载启动
     */
    public static boolean isFirstLoadStartUp(int appVersion) {
        int curVersion = appVersion;
        if (appVersion <= 0) {
            curVersion = getInstallVersionCode();
        }
        // Stays true for a version until setFirstStartUp writes false under that version's key.
        return getSpUtil().getBoolean(WorldSPKey.APP_FIRST_START_UP + "." + curVersion, true);
    }

    /**
     * Application创建时调用
     */
    public static void onApplicationCreate() {
        // 设置应用程序标记
        KidsAppUtil.setUserFirstStartApp(getSpUtil().getInt(WorldSPKey.USER_INSTALL_VERSION, 0) == 0);

        // 更新用户安装版本
        updateUserInstallVersion();

        // 更新当前版本号首次启动时间
        updateAppVersionFirstStartTime();
    }

    /**
     * 设置应用程序是第一次启动或者更新
     */
    public static void setFirstStartUp(int appVersion) {
        // An appVersion of 0 or less is resolved to the install version, and the method calls
        // itself once with it to write false under that version's key.
        int curVersion = appVersion;
        if (appVersion <= 0) {
            curVersion = getInstallVersionCode();
            setFirstStartUp(curVersion);
        } else {
            getSpUtil().putBoolean(WorldSPKey.APP_FIRST_START_UP + "." + curVersion, false);
        }
    }

    /**
     * 更新应用首次启动时间
     */
    private static void updateAppVersionFirstStartTime() {
        // Written only once per version code, so the first start after each upgrade records a new
        // time and later starts leave it unchanged.
        if (getSpUtil().getLong(WorldSPKey.APP_FIRST_START_TIME + "." + KidsAppUtil.getAppVersionCode(), 0) == 0) {
            getSpUtil().putLong(WorldSPKey.APP_FIRST_START_TIME + "." + KidsAppUtil.getAppVersionCode(), System.currentTimeMillis());
        }
    }

    /**
     * 更新已经打开过的游戏数量
     */
    public static void updateOpenGameCount(String gameId) {
        // Ids are kept as one comma-joined string. The check matches whole ids only, so "12" does
        // not count as opened when only "112" is stored.
        String gameIds = getSpUtil().getString(WorldSPKey.WORLD_OPEN_GAME_COUNT, "");
        // 已经打开过了就不用统计了
        if (!TextUtils.isEmpty(gameIds) && ("," + gameIds + ",").contains("," + gameId + ",")) return;
        // The first id is stored without a comma, so the string never starts with one.
        if (!TextUtils.isEmpty(gameIds)) {
            gameIds += "," + gameId;
        } else {
            gameIds = gameId;
        }
        getSpUtil().putString(WorldSPKey.WORLD_OPEN_GAME_COUNT, gameIds);
    }

    /**
     * 更新游戏启动失败次数，失败两次的游戏删除
     *
     */
    public static void updateOpenGameFailCount(String gameId) {
        // The counter is kept per game id. The first failure stores 1; the second reaches 2,
        // deletes the game asynchronously and removes the counter, so counting starts again from
        // 0.
        int failCount = getSpUtil().getInt(WorldSPKey.WORLD_OPEN_GAME_FAIL_COUNT + "_" + gameId, 0);
        failCount += 1;
        if (failCount >= 2) {
            WorldGameManager.getInstance().deleteGameAsync(gameId);
            getSpUtil().remove(WorldSPKey.WORLD_OPEN_GAME_FAIL_COUNT + "_" + gameId);
        } else {
            getSpUtil().putInt(WorldSPKey.WORLD_OPEN_GAME_FAIL_COUNT + "_" + gameId, failCount);
        }
    }

    /**
     * 更新 子模块的打开时间
     */
    public static void updateOpenTime(String id) {
        // Both times get the same timestamp here; only the real time can later be overwritten by
        // updateRealOpenTime.
        getSpUtil().putLong("open_" + id, System.currentTimeMillis());
        getSpUtil().putLong("open_real_" + id, System.currentTimeMillis());

        // 记录已经打开过的游戏
        updateOpenGameCount(id);
    }

    /**
     * 更新 用户安装版本
     */
    public static void updateUserInstallVersion() {
        // Runs only while no install version is stored, so the first value written is kept from
        // then on. If Once has recorded "common_app_start_time" more than once, the app has
        // started before, and a fixed version code is written instead of the current one.
        if (getSpUtil().getInt(WorldSPKey.USER_INSTALL_VERSION, 0) == 0) {
            // 已启动过多次的用户按旧版本号记录
            if (Once.beenDone("common_app_start_time", Amount.moreThan(1))) {
                getSpUtil().putInt(WorldSPKey.USER_INSTALL_VERSION, 10000600);
            } else {
                getSpUtil().putInt(WorldSPKey.USER_INSTALL_VERSION, KidsAppUtil.getAppVersionCode());
            }
        }
    }

    public static boolean isNewInstallUser() {
        // True only while the current version code equals the first recorded one, so it is false
        // after an upgrade.
        return getInstallVersionCode() == KidsAppUtil.getAppVersionCode();
    }

    /**
     * 获取子模块的打开时间
     */
    public static long getOpenTime(String id) {
        return getSpUtil().getLong("open_" + id, 0L);
    }

    /**
     * 清空 子模块的打开时间
     */
    public static void cleanOpenTime(String id) {
        getSpUtil().putInt("open_" + id, 0);
    }

    /**
     * 获取游戏真实打开时间
     */
    public static long getRealOpenTime(String id) {
        return getSpUtil().getLong("open_real_" + id, 0L);
    }

    /**
     * 更新游戏真实打开时间
     */
    public static void updateRealOpenTime(String id, long openTime) {
        getSpUtil().putLong("open_real_" + id, openTime);
    }

    /**
     * 清空游戏真实打开时间
     */
    public static void cleanRealOpenTime(String id) {
        getSpUtil().putInt("open_real_" + id, 0);
    }

    private WorldSPUtil() {
    }

    /**
     * 获取用户安装时间
     */
    public static long getUserInstallTime() {
        // Returns 0 when no start time was stored under the install version's key.
        return getAppVersionFirstStartTime(getInstallVersionCode());
    }

    /**
     * 清空已经打开过的游戏数量
     */
    public static void clearOpenGameCount() {
        // Resets the opened-games string, so getOpenGameCount returns 0 and updateOpenGameCount
        // counts every id anew.
        getSpUtil().putString(WorldSPKey.WORLD_OPEN_GAME_COUNT, "");
    }

    /**
     * 最近使用音效是否已播放
     */
    public static boolean isWorldRecentAudioPlayed() {
        return getSpUtil().getBoolean(WorldSPKey.WORLD_RECENT_AUDIO_PLAYED, false);
    }

    /**
     * 设置最近使用音效是否已播放
     */
    public static void setWorldRecentAudioPlayed(boolean isPlayed) {
        getSpUtil().putBoolean(WorldSPKey.WORLD_RECENT_AUDIO_PLAYED, isPlayed);
    }

    /**
     * 保存退出弹窗是否已展示
     */
    public static void saveShowExitPopup(boolean isShow) {
        // Uses a different store from the rest of this class, so this flag is unaffected by
        // anything written to "WorldPrefsFile".
        AvatarStore prefs = AvatarStore.getNamed("Cocos2dxPrefsFile");
        prefs.putBoolean(WorldSPKey.WORLD_EXIT_POPUP_HAS_SHOW, isShow);
    }

    public static boolean hasShowExitPopup() {
        AvatarStore prefs = AvatarStore.getNamed("Cocos2dxPrefsFile");
        return prefs.getBoolean(WorldSPKey.WORLD_EXIT_POPUP_HAS_SHOW, false);
    }

    /**
     * 缓存枚举
     */
    public @interface WorldSPKey {
        // app首次启动
        String APP_FIRST_START_UP = "global.app_first_start_up";
        // app首次启动时间
        String APP_FIRST_START_TIME = "global.app_install_time";
        // 用户安装版本
        String USER_INSTALL_VERSION = "global.user_install_version";
        // 离线游戏迁移记录 key
        String WORLD_LOCAL_GAME_MIGRATE = "world_local_game_migrate";
        String WORLD_EXIT_POPUP_HAS_SHOW = "WORLD_EXIT_POPUP_HAS_SHOW";
        String WORLD_OPEN_GAME_COUNT = "world_open_game_count";
        String WORLD_OPEN_GAME_FAIL_COUNT = "world_open_game_fail_count";
        String COMMON_NET_CONFIG = "common_net_config";
        String WORLD_RECENT_AUDIO_PLAYED = "WORLD_RECENT_AUDIO_PLAYED";
        String WORLD_REQUEST_LANGUAGE = "WORLD_LANGUAGE";
        String IS_WORLD_VIP = "common_is_world_vip";
        String WORLD_DELETE_PACKAGE_TIME = "world_delete_package_time";
    }

    private static class SingletonHolder {
        public static final WorldSPUtil instance = new WorldSPUtil();
    }
}
