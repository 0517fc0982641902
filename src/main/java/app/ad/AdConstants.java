package app.ad;

/**
 * 广告配置常量
 * <p>
 * 定义广告模块相关的常量
 */
public final class AdConstants {

    /**
     * 调试标志
     */
    public static final boolean DEBUG = false;

    /**
     * 当前构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * UMP 模块包名
     */
    public static final String UMP_PACKAGE = "com.jalnoren.plugin.ad.ump";
}
