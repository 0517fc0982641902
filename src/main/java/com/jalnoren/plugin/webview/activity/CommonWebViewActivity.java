/*
 * Shows a web page, either in this portrait activity or in CommonWebViewLandscapeActivity, with
 * the URL, title and title-bar flag passed as intent extras. initContentView inflates the layout
 * and looks up the toolbar views. initData reads the extras and shows a working toolbar only when
 * the flag is set. The container lookups search the activity's content, so they find views only
 * after the inflated view has been set as content. ROUTE_GO_BACK bus events close the page.
 */
package com.jalnoren.plugin.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

public class CommonWebViewActivity extends BaseWebViewActivity {
    /**
     * 地址
     */
    private String url;

    private View toolbarLayout;
    private TextView titleView;
    private View backButton;
    private View closeButton;

    /**
     * 横屏启动网页，标题为空
     *
     * @param mContext  当前上下文
     * @param url       页面地址
     * @param showTitle 是否显示标题栏
     */
    public static void startWithShowFlag(final Activity mContext, final String url,
                                         final boolean showTitle) {
        // Passes an empty title, so the toolbar, if shown, has no text.
        startLandscape(mContext, url, "", showTitle);
    }

    /**
     * 横屏启动网页
     *
     * @param mContext  当前上下文
     * @param url       页面地址
     * @param showTitle 是否显示标题栏
     */
    public static void startLandscape(final Activity mContext, String url, String titleV, boolean showTitle) {
        if (null == mContext) {
            return;
        }

        Intent intent;
        try {
            // Landscape pages use CommonWebViewLandscapeActivity. Any exception while building or
            // starting the intent is printed, and then no page opens.
            intent = new Intent(mContext, CommonWebViewLandscapeActivity.class);

            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TITLE_KEY, titleV);
            intent.putExtra(EXTRA_TITLE_SHOW, showTitle);
            UIUtil.startActivity(mContext, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 竖屏启动网页
     *
     * @param mContext  当前上下文
     * @param url       页面地址
     * @param showTitle 是否显示标题栏
     */
    public static void startPortrait(final Activity mContext, final String url, final String titleV, final boolean showTitle) {
        if (null == mContext) {
            return;
        }

        Intent intent;

        // Unlike startLandscape this has no try block, so a failure reaches the caller.
        intent = new Intent(mContext, CommonWebViewActivity.class);

        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE_KEY, titleV);
        intent.putExtra(EXTRA_TITLE_SHOW, showTitle);
        UIUtil.startActivity(mContext, intent);
    }

    @Override
    public View initContentView() {
        View view = View.inflate(this, getLayoutId(), null);
        toolbarLayout = view.findViewById(R.id.browser_toolbar_layout);
        backButton = view.findViewById(R.id.toolbar_back);
        titleView = view.findViewById(R.id.toolbar_title);
        closeButton = view.findViewById(R.id.toolbar_close);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // Without extras, url stays null and the toolbar keeps its inflated visibility.
        if (null == intent || null == intent.getExtras()) {
            return;
        }

        Bundle bundle = intent.getExtras();

        url = bundle.getString(EXTRA_URL);
        // The flag defaults to false, so the toolbar and its buttons are set up only when a caller
        // passes true.
        boolean showTitle = bundle.getBoolean(EXTRA_TITLE_SHOW, false);
        String title = bundle.getString(EXTRA_TITLE_KEY);
        if (showTitle) {
            setWebTitle(title);
            // toolbarLayout comes from initContentView, which must therefore run before initData.
            toolbarLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
            backButton.setOnClickListener(this::onBackClick);
            closeButton.setOnClickListener(this::onCloseClick);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered after super.onCreate, so both WEB_CLOSE from the base and ROUTE_GO_BACK close
        // this page.
        super.onCreate(savedInstanceState);

        //监听 rxbus
        KidsRxBus.registerMain(this, KidsEvent.ROUTE_GO_BACK, this::onRouteGoBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销 rxbus
        KidsRxBus.unregisterAll(this);
    }

    /**
     * 标题栏返回：网页可后退则后退，否则关闭页面
     *
     * @param v 被点击的视图
     */
    private void onBackClick(View v) {
        // Unlike the system back press, this skips window.beforeBack and leaves the error view as
        // it is.
        if (webView.webViewCanGoBack()) {
            webView.webViewGoBack();
        } else {
            finish();
        }
    }

    /**
     * 标题栏关闭
     *
     * @param v 被点击的视图
     */
    private void onCloseClick(View v) {
        finish();
    }

    /**
     * 路由关闭页面
     *
     * @param obj 事件
     * @throws Exception
     */
    private void onRouteGoBack(Object obj) throws Exception {
        // Closes the whole page rather than going back in its history.
        finish();
    }

    @Override
    public ViewGroup getWebContainer() {
        return findViewById(R.id.lay_webview);
    }

    @Override
    public ViewGroup getErrorContainer() {
        return findViewById(R.id.lay_error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity_common;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public IWebView.WebType getWebType() {
        // Normal is the type createWebView hands to WebViewManager to pick the web view
        // implementation.
        return IWebView.WebType.Normal;
    }
}
