package com.jalnoren.base.constants;

/**
 * 描述： 工程的sp的name
 */
public class SpNameConstants {
    /**
     * 游戏配置
     */
    public static final String SP_GAME_CONFIG = "world_game_config_common";
    /**
     * 广告配置
     */
    public static final String SP_AD_CONFIG = "AdConfigPrefsFile";
    /**
     * 实时加载工具
     */
    public static final String SP_LOAD_TMP = "TmpSpFile";
    /**
     * cocos2dx默认SP
     */
    public static final String SP_DEFAULT_CONFIG = "Cocos2dxPrefsFile";
    /**
     * 游戏默认SP,一般用于应用内默认配置，缓存在应用内
     */
    public static final String SP_DEFAULT_GAME_CONFIG = "Cocos2dxPrefsFile_Game";
    /**
     * 描述：Babybus工程独有的默认SP
     */
    public static final String SP_JALNOREN_DEFAULT_CONFIG = "Jalnoren_DefaultSp";
    /**
     * 插页运营位展示记录
     */
    public static final String SP_INSERT_PICTURE_SHOW_RECORD_CONFIG = "InsertPictureRecord";
    /**
     * 世界默认SP
     */
    public static final String SP_WORLD_PREFS_FILE_CONFIG = "WorldPrefsFile";


}
