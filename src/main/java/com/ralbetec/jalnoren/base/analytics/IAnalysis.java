package com.ralbetec.jalnoren.base.analytics;

/**
 * One analytics back end (umeng, firebase, ...): name events and bean events.
 */
public interface IAnalysis extends IBaseAnalysis, IMapAnalysis {
}
