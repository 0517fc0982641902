/*
 * Checks saved downloads for pending install work and holds a global URL-cache switch.
 * checkInstallState routes by download type: type 1 goes to GameAssetsDownloadEngine, which
 * refreshes the state of installed keys. Every other type goes to NormalDownloadEngine, which
 * starts a silent NormalInstallTask for a fully downloaded record.
 */
package com.ralbetec.jalnoren.packmanager.download;

import com.ralbetec.jalnoren.packmanager.download.engine.GameAssetsDownloadEngine;
import com.ralbetec.jalnoren.packmanager.download.engine.NormalDownloadEngine;
import com.ralbetec.jalnoren.packmanager.download.engine.NormalInstallTask;

public class PackDownloadHelper {
    /**
     * Defaults to true; enableCacheUrl(boolean) sets it and enableCacheUrl() reads it.
     */
    public static boolean cacheUrlEnabled = true;

    public static void checkInstallState(PackDownloadInfo info) {
        if (info == null) return;
        if (info.getDownloadType() == 1) {
            if (GameAssetsDownloadEngine.getInstance().isInstall(info.getKey()))
                GameAssetsDownloadEngine.getInstance().refreshDownloadState(info.getKey());
        } else {
            if (NormalDownloadEngine.getInstance().isDownloaded(info)) { //已下载完成，再次启动进行安装
                info.setOpenNotice(false);
                new NormalInstallTask(info).start();
            }
        }
    }

    public static void enableCacheUrl(boolean enableCache) {
        cacheUrlEnabled = enableCache;
    }

    public static boolean enableCacheUrl() {
        return cacheUrlEnabled;
    }
}
