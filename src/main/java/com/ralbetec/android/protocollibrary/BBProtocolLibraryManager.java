/*
 * Turns a deeplink URL whose query starts with "Client=" into a TurnToInfo and calls the matching
 * callback on a caller-supplied IDeeplinkProtocolInterface. analysisUrlAndExecProtocoll checks the
 * URL and passes it to doDeeplinkProtocol, which switches on the info's client value. If the info
 * asks for a parent check and the caller passed none, dispatch waits until the interface's
 * parentCheck reports success through a ResultCallback, which then re-enters doDeeplinkProtocol.
 * One static timestamp debounces those prompts across all calls. Inner "target" links open in the
 * browser module through openUrlInner, and other links start an ACTION_VIEW intent.
 */
package com.ralbetec.android.protocollibrary;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleAccess;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

import app.callback.ResultCallback;

/**
 * 协议管理
 */
@Keep
public class BBProtocolLibraryManager {

    /**
     * Time in milliseconds of the last parent-check prompt. It is static, so every call shares it,
     * and a prompt within 500 ms of it is dropped rather than queued.
     */
    private static long clickDebouncing;

    /**
     * Passes an empty parentCheck, so any info whose check type is neither empty nor "default"
     * goes through the prompt.
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface iDeeplinkOpenUrlAction){
        analysisUrlAndExecProtocoll(url,iDeeplinkOpenUrlAction,"");
    }

    /**
     * Each call either raises a prompt and returns, leaving dispatch to the callback, or runs the
     * switch at once; it never does both.
     */
    private static void doDeeplinkProtocol(final String url,final TurnToInfo turnToInfo, final IDeeplinkProtocolInterface deeplinkProtocolInterface, final String parentCheck){
        // For example, parentchecktype "x" with parentCheck "" prompts, while a non-empty
        // parentCheck or type "default" goes straight to the switch.
        if (!TextUtils.isEmpty(turnToInfo.parentchecktype) && TextUtils.isEmpty(parentCheck) && deeplinkProtocolInterface != null && !"default".equals(turnToInfo.parentchecktype)) {
            long currentTimeMillis = System.currentTimeMillis();
            // With the last prompt at t=1000, a call at t=1400 (gap 400) does nothing at all,
            // while one at t=1600 (gap 600) prompts again.
            if (currentTimeMillis - clickDebouncing > 500) {
                clickDebouncing = currentTimeMillis;
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.errorObject("===BrowserX5WebViewClient===家长验证验证成功，执行对应操作");
                        // Clearing the type before re-entering makes the condition above false, so
                        // the recursive call reaches the switch instead of prompting again.
                        turnToInfo.parentchecktype = "";
                        doDeeplinkProtocol(url, turnToInfo, deeplinkProtocolInterface, parentCheck);
                        // The cache entry for this URL is removed only after a successful check
                        // and only after dispatch; a failed check leaves it in place.
                        TurnToInfo.removeCache(url);
                    }

                    @Override
                    public void onFail() {
                        LogUtil.errorObject("===BrowserX5WebViewClient===家长验证验证失败，不执行对应操作");
                    }
                };
                // The implementation decides the outcome by calling onSuccess or onFail; if it
                // calls neither, the action is never dispatched.
                deeplinkProtocolInterface.parentCheck(turnToInfo.parentchecktype, resultCallback, turnToInfo.parentchecktitle, turnToInfo.client);
            }
        } else {
            // Any client value not listed below goes to unknowClientProtocol.
            switch (turnToInfo.client) {
                case "login":
                    deeplinkProtocolInterface.onLogin();
                    break;
                case "openlightcourse":
                    deeplinkProtocolInterface.openLightCourse();
                    break;
                case "openapp":
                    String opentype = turnToInfo.opentype;
                    String packagename = turnToInfo.packagename;
                    String appkey = turnToInfo.appkey;
                    String secretkey = turnToInfo.secretkey;
                    String schemeurl = turnToInfo.schemeurl;
                    String url1 = turnToInfo.url;
                    String appname = turnToInfo.appname;
                    String title = turnToInfo.title;
                    deeplinkProtocolInterface.openApp(opentype, packagename, appkey, secretkey, schemeurl, url1, appname, title);
                    break;
                case "loginrefresh":
                    deeplinkProtocolInterface.vipRefresh();
                    break;
                case "vippackage":
                    deeplinkProtocolInterface.vipPackage(turnToInfo.packageid, turnToInfo.processid, turnToInfo.processobjectid, parentCheck, turnToInfo.callbackfun);
                    break;
                case "loginauto":
                    deeplinkProtocolInterface.loginAuto();
                    break;
                case "coursepackage":
                    // Only the not-bought branch reads nonconsume, and it calls equals on that
                    // field, so the field must be non-null there.
                    if ("1".equals(turnToInfo.isbuy)) {
                        deeplinkProtocolInterface.CoursePackage(true, turnToInfo.packageid, turnToInfo.stageid, false);
                    } else {
                        deeplinkProtocolInterface.CoursePackage(false, turnToInfo.packageid, turnToInfo.stageid, turnToInfo.nonconsume.equals("1"));
                    }
                    break;
                case "share":
                    String type = turnToInfo.type;
                    // An empty share type is written back as "share_all" before the call, and
                    // isLongScreenshot is always false on this path.
                    if (TextUtils.isEmpty(type)) {
                        turnToInfo.type = "share_all";
                    }
                    String image = turnToInfo.image;
                    String url2 = turnToInfo.url;
                    String title1 = turnToInfo.title;
                    String describe = turnToInfo.describe;
                    String appletusername = turnToInfo.appletusername;
                    String appletpath = turnToInfo.appletpath;
                    deeplinkProtocolInterface.onShare(turnToInfo.type, image, url2, title1, describe, appletusername, appletpath, false);
                    break;
                case "vip":
                    if ("details".equals(turnToInfo.type)) {
                        deeplinkProtocolInterface.openVipDetails();
                    } else if ("buygoods".equals(turnToInfo.type)) {
                        deeplinkProtocolInterface.buyGoods(turnToInfo.orderbean, parentCheck, turnToInfo.callbackfun);
                    }
                    break;
                case "appdown":
                    if ("market".equals(turnToInfo.type)) {
                        deeplinkProtocolInterface.turnToMarket(turnToInfo.packagename, turnToInfo.oppopackage);
                    } else {
                        // Calls equals on isconfirm, so that field must be non-null for any type
                        // other than "market".
                        boolean isconfirm = turnToInfo.isconfirm.equals("1");
                        deeplinkProtocolInterface.onAppDownload(turnToInfo.type, turnToInfo.packagename, turnToInfo.url, turnToInfo.title, isconfirm, turnToInfo.oppopackage);
                    }
                    break;
                case "lightcoursepackage":
                    // Only isbuy "1" means bought, while needbuy counts as true for anything but
                    // "0", including null.
                    deeplinkProtocolInterface.lightCoursePackage("1".equals(turnToInfo.isbuy), !"0".equals(turnToInfo.needbuy), url);
                    break;
                case "saveimage":
                    deeplinkProtocolInterface.onSaveImage(turnToInfo.image);
                    break;
                case "openmini":
                    if ("wxmini".equals(turnToInfo.type)) {
                        deeplinkProtocolInterface.onOpenApplet(turnToInfo.appletusername, turnToInfo.url);
                    }
                    break;
                case "target":
                    // With a non-empty parentCheck this case does nothing. Otherwise onJumpUrl is
                    // told first, whatever the type.
                    if (TextUtils.isEmpty(parentCheck)) {
                        deeplinkProtocolInterface.onJumpUrl(turnToInfo.type, turnToInfo.url, url);
                        if ("inner".equals(turnToInfo.type)) {
                            boolean intercepted = deeplinkProtocolInterface.jumpUrlInterceptor(turnToInfo.title, turnToInfo.url, "1".equals(turnToInfo.isnewwindow), url);
                            // A false return from the interceptor means the library opens the page
                            // in the browser module itself.
                            if (!intercepted) {
                                openUrlInner(turnToInfo, turnToInfo.url);
                            }
                        } else {
                            try {
                                Uri uri = Uri.parse(turnToInfo.url);//指定待打开的URL
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setData(uri);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity starts
                                // from the module context, which need not be an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BBModuleManager.getContext().startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // With no bottompageurl, a failed launch is only logged.
                                if (!TextUtils.isEmpty(turnToInfo.bottompageurl)) {//降级为内部打开
                                    openUrlInner(turnToInfo, turnToInfo.bottompageurl);
                                }
                            }
                        }
                    }
                    break;
                default:
                    deeplinkProtocolInterface.unknowClientProtocol(url);
                    break;
            }
        }
    }

    /**
     * url may differ from turnToInfo.url, as with the fallback page. The title and both "1"-string
     * flags still come from turnToInfo.
     */
    private static void openUrlInner(TurnToInfo turnToInfo,String url){
        IBrowser browser = ModuleAccess.getBrowser();
        boolean isRemoveNavigate = "1".equals(turnToInfo.isremovenavigate);
        if("1".equals(turnToInfo.isnewwindow)){
            browser.openNewWindow(url, turnToInfo.title, isRemoveNavigate);
        }else{
            browser.open(url, turnToInfo.title, isRemoveNavigate);
        }
    }
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface deeplinkProtocolInterface, String parentCheck){
        if(TextUtils.isEmpty(url)) return;
        if(deeplinkProtocolInterface==null) return;

        String[] split = url.split("\\?");
        if(split.length <2){
            deeplinkProtocolInterface.protocolAnalysisError(url);
            return;
        }

        String protocollAttrs = split[1];
        if (!protocollAttrs.startsWith("Client=")) {
            deeplinkProtocolInterface.protocolAnalysisError(url);
            return;
        }
        TurnToInfo turnToInfo = TurnToInfo.loadInfo(url);
        // A well-formed URL whose info cannot be loaded counts as an unknown protocol, not as a
        // parse error.
        if(turnToInfo==null){
            deeplinkProtocolInterface.unknowClientProtocol(url);
            return;
        }
        doDeeplinkProtocol(url, turnToInfo, deeplinkProtocolInterface, parentCheck);
    }
}
