/*
 * Compile-time build constants for the config library: a debug flag that is off, a release build
 * type, an empty flavor, a version name and the package name.
 */
package com.ralbetec.android.config.library;

/**
 * 配置参数
 */
public final class ConfigConstants {
    public static final int VERSION_CODE = -1;

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "2.1.0.1-world";

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.ralbetec.android.config.library";

    public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.android.config.library";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";
}
