/*
 * Gathers string names for shared-preference storage: one preferences file name, one key inside
 * it, and three more keys for cached package info, the cached package id and the time the rating
 * dialog was last shown.
 */
package com.jalnoren.gamecore.constants;

/**
 * 描述：游戏化sp词条
 */
public class WorldSPConstants {

    /**
     * 文件名称
     */
    public static final class PrefsFile {
        public static final String WORLD_BATCH_PACKAGE_URL = "world_batch_package_preferences";
    }


    /**
     * key
     */
    public static final class PrefsKey {
        public static final String KEY_WORLD_BATCH_PACKAGE_PREF = "key_batch";

    }


    /**
     * 缓存子包信息
     */
    public static String WORLD_PACKAGE_INFO = "world_package_info";

    /**
     * 缓存子包id
     */
    public static String WORLD_PACKAGE_ID = "world_package_id";

    /**
     * 展示好评弹框时间记录
     */
    public static String SHOW_RATE_TIME = "world_show_rate_time";
}
