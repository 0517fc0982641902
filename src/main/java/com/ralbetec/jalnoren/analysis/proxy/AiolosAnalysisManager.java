/*
 * Implements IAiolosAnalysis as a singleton without fields that sends each call one of three ways:
 * to static AiolosAssistHelper methods, to AiolosHelper for the open id, or to the delegate that
 * AnalysisHelper.getAiolosAnalysis() returns. The delegate is looked up again on every call, so
 * one that appears later takes effect at once. While it is null, calls routed to it do nothing and
 * its getters return null, 0 or false. The JSON overloads turn their text into a map first, and
 * onExit checks for the Aiolos module before handing over to the helper.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.jalnoren.analytics.point.AiolosEvent;
import com.jalnoren.plugin.aiolos.AiolosHelper;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry point of the Aiolos analytics: recorded events go, as in the colour twin, to the analysis
 * modules (AiolosAssistHelper.eventPot: Aiolos once consent set it up); the members the app calls
 * (page views, timed events, tags, tracks, A/B tests, ids, exit) go to AiolosAssistHelper as the
 * twin's do, and the open id is AiolosHelper's. The rest go to the Aiolos module registered with the
 * module manager ("aiolosAnalysis"), which nothing registers, so they do nothing.
 */
public class AiolosAnalysisManager implements IAiolosAnalysis {

    /**
     * Built when the class loads; the manager keeps no fields, so any instance behaves like this
     * one.
     */
    public static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    /** Exit without waiting for the upload to end. */
    public void onExit() {
        // With no callback, nothing is called back when the module is missing either.
        onExit(null);
    }

    /** startTrack with the extras given as a JSON object (route calls from games). */
    public void startTrackMap(String s, String json) {
        // For example, json {"a":1,"b":"x"} gives the map a to "1" and b to "x", which then
        // reaches AiolosAssistHelper through the map overload of startTrack.
        startTrack(s, toMap(json));
    }

    public void startTrackMap(String s, String s1, String json) {
        startTrack(s, s1, toMap(json));
    }

    /**
     * Any parse failure is printed and gives an empty map rather than an error, so callers never
     * receive null.
     */
    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, so numbers and nested objects arrive as
                // strings.
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * A delegate-backed call: the delegate is fetched fresh and the call is skipped when it is
     * absent, as in every method below that uses AnalysisHelper.
     */
    @Override
    public void calculateEvent(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.calculateEvent(s);
        }
    }

    @Override
    public void calculateEvent(String s, String s1) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.calculateEvent(s, s1);
        }
    }

    @Override
    public void calculateEvent(String s, String s1, String s2) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.calculateEvent(s, s1, s2);
        }
    }

    @Override
    public String getABTestResult(String s, String s1) {
        // A/B test reads and requests go to AiolosAssistHelper, all except isABTestNeedReportNew,
        // which asks the delegate.
        return AiolosAssistHelper.getABTestResult(s, s1);
    }

    @Override
    public String getABTestResultNew(String s, String s1) {
        return AiolosAssistHelper.getABTestResultNew(s, s1);
    }

    @Override
    public String getAaid() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        // Device and user getters like this return null when no delegate is present.
        return analysis == null ? null : analysis.getAaid();
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getAiolosHeader();
    }

    @Override
    public String getAndroidid() {
        // The android id and the oaid come from AiolosAssistHelper and the other device ids from
        // the delegate; getOaid reads the helper, but setOaid writes to the delegate.
        return AiolosAssistHelper.getAndroidid();
    }

    @Override
    public String getAppUserType() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getAppUserType();
    }

    @Override
    public String getDeviceInitInfo() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getDeviceInitInfo();
    }

    @Override
    public String getDeviceUserType() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getDeviceUserType();
    }

    @Override
    public String getDeviceid() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getDeviceid();
    }

    @Override
    public String getImei() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getImei();
    }

    @Override
    public String getMac() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getMac();
    }

    @Override
    public String getOaid() {
        return AiolosAssistHelper.getOaid();
    }

    @Override
    public String getOpenID() {
        // The open id is read from and written to AiolosHelper, so setOpenId and getOpenID meet
        // there without the delegate.
        return AiolosHelper.getOpenID();
    }

    @Override
    public String getSerial() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getSerial();
    }

    @Override
    public long getTimeStamp() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        // With no delegate this gives 0 rather than a time.
        return analysis == null ? 0 : analysis.getTimeStamp();
    }

    @Override
    public String getVaid() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        return analysis == null ? null : analysis.getVaid();
    }

    @Override
    public void initDevice() {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.initDevice();
        }
    }

    @Override
    public boolean isABTestNeedReportNew(String s, String s1) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        // With no delegate this gives false.
        return analysis == null ? false : analysis.isABTestNeedReportNew(s, s1);
    }

    @Override
    public void loginAction(String s, String s1, int i, long l, long l1) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.loginAction(s, s1, i, l, l1);
        }
    }

    @Override
    public void onCreate(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.onCreate(s);
        }
    }

    @Override
    public void onExit(IEasyExitCallBack iEasyExitCallBack) {
        // The helper's exit runs only when BBAnalysis knows the "analysis_aiolos" module;
        // otherwise the callback fires at once, so a caller waiting on it carries on.
        if (BBAnalysis.getInstance().getModuleInfo("analysis_aiolos") != null) {
            AiolosAssistHelper.exitAiolos(iEasyExitCallBack);
        } else if (iEasyExitCallBack != null) {
            iEasyExitCallBack.exitCallBack();
        }
    }

    @Override
    public void onPause(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.onPause(s);
        }
    }

    @Override
    public void onResume(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.onResume(s);
        }
    }

    @Override
    public void onStart(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.onStart(s);
        }
    }

    @Override
    public void onStop(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.onStop(s);
        }
    }

    @Override
    public void requestABTest(String s, String s1) {
        AiolosAssistHelper.requestABTest(s, s1);
    }

    @Override
    public void requestABTestNew(String s, String s1) {
        AiolosAssistHelper.requestABTestNew(s, s1);
    }

    @Override
    public void setGoogleAppInstanceId(String s) {
        // Install, promotion and msa data setters go to the delegate and are dropped when there is
        // none.
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setGoogleAppInstanceId(s);
        }
    }

    @Override
    public void setHuaweiPromoteInfo(String s, String s1, String s2) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setHuaweiPromoteInfo(s, s1, s2);
        }
    }

    @Override
    public void setMsaData(String s, String s1, String s2) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setMsaData(s, s1, s2);
        }
    }

    @Override
    public void setOaid(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setOaid(s);
        }
    }

    @Override
    public void setOpenId(String s) {
        AiolosHelper.setOpenID(s);
    }

    @Override
    public void setTag(String s, String s1) {
        // Tags go to the helper, while setTofKey and setCS go to the delegate.
        AiolosAssistHelper.setTag(s, s1);
    }

    @Override
    public void setTofKey(String s, String s1) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setTofKey(s, s1);
        }
    }

    @Override
    public void endEvent(String s) {
        // Every startEvent and endEvent overload goes to the helper with its arguments unchanged.
        AiolosAssistHelper.endEvent(s);
    }

    @Override
    public void endEvent(String s, String s1) {
        AiolosAssistHelper.endEvent(s, s1);
    }

    @Override
    public void endEvent(String s, String s1, String s2) {
        AiolosAssistHelper.endEvent(s, s1, s2);
    }

    /** An AiolosEvent is sent by its event code. */
    public void recordEvent(AiolosEvent aiolosEvent, String s1) {
        // A null event throws here, before anything is forwarded.
        recordEvent(aiolosEvent.getEventCode(), s1);
    }

    public void recordEvent(AiolosEvent aiolosEvent, String s1, String s2) {
        recordEvent(aiolosEvent.getEventCode(), s1, s2);
    }

    @Override
    public void enterModule(String s) {
        // Module enter and exit go to the delegate.
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.enterModule(s);
        }
    }

    @Override
    public void exitModule(String s) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.exitModule(s);
        }
    }

    @Override
    public void recordEvent(String s) {
        // Every recordEvent overload, the AiolosEvent ones included, ends at
        // AiolosAssistHelper.eventPot with the same strings.
        AiolosAssistHelper.eventPot(s);
    }

    @Override
    public void recordEvent(String s, String s1) {
        AiolosAssistHelper.eventPot(s, s1);
    }

    @Override
    public void setCS(String s, String s1) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.setCS(s, s1);
        }
    }

    @Override
    public void startEvent(String s) {
        AiolosAssistHelper.startEvent(s);
    }

    @Override
    public void startEvent(String s, String s1) {
        AiolosAssistHelper.startEvent(s, s1);
    }

    @Override
    public void startTrack(String s, String s1) {
        // The two- and three-string startTrack calls go to the delegate, while the Map overloads
        // below go to the helper, so startTrackMap takes the helper path.
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.startTrack(s, s1);
        }
    }

    @Override
    public void startTrack(String s, String s1, String s2) {
        IAiolosAnalysis analysis = AnalysisHelper.getAiolosAnalysis();
        if (analysis != null) {
            analysis.startTrack(s, s1, s2);
        }
    }

    @Override
    public void viewActivating(String s) {
        AiolosAssistHelper.viewActivating(s);
    }

    @Override
    public void viewActivating(String s, String s1) {
        AiolosAssistHelper.viewActivating(s, s1);
    }

    @Override
    public void recordEvent(String s, String s1, String s2) {
        AiolosAssistHelper.eventPot(s, s1, s2);
    }

    @Override
    public void startEvent(String s, String s1, String s2) {
        AiolosAssistHelper.startEvent(s, s1, s2);
    }

    @Override
    public void startTrack(String s, String s1, Map<String, String> map) {
        // The map is passed on as given; toMap never returns null, so the JSON overloads always
        // pass a map.
        AiolosAssistHelper.startTrack(s, s1, map);
    }

    @Override
    public void startTrack(String s, Map<String, String> map) {
        AiolosAssistHelper.startTrack(s, map);
    }
}
