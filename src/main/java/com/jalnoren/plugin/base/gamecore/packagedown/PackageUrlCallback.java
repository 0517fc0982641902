/*
 * Callback for getting a game or video download address. onSuccess and onFail must be implemented,
 * while the download-page and start-of-fetch notifications default to doing nothing.
 */
package com.jalnoren.plugin.base.gamecore.packagedown;

import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;

public interface PackageUrlCallback {
    /**
     * 成功获取游戏或视频下载地址
     */
    void onSuccess(GameAndVideoBean gameBean);

    /**
     * Failure has no default body, so every implementer must handle it.
     */
    void onFail(GameAndVideoBean gameBean, String extra);

    /**
     * 是否跳转到下载页
     */
    default void onToDownloadPage(boolean isToDownload,GameAndVideoBean gameBean){

    }

    /**
     * 开始通过服务接口获取下载地址
     */
    default void onStartGetDownUrl(GameAndVideoBean gameBean){
    }
}
