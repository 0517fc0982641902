/*
 * Web-view screen for YouTube playback that adds a loading overlay driven by two main-thread
 * timers. showLoading restarts a 3-second auto-hide task, and startLoadTimeout arms a 10-second
 * timeout unless the page has already reported its video loaded. Page script reaches the screen
 * through the object registered as "activity". That object's methods either show loading, or on
 * onVideoComponentLoadSuccess mark the video loaded, hide loading and cancel the timeout.
 * onDestroy removes both tasks so neither fires after teardown.
 */
package com.jalnoren.plugin.webview.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.jalnoren.business.webview.R;
import com.jalnoren.world.business.base.module.webview.IWeb;
import com.jalnoren.world.business.base.module.webview.IWebView;
import com.jalnoren.world.business.base.util.activity.IPage;
import com.jalnoren.world.business.base.util.activity.IPageJava;

import unnamed.DelayedActivityTask;

/**
 * Describe: 加载 you tube 视频页
 */
public class YoutubeWebViewActivity extends CommonWebViewActivity implements IPage.YouTube, IPageJava.FunLoading {

    public static final int defaultFlag = 0;

    /**
     * Main-looper handler, so tasks posted from JavaScript callbacks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read from URL_AD_ENABLE in readIntentExtras, defaulting to true when the extra is missing;
     * PluginYoutube checks it before showing an interstitial.
     */
    public boolean adEnabled = true;
    public final DelayedActivityTask hideLoadingTask = new DelayedActivityTask(this, 0);//如果长时间正在加载loading,3s后自动隐藏掉

    @Override
    public final void initJsInterface() {
        if (webView != null) {
            webView.addJavascriptInterface(new YoutubeJsOperation(this), "activity");
        }
    }

    @Override
    public final boolean onLoadStart() {
        // The loading UI is shown only when the base class reports that a load started.
        boolean isLoading = super.onLoadStart();
        if (isLoading) {
            showLoading("");
        }
        return isLoading;
    }

    @Override
    public final IWebView createWebView() {
        IWebView webView = super.createWebView();
        // Without a web view the screen cannot work, so it closes itself and returns null to the
        // caller.
        if (webView == null) {
            finish();
            return null;
        }
        View browserView = webView.getWebView();
        // A transparent, zero-alpha background means the web view draws no colour of its own.
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setAlpha(0);
        browserView.setBackground(drawable);
        return webView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.webview_activity_youtube;
    }

    @Override
    public final View createContentView() {
        View root = super.createContentView();
        ImageView ivBack = root.findViewById(R.id.back_iv);
        ivBack.setOnClickListener(view -> {
            YoutubeWebViewActivity.this.finish();
        });
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(hideLoadingTask);
        handler.removeCallbacks(loadTimeoutTask);
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        if (intent != null) {
            adEnabled = intent.getBooleanExtra("URL_AD_ENABLE", true);
        }
    }

    @Override
    public final void onReload() {
        super.onReload();
        showLoading("");
    }

    @Override
    public final void showLoading(String msg) {
        IPageJava.FunLoading.super.showLoading(msg);
        // Removing first keeps a single pending hide, so each call restarts the 3-second window;
        // for example, calls at 0 s and 2 s hide the overlay at 5 s, not 3 s.
        handler.removeCallbacks(hideLoadingTask);
        handler.postDelayed(hideLoadingTask, 3000L);
    }

    @Override
    public final void dismissLoading() {
        hideLoading();
    }

    public boolean videoLoaded = false;

    /**
     * 如果 10 秒不加载，就是加载超时
     */
    public final DelayedActivityTask loadTimeoutTask = new DelayedActivityTask(this, 1);

    @Override
    public final void startLoadTimeout() {
        super.startLoadTimeout();
        // Once the page has reported its video component, no timeout is armed again.
        if (!videoLoaded) {
            handler.postDelayed(loadTimeoutTask, 10000L);
        }
    }

    @Override
    public final IWeb.WebType getWebType() {
        return IWeb.WebType.Youtube;
    }

    public class YoutubeJsOperation extends BaseWebViewActivity.JsOperation {

        public YoutubeJsOperation(YoutubeWebViewActivity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void showLoading() {
            // JavaScript interface calls arrive off the UI thread, so the work is posted to the
            // main handler.
            handler.post(() -> {
                handler.removeCallbacks(hideLoadingTask);
                YoutubeWebViewActivity.this.showLoading("");
            });
        }

        @JavascriptInterface
        public void onVideoComponentLoadSuccess() {
            // Set before the posts, so a later startLoadTimeout skips arming the timeout.
            videoLoaded = true;
            // Posted with no delay, so loading hides on the next main-loop turn instead of waiting
            // out the 3 seconds.
            handler.post(hideLoadingTask);
            handler.removeCallbacks(loadTimeoutTask);
        }


    }


}
