/*
 * Handles the web page deeplink protocol. parentCheck succeeds at once when the close count is
 * empty; otherwise it opens verification and reports its result to the callback. lifeCycleCallback
 * posts lifecycle events on the app bus. Every other method passes this instance and its
 * arguments, in order, to the DeeplinkProtocolStubs method of the same name.
 */
package com.jalnoren.plugin.webview;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import app.callback.ResultCallback;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.protocollibrary.DeeplinkProtocolStubs;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;

public class WebDeeplinkProtocol implements IDeeplinkProtocolInterface {


    @Override
    public void parentCheck(String mCloseCount, ResultCallback callback, String sourceName, String targetUrl) {
        // Only emptiness is checked: null or an empty string skips verification, and any other
        // value, whatever its text, requires it.
        if (TextUtils.isEmpty(mCloseCount)) {
            callback.onSuccess();
            return;
        }
        // The lambda hands all three result values to handleVerifyResult together with this call's
        // callback, so each check reports only to its own caller.
        VerifyPao.showVerify(1, 275, true, (requestCode, resultCode, data) -> WebDeeplinkProtocol.this.handleVerifyResult(callback, requestCode, resultCode, data), null);
    }

    private static void handleVerifyResult(ResultCallback callback, int requestCode, int resultCode, Intent data) {
        // Only request code 275, the same value passed to showVerify, is handled; for any other
        // code neither onSuccess nor onFail runs, and the caller gets no answer.
        if (requestCode == 275) {
            // Only result code 1 counts as success; every other value, including 0, is a failure.
            if (resultCode == 1) {
                //成功
                callback.onSuccess();
            } else {
                //失败
                callback.onFail();
            }
        }
    }

    @Override
    public void unknowClientProtocol(String url) {
        // The stubs receive this instance first, so a change to a stub's parameters must be
        // mirrored in the matching call here.
        DeeplinkProtocolStubs.unknowClientProtocol(this, url);
    }

    @Override
    public void onAppDownload(String downNum, String type, String tag, String analysis, boolean autoOpen, String openUrl) {
        DeeplinkProtocolStubs.onAppDownload(this, downNum, type, tag, analysis, autoOpen, openUrl);
    }

    @Override
    public void turnToMarket(String packageName, String autoDownPackage) {
        DeeplinkProtocolStubs.turnToMarket(this, packageName, autoDownPackage);
    }

    @Override
    public boolean jumpUrlInterceptor(String url, String behaviorId, boolean isSuccess, String likeId) {
        // The stub's boolean is returned unchanged, so whether the jump is intercepted is decided
        // there.
        return DeeplinkProtocolStubs.jumpUrlInterceptor(this, url, behaviorId, isSuccess, likeId);
    }

    @Override
    public void protocolAnalysisError(String msg) {
        DeeplinkProtocolStubs.protocolAnalysisError(this, msg);
    }

    @Override
    public void loginAuto() {
        DeeplinkProtocolStubs.loginAuto(this);
    }

    @Override
    public void openVipDetails() {
        DeeplinkProtocolStubs.openVipDetails(this);
    }

    @Override
    public void openApp(String appName, String packageName, String iconURL, String cancelDesc, String encourageDesc, String shareData, String shareTarget, String isNeedCallBack) {
        DeeplinkProtocolStubs.openApp(this, appName, packageName, iconURL, cancelDesc, encourageDesc, shareData, shareTarget, isNeedCallBack);
    }

    @Override
    public void logoutAccount() {
        DeeplinkProtocolStubs.logoutAccount(this);
    }

    @Override
    public void onLogin() {
        DeeplinkProtocolStubs.onLogin(this);
    }

    @Override
    public void openLightCourse() {
        DeeplinkProtocolStubs.openLightCourse(this);
    }

    @Override
    public void openWebAnalysis(String msg) {
        DeeplinkProtocolStubs.openWebAnalysis(this, msg);
    }

    @Override
    public void onSaveImage(String imgUrl) {
        DeeplinkProtocolStubs.onSaveImage(this, imgUrl);
    }

    @Override
    public void onShare(String title, String text, String shareTarget, String ShareIcon, String url, String shareUrl, String imageUrl, boolean isNeedCallBack) {
        DeeplinkProtocolStubs.onShare(this, title, text, shareTarget, ShareIcon, url, shareUrl, imageUrl, isNeedCallBack);
    }

    @Override
    public void onOpenApplet(String appName, String packName) {
        DeeplinkProtocolStubs.onOpenApplet(this, appName, packName);
    }

    @Override
    public void onJumpUrl(String msg, String description, String url) {
        DeeplinkProtocolStubs.onJumpUrl(this, msg, description, url);
    }

    @Override
    public void vipPackage(String title, String vipSrc, String imgUrl, String goodsCode, String vipUrl) {
        DeeplinkProtocolStubs.vipPackage(this, title, vipSrc, imgUrl, goodsCode, vipUrl);
    }

    @Override
    public void lightCoursePackage(boolean isVisite, boolean isVip, String goodsCode) {
        DeeplinkProtocolStubs.lightCoursePackage(this, isVisite, isVip, goodsCode);
    }

    @Override
    public void CoursePackage(boolean isVisite, String title, String goodsCode, boolean showTab) {
        DeeplinkProtocolStubs.CoursePackage(this, isVisite, title, goodsCode, showTab);
    }

    @Override
    public void longScreenshotOperate(String type, String param) {
        DeeplinkProtocolStubs.longScreenshotOperate(this, type, param);
    }

    @Override
    public void buyGoods(String priceCode, String mPay, String urlNative) {
        DeeplinkProtocolStubs.buyGoods(this, priceCode, mPay, urlNative);
    }

    @Override
    public void exposureAnalysis(String reasons) {
        DeeplinkProtocolStubs.exposureAnalysis(this, reasons);
    }

    @Override
    public void umengAnalysis(String name, String content) {
        DeeplinkProtocolStubs.umengAnalysis(this, name, content);
    }

    @Override
    public void vipRefresh() {
        DeeplinkProtocolStubs.vipRefresh(this);
    }

    @Override
    public void lifeCycleCallback(Lifecycle.Event event) {
        // The lifecycle event object itself is the payload, so subscribers to WEB_PBC_LIFECYCLE
        // receive it as is.
        KidsRxBus.post(KidsEvent.WEB_PBC_LIFECYCLE, event);
    }

}
