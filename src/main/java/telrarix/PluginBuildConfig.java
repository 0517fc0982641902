/*
 * Compile-time constants for this plugin's debug flag, build type and package name.
 */
package telrarix;

public final class PluginBuildConfig {

    public static final boolean DEBUG_ENABLED = false;
    public static final String BUILD_TYPE = "release";
    public static final String PLUGIN_PACKAGE = "com.jalnoren.plugin.telrarix";

}
