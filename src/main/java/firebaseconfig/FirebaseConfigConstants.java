/*
 * Build-time constants naming this module's package, its release build type and a disabled debug
 * flag.
 */
package firebaseconfig;

public final class FirebaseConfigConstants {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.jalnoren.plugin.firebaseconfig";

}
