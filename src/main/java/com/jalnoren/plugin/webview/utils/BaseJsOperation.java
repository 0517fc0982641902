/*
 * Base class for objects exposed to WebView JavaScript. Each @JavascriptInterface method can be
 * called from page script, and most pass their arguments unchanged to AiolosHelper's event, track
 * and module recording. openProtocol reaches a platform system class by reflection. closePage and
 * goBack hand off to onClose and onBack, which subclasses override, while the lifecycle methods
 * and the constructor do nothing.
 */
package com.jalnoren.plugin.webview.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.jalnoren.plugin.aiolos.AiolosHelper;
import com.jalnoren.world.component.util.base.log.KidsLog;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class BaseJsOperation {
    public BaseJsOperation(Context mContext) {
    }

    @JavascriptInterface
    public void onResume() {

    }

    @JavascriptInterface
    public void onPause() {

    }

    @JavascriptInterface
    public void onStart() {

    }

    @JavascriptInterface
    public void onStop() {
    }

    /**
     * Loads PlatformSystem by name and calls its static openProtocol(String, String) with the page
     * URL and a fixed second argument of 3. If the class or method is absent or the call throws,
     * the error is reported and the page gets an empty string.
     */
    @JavascriptInterface
    public String openProtocol(String url) {
        try {
            final Class<?> systemClazz = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem");
            Method invoke = systemClazz.getMethod("openProtocol", String.class, String.class);
            // The receiver is null because the target method is static.
            return (String) invoke.invoke(null, url, "3");
        } catch (Exception e) {
            KidsLog.reportThrowable(e, false);
            return "";
        }
    }

    @JavascriptInterface
    public void sendEvent(String eventId) {
        AiolosHelper.recordEvent(eventId);
    }

    @JavascriptInterface
    public void sendEvent(String eventId, String label) {
        AiolosHelper.recordEvent(eventId, label);
    }

    @JavascriptInterface
    public void sendEventWithAge(String eventId, String value) {
        // The third argument is a fixed label, so value travels as the second argument.
        AiolosHelper.recordEvent(eventId, value, "未设置");
    }

    @JavascriptInterface
    public void sendEventWithMap(String eventId, String label, String value) {
        AiolosHelper.recordEvent(eventId, label, value);
    }

    @JavascriptInterface
    public void recordEvent(String eventId) {
        AiolosHelper.recordEvent(eventId);
    }

    @JavascriptInterface
    public void recordEvent(String eventId, String label) {
        AiolosHelper.recordEvent(eventId, label);
    }

    @JavascriptInterface
    public void recordEvent(String eventId, String label, String value) {
        AiolosHelper.recordEvent(eventId, label, value);
    }

    @JavascriptInterface
    public void startEvent(String eventId) {
        AiolosHelper.startEvent(eventId);
    }

    @JavascriptInterface
    public void startEvent(String eventId, String label) {
        AiolosHelper.startEvent(eventId, label);
    }

    @JavascriptInterface
    public void startEvent(String eventId, String label, String value) {
        AiolosHelper.startEvent(eventId, label, value);
    }

    @JavascriptInterface
    public void endEvent(String eventId) {
        AiolosHelper.endEvent(eventId);
    }

    @JavascriptInterface
    public void startTrack(String eventId, String label) {
        AiolosHelper.startTrack(eventId, label);
    }

    @JavascriptInterface
    public void startTrack(String event, String label, String value) {
        AiolosHelper.startTrack(event, label, value);
    }

    @JavascriptInterface
    public void startTrack(String eventId, String label, Map<String, String> params) {
        AiolosHelper.startTrack(eventId, label, params);
    }

    @JavascriptInterface
    public void startTrackMap(String event, String key, String value) {
        AiolosHelper.startTrackMap(event, key, value);
    }

    @JavascriptInterface
    public void startTrackMap(String event, String key) {
        AiolosHelper.startTrackMap(event, key);
    }

    @JavascriptInterface
    public void startTrack(String event, Map<String, String> params) {
        AiolosHelper.startTrack(event, params);
    }

    /**
     * These three methods declare Throwable, so anything AiolosHelper throws is passed on to the
     * caller unchanged.
     */
    @JavascriptInterface
    public void enterModule(String event) throws Throwable {
        AiolosHelper.enterModule(event);
    }

    @JavascriptInterface
    public void exitModule(String event) throws Throwable {
        AiolosHelper.exitModule(event);
    }

    @JavascriptInterface
    public void setCS(String key, String value) throws Throwable {
        AiolosHelper.setCS(key, value);
    }

    @JavascriptInterface
    public String getDeviceid(Context context) {
        return AiolosHelper.getDeviceid();
    }

    @JavascriptInterface
    public long getTimeStamp() throws Throwable {
        return AiolosHelper.getTimeStamp();
    }

    //关闭H5页面
    @JavascriptInterface
    public void closePage() {
        // JavaScript bridge calls arrive on a WebView background thread, not the UI thread, so
        // onClose and onBack overrides that touch views must post to the main thread.
        onClose();
    }

    @JavascriptInterface
    public void goBack() {
        onBack();
    }

    /**
     * Hook for closePage; it does nothing unless a subclass overrides it.
     */
    public void onClose() {

    }

    /**
     * Hook for goBack, also empty by default.
     */
    public void onBack() {

    }
}
