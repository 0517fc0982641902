package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.IBaseAnalysis;

/**
 * Huawei back end, registered as "hwAnalysis"; only the three recordEvent overloads.
 */
public interface IHwAnalysis extends IBaseAnalysis {
}
