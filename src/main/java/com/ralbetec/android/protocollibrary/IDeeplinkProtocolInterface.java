/*
 * Callback contract the host implements for BBProtocolLibraryManager. It has one method per client
 * action, plus error hooks and analytics, lifecycle and screenshot methods that the manager does
 * not call. The manager runs every callback on the thread that passed it the URL.
 */
package com.ralbetec.android.protocollibrary;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;

import app.callback.ResultCallback;

@Keep
public interface IDeeplinkProtocolInterface {

    void loginAuto();

    void onLogin();

    /**
     * The manager never calls this method.
     */
    void logoutAccount();

    void openLightCourse();

    void openVipDetails();

    void vipRefresh();

    void vipPackage(String packageID, String processID, String processobjectid, String parentCheck, String callbackFun);

    void buyGoods(String orderBean, String parentCheck, String callbackFun);

    void CoursePackage(boolean isBuyCourse, String packageID, String stageID, boolean nonconsume);

    void onSaveImage(String image);

    void onShare(String shareType, String image, String linkUrl, String title, String desc, String appletusername, String appletpath, boolean isLongScreenshot);

    /**
     * The pending action runs only after resultCallback.onSuccess is called.
     */
    void parentCheck(String parentchecktype, ResultCallback resultCallback, String parentchecktitle, String client);

    void onAppDownload(String downloadtype, String packageName, String url, String title, boolean isConfirm, String oppoPackageName);

    void onOpenApplet(String appletusername, String url);

    void turnToMarket(String packagename, String oppopackage);

    void onJumpUrl(String type, String url, String originUrl);

    /**
     * @return true = 拦截起作用，需要开发者调用BBBrowser的open或者openNewWindow，false=拦截不起作用，不建议拦截
     */
    boolean jumpUrlInterceptor(String title, String url, boolean isNewWindow,
                               String originUrl);

    /**
     * Called when the URL has no '?' or its query does not start with "Client=".
     */
    void protocolAnalysisError(String url);

    /**
     * Called when loadInfo returns null or the client value matches no case.
     */
    void unknowClientProtocol(String url);

    void umengAnalysis(String postdata, String mappingfunctions);

    void openWebAnalysis(String postdata);

    void exposureAnalysis(String postdata);

    void lifeCycleCallback(Lifecycle.Event lifeCycleState);

    void lightCoursePackage(boolean isBuy, boolean needBuy, String url);

    void longScreenshotOperate(String shareType, String imgBase64);

    void openApp(String openType, String packageName, String appKey, String secretKey, String schemeUrl, String url, String appName, String title);
}
