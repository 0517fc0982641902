package com.ralbetec.jalnoren.packmanager.download;

import java.util.List;

/** Told how a batch start went: per pack (started, failed, queued) and for the whole batch. */
public interface BatchDownloadResultListener {
    void onSuccess(PackDownloadInfo info);

    void onFailed(PackDownloadInfo info);

    void onPending(PackDownloadInfo info);

    /** At least one pack started: the queued, started and failed keys. */
    void onSuccess(List<String> pendingKeys, List<String> startedKeys, List<String> failedKeys);

    void onFailed();

    void onPending();
}
