/*
 * Activity-lifecycle plugin contract exposing model and channel strings, an OkHttp interceptor, an
 * ad-enable switch, and loaded flags per int ad type, with four constants 0 to 3.
 */
package com.jalnoren.world.business.base.module.develop;

import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle;

import okhttp3.Interceptor;

public interface IDevelop extends IPluginActivityLifecycle {

    int AD_BANNER = 0;
    int AD_REWARD = 1;
    int AD_INTERSTITIAL = 2;
    int AD_STANDBY = 3;

    String getHuaweiModel();

    String getHuaweiChannel();

    Interceptor getWeakNetInterceptor();

    boolean isAdLoaded(int adType);

    void setAdLoaded(int adType, boolean adLoaded);

    void setAdEnable(boolean enable);

}
