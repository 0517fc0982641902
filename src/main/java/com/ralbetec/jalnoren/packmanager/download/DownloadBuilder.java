/*
 * Configures and launches one pack download. A caller builds it from a PackInfo, chains
 * openNotice, toTop, put or putExtras and addResultListener, then calls start. start runs its
 * checks on the DownloadThreadManager thread, creates or reuses the PackDownloadInfo record and
 * passes the builder itself to the state manager's intercept hook. If nothing blocks the download,
 * dispatchDownload either starts it at once or queues its key in PackDownloadManage's
 * pendingQueue, saving the record and reporting the outcome. Each dispatch gives the result
 * listener at most one of onSuccess, onPending or onFailed, then clears it.
 */
package com.ralbetec.jalnoren.packmanager.download;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadBuilder {

    /**
     * May be null, in which case start reports code 3; packKey is copied from it only when it is
     * non-null.
     */
    public final PackInfo packInfo;
    /**
     * Filled in by start before any dispatch; dispatchDownload does nothing while it is still
     * null.
     */
    public PackDownloadInfo downloadInfo;
    public String packKey;
    /**
     * Defaults to true; isSilenceDownload returns its inverse, and start copies it into
     * downloadInfo when it creates the record.
     */
    public boolean openNotice = true;

    /**
     * When true, dispatchDownload puts the key at the front of pendingQueue instead of the end.
     */
    public boolean topPriority;
    public DownloadResultListener resultListener;

    /**
     * Only continueDownload checks this flag; start and dispatchDownload ignore it.
     */
    public boolean interrupted = false;

    /**
     * Raw map created lazily by put or putExtras, so it stays null if neither is called; start
     * passes it to createDownloadInfo and to the intercept hook.
     */
    public HashMap extras;

    public DownloadBuilder(PackInfo packInfo) {
        this.packInfo = packInfo;
        if (packInfo != null) {
            packKey = packInfo.getKey();
        }
    }

    public DownloadBuilder addResultListener(DownloadResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Runs dispatchDownload again unless interrupt has already been called on this builder.
     */
    public void continueDownload() {
        if (interrupted) return;
        dispatchDownload();
    }

    /**
     * The record is marked Waiting and saved before the manager is consulted, so the stored state
     * is Waiting whether the download starts or is queued.
     */
    public final void dispatchDownload() {
        if (downloadInfo == null) return;
        downloadInfo.setState(PackDownloadInfo.State.Waiting);
        downloadInfo.save();
        if (!PackDownloadManage.getInstance().isDownloadBusy()) {
            //不忙可以下载,判断是否下载成功
            boolean isSuccess = PackDownloadManage.getInstance().startDownload(downloadInfo);
            // The boolean from startDownload picks the callback: onSuccess after the state manager
            // is told, or onFailed; listener exceptions are caught and printed so the final save
            // and update still run.
            if (isSuccess) {
                //下载任务开启成功，给出提示
                try {
                    PackStateManager.getInstance().onStartDownloadSuccess(downloadInfo, openNotice);
                    if (resultListener != null) {
                        resultListener.onSuccess(downloadInfo);
                        resultListener = null;
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else {
                try {
                    if (resultListener != null) {
                        resultListener.onFailed(downloadInfo);
                        resultListener = null;
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        } else {
            //加进缓存队列
            List pendingQueue = PackDownloadManage.getInstance().pendingQueue;
            // Removing first keeps a single entry per key: with [a, b, c] and b dispatched again,
            // topPriority gives [b, a, c] and otherwise [a, c, b].
            pendingQueue.remove(downloadInfo.getKey());
            if (topPriority) {
                pendingQueue.add(0, downloadInfo.getKey());
            } else {
                pendingQueue.add(downloadInfo.getKey());
            }
            LogUtil.d(PackDownloadManage.TAG, "添加到缓存队列：" + downloadInfo.key);
            // This branch passes the record's own openNotice flag and tells the state manager of
            // both start success and pending before the listener's onPending.
            PackStateManager.getInstance().onStartDownloadSuccess(downloadInfo, downloadInfo.openNotice);
            PackStateManager.getInstance().onDownloadPending(downloadInfo);
            try {
                if (resultListener != null) {
                    resultListener.onPending(downloadInfo);
                    resultListener = null;
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
        // The second save stores whatever state startDownload or the queueing left, then
        // onDownloadUpdate is given the key.
        downloadInfo.save();
        PackDownloadManage.getInstance().onDownloadUpdate(downloadInfo.getKey());
    }

    public PackDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Reports onFailed with the current downloadInfo, which is still null if start has not created
     * it yet, then drops the listener.
     */
    public void interrupt() {
        interrupted = true;
        if (resultListener != null) {
            resultListener.onFailed(downloadInfo);
        }
        resultListener = null;
    }

    public boolean isFirstDownload() {
        // Also true when no record has been created yet.
        return downloadInfo == null || downloadInfo.isFirstDownload();
    }

    public boolean isSilenceDownload() {
        return !openNotice;
    }

    public DownloadBuilder openNotice(boolean openNotice) {
        this.openNotice = openNotice;
        return this;
    }

    public DownloadBuilder put(String key, Object object) {
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put(key, object);
        return this;
    }

    /**
     * A null map is ignored; entries are merged, and a repeated key takes the new value.
     */
    public DownloadBuilder putExtras(Map<String, Object> extras) {
        if (extras == null) return this;
        if (this.extras == null) {
            this.extras = new HashMap();
        }
        this.extras.putAll(extras);
        return this;
    }

    public void start() {
        // All checks and the dispatch run on the download thread, so listener callbacks arrive
        // there rather than on the caller's thread.
        DownloadThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String key = packKey;
                // Checks run in order and the first match wins: a null packInfo gives 3, a key
                // already downloading gives 1, and only then is the network checked for 2, so a
                // pack that is both downloading and offline gets 1.
                int code = 0;//正常开启
                if (packInfo == null) {
                    code = 3;//无效下载资源
                } else if (PackDownloadManage.getInstance().isDownloading(packInfo.getKey())) {
                    code = 1;//重复下载
                } else {
                    boolean netActive = NetUtil.isNetActive();
                    if (!netActive) {
                        code = 2;//网络原因，无法继续下载
                    }
                }
                // The record is created even for non-zero codes, so failure callbacks still
                // receive a record with openNotice applied.
                downloadInfo = PackDownloadDataManager.getInstance().createDownloadInfo(key, packInfo, extras);
                downloadInfo.setOpenNotice(openNotice);
                //版本处理
                if (PackHelper.canDownload(key)) {
                    //拦截处理
                    boolean intercept = PackStateManager.getInstance().onDownloadStartIntercept(key, code, extras, DownloadBuilder.this);
                    // Normal dispatch happens only when the hook declines to intercept and the
                    // code is 0.
                    if (!intercept && code == 0) {
                        //没有被拦截，并且可以正常下载
                        dispatchDownload();
                    } else {
                        switch (code) {
                            // Intercepted with code 0: returns with no callback and leaves the
                            // listener set, so a later continueDownload or interrupt can still
                            // report through it.
                            case 0:
                                return;
                            case 1:
                                //如果要求快速下载
                                if (topPriority) {
                                    // Moves the key to the front only when it was already queued;
                                    // if remove returns false, nothing is added.
                                    if (PackDownloadManage.getInstance().pendingQueue.remove(key)) {
                                        PackDownloadManage.getInstance().pendingQueue.add(0, key);
                                    }
                                }
                                // A duplicate request reports onPending while the key is queued,
                                // otherwise onSuccess because it is already downloading.
                                if (PackDownloadManage.getInstance().isPending(key)) {
                                    if (resultListener == null) {
                                        return;
                                    }
                                    resultListener.onPending(downloadInfo);
                                } else {
                                    if (resultListener == null) {
                                        return;
                                    }
                                    resultListener.onSuccess(downloadInfo);
                                }
                                break;
                            // Codes 2 and 3 reach onFailed whether or not the hook intercepted.
                            default:
                                //无效资源或网络原因
                                if (resultListener == null) {
                                    return;
                                }
                                resultListener.onFailed(downloadInfo);
                                break;
                        }
                        resultListener = null;
                    }
                } else {
                    // When canDownload is false, that outweighs every code: the record gets an
                    // error, the listener gets onFailed, and the intercept hook is never called.
                    downloadInfo.setError(new PackDownloadError("不支持该子包类型下载", BBHelper.getVersionCode() + "版本不支持该子包下载:" + key));
                    try {
                        if (resultListener != null) {
                            resultListener.onFailed(downloadInfo);
                            resultListener = null;
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Only stored here; it is read when dispatchDownload queues the key and in start's duplicate
     * case.
     */
    public DownloadBuilder toTop(boolean topPriority) {
        this.topPriority = topPriority;
        return this;
    }
}
