package app.telravel;

/**
 * This is automatically generated file. DO NOT MODIFY
 */
public final class RestConfig {
  /**
   * parseBoolean(null) returns false, so DEBUG is always false here.
   */
  public static final boolean DEBUG = Boolean.parseBoolean(null);

  public static final String APPLICATION_ID = "com.jalnoren.plugin.rest";

  public static final String BUILD_TYPE = "release";
}
