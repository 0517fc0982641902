package com.ralbetec.jalnoren.packmanager.download;

/** Told how a single pack's download start went: started, failed or queued. */
public interface DownloadResultListener {
    void onSuccess(PackDownloadInfo info);

    void onFailed(PackDownloadInfo info);

    void onPending(PackDownloadInfo info);
}
