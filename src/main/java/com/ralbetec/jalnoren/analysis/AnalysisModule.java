/*
 * Describes the analysis module to the module framework. It has no dependencies and does nothing
 * on release. It reports the name AnalysisHelper registers it under and supplies the
 * AnalysisManagerImpl singleton as its implementation.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.core.AnalysisManagerImpl;
import com.ralbetec.jalnoren.analysis.core.BuildConfig;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.modules.IAnalysisManager;

public class AnalysisModule extends BBModule<IAnalysisManager> {

    @Override
    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String getModuleName() {
        return "SDK_AnalysisManager";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public int getVersionCode() {
        // The version code comes from BuildConfig, while the version name is a fixed string.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "4.3.1";
    }

    @Override
    public IAnalysisManager getModuleImpl() {
        return AnalysisManagerImpl.getInstance();
    }
}
