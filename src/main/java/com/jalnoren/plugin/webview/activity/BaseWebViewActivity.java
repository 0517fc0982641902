/*
 * Hosts a web page inside an activity through an IBaseWebView that WebViewManager creates for the
 * subclass's WebType. initView creates the view and attaches it and an inflated error layout to
 * containers the subclass supplies. initListener then registers the JS bridge, the download
 * listener and the chrome and page clients. load either shows the error view when offline or loads
 * the URL. The setup methods return early while webView is null, so initView must create it before
 * they can take effect. Back presses ask the page's window.beforeBack first, and downloads and
 * non-http links are handed to other apps.
 */
package com.jalnoren.plugin.webview.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.plugin.webview.utils.AndroidBug5497Workaround;
import com.jalnoren.plugin.webview.utils.BaseJsOperation;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.widgets.WorldLoadingView;
import com.ralbetec.jalnoren.baseservice.utils.ShellCmdBuilder;

/**
 * 描述：Webview页面基类，实现不同Webview框架的小小剥离
 */
public abstract class BaseWebViewActivity extends BaseAppActivity {

    /**
     * WebView实例
     */
    protected IBaseWebView webView;

    /**
     * 加载错误提示布局
     */
    private LinearLayout errorLayout;

    /**
     * 加载中视图
     */
    private WorldLoadingView loadingView;

    /**
     * 页面标题
     */
    private String webTitle;

    /**
     * Created and attached in onCreate and cleared in onDestroy.
     */
    private AndroidBug5497Workaround bug5497Workaround;

    /**
     * 设置download监听
     */
    private void setupDownloadListener() {
        if (webView == null) {
            return;
        }

        // Every download the page starts is sent to openDownload instead of being downloaded
        // inside the WebView.
        webView.setBBDownloadLintener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                openDownload(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    /**
     * 打开外部应用
     *
     * @param url                下载 url
     * @param userAgent          User Agent
     * @param contentDisposition ContentDisposition
     * @param mimetype           mimetype
     * @param contentLength      contentLength
     */
    private void openDownload(String url, String userAgent, String contentDisposition, String mimetype,
                              long contentLength) {
        // When ShellCmdBuilder reports that activities are started by shell command, the VIEW
        // action for url is issued that way with NEW_TASK; otherwise startActivity is used, and a
        // failure there (for example no app handles the URI) is only printed.
        if (ShellCmdBuilder.isCmdStartActivity()) {
            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setDataUri(url)
                    .execShellCmd();
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity finishes in either branch, even when starting the viewer threw.
        finish();
    }

    /**
     * 返回上一页或退出该页面
     */
    private void goBackOrFinish() {
        if (webView == null) {
            return;
        }

        // Only history navigation hides the error view, because an earlier page will be shown;
        // with no history the activity closes instead.
        if (webView.webViewCanGoBack()) {
            webView.webViewGoBack();
            hideErrorView();
        } else {
            finish();
        }
    }

    /**
     * 配置ChromeClient
     */
    private void setupChromeClient() {
        if (webView == null) {
            return;
        }
        webView.setBBWebChromeClient(new IWebViewChromClient() {

            @Override
            public void onProgressChanged(IBaseWebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(IBaseWebView view, String title) {
                // Empty titles are ignored, so an earlier title stays in webTitle for the JS
                // bridge's getWebTitle.
                if (!TextUtils.isEmpty(title)) {
                    webTitle = title;
                }
            }

            @Override
            public void openFileChooser() {
                // 调用系统选择图片的界面
                Intent intent = BBFileUtil.choosePicture();
                // The picked file returns in onActivityResult under REQUEST_FILE_CHOOSER and is
                // passed on to webView.upload.
                BaseWebViewActivity.this.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            }
        });
    }

    /**
     * 配置WebView客户端
     */
    private void setupWebViewClient() {
        if (webView == null) {
            return;
        }
        webView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageFinished(IBaseWebView view, String url) {
                if (null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                }
                // The subclass hook runs after the loading view has been hidden.
                onPageLoaded();
            }

            @Override
            public void onPageStarted(IBaseWebView view, String url) {
                if (null != loadingView) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl) {
                // Unlike showErrorView, this leaves the loading view's visibility unchanged.
                if (null != errorLayout) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                onLoadError();
            }

            @Override
            public void onReceivedSslError(IBaseWebView view) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, String url) {
                // Only URLs starting with http load in the WebView (return false); anything else,
                // such as "tel:123", is sent to an outside app, and true is returned even when
                // starting that app failed, so the WebView never tries to load it.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setDataUri(url)
                                    .execShellCmd();
                            return true;
                        }
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        startActivity(in);
                    } catch (Exception e) {
                        KidsLogUtil.printStackTrace(e);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 加载URL
     */
    private void loadPageUrl() {
        if (webView == null) {
            return;
        }
        // A null or empty URL loads nothing and leaves the error view as it was.
        String url = getUrl();

        if (!TextUtils.isEmpty(url)) {
            hideErrorView();
            if (!url.startsWith("file:///") && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            webView.loadUrl(url);
        }
    }

    /**
     * 处理 H5 beforeBack 的返回结果
     *
     * @param value 返回结果，为 "false" 时不返回
     */
    private void handleBeforeBackResult(String value) {
        // Only the exact result string "false" keeps the page; any other value returned by
        // window.beforeBack goes back or finishes.
        if (!"false".equals(value)) {
            goBackOrFinish();
        }
    }

    /**
     * 获取 Web 页面类型
     *
     * @return 页面类型
     */
    public abstract IWebView.WebType getWebType();

    /**
     * 获取页面 URL
     *
     * @return URL
     */
    public abstract String getUrl();

    /**
     * Receives the inflated error layout; when this returns null no error layout is set, and
     * showErrorView and hideErrorView do nothing.
     */
    public abstract ViewGroup getErrorContainer();

    /**
     * Receives the WebView's view, sized to fill it; returning null leaves the WebView unattached.
     */
    public abstract ViewGroup getWebContainer();

    /**
     * 获取页面的布局 ID
     *
     * @return 页面布局 ID
     */
    public abstract int getLayoutId();

    /**
     * Redeclared abstract so each subclass must build its own content view.
     */
    @Override
    public abstract View initContentView();

    /**
     * 显示404网页
     */
    public void showErrorView() {
        // Does nothing until setErrorLayout has stored a layout.
        if (errorLayout == null) {
            return;
        }
        if (loadingView != null) {
            // INVISIBLE rather than GONE, so the loading view keeps its space in the layout.
            loadingView.setVisibility(View.INVISIBLE);
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    /***
     * 隐藏404网页
     */
    public void hideErrorView() {
        if (errorLayout == null) {
            return;
        }

        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Description 添加webview
     * <br>
     */
    public void addWebView(ViewGroup parent) {
        if (parent != null) {
            // Needs webView to exist already; initView creates it before calling this.
            View web = webView.getWebView();
            web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(web);
        }
    }

    /**
     * Description 添加404提示
     * <br>
     */
    public void addErrorLayout(ViewGroup parent) {
        // Inflated without a parent, so layout params are set by hand before it is added;
        // setErrorLayout then stores it and wires up retry.
        LinearLayout errorLayout = (LinearLayout) LayoutInflater
                .from(this).inflate(R.layout.layout_default_webview_error, null);
        errorLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(errorLayout);
        setErrorLayout(errorLayout);
    }

    /**
     * Description 设置404提示
     * <br>
     */
    public void setErrorLayout(LinearLayout layout) {
        // The field is replaced even by null, which turns showErrorView and hideErrorView into
        // no-ops.
        errorLayout = layout;
        if (errorLayout == null) {
            return;
        }
        // A tap anywhere on the error layout calls retryLoad; while offline that only shows a
        // toast and the error view stays.
        errorLayout.setOnClickListener(this::onErrorRetryClick);
    }

    public void setWebTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.webTitle = title;
    }

    @Override
    protected void initListener() {
        super.initListener();
        //向WebView注册JS回调实例
        addJsInterface();

        // Registered after the JS interface; each of these setup steps returns early when webView
        // is still null.
        setupDownloadListener();

        setupChromeClient();

        setupWebViewClient();
    }

    /**
     * Subclasses may override this to supply another web view; by default WebViewManager builds
     * one of getWebType().
     */
    protected IBaseWebView createWebView() {
        return WebViewManager.get().createBaseWebView(this, getWebType());
    }

    @Override
    protected void initView() {
        webView = createWebView();

        ViewGroup webLayout = getWebContainer();
        if (webLayout != null) {
            addWebView(webLayout);
        }
        ViewGroup errorLayout = getErrorContainer();
        if (errorLayout != null) {
            addErrorLayout(errorLayout);
        }

        // The layout may have no lay_loading view, in which case the page callbacks skip it.
        loadingView = findViewById(R.id.lay_loading);
        if (null != loadingView) {
            loadingView.setTextColor(0xff666666);
        }
    }

    @Override
    protected void load() {
        if (!KidsNetUtil.isConnect() && !getUrl().startsWith("file:///")) {
            showErrorView();
        } else {
            loadPageUrl();
        }
    }

    /**
     * 重新请求网络
     */
    protected boolean retryLoad() {
        // Returns whether a load was started; offline it shows a toast and returns false.
        if (!KidsNetUtil.isConnect()) {
            ToastUtil.toastShort(R.string.setting_net);
            return false;
        } else {
            loadPageUrl();
            return true;
        }
    }

    /**
     * 上传文件转换
     *
     * @param resultCode  resultCode
     * @param requestCode requestCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are left to the superclass.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            try {
                Uri[] results = null;

                // Check that the response is a good one
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // A multiple pick arrives as ClipData, giving one Uri per item; if
                        // dataString is also set, a one-element array holding it replaces that
                        // array.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    // results stays null when the intent is null or carries neither data nor
                    // ClipData, and that null is passed to upload unchanged.
                    webView.upload(results);
                } else {
                    // Any result other than RESULT_OK, such as the user backing out of the picker,
                    // cancels the upload instead.
                    webView.cancelUpload();
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                // An exception caused by a null webView also lands here, so it is checked again
                // before cancelling.
                if (webView == null) {
                    return;
                }
                webView.cancelUpload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The page decides first: window.beforeBack() is evaluated and its result goes to
        // handleBeforeBackResult. The cast requires getWebView to return an
        // android.webkit.WebView.
        if (webView != null && webView.getWebView() != null) {
            ((WebView) webView.getWebView()).evaluateJavascript("javascript:window.beforeBack()", this::handleBeforeBackResult);
        } else {
            goBackOrFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bug5497Workaround = new AndroidBug5497Workaround();
        bug5497Workaround.assistActivity(this);

        // Any WEB_CLOSE event on the bus finishes this activity; unregisterAll in onDestroy
        // removes the subscription.
        KidsRxBus.registerMain(this, KidsEvent.WEB_CLOSE, this::onWebCloseEvent);
    }

    @Override
    protected void onDestroy() {

        // Setting webView to null afterwards makes the later null guards skip their work.
        if (webView != null && webView.getWebView() != null) {
            webView.destroy();
            webView = null;
        }

        if (bug5497Workaround != null) {
            bug5497Workaround.clear();
        }

        KidsRxBus.unregisterAll(this);
        super.onDestroy();
    }

    /**
     * 向WebView注册JS回调实例
     */
    protected void addJsInterface() {
        if (webView == null) {
            return;
        }
        // The page sees the bridge as window.activity, and only methods marked
        // @JavascriptInterface can be called from JS.
        webView.addJavascriptInterface(new WebJsBridge(this), "activity");
    }

    /**
     * 错误点击
     *
     * @param v 被点击的视图
     */
    private void onErrorRetryClick(View v) {
        retryLoad();
    }

    private void onWebCloseEvent(Object obj) throws Exception {
        finish();
    }

    /**
     * 页面加载完毕回调
     */
    protected void onPageLoaded() {

    }

    /**
     * 页面加载错误回调
     */
    protected void onLoadError() {

    }

    /**
     * description ：Web内容转发上文层JS回调实现
     * <br>
     */
    public class WebJsBridge extends BaseJsOperation {

        protected WebJsBridge(Context context) {
            super(context);
        }

        /**
         * Gives the base operation the title last stored by setWebTitle or onReceivedTitle.
         */
        protected String getWebTitle() {
            return webTitle;
        }

        @JavascriptInterface
        @Override
        public String openProtocol(String url) {
            try {
                // Exceptions are logged, and the page then receives an empty string.
                return WebViewManager.get().openWebViewProtocol(url);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
            return "";
        }

        @Override
        public void onBack() {
            // Navigation is posted through UIUtil.postTaskSafely instead of running directly,
            // because JavaScript interface calls arrive on a WebView background thread rather than
            // the UI thread.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    goBackOrFinish();

                }
            });
        }

        @Override
        public void onClose() {
            BaseWebViewActivity.this.finish();
        }
    }

    /**
     * Matched in onActivityResult to recognise the file chooser's result.
     */
    public static final int REQUEST_FILE_CHOOSER = 1001;
    /**
     * Intent extra keys that the start helpers write and the subclasses read back in initData.
     */
    public static final String EXTRA_URL = "URL_KEY";
    public static final String EXTRA_AD_ENABLE = "URL_AD_ENABLE";
    public static final String EXTRA_TITLE_KEY = "URL_TITLE_KEY";
    public static final String EXTRA_TITLE_SHOW = "URL_TITLE_SHOW";
}
