package com.jalnoren.service.coloring.api.webview;

import android.content.Context;

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider;
import com.jalnoren.bbwebview.IBaseWebView;
import com.ralbetec.android.browser.route.routetable.BBRouteTable;

public interface IWebView extends IARouteBaseProvider {
    /**
     * Chooses which kind of base web view createBaseWebView builds.
     */
    enum WebType{
        Normal,
        Youtube
    }
    IBaseWebView createBaseWebView(Context context, WebType webType);

    /**
     * 打开网页 可以选择带toolbar还是不带toolbar
     *
     * @param url         url
     * @param isFullMode  是否是带toolbar
     */
    public void openPbcBrowser(String url, boolean isFullMode);

    /**
     * 可以打开浏览器并且加载指定url 有标题
     *
     * @param url        url
     * @param title      标题
     * @param isFullMode 是否是全屏模式
     */
    void openPbcBrowser(String url, String title, boolean isFullMode);

    /**
     * 可以打开浏览器并且加载指定url 有标题
     *
     * @param url         url
     * @param title       标题
     * @param isFullMode  是否是全屏模式
     * @param closeRotate 是否关闭屏幕旋转:关闭后为LandScape(横向冻结)
     */
    void openPbcBrowser(String url, String title, boolean isFullMode, boolean closeRotate);

    /**
     * 处理 pbc 协议
     *
     * @param url --
     */
    public String  openWebViewProtocol(String url) ;
    /**
     * 注册远程多模块路由表
     *
     * @param routeTable routeTable
     */
    void registerBBRouteTable(BBRouteTable routeTable);
}
