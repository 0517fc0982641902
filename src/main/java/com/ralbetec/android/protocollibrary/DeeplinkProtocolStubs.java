/*
 * Holds static no-op versions of each IDeeplinkProtocolInterface callback except parentCheck. Each
 * one takes the target interface as its first argument and ignores it, with the interface's own
 * arguments after it in the same order. They never forward to the protocol object, keep no state
 * and can be called in any order. jumpUrlInterceptor is the only one that returns a value, and it
 * returns false.
 */
package com.ralbetec.android.protocollibrary;

import androidx.lifecycle.Lifecycle;

/**
 * Final, with static members only, so it carries no per-instance state.
 */
public final class DeeplinkProtocolStubs {
    /**
     * Does nothing. The manager uses the interface's version of this call for every appdown type
     * except "market".
     */
    public static void onAppDownload(IDeeplinkProtocolInterface protocol, String downloadType, String packageName, String url, String title, boolean isConfirm, String oppoPackageName) {
    }
    public static void lightCoursePackage(IDeeplinkProtocolInterface protocol, boolean isBuy, boolean needBuy, String url) {
    }
    /**
     * Ignores its arguments. In the manager, onJumpUrl runs before the interceptor for every
     * "target" link.
     */
    public static void onJumpUrl(IDeeplinkProtocolInterface protocol, String type, String url, String originUrl) {
    }
    public static void logoutAccount(IDeeplinkProtocolInterface protocol) {
    }
    public static void onOpenApplet(IDeeplinkProtocolInterface protocol, String appletUserName, String url) {
    }
    public static void loginAuto(IDeeplinkProtocolInterface protocol) {
    }
    public static void CoursePackage(IDeeplinkProtocolInterface protocol, boolean isBuyCourse, String packageId, String stageId, boolean nonconsume) {
    }
    public static void onLogin(IDeeplinkProtocolInterface protocol) {
    }
    public static void onSaveImage(IDeeplinkProtocolInterface protocol, String image) {
    }
    public static void protocolAnalysisError(IDeeplinkProtocolInterface protocol, String url) {
    }
    public static void openLightCourse(IDeeplinkProtocolInterface protocol) {
    }
    public static void buyGoods(IDeeplinkProtocolInterface protocol, String orderBean, String parentCheck, String callbackFun) {
    }
    public static void openVipDetails(IDeeplinkProtocolInterface protocol) {
    }
    public static void unknowClientProtocol(IDeeplinkProtocolInterface protocol, String url) {
    }
    /**
     * Under the manager's rule, false is the outcome in which the library opens the inner URL
     * itself through openUrlInner.
     */
    public static boolean jumpUrlInterceptor(IDeeplinkProtocolInterface protocol, String title, String url, boolean isNewWindow, String originUrl) {
        return false;
    }
    public static void openWebAnalysis(IDeeplinkProtocolInterface protocol, String postdata) {
    }
    public static void umengAnalysis(IDeeplinkProtocolInterface protocol, String postdata, String mappingfunctions) {
    }
    public static void turnToMarket(IDeeplinkProtocolInterface protocol, String packageName, String oppoPackage) {
    }
    /**
     * Takes isLongScreenshot as a parameter and ignores it. The manager always passes false to the
     * interface version.
     */
    public static void onShare(IDeeplinkProtocolInterface protocol, String shareType, String image, String linkUrl, String title, String desc, String appletUserName, String appletPath, boolean isLongScreenshot) {
    }
    public static void exposureAnalysis(IDeeplinkProtocolInterface protocol, String postdata) {
    }
    public static void longScreenshotOperate(IDeeplinkProtocolInterface protocol, String shareType, String imgBase64) {
    }
    public static void openApp(IDeeplinkProtocolInterface protocol, String openType, String packageName, String appKey, String secretKey, String schemeUrl, String url, String appName, String title) {
    }
    public static void vipPackage(IDeeplinkProtocolInterface protocol, String packageId, String processId, String processObjectId, String parentCheck, String callbackFun) {
    }
    /**
     * Drops the lifecycle event. BBProtocolLibraryManager never calls lifeCycleCallback.
     */
    public static void lifeCycleCallback(IDeeplinkProtocolInterface protocol, Lifecycle.Event event) {
    }
    public static void vipRefresh(IDeeplinkProtocolInterface protocol) {
    }
}
