/*
 * Declares a download manager keyed by a string download id. download starts work for a game entry
 * plus a data map and returns an int, then the id is used to pause, remove (now or
 * asynchronously), look up and check progress.
 */
package com.jalnoren.gamecore.interfaces;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.download.DownloadBuilder;

import java.util.List;
import java.util.Map;

/**
 * Description：世界中心的下载管理器
 */
public interface IWorldDownloadManager {

    int download(GameAndVideoBean gameBean, Map<String, Object> dataMap, boolean isReveal);

    void pause(String downLoadId);

    void removeAsync(String downloadId);

    boolean isBusy();

    boolean remove(String downloadId);

    List<GameDownloadInfo> getDownloadList();

    GameDownloadInfo getDownloadInfo(String downloadId);

    GameDownloadInfo getDownloadingInfo(String downloadId);

    boolean isDownloading(String downloadId);

    void updateProgress(String id, boolean isFastPress);

    void initData();

    /**
     * The two Builder overloads differ in their signatures only by the isReveal flag, the same
     * flag that download takes.
     */
    DownloadBuilder Builder(GameAndVideoBean gameBean, boolean isReveal);

    DownloadBuilder Builder(GameAndVideoBean gameBean);
}
