/*
 * Compile-time build constants for a release build: debug is off, the flavor is empty, and the
 * default code is -1, alongside version name and application identifier.
 */
package build;

public final class BuildInfo {

    public static final int DEFAULT_CODE = -1;
    public static final boolean DEBUG_ENABLED = false;
    public static final String VERSION_NAME = "1.2.0.2-world";
    @Deprecated
    public static final String PACKAGE_NAME = "com.ralbetec.android.image.library";
    public static final String APPLICATION_ID = "com.ralbetec.android.image.library";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
}
