/*
 * Coordinates pack downloads for the whole app through one eagerly built instance, which tracks
 * pack keys in a pending queue and a downloading queue and starts each download as a
 * PackDownloadTask. Engine callbacks and local state changes call queueForUpdate, which adds a key
 * to one of two alternating refresh lists. A 200 ms heartbeat swaps the lists, nudges downloads
 * that have gone quiet for over five seconds, sends each queued key through notifyDownloadState,
 * and then calls dispatchPending to fill free download slots. notifyDownloadState forwards
 * progress to PackStateManager and clears failed or completed keys from both queues. Network
 * changes arm a single delayed task that tells the waiting listeners and PackStateManager what
 * kind of network is available.
 */
package com.ralbetec.jalnoren.packmanager.download;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.log.ILogMessage;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.packmanager.CustomConfig;
import com.ralbetec.jalnoren.packmanager.PackStateManager;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.packmanager.download.engine.GameAssetsDownloadEngine;
import com.ralbetec.jalnoren.packmanager.download.engine.NormalDownloadEngine;
import com.ralbetec.jalnoren.packmanager.template.IPackDownloadEngine;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import unnamed.ClickSoundPlayer;
import unnamed.ErrorReporter;

/**
 * 包，下载中心
 */
public class PackDownloadManage implements NetChangeManager.NetWorkChangeListener {

    public static String TAG = "PackDownload";

    /**
     * Order matters: getSupportDownloadEngine and getDownloadEngine return the first match, so the
     * game-assets engine is checked before the normal one.
     */
    public final ArrayList<IPackDownloadEngine> engines = new ArrayList<>();

    /**
     * Selects the refresh list that writers fill: 0 means refreshKeysA and 1 means refreshKeysB.
     * It is read and flipped only while holding the refreshKeysA monitor.
     */
    public int listToggle;

    /**
     * Plain int constants; this annotation has no retention policy and nothing in this class reads
     * it.
     */
    public @interface ReturnState {
        int SUCCESS = 0;//返回成功
        int DOWNLOADING = 1;//返回正在下载中
        int NetEnable = 2;
        int IllegalArgumentException = 3;
    }

    /**
     * Source-only constants compared against PackDownloadInfo.downloadType; dispatchPending holds
     * back Bundle downloads while the app is in the background.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadType {
        int NORMAL = 0;//通用的下载
        int Bundle = 1;//游戏等资源的下载
    }

    /**
     * Runs once, while the static instance is being initialised. init then starts the heartbeat
     * and registers this object with NetChangeManager, so loading the class has those side
     * effects. Instance field initialisers run before this body, so the queues and lists already
     * exist when init uses them.
     */
    public PackDownloadManage() {

        // 添加普通包资源下载引擎实现
        engines.add(GameAssetsDownloadEngine.getInstance());
        engines.add(NormalDownloadEngine.getInstance());

        //初始化一个定时任务
        init();

    }

    //region 常用下载队列

    /**
     * 待下载队列 正在下载的队列
     */
    public final List<String> pendingQueue = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The two queues hold pack keys, not download objects; the details are always looked up again
     * through PackDownloadDataManager. A key moves from pendingQueue to downloadingQueue in
     * dispatchPending and leaves both on failure, success, cancel or pause.
     */
    public final List<String> downloadingQueue = Collections.synchronizedList(new ArrayList<String>());
    //endregion

    //region 下载进度等新消息需要更新UI的队列

    /**
     * 需要刷新进度的队列，A和B两个队列来回切换
     */
    public final ArrayList<String> refreshKeysA = new ArrayList<>();
    /**
     * Double buffer: producers write to the list chosen by listToggle while tickDownloads drains
     * the other one, so adding keys never collides with the drain loop.
     */
    public final ArrayList<String> refreshKeysB = new ArrayList<>();
    /**
     * Synchronized on refreshKeysA. Duplicates are skipped, so one key is notified at most once per tick.
     */
    public final void queueForUpdate(String packKey) {
        // The lock is always refreshKeysA's monitor, even when adding to refreshKeysB, because
        // that same monitor guards the toggle swap in tickDownloads.
        try {
            synchronized (refreshKeysA) {
                ArrayList<String> list = listToggle == 0 ? refreshKeysA : refreshKeysB;
                if (!list.contains(packKey))
                    list.add(packKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每个正在下载的任务，上一次更新时间
     */
    public final HashMap<String, Long> lastUpdateTimes = new HashMap<>();

    /**
     * 定时执行的任务，每200毫秒轮询一次需要更新的下载状态
     */
    public void init() {
        // interval emits on RxJava's computation scheduler; onBackpressureDrop discards ticks that
        // arrive while the io worker is still busy, so slow ticks are not stacked up.
        Observable<Long> tick = Observable.interval(200, TimeUnit.MILLISECONDS);

        tick.onBackpressureDrop().observeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.e(TAG, "进度更新心跳结束？？？？？？");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, ErrorReporter.buildErrorMessage(e, new StringBuilder("进度更新心跳异常！！！！！！")));
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    tickDownloads(PackDownloadManage.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //初始化监听
        NetChangeManager.getInstance().addListener(this);

    }

    /**
     * Used with tryLock, so a tick that arrives while the previous one is still running returns at
     * once instead of waiting.
     */
    public final ReentrantLock dispatchLock = new ReentrantLock();

    public static void tickDownloads(PackDownloadManage downloadManage) {
        final ReentrantLock lock = downloadManage.dispatchLock;
        // Skip this tick entirely; the keys stay in their list and are drained by a later tick.
        if (!lock.tryLock()) {
            return;
        }

        try {
            final ArrayList<String> itemsList;
            // After the flip, new queueForUpdate calls go to the other list, so itemsList can be
            // drained below without holding the monitor.
            synchronized (downloadManage.refreshKeysA) {
                itemsList = downloadManage.listToggle == 0
                        ? downloadManage.refreshKeysA : downloadManage.refreshKeysB;

                //切换队列
                downloadManage.listToggle = (downloadManage.listToggle + 1) % 2;
            }

            // Iterates over a copy because the downloading queue may be changed from other threads
            // during the loop.
            for (String packKey : new ArrayList<>(downloadManage.downloadingQueue)) {
                if (TextUtils.isEmpty(packKey))
                    continue;

                // A key that is already queued will be notified in this tick, which also refreshes
                // its timestamp, so the stall check is not needed for it.
                if (itemsList.contains(packKey))
                    continue;//已经在刷新队列，就没必要再刷新了

                PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(packKey);
                if (downloadInfo == null)
                    continue;

                //通过引擎手动触发更新这个状态
                IPackDownloadEngine engine = downloadManage.getDownloadEngine(downloadInfo.getDownloadType());

                //如果，进入了停滞状态就需要更新一下
                long lastUpdateTime = downloadManage.lastUpdateTimes.get(packKey);
                // Uses uptime, matching notifyDownloadState. Example: last update at 10,000 ms and
                // now 15,300 ms gives a delta of 5,300, which is above 5,000, so the engine is
                // asked to refresh.
                long cTime = SystemClock.uptimeMillis();
                long delt = cTime - lastUpdateTime;
                if (delt > 5 * 1000) {
                    //手动触发一次状态变化
                    engine.refreshDownloadState(packKey);

                    //并且重新纳入更新任务的队列
                    downloadManage.queueForUpdate(packKey);
                }
            }

            //执行更新任务
            while (itemsList.size() > 0) {
                // Removes from the head until the list is empty, so the list is clear again before
                // the toggle returns to it.
                String packKey = itemsList.remove(0);
                if (TextUtils.isEmpty(packKey)) continue;

                downloadManage.notifyDownloadState(packKey);
            }

            //尝试开启下个下载任务
            downloadManage.dispatchPending();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the catch as well, so an exception inside the tick does not leave the lock
        // held.
        lock.unlock();
    }
    //endregion

    //region 外部监听

    /**
     * 一批任务的监听
     */
    public final CopyOnWriteArrayList<BatchDownloadNoticeTask> batchNoticeTasks = new CopyOnWriteArrayList<>();

    /**
     * Starts true; only the no-network branch of the retry task sets it false, and startDownload
     * or onNetChange set it back to true once a network is available.
     */
    public boolean waitNetWorkConnectedEnable = true;

    /**
     * Adds to netListeners, the list the retry task notifies once and then clears, and makes sure
     * a retry task is scheduled. Returns false without storing the listener while the last check
     * found no network.
     */
    public boolean addPackNetChangeListener(PackNetWorkChangeListener listener) {
        if (!waitNetWorkConnectedEnable) return false;//已经无网了，就不要往里存了

        netListeners.add(listener);
        scheduleNetRetry();

        return true;
    }

    /**
     * 网络变化监听列表
     */
    public final CopyOnWriteArrayList<PackNetWorkChangeListener> netListeners = new CopyOnWriteArrayList<>();

    //endregion

    public static final PackDownloadManage instance = new PackDownloadManage();

    /**
     * Returns the instance created at class load; there is no lazy creation.
     */
    public static PackDownloadManage getInstance() {
        return instance;
    }

    //region 下载操作

    /**
     * 尝试下载新包
     * @param pack 需要下载的包
     * @return 下载结果
     */
    public DownloadBuilder download(PackInfo pack){
        // Only wraps the pack in a builder; nothing starts until the builder is used.
        return new DownloadBuilder(pack);
    }

    /**
     * 尝试下载
     * @param packKey 包Kay
     * @return 下载结果
     */
    public DownloadBuilder download(String packKey) {
        // The PackInfo found for this key is passed to the builder as is.
        PackInfo pack = PackDataManager.getInstance().getPackInfo(packKey);
        return new DownloadBuilder(pack);
    }

    /**
     * 批量下载
     * @param packKeys 包名key
     * @return 下载结果
     */
    public BatchDownloadBuilder download(List<String> packKeys) {
        return new BatchDownloadBuilder(packKeys);
    }

    /**
     * 实际执行下载的方法
     * @param info 下载信息
     * @return 下载结果
     */
    public final boolean startDownload(PackDownloadInfo info) {
        // Starts one download directly and does not check the download limit; dispatchPending is
        // the caller that enforces it.
        final List<String> downloadingQueue = this.downloadingQueue;

        if (info == null) {
            return false;
        }

        //没有网络，直接切换状态
        if (!NetUtil.isNetActive()) {
            // Saved and queued for refresh so the next tick's notifyDownloadState sees Failed,
            // removes the key from both queues and fires the failure and end callbacks.
            info.state = PackDownloadInfo.State.Failed;
            info.setError(new PackDownloadError("无网络", "无网络-开始下载时"));
            info.save();

            //需要让状态外层知道
            queueForUpdate(info.getKey());

            return false;
        }

        //先将状态修改过来，然后开始下载
        info.setStartTime(System.currentTimeMillis());
        // Start time and progress are reset before the task starts, so a restarted download
        // reports from zero.
        info.setProgress(0);

        // 网络可用的情况下，就可以接收网络恢复的回调了
        waitNetWorkConnectedEnable = true;

        // Seeing an active network lets network-restore listeners register again.
        try {
            PackDownloadTask task = new PackDownloadTask(info);
            task.start();

            //更新下载队列
            downloadingQueue.remove(info.getKey());
            // Removing first keeps the key in the queue only once and moves it to the end,
            // including when a Waiting download is restarted from dispatchPending.
            downloadingQueue.add(info.getKey());
        } catch (Exception e) {
            e.printStackTrace();
            info.state = PackDownloadInfo.State.Failed;
            info.setError(new PackDownloadError("代码异常", 0 , e.getMessage()));
            // If the task fails to construct or start, the key is never added to downloadingQueue
            // and false is returned.
            return false;
        }

        return true;
    }

    /**
     * 取消下载
     * @param key 包名
     */
    public void cancelDownload(final String key) {

        //处理在子线程中
        DownloadThreadManager.getInstance().post(new Runnable() {
            // Runs on the download thread; cancel goes to every engine, not just the one that
            // supports the key, with the current download info, which may be null.
            @Override
            public void run() {
                LogUtil.d(TAG, "取消下载：" + key);

                for (IPackDownloadEngine engine:engines) {
                    if (engine != null) {
                        engine.cancel(key, PackDownloadDataManager.getInstance().getDownloadInfo(key));
                    }
                }

                //需要清空下载的队列中的这个下载
                downloadingQueue.remove(key);
                // Removing the key from both queues keeps dispatchPending and the heartbeat from
                // restarting or polling it.
                pendingQueue.remove(key);
            }
        });
    }

    /**
     * 暂停下载
     * @param key 包名
     */
    public void pauseDownload(final String key) {

        //处理在子线程中
        DownloadThreadManager.getInstance().post(new Runnable() {
            // Every engine is told to pause this key, whichever engine owns it.
            @Override
            public void run() {
                LogUtil.d(TAG, "暂停下载：" + key);

                for (IPackDownloadEngine packDownloadEngine: engines) {
                    if (packDownloadEngine != null) {
                        packDownloadEngine.pause(key);
                    }
                }

                //下载中或等待中的任务，切换为暂停并通知状态变化
                PackDownloadInfo packDownloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(key);
                if (packDownloadInfo != null
                        && (packDownloadInfo.getState() == PackDownloadInfo.State.Downloading || packDownloadInfo.getState() == PackDownloadInfo.State.Waiting)) {
                    // The Paused state is notified right away instead of waiting for the next
                    // tick; it is neither Failed nor Completed, so only the progress callback
                    // fires.
                    packDownloadInfo.setState(PackDownloadInfo.State.Paused);
                    notifyDownloadState(key);
                }

                //需要清空下载的队列中的这个下载
                downloadingQueue.remove(key);
                // Removed from both queues only after the notification.
                pendingQueue.remove(key);
            }
        });
    }

    /**
     * 删除下载缓存，包含正在下载的缓存，下载完成的缓存
     */
    public void removeDownloadCache(final List<String> keyList){
        // Null or empty lists are ignored; each key is handled in turn on the calling thread.
        if (keyList != null && keyList.size() != 0) {
            for (String key : keyList) {
                removeDownloadCache(key);
            }
        }
    }

    /**
     * Stops any running download through every engine, but only when download info still exists;
     * neither queue nor the stored info is touched here.
     */
    public void removeDownloadCache(String key) {

        PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(key);
        if (downloadInfo != null) {
            //包可能正在下载，取消下载
            for (IPackDownloadEngine engine:engines) {
                if (engine != null) {
                    engine.cancel(key, downloadInfo);
                }
            }
        }
    }

    /**
     * 删除下载信息，包含正在下载的缓存，下载完成的缓存，持久化的数据
     * @param keyList 下载key
     */
    public void removeDownloadInfo(final List<String> keyList) {
        // Runs synchronously for each key; see removeDownloadInfoAsync for the background version.
        if (keyList != null && keyList.size() != 0) {
            for (String key: keyList) {
                removeDownloadInfo(key);
            }
        }
    }

    /**
     * Cancel comes first so no engine keeps writing for a key whose info has been deleted.
     */
    public void removeDownloadInfo(String key) {
        removeDownloadCache(key);
        PackDownloadDataManager.getInstance().removeDownloadInfo(key);
    }

    /**
     * Same steps as removeDownloadInfo(String), run through ThreadManager instead of on the
     * caller's thread.
     */
    public void removeDownloadInfoAsync(final String key) {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                removeDownloadCache(key);
                PackDownloadDataManager.getInstance().removeDownloadInfo(key);
            }
        });
    }

    public void removeDownloadInfoAsync(final List<String> keyList) {
        if (keyList != null && keyList.size() != 0) {
            // One background task handles the whole list in order, not one task per key.
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    for (String key: keyList) {
                        removeDownloadInfo(key);
                    }
                }
            });
        }
    }
    //endregion

    //region 辅助方法
    public IPackDownloadEngine getSupportDownloadEngine(String packKey) {

        // Returns the first engine, in registration order, that reports support for the key, or
        // null if none does.
        for (IPackDownloadEngine engine: engines) {
            if (engine != null && engine.support(packKey)) {
                return engine;
            }
        }
        return null;
    }

    /**
     * Matches on the engine's declared download type; returns null when no engine has that type.
     */
    public IPackDownloadEngine getDownloadEngine(int downloadType) {

        for (IPackDownloadEngine engine: engines) {
            if (engine != null && engine.getDownloadType() == downloadType) {
                return engine;
            }
        }
        return null;
    }

    public boolean isDownloadBusy() {
        // Busy if anything is waiting or the downloading count has reached the limit. Example with
        // a limit of 2: two downloading and none pending is busy, and one downloading with one
        // pending is busy too.
        return pendingQueue.size() > 0 || downloadingQueue.size() >= CustomConfig.getInstance().getMaxDownloadCount();
    }

    public boolean isDownloading(String packKey) {
        // True for a key in either queue, so a waiting key also counts as downloading.
        return downloadingQueue.contains(packKey) || pendingQueue.contains(packKey);
    }

    public boolean isPending(String packKey) {
        // A key that is in both queues counts as downloading, not pending.
        return !downloadingQueue.contains(packKey) && pendingQueue.contains(packKey);
    }
    //endregion

    //region 下载和更新状态变化回调

    /**
     * 外层有刷新的需要，就会走这里的逻辑
     * @param packKey 包Key
     */
    public void onDownloadUpdate(String packKey) {
        // The UI refresh is deferred to the next heartbeat, while the batch listeners below are
        // called right away on the caller's thread.
        queueForUpdate(packKey);

        //处理批量的下载
        if (batchNoticeTasks != null) {
            // batchNoticeTasks is copy-on-write, so tasks can be added or removed while this loop
            // iterates; each task receives the current download info, which may be null.
            try {
                if (batchNoticeTasks.size() > 0) {
                    for (BatchDownloadNoticeTask task : batchNoticeTasks) {
                        if (task != null) {
                            task.onStateUpdate(PackDownloadDataManager.getInstance().getDownloadInfo(packKey));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 实际的更新（转状态，触发状态变更通知 (同步)）
     * 1.处理下载完成
     * 2.处理下载失败
     *
     * @param packKey 包Key
     */
    public final void notifyDownloadState(String packKey){

        // An empty key is ignored, just as the tick loop ignores it.
        if (TextUtils.isEmpty(packKey)) {
            return;
        }

        //1.查找Pack完整信息
        PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(packKey);
        if (downloadInfo == null) {
            return;
        }

        //刷新进度的回调
        String infoKey = downloadInfo.getKey();
        Long tick = SystemClock.uptimeMillis();
        // This timestamp feeds the five-second stall check in tickDownloads; it is refreshed for
        // every notification, whatever the state.
        lastUpdateTimes.put(infoKey, tick);

        // Exceptions from PackStateManager callbacks are caught here, so one bad key does not stop
        // the tick from draining the rest.
        try {
            //2.通知刷新进度
            PackStateManager.getInstance().onDownloadStateUpdate(downloadInfo);

            //3.判断是否需要继续下一个任务
            if (downloadInfo.state == PackDownloadInfo.State.Failed) {
                //下载失败，切换下一个任务
                LogUtil.printBorder().d(TAG, "下载失败：" + downloadInfo.key + "  refreshProgress", downloadInfo.getErrorMsg());

                //处理引擎的执行队列
                downloadingQueue.remove(downloadInfo.getKey());
                // Both queues are cleared before the callbacks so a listener that starts new
                // downloads sees the freed slot.
                pendingQueue.remove(downloadInfo.getKey());

                PackStateManager.getInstance().onDownloadFailed(downloadInfo);
                PackStateManager.getInstance().onDownloadEnd(downloadInfo, false);

            } else if (downloadInfo.state == PackDownloadInfo.State.Completed) {
                //下载成功
                LogUtil.d(TAG, "下载完成：" + downloadInfo.key + "  refreshProgress1");
                // Completion goes through handleDownloadSuccess, which also deletes the stored
                // download info.
                handleDownloadSuccess(downloadInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    /**
     * 矫正
     */
    public final void dispatchPending() {

        //处理状态信息和下一个任务
        if (!NetUtil.isNetActive()) {
            //没网的情况下，不做处理
            return;
        }

        // Local aliases of the two queues, both synchronized lists.
        final List<String> downloadingQueue = this.downloadingQueue;
        final List<String> pendingQueue = this.pendingQueue;

        //1.检查下载的队列，移除找不到数据的任务，重新开始等待中的任务
        if (downloadingQueue.size() > 0) {
            // Walks backwards so a removal at index i does not shift the entries still to visit;
            // startDownload moves a key to the end, which likewise leaves lower indices untouched.
            for (int i = downloadingQueue.size() - 1 ; i >=0; i--) {
                String packKey = downloadingQueue.get(i);
                if (TextUtils.isEmpty(packKey)) {
                    continue;
                }

                PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(packKey);
                if (downloadInfo == null) {
                    downloadingQueue.remove(packKey);
                    pendingQueue.remove(packKey);
                    LogUtil.e("PackManager", "出问题啦   找不到下载队列中的数据！！！");

                } else if (downloadInfo.state == PackDownloadInfo.State.Waiting){
                    // Waiting entries in the downloading queue are restarted only when no network
                    // retry is pending.
                    LogUtil.e("PackManager", "下载队列中等待下载的数据    重新开始下载");
                    //仅处理下载的队列
                    if (!isNetWorkWaiting()) {
                        startDownload(downloadInfo);
                    }
                }
            }
        }

        //检查是否需要开启下载
        int index = 0;
        // startDownload adds the key to downloadingQueue, so the size check here counts each newly
        // started download.
        while (downloadingQueue.size() < CustomConfig.getInstance().getMaxDownloadCount()
                && pendingQueue.size() > index) {
            String packKey = pendingQueue.get(index);
            if (TextUtils.isEmpty(packKey)) {
                //无效空白占位
                pendingQueue.remove(packKey);
                // index is not advanced because the next entry has shifted into this position.
                continue;
            }

            PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(packKey);
            // Entries that are skipped stay in pendingQueue and are looked at again on the next
            // tick.
            if (downloadInfo == null || downloadInfo.state == PackDownloadInfo.State.Downloading) {
                //找不到任务信息或已在下载中，跳过这个任务
                index++;
                continue;
            }

            //bundle下载限制后台下载处理
            if (downloadInfo.downloadType == DownloadType.Bundle
                    && !BBHelper.isAppOnForeground()) {
                // Example with a limit of 3, one downloading and pending [a (Bundle, app in
                // background), b, c]: a is skipped and index becomes 1, b starts and pending
                // becomes [a, c], then c starts at index 1 and the limit ends the loop.
                index++;
                continue;
            }

            pendingQueue.remove(packKey);
            LogUtil.e(TAG, downloadInfo.key + "加入下载队列");

            //尝试开启下载 (下载是否成功由engine管理，这里仅针对信息完整程度进行初步判断)
            startDownload(downloadInfo);

            // Queued so the UI sees the new state on the next tick.
            queueForUpdate(packKey);
        }
    }

    /**
     * 网络变化回调
     */
    @Override
    public void onNetChange(Context context, Intent intent, int netType) {

        // The message is built lazily through ILogMessage, only when the log line is written.
        LogUtil.e("PackManager", new ILogMessage() {
            @Override
            public Object getMessage() {

                return "网络发送变化："+ NetUtil.getNetString();
            }
        });

        // With both queues empty there is nothing waiting on the network, so no retry task is
        // scheduled.
        if ((downloadingQueue == null || downloadingQueue.size() == 0)
                && (pendingQueue == null || pendingQueue.size() == 0)) {
            return;//无下载，无等待，就不会有等待网络中的任务
        }

        if (NetUtil.isNetActive(true)) {
            //说明后面重新恢复网络情况了，此时不需要再等待网络了
            networkChangeTask = null;
            // Dropping the reference makes isNetWorkWaiting false, so dispatchPending can restart
            // Waiting downloads and scheduleNetRetry can arm a new task.
            waitNetWorkConnectedEnable = true;

        }else {
            //无网络
            if (NetUtil.isNetActive(true) && !NetUtil.isUseTraffic()) {
                //使用Wi-Fi且网络还正常
                return;
            }

            LogUtil.e("Test663","=========00=========");
            // Only one retry is armed at a time; further network changes before it runs are
            // absorbed by the check at the top of scheduleNetRetry.
            scheduleNetRetry();
        }
    }

    /**
     * 是否有任务因为网络问题在等待重连
     */
    public boolean isNetWorkWaiting() {
        // True from the time a retry task is armed until it runs or onNetChange sees the network
        // active again.
        return networkChangeTask != null;
    }

    /**
    * 网络中断 等待网情况
    *
    */
    public Runnable networkChangeTask;

    /**
     * 网络重置 定时任务  等等切换网络
     */
    public final void scheduleNetRetry() {
        // Unlocked fast path; the same check is repeated inside the lock so two threads cannot
        // both arm a task.
        if (networkChangeTask != null) return;//已经在等待网络恢复了

        LogUtil.e("Test663", "=========11=========");
        synchronized (netListeners) {
            if (networkChangeTask == null) {
                // With both queues empty, no task is armed.
                if (downloadingQueue.size() == 0 && pendingQueue.size() == 0) {
                    //无下载，无等待，就不会有等待网络中的任务
                    return;
                }

                LogUtil.e("PackManager", "网络切换");

                // The task branches on the label NetUtil.getNetString() reports when it runs: no
                // network, mobile data, or anything else, which is treated as Wi-Fi.
                networkChangeTask = new Runnable() {
                    @Override
                    public void run() {
                        PackDownloadManage downloadManage = PackDownloadManage.this;
                        CopyOnWriteArrayList<PackNetWorkChangeListener> netWorkChanges = netListeners;

                        LogUtil.e("Test663","=========22=========");
                        String netString = NetUtil.getNetString();
                        // The log call receives both queues as extra arguments.
                        LogUtil.e("PackManager", ClickSoundPlayer.joinText("网络切换结果：", netString), downloadManage.pendingQueue, downloadManage.downloadingQueue);

                        //当前所有的包队列（等待以及下载中）
                        ArrayList<String> pack = new ArrayList<>();
                        pack.addAll(downloadManage.downloadingQueue);
                        // Snapshot of downloading keys followed by pending keys, passed to
                        // PackStateManager in every branch.
                        pack.addAll(downloadManage.pendingQueue);

                        //同步通知外部网络状态
                        if ("无网络".equals(netString)) {

                            LogUtil.e("Test663","=========无网络=========");

                            //没有网络，需要等待网络恢复
                            downloadManage.waitNetWorkConnectedEnable = false;
                            // 无任何网络,所有准备等待网络的包开始提示网络失败
                            for (PackNetWorkChangeListener listener : netWorkChanges) {
                                // Setting the flag false earlier makes addPackNetChangeListener
                                // refuse new listeners until a network is seen again.
                                if (listener != null) {
                                    listener.onNetActive(false);
                                }
                            }

                            //网络都不存在了，就没有需要再接收网络消息的了，但还是可以继续添加过来
                            netWorkChanges.clear();

                            // Iterates a copy; each pending key with progress other than 100 is
                            // marked Failed and queued, so the next tick's notifyDownloadState
                            // removes it from both queues and reports the failure.
                            for (String packKey : new ArrayList<>(downloadManage.pendingQueue)) {

                                //刷新状态，已被上层接收
                                PackDownloadInfo info = PackDownloadDataManager.getInstance().getDownloadInfo(packKey);
                                if (info != null && info.getDownloadProgress() != 100) {
                                    info.state = PackDownloadInfo.State.Failed;
                                    info.setError((new PackDownloadError("无网络-等待下载", 0, "无网络-等待下载时")));
                                    downloadManage.queueForUpdate(packKey);
                                }
                            }

                            // The arguments are network active false and mobile data false,
                            // followed by the key snapshot.
                            PackStateManager.getInstance().onDownloadNetStateChange(false, false, pack);

                        } else if ("数据网络".equals(netString)) {

                            LogUtil.e("Test663","=========移动网络=========");

                            // Unlike the no-network branch, this loop does not skip null
                            // listeners.
                            for (PackNetWorkChangeListener listener : netWorkChanges) {
                                listener.onNetActive(true);
                            }

                            //已通知完成，清空监听，之后还可以继续添加过来
                            netWorkChanges.clear();
                            // Active network on mobile data: the second argument is true so
                            // PackStateManager can tell it apart from Wi-Fi.
                            PackStateManager.getInstance().onDownloadNetStateChange(true, true, pack);

                        } else {

                            LogUtil.e("Test663","=========wifi=========");
                            // 网络恢复,通知所有在等待网络中的包激活开始下载
                            // 通知所有网络监听恢复
                            for (PackNetWorkChangeListener listener : netWorkChanges) {
                                listener.onNetActive(true);
                            }
                            //已通知完成，清空监听，之后还可以继续添加过来
                            netWorkChanges.clear();
                            // Any other label is reported as an active network that is not mobile
                            // data.
                            PackStateManager.getInstance().onDownloadNetStateChange(true, false, pack);

                        }

                        // Clearing the reference in every branch lets the next network change arm
                        // a new task.
                        downloadManage.networkChangeTask = null;
                    }
                };

                // 2秒后执行
                HandlerUtil.postTaskDelay(networkChangeTask, 2000);
            }
        }
    }

    /**
     * 下载成功的后续流程
     */
    public final void handleDownloadSuccess(PackDownloadInfo successInfo) {

        // The key is removed from both queues and its stored download info is deleted before the
        // success callbacks, so listeners reading the data manager no longer find an entry; they
        // receive successInfo directly instead.
        LogUtil.e(TAG, "下载成功："+ successInfo.getKey() );

        //将下载信息从数据缓存移除，并通知状态变化
        downloadingQueue.remove(successInfo.getKey());
        pendingQueue.remove(successInfo.getKey());
        PackDownloadDataManager.getInstance().removeDownloadInfo(successInfo.getKey());
        // The order of calls is success, then pack state update, then onDownloadEnd with true.
        PackStateManager.getInstance().onDownloadSuccess(successInfo);

        // 通知包状态变化
        PackStateManager.getInstance().onPackStateUpdate(successInfo.getKey());
        PackStateManager.getInstance().onDownloadEnd(successInfo, true);
    }

}
