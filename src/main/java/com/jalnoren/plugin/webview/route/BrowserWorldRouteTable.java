/*
 * Route table that answers web-page calls by method name. It reads named parameters and mostly
 * forwards to the web-view router from WebViewHelper, or to the game, web or subscribe services.
 * Most cases reply success. Cases that need an id or album reply invalidParams when it is empty or
 * zero, and getGameInfo replies with the game config string or null. An unknown method name leaves
 * the response untouched.
 */
package com.jalnoren.plugin.webview.route;

import android.text.TextUtils;

import com.jalnoren.plugin.webview.activity.BaseWebViewActivity;
import com.jalnoren.plugin.webview.utils.WebViewHelper;
import com.jalnoren.world.business.base.module.game.GamePao;
import com.jalnoren.world.business.base.module.game.IGame;
import com.jalnoren.world.business.base.module.subscribe.SubscribePao;
import com.jalnoren.world.business.base.module.webview.IWeb;
import com.jalnoren.world.business.base.module.webview.WebViewPao;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;

import kotlin.collections.CollectionsKt;

/*
* 面向世界的路由表
* */
public class BrowserWorldRouteTable extends BBRouteTable {


    @Override
    public final void dispatch(BBRouteRequest request) {
        // A null methodName would make the string switch throw NullPointerException.
        String method = request.methodName;
        switch (method) {
            case "openGame":
                // An empty ident replies invalidParams and opens nothing.
                String gameIdent = getStringParam("ident", "");
                if (!TextUtils.isEmpty(gameIdent)) {
                    WebViewHelper.getInstance().getWebViewRouter().openLink(gameIdent);
                    request.response = BBRouteConstant.success();
                } else {
                    request.response = BBRouteConstant.invalidParams();
                }
                break;
            case "gotoSubscribe":
                String source = getStringParam("source", "");
                WebViewHelper.getInstance().getWebViewRouter().setPageTitle(source);
                request.response = BBRouteConstant.success();
                break;
            case "openPage":
                String pageId = getStringParam("pageId", "");
                // getIntParam takes the fallback first: pageType is given 0 and tabIndex -1.
                int pageType = getIntParam(0, "pageType");
                String areaId = getStringParam("areaId", "");
                int tabIndex = getIntParam(-1, "tabIndex");
                if (!TextUtils.isEmpty(pageId)) {
                    WebViewHelper.getInstance().getWebViewRouter().reportEvent(pageType, tabIndex, pageId);
                    request.response = BBRouteConstant.success();
                } else {
                    request.response = BBRouteConstant.invalidParams();
                }
                break;
            case "openArea":
                String openAreaId = getStringParam("areaId", "");
                if (!TextUtils.isEmpty(openAreaId)) {
                    WebViewHelper.getInstance().getWebViewRouter().openPage(openAreaId);
                    request.response = BBRouteConstant.success();
                } else {
                    request.response = BBRouteConstant.invalidParams();
                }
                break;
            // Unlike openArea, an empty id still replies success and only skips opening.
            case "gotoArea":
                String gotoAreaId = getStringParam("id", "");
                if (!TextUtils.isEmpty(gotoAreaId)) {
                    WebViewHelper.getInstance().getWebViewRouter().openPage(gotoAreaId);
                }
                request.response = BBRouteConstant.success();
                break;
            case "gotoHomeTab":
                String id = getStringParam("id", "");
                if (!TextUtils.isEmpty(id)) {
                    WebViewHelper.getInstance().getWebViewRouter().showToast(id);
                }
                request.response = BBRouteConstant.success();
                break;
            case "getGameInfo":
                IGame iGame = (IGame) GamePao.instance.getT();
                // Stays null when GamePao holds no game service, and that null is what goes to
                // setResponse.
                String data = null;
                if (iGame != null) {
                    data = iGame.getGameConfigStr();
                }
                setResponse(data);
                break;
            case "youTubeVideo":
                // An empty url leaves the response unset and opens nothing.
                String gameUrl = getStringParam("url", "");
                if (!TextUtils.isEmpty(gameUrl)) {
                    String ids = getStringParam("ids", "");
                    // Appends ids with the right separator, with ids added as given. For example,
                    // a url ending "/play?" gets "ids=7", "/play?a=1" gets "&ids=7", and "/play"
                    // gets "?ids=7".
                    if (gameUrl.endsWith("?")) {
                        gameUrl += "ids=" + ids;
                    } else if (gameUrl.contains("?")) {
                        gameUrl += "&ids=" + ids;
                    } else {
                        gameUrl += "?ids=" + ids;
                    }
                    // Only the value 1 enables ads, and 1 is also the fallback argument; ad=0
                    // opens without ads.
                    int adEnable = getIntParam(1, "ad");
                    IWeb web = (IWeb) WebViewPao.Companion.getInstance().getT();
                    if (web != null) {
                        web.openYoutube(gameUrl, adEnable == 1);
                    }
                    request.response = BBRouteConstant.success();
                }
                break;
            case "openDownloadGame":
                int type = getIntParam(0, "type");
                WebViewHelper.getInstance().getWebViewRouter().setTabIndex(type);
                request.response = BBRouteConstant.success();
                break;
            case "showInterstitialAd":
                IWeb web = (IWeb) WebViewPao.Companion.getInstance().getT();
                if (web != null) {
                    web.showInterstitialAd();
                }
                request.response = BBRouteConstant.success();
                break;
            case "goBack":
                // Closes the last element of routeCache; with an empty cache nothing closes, but
                // success is still sent.
                if (!WebViewHelper.routeCache.isEmpty()) {
                    BaseWebViewActivity baseWebViewActivity = (BaseWebViewActivity) CollectionsKt.last(WebViewHelper.routeCache);
                    baseWebViewActivity.finish();
                }
                request.response = BBRouteConstant.success();
                break;
            case "openVideoAlbum":
                int albumId = getIntParam(0, "albumId");
                int playVideoId = getIntParam(-1, "videoId");
                // albumId 0 counts as missing, while videoId, including its -1 fallback, is passed
                // through as given.
                if (albumId == 0) {
                    request.response = BBRouteConstant.invalidParams();
                } else {
                    WebViewHelper.getInstance().getWebViewRouter().setNavigationState(albumId, playVideoId);
                    request.response = BBRouteConstant.success();
                }
                break;
            case "showRemoveAdPackage":
                String subSource = getStringParam("source", "");
                // An empty source is replaced by a fixed label before showRemoveAd is called with
                // "0" and that label.
                if (TextUtils.isEmpty(subSource)) {
                    subSource = "路由";
                }
                SubscribePao.Companion.showRemoveAd("0", subSource);
                request.response = BBRouteConstant.success();
                break;
            // Unknown methods leave request.response unchanged.
            default:
        }
    }

    public BrowserWorldRouteTable(String tableName) {
        super(tableName);
    }
}
