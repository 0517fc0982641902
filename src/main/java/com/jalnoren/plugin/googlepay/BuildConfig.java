package com.jalnoren.plugin.googlepay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.googlepay";
  public static final String BUILD_TYPE = "release";
}
