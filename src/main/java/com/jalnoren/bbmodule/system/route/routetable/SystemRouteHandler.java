/*
 * Handles system route calls: app market checks, downloading a file, and installed-app and version
 * queries. setRequest stores the request through BaseRouteHandler and switches on request.api.
 * Each handler checks its JSON parameters and answers paramError when a required one is empty.
 * Otherwise it calls PlatformSystem, BusinessMarketUtil, DownloadManagerPao or ApkUtil and replies
 * with success() or with the result.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import app.route.RouteUrl;
import app.route.RouteResponses;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;

import java.util.List;

public class SystemRouteHandler extends BaseRouteHandler {
    
    public SystemRouteHandler(String moduleName) {
        super(moduleName);
    }
    
    /**
     * 打开Google市场
     * openGoogleMarket(appKey:String)
     */
    private void openGoogleMarket() {
        String appKey = getStringOrEmpty("appKey");
        // appKey must be non-empty; success is answered as soon as the market call returns.
        if (!TextUtils.isEmpty(appKey)) {
            BusinessMarketUtil.openGoogleMarket(appKey);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 小米市场是否存在
     * checkXiaoMiMarket()
     */
    private void checkXiaoMiMarket() {
        sendBoolean(PlatformSystem.checkXiaoMiMarket());
    }
    
    /**
     * 三星市场是否存在
     * checkSamsungMarket()
     */
    private void checkSamsungMarket() {
        sendBoolean(PlatformSystem.checkSamsungMarket());
    }
    
    /**
     * 检查下载市场
     * checkDownloadMarket()
     */
    private void checkDownloadMarket() {
        sendBoolean(PlatformSystem.checkDownloadMarket());
    }
    
    /**
     * 通过URL地址下载文件
     * downloadFromServer(savePath:String,url:String,suffixName:String)
     */
    private void downloadFromServer() {
        String savePath = getStringOrEmpty("savePath");
        String url = getStringOrEmpty("url");
        String suffixName = getStringOrEmpty("suffixName");
        // All three parameters are required. The call takes url first and savePath second, not in
        // the order they are read, and passes null as its fourth argument.
        if (!TextUtils.isEmpty(suffixName) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
            setResponse(RouteResponses.success());
        } else {
            setResponse(RouteResponses.paramError());
        }
    }
    
    /**
     * 获取apk的版本号
     * getApkVersionCode(appKey:String):int;
     */
    private void checkApkVersionCode() {
        String appKey = getStringOrEmpty("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponse(RouteResponses.paramError());
        } else {
            sendInt(PlatformSystem.getApkVersionCode(appKey));
        }
    }
    
    /**
     * 检查是否已经安装
     * isAppInstalled(appKeys:Array):Map
     */
    private void checkAppsInstalled() {
        List appKeys = getJsonArray("appKeys");
        // getJsonArray does not return null, so a missing, non-array or empty appKeys all reach
        // paramError through the size check.
        if (appKeys == null || appKeys.size() == 0) {
            setResponse(RouteResponses.paramError());
        } else {
            // The map returned by ApkUtil.isInstalleds for the given keys is sent as the reply.
            sendMap(ApkUtil.isInstalleds(appKeys));
        }
    }
    
    @Override
    public void setRequest(RouteUrl request) {
        super.setRequest(request);
        switch (request.api) {
            // The api name "openApp" is served by openGoogleMarket.
            case "openApp":
                openGoogleMarket();
                break;
            case "checkDownloadMarket":
                checkDownloadMarket();
                break;
            case "checkSamsungMarket":
                checkSamsungMarket();
                break;
            case "checkXiaoMiMarket":
                checkXiaoMiMarket();
                break;
            case "downloadFromServer":
                downloadFromServer();
                break;
            case "getApkVersionCode":
                checkApkVersionCode();
                break;
            case "isAppInstalled":
                checkAppsInstalled();
                break;
        }
    }
}
