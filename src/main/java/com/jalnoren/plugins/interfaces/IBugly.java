package com.jalnoren.plugins.interfaces;

import android.content.Context;

/**
 * Describe: Bugly业务接口类
 */
public interface IBugly {
    /**
     * 存储bugly用户信息
     */
    void putUserData(Context context, String key, String value);

    /**
     * 获取bugly当前用户信息
     */
    String getUserData(Context context, String key);

    /**
     * 设置bugly用户ID
     */
    void setUserId(Context context, String userId);

    /**
     * 获取bugly当前用户ID
     */
    String getUserId();

    /**
     * 上报捕获的异常
     */
    void postCatchedException(Throwable t);

    /**
     * 设置bugly当前用户场景
     */
    void setUserSceneTag(Context context, int tag);

    /**
     * 打印log日志
     */
    void logI(String tag, String msg);
}
