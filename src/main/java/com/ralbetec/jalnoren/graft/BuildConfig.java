package com.ralbetec.jalnoren.graft;

/**
 * Build constants of the graft module. SharjahModule.getVersionName() gives "1.2.4"; the code is kept in step with it.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int sdkVersionCode = 124;
}
