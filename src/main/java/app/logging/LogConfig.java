package app.logging;

/**
 * 配置信息类
 */
public final class LogConfig {
    /**
     * 不设置生效的值。
     */
    public static final int unsetValue = -1;
    /**
     * 是否debug。
     */
    public static final boolean isDebug = false;
    /**
     * 版本号。
     */
    public static final String version = "1.0.0.0";
    /**
     * 包名，已废弃。
     */
    @Deprecated
    public static final String legacyPackageName = "com.ralbetec.android.log";
    /**
     * 包名。
     */
    public static final String packageName = "com.ralbetec.android.log";
    /**
     * 构建类型。
     */
    public static final String buildType = "release";
    /**
     * 渠道号。
     */
    public static final String channel = "";

}
