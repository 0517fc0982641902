/*
 * Build-time constants naming this module's package, its release build type and a disabled debug
 * flag.
 */
package youtube;

public final class YoutubeConstants {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.jalnoren.plugin.youtubevideo";

}
