/*
 * Static facade that forwards analytics calls to the module registered in ModuleManager under
 * "SDK_AnalysisManager". Each call fetches the module again through getImpl, so nothing is cached
 * here and a module registered later is used from the next call on. The event-recording methods
 * silently do nothing when no module is registered. The accessors for individual backends (umeng,
 * firebase, aiolos, sharjah) instead fall back to default singleton implementations, so callers
 * can chain calls on the result without a null check.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.analytics.IAnalysis;
import com.ralbetec.jalnoren.base.analytics.IBaseAiolosAnalysis;
import com.ralbetec.jalnoren.base.analytics.IBaseAnalysis;
import com.ralbetec.jalnoren.base.analytics.IMapAnalysis;
import com.ralbetec.jalnoren.base.impl.DefaultAiolosAnalysis;
import com.ralbetec.jalnoren.base.impl.DefaultAnalysis;
import com.ralbetec.jalnoren.base.impl.DefaultSharjahAnalysis;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;
import com.ralbetec.jalnoren.base.modules.IAnalysisManager;

/**
 * 统计管理类
 */
public class AnalysisManager {
    /**
     * 记录事件
     *
     * @param event 事件名称
     */
    public static void recordEvent(String event) {
        // With no registered module the event is dropped without any error; each record and save
        // method below uses the same early return.
        IBaseAnalysis impl = getImpl();
        if (impl == null) return;
        impl.recordEvent(event);
    }

    public static void recordEvent(String event, String key) {
        IBaseAnalysis impl = getImpl();
        if (impl == null) return;
        impl.recordEvent(event, key);
    }

    public static void recordEvent(String event, String key, String value) {
        IBaseAnalysis impl = getImpl();
        if (impl == null) return;
        impl.recordEvent(event, key, value);
    }

    public static void saveEvent(String event, String key, String value) {
        IAnalysisManager impl = getImpl();
        if (impl == null) return;
        impl.saveEvent(event, key, value);
    }

    /**
     * 记录带子事件的事件信息
     *
     * @param event 父事件
     * @param msg 事件消息
     */
    public static void saveEventMsg(String event, String msg) {
        IAnalysisManager impl = getImpl();
        if (impl == null) return;
        impl.saveEventMsg(event, msg);
    }

    /**
     * 记录已存在事件的tag
     *
     * @param event 事件
     * @param tag 标签
     */
    public static void saveEventTag(String event, String tag) {
        IAnalysisManager impl = getImpl();
        if (impl == null) return;
        impl.saveEventTag(event, tag);
    }



    /**
     * 友盟统计
     *
     * @return 默认实现是IAnalysis的默认实现DefaultAnalysis
     */
    public static IAnalysis umeng() {
        IAnalysisManager impl = getImpl();
        // The fallback covers two cases, a missing module and a module that returns no backend of
        // this kind, and returns the default instance in both. When a backend exists, impl.umeng()
        // is called twice.
        if (impl == null || impl.umeng() == null) return DefaultAnalysis.getInstance();
        return impl.umeng();
    }

    /**
     * Firebase 统计
     *
     * @return 默认实现是IAnalysis的默认实现DefaultAnalysis
     */
    public static IAnalysis firebase() {
        IAnalysisManager impl = getImpl();
        if (impl == null || impl.firebase() == null) return DefaultAnalysis.getInstance();
        return impl.firebase();
    }

    /**
     * Aiolos 统计
     *
     * @return 默认实现是IBaseAiolosAnalysis的默认实现DefaultAiolosAnalysis
     */
    public static IBaseAiolosAnalysis aiolos() {
        IAnalysisManager impl = getImpl();
        if (impl == null || impl.aiolos() == null) return DefaultAiolosAnalysis.getInstance();
        return impl.aiolos();
    }

    /**
     * Sharjah 统计
     *
     * @return Sharjah本地统计
     */
    public static ISharjahAnalysis sharjah() {
        IAnalysisManager impl = getImpl();
        if (impl == null || impl.sharjah() == null) return DefaultSharjahAnalysis.getInstance();
        return impl.sharjah();
    }

    /**
     * 异步执行
     *
     * @return Sharjah本地统计
     */
    public static ISharjahAnalysis sharjahAsync() {
        IAnalysisManager impl = getImpl();
        // Without an async backend this falls back to the same
        // DefaultSharjahAnalysis.getInstance() as sharjah(), so callers get the default object
        // whether or not they asked for async.
        if (impl == null || impl.sharjahAsync() == null) return DefaultSharjahAnalysis.getInstance();
        return impl.sharjahAsync();
    }

    /**
     * 记录事件
     *
     * @param bean 包含多个参数的事件记录
     */
    public static void recordEvent(AnalyticsDataBean bean) {
        // Here the module reference is typed as IMapAnalysis, so the registered IAnalysisManager
        // must also supply the bean-based recordEvent.
        IMapAnalysis impl = getImpl();
        if (impl == null) return;
        impl.recordEvent(bean);
    }

    /**
     * The key string and interface must match the ones used when the module is registered. On any
     * mismatch every method here behaves as if no module existed.
     */
    private static IAnalysisManager getImpl() {
        return ModuleManager.getModule("SDK_AnalysisManager", IAnalysisManager.class);
    }
}
