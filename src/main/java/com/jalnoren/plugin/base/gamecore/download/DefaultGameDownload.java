/*
 * Runs game package downloads as a series of URLs per game and reports progress through
 * KidsEventBus events. startDownload builds a GameDownloadTask from the game info, starts its
 * first URL, and stores the task under the game's ident. A task walks its own copy of the URL list
 * by index. For each URL it either reports completion at once, when the extracted resource or
 * sound files already exist, or enqueues the file with DownloadManagerPao. The listener then maps
 * each callback to a state code on the task's current WorldBaseDownloadInfo. pause and the static
 * cancelDownloads act on the download manager per URL.
 */
package com.jalnoren.plugin.base.gamecore.download;

import android.text.TextUtils;

import com.jalnoren.plugin.base.analytics.point.game.SharjahGamePoint;
import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugin.base.download.PackageDownloadInstanceEnum;
import com.jalnoren.plugin.base.download.PackageDownloadManager;
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo;
import com.jalnoren.plugin.base.interfaces.DownloadListener;
import com.jalnoren.plugin.base.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugin.base.utils.event.GameBaseDownloadInfoEvent;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CallbackNotifyTask;

/**
 * Description:世界下载的默认实现
 */
public class DefaultGameDownload extends BaseWorldDownload {
    /**
     * Keyed by gameInfo.getIdent(); a second start for the same ident replaces the earlier task in
     * the map.
     */
    public final ConcurrentHashMap<String, GameDownloadTask> tasks = new ConcurrentHashMap<>();

    public DefaultGameDownload() {
    }

    @Override
    public WorldBaseDownloadInfo getDownloadInfo(String gameId) {
        // Returns only the info for the URL the task is working on now, because startNextDownload
        // builds a fresh info object for each URL.
        GameDownloadTask task = tasks.get(gameId);
        return task == null ? null : task.downloadInfo;
    }

    @Override
    public boolean startDownload(GameDownloadInfo gameInfo) {
        if (BBHelper.isDebug()) {
            ToastUtil.showToastSafe("开始下载：" + gameInfo.getIdent());
        }
        // The first step runs before the task is put in the map. If that step finds the files
        // already extracted and sends completion right away, getDownloadInfo cannot yet find the
        // task at that moment.
        GameDownloadTask gameDownloadTask = new GameDownloadTask(gameInfo);
        gameDownloadTask.startNextDownload();
        tasks.put(gameInfo.getIdent(), gameDownloadTask);
        return true;
    }

    @Override
    public void pause(String gameId) {
        // Only pauses. The task stays in the map, and an unknown id or an empty list does nothing.
        GameDownloadTask gameDownloadTask = tasks.get(gameId);
        if (gameDownloadTask == null) {
            return;
        }
        ArrayList<String> downloadList = gameDownloadTask.downloadList;
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        for (String url : downloadList) {
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).pause(url);
        }
    }

    /**
     * 取消下载
     */
    public static void cancelDownloads(GameDownloadInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        // Reads the game info's current list, not a task's copy, and leaves the tasks map
        // untouched.
        List<String> downloadList = gameInfo.getDownloadList();
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        for (String downloadUrl : downloadList) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN).cancel(downloadUrl);
                // Deletes the file at the same cache path that startNextDownload wrote to, since
                // both call getDownloadCachePath with the same game and URL.
                FileUtils.delete(GameDownloadUtil.getDownloadCachePath(gameInfo, downloadUrl));
            } else {
                KidsLog.logError(KidsLogTag.DownloadGame, "【取消下载】url为空！！");
            }
        }
    }

    public class GameDownloadTask {
        public final String gameId;
        public final ArrayList<String> downloadList = new ArrayList<>();
        public int currentIndex = 0;
        public WorldBaseDownloadInfo downloadInfo;
        public final GameDownloadInfo gameInfo;

        /**
         * Copies the list so later changes to the game info's list don't move this task's index. A
         * null list leaves it empty, and then startNextDownload does nothing.
         */
        public GameDownloadTask(GameDownloadInfo gameInfo) {
            if (gameInfo.getDownloadList() != null) {
                this.downloadList.addAll(gameInfo.getDownloadList());
            }
            this.gameId = gameInfo.key;
            this.gameInfo = gameInfo;
        }

        public void sendCompletedInfo(BaseDownloadInfo info) {
            // Sets state 10 for completion. Both startNextDownload's skip paths and the listener's
            // onCancel end here.
            downloadInfo.state = 10;
            downloadInfo.downloadedBytes = info.getTotalBytes();
            downloadInfo.totalBytes = info.getSoFarBytes();
            // Only for a game bean of type 5 is progress copied from the download info.
            if (gameInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                downloadInfo.progress = info.getProgress();
                downloadInfo.downloadedBytes = info.getTotalBytes();
            }

            GameBaseDownloadInfoEvent gameBaseDownloadInfoEvent = new GameBaseDownloadInfoEvent(downloadInfo);
            KidsEventBus.post(gameBaseDownloadInfoEvent);
            // 避免阻塞
            KidsThreadUtil.executeOnPool(new CallbackNotifyTask(this, 13), "Download#sendCompletedInfo");
        }

        public void startNextDownload() {
            // Nothing happens once the index passes the end of the list, or when gameInfo or its
            // gameBean is null.
            if (downloadList != null && downloadList.size() > currentIndex && gameInfo != null && gameInfo.gameBean != null) {
                String url = downloadList.get(currentIndex);
                // The index moves forward before any check, so the next call takes the next URL
                // even when this one returns early.
                currentIndex++;

                final String getDownloadCache = GameDownloadUtil.getDownloadCachePath(gameInfo, url);

                BaseDownloadInfo downInfo = new BaseDownloadInfo();
                downInfo.setTitle(gameInfo.name);
                downInfo.setIdents(gameInfo.gameBean.ident);
                downInfo.setUrl(url);
                downInfo.setFilePath(getDownloadCache);
                downInfo.setValue("gameId", gameId);

                downloadInfo = new WorldBaseDownloadInfo();
                downloadInfo.needCreate = false;
                downloadInfo.key = gameId;
                downloadInfo.progress = 0;
                downloadInfo.state = 0;
                downloadInfo.md5 = url;
                downloadInfo.count = 0;
                // Later paths are built from this base, for example getBaseDir() +
                // "game_resource/abc", then "/resource" or "/sound" under it.
                downloadInfo.ident = GameDownloadUtil.getBaseDir() + "game_resource/" + gameId;

                String md5 = gameInfo.getDownloadUrlMd5Map(url);
                String packTypeDesc = "";

                // A URL counts as the resource pack when its mapped md5 equals resourceInfo.md5.
                if (gameInfo.resourceInfo != null && TextUtils.equals(md5, gameInfo.resourceInfo.md5)) {
                    packTypeDesc = "资源包";
                    String resourcePath = GameDownloadUtil.getResourcePath(downloadInfo.ident);
                    // The check passes if either the "resource_back" folder or the "resource"
                    // folder matches the md5. In that case the task marks the pack as extracted,
                    // reports its full size as done, and enqueues nothing.
                    if (GameDownloadInfo.gameExists(GameDownloadUtil.getResourcePath(downloadInfo.ident) + "_back", gameInfo.resourceInfo.md5) ||
                            GameDownloadInfo.gameExists(resourcePath, gameInfo.resourceInfo.md5)) {
                        KidsLog.logInfo(KidsLogTag.DownloadGame, "【子包zip】%s 解压文件存在，不用下载【%s】", gameInfo.resourceInfo.name, resourcePath);
                        gameInfo.resourceInfo.hasUnZip = true;
                        downInfo.setSoFarBytes(gameInfo.resourceInfo.totalSize);
                        downInfo.setTotalBytes(gameInfo.resourceInfo.totalSize);
                        sendCompletedInfo(downInfo);
                        return;
                    }
                }

                // Sound packs are checked only when the stored GamePackType for this ident is 1.
                if (gameInfo.soundInfoList != null && ((Integer) KidsSpUtil.getValue(SpKeyGame.GamePackType, gameInfo.getIdent())) == 1) {
                    for (GameProgressInfo info : gameInfo.soundInfoList) {
                        String soundPath = GameDownloadUtil.getSoundPath(downloadInfo.ident);
                        if (TextUtils.equals(md5, info.md5)) {
                            if (GameDownloadInfo.gameExists(soundPath, info.md5)) {
                                KidsLog.logInfo(KidsLogTag.DownloadGame, "【语音zip】%s 解压文件存在，不用下载【%s】", info.name, soundPath);
                                info.hasUnZip = true;
                                downInfo.setSoFarBytes(info.totalSize);
                                downInfo.setTotalBytes(info.totalSize);
                                sendCompletedInfo(downInfo);
                                return;
                            }
                            // The label is set only when the md5 matches but the extracted sound
                            // files are missing, so the pack will be downloaded.
                            packTypeDesc = "语音包";
                        }
                    }
                }

                String downloadMd5 = gameInfo.getDownloadUrlMd5Map(downInfo.getUrl());
                String silentPrefix = "";
                // A download with notice off gets the silent marker in its title, and it sends no
                // analytics events on start, error or cancel.
                if (!gameInfo.openNotice) {
                    silentPrefix = "【静默】";
                }
                if (gameInfo.openNotice) {
                    SharjahGamePoint.gameDownloadSubStart(gameInfo, "下载" + packTypeDesc + "-开始下载");
                }
                String finalSilentPrefix = silentPrefix;
                String finalPackTypeDesc = packTypeDesc;

                DownloadManagerPao.enqueueDownload(downInfo.getUrl(), downInfo.getTitle() + " " + finalSilentPrefix + " " + downInfo.getIdents() + packTypeDesc, downInfo.getFilePath(), downInfo.getIconPath(), downloadMd5, new DownloadListener() {
                    @Override
                    public void onStart(BaseDownloadInfo catalog) {
                        // Start, finish and error set states 2, 3 and 11 on the same shared info
                        // object, and each posts a new event that wraps it.
                        downloadInfo.state = 2;
                        downloadInfo.downloadedBytes = catalog.getTotalBytes();
                        downloadInfo.totalBytes = catalog.getSoFarBytes();

                        if (gameInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                            downloadInfo.progress = catalog.getProgress();
                            downloadInfo.downloadedBytes = catalog.getTotalBytes();
                        }

                        GameBaseDownloadInfoEvent gameBaseDownloadInfoEvent = new GameBaseDownloadInfoEvent(downloadInfo);
                        KidsEventBus.post(gameBaseDownloadInfoEvent);
                    }

                    @Override
                    public void onFinish(BaseDownloadInfo catalog) {
                        downloadInfo.state = 3;
                        downloadInfo.downloadedBytes = catalog.getTotalBytes();
                        downloadInfo.totalBytes = catalog.getSoFarBytes();

                        if (gameInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                            downloadInfo.progress = catalog.getProgress();
                            downloadInfo.downloadedBytes = catalog.getTotalBytes();
                        }
                        GameBaseDownloadInfoEvent gameBaseDownloadInfoEvent = new GameBaseDownloadInfoEvent(downloadInfo);
                        KidsEventBus.post(gameBaseDownloadInfoEvent);
                    }

                    @Override
                    public void onError(BaseDownloadInfo catalog, int errorCode, String msg) {
                        if (gameInfo.openNotice) {
                            SharjahGamePoint.gameDownloadSub(gameInfo, "下载" + finalPackTypeDesc + "-下载失败", errorCode + "_" + msg);
                        }
                        downloadInfo.state = 11;
                        downloadInfo.downloadedBytes = catalog.getTotalBytes();
                        downloadInfo.totalBytes = catalog.getSoFarBytes();
                        downloadInfo.type = catalog.getErrorCode();
                        downloadInfo.errorMsg = catalog.getErrorMessage();

                        if (gameInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                            downloadInfo.progress = catalog.getProgress();
                            downloadInfo.downloadedBytes = catalog.getTotalBytes();
                        }

                        GameBaseDownloadInfoEvent gameBaseDownloadInfoEvent = new GameBaseDownloadInfoEvent(downloadInfo);
                        KidsEventBus.post(gameBaseDownloadInfoEvent);
                    }

                    @Override
                    public void onCancel(BaseDownloadInfo catalog) {
                        if (gameInfo.openNotice) {
                            // A cancel callback logs the analytics success step and goes through
                            // sendCompletedInfo, which sets state 10.
                            SharjahGamePoint.gameDownloadSub(gameInfo, "下载" + finalPackTypeDesc + "-下载成功", null);
                        }
                        sendCompletedInfo(catalog);
                    }
                });
            }
        }
    }
}
