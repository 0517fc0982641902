package com.ralbetec.jalnoren.kids;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.kids";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A005";
  public static final int VERSION_CODE = 3020602;
  public static final String VERSION_NAME = "3.2.6.2";
  // Field from build type: release
  public static final boolean IS_DEBUG_ENABLE = false;
}
