/*
 * Shared constants for the network module: cache marker strings, a log tag, error messages paired
 * with string error-type codes, SharedPreferences keys for header values and their last-fetch
 * times, the header refresh interval, and class names held as strings.
 */
package com.ralbetec.jalnoren.network;

public class Constant {

    /**
     * 缓存标志
     */
    public static final String CACHE_SIGN = "__Cache__";
    public static final String REMOTE_DATA_EQUAL_CACHE = "__RemoteDataNotChange__";

    public static final String DEFAULT_LOG_TAG = "bbnetwork";

    public static final int MODULE_VERSION = 10000;


    /**
     * error msg
     */
    public static final String ERROR_MSG_NET_EXCEPTION = "网络未连接，请检查网络设置";
    /**
     * This has the same text as ERROR_MSG_CONNECT_EXCEPTION, so only the type codes 1003 and 1004
     * tell server failures and connection failures apart.
     */
    public static final String ERROR_MSG_SERVER_EXCEPTION = "server is error";
    public static final String ERROR_MSG_DATA_EMPTY_EXCEPTION = "data is null";
    public static final String ERROR_MSG_CONNECT_EXCEPTION = "server is error";

    /**
     * error type
     */
    public static final String ERROR_TYPE_NET_EXCEPTION = "1000";
    public static final String ERROR_TYPE_CODE_EXCEPTION = "1001";
    public static final String ERROR_TYPE_DATA_EMPTY_EXCEPTION = "1002";
    public static final String ERROR_TYPE_SERVER_EXCEPTION = "1003";
    public static final String ERROR_TYPE_CONNECT_EXCEPTION = "1004";


    public static final String CUSTOM_MAC = "02:00:00:00:00:00";

    public static final String SP_KEY_HEAD_MAC = "sp_key_head_mac";
    public static final String SP_KEY_HEAD_IMEI = "sp_key_head_imei";
    public static final String SP_KEY_HEAD_SERIAL = "sp_key_head_serial";
    public static final String SP_KEY_HEAD_ANDROIDID = "sp_key_head_android_id";
    public static final String SP_KEY_HEAD_USER_AGENT = "sp_key_head_ua";

    // 最后更新User_Agent 时间
    public static final String SP_KEY_HEAD_USER_AGENT_UPDATE_TIME = "sp_key_head_ua_ut";
    // GET_HEAD 最后一次获取时间
    public static final String SP_KEY_LAST_FETCH_HEAD_MAC_TIME = "sp_key_last_fetch_mac_head_time";
    /**
     * Each last-fetch key matches one header value key above (MAC, IMEI, serial, Android ID). The
     * user agent has its own update-time key instead.
     */
    public static final String SP_KEY_LAST_FETCH_HEAD_IMEI_TIME = "sp_key_last_fetch_iemi_head_time";
    public static final String SP_KEY_LAST_FETCH_HEAD_SERIAL_TIME = "sp_key_last_fetch_serial_head_time";
    public static final String SP_KEY_LAST_FETCH_HEAD_ANDROIDID_TIME = "sp_key_last_fetch_androidid_head_time";

    // 获取Head的时间间隔（10分钟）
    public static final long FETCH_HEAD_INTERVAL_TIME = 10 * 60 * 1000L;

    public static final String SP_UID = "uid"; //用户ID
    public static final String SP_KEY_DEVICE_UUID = "uuid";//用户UUID

    public static final String SP_KEY_ISDEBUG = "isDebug";    //DEBUG模式


    public static final String RETROFIT_2_CONVERTER_GSON_GSON_CONVERTER_FACTORY = "retrofit2.converter.gson.GsonConverterFactory";
    /**
     * The text after the "dynamic-header:" prefix is the same class name as
     * BUSINESS_XXTEA_HEAD_CLZ, so renaming that class means updating both constants.
     */
    public static final String BUSINESS_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";
    public static final String BUSINESS_XXTEA_HEAD_CLZ = "com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader";

}
