package com.ralbetec.android.analysis.mode;

/**
 * Names the analytics module (for example "analysis_aiolos") an event is sent to.
 */
public class AnalysisModuleTypeMode {

    private final String value;

    private AnalysisModuleTypeMode(String value) {
        this.value = value;
    }

    public static AnalysisModuleTypeMode distributeModule(String moduleName) {
        return new AnalysisModuleTypeMode(moduleName);
    }

    public String getValue() {
        return value;
    }
}
