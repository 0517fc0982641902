package com.ralbetec.android.analysis.interfaces;

/** Which analytics module to set up ("analysis_sharjah", …) and the config bean it reads. */
public interface IAnalysisModuleInfo {
    String getModuleName();

    Object getConfigBuildBean();
}
