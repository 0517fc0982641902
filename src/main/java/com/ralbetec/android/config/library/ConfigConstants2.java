/*
 * Shared constants for the config library: base URLs chosen per build, plus the string keys under
 * which values are written to and read from stored settings. In the adapter's setup, the
 * package-info JSON is stored under BASIC_PACKAGE_INFO_BEAN and the last seen app version code
 * under APP_VERSION_CODE. The remaining keys group values by feature: update, gray release, market
 * comment and app config, with V2 variants kept under separate names.
 */
package com.ralbetec.android.config.library;

/**
 * 配置的常量类
 */

public class ConfigConstants2 {

    /**
     * setupModule picks DEVELOPMENT_BASE_URL when isDebug is true and PRODUCTION_BASE_URL
     * otherwise; STAGING_BASE_URL is not chosen there.
     */
    public static final String DEVELOPMENT_BASE_URL = "https://apiconfig.development.platform.example/";
    public static final String STAGING_BASE_URL = "https://apiconfig.staging.platform.example/";
    public static final String PRODUCTION_BASE_URL = "https://api-config.example/";

    /**
     * Changing any key string below means values saved under the old string are no longer found by
     * reads that use the new one.
     */
    public static final String BASIC_PACKAGE_INFO_BEAN = "basicPackageInfoBean";

    // 更新
    public static final String SOFT_UPDATE_REMIND_VER = "SoftUpdateRemindVer";
    public static final String SOFT_UPDATE_IS_REMIND = "SoftUpdateIsRemind";

    // 灰度更新
    public static final String GRAY_RELEASE_REMIND_VER = "grayReleaseRemindVer";
    public static final String GRAY_RELEASE_IS_REMIND = "grayReleaseIsRemind";
    public static final String GRAY_RELEASE_REMIND_TIMES = "grayReleaseRemindTimes";
    public static final String GRAY_RELEASE_PERCENT = "grayReleasePercent";
    public static final int PERCENT_MAX = 10000;
    public static final String GRAY_RELEASE_PERCENT_VALUE = "grayReleasePercentValue";

    // 评价信息
    public static final String MARKET_COMMENT_REMIND_TIMES = "marketCommentRemindTimes";
    public static final String MARKET_COMMENT_REMIND_VER = "marketCommentRemindVer";
    public static final String MARKET_COMMENT_IS_REMIND = "marketCommentIsRemind";
    public static final String MARKET_COMMENT_REMIND_THIS_TIME = "marketCommentRemindThisTime";

    // 应用版本
    public static final String APP_VERSION_CODE = "app_version_code";

    public static final String APP_CONFIG_BEAN = "app_config_bean";
    public static final String APP_CONFIG_DATA_PROCESS = "app_config_data_process";

    public static final String APP_GLOBAL_CONFIG = "appGlobalConfig";
    public static final String GLOBAL_CONFIG = "global_config";

    public static final String APP_CONFIG_BEAN_V2 = "app_config_bean_V2";
    public static final String APP_CONFIG_DATA_PROCESS_V2 = "app_config_data_process_V2";

    public static final String GLOBAL_CONFIG_V2 = "global_config_V2";
}
