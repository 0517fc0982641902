/*
 * Downloads a game's files one after another and reports each file's state to the base class
 * through postUpdate. download wraps a GameDownloadInfo in a GameDownloadTask, starts its first
 * file and stores the task under the info's ident. Each file's completion schedules the next file
 * on another thread until the URL list runs out. A sub-package zip or voice zip whose md5 matches
 * content that is already unpacked is reported as finished without being fetched. pause, cancel
 * and getWorldBaseDownloadInfo all look the task up in the same map.
 */
package com.jalnoren.gamecore.download;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.interfaces.DownloadListener;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.FileUtils;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：默认的游戏下载逻辑，按顺序逐个下载游戏的文件
 */
public class DefaultGameDownload extends BaseWorldDownload {
    /**
     * Running tasks keyed by the GameDownloadInfo ident. The map is concurrent because completions
     * start the next file on other threads while callers pause, cancel or query.
     */
    private final Map<String, GameDownloadTask> downloadTaskMap = new ConcurrentHashMap<>();

    /**
     * 下载任务
     */
    public class GameDownloadTask {
        /**
         * Status of the file now in progress. startDownload replaces it for each file, so readers
         * see only the current file, never a total for the whole game.
         */
        WorldBaseDownloadInfo worldBaseDownloadInfo;
        /**
         * Copy of the info's download list taken at construction, so later changes to that list do
         * not alter this task's order.
         */
        List<String> urlList = new ArrayList<>();
        String key;
        /**
         * Position of the next URL to start. It only grows, and reaching urlList.size() ends the
         * chain.
         */
        int index = 0;
        GameDownloadInfo gameDownloadInfo;


        /**
         * A null download list leaves urlList empty, so startDownload returns at once and nothing
         * is fetched.
         */
        public GameDownloadTask(GameDownloadInfo gameDownloadInfo) {
            if (gameDownloadInfo.getDownloadList() != null) {
                urlList.addAll(gameDownloadInfo.getDownloadList());
            }
            key = gameDownloadInfo.key;
            this.gameDownloadInfo = gameDownloadInfo;
        }


        /**
         * Completed marks one file as done. The next file is then started on another thread, which
         * chains the downloads. After the last file, startDownload finds index past the end and
         * returns, so the last Completed ends the task.
         */
        private void sendCompletedInfo(BaseDownloadInfo baseDownloadInfo) {
            worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Completed;
            worldBaseDownloadInfo.totalSize = baseDownloadInfo.getTotalBytes();
            worldBaseDownloadInfo.downloadSize = baseDownloadInfo.getSoFarBytes();
            // 类型5的下载进度直接取百分比
            if (gameDownloadInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                // For type 5 the percentage comes straight from the download record; for other
                // types progress stays at the 0 set in startDownload.
                worldBaseDownloadInfo.progress = baseDownloadInfo.getProgress();
                worldBaseDownloadInfo.totalSize = baseDownloadInfo.getTotalBytes();
            }

            // postUpdate receives this file's Completed status before the next file is scheduled
            // and replaces worldBaseDownloadInfo.
            postUpdate(worldBaseDownloadInfo);
            // 当前文件完成后继续下载下一个
            KidsThreadUtil.executeMore(GameDownloadTask.this::startDownload, "Download#sendCompletedInfo");
        }


        /**
         * Pauses every URL of the game, not only the current one. index is left unchanged.
         */
        public void pause() {
            if (urlList == null || urlList.size() == 0) {
                return;
            }
            for (String url : urlList) {
                DownloadManagerPao.pauseByUrl(url);
            }
        }

        /**
         * Starts the file at index, or reports it complete at once when its unpacked content
         * already exists. It returns silently when all files are done or when the info or its game
         * bean is missing.
         */
        public void startDownload() {
            if (urlList == null || urlList.size() <= index || gameDownloadInfo == null
                    || gameDownloadInfo.gameBean == null) {
                return;
            }
            String url = urlList.get(index);
            // index advances before any early return, so a file skipped as already unpacked is not
            // retried. Example: with 3 URLs, successive calls use 0, 1 and 2, and the fourth call
            // sees index 3 and stops.
            index++;
            // The local path comes from the url's recorded md5, or from a hash of the url. cancel
            // uses the same rule to find the file to delete.
            String downloadFilePath = GameDownloadUtil.getDownloadFilePath(gameDownloadInfo, url);
            BaseDownloadInfo baseDownloadInfo = new BaseDownloadInfo();
            baseDownloadInfo.setTitle(gameDownloadInfo.name);
            baseDownloadInfo.setIdents(gameDownloadInfo.gameBean.ident);
            baseDownloadInfo.setUrl(url);
            baseDownloadInfo.setFilePath(downloadFilePath);
            baseDownloadInfo.setValue(GameDownloadUtil.GAME_DOWNLOAD_KEY_ID, key);

            // A fresh Pending status for this file. The callbacks below write into the field,
            // which by then holds this object unless a later file has started.
            worldBaseDownloadInfo = new WorldBaseDownloadInfo();
            worldBaseDownloadInfo.key = key;
            worldBaseDownloadInfo.progress = 0;
            worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Pending;
            worldBaseDownloadInfo.url = url;
            worldBaseDownloadInfo.downloadType = 0;
            // rootPath is the game folder for key; the resource and sound checks below derive
            // their folders from it.
            worldBaseDownloadInfo.rootPath = GameDownloadUtil.getGameRootPath(key);

            // The md5 recorded for this url decides below whether the url is the sub-package zip
            // or one of the voice zips.
            String downloadMd5 = gameDownloadInfo.getDownloadUrlMd5Map(url);


            String pluginName = "";
            if (gameDownloadInfo.resourceInfo != null
                    && TextUtils.equals(downloadMd5, gameDownloadInfo.resourceInfo.md5)) { //子包zip下载前检测下
                String sourceFolder = GameDownloadUtil.getSourcePath(worldBaseDownloadInfo.rootPath);
                // Content for that md5 in either the resource folder or its "_back" copy counts as
                // already unpacked, and either one skips the download.
                if (GameDownloadInfo.gameExists(GameDownloadUtil.getSourcePath(worldBaseDownloadInfo.rootPath) + "_back", gameDownloadInfo.resourceInfo.md5)
                        || GameDownloadInfo.gameExists(sourceFolder, gameDownloadInfo.resourceInfo.md5)) {
                    KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【子包zip】%s 解压文件存在，不用下载【%s】", gameDownloadInfo.resourceInfo.name, sourceFolder);
                    // hasUnZip marks that no unpacking is needed. Bytes are reported as totalSize
                    // of totalSize, so the file shows as complete.
                    gameDownloadInfo.resourceInfo.hasUnZip = true;
                    baseDownloadInfo.setSoFarBytes(gameDownloadInfo.resourceInfo.totalSize);
                    baseDownloadInfo.setTotalBytes(gameDownloadInfo.resourceInfo.totalSize);
                    // Reporting completion here also schedules the next file, so a skip never
                    // stalls the chain.
                    sendCompletedInfo(baseDownloadInfo);
                    return;
                }

                // This tag is only added to the download title.
                pluginName = "【子包zip】";
            }

            // Each voice entry whose md5 equals this url's md5 is checked against the sound
            // folder. The first match that is already unpacked completes the file without
            // downloading it.
            if (gameDownloadInfo.soundInfoList != null) {
                for (GameProgressInfo info : gameDownloadInfo.soundInfoList) {
                    String soundFolderPath = GameDownloadUtil.getSoundPath(worldBaseDownloadInfo.rootPath);
                    if (TextUtils.equals(downloadMd5, info.md5)) {
                        if (GameDownloadInfo.gameExists(soundFolderPath, info.md5)) {
                            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【语音zip】%s 解压文件存在，不用下载【%s】", info.name, soundFolderPath);
                            info.hasUnZip = true;
                            baseDownloadInfo.setSoFarBytes(info.totalSize);
                            baseDownloadInfo.setTotalBytes(info.totalSize);
                            sendCompletedInfo(baseDownloadInfo);
                            return;
                        }

                        pluginName = "【语音zip】";
                    }
                }
            }

            String md5Map = gameDownloadInfo.getDownloadUrlMd5Map(baseDownloadInfo.getUrl());

            String name = "";
            if (!gameDownloadInfo.openNotice) {
                name = "【静默】";
            }

            // The title joins the name, a silent marker when openNotice is false, the game ident
            // and the zip tag, e.g. "Name 【静默】 ident【语音zip】". The url's recorded md5 is passed
            // along with the target path.
            DownloadManagerPao.startDownload(baseDownloadInfo.getUrl(), baseDownloadInfo.getTitle() + " " + name + " " + baseDownloadInfo.getIdents() + pluginName,
                    baseDownloadInfo.getFilePath(), baseDownloadInfo.getIconPath(), md5Map, false, new DownloadListener() {
                        @Override
                        public void onDownloading(BaseDownloadInfo downloadInfo) {
                            // Each callback copies the sizes into the current status and posts it;
                            // only type 5 also sets progress from the record's percentage.
                            worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Downloading;
                            worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            worldBaseDownloadInfo.downloadSize = downloadInfo.getSoFarBytes();
                            if (gameDownloadInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                                worldBaseDownloadInfo.progress = downloadInfo.getProgress();
                                worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            }
                            postUpdate(worldBaseDownloadInfo);
                        }

                        @Override
                        public void onFailed(BaseDownloadInfo downloadInfo, int errorCode, String errorMsg) {
                            // Failed schedules no next file, so the chain stops here until
                            // startDownload is called again.
                            worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Failed;
                            worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            worldBaseDownloadInfo.downloadSize = downloadInfo.getSoFarBytes();
                            worldBaseDownloadInfo.errorCode = downloadInfo.getErrorCode();
                            worldBaseDownloadInfo.errorMsg = downloadInfo.getErrorMessage();
                            if (gameDownloadInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                                worldBaseDownloadInfo.progress = downloadInfo.getProgress();
                                worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            }
                            postUpdate(worldBaseDownloadInfo);
                        }

                        @Override
                        public void onPause(BaseDownloadInfo downloadInfo) {
                            // Paused likewise schedules no next file.
                            worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Paused;
                            worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            worldBaseDownloadInfo.downloadSize = downloadInfo.getSoFarBytes();
                            if (gameDownloadInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                                worldBaseDownloadInfo.progress = downloadInfo.getProgress();
                                worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            }
                            postUpdate(worldBaseDownloadInfo);
                        }

                        @Override
                        public void onStart(BaseDownloadInfo downloadInfo) {
                            worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Start;
                            worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            worldBaseDownloadInfo.downloadSize = downloadInfo.getSoFarBytes();

                            if (gameDownloadInfo.gameBean.getGameAndVideoBean().getType() == 5) {
                                worldBaseDownloadInfo.progress = downloadInfo.getProgress();
                                worldBaseDownloadInfo.totalSize = downloadInfo.getTotalBytes();
                            }
                            postUpdate(worldBaseDownloadInfo);
                        }

                        @Override
                        public void onCompleted(BaseDownloadInfo baseDownloadInfo) {
                            // Only completion advances the chain to the next file.
                            sendCompletedInfo(baseDownloadInfo);
                        }
                    });

        }

        /**
         * Hands off to the outer private cancel, which stops every URL of this game and deletes
         * their local files.
         */
        public void cancel() {
            DefaultGameDownload.this.cancel(gameDownloadInfo);
        }
    }


    /**
     * Returns true for every bean.
     */
    @Override
    public boolean isSupport(GameAndVideoBean bean) {
        return true;
    }

    /**
     * Returns false only for a null info. Otherwise it starts the first file and registers the
     * task, and returns true even when there is nothing to download.
     */
    @Override
    public boolean download(GameDownloadInfo info) {
        if (info == null) {
            return false;
        }
        if (AppUtil.getDefault().isDebug()) {
            ToastUtil.showToastShort("开始下载：" + info.getIdent());
        }
        GameDownloadTask gameDownloadTask = new GameDownloadTask(info);
        gameDownloadTask.startDownload();
        // The task is stored only after its first file has been started.
        downloadTaskMap.put(info.getIdent(), gameDownloadTask);

        return true;
    }

    /**
     * Gives the status of the task's current file, or null when no task is stored for the key.
     */
    @Override
    public WorldBaseDownloadInfo getWorldBaseDownloadInfo(String key) {
        GameDownloadTask gameDownloadTask = downloadTaskMap.get(key);
        return gameDownloadTask != null ? gameDownloadTask.worldBaseDownloadInfo : null;
    }

    /**
     * An empty key returns before anything is cancelled. Otherwise the files of info are stopped
     * and deleted first, then the stored task is removed and its own info is cancelled the same
     * way.
     */
    @Override
    public void cancel(String key, GameDownloadInfo info) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        removeGame(info);

        // remove's result is checked again because another thread may remove the entry between
        // containsKey and remove.
        if (downloadTaskMap != null && downloadTaskMap.containsKey(key)) {
            GameDownloadTask gameDownloadTask = downloadTaskMap.remove(key);
            if (gameDownloadTask != null) {
                gameDownloadTask.cancel();
            }
        }
    }

    /**
     * Does nothing when no task is stored under key.
     */
    @Override
    public void pause(String key) {
        GameDownloadTask gameDownloadTask = downloadTaskMap.get(key);
        if (gameDownloadTask != null) {
            gameDownloadTask.pause();
        }
    }

    /**
     * Pauses by the info's own URL list, whether or not a task for it is stored.
     */
    @Override
    public void pause(GameDownloadInfo info) {
        List<String> downloadList = info.getDownloadList();
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        for (String url : downloadList) {
            DownloadManagerPao.pauseByUrl(url);
        }
    }

    /**
     * 取消下载并删除已下载的文件
     *
     * @param info info
     */
    private void cancel(GameDownloadInfo info) {
        // A null info, or a missing or empty download list, does nothing.
        if (info == null) {
            return;
        }
        List<String> downloadList = info.getDownloadList();
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        for (String url : downloadList) {
            if (!TextUtils.isEmpty(url)) {
                // Each non-empty url is cancelled and its file, at the path startDownload used, is
                // deleted. Empty urls are only logged.
                DownloadManagerPao.cancelByUrl(url, false);
                String downloadFilePath = GameDownloadUtil.getDownloadFilePath(info, url);
                FileUtils.delete(downloadFilePath);
            } else {
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN,"【取消下载】url为空！！");
            }
        }
    }


    /**
     * 移除游戏
     *
     * @param info info
     */
    private void removeGame(GameDownloadInfo info) {

        // A null info returns; otherwise this is the same as cancel(info).
        if (info == null) {
            return;
        }
        cancel(info);
    }


}
