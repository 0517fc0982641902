/*
 * Queues, runs and reports game resource downloads keyed by game ident, with an info object per
 * key in downloadInfoMap and only keys held in the waiting list (cacheList), the active list
 * (downloadList) and the pending-progress list (updateCacheList). download builds a fresh info and
 * appends its key to the waiting list. A 200 ms timer started by the constructor drives
 * safeToPostProgress, which polls stalled downloads, drains pending keys through refreshProgress
 * and postNotice, saves the map to a file at most every 10 seconds and moves waiting keys into the
 * active list. Progress events from the bus enter through update, and initData restores the saved
 * map and must finish before download accepts requests.
 */
package com.jalnoren.gamecore.download;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.analytics.point.download.AioBundlePoint;
import com.jalnoren.analytics.point.download.AioDownloadPoint;
import com.jalnoren.app.C;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.baseservice.R;
import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.helper.ForegroundServiceController;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.LocalGameInfo;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.packagedown.IHitMessageRule;
import com.jalnoren.gamecore.packagedown.PackageDownloadUrlBeanHelper;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.Once;

/**
 * 多世界下载管理器
 *
 */
public class WorldDownloadManager extends BaseWorldDownloadManager {

    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which still fits in an int.
     */
    public static final int OUT_OF_DATE = 7 * 24 * 60 * 60 * 1000;
    /**
     * Holds the simple name of WorldGameManager, not of this class, so log lines from here carry
     * that name.
     */
    public static final String TAG = WorldGameManager.class.getSimpleName();
    /**
     * Minimum gap between two non-forced saves in saveDownloadInfos.
     */
    private static final long SAVE_DELAY_TIME = 10 * 1000;
    /**
     * Period of the progress timer started in init; each tick runs safeToPostProgress.
     */
    private static final long UPDATE_DELAY = 200;
    /**
     * An active download whose info has not changed for more than this long is polled straight
     * from its implementation in safeToPostProgress.
     */
    private static final long UPDATE_DELAY_MAX = 5 * 1000;
    /**
     * File that saveDownloadInfos writes downloadInfoMap to and initData reads it back from.
     */
    private final static String DOWNLOADCONFIGPATH = C.Path.SELF_PATH + File.separator + "game_resource/downloadInfo";
    /**
     * Upper bound on the active list that checkCacheList fills up to; it is evaluated once, when
     * the class loads.
     */
    private final static int maxDownloadCount = UIUtil.needLimitMemoryUsage() ? 1 : 3;
    /**
     * Created eagerly, so the constructor's init, which registers bus listeners and starts the
     * timer, runs as soon as the class is loaded.
     */
    static WorldDownloadManager instance = new WorldDownloadManager();
    /**
     * Source of truth for every tracked download; the three key lists only refer to it, and keys
     * with no entry here are pruned from them when found.
     */
    private final Map<String, GameDownloadInfo> downloadInfoMap = new ConcurrentHashMap<>();
    /**
     * First in, first out: download appends at the tail and checkCacheList takes from the head.
     */
    private final List<String> cacheList = new CopyOnWriteArrayList<>(); //等待队列
    /**
     * Keys already handed to an implementation; checkCacheList fills it up to maxDownloadCount,
     * while onDownloadSuccess, onDownloadFailed, pause and remove take keys out.
     */
    private final List<String> downloadList = new CopyOnWriteArrayList<>(); //下载队列
    /**
     * Keys whose progress must be published on the next tick; every add is guarded by a contains
     * check, so a key is queued at most once.
     */
    private final List<String> updateCacheList = new CopyOnWriteArrayList<>();
    private DefaultGameDownload defaultGameDownload;
    /**
     * Time of the last save that got past the throttle, or 0 before any save.
     */
    private long saveTime = 0L;
    /**
     * Set at the end of initData's background task; until then download returns UNKNOWN and
     * saveDownloadInfos writes nothing.
     */
    private boolean hasInit = false;
    /**
     * Non-null while a delayed network check is pending; during that time safeToPostProgress does
     * nothing and checkDownloadList does not restart Waiting entries.
     */
    private Runnable waitNetRunnable;
    /**
     * JSON of the last map written from a background thread, used to skip writes when nothing has
     * changed.
     */
    private String lastDownloadInfoMapJson;
    /**
     * Set while a tick is posting progress, so that a tick which overlaps the previous one is
     * skipped.
     */
    private boolean progressPosting = false;

    public WorldDownloadManager() {
        init();
    }

    /**
     * Returns the single eagerly created instance.
     */
    public static WorldDownloadManager get() {
        return instance;
    }

    /**
     * 加入队列，队列中等待的和下载中的，都放入下载队列
     *
     */
    private synchronized void checkCacheList() {
        // With no connection, nothing moves between the lists and waiting keys stay where they
        // are.
        if (!KidsNetUtil.isConnect(false)) {
            return;
        }
        // Pruning stale active keys first frees their slots before the loop counts them.
        checkDownloadList();
        // Fills downloadList from the head of cacheList up to maxDownloadCount, which is 1 on
        // memory-limited devices and 3 otherwise. A waiting key whose info is already Downloading
        // leaves cacheList without entering downloadList.
        while (downloadList.size() < maxDownloadCount && cacheList.size() > 0) {
            String key = cacheList.get(0);
            // Empty keys are dropped and never started.
            if (TextUtils.isEmpty(key)) {
                cacheList.remove(key);
                continue;
            }
            GameDownloadInfo info = downloadInfoMap.get(key);
            // A key with no info is simply removed from the waiting list.
            if (info != null && info.state != GameDownloadInfo.State.Downloading) {
                LogUtil.error(TAG, info.name + "加入下载队列");
                // When startDownload fails it has already set Failed and queued the key, so the
                // key leaves both lists and the failure is reported on a later tick.
                if (startDownload(info)) {
                    downloadList.add(key);
                }
            }
            // Removal by value takes out the first match, which is the head just read.
            cacheList.remove(key);
        }
    }

    /**
     * 检查异常状态数据
     *
     */
    private void checkDownloadList() {
        if (downloadList.size() > 0) {
            // Walking backwards keeps the indices still to be visited valid after the current key
            // is removed.
            for (int idx = downloadList.size() - 1; idx >= 0; idx--) {
                String downloadKey = downloadList.get(idx);
                if (TextUtils.isEmpty(downloadKey)) {
                    continue;
                }
                GameDownloadInfo downloadInfo = downloadInfoMap.get(downloadKey);
                if (downloadInfo == null) {
                    downloadList.remove(downloadKey);
                    cacheList.remove(downloadKey);
                    KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "出问题啦   找不到下载队列中的数据！！！");
                } else {
                    int state = downloadInfo.state;
                    // Waiting is restarted unless a network-wait check is pending, Downloading is left
                    // alone, and every other state leaves both queues.
                    switch (state) {
                        case GameDownloadInfo.State.Waiting:
                            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "下载队列中等待下载的数据    重新开始下载");
                            //当前不等待网络，再重新开始下载
                            if (waitNetRunnable == null) {
                                // resumeDownload goes through startDownload, which sets
                                // startDownloadTime to -1 because the entry has started before.
                                resumeDownload(downloadInfo);
                            }
                            break;
                        case GameDownloadInfo.State.Downloading:
                            break;
                        default:
                            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "下载队列中有状态异常的数据   移除");
                            downloadList.remove(downloadKey);
                            cacheList.remove(downloadKey);
                            break;
                    }
                }

            }
        }
    }

    /**
     * 获取下载信息对象
     *
     * @param bean 参数
     * @return 下载信息状态
     */
    private GameDownloadInfo createDownloadInfo(GameAndVideoBean bean, Map<String, Object> params) {
        if (bean == null) {
            return null;
        }
        // The bean's ident is the key used in the map and in all three lists.
        String key = bean.getIdent();
        GameDownloadInfo downloadInfo = getDownloadInfo(key);
        int downloadType = getDownloadType(bean);
        // A stored info is discarded when the download type or the md5 differs; remove also
        // cancels any transfer running in either implementation.
        if (downloadInfo != null && (downloadInfo.downloadType != downloadType //bundle下载 和 包下载切换
                || !TextUtils.equals(bean.md5Hash, downloadInfo.gameBean.md5Hash))) { //服务器更新,以服务器的为准
            remove(key); //数据有变化
        }
        //线上有新功能，或者新数据了，不用使用
        LocalGameInfo downloadedGame = WorldDataManager.getInstance().getLocalGameAvailableInfo(key);
        if (downloadType == 1) { //如果当前是bundle
            LogUtil.error("Test666", "创建下载对象：支持Bundle下载");
            downloadedGame = null; //因为子包情况，而使用重新下载
        } else if (downloadedGame != null && downloadedGame.downloadType == 1) {
            //如果本地有bundle，但是新版本不支持bundle，还继续使用，则使用最新版
            LogUtil.error("Test666", "最新版本不支持Bundle下载，本地为Bundle下载");
            downloadedGame = null; //使用最新版本
        } else if (downloadedGame != null && !TextUtils.equals(downloadedGame.md5, bean.md5Hash)) {
            LogUtil.error("Test666", "创建下载对象：子包有更新,重新下载");
            //服务器有更新
            downloadedGame = null; //重新下载
        }
        downloadInfo = new GameDownloadInfo(bean, downloadedGame, downloadType);
        // An empty part list means the local copy already matches, so the entry is rebuilt with no
        // local base and every part is fetched again. For example, a local md5 equal to the bean's
        // md5 leaves nothing to fetch.
        if (downloadInfo.getDownloadList().size() == 0) { //去掉已经下载完成的
            remove(downloadInfo.key);
            downloadInfo = new GameDownloadInfo(bean, null, downloadType);
        }
        // The new info is not put into the map here; download and update store it themselves.
        downloadInfo.putExtras(params);
        return downloadInfo;
    }

    /**
     * Created lazily under the instance lock, so concurrent first calls share a single object.
     */
    private synchronized DefaultGameDownload getDefaultGameDownload() {
        if (defaultGameDownload == null) {
            defaultGameDownload = new DefaultGameDownload();
        }
        return defaultGameDownload;
    }

    /**
     * 获取下载的子类
     *
     * @param downloadInfo 下载信息
     * @return 下载子类
     */
    private BaseWorldDownload getDownloadImpl(GameDownloadInfo downloadInfo) {
        // A null info falls back to the default downloader.
        if (downloadInfo == null) {
            return getDefaultGameDownload();
        }
        // Type 1 routes to the bundle manager and any other type to the default downloader;
        // getBaseDownloadInfo and pause use this same choice.
        if (downloadInfo.downloadType == 1) {
            return getDynamicManager();
        } else {
            return getDefaultGameDownload();
        }
    }

    /**
     * 获取下载信息类型
     *
     * @param bean 参数
     * @return 下载信息类型
     */
    private int getDownloadType(GameAndVideoBean bean) {
        // The result is compared with the stored type in createDownloadInfo, so a change in bundle
        // support forces a rebuild of the entry.
        if (getDynamicManager().isSupport(bean)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 获取Bundle下载
     */
    private WorldDynamicManager getDynamicManager() {
        return WorldDynamicManager.getInstance();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // This check only returns early once the background task below has set hasInit.
        if (hasInit) {
            return;
        }
        KidsThreadUtil.executeMore(() -> {
            boolean hasChange = false;
            // Once.beenDone(1, tag) is false only before the tag has ever been marked. On that
            // first run, the download cache directory is deleted instead of reading the saved
            // file.
            if (!Once.beenDone(1, "WdDownload.Clear")) {
                // The tag is cleared and then marked, so later starts take the restore branch.
                Once.clearDone("WdDownload.Clear"); Once.markDone("WdDownload.Clear");
                hasChange = true;
                removeUnAvailableData();//删除废弃目录下数据
            } else {
                // This local map shadows the field; the field is reached through this.
                Map<String, GameDownloadInfo> downloadInfoMap = GameDownloadUtil.readKeyChainFile(DOWNLOADCONFIGPATH, GameDownloadInfo.class);
                if (downloadInfoMap != null && !downloadInfoMap.isEmpty()) {
                    this.downloadInfoMap.putAll(downloadInfoMap);
                    // Only the local copy is cleared after its entries are copied into the field.
                    downloadInfoMap.clear();
                }
            }
            // hasInit is set before the pruning loop so that the forced save below is not blocked
            // by the check at the top of saveDownloadInfos.
            hasInit = true;
            if (this.downloadInfoMap != null && !this.downloadInfoMap.isEmpty()) {
                for (GameDownloadInfo downloadInfo : this.downloadInfoMap.values()) {
                    // Restored entries come back Paused and silent. Setting
                    // startDownloadTime to -1 makes completion count as "_继续下载" and skips the
                    // timing point. Removing from a ConcurrentHashMap while iterating its values
                    // is allowed.
                    if (!downloadInfo.isOutOfDate() && downloadInfo.isAvailable()) {
                        downloadInfo.openNotice = false;
                        downloadInfo.state = GameDownloadInfo.State.Paused; //未完成的继续无提示下载
                        downloadInfo.startDownloadTime = -1; //不是第一次下载
                        downloadInfo.errorMsg = "";
                    } else {
                        hasChange = true;
                        KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "下载数据过期或切语言等导致的数据过期：%s", downloadInfo.key);
                        // Expired entries, or entries that are no longer available, are dropped;
                        // only expired ones also send the failed-clear point.
                        this.downloadInfoMap.remove(downloadInfo.key);
                        if (downloadInfo.isOutOfDate()) {
                            AioDownloadPoint.failedClear(downloadInfo.key); //BI埋点
                        }
                    }
                }
                if (hasChange) {
                    // Writes the pruned map at once instead of waiting for the timer.
                    saveDownloadInfos(true);
                }
            }
            //准备加载Bundle下载等数据
            ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    try {
                        if (downloadInfoMap != null && !downloadInfoMap.isEmpty()) {
                            for (GameDownloadInfo downloadInfo : downloadInfoMap.values()) {
                                //异步初始化进度之类的，等待主流程加载完成后再播放游戏
                                downloadInfo.refresh();
                            }
                        }
                        // The call only creates the bundle manager singleton ahead of first use.
                        getDynamicManager();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object result) {

                }
            }, 500, TimeUnit.MILLISECONDS);
        }, "WorldDownloadManager#initData");
    }

    /**
     * 判断是否在下载中
     */
    @Override
    public boolean isDownloading(String key) {
        // True only while the key sits in one of the queues, Waiting or Downloading. A queued key with no
        // info is cleaned out of both queues.
        if (!downloadList.contains(key) && !cacheList.contains(key)) {
            return false;
        }
        GameDownloadInfo info = downloadInfoMap.get(key);
        if (info == null) {
            downloadList.remove(key);
            cacheList.remove(key);
            return false;
        }
        int state = info.state;
        if (state == GameDownloadInfo.State.Downloading || state == GameDownloadInfo.State.Waiting) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBusy() {
        // Counts waiting and active keys together; with a limit of 3, two downloading and one
        // waiting already count as busy.
        return cacheList.size() + downloadList.size() >= maxDownloadCount;
    }

    @Override
    public void pause(String key) {
        // Keys leave both queues before the implementation is paused, so checkCacheList cannot
        // start them again. Paused is then ignored by checkDownloadList.
        ResDownUtil.cancelRequestingPackageUrl(key);
        cacheList.remove(key);
        downloadList.remove(key);
        GameDownloadInfo downloadInfo = downloadInfoMap.get(key);
        if (downloadInfo == null) {
            KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载暂停】%s", key);
            return;
        }
        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载暂停】%s %s", downloadInfo.getName(), key);
        // The info stays in the map, so it is saved as Paused; a later download call builds a new
        // info for the key.
        getDownloadImpl(downloadInfo).pause(downloadInfo.key);
        downloadInfo.state = GameDownloadInfo.State.Paused;
    }

    /**
     * 移除Key的对应的下载信息
     */
    @Override
    public boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The map entry goes first, then both lists; both implementations are asked to cancel,
        // whatever the type, and may receive a null info.
        GameDownloadInfo downloadInfo = downloadInfoMap.remove(key);
        cacheList.remove(key);
        downloadList.remove(key);
        getDynamicManager().cancel(key, downloadInfo);
        getDefaultGameDownload().cancel(key, downloadInfo);
        return true;
    }

    public void refreshProgress(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Looks the info up by key; an unknown key ends in the null check of the overload.
        refreshProgress(getDownloadInfo(key));
    }

    /**
     * 更新资源下载进度
     */
    @Override
    public void updateProgress(String key, boolean isForceUpdate) {
        // Only queues the key; the refresh happens on the next tick, and isForceUpdate does not
        // change that.
        if (!updateCacheList.contains(key)) {
            updateCacheList.add(key);
        }
    }

    /**
     * 更新资源下载进度
     */
    public void updateProgress(String key) {
        // Same queueing as the two-argument overload; callers on any thread only add to the
        // pending list.
        if (!updateCacheList.contains(key)) {
            updateCacheList.add(key);
        }
    }

    /**
     * 删除无效目录
     */
    private void removeUnAvailableData() {
        // Removes the whole download cache directory, not only the files of one key.
        SDCardUtil.deleteDir4SDCard(GameDownloadUtil.getDownloadCachePath());
    }

    private void init() {
        // Progress events from the downloaders arrive through this listener.
        registerDownloadListener();//注册下载事件
        //创建一个计时器
        Flowable.interval(UPDATE_DELAY, UPDATE_DELAY, TimeUnit.MILLISECONDS).onBackpressureDrop().subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                try {
                    // Skips a tick while the previous one is still posting; the catch block resets
                    // the flag so that one exception does not stop every later tick.
                    if (!progressPosting) {
                        progressPosting = true;
                        safeToPostProgress();
                        progressPosting = false;
                    }
                } catch (Exception e) {
                    progressPosting = false;
                    e.printStackTrace();
                }
            }
        });
        // On a network change, Wi-Fi clears any pending wait, while no connection or use of mobile
        // data starts the delayed check.
        KidsRxBus.register(this, KidsEvent.NET_WIFI,
                b -> {
                    if (KidsNetUtil.isWifiConnect()) {
                        waitNetRunnable = null;
                    } else if (!KidsNetUtil.isConnect() || KidsNetUtil.isUseTraffic()) {
                        waitNetWorkConnected();
                    }
                });
    }

    /**
     * 资源下载进度信息，notify。
     */
    public void refreshProgress(GameDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // Failed entries are left to postNotice, which retries them or reports the failure.
        if (downloadInfo.state == GameDownloadInfo.State.Failed) {
            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载失败】%s refreshProgress 0", downloadInfo.key);
            return;
        }
        if (downloadInfo.getRealProgress() == 100) {
            // At 100% the download is committed to WorldDataManager. If that fails, the state is
            // overwritten to Failed even though every byte arrived.
            if (!WorldDataManager.getInstance().updateGameInfo(downloadInfo)) { //更新下载的信息，成功清空下载信息
                downloadInfo.state = GameDownloadInfo.State.Failed; //覆盖状态
                PackageDownloadUrlBeanHelper.updatePackageDownloadError(downloadInfo.getIdent(), "解压后校验子包目录错误!");
                KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载失败】%s refreshProgress 1", downloadInfo.key);
            } else {
                downloadInfo.state = GameDownloadInfo.State.Completed;
                // startDownloadTime is above 0 only on a first start, so resumed or restored
                // downloads skip the timing point and count as continued downloads.
                if (downloadInfo.startDownloadTime > 0) { //包含打开的情况，
                    AioDownloadPoint.timeEnd(downloadInfo.key, KidsNetUtil.getConnectTypeAnalysis());
                    if (!downloadInfo.openNotice) {
                        AioDownloadPoint.silentComplete(downloadInfo.key + "_新下载"); //记录静默下载完成数量
                    }
                } else {
                    if (!downloadInfo.openNotice) {
                        AioDownloadPoint.silentComplete(downloadInfo.key + "_继续下载"); //记录静默下载完成数量
                    }
                }
                // The current activity's class name is used only to suppress the toast on one
                // video screen.
                Activity activity = ActivityManager.getDefault().getCurAct();
                String className = null;
                if (activity != null) {
                    className = activity.getClass().getSimpleName();
                }
                if (downloadInfo.openNotice) {
                    //非游戏状态，显示下载完成提示
                    if (AppGlobal.getInt("GLOBAL_GAME_STATE") <= 0
                            && !"IqiyiVideoActivity".equals(className)) {
                        ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.download_completed));
                    }
                    // A completion is reported once, because postNotice then calls
                    // onDownloadSuccess, which removes the entry from the map.
                    AioDownloadPoint.complete(downloadInfo.key, KidsNetUtil.getConnectTypeAnalysis());
                }
            }
        }
    }

    /**
     * 安全的发消息，非主线程
     */
    private synchronized void safeToPostProgress() {
        // While a network check is pending the whole tick is skipped, including the save and the
        // queue promotion.
        if (waitNetRunnable != null) { //如果是等待网络，则不发更新消息
            return;
        }
        //检查下载状态，卡在队列中
        for (String key : downloadList) {
            // Keys already pending are not polled again in the same tick.
            if (TextUtils.isEmpty(key) || updateCacheList.contains(key)) {
                continue;
            }
            GameDownloadInfo info = downloadInfoMap.get(key);
            if (info == null) {
                continue;
            }
            // A download at 100% is queued so that refreshProgress commits it.
            if (info.getRealProgress() == 100) {
                updateCacheList.add(key);
                continue;
            }
            //使用5秒作为间隔线
            if (System.currentTimeMillis() - info.lastUpdateTime > UPDATE_DELAY_MAX) { //距离上次刷新时间有5秒
                // Checked again inside the loop because waitNetWorkConnected, which does not take
                // this lock, can set it during the loop.
                if (waitNetRunnable != null) { //悬崖勒马
                    return;
                }
                // The key is queued only when the polled progress actually changed the info.
                if (info.updateProgress(getBaseDownloadInfo(info))) {
                    updateCacheList.add(key);
                }
            }
        }
        //发送更新消息
        while (updateCacheList.size() > 0) {
            String key = updateCacheList.get(0);
            updateCacheList.remove(key);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // refreshProgress runs first because it may set Completed or Failed at 100%, and
            // postUpdate then acts on that state.
            refreshProgress(key);
            postUpdate(key);
        }
        // Not forced, so at most one write happens per 10 seconds from this path.
        saveDownloadInfos(false);
        // Waiting keys are promoted last, so slots freed during this tick are reused at once.
        checkCacheList();
    }

    /**
     * 保存下载信息
     *
     * @param isImmediateSave true 强制保存到文件
     */
    private void saveDownloadInfos(boolean isImmediateSave) {
        // Before restoration nothing is saved, so an empty map cannot overwrite the file.
        if (!hasInit) {
            return;
        }
        long updateTime = System.currentTimeMillis() - saveTime;
        // Example: a non-forced call 4,000 ms after the last save returns, while one after 12,000
        // ms saves; a zero or negative gap also saves.
        if (!isImmediateSave && updateTime < SAVE_DELAY_TIME && updateTime > 0) { //需要间隔10秒
            return;
        }
        // The time is recorded even when the unchanged-JSON check below skips the write.
        saveTime = System.currentTimeMillis();
        // An empty map when nothing has been written yet needs no write.
        if (downloadInfoMap.size() == 0 && TextUtils.isEmpty(lastDownloadInfoMapJson)) {
            return;
        }
        if (downloadInfoMap.size() == 0) {
            // When the map is emptied, the snapshot is reset and the empty map is still written,
            // so the file stops listing downloads.
            lastDownloadInfoMapJson = null;
        } else if (!ThreadUtils.isMainThread()) {
            String currentJson = GsonUtils.toJson(downloadInfoMap);
            if (TextUtils.equals(lastDownloadInfoMapJson, currentJson)) { //没有更新
                return;
            }
            lastDownloadInfoMapJson = currentJson;
        }
        GameDownloadUtil.writeKeyChainFileAsync(DOWNLOADCONFIGPATH, downloadInfoMap);
    }

    /**
     * 开始下载
     *
     * @param downloadInfo 下载信息
     * @return 是否可以下载
     */
    private boolean startDownload(GameDownloadInfo downloadInfo) {
        //如果为空，则返回false
        if (downloadInfo == null) {
            return false;
        }
        //如果是第一次下载，则打点
        if (downloadInfo.startDownloadTime == 0) {
            downloadInfo.startDownloadTime = System.currentTimeMillis(); //本次是第一次下载
            AioDownloadPoint.timeStart(downloadInfo.key, KidsNetUtil.getConnectTypeAnalysis()); //打点bi
        } else {
            downloadInfo.startDownloadTime = -1; //当前非第一次下载
        }
        //获取可下载的资源，执行下载操作
        try {
            // The state becomes Downloading only if the implementation returns without throwing.
            getDownloadImpl(downloadInfo).download(downloadInfo);
            //修改下载状态
            downloadInfo.state = GameDownloadInfo.State.Downloading;
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the key is queued for publishing, and checkCacheList keeps it out of
            // the active list.
            downloadInfo.state = GameDownloadInfo.State.Failed;
            updateProgress(downloadInfo.key);
            return false;
        }
        return true;
    }

    /**
     * 根据下载进度的名字，到downloadInfoMap中获取对应的进度，并更新进度
     */
    private boolean update(WorldBaseDownloadInfo baseDownloadInfo) {
        // 如果下载进度对象为空，则返回false，代表更新下载进度失败
        if (baseDownloadInfo == null) {
            return false;
        }
        // 获取下载进度对象的key值
        String key = baseDownloadInfo.getKey();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // 根据key值，获取对应的下载游戏的实体类
        GameDownloadInfo downloadInfo = downloadInfoMap.get(key);
        //如果未完成的情况下没有，则创建自动下载
        if (downloadInfo == null && baseDownloadInfo.forceUpdate) {
            downloadInfo = createDownloadInfo(WorldDataManager.getInstance().getGameInfo(key), null); //未完成
            if (downloadInfo != null) {
                //如果可以下载，则通知进度
                downloadInfo.openNotice = false; //无提示的下载
                downloadInfo.state = GameDownloadInfo.State.Downloading; //启动下载
                downloadInfoMap.put(baseDownloadInfo.key, downloadInfo);
            }
        }
        //返回false,代表更新进度失败
        if (downloadInfo == null) {
            return false;
        }
        //更新下载的进度
        if (downloadInfo.updateProgress(baseDownloadInfo)) {
            if (!updateCacheList.contains(key)) {
                updateCacheList.add(key);
            }
            return true;
        }
        return false;
    }

    /**
     * 下载更新的消息，可以由主线程，或者辅助线程发出
     */
    private void postUpdate(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        GameDownloadInfo downloadInfo = downloadInfoMap.get(key);
        if (downloadInfo == null) {
            return;
        }
        postNotice(downloadInfo);
    }

    /**
     * 线程准备的消息，仅仅是准备
     */
    private void postNotice(GameDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.state == GameDownloadInfo.State.Failed) {
            //如果有网络，则Retry
            if (KidsNetUtil.isConnect() && PackageDownloadUrlBeanHelper.startRetry(downloadInfo.getIdent())) {
                return;
            }
            // The failure is reported, the entry is removed on a background thread, and the
            // downloaded files are deleted when no usable local copy exists.
            onDownloadFailed(downloadInfo);
            removeAsync(downloadInfo.getIdent());
            KidsThreadUtil.executeMore(() -> {
                //本地没有可用的子包时，删除下载过的文件
                LocalGameInfo localGameInfo = WorldDataManager.getInstance().getLocalGameAvailableInfo(downloadInfo.key);
                if (localGameInfo == null || !localGameInfo.isAvailable()) {
                    GameDownloadUtil.deleteFile(downloadInfo.rootPath);
                }
            }, "WorldDownloadManager#postNotice");
        } else if (downloadInfo.state == GameDownloadInfo.State.Completed) {
            onDownloadSuccess(downloadInfo);
        }
        // Terminal states clear the saved package URL; an entry being retried never reaches this
        // point.
        if (downloadInfo.state == GameDownloadInfo.State.Failed || downloadInfo.state == GameDownloadInfo.State.Completed) {
            //下载失败或者下载完成
            PackageDownloadUrlBeanHelper.removePackageDownloadUrlBean(downloadInfo.getIdent());
        }
        // Silent downloads post an event only when they complete, never for progress or failure.
        if (downloadInfo.openNotice || downloadInfo.state == GameDownloadInfo.State.Completed) { //需要提示消息或者完成
            KidsRxBus.post(KidsEvent.GAME_DOWNLOAD_INFO, downloadInfo);
        }
    }

    /**
     * 启动下载
     *
     * @param downloadInfo 下载信息
     */
    private void resumeDownload(GameDownloadInfo downloadInfo) {
        startDownload(downloadInfo);
    }

    /**
     * 等待网络
     */
    public void waitNetWorkConnected() {
        // Only one check can be pending at a time, and with no active downloads there is nothing
        // to act on.
        if (waitNetRunnable != null || downloadList.size() == 0) {
            return;
        }
        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "网络切换");
        // The runnable is stored in waitNetRunnable in the same expression that schedules it on
        // the main thread 1000 ms later.
        KidsThreadUtil.executeMainDelay(waitNetRunnable = new Runnable() {
            @Override
            public void run() {
                String connectFlag = KidsNetUtil.getConnectFlag();
                KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "网络切换结果 %s", connectFlag);
                if ("无网络".equals(connectFlag)) {
                    // 如果查询不到使用是无网络，则将等待更新的线程置空，然后弹出断网提示，更新下载进度
                    waitNetRunnable = null;
                    ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.net_change_nonet));
                    // The try block guards only the active-list loop.
                    try {
                        for (String key : downloadList) {
                            GameDownloadInfo gameDownloadInfo = downloadInfoMap.get(key);
                            if (gameDownloadInfo != null && gameDownloadInfo.getRealProgress() != 100) {
                                gameDownloadInfo.state = GameDownloadInfo.State.Failed;
                                updateProgress(key);
                            }
                        }
                    } catch (Exception e) {
                        KidsLogUtil.printStackTrace(e);
                    }
                    for (String key : cacheList) {
                        GameDownloadInfo gameDownloadInfo = downloadInfoMap.get(key);
                        if (gameDownloadInfo != null && gameDownloadInfo.getRealProgress() != 100) {
                            gameDownloadInfo.state = GameDownloadInfo.State.Failed;
                            updateProgress(key);
                        }
                    }
                    // 清空两个下载队列
                    downloadList.clear();
                    cacheList.clear();
                } else if ("数据网络".equals(connectFlag)) {
                    // 如果查询使用的是流量网络，则弹出流量消耗的提示，更新下载进度
                    ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.net_change_2_mobile));
                    restartDownloadList();
                    // 将等待更新的线程置空，停止游戏静默下载
                    waitNetRunnable = null;
                    // On mobile data the wait flag is cleared and silent game downloads are
                    // paused.
                    WorldGameManager.getInstance().pauseSilentDownload();
                } else { //WIFI下进入继续
                    // This branch leaves waitNetRunnable set; the NET_WIFI handler in init clears
                    // it once Wi-Fi is connected.
                    restartDownloadList();
                }
            }
        }, 1000);
    }

    private void restartDownloadList() {
    }

    /**
     * 删除某一个下载条目
     *
     * @param key 包名
     */
    @Override
    public void removeAsync(String key) {
        // Runs remove off the caller's thread, so the map entry may still exist right after this
        // call returns.
        KidsThreadUtil.executeMore(() -> {
            remove(key);
        }, "WorldDownloadManager#removeAsync");
    }

    /**
     * "下载成功"的处理
     */
    private void onDownloadSuccess(GameDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载成功】%s", downloadInfo.name);
        // The entry leaves every list and the map, so a later refreshProgress for the key finds
        // nothing to commit again.
        downloadList.remove(downloadInfo.key);
        cacheList.remove(downloadInfo.key);
        downloadInfoMap.remove(downloadInfo.key);
        if (downloadInfo.downloadType == 1) { //打点bundle下载成功
            AioBundlePoint.downloadComplete(downloadInfo.key, KidsNetUtil.getConnectTypeAnalysis());
            AioBundlePoint.downloadTimeEnd(downloadInfo.key, KidsNetUtil.getConnectTypeAnalysis());
        }
        onDownloadCompleted(downloadInfo);
    }

    /**
     * "下载失败"的处理
     */
    private void onDownloadFailed(GameDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadInfo.errorMsg)) {
            // The default message depends on connectivity at the moment the failure is reported.
            downloadInfo.errorMsg = KidsNetUtil.isConnect() ? "下载失败" : "当前网络不可用";
        }
        // Only the active list is updated here; removeAsync in postNotice removes the map entry.
        downloadList.remove(downloadInfo.key);
        KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载失败】postNotice %s", downloadInfo.name);
        // An activity that implements IHitMessageRule can suppress the toast and the sound.
        if (downloadInfo.openNotice && KidsAppUtil.isMainOnForeground()) { //如果提示，并且不在游戏内
            Activity activity = ActivityManager.getDefault().getCurAct();
            if (activity != null) {
                //如果没有提示配置声明，则弹出错误提示
                IHitMessageRule iHitMessageRule = null;
                if (activity instanceof IHitMessageRule) {
                    iHitMessageRule = (IHitMessageRule) activity;
                }
                if (iHitMessageRule == null || iHitMessageRule.isShowGameErrorHit()) {
                    if (KidsNetUtil.isConnect()) {
                        ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.download_failed));
                    } else {
                        ToastUtil.showToastShort(BBModuleManager.getContext().getString(R.string.net_change_nonet));
                    }
                    KidsSoundManager.getInstance().play(SoundType.DownloadFail);
                }
            }
        }
        if (downloadInfo.downloadType == 1) { //打点bundle下载失败
            AioBundlePoint.downloadFail(downloadInfo.key, downloadInfo.errorMsg);
        }
        onDownloadCompleted(downloadInfo);
    }

    /**
     * 收尾工作：1.保存下载记录，2.查看是否需要重启service
     */
    private void onDownloadCompleted(GameDownloadInfo downloadInfo) {
        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【整体进度】【下载结束】%s 下载列表size=%s", downloadInfo.name, downloadList.size());
        //检测是否可以进入下一个流程
        for (String downloadKey : downloadList) {
            if (TextUtils.isEmpty(downloadKey)) {
                continue;
            }
            GameDownloadInfo itemDownloadInfo = downloadInfoMap.get(downloadKey);
            boolean isNeedNotice = itemDownloadInfo.openNotice;
        }
        // A forced save keeps the file in step with each finished download.
        saveDownloadInfos(true); //保存下载状态
        // The foreground service is updated only when no key is active here and the package
        // DownloadManager2 has no active tasks.
        if (downloadList.size() == 0 && DownloadManager2.getPackageInstance().getActiveTaskCount() == 0) { //队尾,需要关闭critical
            KidsLogUtil.e(KidsLogTag.PACKAGE_DOWN, "下载对列为空保存一下");
            ForegroundServiceController.updateForegroundService(true, ConfigInitHelper.getInstance().getDevelopConfigBean().getIgnoreStartDownServiceSDK());
        }
    }

    @Override
    public List<GameDownloadInfo> getDownloadList() {
        // Returns null rather than an empty list when nothing is tracked; otherwise it returns a
        // copy of the values.
        if (downloadInfoMap == null || downloadInfoMap.size() == 0) {
            return null;
        }
        return new ArrayList<>(downloadInfoMap.values());
    }

    /**
     * 下载状态信息
     */
    public @interface ReturnState {
        /**
         * 下载成功返回
         */
        int SUCCESS = 0;

        /**
         * 已是最新状态返回
         */
        int NEWEST = 2;

        /**
         * 下载中状态
         */
        int DOWNLOADING = 1;

        /**
         * 未知状态
         */
        int UNKNOWN = -1;
    }

    /**
     * 下载
     */
    @Override
    @ReturnState
    public int download(GameAndVideoBean gvBean, Map<String, Object> params, boolean openNotice) {
        LogUtil.error("Test666", "=========checkUnLock============107=============");
        // Requests made before initData finishes are refused instead of queued.
        if (!hasInit) {
            return ReturnState.UNKNOWN;
        }
        if (gvBean == null) {
            return ReturnState.UNKNOWN;
        }
        LogUtil.error("Test666", "=========checkUnLock============108=============");
        // A key that is already queued is not rebuilt; with openNotice set, the call only asks for
        // a progress post.
        if (isDownloading(gvBean.ident)) { //下载过
            if (openNotice) {
                updateProgress(gvBean.ident); //提示一下使用
            }
            return ReturnState.DOWNLOADING;
        }
        // Always a new info object, even for a key already in the map.
        GameDownloadInfo downloadInfo = createDownloadInfo(gvBean, params);
        if (downloadInfo == null) {
            return ReturnState.UNKNOWN;
        }
        downloadInfo.openNotice = openNotice;
        // A key still in the active list but not Downloading is set to Waiting so that
        // checkDownloadList restarts it; any other key is moved to the tail of the waiting list
        // with no duplicate.
        if (downloadList.contains(downloadInfo.key)) { //更改项目状态，靠前
            if (downloadInfo.state != GameDownloadInfo.State.Downloading) {
                downloadInfo.state = GameDownloadInfo.State.Waiting;
            }
        } else {
            downloadInfo.state = GameDownloadInfo.State.Waiting;
            cacheList.remove(downloadInfo.key);
            cacheList.add(downloadInfo.key);
        }
        // The new info replaces any stored one for the key.
        downloadInfoMap.put(downloadInfo.key, downloadInfo);
        LogUtil.error("Test666", "=========checkUnLock============109=============");
        // The silent-start point is sent only when the next retry count is 1, and the suffix is
        // chosen by whether startDownloadTime is still 0.
        if (!openNotice && PackageDownloadUrlBeanHelper.getNextRetryCount(downloadInfo.key) == 1) { //静默下载失败后的重试，没有Retry的情况下才打第一次
            if (downloadInfo.startDownloadTime == 0) {
                AioDownloadPoint.silentStart(downloadInfo.key + "_新下载"); //下载
            } else {
                AioDownloadPoint.silentStart(downloadInfo.key + "_继续下载"); //继续下载
            }
        }
        return ReturnState.SUCCESS;
    }

    @Override
    public GameDownloadInfo getDownloadInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (downloadInfoMap == null || downloadInfoMap.size() == 0) {
            return null;
        }
        return downloadInfoMap.get(key);
    }

    @Override
    public GameDownloadInfo getDownloadingInfo(String key) {
        // Returns null unless the key is queued and its state is Waiting or Downloading.
        if (!isDownloading(key)) {
            return null;
        }
        return getDownloadInfo(key);
    }

    /**
     * Adds up totalSize over entries whose state is Downloading; paused and waiting entries are
     * not counted.
     */
    public long getDownloadingTotalSize() {
        long totalSize = 0L;
        if (downloadInfoMap != null && !downloadInfoMap.isEmpty()) {
            for (GameDownloadInfo info : downloadInfoMap.values()) {
                if (info.state == GameDownloadInfo.State.Downloading) {
                    totalSize += info.totalSize;
                }
            }
        }
        return totalSize;
    }

    private WorldBaseDownloadInfo getBaseDownloadInfo(GameDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        // Asks the implementation chosen for this entry's type for its own progress record.
        return getDownloadImpl(downloadInfo).getWorldBaseDownloadInfo(downloadInfo.key);
    }

    private void registerDownloadListener() {
        KidsRxBus.register(this, KidsEvent.GAME_BASE_DOWNLOAD_INFO, (WorldBaseDownloadInfo value) -> {
            if (value == null) {
                return;
            }
            try {
                LogUtil.error(TAG, " 收到下载更新RxBus:" + value.toString());
                if (TextUtils.isEmpty(value.getKey())) {
                    return;
                }
                // update returning true means the key now has an entry in the map.
                if (update(value)) {
                    LogUtil.error(TAG, "进度有更新:" + value.getKey());
                    GameDownloadInfo gameDownloadInfo = getDownloadInfo(value.getKey());
                    // An entry that is still Waiting when progress arrives is marked Failed on the
                    // Huawei international channel; on any other channel a network check is
                    // started.
                    if (gameDownloadInfo.state == GameDownloadInfo.State.Waiting) { //等待队列中
                        if (ChannelUtil.isHuaweiInternational()) {
                            gameDownloadInfo.state = GameDownloadInfo.State.Failed;
                            updateProgress(gameDownloadInfo.key);
                        } else {
                            waitNetWorkConnected();
                        }
                    }
                } else {
                    LogUtil.error(TAG, "进度无更新:" + value.getKey());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
