/*
 * Holds an optional callback that supplies the current Activity when an asset download needs the
 * user to approve using cellular data. waitForWifi returns null while no callback is set, and the
 * setter returns this for chaining.
 */
package com.ralbetec.jalnoren.gameassets.core;

import android.app.Activity;

/**
 * Description：附加参数管理类
 */
public class GameAssetsCustomParams {

    WaitForWifiCallback waitForWifiCallback;

    public Activity waitForWifi() {
        if (waitForWifiCallback == null) return null;
        return waitForWifiCallback.waitForWifi();
    }

    public WaitForWifiCallback getCallback() {
        return waitForWifiCallback;
    }

    /**
     * 设置当前获取Activity的回调。
     */
    public GameAssetsCustomParams setWaitForWifiCallback(WaitForWifiCallback callback) {
        this.waitForWifiCallback = callback;
        return this;
    }

    public interface WaitForWifiCallback {
        /**
         * 用户在使用流量下载DLC时可能需要提示用户，这个时候怎么去获得当前核心Activity？
         */
        Activity waitForWifi();
    }
}
