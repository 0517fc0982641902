/*
 * Holds three fixed lists of route names, filled once in the constructor: bare route categories,
 * routes in category/action form, and a single web view route. The class only builds and exposes
 * these lists; it holds no matching logic of its own.
 */
package com.jalnoren.plugin.gameroute.core;

import java.util.ArrayList;

public class BBRouteProcessFilter{

    public final ArrayList routeCategories;
    /**
     * Holds one full route, "util/openWebView", in the same category/action form.
     */
    public final ArrayList webViewRoutes;
    public final ArrayList allowedRoutes;

    public BBRouteProcessFilter() {
        ArrayList arrayListOf = new ArrayList();
        this.routeCategories = arrayListOf;
        arrayListOf.add("world");
        arrayListOf.add("video");
        arrayListOf.add("util");
        arrayListOf.add("game");
        arrayListOf.add("ad");

        ArrayList arrayListOf2 = new ArrayList();
        this.allowedRoutes = arrayListOf2;

        arrayListOf2.add("util/setCrashTag");
        arrayListOf2.add("base/isInternationalApp");
        arrayListOf2.add("base/getGamePatchPath");
        arrayListOf2.add("base/getScreenSizeOfDevice");
        arrayListOf2.add("base/isFirstInstall");
        arrayListOf2.add("base/isUpdate");
        arrayListOf2.add("base/launchJalnorenUpdate");
        arrayListOf2.add("base/getDebug");
        arrayListOf2.add("base/exit");
        arrayListOf2.add("base/getDeviceInfo");
        arrayListOf2.add("base/getPackageName");
        arrayListOf2.add("base/getLanguage");
        arrayListOf2.add("base/getSDCardPath");
        arrayListOf2.add("base/getGUID");
        arrayListOf2.add("base/getVersionName");
        arrayListOf2.add("base/isTablet");
        arrayListOf2.add("base/getDeviceModel");
        arrayListOf2.add("base/getCarrier");
        arrayListOf2.add("base/postRequest");
        arrayListOf2.add("base/getRequest");
        arrayListOf2.add("base/uploadFile");
        arrayListOf2.add("base/hasPermission");
        arrayListOf2.add("base/requestPermissions");


        arrayListOf2.add("file/assetsPathFiles");
        arrayListOf2.add("file/removeFile");
        arrayListOf2.add("file/removeDirectory");
        arrayListOf2.add("file/removeFileForThread");
        arrayListOf2.add("file/existsAssets");
        arrayListOf2.add("file/unZip");
        arrayListOf2.add("file/copyAssets");
        arrayListOf2.add("file/removeApkFile");
        arrayListOf2.add("file/isExistInSDCard");
        arrayListOf2.add("file/deleteDir4SDCard");
        arrayListOf2.add("business/londSoundIsPlaying");
        arrayListOf2.add("business/showInterstitial");
        arrayListOf2.add("business/showVerify");

        arrayListOf2.add("apk/openMarketOrTip");
        arrayListOf2.add("account/showLogin");
        arrayListOf2.add("account/toMemberCenter");


        ArrayList arrayListOf3 = new ArrayList();
        this.webViewRoutes = arrayListOf3;

        arrayListOf3.add("util/openWebView");
    }
}
