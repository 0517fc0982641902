/*
 * Base object exposed to web pages as a JavaScript bridge, where each @JavascriptInterface method
 * can be called from page script. Page lifecycle and navigation hooks are empty here for
 * subclasses to override, and analytics calls are forwarded to the AiolosAnalysisManager
 * singleton, with several names mapped onto recordEvent. Two methods reach other modules by
 * reflection: openProtocol calls a static PlatformSystem.openProtocol, and getMaskType calls
 * BusinessMarketUtil.checkDownloadMarket and combines its answer with network state from
 * KidsNetUtil. The class keeps no state of its own.
 */
package com.jalnoren.color.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jalnoren.color.analytics.aiolos.AiolosAnalysisManager;
import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.log.KidsLogUtil;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 描述 Js对象基类
 */
public abstract class BaseJsOperation {
    /**
     * The Context argument is not stored, so a subclass that needs it must keep its own reference.
     */
    public BaseJsOperation(Context activity) {
    }

    /**
     * Hooks from here to goBack do nothing unless a subclass overrides them, so a page calling one
     * gets no effect.
     */
    @JavascriptInterface
    public void closePage() {

    }

    @JavascriptInterface
    public void onResume() {

    }

    @JavascriptInterface
    public void onPause() {

    }

    @JavascriptInterface
    public void onStop() {

    }

    @JavascriptInterface
    public void onStart() {

    }

    @JavascriptInterface
    public void goBack() {

    }

    /**
     * 返回设备ID
     */
    @JavascriptInterface
    public String getDeviceid(Context context) throws Throwable {

        // The context parameter is unused; the ID comes from the analytics manager.
        return AiolosAnalysisManager.getInstance().getDeviceid();
    }

    /**
     * 获得时间戳
     */
    @JavascriptInterface
    public long getTimeStamp() throws Throwable {

        return AiolosAnalysisManager.getInstance().getTimeStamp();
    }

    /**
     * 通过 PlatformSystem 打开路由协议
     *
     * @param json 路由协议
     */
    @JavascriptInterface
    public String openProtocol(String json) {
        try {
            // Looked up by name at run time; if the class or method is absent or the call throws,
            // the exception is logged and an empty string is returned.
            Class c = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            // Fixed second argument passed with every protocol this bridge opens.
            String appData = "3";
            Method method = c.getMethod("openProtocol", String.class, String.class);
            // The target is static, so invoke gets a null receiver; a non-String result would fail
            // the cast and also fall to the catch.
            return (String) method.invoke(null, json, appData);
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        return "";
    }

    @JavascriptInterface
    public String getInfo() {
        // Always empty in this class; subclasses may override it to return page data.
        return "";
    }

    @JavascriptInterface
    public void endEvent(String eventId) {
        AiolosAnalysisManager.getInstance().endEvent(eventId);
    }

    @JavascriptInterface
    public void enterModule(String moduleName) throws Throwable {
        AiolosAnalysisManager.getInstance().enterModule(moduleName);
    }

    @JavascriptInterface
    public void exitModule(String moduleName) throws Throwable {
        AiolosAnalysisManager.getInstance().exitModule(moduleName);
    }

    @JavascriptInterface
    public void onExit() {
        AiolosAnalysisManager.getInstance().onExit();
    }

    @JavascriptInterface
    public void recordEvent(String eventId) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId);
    }


    @JavascriptInterface
    public void sendEvent(String eventId) {
        // Same as recordEvent with one argument; both names go to the manager's recordEvent.
        AiolosAnalysisManager.getInstance().recordEvent(eventId);
    }

    @JavascriptInterface
    public void sendEventWithMap(String eventId, String keyName, String value) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, keyName, value);
    }

    @JavascriptInterface
    public void sendEventWithAge(String eventId, String value) {
        // The page's value goes into the key position, and the fixed string 未设置 is sent as the
        // value.
        AiolosAnalysisManager.getInstance().recordEvent(eventId, value, "未设置");
    }

    @JavascriptInterface
    public void setCS(String key, String value) {
        AiolosAnalysisManager.getInstance().setCS(key, value);
    }

    @JavascriptInterface
    public void startEvent(String eventId) {
        AiolosAnalysisManager.getInstance().startEvent(eventId);
    }

    @JavascriptInterface
    public void startTrack(String classname, String methodName) {
        AiolosAnalysisManager.getInstance().startTrack(classname, methodName);
    }

    @JavascriptInterface
    public void startTrackMap(String mapName, String key, String value) {
        AiolosAnalysisManager.getInstance().startTrackMap(mapName, key, value);
    }

    @JavascriptInterface
    public void recordEvent(String eventId, String keyName) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, keyName);
    }

    @JavascriptInterface
    public void sendEvent(String eventId, String label) {
        // The label is passed as the keyName argument of the two-argument recordEvent.
        AiolosAnalysisManager.getInstance().recordEvent(eventId, label);
    }

    @JavascriptInterface
    public void startEvent(String eventId, String keyName) {
        AiolosAnalysisManager.getInstance().startEvent(eventId, keyName);
    }

    @JavascriptInterface
    public void startTrack(String classname, String methodName, String label) {
        AiolosAnalysisManager.getInstance().startTrack(classname, methodName, label);
    }

    @JavascriptInterface
    public void startTrackMap(String classname, String methodName) {
        // Forwards both strings unchanged to the manager's two-argument startTrackMap.
        AiolosAnalysisManager.getInstance().startTrackMap(classname, methodName);
    }

    @JavascriptInterface
    public void recordEvent(String eventId, String keyName, String value) {
        AiolosAnalysisManager.getInstance().recordEvent(eventId, keyName, value);
    }

    @JavascriptInterface
    public void startEvent(String eventId, String keyName, String value) {
        AiolosAnalysisManager.getInstance().startEvent(eventId, keyName, value);
    }

    @JavascriptInterface
    public void startTrack(String classname, String methodName, Map<String, String> label) {
        AiolosAnalysisManager.getInstance().startTrack(classname, methodName, label);
    }

    @JavascriptInterface
    public void startTrack(String classname, Map<String, String> methodName) {
        AiolosAnalysisManager.getInstance().startTrack(classname, methodName);
    }

    /**
     * 获取应用是否需要根据渠道屏蔽功能
     */
    @JavascriptInterface
    public String getMaskType() {
        try {
            // Reflection again: a missing class or method, a failing call or a null result, whose
            // unboxing throws, all end in the catch and yield "1".
            Class clazz = Class.forName("com.jalnoren.utils.BusinessMarketUtil");
            Method method = clazz.getMethod("checkDownloadMarket");
            Object object = method.invoke(null);
            // When checkDownloadMarket returns false, the answer depends on the network: no
            // connection or a Wi-Fi connection gives "1", and a connection without Wi-Fi gives
            // "0".
            if (!(boolean) object) {
                int isMask = 0;
                // init is called before the static flags connected and wifiConnected are read.
                KidsNetUtil.init();
                if (KidsNetUtil.connected) {
                    KidsNetUtil.init();
                    isMask = KidsNetUtil.wifiConnected ? 0 : 1;
                }
                if (isMask == 0) {
                    return "1";
                } else {
                    return "0";
                }
            } else {
                // A true result from checkDownloadMarket gives "0" whatever the network state.
                return "0";
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        // Reached only after an exception, since every branch inside the try returns.
        return "1";
    }

}
