package com.jalnoren.gamecore.download;

import com.jalnoren.gamecore.interfaces.IWorldDownload;

/**
 * Description: 下载接口的基类
 */
public abstract class BaseWorldDownload implements IWorldDownload {

    /**
     * Hands a changed progress to the download manager, which reads it back through
     * getWorldBaseDownloadInfo on its next progress tick.
     */
    protected void postUpdate(WorldBaseDownloadInfo info) {
        if (info != null) {
            WorldDownloadManager.get().updateProgress(info.key);
        }
    }
}
