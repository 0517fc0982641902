/*
 * Collects string parameters for one analytics event and sends them to
 * SharjahAssistHelper.customReport, first adding network status and zone fields. report picks the
 * route from BBHelper.isMainProcess(). When it is true, the map goes straight to customReport on
 * an executeIpc task. Otherwise the map becomes JSON and goes to ipcReport, whose call passes
 * through IPCIntercept's around advice to ipcReportBody, which parses it back into a map. The
 * static initializer builds reportJoinPoint before ipcReport can use it.
 */
package com.jalnoren.color.analytics.sharjah;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.color.utils.KidsGsonUtil;
import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sharjah的封装
 */
public class SharjahPoint {

    /**
     * Keyed by parameter name. report adds netStatus and zone to this same map, so repeated
     * reports overwrite those two keys.
     */
    public final HashMap<String, String> params = new HashMap(5);
    public final SharjahEvent event;

    static {
        preClinit();
    }

    public SharjahPoint(SharjahEvent event) {
        this.event = event;
    }

    /**
     * 添加字段
     */
    public final SharjahPoint addParam(Object param, String eventKey) {
        // The value comes first and the key second, and the value is stored as
        // String.valueOf(param), so null becomes "null". A repeated key replaces the earlier
        // value.
        params.put(eventKey, String.valueOf(param));
        return this;
    }

    /** Adds two key-value pairs (key first) and reports the point. */
    public final void report(String key1, String value1, String key2, String value2) {
        addParamsAndReport(this, key1, value1, key2, value2);
    }

    /** Adds two key-value pairs (key first) and reports the point. */
    public static void addParamsAndReport(SharjahPoint point, String key1, String value1, String key2, String value2) {
        // addParam takes the value first, so value1 is stored under key1 and value2 under key2.
        point.addParam(value1, key1);
        point.addParam(value2, key2);
        point.report();
    }

    public final void report() {
        HashMap<String, String> param = params;
        // Changes this point's own params before logging, so the log and both routes include
        // netStatus and zone.
        addCommonParam(param);
        // 打印日志
        KidsLogUtil.log(Log.INFO, KidsLogTag.ANALYTICS, "【Sharjah】事件Id = %s\n param = %s", new Object[]{event.eventId, param});
        if (BBHelper.isMainProcess()) {
            // The task holds the point itself, not a copy of its map, so params are read when the
            // task runs.
            KidsThreadUtil.executeIpc(() -> customReportFromPoint(this));
        } else {
            KidsThreadUtil.executeIpc(() -> ipcReportFromPoint(this));
        }
    }

    /**
     * 统一添加一些必要的公共字段
     */
    public static void addCommonParam(Map<String, String> map) {
        if (map == null) {
            return;
        }
        String netStatus;
        // Wi-Fi gives "WIFI" and connected without Wi-Fi gives "数据网络"; any other outcome gives
        // "无网络".
        KidsNetUtil.refreshNetState();
        if (KidsNetUtil.wifiConnected) {
            netStatus = "WIFI";
        } else {
            KidsNetUtil.refreshNetState();
            if (KidsNetUtil.connected) {
                KidsNetUtil.refreshNetState();
                if (!KidsNetUtil.wifiConnected) {
                    netStatus = "数据网络";
                } else {
                    netStatus = "无网络";
                }
            } else {
                netStatus = "无网络";
            }
        }
        map.put("netStatus", netStatus);
        map.put("zone", getDomain());
    }

    /**
     * A null or empty value makes getDomain read and parse the stored area data again on its next
     * call.
     */
    public static String domainCache = null;

    /**
     * 获取区域信息
     */
    private static String getDomain() {
        if (TextUtils.isEmpty(domainCache)) {
            String areaData = (String) KidsSpUtil.getValueBySuffix(SpKey.AreaDomainData, "");
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // Any exception while parsing is caught and ignored, so getDomain returns whatever
                // domainCache holds.
                Map map = KidsGsonUtil.fromJsonType(areaData, type);
                if (null != map) {
                    // The key "Domain" is tried first, then "domain" when the first is missing or
                    // empty.
                    domainCache = (String) map.get("Domain");
                    if (TextUtils.isEmpty(domainCache)) {
                        domainCache = (String) map.get("domain");
                    }
                }
            } catch (Exception e) {

            }
        }
        return domainCache;
    }

    // 经由IPC拦截切面转发上报
    @IPCAnnotation
    private static void ipcReport(String eventId, String params) {
        try {
            // The state order must match the casts in SharjahPoint$IpcReportClosure.run: event id,
            // params JSON, then a join point built from reportJoinPoint.
            Object[] state = {eventId, params, Factory.makeJP(reportJoinPoint, null, null, eventId, params)};
            // The closure goes to IPCIntercept's around advice. ipcReportBody is reached through
            // the closure's run and is not called directly here.
            IPCIntercept.aspectOf().around(new SharjahPoint$IpcReportClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static JoinPoint.StaticPart reportJoinPoint;

    private static void preClinit() {
        Factory factory = new Factory("SharjahPoint.java",
                SharjahPoint.class);
        reportJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("a",
                        "ipcReport",
                        "com.jalnoren.color.analytics.sharjah.SharjahPoint",
                        "java.lang.String:java.lang.String",
                        "eventId:params",
                        "",
                        "void"),
                86);
    }

    public static final void ipcReportBody(String eventId, String params, JoinPoint joinPoint) {
        KidsThreadUtil.executeIpc(() -> customReportWithParams(eventId, params));
    }

    private static void ipcReportFromPoint(SharjahPoint point) {
        ipcReport(point.event.eventId, KidsGsonUtil.toJson2(point.params));
    }

    private static void customReportFromPoint(SharjahPoint point) {
        SharjahAssistHelper.customReport(point.event.eventId, point.params);
    }

    /**
     * 解析 eventId 和 map，用以调用真正的Sharjah上报接口
     *
     * @param params 传递的map类型的参数字符串
     */
    private static void customReportWithParams(String eventId, String params) {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map map = KidsGsonUtil.fromJsonType(params, type);
        SharjahAssistHelper.customReport(eventId, map);
    }

    // 不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked Throwable leaves without being
        // declared. The method never returns; its return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
