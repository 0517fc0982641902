package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.AppBean;

public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    private String appKey;
    private String channel;

    private AppInfoProvider() {
    }

    /**
     * Keeps only the key and channel; the context is not stored.
     */
    public void init(Context context, String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }

    /**
     * Builds a new bean on each call. Package name and version are read from AiolosConfig at call
     * time; key and channel are those given to init, and null before it.
     */
    public AppBean buildAppBean() {
        String finalAppKey = appKey;
        String packageName = AiolosConfig.packageName;
        String appVersion = AiolosConfig.appVersion;
        String finalChannel = channel;
        AppBean appBean = new AppBean();
        appBean.setAppkey(finalAppKey);
        appBean.setPackagename(packageName);
        appBean.setVersion(appVersion);
        appBean.setChannel(finalChannel);
        return appBean;
    }

    public static synchronized AppInfoProvider getInstance() {
        return INSTANCE;
    }
}
