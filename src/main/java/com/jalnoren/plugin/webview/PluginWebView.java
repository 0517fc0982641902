package com.jalnoren.plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.plugin.webview.activity.CommonWebViewActivity;
import com.jalnoren.plugin.webview.route.BrowserRouteImpl;
import com.jalnoren.plugin.webview.route.BrowserRouter;
import com.jalnoren.plugin.webview.route.BrowserWorldRouteTable;
import com.jalnoren.plugin.webview.route.ExtAccountRouteTable;
import com.jalnoren.plugin.webview.route.ExtBusinessRouteTable;
import com.jalnoren.plugin.webview.route.ExtUtilRouteTable;
import com.jalnoren.plugin.webview.view.DefaultWebView;
import com.jalnoren.plugin.youtubevideo.ui.YoutubeWebViewActivity;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.world.business.base.module.webview.IWeb;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteTableManger;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Web plugin (/Plugin_WebView/WebView): web pages in the app's browser screen, the YouTube
 * player page and the web view the screens embed. Grafted, it is the colour part's web plugin too
 * (/Color_WebView/WebView): its pages and its "princess" route table. It is the world parts' web
 * plugin (IWeb) too, and brings the web route tables: the page interface, the parental check and the
 * world tables, asked for what the app's route table does not implement.
 */
@Route(path = "/Plugin_WebView/WebView")
public class PluginWebView implements IWebView, com.jalnoren.service.coloring.api.webview.IWebView, IWeb {

    /** Categories of the route tables the parts registered (the colour part's "princess"). */
    private static final Set<String> registeredCategories = new HashSet<>();

    @Override
    public void init(Context context) {
        BBRoute.browserRouteInterface = new BrowserRouteImpl();
        BBRoute.deeplinkProtocol = new WebDeeplinkProtocol();
        BBRouteTableManger.instance.routeTables.add(new BrowserWorldRouteTable("world"));
        BBRouteTableManger.instance.routeTables.add(new ExtAccountRouteTable("account"));
        BBRouteTableManger.instance.routeTables.add(new ExtBusinessRouteTable("business"));
        BBRouteTableManger.instance.routeTables.add(new ExtUtilRouteTable("util"));
    }

    @Override
    public IBaseWebView createBaseWebView(Context context, IWebView.WebType webType) {
        return new DefaultWebView(context);
    }

    @Override
    public IBaseWebView createBaseWebView(Context context, com.jalnoren.service.coloring.api.webview.IWebView.WebType webType) {
        return new DefaultWebView(context);
    }

    @Override
    public void registerBBRouteTable(BBRouteTable routeTable) {
        BBRouteTableManger.instance.routeTables.add(routeTable);
        registeredCategories.add(routeTable.classify);
    }

    @Override
    public void openPbcBrowser(String url, boolean showTitle) {
        openPbcBrowser(url, "", showTitle, false);
    }

    @Override
    public void openPbcBrowser(String url, String title, boolean showTitle) {
        openPbcBrowser(url, title, showTitle, false);
    }

    /** Landscape like the rest of the app unless portrait is asked for. */
    @Override
    public void openPbcBrowser(String url, String title, boolean showTitle, boolean portrait) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (portrait) {
            CommonWebViewActivity.startPortrait(activity, url, title, showTitle);
        } else {
            CommonWebViewActivity.startLandscape(activity, url, title, showTitle);
        }
    }

    /**
     * An app route (jalnoren://) goes through the route bridge and its JSON answer comes back (what
     * JalnoRenRouteHandler and the pages' openProtocol read); one whose category a registered table
     * serves goes through the browser router to that table, and one the route bridge does not implement
     * (404) goes to the web route tables. A web link opens in the browser screen and the answer is the
     * link; "" for anything else.
     */
    @Override
    public String openWebViewProtocol(String url) {
        if (url != null && url.startsWith("jalnoren://")) {
            if (registeredCategories.contains(new BBRouteRequest(url.trim()).category)) {
                return BrowserRouter.doRouter(url);
            }
            String answer = new app.route.RouteLinkClient("WebView").withUrl(url).execute();
            return answer.contains("\"status\":404") ? BrowserRouter.doRouter(url) : answer;
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return "";
        }
        openPbcBrowser(url, false);
        return url;
    }

    @Override
    public void openYoutube(String url, boolean adEnable) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity != null && !activity.isFinishing()) {
            YoutubeWebViewActivity.start(activity, url, adEnable);
        }
    }

    @Override
    public void showInterstitialAd() {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity instanceof YoutubeWebViewActivity) {
            ((YoutubeWebViewActivity) activity).showExitAd();
        }
    }

    @Override
    public boolean isWebViewEnabled() {
        return true;
    }

    @Override
    public String handleProtocol(String url) {
        return openWebViewProtocol(url);
    }

    @Override
    public void open(String url, boolean isOrientation) {
        openPbcBrowser(url, "", false, isOrientation);
    }

    @Override
    public void open(String url, String location, boolean isOrientation) {
        openPbcBrowser(url, location, false, isOrientation);
    }

    @Override
    public void open(String url, String location, boolean hideProgress, boolean lockOrientation) {
        openPbcBrowser(url, location, hideProgress, lockOrientation);
    }
}
