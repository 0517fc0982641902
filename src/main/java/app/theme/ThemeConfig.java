package app.theme;

/**
 * 配置信息类。
 */
public final class ThemeConfig {
    /**
     * 是否debug包。
     */
    public static final boolean isDebug = false;
    /**
     * 构建类型。
     */
    public static final String buildType = "release";
    /**
     * 包名。
     */
    public static final String packageName = "com.jalnoren.plugin.theme";
}
