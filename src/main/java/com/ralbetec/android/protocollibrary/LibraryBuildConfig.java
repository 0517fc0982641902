/*
 * Constant values for the library build: release type, debug off, an empty flavor and the
 * library's package name.
 */
package com.ralbetec.android.protocollibrary;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.android.protocollibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "3.5.1.0-world";
  @Deprecated
  public static final String LIBRARY_PACKAGE = "com.ralbetec.android.protocollibrary";
}
