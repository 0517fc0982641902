package com.ralbetec.jalnoren.packmanager.template;

import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;

/**
 * A way to fetch a pack (NormalDownloadEngine, GameAssetsDownloadEngine). PackDownloadManage picks
 * the engine by download type or by support(key).
 */
public interface IPackDownloadEngine {
    CommonResult download(PackDownloadInfo info);

    void cancel(String tag, PackDownloadInfo info);

    boolean support(String tag);

    int getDownloadType();

    boolean pause(PackDownloadInfo info);

    boolean pause(String tag);

    void refreshDownloadState(String tag);

    void removeDownloadCache(PackDownloadInfo info);
}
