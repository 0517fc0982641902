package app.config;

/**
 * This is automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);

  public static final String APPLICATION_ID = "com.jalnoren";

  public static final String BUILD_TYPE = "release";

  public static final boolean TEST_MODE = false;
}
