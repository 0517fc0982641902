package com.jalnoren.gamecore.interfaces;

import com.jalnoren.gamecore.bean.GameDownloadInfo;

/**
 * Description：Activity生命周期监控
 */
public interface IWorldGameStartLifecycle extends ILifecycle {
    /**
     * 启动
     *
     * @param downloadInfo 下载信息
     */
    void show(GameDownloadInfo downloadInfo);

    /**
     * 刘海屏，位置变动
     *
     * @param top
     * @param left
     * @param right
     * @param bottom
     */
    void onNotchUpdate(int top, int left, int right, int bottom);

}
