/*
 * Answers utility calls from a web page by switching on the request's method name and writing the
 * outcome into that request. A typical branch reads the shared BBRoute.browserRouteInterface,
 * checks the named parameters fetched through getStringParam, hands the work to that interface and
 * marks the request successful. Other branches broadcast an intent inside the app package or reply
 * with a fixed value. The camera permission calls and getNetworkType work without the interface.
 * parentCheck marks success before its UI-thread check has run, while requestCameraPermission
 * replies only from its permission callback.
 */
package com.ralbetec.android.browser.route.routetable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.module.IBrowser;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.PermissionUtils;
import com.ralbetec.android.util.Utils;

import java.util.List;

/**
 * Route table for utility calls from the page, chosen by request.methodName. Most branches need
 * BBRoute.browserRouteInterface and answer notImplemented when it is null. Results are written to
 * request. A methodName not listed here reaches the default branch and gets no response.
 */
public class UtilRouteTable extends BBRouteTable {

    /**
     * A failed check returns straight away, so the later steps of a branch run only when the
     * interface is present and the required parameters are non-empty.
     */
    @Override
    public void dispatch(BBRouteRequest request) {
        // Matching uses String.equals, so it is exact and case-sensitive (showloading and
        // showLoading are different names), and a null methodName throws NullPointerException.
        switch (request.methodName) {
            // This branch asks for the camera permission group and answers only from the callback;
            // it writes nothing to request.response here and never looks at browserRouteInterface.
            case "requestCameraPermission":
                //请求相机权限
                PermissionUtils.permission("android.permission-group.CAMERA")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // Replies 1 only if the granted list names CAMERA itself; a grant
                                // that leaves CAMERA out sends no reply at all.
                                if (CollectionUtils.isNotEmpty(permissionsGranted) && permissionsGranted.contains(Manifest.permission.CAMERA)) {
                                    replyInteger(1);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // Permanent denial is tested first, so if CAMERA is in both lists
                                // the answer is 2, not 0; if it is in neither list, nothing is
                                // sent.
                                if (CollectionUtils.isNotEmpty(permissionsDeniedForever) && permissionsDeniedForever.contains(Manifest.permission.CAMERA)) {
                                    replyInteger(2);
                                } else if (CollectionUtils.isNotEmpty(permissionsDenied) && permissionsDenied.contains(Manifest.permission.CAMERA)) {
                                    replyInteger(0);
                                }
                            }
                        })
                        .request();
                break;
            case "parentCheck":
                //家长验证
                final IBrowserRouteInterface parentCheck = BBRoute.browserRouteInterface;
                if (parentCheck == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // These locals are final because the anonymous Runnable and IParentCheckResult
                // below capture them.
                final String parentCheckType = getStringParam("type", "");
                final String parentCheckTitle = getStringParam("title", "");
                String checkCallbackName = getStringParam("callbackName", "");
                // All three of type, title and callbackName must be non-empty, otherwise
                // invalidParams is set and no check is started.
                if (TextUtils.isEmpty(parentCheckType) || TextUtils.isEmpty(parentCheckTitle) || TextUtils.isEmpty(checkCallbackName)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }
                // The check is posted to the UI thread, so dispatch keeps going on the calling
                // thread while the user has not yet answered.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parentCheck.parentCheck(parentCheckType, parentCheckTitle, new IParentCheckResult() {
                            @Override
                            public void onSuccess() {
                                // Success and failure take the same step: fetch the module
                                // registered as browser, cast it to IBrowser and reload it.
                                IBrowser iBrowser = (IBrowser) BBModuleManager.getModule("browser");
                                iBrowser.reload();
                            }

                            @Override
                            public void onFail() {
                                IBrowser iBrowser = (IBrowser) BBModuleManager.getModule("browser");
                                iBrowser.reload();
                            }
                        });

                    }
                });
                // Set as soon as the check is queued, not when it ends.
                request.response = BBRouteConstant.success();
                break;
            case "openMiniProgram":
                //跳转至小程序
                IBrowserRouteInterface miniProgramInterface = BBRoute.browserRouteInterface;
                if (miniProgramInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                final String type = getStringParam("type", "");
                final String miniId = getStringParam("miniId", "");
                // path goes through UtilParam.decodeParam before the test, so the decoded value is
                // the one that must be non-empty.
                final String path = UtilParam.decodeParam(getStringParam("path", ""));
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(miniId) || TextUtils.isEmpty(path)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }
                // Unlike parentCheck, this call runs on the dispatching thread and success follows
                // only after it returns.
                miniProgramInterface.openMiniProgram(type, miniId, path);
                request.response = BBRouteConstant.success();
                break;
            case "showloading":
                //加载框
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // setPackage limits the broadcast to this app's own receivers; the reply is true
                // once the broadcast is sent, whatever any receiver then does.
                Intent intent = new Intent();
                intent.setAction("show_view_show_loading_action");
                intent.setPackage(BBModuleManager.getContext().getPackageName());
                BBModuleManager.getContext().sendBroadcast(intent);
                replyBoolean(true);
                break;
            case "hideloading":
                //隐藏加载框
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Same pattern as showloading, with the hide action instead.
                Intent intent2 = new Intent();
                intent2.setAction("show_view_hide_loading_action");
                intent2.setPackage(BBModuleManager.getContext().getPackageName());
                BBModuleManager.getContext().sendBroadcast(intent2);
                replyBoolean(true);
                break;
            case "resultNotify":
                //结果通知
                IBrowserRouteInterface resultNotify = BBRoute.browserRouteInterface;
                if (resultNotify == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Only type is required; data defaults to an empty string and is passed on as is.
                String resultNotifyType = getStringParam("type", "");
                if (TextUtils.isEmpty(resultNotifyType)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }
                resultNotify.resultNotify(resultNotifyType, getStringParam("data", ""));
                request.response = BBRouteConstant.success();
                break;
            case "hasCameraPermission":
                //携带摄像头权限
                boolean granted = PermissionUtils.isGranted(Manifest.permission.CAMERA);
                replyBoolean(Boolean.valueOf(granted));
                break;
            case "playAudioEffect":
                //播放音效
                IBrowserRouteInterface playAudioEffect = BBRoute.browserRouteInterface;
                if (playAudioEffect == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // type is not validated, so a missing key reaches playAudioEffect as an empty
                // string.
                playAudioEffect.playAudioEffect(getStringParam("type", ""));
                request.response = BBRouteConstant.success();
                break;
            case "getPaySdk":
                // getPaySdk, hasNotch and getNotchSize each give a fixed answer once the interface
                // is set: emptyData here, false for hasNotch and 0 for getNotchSize.
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                request.response = BBRouteConstant.emptyData();
                break;
            case "hasNotch":
                //是否是刘海屏
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                replyBoolean(false);
                break;
            case "getNotchSize":
                //刘海屏高度
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                replyInteger(0);
                break;
            case "showOffline":
                // no broadcast is sent when no route interface is set
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Same broadcast pattern as showloading, with the net-error action.
                Intent intent3 = new Intent();
                intent3.setAction("show_view_net_error_action");
                intent3.setPackage(BBModuleManager.getContext().getPackageName());
                BBModuleManager.getContext().sendBroadcast(intent3);
                replyBoolean(true);
                break;
            case "getNetworkType":
                // 获取网络类型 wifi，2g，3g，4g
                ConnectivityManager connectivityManager = (ConnectivityManager) BBModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Default label, kept when the service is missing, when there is no active
                // network, when that network is not connected, or when its type is neither WIFI
                // nor mobile.
                String netWorkType = "无网络";
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // The empty then-branch exists only to keep the default label.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    } else {
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            netWorkType = "WIFI";
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // The subtype name is the fallback: a subtype number not listed below
                            // keeps it, unless the name matches one of the three checked in the
                            // default branch.
                            netWorkType = activeNetworkInfo.getSubtypeName();
                            // Example: subtype 13 gives 4G and subtype 5 gives 3G; an unlisted
                            // subtype named WCDMA reaches default and becomes 3G, while an
                            // unlisted one with any other name is returned under its own name.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    netWorkType = "2G";
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    netWorkType = "3G";
                                    break;
                                case 13:
                                    netWorkType = "4G";
                                    break;
                                default:
                                    // TD-SCDMA、WCDMA、CDMA2000 三种3G制式
                                    if (netWorkType.equalsIgnoreCase("TD-SCDMA")
                                            || netWorkType.equalsIgnoreCase("WCDMA")
                                            || netWorkType.equalsIgnoreCase("CDMA2000")) {
                                        netWorkType = "3G";
                                    }
                            }
                        }
                    }
                }
                replyString(netWorkType);
                break;
            case "share":
                // 分享
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }

                // 需要的参数
                String sharePlatform = getStringParam("platform", "");
                String shareTitle = getStringParam("title", "");
                String shareType = getStringParam("type", "");
                String shareText = getStringParam("text", "");
                // image, url and path are decoded before use, and the image check further down
                // applies to the decoded value.
                String shareImage = UtilParam.decodeParam(getStringParam("image", ""));
                String shareUrl = UtilParam.decodeParam(getStringParam("url", ""));
                String appletUserName = getStringParam("appletUserName", "");
                String appletPath = UtilParam.decodeParam(getStringParam("path", ""));
                String miniprogramType = getStringParam("miniprogramType", "");

                // Only platform, the decoded image and type must be non-empty; title, text, url
                // and the mini-program fields may be empty and still give success.
                if (TextUtils.isEmpty(sharePlatform) || TextUtils.isEmpty(shareImage) || TextUtils.isEmpty(shareType)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }

                request.response = BBRouteConstant.success();
                break;
            case "saveImageToAlbum":
                // 保存图片至相册
                if (BBRoute.browserRouteInterface == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                //图片
                String saveImageUrl = UtilParam.decodeParam(getStringParam("url", ""));
                //参数
                if (TextUtils.isEmpty(saveImageUrl)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }

                // Success here depends only on the interface being set and the decoded url being
                // non-empty.
                request.response = BBRouteConstant.success();
                break;
            case "playAudio":
                // 播放音频
                IBrowserRouteInterface playAudio = BBRoute.browserRouteInterface;
                if (playAudio == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                String playaudio = UtilParam.decodeParam(getStringParam("url", ""));
                if (TextUtils.isEmpty(playaudio)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }
                // The decoded url must be non-empty; timeout comes from getIntParam, called with 0
                // and the timeout key.
                playAudio.playAudio(playaudio, getIntParam(0, "timeout"));
                request.response = BBRouteConstant.success();
                break;
            case "stopAudio":
                // 停止播放音频
                IBrowserRouteInterface stopAudio = BBRoute.browserRouteInterface;
                if (stopAudio == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                stopAudio.stopAudio();
                request.response = BBRouteConstant.success();
                break;
            case "openWebView":
                // 打开网页
                IBrowserRouteInterface openWebView = BBRoute.browserRouteInterface;
                if (openWebView == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }

                String url = UtilParam.decodeParam(getStringParam("url", ""));
                String openWebViewTitle = getStringParam("title", "");

                // Defaults when a key is absent: type 1, hasTitle 1, hasHeader 0 and external 0.
                // All of them travel as strings, and only the decoded url is required.
                String openWebViewType = getStringParam("type", "1");
                String hasTitle = getStringParam("hasTitle", "1");

                String hasHeader = getStringParam("hasHeader", "0");
                String external = getStringParam("external", "0");


                if (TextUtils.isEmpty(url)) {
                    request.response = BBRouteConstant.invalidParams();
                    return;
                }
                openWebView.openWebView(url, openWebViewTitle, openWebViewType, hasTitle, hasHeader, external);
                request.response = BBRouteConstant.success();
                break;
            case "closeWebClick":
                // 关闭网页
                IBrowserRouteInterface closeWebClick = BBRoute.browserRouteInterface;
                if (closeWebClick == null) {
                    request.response = BBRouteConstant.notImplemented();
                    return;
                }
                // Called on the dispatching thread and takes no parameters.
                closeWebClick.closeWebClick();
                request.response = BBRouteConstant.success();
                break;
            default:
                break;
        }
    }

    /**
     * s is passed to the BBRouteTable constructor unchanged.
     */
    public UtilRouteTable(String s) {
        super(s);
    }
}
