/*
 * Fixed plugin settings: release environment, debugging off, and the plugin's package name.
 */
package sydetix;

public final class SydeTixConfig {
    /** 插件配置信息 */
    public static final String ENV = "release";
    public static final boolean DEBUG = false;
    public static final String PLUGIN_NAME = "com.jalnoren.plugin.sydetix";
}
