package com.jalnoren.plugin.base.download;

import com.jalnoren.plugin.base.download.helper.PackageDownloadPrefsUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;

import java.io.IOException;

import okhttp3.Call;

/**
 * The main-thread task HttpResDownloadCallback.onFailure posts:
 * a paused or cancelled download reports that, as onResponse's failure path does; any other failure is marked
 * failed (state 5), reported and kept in the download map for a later resume.
 */
class DownloadFailureTask implements Runnable {
    private final PackageDownloadManager.HttpResDownloadCallback owner;
    private final IOException e;

    DownloadFailureTask(PackageDownloadManager.HttpResDownloadCallback owner, Call call, IOException e) {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public void run() {
        PackageDownloadManager manager = owner.manager;
        PackageDownloadInfo info = owner.downloadInfo;
        switch (info.getDownloadState()) {
            case 2: // 暂停
                owner.callback.onStart(info);
                return;
            case 3: // 取消
                owner.callback.onCancel(info);
                return;
            default:
        }
        KidsLog.logError(manager.logTag, "【下载失败】onFailure exception= %s", e.getMessage());
        info.setDownloadState(5);
        owner.callback.onError("onFailure progress=" + info.getProgress() + ";" + e, -1);
        manager.downloadMap.put(info.getUrl(), info);
        PackageDownloadPrefsUtil.saveMapAsync(manager.mDownloadMapsKey, manager.downloadMap);
    }
}
