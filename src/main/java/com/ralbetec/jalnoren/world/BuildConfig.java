package com.ralbetec.jalnoren.world;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.kids";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "A005";
  public static final int VERSION_CODE = 3010001;
  public static final String VERSION_NAME = "3.1.0.1";
  public static final boolean IS_DEBUG_ENABLE = false;
}
