package com.jalnoren.gamecore.download;

import com.jalnoren.gamecore.interfaces.IWorldDownload;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;

/**
 * Description: 下载接口的基类
 */
public abstract class BaseWorldDownload implements IWorldDownload {

    /**
     * Hands this progress (state and url of the file it names) to the download manager's
     * GAME_BASE_DOWNLOAD_INFO listener, on the calling thread.
     */
    protected void postUpdate(WorldBaseDownloadInfo info) {
        if (info != null) {
            KidsRxBus.post(KidsEvent.GAME_BASE_DOWNLOAD_INFO, info);
        }
    }
}
