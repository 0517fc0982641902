package com.ralbetec.jalnoren.analysis.core;

/**
 * Build constants of the analysis module. AnalysisModule.getVersionName() gives "4.3.1"; the code
 * is kept in step with it.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final int sdkVersionCode = 431;
}
