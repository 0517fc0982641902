/*
 * Extends the forwarding layer with overloads that carry two ReadInfo objects after the event id
 * and send them to the same "analysis_sharjah" module through IBBSharjahAnalysis. Each method
 * repeats the per-call lookup and type check, and does nothing when the module is absent or of
 * another type. Because the methods are static, the inherited overloads without ReadInfo stay
 * callable through this class, and overload resolution picks between them by argument types. The
 * ReadInfo variants take a session flag but no refresh flag, and the extra-less wrappers pass 0 to
 * their sibling overloads.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;

import java.util.Map;

import model.ReadInfo;

/**
 * 沙迦消息组合工具ReadInfo
 * 所有方法都转发给沙迦模块，模块未注册时不做处理
 */
public class EventAssistHelper extends BaseSharjahAssistHelper {

    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    public static void customEventsImmediateReport(String eventId, ReadInfo readInfo, ReadInfo readInfo2, Map<String, String> value) {
        // Both ReadInfo arguments are handed on unchanged; this layer neither reads them nor
        // checks them for null.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReport(eventId, readInfo,readInfo2,value);
        }
    }

    /**
     * 上报事件
     * @param eventId   事件Id
     * @param value     参数
     */
    public static void customEventsReport(String eventId, ReadInfo readInfo, ReadInfo readInfo2, Map<String, String> value) {
        // Non-immediate counterpart of the method above; its four-argument shape keeps it distinct
        // from the inherited (eventId, isReportInNormal, value) overload.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReport(eventId, readInfo,readInfo2,value);
        }
    }

    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsImmediateReportWithReadInfo(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, int readInfo, long d, String type, int duration, Map<String, String> value) {
        // The int readInfo is a separate value from the two ReadInfo objects, and all three are
        // forwarded in the order shown.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReportWithReadInfo(eventId,readInfo1,readInfo2, session, readInfo, d,type, duration, value);
        }
    }  /**
     * 带阅读信息的上报，extra 传 0
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, int readInfo, long d, String type, int duration, Map<String, String> value) {
        // Routes through the ten-argument overload below with extra 0. For example, ("e", r1, r2,
        // true, 2, 500L, "t", 10, map) reaches the module as ("e", r1, r2, true, 2, 500L, "t", 10,
        // 0, map).
        customEventsReportWithReadInfo(eventId, readInfo1, readInfo2, session, readInfo, d, type, duration, 0, value);
    }
    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, int readInfo, long d, String type, int duration, int extra, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReportWithReadInfo(eventId,readInfo1,readInfo2, session, readInfo, d, type, duration, extra, value);
        }
    }
    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsImmediateReportWithReadInfo(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        // An int type selects this family, which adds moduleId and assetId before the map.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReportWithReadInfo(eventId,readInfo1,readInfo2, session, readInfo, d,type, duration, moduleId, assetId, value);
        }
    }  /**
     * 带阅读信息的上报，extra 传 0
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, Map<String, String> value) {
        // Adds extra 0 and delegates to the overload below, so this path also does the module
        // lookup only once.
        customEventsReportWithReadInfo(eventId, readInfo1, readInfo2, session, readInfo, d, type, duration, moduleId, assetId, 0, value);
    }
    /**
     * 带阅读信息的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsReportWithReadInfo(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, int readInfo, long d, int type, int duration, int moduleId, int assetId, int extra, Map<String, String> value) {
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReportWithReadInfo(eventId,readInfo1,readInfo2, session, readInfo, d, type, duration, moduleId, assetId, extra, value);
        }
    }

    /**
     * 带时间的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsImmediateReportWithTime(String eventId,ReadInfo readInfo1 ,ReadInfo readInfo2,  boolean session, long d, int duration, Map<String, String> value) {
        // Unlike the inherited time-based overloads, this one has no refresh flag; session is the
        // only boolean forwarded.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsImmediateReportWithTime(eventId,readInfo1,readInfo2, session, d, duration,value);
        }
    }

    /**
     * 带时间的上报
     * @param eventId   事件Id
     * @param session   计算userActionSession
     * @param value     参数
     */
    public static void customEventsReportWithTime(String eventId,ReadInfo readInfo1, ReadInfo readInfo2,  boolean session, long d, int duration, Map<String, String> value) {
        // Non-immediate counterpart of the method above, forwarding the same seven arguments in
        // the same order.
        IBBAnalysis module = BBAnalysis.getInstance().getModuleInfo("analysis_sharjah");
        if (module != null && (module instanceof IBBSharjahAnalysis)) {
            ((IBBSharjahAnalysis) module).customEventsReportWithTime(eventId,readInfo1,readInfo2, session, d, duration,value);
        }
    }
}
