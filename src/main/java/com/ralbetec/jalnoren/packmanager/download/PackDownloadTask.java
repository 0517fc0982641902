/*
 * Takes one pack from start up to the point where a download engine takes over. start resets
 * progress and state while holding the task's lock, then fetchLocalSource tries the stored file
 * info and falls back to fetchOnlineSource, and both paths end in prepareDownload. prepareDownload
 * picks an engine, reconciles the stored download type with it, and copies the file info into
 * downloadInfo. It then queues a StartDownloadRunnable, or, for download type 1 while the app is
 * in the background, first waits for a foreground callback. Each step begins with isFinished, so a
 * pause or failure set in between stops the chain, and state changes reach PackDownloadManage
 * through notifyDownloadUpdate by key.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.packmanager.fileinfo.LocalDownloadFileFactory;
import com.ralbetec.jalnoren.packmanager.fileinfo.NetDownloadFileFactory;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackDownloadFileInfo;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.packmanager.template.IPackDownloadEngine;

/**
 * 封装下载信息的任务
 *
 * 先获取本地下载文件信息，获取不到时再获取在线下载文件信息
 *
 * 具体的下载状态表现由下载引擎管理，本任务只管理具体的下载配置信息及状态同步
 *
 * @see PackDownloadInfo
 */
public class PackDownloadTask implements ForegroundStateManager.ForegroundStateChangeListener {

    /**
     * Shared with StartDownloadRunnable, which writes its state; that state is what isFinished and
     * start read.
     */
    public final PackDownloadInfo downloadInfo;

    public final String packId;
    public final String key;

    /**
     * Filled by fetchLocalSource or fetchOnlineSource and consumed by prepareDownload.
     */
    public PackDownloadFileInfo downloadFileInfo;

    public int retryCount;
    public int downloadType;
    /**
     * Set to true by StartDownloadRunnable and read by onAppForegroundStateChange to avoid a
     * second post; nothing in this class sets it back to false.
     */
    public boolean downloading = false;

    /**
     * Chosen in prepareDownload, which runs before StartDownloadRunnable calls download on it.
     */
    public IPackDownloadEngine downloadEngine;

    public PackDownloadTask(PackDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        this.key = downloadInfo.getKey();
        this.packId = downloadInfo.getPackId();

        //查询本地已下载的子包数据
        PackDataManager.getInstance().getLocalPackInfo(downloadInfo.getKey());
    }

    public void start() {
        // Unlocked quick exit; the same test is repeated inside the lock so that two concurrent
        // callers cannot both start.
        if (downloadInfo == null ||
            downloadInfo.state == PackDownloadInfo.State.Downloading) {
            return;
        }
        LogUtil.e(PackDownloadManage.TAG,
            "============开始下载子包：" + downloadInfo.getKey() + "================");
        synchronized (this) {
            if (downloadInfo == null || downloadInfo.state == PackDownloadInfo.State.Downloading) {
                return;
            }
            //重置一些下载状态
            downloadInfo.resetProgress();
            retryCount = 0;
            downloadInfo.state = PackDownloadInfo.State.Downloading;
            downloadInfo.setError(null);
            PackStateManager.getInstance().onDownloadStart(downloadInfo);
            // The local lookup, the online fallback and prepareDownload all run here on the
            // caller's thread while the lock is held; only a retry runs later.
            fetchLocalSource();
            notifyDownloadUpdate();
        }
    }

    /**
     * 获取在线资源下载信息
     *
     * 获取失败时延迟2秒重试一次，仍失败则下载失败
     *
     * retryCount is reset to 0 by start before each run.
     */
    public final void fetchOnlineSource() {
        if (isFinished()) return;

        // retryCount is incremented here and reset by start. The first failure schedules one
        // retry after 2000 ms, and the second failure ends in state 10.
        retryCount++;
        logStatus("开始获取在线下载文件信息:" + retryCount);
        //查询在线信息
        CommonResult commonResult =
            NetDownloadFileFactory.getInstance().getDownloadSourceInfo(key, packId, 0, 0);
        // A failed query leaves downloadFileInfo untouched instead of clearing it.
        if (commonResult != null && commonResult.isSuccess() && commonResult.getData() != null) {
            downloadFileInfo = (PackDownloadFileInfo) commonResult.getData();
        }
        if (downloadFileInfo != null) {
            logStatus("在线下载文件信息获取成功");
            //验证在线MD5和本地MD5信息是否一致
            String packMD5 = PackFileManager.getInstance().getPackMd5(key);
            //本地无MD5或MD5不一致
            if (TextUtils.isEmpty(packMD5) ||
                !TextUtils.equals(packMD5, downloadFileInfo.getPackMD5())) {
                logStatus("本地无文件信息/本地MD5和在线MD5不一致，更新本地MD5信息");
                PackFileManager.getInstance().update(downloadFileInfo);
            }
            prepareDownload();
        } else {
            logPackInfo("在线下载文件信息获取失败：" + retryCount,
                commonResult != null ? commonResult.getMsg() : null);
            if (retryCount < 2) {
                //重试获取
                notifyDownloadUpdate();
                logStatus("延迟2秒再次尝试获取在线地址");
                // The retry runs later, outside start's lock. If the task is paused during the
                // wait, the isFinished check at the top ends it.
                ThreadManager.delay(new RetryFetchRunnable(this), 2000);
            } else {
                logStatus("获取在线地址异常：" + retryCount + "/" + "下载失败");
                //下载失败
                downloadInfo.setState(PackDownloadInfo.State.Failed);
                downloadInfo.setError(
                    new PackDownloadError("获取下载地址异常", 0,
                        commonResult != null ? commonResult.getMsg() : null));
                downloadInfo.save();
                notifyDownloadUpdate();
            }
        }
    }

    public final void notifyDownloadUpdate() {
        PackDownloadManage.getInstance().onDownloadUpdate(key);
    }

    /**
     * 获取本地已有子包信息
     *
     * 由本地获取不到或失败则交给网络获取
     *
     */
    public final void fetchLocalSource() {
        if (isFinished()) return;

        logStatus("获取本地下载文件信息");
        //查询本地
        CommonResult<PackDownloadFileInfo> localResult =
            LocalDownloadFileFactory.getInstance().getDownloadSourceInfo(key, packId, 0, 0);
        PackDownloadFileInfo localFileInfo = null;
        if (localResult != null && localResult.isSuccess() && localResult.getData() != null) {
            localFileInfo = localResult.getData();
        }
        // Local info is used only if it is both returned and isAvailable; otherwise the online
        // lookup decides.
        if (localFileInfo != null && localFileInfo.isAvailable()) {
            logStatus("本地下载文件信息获取成功");
            downloadFileInfo = localFileInfo;
            prepareDownload();
        } else {
            logStatus("本地下载文件信息获取失败");
            fetchOnlineSource();
        }
    }

    public final void prepareDownload() {
        if (isFinished()) return;
        downloadEngine =
            PackDownloadManage.getInstance().getSupportDownloadEngine(key);
        // Without an engine the task fails and is saved at once, and no StartDownloadRunnable is
        // posted.
        if (downloadEngine == null) {
            //不存在可用的下载模式
            downloadInfo.setState(PackDownloadInfo.State.Failed);
            downloadInfo.setError(
                new PackDownloadError("未知异常", "不支持该资源下载"));
            downloadInfo.save();
            notifyDownloadUpdate();
            return;
        }

        logStatus("更新下载信息");
        downloadType = downloadEngine.getDownloadType();
        //下载方式与之前不一致时重置已下载数据
        if (downloadInfo.getResourceInfo() == null
            && downloadInfo.getLanguageInfo() == null) {
            //首次
            logStatus("首次触发下载");
            downloadInfo.setDownloadType(downloadType);
        } else if (downloadInfo.getDownloadType() != downloadType) {
            logStatus("之前下载过且下载方式不一样，重置下载数据");
            downloadInfo.clearCache();
        } else {
            logStatus("之前下载过");
        }

        // Runs after any clearCache, so the new source info is not wiped, and checkProgress then
        // works on the refreshed data.
        downloadInfo.updateDownloadSourceInfo(downloadFileInfo, false);
        downloadInfo.checkProgress();

        logPackInfo("下载信息更新成功",
            "需要下载：" + (downloadInfo.getResourceInfo() != null ? ("子包/"
                + downloadInfo.getResourceInfo().md5) : "") +
                (downloadInfo.getLanguageInfo() != null ? ("  语言包/"
                    + downloadInfo.getLanguageInfo().md5) : "")
                + "  子包版本:" + downloadInfo.getVersionCode());

        notifyDownloadUpdate();

        // The listener callback posts the download whatever foreground value it receives.
        if (downloadType == 1 && !BBHelper.isAppOnForeground()) {
            //下载方式为1且应用在后台时，等待前台状态变化后再下载
            ForegroundStateManager.getInstance().addForegroundStateChangeListener(this);
        } else {
            DownloadThreadManager.getInstance().post(new StartDownloadRunnable(this));
        }
    }

    public final void logPackInfo(String state, String extra) {
        String leftTitle = "正在获取子包下载信息:";
        // Pack type 2 gets the Unity2D title and 1 the Cocos2dx title (case 1 falls into default,
        // which only breaks); any other type keeps the generic title.
        switch (downloadInfo.getPackType()) {
            case 2:
                leftTitle = "正在获取Unity2D子包下载信息:";
                break;
            case 1:
                leftTitle = "正在获取Cocos2dx子包下载信息:";
            default:
                break;
        }
        LogUtil.printBorder().d(PackDownloadManage.TAG,
            leftTitle + downloadInfo.getName() + "/" + downloadInfo.getKey()
                + "/" + downloadInfo.getPackId(),
            "状态:" + state, extra);
    }

    public final void logStatus(String state) {
        LogUtil.printBorder().d(PackDownloadManage.TAG,
            "正在获取子包下载信息:" + downloadInfo.getName() + "/" + downloadInfo.getKey(),
            "状态:" + state);
    }

    /**
     * Paused or Failed counts as finished, and every step of the chain checks this first.
     */
    public final boolean isFinished() {
        //状态为2或10（下载失败）时不再继续处理
        return downloadInfo.getState() == PackDownloadInfo.State.Paused
            || downloadInfo.getState() == PackDownloadInfo.State.Failed;
    }

    @Override public void onAppForegroundStateChange(boolean isForeground) {
        // Removes itself first so that a single callback posts at most once.
        ForegroundStateManager.getInstance().removeForegroundStateChangeListener(this);
        //已开始下载则不再重复提交
        if (downloading) return;
        DownloadThreadManager.getInstance().post(new StartDownloadRunnable(this));
    }

    /**
     * Process-level changes are ignored; only the app-level callback resumes a waiting task.
     */
    @Override public void onProcessForegroundStateChange(boolean isForeground) {}
}
