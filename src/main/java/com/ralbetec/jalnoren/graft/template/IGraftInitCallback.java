package com.ralbetec.jalnoren.graft.template;

import android.app.Activity;
import android.app.Application;

import com.ralbetec.jalnoren.graft.core.GraftAppInfo;

/**
 * 各分包提供的内嵌包各自定制初始化接口
 */
public interface IGraftInitCallback {

    /**
     * 宿主所Application传递，供分包初始化时处理
     *
     * @param application 主Application
     */
    default void onApplicationCreate(Application application) {
    }

    /**
     * 分包产品初始化
     *
     * @param activity 当前Activity
     * @param cb       完成回调
     */
    void initProduct(Activity activity, Runnable cb);

    /**
     * 获取产品相关信息
     *
     * @return 信息Model
     */
    GraftAppInfo getAppInfo();

    /**
     * 会员状态变化回调
     */
    void onVipStateChange();

    /**
     * 各分包提供的统一协议分发方法
     *
     * @param msg 协议内容
     * @return 返回协议结果
     */
    default String dispatchProtocolFromHost(String msg) {
        // Packs that do not override this return null. Host callers must treat null as "no
        // result".
        return null;
    }
}
