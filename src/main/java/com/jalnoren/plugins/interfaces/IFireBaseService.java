package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.aroter.interfaces.IARouteHomePageShow;

/**
 * Firebase entry point that also receives home page show events through IARouteHomePageShow. Its
 * setUserId takes a numeric id.
 */
public interface IFireBaseService extends IARouteHomePageShow {
    void initFirebase(Context context);

    /**
     * 获取Firebase远程配置实例
     *
     * @return IFireBaseRemoteConfig
     */
    IFireBaseRemoteConfig getFirebaseRemoteConfig();

    /**
     * 获取Firebase崩溃分析实例
     *
     * @return IFireBaseCrashlytics
     */
    IFireBaseCrashlytics getFirebaseCrashlytics();

    /**
     * 设置Firebase崩溃分析收集权限
     *
     * @param enabled true-开启 false-关闭
     */
    void setCrashlyticsCollectionEnabled(boolean enabled);

    /**
     * 绑定Firebase用户id
     *
     * @param userId uid
     */
    void setUserId(long userId);
}
