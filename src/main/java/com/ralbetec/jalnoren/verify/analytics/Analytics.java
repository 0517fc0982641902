package com.ralbetec.jalnoren.verify.analytics;

import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;

/**
 * Forwards verification events to a single registered listener. Every event is silently dropped
 * while no listener is registered.
 */
public class Analytics {
    private static volatile Analytics instance;
    private AnalyticListener listener;

    private Analytics() {
    }

    public static Analytics get() {
        if (instance == null) {
            synchronized (Analytics.class) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance. volatile makes the finished instance visible to all
                // threads.
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /**
     * 注册统计功能
     *
     * @param listener 统计接口
     */
    public void register(AnalyticListener listener) {
        // A later call replaces the earlier listener. Passing null turns reporting off.
        this.listener = listener;
    }

    /**
     * 验证框点击取消关闭触发
     */
    public void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 用户输入答案错误触发
     *
     * @param type  验证页面的类型
     * @param kind  弹出验证框的场景
     * @param times 用户在该次验证框展示中累计错误次数(1-n)
     */
    public void onClickError(int type, int kind, int times) {
        if (listener != null) {
            listener.onClickError(type, kind, times);
        }
    }

    /**
     * 验证被锁定时触发
     *
     * @param type  验证码类型
     * @param kind  验证框展示场景
     * @param times 该次累计输入错误次数
     */
    public void onLock(int type, int kind, int times) {
        if (listener != null) {
            listener.onLock(type, kind, times);
        }
    }

    /**
     * 弹出验证框时触发
     *
     * @param type 验证码类型
     * @param kind 验证框展示场景
     * @param lock 当前按钮是否被锁定
     */
    public void onVerifyShow(int type, int kind, int lock) {
        if (listener != null) {
            listener.onVerifyShow(type, kind, lock);
        }
    }

    /**
     * 用户验证成功触发
     *
     * @param type  验证码类型
     * @param kind  验证框展示场景
     * @param times 该次累计输入错误次数
     */
    public void onVerifySuccess(int type, int kind, int times) {
        if (listener != null) {
            listener.onVerifySuccess(type, kind, times);
        }
    }

    /**
     * 流量验证成功数
     */
    public void trafficVerifySuccess() {
        if (listener != null) {
            listener.trafficVerifySuccess();
        }
    }

    /**
     * 运营位的防盗事件上报
     *
     * @param activityName Activity name
     */
    public void viewActivating(String activityName) {
        if (listener != null) {
            listener.viewActivating(activityName);
        }
    }
}
