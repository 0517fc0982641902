/*
 * Compile-time constants for the update plugin: package name, debug flag and build type.
 */
package app.update;

public final class UpdateConfig {
    public static final String pluginPackage = "com.jalnoren.plugin.googleupdate";

    public static final boolean debugEnabled = false;

    public static final String buildType = "release";
}
