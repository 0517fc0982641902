/*
 * The module is looked up again on every call and never cached, so a module registered later is
 * used by the calls after that. Getters answer with defaults when the module is absent: null for
 * strings, 0 for the push platform and the device clock for the timestamp. The eventPot overloads
 * skip the lookup and go through BBAnalysis, which picks the target modules from the modes.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * Static helper that forwards each call to the module registered under "analysis_aiolos". Every
 * method does nothing (or answers null) when that module is missing or does not implement
 * IBBAiolosAnalysis.
 */
public class AiolosAssistHelper {
    /**
     * The name must match the one the module was registered under exactly. A missing module gives
     * null, which fails instanceof, so null is returned.
     */
    private static IBBAiolosAnalysis aiolos() {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_aiolos");
        return ibbAnalysis instanceof IBBAiolosAnalysis ? (IBBAiolosAnalysis) ibbAnalysis : null;
    }

    //设备初始化信息（json）
    public static String getDeviceInitInfo() {
        IBBAiolosAnalysis aiolos = aiolos();
        // Without the module, callers get null rather than JSON, so they must handle null.
        return aiolos != null ? aiolos.getDeviceInitInfo() : null;
    }

    public static void viewActivating(String moduleId) {
        IBBAiolosAnalysis aiolos = aiolos();
        // Both viewActivating overloads are silently skipped when the module is absent.
        if (aiolos != null) aiolos.viewActivating(moduleId);
    }

    public static void viewActivating(String moduleId, String viewModule) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.viewActivating(moduleId, viewModule);
    }

    /** Event reports go through BBAnalysis, which hands them to the modules the modes name. */
    public static void eventPot(String eventName, AnalysisModuleTypeMode... modes) {
        // This does not call aiolos(), so whether the event is sent depends on BBAnalysis and the
        // modes, not on this class's lookup.
        BBAnalysis.getInstance().eventPot(eventName, modes);
    }

    /** BBAnalysis has no one-key form (IBBAnalysis's default drops it): the key goes with no value, as Aiolos records it. */
    public static void eventPot(String eventName, String key, AnalysisModuleTypeMode... modes) {
        // The single key is passed as the event description with a null value.
        BBAnalysis.getInstance().eventPot(eventName, key, null, modes);
    }

    public static void eventPot(String eventName, String eventDesc, String eventValue, AnalysisModuleTypeMode... modes) {
        BBAnalysis.getInstance().eventPot(eventName, eventDesc, eventValue, modes);
    }

    public static void startTrack(String key, String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        // All four startTrack overloads forward their arguments unchanged and in the same order.
        if (aiolos != null) aiolos.startTrack(key, eventId);
    }

    public static void startTrack(String eventType, String key, String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(eventType, key, eventId);
    }

    public static void startTrack(String eventType, Map<String, String> values) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(eventType, values);
    }

    public static void startTrack(String eventType, String key, Map<String, String> values) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startTrack(eventType, key, values);
    }

    public static String getPushToken() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getPushToken() : null;
    }

    public static int getPushTokenPlatform() {
        IBBAiolosAnalysis aiolos = aiolos();
        // 0 is the answer when no module is registered, so 0 cannot tell a missing module from a
        // real platform value of 0.
        return aiolos != null ? aiolos.getPushTokenPlatform() : 0;
    }

    public static String getDeviceID() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getDeviceID() : null;
    }

    // Forwards for the plugin's AiolosHelper (same rule: nothing happens without the module).
    public static void startEvent(String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        // startEvent, endEvent and calculateEvent each have overloads with one, two and three
        // arguments, forwarded unchanged.
        if (aiolos != null) aiolos.startEvent(eventId);
    }

    public static void startEvent(String eventId, String attributeHead) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startEvent(eventId, attributeHead);
    }

    public static void startEvent(String eventId, String attributeHead, String attributeKey) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.startEvent(eventId, attributeHead, attributeKey);
    }

    public static void endEvent(String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.endEvent(eventId);
    }

    public static void endEvent(String eventId, String attributeHead) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.endEvent(eventId, attributeHead);
    }

    public static void endEvent(String eventId, String attributeHead, String attributeKey) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.endEvent(eventId, attributeHead, attributeKey);
    }

    public static void setCS(String key, String content) {
        IBBAiolosAnalysis aiolos = aiolos();
        // setCS, enterModule, exitModule and setTag are silently skipped when the module is
        // absent.
        if (aiolos != null) aiolos.setCS(key, content);
    }

    public static void enterModule(String moduleId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.enterModule(moduleId);
    }

    public static void exitModule(String moduleId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.exitModule(moduleId);
    }

    public static void setTag(String tagName, String tagFunction) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.setTag(tagName, tagFunction);
    }

    public static String getAndroidid() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getAndroidid() : null;
    }

    public static String getOaid() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getOaid() : null;
    }

    public static String getMac() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getMac() : null;
    }

    public static long getTimeStamp() {
        IBBAiolosAnalysis aiolos = aiolos();
        // Without the module, this falls back to the device clock in milliseconds, so the value is
        // always usable but may differ from the module's own time.
        return aiolos != null ? aiolos.getTimeStamp() : System.currentTimeMillis();
    }

    public static void requestABTest(String abInfo, String code) {
        IBBAiolosAnalysis aiolos = aiolos();
        // The request takes (abInfo, code), while the matching getter below takes (code, abInfo).
        // Keep that order when calling each.
        if (aiolos != null) aiolos.requestABTest(abInfo, code);
    }

    public static String getABTestResult(String code, String abInfo) {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getABTestResult(code, abInfo) : null;
    }

    public static void requestABTestNew(String abInfo, String code) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.requestABTestNew(abInfo, code);
    }

    public static String getABTestResultNew(String code, String abInfo) {
        IBBAiolosAnalysis aiolos = aiolos();
        // This is the getter for requestABTestNew. Like getABTestResult, it takes code first.
        return aiolos != null ? aiolos.getABTestResultNew(code, abInfo) : null;
    }

    public static void onCreate() {
        IBBAiolosAnalysis aiolos = aiolos();
        // onCreate, onStart and onStop forward to the lifecycle methods of the same names.
        if (aiolos != null) aiolos.onCreate();
    }

    public static void onStart(String openid) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.onStart(openid);
    }

    public static void onStop(String openid) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.onStop(openid);
    }

    /** Page shown: the page-start report (the helper passes no page name). */
    public static void onResume(String openid) {
        IBBAiolosAnalysis aiolos = aiolos();
        // onResume is forwarded as onPageStart, with the openid passed where that method takes its
        // argument.
        if (aiolos != null) aiolos.onPageStart(openid);
    }

    public static void onPause(String openid) {
        IBBAiolosAnalysis aiolos = aiolos();
        // onPause is forwarded as onPageEnd, which pairs with onResume above.
        if (aiolos != null) aiolos.onPageEnd(openid);
    }

    public static void exitAiolos(IEasyExitCallBack exitCallBack) {
        IBBAiolosAnalysis aiolos = aiolos();
        // Without the module the callback is never invoked, so a caller waiting on it to finish
        // exiting gets no answer.
        if (aiolos != null) aiolos.exitAiolos(exitCallBack);
    }

    public static void aftInit() {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.aftInit();
    }

    public static String getOpenID() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getOpenID() : null;
    }

    public static String getCurrentSessionId() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getCurrentSessionId() : null;
    }

    public static void setGoogleAppInstanceId(String appInstanceId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.setGoogleAppInstanceId(appInstanceId);
    }

    public static void hwPromoteInfo(String secondFlag, String packageId, String publisherId) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.hwPromoteInfo(secondFlag, packageId, publisherId);
    }

    public static void loginAction(long account, String accountType, int optAccount, long optTimeStamp, long loginTimeStamp) {
        IBBAiolosAnalysis aiolos = aiolos();
        // The account, type, option and the two timestamps are forwarded in the same order.
        if (aiolos != null) aiolos.loginAction(account, accountType, optAccount, optTimeStamp, loginTimeStamp);
    }

    public static void setTofKey(String pushToken, String pushType) {
        IBBAiolosAnalysis aiolos = aiolos();
        // The push token and its type are forwarded as given. Nothing is stored here when the
        // module is missing.
        if (aiolos != null) aiolos.setTofKey(pushToken, pushType);
    }

    public static void setOaid(String oaid) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.setOaid(oaid);
    }

    public static String getImei() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getImei() : null;
    }

    public static String getAppUserType() {
        IBBAiolosAnalysis aiolos = aiolos();
        // Both user-type getters answer null when no module is registered.
        return aiolos != null ? aiolos.getAppUserType() : null;
    }

    public static String getDeviceUserType() {
        IBBAiolosAnalysis aiolos = aiolos();
        return aiolos != null ? aiolos.getDeviceUserType() : null;
    }

    public static void setMsaData(String key, String msaid, String content) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.setMsaData(key, msaid, content);
    }

    public static void calculateEvent(String eventId) {
        IBBAiolosAnalysis aiolos = aiolos();
        // Like the event methods above, each calculateEvent overload is silently skipped without
        // the module.
        if (aiolos != null) aiolos.calculateEvent(eventId);
    }

    public static void calculateEvent(String eventId, String attributeHead) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.calculateEvent(eventId, attributeHead);
    }

    public static void calculateEvent(String eventId, String attributeHead, String attributeKey) {
        IBBAiolosAnalysis aiolos = aiolos();
        if (aiolos != null) aiolos.calculateEvent(eventId, attributeHead, attributeKey);
    }
}
