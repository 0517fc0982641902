/*
 * Tracks the combined progress of one batch of packs for a BatchDownloadListener. The constructor
 * adds up every pack's total size and counts packs that are not pending as already done.
 * onStateUpdate then takes per-pack updates, moves packs between the running, completed and failed
 * sets, recomputes progress and notifies the listener. Once every pack has finished or failed, the
 * task removes itself from the manager's shared list. createTag gives the same tag for the same
 * names in any order, which lets a repeated batch reuse its task.
 */
package com.ralbetec.jalnoren.packmanager.download;

import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.utils.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 封装单个批量下载任务
 */
public class BatchDownloadNoticeTask {

    public final CopyOnWriteArrayList downloadInfos;
    public final String tag;
    public final ArrayList packNames;//所有批量下载的packName
    public final ArrayList pendingKeys;//所有准备下载的packKeys
    public final ArrayList completedKeys;//所有下载完成的packKeys
    public final ArrayList failedKeys;//所有失败的packKeys
    public long totalSize;//批量下载产品总大小
    public long downloadedSize;//批量下载产品已经下载的大小
    public int progress;//批量下载进度，仍有待下载产品时最大为99
    public BatchDownloadListener listener;

    /**
     * The lists are copied, so later changes to the caller's lists do not affect the task.
     * totalSize sums the pack total sizes of all pack keys; keys that are not pending count as completed.
     */
    public BatchDownloadNoticeTask(String tag, List<String> packKeys, List<String> pendingKeys, BatchDownloadListener listener) {
        packNames = new ArrayList();
        packNames.addAll(packKeys);
        this.pendingKeys = new ArrayList();
        this.failedKeys = new ArrayList();
        this.completedKeys = new ArrayList();
        this.pendingKeys.addAll(pendingKeys);
        this.downloadInfos = new CopyOnWriteArrayList();
        this.tag = tag;
        this.listener = listener;
        for (Object pen : packKeys) {
            long packTotalSize = PackFileManager.getInstance().getPackTotalSize((String) pen);
            totalSize += packTotalSize;
            if (pendingKeys.contains(pen)) {
                continue;
            }
            completedKeys.add(pen);
            downloadedSize += packTotalSize;
        }
        updateProgress();
    }

    public static String createTag(List<String> packNames) {
        // Sorts the given list in place, so the caller sees the new order; the tag is the MD5 of
        // the sorted list's text.
        Collections.sort(packNames);
        return MD5Util.MD5Encode(packNames.toString());
    }

    public final void updateProgress() {
        // A local copy, so the field keeps only the bytes counted at construction while running
        // packs add their directDownloadSize on each call.
        long downloadedSize = this.downloadedSize + 0;
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (Object downloadInfo1 : downloadInfos) {
                PackDownloadInfo downloadInfo = (PackDownloadInfo) downloadInfo1;
                if (downloadInfo == null) {
                    continue;
                }
                downloadedSize += downloadInfo.directDownloadSize;
            }
        }
        progress = totalSize == 0 ? 0 : (int) (downloadedSize * 100 / totalSize);
        // With totalSize 200, 50 bytes counted as done and 100 running, progress is 75. While any
        // key is pending the value is capped at 99; with none pending it is 100, even when
        // totalSize is 0.
        progress = (pendingKeys.size() > 0) ? Math.min(99, progress) : 100;
    }

    public String getKey() {
        return tag;
    }

    public int getProgress() {
        return progress;
    }

    public void onStateUpdate(PackDownloadInfo info) {
        if (info == null || packNames == null || packNames.size() == 0) {
            return;
        }

        // Updates are ignored once every pack is completed or failed, so the completion callback
        // fires only once.
        if (failedKeys.size() + completedKeys.size() == packNames.size()) {
            return;
        }
        if (!packNames.contains(info.key)) {
            return;
        }
        String key = info.getKey();
        int state = info.getState();
        // State 4 marks the key completed and state 5 marks it failed, each also dropping it from
        // the running list. Any other state adds the info to the running list, once.
        if (state == 4) {
            pendingKeys.remove(key);
            downloadInfos.remove(info);
            completedKeys.add(key);
        } else if (info.getState() == 5) {
            pendingKeys.remove(key);
            downloadInfos.remove(info);
            failedKeys.add(key);
        } else if (!downloadInfos.contains(info)) {
            downloadInfos.add(info);
        }

        updateProgress();
        if (listener != null) {
            if (info.getState() == 5) {
                listener.onFailed(info);
            }
            // The task removes itself from the manager's list when the batch ends, so a later
            // batch with the same tag gets a new task.
            if (failedKeys.size() + completedKeys.size() == packNames.size()) {
                listener.onCompleted(progress, failedKeys, completedKeys);
                PackDownloadManage.getInstance().batchNoticeTasks.remove(this);
            } else {
                listener.onProgress(getProgress());
            }
        }
    }

    public void setListener(BatchDownloadListener batchDownloadListener) {
        this.listener = batchDownloadListener;
    }
}
