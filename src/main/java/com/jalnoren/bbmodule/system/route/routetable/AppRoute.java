/*
 * Serves app-level route requests: setRequest passes the request to the base class, then calls a
 * private handler picked by its api name, and most handlers end by setting a response. openWebView
 * stores its URL in the shared AppGlobal deep-link slot, which the static openDeepLinkWebUrl later
 * opens and clears.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import app.route.RouteResponses;
import app.route.RouteUrl;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;

public class AppRoute extends BaseRouteHandler{

    private void openApp(){

    }

    private void openActivity(){

    }

    private void openBrowser(){
        String url = getStringOrEmpty("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        BBModuleManager.getContext().startActivity(intent);
        setResponse(RouteResponses.success());
    }

    private void openHome(){
        Intent intent = BBModuleManager.getContext().getPackageManager().getLaunchIntentForPackage(BBModuleManager.getContext().getPackageName());
        // CLEAR_TOP finishes any activities above an existing launch activity, which returns the
        // user to the app's home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BBModuleManager.getContext().startActivity(intent);
        setResponse(RouteResponses.success());
    }

    private static void openDeepLinkWebUrl() {
        String deepLinkWebUrl = AppGlobal.getDeepLinkWebUrl();
        if (TextUtils.isEmpty(deepLinkWebUrl)) {
            return;
        }
        WebViewManager.get().openPbcBrowser(deepLinkWebUrl, false);
        // Clearing the slot after opening means a repeat run finds it empty and opens nothing.
        AppGlobal.setDeepLinkWebUrl(null);
    }

    private void openWebView(){
        String url = getStringOrEmpty("url");
        if (TextUtils.isEmpty(url)) {
            setResponse(RouteResponses.paramError());
            return;
        }
        AppGlobal.setDeepLinkWebUrl(url);
        if (AppGlobal.isWindowsLinksEnd) {
            // 进入应用的唤起页面
            Intent intent = BBModuleManager.getContext().getPackageManager().getLaunchIntentForPackage(BBModuleManager.getContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BBModuleManager.getContext().startActivity(intent);
            // Opens the stored URL on the main thread one second after the launch activity is
            // restarted.
            KidsThreadUtil.executeMainDelay(AppRoute::openDeepLinkWebUrl, 1000);
        } else {
            // Otherwise nothing opens here: the URL stays stored and only this flag is set.
            AppGlobal.isShowHuaweiStereoWelfare = true;
        }
        setResponse(RouteResponses.success());
    }

    private void openHuaweiStereoWelfare(){
        setResponse(RouteResponses.success());
    }

    private void openPush(){
        String id = getStringOrEmpty("id");
        String type = getStringOrEmpty("type");
        String uri = getStringOrEmpty("uri");
        // Only a non-empty uri other than the openHome push protocol is forwarded. The event is
        // recorded in every case, with an empty type or id when absent.
        if (!TextUtils.isEmpty(uri) && !"jalnoren://push/openHome".equals(uri)) {
            PlatformSystem.openProtocol(uri);
        }
        AiolosSingleThread.recordEvent("b99f7371-8ffd-4908-b30c-1cdab041e40c", type, id);
        setResponse(RouteResponses.success());
    }

    @Override
    public void setRequest(RouteUrl request) {
        // The base class gets the request first, as handlers read their parameters through its
        // getters. An api name with no case sets no response here.
        super.setRequest(request);
        switch (request.api){
            case "openApp":
                openApp();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "openHome":
                openHome();
                break;
            case "openWebView":
                openWebView();
                break;
            case "openActivity":
                openActivity();
                break;
            case "openPush":
                openPush();
                break;
            case "openHuaweiStereoWelfare":
                openHuaweiStereoWelfare();
                break;

        }
    }

    public AppRoute(String name) {
        super(name);
    }
}
