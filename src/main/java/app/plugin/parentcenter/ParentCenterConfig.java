/*
 * Compile-time constants for this plugin: debug mode off, its package name, and the build type set
 * to release.
 */
package app.plugin.parentcenter;

/**
 * The configuration file of plugin.
 */
public final class ParentCenterConfig {
    public static final boolean DEBUG_MODE = false;
    public static final String PLUGIN_PACKAGE = "com.jalnoren.plugin.worldparentcenter";
    public static final String BUILD_TYPE = "release";
}
