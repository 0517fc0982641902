/*
 * Declares what one downloader supplies: whether it handles a given game entry, download info for
 * a string key, and starting, pausing and cancelling a download, either by its info object or by
 * download id.
 */
package com.jalnoren.gamecore.interfaces;

import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.download.WorldBaseDownloadInfo;

/**
 * Description：世界中心下载器
 */
public interface IWorldDownload {

    boolean isSupport(GameAndVideoBean gameBean);//是否支持

    WorldBaseDownloadInfo getWorldBaseDownloadInfo(String adBean);//获取下载信息

    boolean download(GameDownloadInfo downloadInfo);//执行下载

    void pause(GameDownloadInfo downloadInfo);//暂停下载

    void cancel(String downloadId, GameDownloadInfo downloadInfo);//取消下载

    void pause(String downloadId);//根据下载ID暂停下载
}
