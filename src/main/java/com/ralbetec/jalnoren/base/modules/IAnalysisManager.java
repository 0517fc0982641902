/*
 * Combines the by-name and bean event calls with saved events and an accessor for each back end;
 * umeng and firebase share IAnalysis, aiolos has its own call set, and sharjah comes in a plain
 * and an async form.
 */
package com.ralbetec.jalnoren.base.modules;

import com.ralbetec.jalnoren.base.analytics.IAnalysis;
import com.ralbetec.jalnoren.base.analytics.IBaseAiolosAnalysis;
import com.ralbetec.jalnoren.base.analytics.IBaseAnalysis;
import com.ralbetec.jalnoren.base.analytics.IMapAnalysis;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

/**
 * The analysis module ("SDK_AnalysisManager"): events, saved events, and each back end.
 */
public interface IAnalysisManager extends IBaseAnalysis, IMapAnalysis {
    void saveEvent(String event, String action, String value);

    void saveEventMsg(String event, String value);

    void saveEventTag(String event, String action);

    IAnalysis umeng();

    IAnalysis firebase();

    IBaseAiolosAnalysis aiolos();

    ISharjahAnalysis sharjah();

    ISharjahAnalysis sharjahAsync();
}
