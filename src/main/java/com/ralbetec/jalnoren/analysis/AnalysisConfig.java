/*
 * Public settings entry for analysis: init registers the module through AnalysisHelper. Each
 * setter only stores a flag in AnalysisHelper's static fields and does nothing else.
 */
package com.ralbetec.jalnoren.analysis;

public class AnalysisConfig {
    public static void init() {
        AnalysisHelper.init();
    }

    /**
     * 【可选】是否开启GrowingIO通用map埋点，默认false
     *
     * @param enable true-开启，false-关闭
     */
    public static void setGrowingIOCommonMapEventEnable(boolean enable) {
        AnalysisHelper.setGrowingIOCommonMapEventEnable(enable);
    }

    /**
     * 【可选】记录事件，是否异步，默认false
     *
     * @param async true-异步，false-同步
     */
    public static void setRecordEventAsync(boolean async) {
        AnalysisHelper.setRecordEventAsync(async);
    }

    /**
     * 【可选】记录map事件，是否异步，默认false
     *
     * @param async true-异步，false-同步
     */
    public static void setRecordMapEventAsync(boolean async) {
        AnalysisHelper.setRecordMapEventAsync(async);
    }
}
