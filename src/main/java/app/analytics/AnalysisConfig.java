/*
 * Holds the analytics module's constants: the -1 unset value, a debug switch, the SDK version
 * string, plugin package names, the build type and an empty string.
 */
package app.analytics;

/**
 * description ：数据分析配置常量
 */
public final class AnalysisConfig {

    public static final int UNSET_VALUE = -1;

    /**
     * Because this is a compile-time false, javac drops any if block guarded by it.
     */
    public static final boolean DEBUG = false;
    public static final String SDK_VERSION = "2.0.1.1";

    /**
     * 插件包名
     */
    @Deprecated
    public static final String LEGACY_PACKAGE = "com.ralbetec.android.analysis";

    /**
     * 插件包名
     */
    public static final String PACKAGE_NAME = "com.ralbetec.android.analysis";

    public static final String BUILD_TYPE = "release";

    /**
     * 空字符串
     */
    public static final String EMPTY_STRING = "";

}
