/*
 * Compile-time build metadata for a release build: version name, build type, debug flag, package
 * names and shared sentinel values.
 */
package buildinfo;

public final class BuildInfoConstants {

    public static final int INVALID_VALUE = -1;

    public static final String VERSION_NAME = "2.5.3.0";
    public static final boolean DEBUG = false;
    public static final String EMPTY = "";
    public static final String BUILD_TYPE = "release";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.ralbetec.android.baselibrary";
    /**
     * Aliases the deprecated constant, so both names always hold the same package string.
     */
    public static final String PACKAGE_NAME = LEGACY_PACKAGE_NAME;

}
