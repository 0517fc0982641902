/*
 * Web page screen for video that shows a loading popup and hides it after 3 seconds or when page
 * script reports the video component ready. Once the page finishes loading, a 10-second timeout
 * shows the error view unless that report has arrived. The videoLoaded flag and the main-thread
 * handler's two runnables are shared between the page callbacks, the script bridge and the timers.
 * The back button can show an interstitial before finishing, depending on an intent extra set by
 * start.
 */
package com.jalnoren.plugin.youtubevideo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalnoren.analytics.point.theme.AioThemePoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.gamecore.manager.AdManager;
import com.jalnoren.plugin.webview.activity.BaseWebViewActivity;
import com.jalnoren.plugin.webview.activity.CommonWebViewActivity;
import com.jalnoren.plugin.youtubevideo.R;
import com.jalnoren.plugins.interfaces.IWebView;
import com.jalnoren.utils.KidsNetUtil;

import popup.PopupHelper;

public class YoutubeWebViewActivity extends CommonWebViewActivity implements IPageIdentify.IPageSecondMain {
    /**
     * Loading popup: shown by scheduleLoadCheck and dismissed by stopLoader and onLoadError.
     */
    private final PopupHelper adLoader = new PopupHelper();
    /**
     * Bound to the main looper so work posted from the script bridge's calls runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    //返回键2
    private ImageView backButton;
    // 是否出插屏
    public boolean adEnabled = true;
    // 启动页面
    public static void start(Activity activity, String url, boolean adEnable) {
        Intent intent = new Intent(activity, YoutubeWebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("URL_AD_ENABLE", adEnable);
        activity.startActivity(intent);
    }

    /**
     * Held in a field so removeCallbacks can cancel the same instance that postDelayed scheduled.
     */
    private final Runnable hideRunnable = this::stopLoader;
    private boolean videoLoaded = false;
    private final Runnable timeoutRunnable = this::onTimeout;

    @Override
    public void showErrorView() {
        // Cancels both pending runnables so neither a delayed hide nor the timeout fires after the
        // error view is up.
        stopLoader();
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.removeCallbacks(timeoutRunnable);
        super.showErrorView();
    }

    @Override
    protected void onLoadError() {
        super.onLoadError();
        adLoader.dismiss();
        AioThemePoint.youtubeVideoPageNotNet(getUrl());
    }

    @Override
    public View initContentView() {
        View rootLayout = super.initContentView();
        backButton = rootLayout.findViewById(R.id.back_iv);
        backButton.setOnClickListener(this::onBackClick);
        return rootLayout;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true when the extra is absent; with a null intent the field keeps its
            // initial true.
            adEnabled = intent.getBooleanExtra("URL_AD_ENABLE", true);
        }
    }

    @Override
    protected void load() {
        super.load();
        scheduleLoadCheck();
        // Only records the no-network event; the load above has already been started.
        if (!KidsNetUtil.isConnect()) {
            AioThemePoint.youtubeVideoPageNotNet(getUrl());
        }
    }

    @Override
    protected boolean retryLoad() {
        boolean load = super.retryLoad();
        // Re-arms the loader only when the base class reports that a retry actually started.
        if (load) {
            scheduleLoadCheck();
        }
        return load;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks keeps the handler from running either runnable against a
        // destroyed activity.
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * 初始化视频背景颜色为透明
     */
    @Override
    protected IBaseWebView createWebView() {
        IBaseWebView baseWebView = super.createWebView();
        WebView realWebView = (WebView) baseWebView.getWebView();
        // Colour 0 is fully transparent, and alpha 0 keeps the drawable invisible, so the page
        // renders over a clear background.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        colorDrawable.setAlpha(0);
        realWebView.setBackground(colorDrawable);
        return baseWebView;
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        // 页面加载完成
        if (!videoLoaded) {
            mainHandler.postDelayed(timeoutRunnable, 10_000);
        }
    }

    /**
     * 退出时展示插屏
     */
    public void showExitAd() {
        // With ads disabled by the intent extra, nothing is requested.
        if (!adEnabled) return;
        AdManager.showInterstitial("youtube", "");
    }

    private void onBackClick(View view) {
        showExitAd();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_youtube_web_view;
    }

    @Override
    protected void addJsInterface() {
        if (webView != null) {
            // The page's script reaches the bridge methods through the global name "activity".
            webView.addJavascriptInterface(new YoutubeJsBridge(this), "activity");
        }
    }

    private class YoutubeJsBridge extends BaseWebViewActivity.WebJsBridge {

        public YoutubeJsBridge(Context context) {
            super(context);
        }

        /**
         * js事件通知
         * 视频组件加载完成，隐藏loading
         */
        @JavascriptInterface
        public void onVideoComponentLoadSuccess() {
            // Runs on the web view's script thread, so the hide is posted to the main handler
            // rather than done here.
            videoLoaded = true;
            mainHandler.post(hideRunnable);
            mainHandler.removeCallbacks(timeoutRunnable);
        }

        /**
         * 视频在缓冲中
         */
        @JavascriptInterface
        public void showLoading() {
            // Buffering: the pending hide is cancelled, then the loader is shown again with a
            // fresh 3-second hide.
            mainHandler.post(() -> {
                mainHandler.removeCallbacks(hideRunnable);
                scheduleLoadCheck();
            });
        }
    }

    private void stopLoader() {
        adLoader.dismiss();
    }

    /**
     * Each call restarts the hide delay. For example, calls at 0 s and 2 s dismiss the loader at 5
     * s, not at 3 s.
     */
    private void scheduleLoadCheck() {
        adLoader.show(this);
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.postDelayed(hideRunnable, 3_000);
    }

    private void onTimeout() {
        // Skips the error view when the screen is closing or gone, or when the video loaded before
        // the timer fired.
        if (isFinishing() || isDestroyed() || videoLoaded) return;
        showErrorView();
    }

    @Override
    public IWebView.WebType getWebType() {
        return IWebView.WebType.Youtube;
    }
}
