/*
 * Routed service that opens the YouTube web-view screen from the current top activity, and asks
 * that screen to show an interstitial ad. Both calls first check that a top activity exists and is
 * neither finishing nor destroyed; otherwise they silently do nothing. The ad request only goes
 * through when the top activity is the YouTube screen with adEnabled set. That screen reads
 * adEnabled from the URL_AD_ENABLE extra that openYoutubeVideo puts on the intent.
 */
package com.jalnoren.plugin.webview;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugin.youtubevideo.ui.YoutubeWebViewActivity;
import com.jalnoren.plugin.webview.utils.WebViewHelper;
import com.jalnoren.world.business.base.module.youtube.IYoutubeVideo;
import com.jalnoren.world.business.base.util.activity.IPage;
import com.jalnoren.world.component.util.base.ActivityManager;

/**
 * Describe:Youtube 播放实现类
 */
@Route(path = "/Plugin_YoutubeVideo/YoutubeVideo")
public class PluginYoutube implements IYoutubeVideo {
    @Override
    public void openYoutubeVideo(String videoUrl, boolean enableAd) {
        Activity topActivity = ActivityManager.getTopActivity();
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(topActivity, YoutubeWebViewActivity.class);
        intent.putExtra("URL_KEY", videoUrl);
        intent.putExtra("URL_AD_ENABLE", enableAd);
        // True when the launching page implements IPage.Subscribe.
        intent.putExtra("IS_FROM_SUB", topActivity instanceof IPage.Subscribe);
        topActivity.startActivity(intent);
    }

    @Override
    public void showInterstitialAd() {
        Activity topActivity = ActivityManager.getTopActivity();
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        // Any other top activity, or one opened with ads disabled, gets no interstitial.
        if (topActivity instanceof YoutubeWebViewActivity && ((YoutubeWebViewActivity) topActivity).adEnabled) {
            WebViewHelper.getInstance().showInterstitial(true);
        }
    }
}
