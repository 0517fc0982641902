package com.jalnoren.plugins.interfaces;

import com.jalnoren.aroter.interfaces.IARouteBaseProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Youtube视频插件的 IProvider
 */
public interface IYoutubeVideo extends IARouteBaseProvider {
    //插屏广告方法
    void showInterstitialAd();

    //打开mv方法
    void openMv(@NotNull String ideo, boolean s);

}
