/*
 * Installs one pack through a fixed sequence of steps: download the resource archive, download the
 * language archive, unzip each, move the unpacked directories into place, then write the local
 * pack data. runStateMachine moves the integer state forward one step and calls advanceState to
 * run it. A step either returns true to continue on the same thread, or returns false and later
 * re-enters runStateMachine from a download listener, a delayed runnable or finishStep. Failed or
 * slow downloads switch URL, taking stored backups first and then server-fetched source info
 * cached in NetSourceTask. refreshDownloadState, when called, detects stalls from lastActiveTime
 * and the info update time, and subclasses receive onFinished when the state reaches STATE_FINISH.
 */
package com.ralbetec.jalnoren.packmanager.download.engine;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.packmanager.download.BasePackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadManage;
import com.ralbetec.jalnoren.packmanager.download.PackNetWorkChangeListener;
import com.ralbetec.jalnoren.packmanager.fileinfo.NetDownloadFileFactory;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackDownloadFileInfo;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.utils.FileUtils;
import com.ralbetec.jalnoren.utils.MD5Util;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个完整的普通包下载任务，包括下载子包阶段，下载语言包阶段，解压安装阶段
 */
abstract public class NormalDownloadTask implements PackNetWorkChangeListener {
    /**
     * 下载信息
     */
    public final PackDownloadInfo info;

    /**
     * 下载编号
     */
    public final String key;

    /**
     * 通过key获取的md5
     */
    public final String packMd5, langMd5;

    /**
     * 包类型
     */
    public final int packType;

    /**
     * 包名
     */
    public final String name;

    /**
     * 包ID
     */
    public final String packId;

    /**
     * Created by advanceState the first time each download step runs and kept after that, so a
     * rerun of the step keeps consuming the same backup list and urlIndex instead of starting
     * over.
     */
    public ResourceDownloadState resourceState;
    public ResourceDownloadState languageState;
    /**
     * runStateMachine visits these codes in the order of its switch: 0 through 5, then 10, then
     * 11. No transition in that switch produces a value between 5 and 10.
     */
    private interface DownloadState {
        int STATE_INIT = 0;                   // 初始
        int STATE_DOWNLOAD_RESOURCE = 1;      // 正在下载资源包
        int STATE_DOWNLOAD_LANGUAGE = 2;      // 正在下载语言包
        int STATE_UNZIP_RESOURCE = 3;         // 正在解压资源包
        int STATE_UNZIP_LANGUAGE = 4;         // 正在解压语言包
        int STATE_INSTALL = 5;                 // 正在解压完安装子包
        int STATE_UPDATE_LOCAL_DATA = 10;      // 更新本地数据
        int STATE_FINISH = 11;                 // 结束
    }

    /**
     * The download listeners compare this with the two download codes and ignore callbacks that
     * arrive after the task has moved on. finishStep and cancel set it straight to STATE_FINISH.
     */
    public int state = DownloadState.STATE_INIT;

    // 保存当前的下载、解压阶段
    public int currentStep = state;

    /**
     * The download currently in flight. The pause, completion and failure callbacks and
     * switchUrlIfSlow clear it, so refreshDownloadState only checks for slow progress while it is
     * set.
     */
    public DownloadResourceTask currentDownload;

    // 网络获取地址的缓存
    public final NetSourceTask netSource = new NetSourceTask();
    /**
     * Guards start against a second call. Nothing in this class resets it, so one instance runs
     * the state machine from STATE_INIT at most once through start.
     */
    public boolean running = false;
    /**
     * SystemClock uptime in milliseconds of the last download callback. Zero means no download is
     * being watched, and refreshDownloadState then does nothing.
     */
    public long lastActiveTime = 0;
    /**
     * URL passed to the most recent startDownload; the two-minute timeout error reports it.
     */
    public String currentUrl;

    /**
     * Copies the identifying fields from info and looks up the expected pack and language MD5 by
     * key. NetSourceTask compares these with fetched source info and rejects entries that differ.
     */
    public NormalDownloadTask(PackDownloadInfo info) {
        this.info = info;
        key = info.getKey();
        packMd5 = PackFileManager.getInstance().getPackMd5(key);
        langMd5 = PackFileManager.getInstance().getLangMd5(key);
        packType = info.getPackType();
        name = info.getName();
        packId = info.getPackId();
    }


    /**
     * Grows a list of download source entries one request at a time. retryCount and level from the
     * previous answer go into the next request. Both ResourceDownloadState objects read this one
     * list, each through its own urlIndex, so an entry fetched for the pack is reused when the
     * language needs the same index.
     */
    public class NetSourceTask {
        public List<PackDownloadFileInfo> downloadSourceInfoList = new ArrayList<>();
        public int retryCount;
        public boolean canRetry = true;
        public int level;

        /**
         * Returns the cached entry at index and requests one more entry only when index is past
         * the end and canRetry is still true. Example: with an empty list, index 0 triggers a
         * request; a valid answer is appended and returned as element 0, and index 1 then triggers
         * the next request. A mismatch in MD5 or pack type sets canRetry to false, so later calls
         * past the end return the no-more-data failure without a request.
         */
        public CommonResult<PackDownloadFileInfo> getDownloadSourceInfo(int index) {
            String packMD5 = packMd5;
            String langMD5 = langMd5;
            // 如果达到了网络请求极限则，则不再继续
            if (canRetry && index >= downloadSourceInfoList.size()) {
                CommonResult result;
                // retryCount only grows on accepted answers, so after ten of them this branch
                // returns a failure without making a request, and the else branch below passes its
                // message on.
                if (retryCount >= 10) {
                    result = new CommonResult<>(false, "尝试达到最大次数");
                } else {
                    result = NetDownloadFileFactory.getInstance().getDownloadSourceInfo(key, packId, retryCount, level);
                }
                if (result != null && result.isSuccess() && result.getData() != null) {
                    PackDownloadFileInfo fileInfo = (PackDownloadFileInfo) result.getData();
                    if (fileInfo == null) {
                        canRetry = false;
                        return new CommonResult<>(false, "没有更多数据");
                    } else if (!TextUtils.isEmpty(packMD5) && !TextUtils.equals(fileInfo.getPackMD5(), packMD5)) {
                        canRetry = false;
                        return new CommonResult<>(false, "动态获取的子包MD5不匹配", packMD5 + "/" + fileInfo.getPackMD5());
                    } else if (!TextUtils.isEmpty(langMD5) && !TextUtils.equals(fileInfo.getLangMD5(), langMD5)) {
                        canRetry = false;
                        return new CommonResult<>(false, "动态获取的语言包MD5不匹配", langMD5 + "/" + fileInfo.getLangMD5());
                    } else if (packType != fileInfo.getPackType()) {
                        canRetry = false;
                        return new CommonResult<>(false, "动态获取的子包类型不匹配");
                    }
                    // 尝试次数加1
                    retryCount++;

                    // The answer itself decides whether another request is allowed and which level
                    // the next request sends.
                    canRetry = fileInfo.isCanRetry();
                    level = fileInfo.getLevel();
                    downloadSourceInfoList.add(fileInfo);
                } else {
                    return new CommonResult<>(false, result.getMsg(), result.getDescribe());
                }
            }
            // Also reached when no request was made. Example: a list of two entries with canRetry
            // false and index 2 falls through to the failure below.
            if (index < downloadSourceInfoList.size()) {
                return new CommonResult<>(downloadSourceInfoList.get(index));
            }
            return new CommonResult<>(false, "没有更多数据");
        }
    }

    /**
     * 资源包下载状态
     */
    public class ResourceDownloadState {
        /**
         * Selects which stored URL list the constructor copies and which URL nextUrl takes from a
         * source entry.
         */
        public final static int TYPE_PACK = 0;
        public final static int TYPE_LANG = 1;
        public final int type;
        /**
         * Next position in the shared netSource list for this resource. It advances only after
         * nextUrl receives a successful entry.
         */
        public int urlIndex;
        /**
         * Copy of the stored URL list without the URL being downloaded; it is null when the stored
         * list is null or empty. nextUrl takes from the front before it asks the network.
         */
        public ArrayList backupUrls;

        /**
         * remove(Object) drops only the first equal entry, so a URL listed twice still leaves one
         * copy among the backups.
         */
        public ResourceDownloadState(int type, String currentUrl) {
            this.type = type;
            List urlList = null;
            if (type == TYPE_PACK) {
                urlList = PackFileManager.getInstance().getPackDownloadUrlList(key);
            } else if (type == TYPE_LANG) {
                urlList = PackFileManager.getInstance().getLangDownloadUrlList(key);
            }
            if (urlList != null && urlList.size() > 0) {
                backupUrls = new ArrayList<>(urlList);
                // 移除本次已经下载的地址
                backupUrls.remove(currentUrl);
            }
        }

        /**
         * Example: stored list [A, B, C] with A in use gives backups [B, C]; calls return B, then
         * C, then the URL from netSource entry 0, then entry 1, and so on. Each network entry is
         * passed to PackFileManager.update before its URL is returned. The URL may be empty, and
         * switchDownloadUrl checks for that.
         */
        public CommonResult<String> nextUrl() {
            if (backupUrls != null && backupUrls.size() > 0) {
                String url = (String) backupUrls.remove(0);
                return new CommonResult<>(url);
            }
            CommonResult<PackDownloadFileInfo> result = netSource.getDownloadSourceInfo(urlIndex);
            if (result != null && result.isSuccess() && result.getData() != null) {
                PackDownloadFileInfo sourceInfo = result.getData();
                if (sourceInfo == null) {
                    return new CommonResult<>(false, "获取到的下载信息为空");
                }
                urlIndex++;
                PackFileManager.getInstance().update(sourceInfo);
                if (type == TYPE_PACK) {
                    return new CommonResult<>(sourceInfo.getPackUrl());
                } else if (type == TYPE_LANG) {
                    return new CommonResult<>(sourceInfo.getLangUrl());
                } else {
                    return new CommonResult<>(false, "资源类型异常");
                }
            } else {
                return new CommonResult<>(false, result.getMsg(), result.getDescribe());
            }
        }
    }

    /**
     * Each callback is an empty synchronized method, so an instance ignores every download event.
     */
    public static class ResourceDownloadListenerWrapper implements IDownloadListener {
        @Override
        public synchronized void onCompleted(BaseDownloadTask task, DownloadInfo info) {

        }

        @Override
        public synchronized void onFailed(BaseDownloadTask task, DownloadInfo info, int type, String msg) {

        }

        @Override
        public synchronized void onPaused(BaseDownloadTask task, DownloadInfo info) {

        }

        @Override
        public synchronized void onPending(BaseDownloadTask task, DownloadInfo info) {

        }

        @Override
        public synchronized void onProgress(BaseDownloadTask task, DownloadInfo info) {

        }

        @Override
        public synchronized void onStart(BaseDownloadTask task, DownloadInfo info) {

        }
    }

    /**
     * Binds one PackDownloadConfig to its ResourceDownloadState and holds the listener registered
     * with DownloadManager. A new instance is made for each attempt, including every attempt after
     * a URL switch.
     */
    public class DownloadResourceTask {
        public final ResourceDownloadState state;
        public final BasePackDownloadInfo.PackDownloadConfig config;
        public IDownloadListener listener;

        public DownloadResourceTask(BasePackDownloadInfo.PackDownloadConfig config, ResourceDownloadState state) {
            this.config = config;
            this.state = state;
        }

        /**
         * Reads config.url when called, so after switchDownloadUrl it returns the new URL.
         */
        public String getDownloadUrl() {
            return config.url;
        }

        /**
         * Gives up the current URL only when the config shows no progress. Without force it also
         * requires less than 400 KiB downloaded. Example: progress 0 and 300 KiB switches;
         * progress 0 and 500 KiB returns. refreshDownloadState passes force, so any size switches
         * while progress is 0. The listener is detached before the pause because its onPaused
         * would otherwise mark the info Paused and could finish the task.
         */
        public final void switchUrlIfSlow(boolean force) {
            PackDownloadInfo cInfo = NormalDownloadTask.this.info;
            BasePackDownloadInfo.PackDownloadConfig cConfig = config;
            if (cConfig.getProgress() != 0 || (!force && cConfig.downloadSize >= 400 * 1024)) {
                return;
            }
            currentDownload = null;
            DownloadManager.removeDownloadListenerByUrl(cConfig.url, listener);

            // 暂停下载
            DownloadManager.pauseByUrl(cConfig.url);
            // 切换下载地址
            boolean hasNextUrl = switchDownloadUrl(cConfig, state);
            // With no other URL the whole pack fails with a timeout error and the state machine
            // ends.
            if (!hasNextUrl) {
                cInfo.setState(PackDownloadInfo.State.Failed);
                PackDownloadError error = new PackDownloadError("下载超时","龟速下载");
                error.setUrl(cConfig.url);
                cInfo.setError(error);
                finishStep();
                return;
            } else {
                logEvent("龟速下载切换地址成功", "龟速地址:" + cConfig.url);
                saveUpdateTime();
            }

        }

        /**
         * Returns true when a file already exists at the download path, so the caller can go on to
         * the next step at once. Otherwise it starts an asynchronous download and returns false;
         * the listener later re-enters runStateMachine on completion or calls finishStep on
         * failure. PackHelper derives the path from the URL, so a switched URL gets its own file.
         */
        public final boolean startDownload() {
            // 检查下载路径下是否已有文件
            final BasePackDownloadInfo.PackDownloadConfig downloadConfig = this.config;
            final String downloadPath = PackHelper.getDownloadPath(downloadConfig.url);
            boolean downloadFileExists = FileUtils.isFileExists(downloadPath);
            // An existing file counts as complete without a size or MD5 check here. unzipPack
            // checks the MD5 later and deletes the file on mismatch.
            if (downloadFileExists) {
                // 如果已经存在了，则不再下载，并直接认为已经下载成功了
                downloadConfig.state = BasePackDownloadInfo.PackDownloadConfig.STATE_DOWNLOAD_COMPLETED;
                downloadConfig.downloadSize = downloadConfig.totalSize;
                downloadConfig.downloadFilePath = downloadPath;
                boolean progress = info.checkProgress();
                if (progress) {
                    saveUpdateTime();
                }
                logStep("已下载过！！！");
                return true;
            }
            logStep("准备下载");
            DownloadConfig downloadRequest = DownloadConfig.create(NormalDownloadEngine.getInstance().getFileType(), downloadConfig.url, downloadPath);
            downloadRequest.setReDownload(false);
            downloadConfig.state = BasePackDownloadInfo.PackDownloadConfig.STATE_DOWNLOADING;
            // 下载的时候，将下载的目标从可用列表中移除掉
            AvailableUrlManager.getInstance().removeAvailableUrl(downloadConfig.url);
            lastActiveTime = SystemClock.uptimeMillis();
            currentUrl = downloadConfig.url;
            listener = new IDownloadListener() {

                @Override
                public void onStart(BaseDownloadTask task, DownloadInfo info) {
                    // Callbacks that arrive after the state has left both download steps are
                    // ignored.
                    if (NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_RESOURCE && NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_LANGUAGE) {
                        return;
                    }
                    lastActiveTime = SystemClock.uptimeMillis();
                    config.state = BasePackDownloadInfo.PackDownloadConfig.STATE_DOWNLOADING;
                    NormalDownloadTask.this.info.save();
                    logProgress(NormalDownloadTask.this, info == null ? 0 : info.getProgress(),"开始下载");
                }

                @Override
                public void onPending(BaseDownloadTask task, DownloadInfo info) {
                    lastActiveTime =  SystemClock.uptimeMillis();
                }

                // Adds only growth to the info byte total. Example: stored 1000 bytes and a report
                // of 4096 add 3096, while a smaller report adds nothing. If the config was already
                // downloading, checkProgress decides the outcome. Passing marks the URL available.
                // Failing with an update time older than 40 s triggers the slow-download handling;
                // a younger one returns without saving.
                @Override
                public void onProgress(BaseDownloadTask task, DownloadInfo info) {
                    // 如果当前状态已经转移到其它状态或者状态为暂停，错误，则不处理了
                    if (NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_RESOURCE && NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_LANGUAGE) {
                        return;
                    }
                    // 保持激活状态
                    lastActiveTime = SystemClock.uptimeMillis();
                    // 正在更新进度
                    final int oldState = config.state;
                    long oldSize = config.downloadSize;
                    config.state = BasePackDownloadInfo.PackDownloadConfig.STATE_DOWNLOADING;
                    config.downloadSize = info.getDownloadSize();
                    long newSize = config.downloadSize;
                    if (newSize > oldSize) {
                        long increaseSize = newSize - oldSize;
                        NormalDownloadTask.this.info.increaseBytes(increaseSize);
                    }
                    // On the first progress report after another config state, the progress check
                    // is skipped and only the update time is saved.
                    if (oldState == config.state) {
                        boolean progressPass = NormalDownloadTask.this.info.checkProgress();
                        if (progressPass) {
                            AvailableUrlManager.getInstance().addAvailableUrl(config.url);
                        } else {
                            // 核对更新时间
                            long cTime = System.currentTimeMillis();
                            // Wall-clock time set by saveUpdateTime; it is compared with the
                            // current wall-clock time, not with the uptime in lastActiveTime.
                            long updateTime = NormalDownloadTask.this.info.getUpdateTime();
                            // 龟速检测
                            if (cTime - updateTime > 40 * 1000) {
                                // 触发龟速下载事件
                                PackStateManager.getInstance().onDownloadSlowly(NormalDownloadTask.this.info, config.url);
                                logEvent("龟速下载", "龟速地址:" + config.url);
                                // If switchUrlIfSlow keeps the URL because of progress or size,
                                // execution still reaches saveUpdateTime below, which restarts the
                                // 40 s window.
                                switchUrlIfSlow(false);
                            } else {
                                return;
                            }
                        }
                    }
                    saveUpdateTime();
                    logProgress(NormalDownloadTask.this, info.getProgress(),"进度更新");
                }

                // Marks the config pending and the info Paused, and stops activity tracking. The
                // task ends only when checkProgress passes or the config really changed to
                // pending; a repeated pause on an already pending config with no passing progress
                // leaves the task open.
                @Override
                public void onPaused(BaseDownloadTask task, DownloadInfo info) {
                    // 如果当前状态已经转移到其它状态了，则不处理了
                    if (NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_RESOURCE && NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_LANGUAGE) {
                        return;
                    }
                    currentDownload = null;
                    lastActiveTime = 0;
                    final int oldState = config.state;
                    config.state = BasePackDownloadInfo.PackDownloadConfig.STATE_PENDING;
                    config.downloadSize = info.getDownloadSize();
                    NormalDownloadTask.this.info.setState(PackDownloadInfo.State.Paused);
                    logProgress(NormalDownloadTask.this, info.getProgress(),"暂停下载");
                    boolean progressPass = NormalDownloadTask.this.info.checkProgress();
                    if (progressPass || oldState != config.state) {
                        finishStep();
                    }
                }

                // Stores the finished file path and, after 100 ms on ThreadManager, re-enters
                // runStateMachine, which moves to the next step. The update time is saved only if
                // checkProgress passes or the config state actually changed.
                @Override
                public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                    // 如果当前状态已经转移到其它状态了，则不处理
                    if (NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_RESOURCE && NormalDownloadTask.this.state != DownloadState.STATE_DOWNLOAD_LANGUAGE) {
                        return;
                    }
                    currentDownload = null;
                    lastActiveTime = 0;
                    final int oldState = config.state;
                    config.state = BasePackDownloadInfo.PackDownloadConfig.STATE_DOWNLOAD_COMPLETED;
                    config.downloadSize = info.getDownloadSize();
                    config.downloadFilePath = info.filePath;
                    boolean progressPass = NormalDownloadTask.this.info.checkProgress();
                    if (progressPass || oldState != config.state) {
                        saveUpdateTime();
                    }
                    NormalDownloadTask.this.logStep("下载完成");
                    ThreadManager.delay(new Runnable() {
                        @Override
                        public void run() {
                            runStateMachine();
                        }
                    }, 100);
                }

                // The handling runs on ThreadManager. If the network is inactive or the manager is
                // waiting for it, and registering this task as a network listener succeeds, the
                // task waits for onNetActive instead of failing. Otherwise it tries the next URL,
                // and the pack fails only when no URL remains.
                @Override
                public void onFailed(BaseDownloadTask task, final DownloadInfo info, final int errorCode, final String errorMsg) {
                    // 清除当前下载任务与活跃时间
                    currentDownload = null;
                    lastActiveTime = 0;
                    ThreadManager.run(new Runnable() {
                        @Override
                        public void run() {
                            boolean netValid = NetUtil.isNetActive(true) && !PackDownloadManage.getInstance().isNetWorkWaiting();
                            if (!netValid && PackDownloadManage.getInstance().addPackNetChangeListener(NormalDownloadTask.this)) {
                                logEvent("网络不可用导致下载失败", "等待两秒");
                                return;
                            }
                            String errorText = "下载失败:" + errorCode + "/" + errorMsg;
                            PackDownloadInfo packInfo = NormalDownloadTask.this.info;
                            LogUtil.printBorder().d(PackDownloadManage.TAG,
                                    "正在下载子包:" + name + "/" + key,
                                    "当前步骤：" + getStepName(),
                                    "状态:下载失败尝试新地址:",
                                    "总进度:" + (packInfo == null ? 0 : packInfo.getProgress()),
                                    errorText,
                                    "" + config.url);
                            boolean hasNextUrl = switchDownloadUrl(config, state);
                            if (hasNextUrl) {
                                logEvent("尝试成功:", "下载失败:" + errorCode + "/" + errorMsg);
                                return;
                            }
                            config.state = BasePackDownloadInfo.PackDownloadConfig.STATE_PENDING;
                            packInfo.setState(PackDownloadInfo.State.Failed);
                            // Only STATE_DOWNLOAD_RESOURCE gives the resource title; any other
                            // state gives the language title.
                            String errorTitle = NormalDownloadTask.this.state == DownloadState.STATE_DOWNLOAD_RESOURCE ? "下载资源包异常" : "下载语言包异常";
                            PackDownloadError packError = new PackDownloadError(errorTitle, errorCode, errorMsg, info.getUrl());
                            packInfo.setError(packError);
                            if (BBHelper.isDebug()) {
                                logEvent("下载失败", errorCode + "/" + errorMsg + ":" + info.getUrl());
                            }
                            finishStep();
                        }
                    });

                }
            };
            // The caller waits for the listener, so false keeps runStateMachine from advancing
            // now.
            DownloadManager.download(downloadRequest, listener);
            return false;
        }
    }

    /**
     * Checks the MD5 when the config has one, picks an unzip target, and extracts. Any failure
     * deletes the archive and the partial output and marks the config unzip-failed. Success marks
     * the config, saves the info and deletes the archive. On an MD5 mismatch the result data holds
     * the local MD5, which callers copy into the error with setFileMD5.
     */
    public static CommonResult unzipPack(NormalDownloadTask task, BasePackDownloadInfo.PackDownloadConfig config, boolean inPlace) {
        final PackDownloadInfo info = task.info;
        if (info == null) {
            config.unZipFailed();
            return new CommonResult<>(false, "zip文件不存在");
        }

        if (!FileUtils.isFileExists(config.downloadFilePath)) {
            config.unZipFailed();
            return new CommonResult<>(false, "zip文件不存在");
        }
        if (!TextUtils.isEmpty(config.md5)) {
            // 在解压之前先校验下
            String md5 = MD5Util.getFileMD5(config.downloadFilePath);
            if (!TextUtils.equals(md5, config.md5)) {
                LogUtil.e("PackDownload", "MD5校验失败###本地Zip包MD5值：" + md5 + "/服务端MD5值：" + config.md5);
                PackHelper.deleteFile(config.downloadFilePath);
                config.unZipFailed();
                return new CommonResult<>(md5,false,"MD5校验失败","");
            }
        }
        // A target is chosen only when none is set. Example: config.path "/x/res" already exists
        // and inPlace is false, so the target is "/x/res_unzip" and the old directory stays until
        // the install step replaces it. A missing path or inPlace unzips directly into
        // config.path.
        if (TextUtils.isEmpty(config.unZipFilePath)) {
            File targetFile = new File(config.path);
            if (!targetFile.exists() || inPlace) {
                config.unZipFilePath = config.path;
                FileUtils.createOrExistsDir(targetFile.getParentFile());
            } else {
                config.unZipFilePath = config.path + "_" + "unzip";
            }
        }
        String zipFilePath = config.downloadFilePath;
        String unzipPath = config.unZipFilePath;
        CommonResult result;
        try {
            List<File> unzipFiles = ZipUtil.unzipFile(zipFilePath, unzipPath);
            // A null or empty list of extracted files counts as failure, as does any Throwable
            // from extraction.
            if (unzipFiles == null || unzipFiles.size() == 0) {
                LogUtil.e("PackDownload", "解压失败:" + unzipPath);
                result = new CommonResult(false, "解压失败");
            } else {
                result = new CommonResult(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = new CommonResult(false, e.getMessage());
        }
        CommonResult commonResult;
        if (!result.isSuccess()) {
            PackHelper.deleteFile(config.downloadFilePath);
            PackHelper.deleteFile(config.unZipFilePath);
            config.unZipFailed();
            commonResult = new CommonResult(false, result.getMsg(), result.getDescribe());
        } else {
            config.unZipSuccess();
            info.save();
            PackHelper.deleteFile(config.downloadFilePath);
            commonResult = new CommonResult(true,"解压成功");
        }

        return commonResult;
    }

    /**
     * Ignores the call while running is set; otherwise it resets to STATE_INIT and runs the
     * machine on a ThreadManager thread.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        state = DownloadState.STATE_INIT;
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                runStateMachine();
            }
        });
    }

    /**
     * Each call moves exactly one step forward and runs it, then recurses while steps finish
     * synchronously. Example: with neither resource nor language info, INIT goes to both download
     * steps and the resource unzip step in one call chain, then the language unzip step, and stops
     * at INSTALL, which always schedules a delayed runnable.
     */
    public final void runStateMachine() {
        // 本地数据更新阶段之后直接结束
        if (state == DownloadState.STATE_UPDATE_LOCAL_DATA) {
           state = DownloadState.STATE_FINISH;
            onFinished();
            return;
        }

        // currentStep mirrors state, but finishStep leaves it alone, so getStepName still names
        // the step that was running when the task ended.
        switch (state) {
            case DownloadState.STATE_INIT:
                state = DownloadState.STATE_DOWNLOAD_RESOURCE;
                currentStep = DownloadState.STATE_DOWNLOAD_RESOURCE;
                break;
            case DownloadState.STATE_DOWNLOAD_RESOURCE:
                state = DownloadState.STATE_DOWNLOAD_LANGUAGE;
                currentStep = DownloadState.STATE_DOWNLOAD_LANGUAGE;
                break;
            case DownloadState.STATE_DOWNLOAD_LANGUAGE:
                state = DownloadState.STATE_UNZIP_RESOURCE;
                currentStep = DownloadState.STATE_UNZIP_RESOURCE;
                break;
            case DownloadState.STATE_UNZIP_RESOURCE:
                state = DownloadState.STATE_UNZIP_LANGUAGE;
                currentStep = DownloadState.STATE_UNZIP_LANGUAGE;
                break;
            case DownloadState.STATE_UNZIP_LANGUAGE:
                state = DownloadState.STATE_INSTALL;
                currentStep = DownloadState.STATE_INSTALL;
                break;
            case DownloadState.STATE_INSTALL:
                state = DownloadState.STATE_UPDATE_LOCAL_DATA;
                currentStep = DownloadState.STATE_UPDATE_LOCAL_DATA;
                break;
            // STATE_FINISH and any unknown code end up here, which is how finishStep delivers
            // onFinished.
            default:
                // 结束
                onFinished();
                return;
        }
        boolean runNow = advanceState();
        if (runNow) {
            runStateMachine();
        }
    }

    /**
     * 执行当前步骤
     *
     * @return 是否在当前线程直接进入下一步骤
     */
    public final boolean advanceState() {
        // Clears the activity time so the 2 minute timeout does not count the time between steps.
        // startDownload sets it again when a real download begins.
        lastActiveTime = 0;
        // Steps that start asynchronous work set this to false and re-enter runStateMachine later
        // themselves.
        boolean runNow = true;
        final PackDownloadInfo info = this.info;
        switch (state) {
            case DownloadState.STATE_DOWNLOAD_RESOURCE:
                saveUpdateTime();
                BasePackDownloadInfo.PackDownloadConfig resourceInfo = info.getResourceInfo();
                // A missing resource config skips this step and continues at once.
                if (resourceInfo == null) {
                    logStep("无需下载资源包！！！");
                    break;
                }
                // Built from the URL in use at the first attempt, so the backups exclude that
                // original URL.
                if (resourceState == null) {
                    resourceState = new ResourceDownloadState(ResourceDownloadState.TYPE_PACK, resourceInfo.url);
                }
                currentDownload = new DownloadResourceTask(resourceInfo, resourceState);
                runNow = currentDownload.startDownload();
                break;
            case DownloadState.STATE_DOWNLOAD_LANGUAGE:
                saveUpdateTime();
                BasePackDownloadInfo.PackDownloadConfig langInfo = info.getLanguageInfo();
                if (langInfo == null) {
                    runNow = true;
                    logStep("无需下载语言包！！！");
                    break;
                }
                if (languageState == null) {
                    languageState = new ResourceDownloadState(ResourceDownloadState.TYPE_LANG, langInfo.url);
                }
                currentDownload = new DownloadResourceTask(langInfo,languageState);
                runNow = currentDownload.startDownload();
                break;
            // Skipped when this config is already done or unzipped, so a restarted task does not
            // extract again. A directory left by an interrupted earlier extraction is deleted
            // first. The root path is computed once from key and pack MD5 and stored on info.
            // Extraction runs 200 ms later and returns false here.
            case DownloadState.STATE_UNZIP_RESOURCE:
                saveUpdateTime();
                BasePackDownloadInfo.PackDownloadConfig config = info.getResourceInfo();
                if (config == null) {
                    logStep("资源包无需解压");
                    break;
                } else if (config.state == BasePackDownloadInfo.PackDownloadConfig.STATE_DONE || config.state == BasePackDownloadInfo.PackDownloadConfig.STATE_UNZIP_SUCCESS) {
                    logStep("资源包已解压过");
                    break;
                }
                String path = config.unZipFilePath;
                if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
                    logStep("有解压未完成的文件存在，正在删除该文件");
                    PackHelper.deleteFile(path);
                }
                if (TextUtils.isEmpty(info.getRootPath())) {
                    info.setRootPath(PackHelper.getPackRootPath(info.getKey(), info.getPackMd5()));
                }
                config.path = PackHelper.getResourcePath(info.getRootPath(), info.getPackType());
                final BasePackDownloadInfo.PackDownloadConfig finalResourceInfo = config;

                logStep("延迟200毫秒开始解压资源包");
                ThreadManager.delay(new Runnable() {
                    @Override
                    public void run() {
                        logStep("开始解压资源包");
                        // Cleared so unzipPack chooses the target again from the current state of
                        // config.path.
                        finalResourceInfo.unZipFilePath = null;
                        CommonResult result = unzipPack(NormalDownloadTask.this, finalResourceInfo, false);
                        if (result.isSuccess()) {
                            logStep("资源包解压成功");
                            saveUpdateTime();
                            runStateMachine();
                        } else {
                            logFailure("资源包解压失败", result);
                            info.setState(PackDownloadInfo.State.Failed);
                            PackDownloadError error = new PackDownloadError("解压资源包异常", 0, result.getMsg(), finalResourceInfo.url);
                            error.setFileMD5((String) result.getData());
                            info.setError(error);
                            finishStep();
                        }
                    }
                }, 200);
                runNow = false;
                break;
            // Leftover extraction output is deleted only when packType is 1, and the language
            // archive unzips in place unless packType is 1. The runnable runs 500 ms later and, on
            // success, re-enters runStateMachine like the resource step.
            case DownloadState.STATE_UNZIP_LANGUAGE:
                saveUpdateTime();
                final BasePackDownloadInfo.PackDownloadConfig languageInfo = info.getLanguageInfo();
                final BasePackDownloadInfo.PackDownloadConfig finalResourceInfo1 = info.getResourceInfo();
                if (languageInfo == null) {
                    logStep("语言包无需解压");
                    // 无需解压语言包
                    break;
                } else if (languageInfo.state == BasePackDownloadInfo.PackDownloadConfig.STATE_DONE || languageInfo.state == BasePackDownloadInfo.PackDownloadConfig.STATE_UNZIP_SUCCESS) {
                    logStep("语言包已解压过");
                    break;
                }
                String langPath = languageInfo.unZipFilePath;
                if (!TextUtils.isEmpty(langPath) && FileUtils.isFileExists(langPath)) {
                    logStep("有解压未完成的文件存在，正在删除该文件");
                    if (packType == 1) {
                        PackHelper.deleteFile(langPath);
                    }
                }
                if (TextUtils.isEmpty(info.getRootPath())) {
                    info.setRootPath(PackHelper.getPackRootPath(info.getKey(), info.getPackMd5()));
                }
                languageInfo.path = PackHelper.getLanguageInfoPath(info.getRootPath(), info.getKey(), languageInfo.md5, info.getPackType());
                logStep("延迟500毫秒开始解压语言包");
                ThreadManager.delay(new Runnable() {
                    @Override
                    public void run() {
                        logStep("开始解压语言包");
                        // When both configs share a final path, the language archive goes into the
                        // resource's unzip target. Example: the resource went to "/r_unzip"
                        // because "/r" existed, and the language path is also "/r", so both end up
                        // in "/r_unzip".
                        if (finalResourceInfo1 != null && TextUtils.equals(finalResourceInfo1.path, languageInfo.path)) {
                            languageInfo.unZipFilePath = finalResourceInfo1.unZipFilePath;
                        } else {
                            languageInfo.unZipFilePath = null;
                        }
                        CommonResult result = unzipPack(NormalDownloadTask.this, languageInfo, packType != 1);
                        if (result.isSuccess()) {
                            logStep("语言包解压成功");
                            saveUpdateTime();
                            runStateMachine();
                        } else {
                            logFailure("语言包解压失败", result);
                            info.setState(PackDownloadInfo.State.Failed);
                            PackDownloadError error = new PackDownloadError("解压语言包异常", 0, result.getMsg(), languageInfo.url);
                            error.setFileMD5((String) result.getData());
                            info.setError(error);
                            finishStep();
                        }
                    }
                }, 500);
                runNow = false;
                break;
            // Each config whose unzip target differs from its final path has the old final
            // directory deleted. The thread then waits for the deletions, and after 100 ms the
            // unzip targets are renamed into place and the configs marked completed. The wait
            // blocks the thread that called advanceState.
            case DownloadState.STATE_INSTALL:
                saveUpdateTime();
                try {
                    BasePackDownloadInfo.PackDownloadConfig rInfo = info.getResourceInfo();
                    BasePackDownloadInfo.PackDownloadConfig lInfo = info.getLanguageInfo();
                    boolean rOldConfig = rInfo != null && !TextUtils.equals(rInfo.path, rInfo.unZipFilePath);
                    if (rOldConfig) {
                        PackHelper.deleteFile(rInfo.path);
                    }
                    boolean lOldConfig = lInfo != null && !TextUtils.equals(lInfo.path, lInfo.unZipFilePath);
                    if (lOldConfig) {
                        PackHelper.deleteFile(lInfo.path);
                    }
                    if (rOldConfig || lOldConfig) {
                        long start = SystemClock.uptimeMillis();
                        long duration = 0;
                        // 最多等待5秒，直到旧的目录删除完成
                        while (duration <= 5000) {
                            // Polls every 100 ms while any deleted directory still exists; after
                            // about 5 s it goes on regardless.
                            boolean wait = (rOldConfig && FileUtils.isFileExists(rInfo.path)) || (lOldConfig && FileUtils.isFileExists(lInfo.path));
                            if (!wait) {
                                break;
                            } else {
                                LogUtil.d(PackDownloadManage.TAG, "正在删除旧资源");
                                Thread.sleep(100);
                            }
                            duration = SystemClock.uptimeMillis() - start;
                        }
                    }
                    final boolean oRResourceDir = rOldConfig;
                    final boolean oRLangDir = lOldConfig;
                    ThreadManager.delay(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (rInfo != null && oRResourceDir) {
                                    PackHelper.rename(rInfo.unZipFilePath, rInfo.path);
                                }
                                if (rInfo != null) {
                                    rInfo.completed();
                                }
                                info.checkProgress();
                                saveUpdateTime();
                                if (lInfo != null && oRLangDir) {
                                    PackHelper.rename(lInfo.unZipFilePath, lInfo.path);
                                }
                                if (lInfo != null) {
                                    lInfo.completed();
                                }
                                info.checkProgress();
                                // 删除旧的根目录
                                LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(key);
                                if (localPackInfo != null) {
                                    String rootPath = localPackInfo.getRootPath();
                                    // A previous root that the new root path contains as a
                                    // substring is kept. Example: old "/p/a" and new "/p/a/v2"
                                    // keep "/p/a".
                                    if (info != null && rootPath != null && !info.getRootPath().contains(rootPath)) {
                                        PackHelper.deleteFile(rootPath);
                                    }
                                }
                                saveUpdateTime();
                                runStateMachine();

                            } catch (Exception e) {
                                e.printStackTrace();
                                info.setState(PackDownloadInfo.State.Failed);
                                info.setError(new PackDownloadError("解压完安装异常", 0, e.getMessage()));
                                finishStep();
                            }
                        }
                    }, 100);
                    runNow = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    info.setState(PackDownloadInfo.State.Failed);
                    info.setError(new PackDownloadError("解压完安装异常", 0, e.getMessage()));
                    finishStep();
                    runNow = false;
                }
                break;
            case DownloadState.STATE_UPDATE_LOCAL_DATA:
                logStep("开始更新本地数据");
                // 更新本地的数据
                LocalPackInfo oldPackInfo = PackDataManager.getInstance().getLocalPackInfo(key);
                String oldRootPath = oldPackInfo == null ? null : oldPackInfo.getRootPath();
                // When the stored pack has download type 1, its task in GameAssetsDownloadEngine
                // is cancelled before the local data are replaced.
                if (oldPackInfo != null && oldPackInfo.getDownloadType() == 1) {
                    // 取消旧的底包游戏任务
                    GameAssetsDownloadEngine.getInstance().cancel(oldPackInfo.getKey(), null);
                }
                // On success info gets state 3 and the old root is deleted unless either root path
                // contains the other. On failure info is reset and set to 10, and an existing error
                // is kept.
                if (PackDataManager.getInstance().updateLocalGameInfo(info)) {
                    info.setState(PackDownloadInfo.State.Completed);
                    info.checkProgress();
                    logStep("本地数据更新完成");
                    // 删除旧的根目录
                    if (!TextUtils.isEmpty(oldRootPath) && !oldRootPath.contains(info.getRootPath())
                            && !info.getRootPath().contains(oldRootPath)) {
                        logEvent("删除本地旧数据", oldRootPath);
                        PackHelper.deleteFile(oldRootPath);
                    }
                } else {
                    logStep("本地数据更新异常");
                    info.reset();
                    info.setState(PackDownloadInfo.State.Failed);
                    if (info.getError() == null) {
                        info.setError(new PackDownloadError("子包更新异常", 0, "子包数据更新异常"));
                    }
                }
                // finishStep already moves to STATE_FINISH and calls onFinished. Returning true
                // here would run runStateMachine again and call onFinished a second time.
                finishStep();
                runNow = false;
                break;
            default:
                runNow = false;
                break;
        }
        return runNow;
    }

    /**
     * 结束当前任务
     */
    public final void finishStep() {
        // Pause, cancel, failure and success all end here. The outcome lives only in the info
        // state and error that onFinished reads.
        saveUpdateTime();
        state = DownloadState.STATE_FINISH;
        runStateMachine();
    }

    /**
     * 当切换至全部完成的时候回调
     */
    public abstract void onFinished();

    /**
     * Pauses both URLs in DownloadManager. During init or a download step it also marks the info
     * Paused and ends the task. During unzip or install only the download pause is issued, and the
     * running step continues.
     */
    public void pause() {
        PackDownloadInfo cInfo = this.info;
        if (cInfo == null) {
            return;
        }
        if (cInfo.getResourceInfo() != null) {
            DownloadManager.pauseByUrl(cInfo.getResourceInfo().url);
        }
        if (cInfo.getLanguageInfo() != null) {
            DownloadManager.pauseByUrl(cInfo.getLanguageInfo().url);
        }

        switch (state) {
            case DownloadState.STATE_INIT:
            case DownloadState.STATE_DOWNLOAD_RESOURCE:
            case DownloadState.STATE_DOWNLOAD_LANGUAGE:
                cInfo.setState(PackDownloadInfo.State.Paused);
                finishStep();
                break;
        }

    }

    /**
     * Marks the pack failed, cancels both downloads and deletes each config's archive, unzip
     * directory and final path, then ends the task.
     */
    public void cancel() {
        PackDownloadInfo cInfo = this.info;
        if (cInfo == null) {
            return;
        }
        cInfo.setState(PackDownloadInfo.State.Failed);
        deleteConfigFiles(cInfo.getResourceInfo());
        deleteConfigFiles(cInfo.getLanguageInfo());
        state = DownloadState.STATE_FINISH;
        finishStep();
    }

    /**
     * A null config is ignored, so callers can pass a missing resource or language config
     * directly.
     */
    public static void deleteConfigFiles(BasePackDownloadInfo.PackDownloadConfig downloadConfig) {
        if (downloadConfig != null) {
            DownloadManager.cancelByUrl(downloadConfig.url);
            PackHelper.deleteFile(downloadConfig.downloadFilePath);
            PackHelper.deleteFile(downloadConfig.unZipFilePath);
            PackHelper.deleteFile(downloadConfig.path);
        }
    }

    /**
     * Stores wall-clock time on info, which is the reference for both 40 s slow checks, then saves
     * the info and notifies the manager by key. Every call therefore restarts the slow-download
     * window.
     */
    public final void saveUpdateTime() {
        long updateTime = System.currentTimeMillis();
        info.setUpdateTime(updateTime);
        info.save();
        PackDownloadManage.getInstance().onDownloadUpdate(key);
    }

    /**
     * Does nothing while lastActiveTime is 0, that is between steps and after completion, failure
     * or pause. Two minutes of uptime without any callback pauses the task and fails it with a
     * timeout. Otherwise, while a download is current and the saved update time is more than 40 s
     * old, a forced slow switch runs. Example: last callback 30 s ago and last save 50 s ago leads
     * to the forced switch.
     */
    public void refreshDownloadState() {
        long active = lastActiveTime;
        if (active > 0) {
            long lastActive = SystemClock.uptimeMillis() - active;
            PackDownloadInfo cInfo = info;
            if (lastActive >= 2 * 60 * 1000) {
                pause();
                cInfo.setState(PackDownloadInfo.State.Failed);
                PackDownloadError error = new PackDownloadError("下载超时", 0, "超过2分钟未更新下载进度", currentUrl);
                cInfo.setError(error);
                logEvent("下载失败-下载超时", "超过2分钟未更新下载进度");
                saveUpdateTime();
            } else {
                // 核对更新时间
                long cTime = System.currentTimeMillis();
                long updateTime = cInfo.getUpdateTime();
                // 超过40秒转入龟速
                DownloadResourceTask task = this.currentDownload;
                if (task != null && cTime - updateTime > 40 * 1000) {
                    try {
                        // 触发龟速下载事件
                        PackStateManager.getInstance().onDownloadSlowly(cInfo, task.getDownloadUrl());
                        logEvent("龟速下载", "龟速地址:" + task.getDownloadUrl());
                        task.switchUrlIfSlow(true);
                    } catch (Exception ignore) {

                    }
                }

            }
        }
    }

    /**
     * 尝试更换下载链接
     *
     * @param packConfig 包配置（资源包和语言包） {@link com.ralbetec.jalnoren.packmanager.download.BasePackDownloadInfo.PackDownloadConfig}
     * @param state      ResourceDownloadState
     * @return 是否存在其它可以替换的链接
     */
    public final boolean switchDownloadUrl(final BasePackDownloadInfo.PackDownloadConfig packConfig, final ResourceDownloadState state) {
        logStep("检测是否获取新的下载地址");
        if (state == null) {
            logStep("检测是否获取新的下载地址异常：参数错误");
            return false;
        }
        // 首先判断原来的地址是否可以下载
        boolean download = AvailableUrlManager.getInstance().isUrlAvailable(packConfig.url);
        if (download) {
            logStep("该地址可以下载，且进度有更新过，本次启动不再更换地址下载");
            return false;
        }
        CommonResult<String> tempUrlNeed = state.nextUrl();
        if (tempUrlNeed != null && tempUrlNeed.isSuccess()) {
            String newUrl = tempUrlNeed.getData();
            if (TextUtils.isEmpty(newUrl)) {
                logEvent("获取新的下载地址失败", "url 为空");
                return false;
            } else {
                logEvent("成功获取到新的下载地址", newUrl);
            }
            String oldUrl = packConfig.url;
            packConfig.url = newUrl;
            info.save();
            DownloadManager.cancelByUrl(oldUrl);
            // 下一步需要延迟
            logStep("延迟500毫秒再重新尝试下载");
            ThreadManager.delay(new Runnable() {
                @Override
                public void run() {
                    currentDownload = new DownloadResourceTask(packConfig, state);
                    if (currentDownload.startDownload()) {
                        runStateMachine();
                    }
                }
            }, 500);
            return true;
        }
        logFailure("获取新的下载地址失败", tempUrlNeed);
        return false;
    }


    /**
     * Reached after onFailed registered this task while the network was down. An active network
     * reruns the current step without moving forward, which starts a new download with the
     * config's current URL. An inactive one fails the pack.
     */
    @Override
    public void onNetActive(boolean active) {
        if (active) {
            boolean runNow = advanceState();
            if (runNow) {
                runStateMachine();
            }
        } else {
            info.setState(PackDownloadInfo.State.Failed);
            PackDownloadError error = new PackDownloadError("无网络", "无网络-正在下载");
            info.setError(error);
            finishStep();
            logEvent("下载失败", "网络切换导致下载失败");
        }
    }

    /**
     * Uses currentStep, so STATE_INIT and STATE_FINISH both map to the unknown-step label.
     */
    public final String getStepName() {
        switch (currentStep) {
            case DownloadState.STATE_DOWNLOAD_RESOURCE:
                return "下载子包";
            case DownloadState.STATE_DOWNLOAD_LANGUAGE:
                return "下载语言包";
            case DownloadState.STATE_UNZIP_RESOURCE:
                return "解压子包";
            case DownloadState.STATE_UNZIP_LANGUAGE:
                return "解压语言包";
            case DownloadState.STATE_INSTALL:
                return "安装子包";
            case DownloadState.STATE_UPDATE_LOCAL_DATA:
                return "本地数据更新";
            default:
                return "未知流程";
        }
    }

    /**
     * The four log helpers print one bordered debug block with name, key, step name and overall
     * progress. They differ only in the extra lines: a detail, none, step progress, or a result's
     * message and description.
     */
    public final void logEvent(String status, String detail) {
        LogUtil.printBorder().d(PackDownloadManage.TAG,
                "正在下载子包:" + name + "/" + key,
                "当前步骤：" + getStepName(),
                "状态:" + status,
                "总进度:" + (info == null ? 0 : info.getProgress()),
                "" + detail);
    }

    public final void logStep(String status) {
        LogUtil.printBorder().d(PackDownloadManage.TAG,
                "正在下载子包:" + name + "/" + key,
                "当前步骤：" + getStepName(),
                "状态:" + status,
                "总进度:" + (info == null ? 0 : info.getProgress()));
    }

    /**
     * Static and takes the task explicitly, so it can be called with NormalDownloadTask.this from
     * listeners whose own parameters shadow the info field.
     */
    public static void logProgress(NormalDownloadTask task, int progress, String status) {
        PackDownloadInfo info = task.info;
        LogUtil.printBorder().d(PackDownloadManage.TAG,
                "正在下载子包:" + task.name + "/" + task.key,
                "当前步骤：" + task.getStepName(),
                "状态:" + status,
                "总进度:" + (info == null ? 0 : info.getProgress()),
                "当前步骤进度:" + progress);
    }

    public final void logFailure(String status, CommonResult result) {
        LogUtil.printBorder().d(PackDownloadManage.TAG,
                "正在下载子包:" + name + "/" + key,
                "当前步骤：" + getStepName(),
                "状态:" + status,
                "总进度:" + (info == null ? 0 : info.getProgress()),
                "" + result.getMsg(),
                "" + result.getDescribe());
    }
}
