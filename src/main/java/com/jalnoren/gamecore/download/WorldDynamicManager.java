/*
 * Bridges the game-assets library's dynamic pack checks and downloads to WorldBaseDownloadInfo
 * records that the base download class publishes. Pack checks mark keys as initialized and move
 * the manager to SUCCESS; download then needs that state plus an MD5 for the key before
 * GameDownloadTask registers a Pending record and starts the library download. Progress callbacks
 * translate library state codes into WorldBaseDownloadInfo.State and post them, and a completed
 * fast-follow pack is also handed to WorldDataManager as a LocalGameInfo. Every public entry point
 * is gated by isSupport(), which returns the final isBundleSupport field.
 */
package com.jalnoren.gamecore.download;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.analytics.point.download.AioBundlePoint;
import com.jalnoren.analytics.point.download.AioDownloadPoint;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.KidsSimpleTask;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldDynamicManager extends BaseWorldDownload {

    private static final String BUNDLE_MD5_PATH = "world_main/bundle/game_md5.json";

    public static final String TAG = "WorldDynamicManager";

    private static WorldDynamicManager INSTANCE;
    /**
     * Final and false, so download, pause, cancel and getWorldBaseDownloadInfo all return before
     * reaching the library.
     */
    private final boolean isBundleSupport = false;
    /**
     * Pack key to MD5; getBundleMd5 checks this map before fastFollowMD5List.
     */
    private final Map<String, String> onDemandMD5List = new HashMap<>();
    /**
     * Membership here decides whether a Completed update is also reported as a fast-follow
     * completion.
     */
    private final Map<String, String> fastFollowMD5List = new HashMap<>();
    /**
     * Cache of published records by pack key; a new GameDownloadTask replaces any existing entry
     * for its key.
     */
    private final Map<String, WorldBaseDownloadInfo> downloadInfoMap = new HashMap<>();
    /**
     * Packs that passed a check; remove-then-add keeps one entry per pack, with the latest success
     * last.
     */
    private final List<String> hasInitPackList = new ArrayList<>();
    /**
     * Packs whose last check failed; a later check or recheck success removes them.
     */
    private final List<String> checkFailedPackList = new ArrayList<>();

    /**
     * Set to SUCCESS by handleCheckSuccess; handleCheckError resets only a non-SUCCESS state to
     * INIT, so once SUCCESS it stays there.
     */
    @State
    private int state = State.INIT;

    private boolean isLocalDataInit = false;

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        int INIT = 0;
        int CHECKING = 1;
        int SUCCESS = 2;
    }

    private WorldDynamicManager() {

    }

    public static WorldDynamicManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WorldDynamicManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WorldDynamicManager();
                }
            }
        }
        return INSTANCE;
    }

    public void onMainActivityCreate() {

    }

    public void refreshLocalPack() {

    }

    private synchronized void checkData() {

    }

    @Override
    public boolean isSupport(GameAndVideoBean bean) {

        return false;
    }

    /**
     * Builds the record lazily from the library's download info and caches it, so later calls and
     * progress updates share the same object; returns null when the library has no info for the
     * key.
     */
    @Override
    public WorldBaseDownloadInfo getWorldBaseDownloadInfo(String key) {
        if (!isSupport()) {
            return null;
        }
        WorldBaseDownloadInfo info = downloadInfoMap.get(key);
        if (info == null) {
            DynamicDownloadInfo downloadInfo = GameAssetsManager.get().getDownloadInfo(key);
            if (downloadInfo != null) {
                info = new WorldBaseDownloadInfo();
                info.key = key;
                info.progress = 0;
                info.downloadType = 1;
                updateBaseDownloadInfo(info, downloadInfo);
                downloadInfoMap.put(key, info);
            }
        }
        return info;
    }

    @Override
    public boolean download(GameDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        String key = downloadInfo.key;
        KidsLogUtil.d(KidsLogTag.Bundle, "download: %s", key);
        if (!isSupport()) {
            KidsLogUtil.d(KidsLogTag.Bundle, "download: isSupport=false");
            return false;
        }
        if (state != State.SUCCESS) {
            KidsLogUtil.d(KidsLogTag.Bundle, "download: 子包Key未校验");
            return false;
        }
        String md5 = getBundleMd5(key);
        if (TextUtils.isEmpty(md5)) {
            KidsLogUtil.d(KidsLogTag.Bundle, "download: 找不到MD5值 %s", key);
            return false;
        }
        KidsLogUtil.d(KidsLogTag.Bundle, "download: 开始下载[%s]", key);
        new GameDownloadTask(key).start();
        return true;
    }

    @Override
    public void pause(String key) {
        if (!isSupport()) {
            return;
        }
        if (state != State.SUCCESS) {
            KidsLogUtil.d(KidsLogTag.Bundle, "pause: 子包Key未校验[%s]", key);
            return;
        }
        try {
            GameAssetsManager.get().pause(key);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void pause(GameDownloadInfo downloadInfo) {
        if (!isSupport()) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        String key = downloadInfo.key;
        try {
            pause(key);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    @Override
    public void cancel(String key, GameDownloadInfo downloadInfo) {
        if (!isSupport()) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (state != State.SUCCESS) {
            return;
        }
        KidsThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    GameAssetsManager.get().cancel(key);
                } catch (Exception e) {
                    KidsLogUtil.printStackTrace(e);
                }
            }
        }, "WorldDynamicManager#cancel");
    }

    private boolean isSupport() {
        return isBundleSupport;
    }

    private void checkFailedData() {

    }

    private void initMD5() {

    }

    /**
     * An MD5 is returned only for keys that passed a check; an empty key or an unchecked key gives
     * null.
     */
    public String getBundleMd5(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (hasInitPackList.contains(key)) {
            if (onDemandMD5List.containsKey(key)) {
                return onDemandMD5List.get(key);
            }
            if (fastFollowMD5List.containsKey(key)) {
                return fastFollowMD5List.get(key);
            }
        }
        return null;
    }

    private void handleMainActivityCreate() {
        refreshLocalPack();
    }

    /**
     * The avatar store clear is queued before the pack name is read, so it runs even when the name
     * is empty; a null task throws inside the try and is only logged.
     */
    private void handleCheckSuccess(IGameAssetsTask task) {
        try {
            ThreadUtils.executeBySingle(new KidsSimpleTask() {

                @Override
                public void onRun() {
                    AvatarStore.getNamed("world.dynamic.self_pack").clear();
                }
            });
            String packName = task.getPackName();
            if (TextUtils.isEmpty(packName)) {
                return;
            }
            log("[Check] - 校验成功:" + packName);
            checkFailedPackList.remove(packName);
            hasInitPackList.remove(packName);
            hasInitPackList.add(packName);
            state = State.SUCCESS;
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /**
     * A failure never downgrades an already successful state, so one bad pack does not block
     * downloads of packs that passed.
     */
    private void handleCheckError(IGameAssetsTask task) {
        if (state != State.SUCCESS) {
            state = State.INIT;
        }
        if (task != null) {
            log("[Check] - 校验异常:" + task.getPackName() + "：" + task.getMessage());
            checkFailedPackList.remove(task.getPackName());
            checkFailedPackList.add(task.getPackName());
        }
    }

    /**
     * Same list updates as handleCheckSuccess but leaves the manager state unchanged.
     */
    private void handleRecheckSuccess(IGameAssetsTask task) {
        try {
            ThreadUtils.executeBySingle(new KidsSimpleTask() {

                @Override
                public void onRun() {
                    AvatarStore.getNamed("world.dynamic.self_pack").clear();
                }
            });
            String packName = task.getPackName();
            if (TextUtils.isEmpty(packName)) {
                return;
            }
            log("[Check] - 重新校验成功:" + packName);
            checkFailedPackList.remove(packName);
            hasInitPackList.remove(packName);
            hasInitPackList.add(packName);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /**
     * Only logs; unlike handleCheckError it does not add the pack to checkFailedPackList.
     */
    private void handleRecheckError(IGameAssetsTask task) {
        if (task == null) {
            return;
        }
        log("[Check] - 重新校验异常:" + task.getPackName() + "：" + task.getMessage());
    }

    /**
     * Updates go only to a record that getWorldBaseDownloadInfo can return or create, so they are
     * dropped when support is off or the library has no info.
     */
    private void onDownloadUpdate(IGameAssetsTask task) {
        if (task == null) {
            return;
        }
        DynamicDownloadInfo downloadInfo = task.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        WorldBaseDownloadInfo baseDownloadInfo = getWorldBaseDownloadInfo(task.getPackName());
        if (baseDownloadInfo == null) {
            return;
        }
        try {
            log("[下载进度更新] - " + KidsGsonUtil.toJsonInLog(downloadInfo));
            updateBaseDownloadInfo(baseDownloadInfo, downloadInfo);
            postUpdate(baseDownloadInfo);
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    private void postUpdate(String key) {
        WorldBaseDownloadInfo baseDownloadInfo = getWorldBaseDownloadInfo(key);
        if (baseDownloadInfo != null) {
            postUpdate(baseDownloadInfo);
        }
    }

    @Override
    protected void postUpdate(WorldBaseDownloadInfo info) {
        super.postUpdate(info);
        if (info.state == WorldBaseDownloadInfo.State.Completed) {
            if (fastFollowMD5List.containsKey(info.key)) {
                AioDownloadPoint.fastFollowComplete(info.key);
                LocalGameInfo gameInfo = new LocalGameInfo();
                gameInfo.key = info.key;
                gameInfo.downloadType = 1;
                gameInfo.totalSize = info.totalSize;
                gameInfo.rootPath = info.rootPath;
                gameInfo.md5 = fastFollowMD5List.get(gameInfo.key);
                // If the first returned bean is non-null it fills the game fields before saving;
                // otherwise the info is saved with only the download fields. Both paths return
                // false from the callback.
                WorldDataManager.getInstance().getGameInfoList(info.key, gameAndVideoBeans -> {
                    if (gameAndVideoBeans != null && !gameAndVideoBeans.isEmpty()) {
                        GameAndVideoBean gameAndVideoBean = gameAndVideoBeans.get(0);
                        if (gameAndVideoBean != null) {
                            gameInfo.update(gameAndVideoBean);
                            WorldDataManager.getInstance().updateFastFollowBundleGameInfo(gameInfo);
                            return false;
                        }
                    }
                    WorldDataManager.getInstance().updateFastFollowBundleGameInfo(gameInfo);
                    return false;
                });
            }
        }
    }

    /**
     * Library codes map as 0 or 1 to Pending, 2 to Start, 3 to Downloading, 5 to Completed, and 6
     * or 7 to Paused. Any other code, such as 4, becomes Failed and copies the error fields. Error
     * fields are not cleared for other states, so an earlier failure's message can remain.
     */
    private void updateBaseDownloadInfo(WorldBaseDownloadInfo baseDownloadInfo, DynamicDownloadInfo downloadInfo) {
        baseDownloadInfo.downloadSize = downloadInfo.downloadSize;
        baseDownloadInfo.totalSize = downloadInfo.totalSize;
        baseDownloadInfo.progress = downloadInfo.progress;
        baseDownloadInfo.forceUpdate = true;
        switch (downloadInfo.state) {
            case 0:
            case 1: {
                baseDownloadInfo.state = WorldBaseDownloadInfo.State.Pending;
            }
            break;
            case 2: {
                baseDownloadInfo.state = WorldBaseDownloadInfo.State.Start;
            }
            break;
            case 3: {
                baseDownloadInfo.state = WorldBaseDownloadInfo.State.Downloading;
            }
            break;
            case 6:
            case 7: {
                baseDownloadInfo.state = WorldBaseDownloadInfo.State.Paused;
            }
            break;
            case 5: {
                baseDownloadInfo.state = WorldBaseDownloadInfo.State.Completed;
                // The root path is the library's root folder joined with the pack key through
                // BBFileUtil.concat.
                baseDownloadInfo.rootPath = BBFileUtil.concat(downloadInfo.rootPath, downloadInfo.key);
            }
            break;
            default: {
                baseDownloadInfo.state = WorldBaseDownloadInfo.State.Failed;
                baseDownloadInfo.errorCode = downloadInfo.errorCode;
                baseDownloadInfo.errorMsg = downloadInfo.errorMsg;
            }
            break;
        }
    }

    /**
     * Outside test mode the message is also written to the Android log; KidsLogUtil always
     * receives it.
     */
    @SuppressLint("LogNotTimber")
    private void logE(String msg) {
        if (!KidsAppUtil.isAppTestMode()) {
            Log.e(KidsLogTag.Bundle.getModuleLogTag(), msg);
        }
        KidsLogUtil.e(KidsLogTag.Bundle, msg);
    }

    private void log(String msg) {
        // The module tag is prefixed with no separator before the message.
        KidsLogUtil.releaseLogI(KidsLogTag.Bundle.getModuleLogTag() + msg);
    }

    /**
     * Wraps one library download and the record that reports its failures.
     */
    private class GameDownloadTask {

        String key;
        WorldBaseDownloadInfo worldBaseDownloadInfo;

        /**
         * Registering a fresh Pending record here replaces any stale record, so listeners see this
         * attempt from zero progress.
         */
        public GameDownloadTask(String key) {
            this.key = key;
            this.worldBaseDownloadInfo = new WorldBaseDownloadInfo();
            this.worldBaseDownloadInfo.key = key;
            this.worldBaseDownloadInfo.progress = 0;
            this.worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Pending;
            this.worldBaseDownloadInfo.downloadType = 1;
            downloadInfoMap.put(key, worldBaseDownloadInfo);
        }

        /**
         * Analytics start and timing events are recorded before the request, so they are sent even
         * if the request throws.
         */
        public void start() {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【Bundle下载】assetPackManager-download");
            AioBundlePoint.downloadStart(key, KidsNetUtil.getConnectTypeAnalysis());
            AioBundlePoint.downloadTimeStart(key, KidsNetUtil.getConnectTypeAnalysis());
            try {
                GameAssetsManager.get().download(key).addOnFailureListener(task -> {
                    logE("[下载异常] - " + key + ":" + task.getMessage());
                    try {
                        worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Failed;
                        // -999 marks a failure while a network connection exists and -1 a failure
                        // with no connection.
                        worldBaseDownloadInfo.errorCode = KidsNetUtil.isConnect() ? -999 : -1;
                        worldBaseDownloadInfo.errorMsg = task.getMessage();
                        postUpdate(worldBaseDownloadInfo);
                    } catch (Exception e) {
                        KidsLogUtil.printStackTrace(e);
                    }
                }).execute();
                ToastUtil.debugToast("开始Bundle下载：" + worldBaseDownloadInfo.key);
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
                // A synchronous exception is always reported as -999, with no network check.
                worldBaseDownloadInfo.state = WorldBaseDownloadInfo.State.Failed;
                worldBaseDownloadInfo.errorCode = -999;
                worldBaseDownloadInfo.errorMsg = e.getMessage();
                postUpdate(worldBaseDownloadInfo);
            }
        }
    }

}
