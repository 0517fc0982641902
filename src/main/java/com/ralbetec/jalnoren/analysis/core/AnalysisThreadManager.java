/*
 * Exposes one eagerly built instance of BaseAnalysisThreadManager, whose constructor starts its
 * worker thread at class load.
 */
package com.ralbetec.jalnoren.analysis.core;

/**
 * 线程管理
 */
public class AnalysisThreadManager extends BaseAnalysisThreadManager {
    public static final AnalysisThreadManager instance = new AnalysisThreadManager();

    public static AnalysisThreadManager getInstance() {
        return instance;
    }
}
