/*
 * Builds and runs one batch download of several packs given by name. start works in two phases: it
 * first computes a result code on the calling thread from the names alone. It then posts work to
 * the download thread that turns each name into a download info or a skip, offers the batch to
 * PackStateManager for interception, and dispatches only when the code was 0. dispatchDownloads
 * registers or reuses a shared progress notice task, then starts, reorders or queues each info and
 * reports one summary to the result listener. interrupt and continueDownload let a held-back
 * dispatch be cancelled or resumed.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.text.TextUtils;

import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.PackManager;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 批量下载器
 */
public class BatchDownloadBuilder {

    /**
     * The caller's list, not copied; createTag in dispatchDownloads sorts it in place.
     */
    public final List packNames;//下载的packNames
    /**
     * Filled by start's posted task with each name that passed the checks, even when no download
     * info could be created for it.
     */
    public final ArrayList preparedNames;//准备下载的packNames
    public final ArrayList skippedNames;//跳过下载的packNames
    public final ArrayList downloadInfos;//准备下载的PackDownloadInfos
    /**
     * Set to null after dispatchDownloads reports its summary and after interrupt, so it hears one
     * final outcome.
     */
    public BatchDownloadResultListener resultListener;
    public BatchDownloadListener downloadListener;
    public boolean noticeEnabled = true;
    /**
     * Once set by interrupt, continueDownload does nothing, although dispatchDownloads itself does
     * not check this flag.
     */
    public boolean interrupted = false;
    //准备下载信息
    public HashMap extras;
    public boolean moveToTop;//下载任务是否插到队头

    public BatchDownloadBuilder(List<String> names) {
        this.packNames = names;
        this.preparedNames = new ArrayList();
        this.skippedNames = new ArrayList();
        this.downloadInfos = new ArrayList();
    }

    public BatchDownloadBuilder addResultListener(BatchDownloadResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    /**
     * Resumes a batch whose dispatch was held back, for instance after onDownloadStartIntercept
     * returned true.
     */
    public void continueDownload() {
        if (interrupted) {
            return;
        }
        dispatchDownloads();
    }

    public final void dispatchDownloads() {
        if (downloadInfos == null) {
            if (resultListener != null) {
                resultListener.onFailed();
            }
            return;
        }
        PackDownloadManage manage = PackDownloadManage.getInstance();
        // Locks the manager so that looking up and adding a task in the shared batchNoticeTasks
        // list form one step against other code that locks the same object.
        synchronized (manage) {
            if (downloadListener != null) {
                // With no names or nothing prepared, completion is reported at once with progress
                // 0 and no failed keys, before the notice task lookup below.
                if (packNames == null || packNames.size() == 0 || preparedNames == null || preparedNames.size() == 0) {
                    downloadListener.onCompleted(0, null, packNames);
                }
                //同一批packNames复用同一个通知任务
                String tag = BatchDownloadNoticeTask.createTag(packNames);
                CopyOnWriteArrayList noticeTasks = manage.batchNoticeTasks;
                BatchDownloadNoticeTask noticeTask = null;
                if (noticeTasks != null && noticeTasks.size() > 0) {
                    Iterator iterator = manage.batchNoticeTasks.iterator();
                    while (iterator.hasNext()) {
                        BatchDownloadNoticeTask task = (BatchDownloadNoticeTask) iterator.next();
                        if (task != null && TextUtils.equals(task.getKey(), tag)) {
                            noticeTask = task;
                            break;
                        }
                    }
                }
                // An existing task with the same tag only gets the new listener and keeps its
                // counted progress; otherwise a new task starts tracking the batch.
                if (noticeTask != null) {
                    noticeTask.setListener(downloadListener);
                } else {
                    manage.batchNoticeTasks.add(new BatchDownloadNoticeTask(tag, packNames, preparedNames, downloadListener));
                }
            }
        }

        ArrayList packNames1 = new ArrayList();
        ArrayList failedNames = new ArrayList();
        ArrayList pendingNames = new ArrayList();
        ArrayList pendingInfos = new ArrayList();
        if (skippedNames != null) {
            failedNames.addAll(skippedNames);
        }
        for (PackDownloadInfo info : (ArrayList<PackDownloadInfo>) downloadInfos) {
            // Each info takes one of three paths: already downloading, started now when the
            // manager is not busy, or queued as waiting.
            if (PackDownloadManage.getInstance().isDownloading(info.getKey())) {
                if (moveToTop) {
                    String key = info.getKey();
                    List pendingQueue = PackDownloadManage.getInstance().pendingQueue;
                    // Only a key found in the pending queue is moved to its head; when remove
                    // returns false the queue is unchanged.
                    if (pendingQueue.remove(key)) {
                        pendingQueue.add(0, key);
                    }
                }
                info.save();
                packNames1.add(info.getKey());
                PackDownloadManage.getInstance().onDownloadUpdate(info.getKey());
            } else if (!PackDownloadManage.getInstance().isDownloadBusy()) {
                boolean startSuccess = PackDownloadManage.getInstance().startDownload(info);
                if (startSuccess) {
                    packNames1.add(info.getKey());
                    PackStateManager.getInstance().onStartDownloadSuccess(info, noticeEnabled);
                    if (resultListener != null) {
                        resultListener.onSuccess(info);
                    }
                } else {
                    failedNames.add(info.getKey());
                    if (this.resultListener != null) {
                        resultListener.onFailed(info);
                    }
                }
            } else {
                // The manager is busy, so the info is saved as Waiting and collected, and all such
                // keys are enqueued together after the loop.
                info.setState(PackDownloadInfo.State.Waiting);
                info.save();
                pendingNames.add(info.getKey());
                pendingInfos.add(info);
                if (this.resultListener != null) {
                    this.resultListener.onPending(info);
                }
            }

        }
        if (pendingNames.size() > 0) {
            //批量执行入队操作，减少替换和通知回调
            List pendingQueue = PackDownloadManage.getInstance().pendingQueue;
            ArrayList pendingKeys = new ArrayList();
            for (PackDownloadInfo info : (ArrayList<PackDownloadInfo>) pendingInfos) {
                PackStateManager.getInstance().onStartDownloadSuccess(info, info.openNotice);
                PackStateManager.getInstance().onDownloadPending(info);
                pendingKeys.add(info.getKey());
            }
            // Removing the keys first keeps each key once in the queue. They are then added at the
            // head when moveToTop is set, otherwise at the tail, so queue [x, a] with pending [a,
            // b] becomes [a, b, x] or [x, a, b].
            pendingQueue.removeAll(pendingKeys);
            if (moveToTop) {
                pendingQueue.addAll(0, pendingKeys);
            } else {
                pendingQueue.addAll(pendingKeys);
            }
        }
        // Any started or already running key gives onSuccess with the pending, running and failed
        // lists. Otherwise any failed or skipped key gives onFailed, and with only queued keys or
        // none at all the result is onPending.
        if (packNames1.size() > 0) {
            if (resultListener != null) {
                resultListener.onSuccess(pendingNames, packNames1, failedNames);
            }
        } else if ((packNames1.size() + failedNames.size()) > 0) {
            if (resultListener != null) {
                resultListener.onFailed();
            }
        } else {
            if (resultListener != null) {
                resultListener.onPending();
            }
        }
        resultListener = null;
    }

    /**
     * 中断后续下载任务的正常执行
     */
    public void interrupt() {
        // A result listener that is still set hears onFailed and is then dropped, so it cannot be
        // told a second outcome.
        interrupted = true;
        if (resultListener != null) {
            resultListener.onFailed();
            resultListener = null;
        }
    }

    public boolean isSilenceDownload() {
        return !noticeEnabled;
    }

    public BatchDownloadBuilder openNotice(boolean notice) {
        noticeEnabled = notice;
        return this;
    }

    public BatchDownloadBuilder put(String key, Object value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
        return this;
    }

    public BatchDownloadBuilder setDownloadListener(BatchDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    /**
     * @return 0可开始下载，1全部已在下载中，2无网络，3没有可下载的产品
     */
    public int start() {
        // Stays 3 when there are no names, or when no name needs downloading and at least one has
        // no PackInfo.
        int resultCode = 3;
        if (packNames != null && packNames.size() != 0) {
            boolean allDownloading = true;
            ArrayList preDownloadNames = new ArrayList();
            for (String packName : (List<String>) packNames) {
                PackInfo packInfo = PackDataManager.getInstance().getPackInfo(packName);
                if (packInfo == null) {
                    allDownloading = false;
                } else if (!PackDownloadManage.getInstance().isDownloading(packInfo.getKey())) {
                    allDownloading = false;
                    preDownloadNames.add(packName);
                }
            }

            // For names a and b, where a is running and b is not, b needs downloading, so the code
            // is 0 with an active network and 2 without. If both were running it would be 1.
            if (preDownloadNames.size() > 0) {
                if (!NetUtil.isNetActive()) {
                    resultCode = 2;
                } else {
                    resultCode = 0;
                }
            } else {
                if (allDownloading) {
                    resultCode = 1;
                }
            }
        }
        final int finalResultCode = resultCode;
        // Preparation runs later on the download thread, so the code is returned before any
        // download info exists and before any listener is called.
        DownloadThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (packNames != null && packNames.size() > 0) {
                    for (Object packName : packNames) {
                        boolean download = PackHelper.canDownload((String) packName);
                        if (download) {
                            PackInfo packInfo = PackDataManager.getInstance().getPackInfo((String) packName);
                            if (packInfo != null
                                    && !PackManager.getInstance().isUpToDate((String) packName)) {
                                BasePackDownloadInfo info = PackDownloadDataManager.getInstance().createDownloadInfo(packInfo.getKey(), packInfo, extras);
                                if (info != null) {
                                    info.setOpenNotice(noticeEnabled);
                                    downloadInfos.add(info);
                                }
                                // Counted as prepared even when createDownloadInfo returned null,
                                // in which case no info is dispatched for this name.
                                preparedNames.add(packName);
                                continue;
                            }
                        }
                        // Reached when the pack cannot be downloaded, has no PackInfo or is
                        // already up to date.
                        skippedNames.add(packName);
                    }
                }
                PackStateManager manager = PackStateManager.getInstance();
                // When the state manager intercepts, it receives this builder and this task does
                // not dispatch; a later continueDownload can.
                boolean isIntercept = manager.onDownloadStartIntercept(packNames, finalResultCode, extras, BatchDownloadBuilder.this);
                if (isIntercept) {
                    return;
                }
                if (finalResultCode == 0) {
                    dispatchDownloads();
                }
            }
        });
        return resultCode;
    }

    public BatchDownloadBuilder toTop(boolean toTop) {
        this.moveToTop = toTop;
        return this;
    }
}
