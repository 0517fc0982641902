/*
 * Holds analytics limits as compile-time constants: a session timeout, buffer and batch sizes,
 * retry counts, and one string tag for each upload channel.
 */
package app.analytics;

/**
 * description ：Analytics 模块配置常量
 */
public class AnalyticsConfig {

    /**
     * 会话超时时间（3小时 = 10800000 毫秒）
     */
    public static final long SESSION_TIMEOUT_MS = 3 * 60 * 60 * 1000L;

    /**
     * 事件缓存最大数量
     */
    public static final int MAX_EVENTS = 50;

    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY = 3;
    public static final int BUFFER_SIZE = 10000; // 1万条
    /**
     * With a 10000-entry buffer, batches of 20 give 500 full batches.
     */
    public static final int BATCH_SIZE = 20;
    /**
     * This has the same value as MAX_RETRY and MAX_UPLOAD_RETRY but is declared separately, so
     * changing one leaves the others unchanged.
     */
    public static final int MAX_ATTEMPTS = 3;

    /**
     * 最大上传重试次数
     */
    public static final int MAX_UPLOAD_RETRY = 3;

    // 各个通道的名称（用于区分不同上报通道）
    public static final String AIOLOS_CHANNEL = "bb_aiolos";
    public static final String UMENG_CHANNEL = "bb_umeng";
    public static final String SHARJAH_CHANNEL = "bb_sharjah";
    public static final String GROWINGIO_CHANNEL = "bb_growingio";


}
