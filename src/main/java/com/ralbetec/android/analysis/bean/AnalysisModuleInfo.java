/*
 * A mutable pair of a module name and that module's config object, read through
 * IAnalysisModuleInfo. Both fields are null until their setters are called.
 */
package com.ralbetec.android.analysis.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;

/** The module info callers fill and hand to BBAnalysis.initModule. */
public class AnalysisModuleInfo implements IAnalysisModuleInfo {
    private String moduleName;
    /**
     * This is untyped, so a reader must cast it to the config class the named module expects.
     */
    private Object configBuildBean;

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public Object getConfigBuildBean() {
        return configBuildBean;
    }

    public void setConfigBuildBean(Object configBuildBean) {
        this.configBuildBean = configBuildBean;
    }
}
