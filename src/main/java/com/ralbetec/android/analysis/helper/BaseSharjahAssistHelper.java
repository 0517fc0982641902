/*
 * Static forwarding layer that sends event reports to the analysis module registered under the key
 * "analysis_sharjah". Every method fetches that module from the BBAnalysis singleton on each call
 * and checks that it implements IBBSharjahAnalysis. If it does, the method passes its arguments
 * through unchanged; if not, the call is dropped with no return value or error to tell the caller.
 * Wrappers that fix extra at 0 delegate to their sibling overload, so they go through the same
 * check. Nothing is cached, so a module registered later is used by the next call, and calls made
 * before registration are lost.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;

import java.util.Map;

/**
 * 沙迦消息组合工具
 * 所有方法都转发给沙迦模块，模块未注册时不做处理
 */
public class BaseSharjahAssistHelper {

    /**
     * 上报事件
     * @param eventId           事件Id
     * @param isReportInNormal  是否走普通上报
     * @param value             参数
     */
    public static void customEventsImmediateReport(String eventId, boolean isReportInNormal, Map<String, String> value) {
        // The lookup is repeated in every method rather than stored, so each call uses whatever
        // getModuleInfo returns at that moment.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        // The instanceof test rejects both a missing module and a module of another type; in
        // either case the event is discarded with no log and no retry.
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReport(eventId, isReportInNormal,value);
        }
    }

    /**
     * Non-immediate counterpart of the method above with the same arguments, forwarded to the
     * module's customEventsReport.
     */
    public static void customEventsReport(String eventId, boolean isReportInNormal, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReport(eventId, isReportInNormal,value);
        }
    }

    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    public static void customEventsImmediateReport(String eventId, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReport(eventId, value);
        }
    }
    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
    */
    public static void customEventsReport(String eventId, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReport(eventId, value);
        }
    }

    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsImmediateReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReportWithReadInfo(eventId, session, refresh, readInfo, d,type, duration, value);
        }
    }  /**
     * 带阅读信息的上报，extra 传 0
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, Map<String, String> value) {
        // Forwards with extra fixed at 0 to the nine-argument overload below, not to the module's
        // own extra-less method. For example, ("e", true, false, 1, 100L, "t", 30, map) reaches
        // the module as ("e", true, false, 1, 100L, "t", 30, 0, map).
        customEventsReportWithReadInfo(eventId, session, refresh, readInfo, d, type, duration, 0, value);
    }
    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, String type, int duration, int extra, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReportWithReadInfo(eventId, session, refresh, readInfo, d, type, duration, extra, value);
        }
    }
    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsImmediateReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        // Passing type as an int selects this family, which also carries moduleId and assetId;
        // passing a String type picks the shorter overloads above instead.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReportWithReadInfo(eventId, session, refresh, readInfo, d,type, duration, moduleId, assetId, value);
        }
    }  /**
     * 带阅读信息的上报，extra 传 0
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        // Same pattern as the String-type wrapper: extra becomes 0 and the call goes through the
        // overload below.
        customEventsReportWithReadInfo(eventId, session, refresh, readInfo, d, type, duration, moduleId, assetId, 0, value);
    }
    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId, boolean session, boolean refresh, int readInfo, long d, int type, int duration, int moduleId, int assetId, int extra, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReportWithReadInfo(eventId, session, refresh, readInfo, d, type, duration, moduleId, assetId, extra, value);
        }
    }

    /**
     * 带时间的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param refresh   是否刷新时间
     * @param value     参数
     */
    public static void customEventsImmediateReportWithTime(String eventId, boolean session, boolean refresh, long d, int duration, Map<String, String> value) {
        // The d and duration values are passed straight through; this layer does no conversion or
        // validation.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReportWithTime(eventId, session, refresh, d, duration,value);
        }
    }

    /**
     * Non-immediate counterpart of customEventsImmediateReportWithTime, forwarding the same six
     * arguments.
     */
    public static void customEventsReportWithTime(String eventId, boolean session, boolean refresh, long d, int duration, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReportWithTime(eventId, session, refresh, d, duration,value);
        }
    }

    /**
     * 设置鉴权参数
     * @param aiolosParamFetcher 参数接口
     */
    public static void setAiolosParamFetcher(IAiolosParamFetcher aiolosParamFetcher) {
        // If the module is not yet registered, the fetcher is dropped and never handed over later,
        // so this call must come after module registration.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).setAiolosParamFetcher(aiolosParamFetcher);
        }
    }

    /**
     * 手动初始化之后调用
     */
    public static void aftInit() {
        // Like setAiolosParamFetcher, this does nothing when no matching module is registered, so
        // it only has an effect once the module is present.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).aftInit();
        }
    }
}
