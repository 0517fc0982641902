/*
 * Gives the analytics module one access point. The accessor methods return the singleton manager
 * for each backend. The string recordEvent and save methods log their arguments and pass them
 * unchanged to RecordEventManager. The recordEvent overloads reach RecordEventManager overloads
 * that use platform 0 with custom mode off. No state is held here.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.FirebaseAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.SharjahAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.SharjahAsyncAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.analytics.IAnalysis;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;
import com.ralbetec.jalnoren.base.modules.IAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * AnalysisManager 单例
 */
public class AnalysisManagerImpl implements IAnalysisManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    public static final AnalysisManagerImpl instance = new AnalysisManagerImpl();

    public static AnalysisManagerImpl getInstance() {
        return instance;
    }

    @Override
    public IAnalysis umeng() {
        return UmengAnalysisManager.getInstance();
    }

    @Override
    public IAiolosAnalysis aiolos() {
        return AiolosAnalysisManager.getInstance();
    }

    @Override
    public IAnalysis firebase() {
        return FirebaseAnalysisManager.getInstance();
    }

    /**
     * The flag is read on every call, so a change to AnalysisHelper.isRecordMapEventAsync takes
     * effect on the next call instead of being fixed at startup.
     */
    @Override
    public ISharjahAnalysis sharjah() {
        if (AnalysisHelper.isRecordMapEventAsync()) {
            return SharjahAsyncAnalysisManager.getInstance();
        }
        return SharjahAnalysisManager.getInstance();
    }

    /**
     * Unlike sharjah(), this always returns the async manager, whatever the flag says.
     */
    @Override
    public ISharjahAnalysis sharjahAsync() {
        return SharjahAsyncAnalysisManager.getInstance();
    }

    @Override
    public void recordEvent(String event) {
        // The log line comes first, so the arguments are printed even if the forwarded call then
        // fails.
        LogUtil.printBorder().d("AnalysisManager", "recordEvent", event);
        // Goes through RecordEventManager.recordEvent(String), which adds customMode false and
        // then platform 0.
        RecordEventManager.getInstance().recordEvent(event);
    }

    @Override
    public void recordEvent(String event, String action) {
        LogUtil.printBorder().d("AnalysisManager", "recordEvent", event, action);
        // Same path with the action added; RecordEventManager turns it into recordEvent(event,
        // action, false) on platform 0.
        RecordEventManager.getInstance().recordEvent(event, action);
    }

    @Override
    public void recordEvent(String event, String action, String value) {
        LogUtil.printBorder().d("AnalysisManager", "recordEvent", event, action, value);
        // Becomes recordEvent(event, action, value, false) in RecordEventManager, again for
        // platform 0.
        RecordEventManager.getInstance().recordEvent(event, action, value);
    }

    @Override
    public void recordEvent(AnalyticsDataBean analyticsDataBean) {
    }

    @Override
    public void saveEvent(String event, String action, String value) {
        // The save methods report nothing; they only log and hand the values to RecordEventManager
        // for caching under the event name.
        LogUtil.printBorder().d("AnalysisManager", "saveEvent", event, action, value);
        RecordEventManager.getInstance().saveEvent(event, action, value);
    }

    @Override
    public void saveEventMsg(String event, String value) {
        LogUtil.printBorder().d("AnalysisManager", "saveEventMsg", event, value);
        RecordEventManager.getInstance().saveEventMsg(event, value);
    }

    @Override
    public void saveEventTag(String event, String action) {
        LogUtil.printBorder().d("AnalysisManager", "saveEventTag", event, action);
        RecordEventManager.getInstance().saveEventTag(event, action);
    }
}
