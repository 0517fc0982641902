/*
 * Manager, held in the static instance, that tracks game downloads. downloadInfos maps each ident
 * to its GameDownloadInfo, waitingQueue holds idents waiting for a slot, and downloadingQueue
 * holds those handed to a downloader. A 200 ms interval drives pollProgress, which pulls stale
 * progress, drains pendingRefresh through refreshProgress and onDownloadStateChanged, saves, and
 * then calls scheduleDownloads to fill free slots. Progress from applyProgress and start failures
 * also go into pendingRefresh, so each change is handled on the next tick. State codes used here
 * are 0 not started, 1 downloading, 2 paused, 3 done and 10 failed.
 */
package com.jalnoren.plugin.base.gamecore.download;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.plugin.base.R;
import com.jalnoren.plugin.base.analytics.point.game.SharjahGamePoint;
import com.jalnoren.plugin.base.app.C;
import com.jalnoren.plugin.base.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.base.gamecore.bean.GameDownloadInfo;
import com.jalnoren.plugin.base.gamecore.bean.RecentGameInfo;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.gamecore.packagedown.IHitMessageRule;
import com.jalnoren.plugin.base.gamecore.packagedown.PackageDownloadRetryUtil;
import com.jalnoren.plugin.base.gamecore.packagedown.PackageDownloadUtil;
import com.jalnoren.plugin.base.gamecore.packagedown.RelatePackageDownloadHelper;
import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.event.GameBaseDownloadInfoEvent;
import com.jalnoren.plugin.base.utils.event.GameDownloadInfoEvent;
import com.jalnoren.plugin.base.utils.sound.KidsSoundManager;
import com.jalnoren.plugin.base.utils.sound.SoundType;
import com.jalnoren.world.business.base.module.game.GamePao;
import com.jalnoren.world.business.base.util.activity.IPage;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.ToastUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import unnamed.DownloadInfoEventConsumer;
import unnamed.LoadingLayoutTask;
import unnamed.NetStateListener;
import unnamed.RemoveDownloadRunnable;
import unnamed.SaveDownloadInfosTask;

public class WorldDownloadManager extends BaseWorldDownloadManager {
    /**
     * 下载并发数
     */
    public static final int maxConcurrentDownloads = UIUtil.isMemoryLimited() ? 1 : 3;
    public static final String downloadInfoPath = C.Path.BASE_PATH + File.separator + "game_resource/downloadInfo";
    public static final WorldDownloadManager instance = new WorldDownloadManager();

    /**
     * Raw map from ident to GameDownloadInfo, and every read here casts the value. Success and
     * cancelDownload remove entries directly.
     */
    public final ConcurrentHashMap downloadInfos = new ConcurrentHashMap<>();
    /**
     * In this class it is only checked by isQueued and cleared on success or cancel.
     */
    public final ConcurrentHashMap runningTasks = new ConcurrentHashMap<>();
    /**
     * scheduleDownloads takes idents from the front, so list order is start order.
     */
    public final CopyOnWriteArrayList waitingQueue = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList downloadingQueue = new CopyOnWriteArrayList<>();
    /**
     * Holds idents to re-check on the next tick. Every add is guarded by a contains check, so an
     * ident appears at most once.
     */
    public final CopyOnWriteArrayList pendingRefresh= new CopyOnWriteArrayList<>();
    public long lastSaveTime = 0;
    public String lastSavedJson;
    /**
     * saveDownloadInfos returns at once until this is set to true.
     */
    public boolean saveEnabled = false;
    /**
     * Set by the timer callback while a poll runs, so an overlapping tick skips instead of polling
     * twice.
     */
    public boolean refreshing = false;
    /**
     * Non-null while a delayed network check is pending. During that time pollProgress skips its
     * work, cleanInvalidQueue does not restart state 0 entries, and waitForNetworkSwitch posts no
     * second check.
     */
    public Runnable networkSwitchTask;

    public DefaultGameDownload defaultDownload;

    public WorldDownloadManager() {
        KidsEventBus.register(this, GameBaseDownloadInfoEvent.class, new DownloadInfoEventConsumer(this, 3));
        // The first tick comes after 200 ms, then one every 200 ms. onBackpressureDrop discards
        // ticks that arrive while the consumer is still busy.
        Flowable.interval(200, 200, MILLISECONDS)
                .onBackpressureDrop()
                .subscribe(new WorldDownloadManager$1(this));

        KidsNetUtil.addListener(new NetStateListener(this));
    }

    /**
     * 定时刷新下载中任务的进度和状态
     */
    public static void pollProgress(WorldDownloadManager manager) {
        // Holds the same monitor as the synchronized scheduleDownloads and getDefaultDownload, so
        // a poll and a schedule from another thread never overlap.
        synchronized (manager) {
            if (manager.networkSwitchTask == null) {
                // 更新状态
                String ident;
                for (Object key : manager.downloadingQueue) {
                    ident = (String) key;
                    if (TextUtils.isEmpty(ident)) {
                        continue;
                    }
                    if (manager.pendingRefresh.contains(ident)) {
                        continue;
                    }
                    GameDownloadInfo downloadInfo = (GameDownloadInfo) manager.downloadInfos.get(ident);
                    if (downloadInfo == null) {
                        continue;
                    }
                    // Finished downloads are not polled again; they go straight to pendingRefresh
                    // for verification.
                    if (downloadInfo.getRealProgress() == 100) {
                        manager.pendingRefresh.add(ident);
                        continue;
                    }
                    // The downloader is asked only when the entry's lastUpdateTime is over 5000 ms
                    // old. An update 6000 ms ago queries getProgress; one 3000 ms ago skips it.
                    if (System.currentTimeMillis() - downloadInfo.lastUpdateTime > 5000) {
                        // A network check may have been posted during the loop, and the tick then
                        // stops without draining or scheduling.
                        if (manager.networkSwitchTask != null) {
                            return;
                        }
                        // A true result from updateProgress queues the ident for a refresh.
                        if (downloadInfo.updateProgress(manager.getDownloader(downloadInfo).getProgress(downloadInfo.key))) {
                            manager.pendingRefresh.add(ident);
                        }
                    }
                }
                // Takes idents from the front one at a time, so idents added meanwhile by other
                // threads are also drained before saving.
                while (manager.pendingRefresh.size() > 0) {
                    ident = (String) manager.pendingRefresh.get(0);
                    manager.pendingRefresh.remove(ident);
                    if (TextUtils.isEmpty(ident)) {
                        continue;
                    }
                    manager.refreshProgress(ident);
                    manager.onDownloadStateChanged(ident);
                }
                // This save is not forced, so it writes at most about once every 10 seconds.
                manager.saveDownloadInfos(false);
                // Scheduling runs last, so slots freed by entries finished or failed in this tick
                // are refilled at once.
                manager.scheduleDownloads();
            }
        }
    }

    /**
     * 创建一个下载任务
     */
    public final GameDownloadInfo createDownloadInfo(GameAndVideoBean gameBean, Map extras) {
        // Builds a new GameDownloadInfo without storing it, so the caller must put it into
        // downloadInfos. A null bean gives null.
        if (gameBean == null) {
            return null;
        }
        String key = gameBean.getIdent();
        GameDownloadInfo downloadInfo = getDownloadInfo(key);
        // An existing entry whose downloadType is not 0, or whose gameBean md5 differs, is
        // cancelled and its tasks stopped.
        if (downloadInfo != null && (downloadInfo.downloadType != 0 ||
                !TextUtils.equals(gameBean.md5Hash, downloadInfo.gameBean.md5Hash))) {
            cancelDownload(key);
        }
        // The locally recorded game is used as the base only when it is not downloadType 1 and its
        // md5 matches the bean; otherwise null is passed.
        RecentGameInfo gameInfo = WorldDataManager.getInstance().getAvailableGame(key);
        if (gameInfo != null && gameInfo.downloadType == 1) {
            L.d("Test666","最新版本不支持Bundle下载，本地为Bundle下载");
            gameInfo = null;
        } else if (gameInfo != null && !TextUtils.equals(gameInfo.md5, gameBean.md5Hash)) {
            L.d("Test666","创建下载对象：子包有更新,重新下载");
            gameInfo = null;
        }
        GameDownloadInfo newDownloadInfo = new GameDownloadInfo(gameBean, gameInfo, 0);
        // If that base leaves nothing to download, the entry is cancelled and rebuilt with no
        // local base.
        if (newDownloadInfo.getDownloadList().size() == 0) {
            cancelDownload(newDownloadInfo.key);
            newDownloadInfo = new GameDownloadInfo(gameBean, null, 0);
        }
        newDownloadInfo.putExtras(extras);
        return newDownloadInfo;
    }

    /**
     * 应用进度
     */
    public final boolean applyProgress(WorldBaseDownloadInfo newInfo) {
        // Returns true only when a stored or newly created entry accepted the update and was
        // queued for refresh.
        if (newInfo == null || TextUtils.isEmpty(newInfo.key)) {
            return false;
        }
        GameDownloadInfo oldInfo = (GameDownloadInfo) downloadInfos.get(newInfo.key);
        // With needCreate set, a missing entry is built from getFirstGame, marked downloading (1)
        // with openNotice off, and stored. If no game is found, nothing is stored and false is
        // returned.
        if (oldInfo == null && newInfo.needCreate) {
            oldInfo = createDownloadInfo(WorldDataManager.getInstance().getFirstGame(newInfo.key), null);
            if (oldInfo != null) {
                oldInfo.openNotice = false;
                oldInfo.state = 1;
                downloadInfos.put(newInfo.key, oldInfo);
            }
        }
        if (oldInfo != null && oldInfo.updateProgress(newInfo)) {
            if (!pendingRefresh.contains(newInfo.key)) {
                pendingRefresh.add(newInfo.key);
            }
            return true;
        }
        return false;
    }

    /**
     * 进度达到100时校验并更新为完成或失败
     */
    public final void refreshProgress(String key) {
        // Only entries at 100 are checked; lower progress leaves the state unchanged.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        final GameDownloadInfo downloadInfo = getDownloadInfo(key);
        if (downloadInfo == null) {
            return;
        }
        // Failed entries are left for onDownloadStateChanged, which retries or reports them.
        if (downloadInfo.state == 10) {
            KidsLog.e(KidsLogTag.DownloadGame, "【整体进度】【下载失败】%s refreshProgress 0", downloadInfo.key);
            return;
        }
        if (downloadInfo.getRealProgress() == 100) {
            // If updateGameInfo rejects the finished download, the entry fails and its ident is
            // marked as unzip-failed.
            if (!WorldDataManager.getInstance().updateGameInfo(downloadInfo)) {
                downloadInfo.state = 10;
                PackageDownloadRetryUtil.markUnzipFailed(downloadInfo.getIdent());
                KidsLog.e(KidsLogTag.DownloadGame, "【整体进度】【下载失败】%s refreshProgress 1", downloadInfo.key);
                return;
            }
            downloadInfo.state = 3;
            Activity activity = ActivityManager.getCurrentActivity();
            // The completion toast needs openNotice, no running game, and a current activity that
            // is not a video page.
            if (downloadInfo.openNotice && !GamePao.isLaunched() && !(activity instanceof IPage.Video)) {
                ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.download_completed));
            }
        }
    }

    /**
     * 刷新状态
     */
    public final void onDownloadStateChanged(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        GameDownloadInfo downloadInfo = (GameDownloadInfo) downloadInfos.get(key);
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.state == 10) {
            // When online and retryDownload accepts the entry, the method returns at once. In that
            // case there is no error text, no queue removal and no event, and the retry record is
            // kept.
            if (KidsNetUtil.isConnected(true) && PackageDownloadRetryUtil.retryDownload(downloadInfo)) {
                return;
            }
            if (TextUtils.isEmpty(downloadInfo.errorMsg)) {
                // A default message is set only when none exists, chosen by current connectivity.
                downloadInfo.errorMsg = KidsNetUtil.isConnected(true) ? "下载失败" : "当前网络不可用";
            }
            downloadingQueue.remove(downloadInfo.key);
            if(downloadInfo.openNotice) {
                SharjahGamePoint.gameDownloadFailed(downloadInfo.gameBean, "下载失败",
                        downloadInfo.errorMsg);
            }
            KidsLog.e(KidsLogTag.DownloadGame, "【整体进度】【下载失败】postNotice %s", downloadInfo.name);
            if(downloadInfo.openNotice) {
                if (KidsAppUtil.isMainProcessActive()) {
                    Activity activity = ActivityManager.getCurrentActivity();
                    if(activity != null) {
                        boolean handled = false;
                        // A current activity implementing IHitMessageRule suppresses both the
                        // toast and the failure sound.
                        IHitMessageRule rule = activity instanceof IHitMessageRule ? (IHitMessageRule) activity : null;
                        if(rule != null) {
                            handled = true;
                        }
                        if(!handled) {
                            if (KidsNetUtil.isConnected(true)) {
                                ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.download_failed));
                            } else {
                                ToastUtil.showToastSafe(BBModuleManager.getContext().getString(R.string.net_change_nonet));
                            }
                            KidsSoundManager.playSound(SoundType.DownloadFail);
                        }
                    }
                }
            }
            onDownloadEnd(downloadInfo);
            KidsThreadUtil.executeOnPool(new RemoveDownloadRunnable(4, this, downloadInfo.getIdent()), "WorldDownloadManager#removeAsync");
            KidsThreadUtil.executeOnPool(new LoadingLayoutTask(downloadInfo, 21), "WorldDownloadManager#postNotice");
        } else if (downloadInfo.state == 3) {
            KidsLog.i(KidsLogTag.DownloadGame, "【整体进度】【下载成功】%s", downloadInfo.name);
            downloadingQueue.remove(downloadInfo.key);
            waitingQueue.remove(downloadInfo.key);
            downloadInfos.remove(downloadInfo.key);
            runningTasks.remove(downloadInfo.key);
            if (downloadInfo.openNotice) {
                SharjahGamePoint.gameDownload(downloadInfo.gameBean, "下载成功");
            }
            onDownloadEnd(downloadInfo);
        }
        // Both end states drop the ident's retry record; the early retry return above skips this
        // step.
        if (downloadInfo.state == 10 || downloadInfo.state == 3) {
            String ident = downloadInfo.getIdent();
            if (ident.length() > 0) {
                PackageDownloadRetryUtil.retryMap.remove(ident);
            }
        }
        // Entries with openNotice off post an event only when done, or when failed with a related
        // package pending. A paused silent entry returns here, while a failed one with
        // hasPendingIdent true still posts. Entries with openNotice on post for every state.
        if (!downloadInfo.openNotice) {
            if (downloadInfo.state != 3 &&
                    (downloadInfo.state != 10 || !RelatePackageDownloadHelper.hasPendingIdent(downloadInfo.key))) {
                return;
            }
        }
        KidsEventBus.post(new GameDownloadInfoEvent(downloadInfo));
    }

    /**
     * 子游戏下载结束（成功或者失败都调用此方法。）
     */
    public final void onDownloadEnd(GameDownloadInfo downloadInfo) {
        KidsLog.i(KidsLogTag.DownloadGame, "【整体进度】【下载结束】%s 下载列表size=%s", downloadInfo.name, downloadingQueue.size());
        for (Object key : downloadingQueue) {
            String ident = (String) key;
            if (TextUtils.isEmpty(ident)) {
                continue;
            }
            GameDownloadInfo queuedInfo = (GameDownloadInfo) downloadInfos.get(ident);
            if (queuedInfo == null) {
                continue;
            }
            boolean openNotice = queuedInfo.openNotice;
        }
        // Forced save, which bypasses the 10 second throttle.
        saveDownloadInfos(true);
    }

    /**
     * 暂停
     */
    public final void pause(String ident) {
        // The pending-package entry is dropped only for a non-empty ident; the queue removal below
        // runs in every case.
        if (ident != null && ident.length() != 0) {
            PackageDownloadUtil.pendingPackages.remove(ident);
        }
        waitingQueue.remove(ident);
        downloadingQueue.remove(ident);
        final GameDownloadInfo downloadInfo = (GameDownloadInfo) downloadInfos.get(ident);
        if (downloadInfo == null) {
            KidsLog.i(KidsLogTag.DownloadGame, "【整体进度】【下载暂停】%s", ident);
            return;
        }
        KidsLog.i(KidsLogTag.DownloadGame, "【整体进度】【下载暂停】%s %s", downloadInfo.getName(),ident);
        // Pauses through the downloader that matches the entry's type. State 2 then makes isQueued
        // return false.
        getDownloader(downloadInfo).pause(downloadInfo.key);
        downloadInfo.state = 2;
    }

    /**
     * 是否已在下载队列中
     */
    public final boolean isQueued(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        GameDownloadInfo oldDownloadInfo = (GameDownloadInfo) downloadInfos.get(ident);
        // An ident with no info is removed from both queues before false is returned.
        if (oldDownloadInfo == null) {
            downloadingQueue.remove(ident);
            waitingQueue.remove(ident);
            return false;
        }
        // True only for a not-started or downloading entry that is queued, waiting on a related
        // package, or in runningTasks. A paused entry (2) gives false even if it is still listed.
        if ((oldDownloadInfo.state == 1 ||
                oldDownloadInfo.state == 0) &&
                (downloadingQueue.contains(ident) || waitingQueue.contains(ident) || RelatePackageDownloadHelper.hasPendingIdent(ident)
                        || runningTasks.containsKey(ident))) {
            return true;
        }
        return false;
    }

    /**
     * 获取下载信息数据项
     */
    public final GameDownloadInfo getDownloadInfo(String ident) {
        if (TextUtils.isEmpty(ident) || downloadInfos == null || downloadInfos.size() == 0) {
            return null;
        }
        return (GameDownloadInfo) downloadInfos.get(ident);
    }

    /**
     * 获取下载器
     */
    public final BaseWorldDownload getDownloader(GameDownloadInfo downloadInfo) {
        // downloadType 1 uses WorldDynamicManager; any other value uses the shared default
        // downloader.
        if (downloadInfo.downloadType == 1) {
            return WorldDynamicManager.getInstance();
        } else {
            return getDefaultDownload();
        }
    }

    /**
     * Created lazily under the manager's monitor, so callers share one instance.
     */
    public final synchronized DefaultGameDownload getDefaultDownload() {
        if(defaultDownload == null) {
            defaultDownload = new DefaultGameDownload();
        }
        return defaultDownload;
    }

    /**
     * 调度下载
     */
    public final synchronized void scheduleDownloads() {
        if (!KidsNetUtil.isConnected(false)) {
            return;
        }
        // Cleanup runs first, so lost or stale idents do not take up concurrency slots.
        cleanInvalidQueue();
        // Fills slots up to maxConcurrentDownloads (1 on memory-limited devices, else 3). For
        // example, with a limit of 3, two downloading and [a, b] waiting, a is started and the
        // loop ends with three.
        while (downloadingQueue.size() < maxConcurrentDownloads && waitingQueue.size() > 0) {
            String key = (String) waitingQueue.get(0);
            if (TextUtils.isEmpty(key)) {
                waitingQueue.remove(key);
                continue;
            }
            GameDownloadInfo downloadInfo = (GameDownloadInfo) downloadInfos.get(key);
            if (downloadInfo != null) {
                // Entries already downloading (1), or with no info, leave waitingQueue without
                // joining downloadingQueue. An entry joins even if startDownload fails, because
                // that failure reaches onDownloadStateChanged through pendingRefresh.
                if (downloadInfo.state != 1) {
                    L.d("WorldGameManager", downloadInfo.name + "加入下载队列");
                    // 开始下载
                    startDownload(downloadInfo);
                    // 并将任务添加到执行列表
                    downloadingQueue.add(key);
                }
            }
            // 从排队列表移除
            waitingQueue.remove(key);
        }
    }

    public final void cleanInvalidQueue() {
        if (downloadingQueue.size() > 0) {
            String key;
            // Walks backwards so removing the current key does not shift the indexes still to
            // visit.
            for (int i = downloadingQueue.size() - 1; i >= 0; i--) {
                key = (String) downloadingQueue.get(i);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                GameDownloadInfo downloadInfo = (GameDownloadInfo) downloadInfos.get(key);
                if (downloadInfo == null) {
                    downloadingQueue.remove(key);
                    waitingQueue.remove(key);
                    KidsLog.e(KidsLogTag.DownloadGame, "出问题啦   找不到下载队列中的数据！！！");
                } else {
                    // A not-started entry in the downloading queue is started again, unless a
                    // network check is pending.
                    if (downloadInfo.state == 0) {
                        //没开始下载 设置成开始下载
                        KidsLog.e(KidsLogTag.DownloadGame, "下载队列中等待下载的数据    重新开始下载");
                        if(networkSwitchTask == null) {
                            startDownload(downloadInfo);
                        }
                    } else if (downloadInfo.state != 1) {
                        // Any other state (paused, done, failed) is dropped from both queues.
                        KidsLog.e(KidsLogTag.DownloadGame, "下载队列中有状态异常的数据   移除");
                        downloadingQueue.remove(key);
                        waitingQueue.remove(key);
                    }
                }
            }
        }
    }

    /**
     * 开始下载
     */
    public final boolean startDownload(GameDownloadInfo downloadInfo) {
        // Only the first start records a real time; any later start sets -1.
        if (downloadInfo.startDownloadTime == 0) {
            downloadInfo.startDownloadTime = System.currentTimeMillis();
        } else {
            downloadInfo.startDownloadTime = -1;
        }
        try {
            getDownloader(downloadInfo).start(downloadInfo);
            downloadInfo.state = 1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A start error marks the entry failed and queues it, so the next tick reports it
            // through onDownloadStateChanged.
            downloadInfo.state = 10;
            if (!pendingRefresh.contains(downloadInfo.key)) {
                pendingRefresh.add(downloadInfo.key);
            }
            return false;
        }
    }

    /**
     * 取消下载
     */
    public final boolean cancelDownload(String key) {
        // Returns true for any non-empty key, even when nothing was stored.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // 从downloadInfos列表中移除
        GameDownloadInfo downloadInfo = (GameDownloadInfo) downloadInfos.remove(key);
        runningTasks.remove(key);
        waitingQueue.remove(key);
        downloadingQueue.remove(key);
        ConcurrentHashMap tasks = getDefaultDownload().tasks;
        // Stops both the stored entry and the default downloader's task for the key, whose info
        // object may differ.
        if (downloadInfo != null) {
            DefaultGameDownload.stopDownload(downloadInfo);
        }
        if (tasks != null && tasks.containsKey(key)) {
            DefaultGameDownload.GameDownloadTask task = (DefaultGameDownload.GameDownloadTask) tasks.remove(key);
            if (task != null) {
                DefaultGameDownload.stopDownload(task.downloadInfo);
            }
        }
        return true;
    }

    /**
     * 网络变化后延迟检查当前网络状态
     */
    public final void waitForNetworkSwitch() {
        // Posts at most one check, and only while downloads run. The check runs on the main thread
        // after 1000 ms, and polling stays paused while the field is set.
        if (networkSwitchTask == null && downloadingQueue.size() != 0) {
            KidsLog.i(KidsLogTag.DownloadGame, "网络切换");
            networkSwitchTask = new WorldDownloadManager$2(this);
            KidsThreadUtil.postToMainDelayed(1000, networkSwitchTask);
        }

    }

    /**
     * 保存下载信息
     */
    public final void saveDownloadInfos(boolean force) {
        if (!saveEnabled) {
            return;
        }
        long diff = System.currentTimeMillis() - lastSaveTime;
        // Unforced calls save only after 10 s. For example, 4 s since the last save skips, while
        // 12 s saves; a zero or negative difference also saves.
        if (force || diff >= 10 * 1000 || diff <= 0) {
            lastSaveTime = System.currentTimeMillis();
            // With nothing tracked and nothing saved before, there is nothing to write.
            if (downloadInfos.size() == 0 && TextUtils.isEmpty(lastSavedJson)) {
                return;
            }
            String json = null;
            if (downloadInfos.size() == 0) {
                lastSavedJson = null;
            } else if(!ThreadUtils.isMainThread()) {
                // Off the main thread, identical JSON skips the write. On the main thread the
                // comparison is skipped and the save is always queued.
                json = GsonUtils.toJson(downloadInfos);
                if (TextUtils.equals(lastSavedJson, json)) {
                    return;
                }
                lastSavedJson = json;
            }
            KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.KEYCHAIN_FILE_SAVE, new SaveDownloadInfosTask(3, downloadInfoPath, downloadInfos));
        }
    }

    public @interface ReturnState {
    }

}
