package com.ralbetec.jalnoren.packmanager.download;

import java.util.List;

/** Told of a batch's progress until every pack has finished or failed. */
public interface BatchDownloadListener {
    void onFailed(PackDownloadInfo info);

    void onProgress(int progress);

    void onCompleted(int progress, List<String> failedKeys, List<String> completedKeys);
}
