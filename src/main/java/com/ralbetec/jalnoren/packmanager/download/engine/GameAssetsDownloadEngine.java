/*
 * Runs pack downloads through GameAssetsManager, using two bundled key-to-MD5 tables to decide
 * which packs it can serve, and copies the manager's progress into stored PackDownloadInfo
 * records. The constructor loads the tables and registers a listener; each progress or success
 * callback becomes a DownloadStateTask posted to updateHandler, where applyDownloadInfo writes
 * progress, size, errors and completion into the record and notifies PackDownloadManage. Nothing
 * starts until setEnable(true) has been called and CustomConfig is initialised. checkData then
 * asks the manager which keys exist, fills availableKeys and failedKeys, and moves checkState from
 * INIT through CHECKING to SUCCESS. download, support, pause(String) and cancel(String,
 * PackDownloadInfo) all require SUCCESS, and refreshLocalPack also waits for onLocalDataInit.
 */
package com.ralbetec.jalnoren.packmanager.download.engine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.template.HandlerThreadManager;
import com.ralbetec.jalnoren.gameassets.base.GameAssetsManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicBaseInfo;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.base.template.IGACheckListListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;
import com.ralbetec.jalnoren.packmanager.CustomConfig;
import com.ralbetec.jalnoren.packmanager.PackHelper;
import com.ralbetec.jalnoren.packmanager.data.CommonResult;
import com.ralbetec.jalnoren.packmanager.data.LocalPackInfo;
import com.ralbetec.jalnoren.packmanager.data.PackDataManager;
import com.ralbetec.jalnoren.packmanager.data.PackDownloadError;
import com.ralbetec.jalnoren.packmanager.data.PackInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadDataManager;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadInfo;
import com.ralbetec.jalnoren.packmanager.download.PackDownloadManage;
import com.ralbetec.jalnoren.packmanager.fileinfo.PackFileManager;
import com.ralbetec.jalnoren.packmanager.template.IPackDownloadEngine;
import com.ralbetec.jalnoren.utils.AssetsUtil;
import com.ralbetec.jalnoren.utils.FileUtils;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.jalnoren.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameAssetsDownloadEngine implements IPackDownloadEngine {
    /**
     * Shared instance used through getInstance; the constructor is still public, and each
     * construction reads the asset files and registers a listener again.
     */
    public static final GameAssetsDownloadEngine INSTANCE = new GameAssetsDownloadEngine();

    /**
     * Pack key to expected MD5, parsed from the bundled game_md5.json. It stays an empty map if
     * reading fails, and becomes null if Gson returns null for the content.
     */
    public Map<String, String> bundleMd5s = new HashMap<>();
    /**
     * Same kind of key-to-MD5 map for fast-follow packs. getBundleMd5 reads it only when
     * bundleMd5s lacks the key.
     */
    public Map<String, String> fastFollowMd5s = new HashMap<>();
    /**
     * Keys that checkKeyListState reported back as present. getAvailableBundleMd5 returns a value
     * only for these keys, so download and support refuse every other key.
     */
    public final ArrayList<String> availableKeys = new ArrayList<>();
    /**
     * Keys that a check did not confirm, or whose check failed. checkFailedData retries these keys
     * and moves confirmed ones into availableKeys.
     */
    public final ArrayList<String> failedKeys = new ArrayList<>();

    /**
     * Listener callbacks post their DownloadStateTask here rather than running it on the
     * callback's own thread, so record updates from one source are handled in posting order.
     */
    public final HandlerThreadManager updateHandler = new HandlerThreadManager() {
        @Override
        public final String getThreadTag() {
            return "GameAssetsUpdate";
        }
    };

    /**
     * Progress of the key check: INIT until checkDataImpl starts, CHECKING while the query is
     * pending, and SUCCESS once onSuccess finishes. It returns to INIT only when the query reports
     * failure.
     */
    @State
    public int checkState = State.INIT;
    /**
     * Set by onLocalDataInit. refreshLocalPack does nothing until this is true.
     */
    public boolean localDataLoaded = false;
    /**
     * Half of isReady. Setting it back to false does not undo GameAssetsManager.init.
     */
    public boolean enabled = false;
    /**
     * Ensures GameAssetsManager.init runs at most once per instance, even if setEnable(true) is
     * called repeatedly.
     */
    public boolean assetsInitialized = false;

    public static GameAssetsDownloadEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Loads both MD5 tables, then registers the manager listener. The listener is registered even
     * when reading or parsing throws, because the catch block swallows the exception.
     */
    public GameAssetsDownloadEngine() {
        // 读取assets中的MD5文件数据
        try {
            // An empty string leaves the map as the initial empty HashMap. A parse result replaces
            // it outright, so no keys are merged.
            String md5String = new String(AssetsUtil.readFormAssets("world_main/bundle/game_md5.json"));
            if (!TextUtils.isEmpty(md5String)) {
                bundleMd5s = new Gson().fromJson(md5String, Map.class);
                LogUtil.e("Test666", "Bundle下载：初始化MD5:" + (bundleMd5s == null ? 0 : bundleMd5s.size()) + ":" + md5String);
            }
            String fastFollowMd5String = new String(AssetsUtil.readFormAssets("world_main/bundle/game_md5_fast_follow.json"));
            if (!TextUtils.isEmpty(fastFollowMd5String)) {
                fastFollowMd5s = new Gson().fromJson(fastFollowMd5String, Map.class);
                LogUtil.e("Test666", "Bundle下载：初始化FastFollow MD5:" + (fastFollowMd5s == null ? 0 : fastFollowMd5s.size()) + ":" + fastFollowMd5String);
            }
            if (bundleMd5s == null || bundleMd5s.size() == 0) {
                if (fastFollowMd5s != null) {
                    fastFollowMd5s.size();
                }
            }
        } catch (Exception e) {
        }
        // Progress and success callbacks funnel into the same DownloadStateTask, which decides
        // from info.state what to do. Failures bypass that task and mark the stored record
        // directly.
        GameAssetsManager.get().setOnStateUpdateListener(new OnStateUpdateListener() {
            @Override
            public void onStateUpdate(final String key, final DynamicDownloadInfo info) {
                if (info == null) {
                    return;
                }
                // The task is keyed by info.key, not by the callback's key argument.
                updateHandler.post(new DownloadStateTask(GameAssetsDownloadEngine.this, info.key, info));
            }

            @Override
            public void onSuccess(final String key, String rootPath, DynamicDownloadInfo info) {
                if (info == null) {
                    return;
                }
                updateHandler.post(new DownloadStateTask(GameAssetsDownloadEngine.this, info.key, info));
            }

            @Override
            public void onFailed(String key, int errorCode, String errorMsg) {
                LogUtil.e("Test666", "Bundle下载，" + key + "下载异常：" + errorCode + "/" + errorMsg);
                try {
                    // Only an existing record is marked Failed. Unlike DownloadStateTask, this
                    // path never creates a missing record.
                    PackDownloadInfo info = PackDownloadDataManager.getInstance().getDownloadInfo(key);
                    if (info != null) {
                        info.setState(PackDownloadInfo.State.Failed);
                        PackDownloadError pe = new PackDownloadError("Bundle下载异常", errorCode, errorMsg);
                        info.setError(pe);
                        info.save();
                        PackDownloadManage.getInstance().onDownloadUpdate(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //------------------------------------------------------- 下载 ------------------------------------------------------------------------

    /**
     * 开始下载
     */
    @Override
    public CommonResult download(PackDownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return new CommonResult<>(false, "参数异常");
        }
        String key = downloadInfo.getKey();
        LogUtil.e("Test666", "Bundle下载：触发" + key);
        // Gate order is fixed: the feature switch first, then a completed key check, then an MD5
        // from a confirmed key. Each failing gate returns false with a message and never starts a
        // download.
        if (!isGameAssetsSupported()) {
            LogUtil.e("Test666", "Bundle下载：不支持" + key);
            return new CommonResult<>(false, "Bundle下载：不支持");
        }
        if (checkState != State.SUCCESS) {
            LogUtil.e("Test666", "Bundle下载：子包Key未校验！！！" + key);
            return new CommonResult<>(false, "Bundle下载：子包Key未校验");
        }
        // Non-empty only if the key is in availableKeys and in one of the MD5 maps.
        String md5 = getAvailableBundleMd5(key);
        if (TextUtils.isEmpty(md5)) {
            LogUtil.e("Test666", "Bundle下载：找不到MD5值" + key);
            return new CommonResult<>(false, "Bundle下载：找不到MD5值");
        }
        LogUtil.e("Test666", "Bundle下载：开始下载" + key);
        // The download runs asynchronously in GameAssetsManager. A true result means only that it
        // was requested; progress arrives later through the listener.
        new GameDownloadTask(downloadInfo).start();
        return new CommonResult<>(true);
    }

    /**
     * Holds the key and record for one start attempt. It lets a synchronous exception from the
     * manager be recorded against that record.
     */
    public class GameDownloadTask {
        public final String key;
        public final PackDownloadInfo downloadInfo;

        public GameDownloadTask(PackDownloadInfo downloadInfo) {
            this.key = downloadInfo.getKey();
            this.downloadInfo = downloadInfo;
        }

        public void start() {
            String key = this.key;
            PackDownloadInfo downloadInfo = this.downloadInfo;
            try {
                // If building or executing the request throws, the record is set to Failed with
                // the exception message. PackDownloadManage is then notified, just as an
                // asynchronous onFailed would do.
                GameAssetsManager.get().download(key).execute();
                if (BBHelper.isDebug()) {
                    // In debug builds, a toast naming the key is shown one second after a
                    // successful execute call.
                    HandlerUtil.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastShort("开始Bundle下载：" + key);
                        }
                    }, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                downloadInfo.setState(PackDownloadInfo.State.Failed);
                PackDownloadError pe = new PackDownloadError("代码异常", 0, e.getMessage());
                downloadInfo.setError(pe);
                downloadInfo.save();
                PackDownloadManage.getInstance().onDownloadUpdate(key);
            }
        }
    }

    /**
     * Enabling is the entry point that makes the engine usable. The check and local refresh start
     * here only if CustomConfig is already initialised and no check has run yet. Otherwise they
     * wait for a later checkData or refreshLocalPack call.
     */
    public void setEnable(boolean enable) {
        LogUtil.e("Test666", "setEnable : " + enable);
        this.enabled = enable;
        if (enable && !assetsInitialized) {
            LogUtil.e("Test666", "setEnable : 初始化GameAssets");
            GameAssetsManager.get().init();
            assetsInitialized = true;
        }
        if (!isReady()) {
            return;
        }
        // checkData is asynchronous. refreshLocalPack does not depend on it, because
        // refreshLocalPack compares raw table MD5s, not availableKeys.
        if (checkState == State.INIT) {
            checkData();
            refreshLocalPack();
        }
    }

    /**
     * Both conditions are needed by every method that starts a check or a refresh.
     */
    public final boolean isReady() {
        return enabled && CustomConfig.getInstance().hasInit();
    }

    @Override
    public int getDownloadType() {
        // Matches the download type that DownloadStateTask stamps on records it creates.
        return 1;
    }

    /**
     * 支持性检查 每次检查都会触发一次数据更新
     */
    @Override
    public boolean support(String key) {
        // A key without PackInfo is never supported, whatever the MD5 tables hold.
        PackInfo dDapBeanList = PackDataManager.getInstance().getPackInfo(key);
        if (dDapBeanList != null && isGameAssetsSupported()) {
            // Before the check completes, the answer is false, and a check is started if none has
            // run. A later call can then answer from availableKeys.
            if (checkState != State.SUCCESS) {
                LogUtil.e("Test666", "Bundle下载：子包Key未校验！！！");
                checkData();
                return false;
            }
            // The debug-switch branch below only logs; the comparison is the same in every build.
            String availableBundleMd5 = getAvailableBundleMd5(key);
            boolean result = false;
            if (!TextUtils.isEmpty(availableBundleMd5)) {
                if (BBHelper.isDebug() && !CustomConfig.GAME_ASSETS_MD5_CHECK_SWITCH) {
                    LogUtil.e("Test666", "Bundle下载：测试模式不校验MD5值");
                }
                // The conditional applies to the whole && expression. Example: available "abc"
                // with pack MD5 empty gives true; "abc" against "abc" gives true; "abc" against
                // "xyz" gives false. An empty available MD5 never reaches this line, so the result
                // stays false.
                result = !TextUtils.isEmpty(availableBundleMd5) && TextUtils.isEmpty(dDapBeanList.getMd5()) ? true : TextUtils.equals(availableBundleMd5, dDapBeanList.getMd5());
            }
            // At this point checkState is SUCCESS, so checkData returns at its INIT guard without
            // starting a new check.
            checkData();
            LogUtil.e("Test666", "Bundle下载：" + key + "MD5比较：" + availableBundleMd5 + "/" + dDapBeanList.getMd5());
            return result;
        }
        LogUtil.e("Test666", "Bundle下载：不支持：" + isGameAssetsSupported());
        return false;
    }

    /**
     * 是否开启并支持GameAssets下载
     */
    public static boolean isGameAssetsSupported() {
        // Both the remote config switch and device support from GameAssetsManager must hold.
        // refreshLocalPack checks only the latter.
        if (!CustomConfig.getInstance().getGameAssetsSwitch()) {
            return false;
        }
        return GameAssetsManager.get().isSupport();
    }

    // 触发本地数据初始化事件
    public void onLocalDataInit() {
        // Sets the flag before refreshing, since refreshLocalPack returns early while it is false.
        localDataLoaded = true;
        refreshLocalPack();
    }

    // 触发MainActivity Create事件
    public void onMainActivityCreate() {
        // Retries the failed keys, then reconciles installed packs. Both calls return early when
        // the engine is not ready.
        checkFailedData();
        refreshLocalPack();
    }

    /**
     * 刷新本地已下载的数据状态
     */
    public void refreshLocalPack() {
        // Three guards must pass: ready, device support, and local data loaded. Missing any one of
        // them skips the refresh with only a log line.
        if (!isReady()) {
            LogUtil.e("Test666", "Bundle下载，checkData：未启用 请先调用 setEnable开启");
            return;
        }
        if (!GameAssetsManager.get().isSupport()) {
            LogUtil.e("Test666", "refreshLocalPack：不支持GameAssets功能");
            return;
        }
        if (!localDataLoaded) {
            LogUtil.e("Test666", "refreshLocalPack：本地数据未初始化");
            return;
        }
        LogUtil.e("Test666", "refreshLocalPack：刷新本地Bundle数据");
        // The scan runs on a ThreadManager thread. Each matching pack is then handed to
        // updateHandler through refreshDownloadState.
        ThreadManager.run(() -> {
            // 刷新本地game子包数据
            ArrayList<String> gamePacks = new ArrayList<>();
            // A key present in both tables is added twice and so processed twice.
            if (bundleMd5s != null && bundleMd5s.size() > 0) {
                gamePacks.addAll(bundleMd5s.keySet());
            }
            if (fastFollowMd5s != null && fastFollowMd5s.size() > 0) {
                gamePacks.addAll(fastFollowMd5s.keySet());
            }
            for (String gamePack : gamePacks) {
                boolean removed = GameAssetsManager.get().isInstall(gamePack);
                if (removed) { // 已下载的子包
                    LogUtil.e("Test666", "Bundle 已下载完成：" + gamePack);
                    // An installed pack is treated as finished in the background only when its
                    // local record is missing or not up to date, and its table MD5 equals the MD5
                    // PackFileManager reports. It is then replayed through refreshDownloadState so
                    // its record catches up.
                    LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(gamePack);
                    // 本地信息为空 或者 本地信息没生效
                    if ((localPackInfo == null || !localPackInfo.isUpToDate()) && TextUtils.equals(getBundleMd5(gamePack), PackFileManager.getInstance().getPackMd5(gamePack))) {
                        LogUtil.e("Test666", "Bundle 后台下载完成 更新本地数据：" + gamePack);
                        refreshDownloadState(gamePack);
                    }
                } else { // 没下载的子包
                    LogUtil.e("Test666", "Bundle 未下载：" + gamePack);
                }
            }
        });
    }

    /**
     * Source-only int constants used as the allowed values of checkState.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int INIT = 0;
        int CHECKING = 1;
        int SUCCESS = 2;
    }

    /**
     * 校验GP上的子包是否存在
     */
    public synchronized void checkDataImpl() {
        // Synchronized, and it repeats the INIT test from checkData. Two queued runs therefore
        // cannot both start a query: the second sees CHECKING and returns.
        LogUtil.e("Test666", "Bundle下载，checkData：state = " + checkState);
        if (!isReady()) {
            if (!CustomConfig.getInstance().hasInit()) {
                LogUtil.e("Test666", "Bundle下载，checkData 未触发：PackManager 未初始化");
            } else if (!enabled) {
                LogUtil.e("Test666", "Bundle下载，checkData 未触发：请先调用 setEnable开启");
            }
            return;
        }
        if (checkState != State.INIT) {
            return;
        }
        // Set before the query, so support and checkData calls made meanwhile do not start another
        // one.
        checkState = State.CHECKING;
        // Local list of keys still unconfirmed. Confirmed keys are removed from it, so what
        // remains after onSuccess is the failed set.
        final ArrayList<String> pendingKeys = new ArrayList<>();
        if (bundleMd5s != null && bundleMd5s.size() > 0) {
            pendingKeys.addAll(bundleMd5s.keySet());
        }
        if (fastFollowMd5s != null && fastFollowMd5s.size() > 0) {
            pendingKeys.addAll(fastFollowMd5s.keySet());
        }
        // With both tables empty no query is made and checkState stays CHECKING. The same happens
        // if checkKeyListState throws, because the catch block only prints.
        if (!pendingKeys.isEmpty()) {
            LogUtil.e("Test666", "校验GP上的子包是否存在");
            try {
                GameAssetsManager.get().checkKeyListState(pendingKeys, new IGACheckListListener() {
                    @Override
                    public void onSuccess(List<DynamicBaseInfo> successList) {
                        try {
                            if (successList != null) {
                                for (DynamicBaseInfo info : successList) {
                                    final String key = info.key;
                                    // An empty key returns from the whole callback. Later items
                                    // are skipped, and checkState is not set to SUCCESS.
                                    if (TextUtils.isEmpty(key)) {
                                        return;
                                    }
                                    LogUtil.e("Test666", "Bundle下载，Bundle校验成功的子包：" + key);
                                    // Remove-then-add keeps each key at most once in availableKeys
                                    // and takes it out of failedKeys.
                                    failedKeys.remove(key);
                                    availableKeys.remove(key);
                                    availableKeys.add(key);
                                    // Removes only the first copy; a key listed in both tables
                                    // keeps a second copy here and ends up in failedKeys too.
                                    pendingKeys.remove(key);
                                }
                            }
                            // removeAll before addAll stops repeated checks from duplicating keys
                            // in failedKeys.
                            if (!pendingKeys.isEmpty()) {
                                failedKeys.removeAll(pendingKeys);
                                failedKeys.addAll(pendingKeys);
                                LogUtil.e("Test666", "Bundle下载，Bundle校验失败的子包：", pendingKeys);
                            }
                            // SUCCESS is set even when some keys failed. Those keys stay unusable
                            // until checkFailedData confirms them.
                            checkState = State.SUCCESS;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtil.e("Test666", "Bundle下载，子包校验异常-" + e.getMessage(), pendingKeys);
                        // Reverting to INIT lets a later checkData or support call retry the whole
                        // check, unless a success already landed.
                        if (checkState != State.SUCCESS) {
                            checkState = State.INIT;
                        }
                        if (!pendingKeys.isEmpty()) {
                            failedKeys.removeAll(pendingKeys);
                            failedKeys.addAll(pendingKeys);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cheap guard on the caller's thread, then the real check on a ThreadManager thread.
     * checkDataImpl re-tests state under its lock.
     */
    public void checkData() {
        if (!isReady()) {
            if (!CustomConfig.getInstance().hasInit()) {
                LogUtil.e("Test666", "Bundle下载，checkData 未触发：PackManager 未初始化");
            } else if (!enabled) {
                LogUtil.e("Test666", "Bundle下载，checkData 未触发：请先调用 setEnable开启");
            }
            return;
        }
        if (checkState != State.INIT) {
            return;
        }
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                checkDataImpl();
            }
        });
    }

    /**
     * Re-queries only failedKeys and never changes checkState. Confirmed keys become available
     * without a full recheck.
     */
    public final void checkFailedData() {
        if (!isReady()) {
            LogUtil.e("Test666", "Bundle下载，checkData：未启用 请先调用 setEnable开启");
            return;
        }
        // The list passed to the manager is failedKeys itself, not a copy, and onSuccess removes
        // entries from that same list.
        final ArrayList<String> pendingKeys = failedKeys;
        if (pendingKeys == null || pendingKeys.size() == 0) {
            return;
        }
        LogUtil.e("Test666", "checkFailedData:校验GP上的子包是否存在：" + failedKeys);
        try {
            GameAssetsManager.get().checkKeyListState(pendingKeys, new IGACheckListListener() {
                @Override
                public void onSuccess(List<DynamicBaseInfo> successList) {
                    try {
                        if (successList != null) {
                            for (DynamicBaseInfo info : successList) {
                                final String key = info.key;
                                // As in checkDataImpl, an empty key ends the loop early and the
                                // remaining confirmations are skipped.
                                if (TextUtils.isEmpty(key)) {
                                    return;
                                }
                                LogUtil.e("Test666", "Bundle下载，checkFailedData:Bundle校验成功的子包：" + key);
                                failedKeys.remove(key);
                                availableKeys.remove(key);
                                availableKeys.add(key);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // On failure the keys simply stay in failedKeys for the next retry.
                    LogUtil.e("Test666", "Bundle下载，checkFailedData:子包校验异常-" + e.getMessage(), pendingKeys);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the raw table without checking availableKeys, and bundleMd5s wins when a key is in
     * both tables. It returns null for unknown keys.
     */
    public String getBundleMd5(String key) {
        if (bundleMd5s != null && bundleMd5s.containsKey(key)) {
            return bundleMd5s.get(key);
        } else if (fastFollowMd5s != null && fastFollowMd5s.containsKey(key)) {
            return fastFollowMd5s.get(key);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getBundleMd5, but only for keys the check confirmed. Any other key returns
     * null.
     */
    public String getAvailableBundleMd5(String key) {
        if (availableKeys.contains(key)) {
            if (bundleMd5s != null && bundleMd5s.containsKey(key)) {
                return bundleMd5s.get(key);
            } else if (fastFollowMd5s != null && fastFollowMd5s.containsKey(key)) {
                return fastFollowMd5s.get(key);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Stops and clears immediately on the caller's thread, without the support or check-state
     * guards of the two-argument form.
     */
    public void cancel(final String key) {
        LogUtil.e("Test666", "Bundle下载：删除子包！！！" + key);
        GameAssetsManager.get().stopNClear(key);
    }

    /**
     * Guarded form of cancel: the feature must be supported, the key non-empty, and the check
     * finished. Clearing then runs on a ThreadManager thread, and exceptions are only printed.
     */
    @Override
    public void cancel(final String key, PackDownloadInfo info) {
        if (!isGameAssetsSupported()) {
            LogUtil.e("Test666", "Bundle下载：初始化MD5:未校验数据" + key);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            LogUtil.e("Test666", "Bundle下载：初始化MD5:未校验数据" + key);
            return;
        }
        if (checkState != State.SUCCESS) {
            LogUtil.e("Test666", "Bundle下载：子包Key未校验！！！" + key);
            return;
        }
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.e("Test666", "Bundle下载：删除子包！！！" + key);
                    GameAssetsManager.get().stopNClear(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only if the manager's stop call did not throw.
     */
    @Override
    public boolean pause(String key) {
        if (!isGameAssetsSupported()) {
            return false;
        }
        if (checkState != State.SUCCESS) {
            LogUtil.e("Test666", "Bundle下载：子包Key未校验！！！" + key);
            return false;
        }
        try {
            GameAssetsManager.get().stop(key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true whenever info is non-null and pause(String) did not throw, regardless of what
     * pause(String) returned.
     */
    @Override
    public boolean pause(PackDownloadInfo info) {
        if (!isGameAssetsSupported()) {
            return false;
        }
        try {
            if (info == null) {
                return false;
            }
            String key = info.getKey();
            pause(key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pulls the manager's current state for the key and feeds it through the same
     * DownloadStateTask path as listener updates.
     */
    @Override
    public void refreshDownloadState(final String key) {
        final DynamicDownloadInfo info = GameAssetsManager.get().getDownloadInfo(key);
        // Without manager info there is nothing to apply, so no record is created or changed.
        if (info == null) {
            return;
        }
        updateHandler.post(new DownloadStateTask(this, key, info));
    }

    @Override
    public void removeDownloadCache(PackDownloadInfo task) {
        if (task == null) {
            return;
        }
        String key = task.getKey();
        cancel(key, task);
    }

    public boolean isInstall(String key) {
        return GameAssetsManager.get().isInstall(key);
    }

    /**
     * 是否快更包
     *
     * @param key key
     * @return true: 快更包
     */
    public boolean isFastFollowPack(String key) {
        // Membership only: a key in both tables counts as fast-follow here, even though
        // getBundleMd5 prefers the main table.
        if (fastFollowMd5s == null) {
            return false;
        }
        return fastFollowMd5s.containsKey(key);
    }

    //------------------------------------------------------- 状态改变 ------------------------------------------------------------------------

    static class DownloadStateTask implements Runnable {
        /**
         * Runnable that copies one DynamicDownloadInfo into the stored PackDownloadInfo, creating
         * the record when the pack is known but has no record yet.
         */
        public final GameAssetsDownloadEngine engine;
        public final String key;
        public final DynamicDownloadInfo info;

        public DownloadStateTask(GameAssetsDownloadEngine engine, String key, DynamicDownloadInfo info) {
            this.engine = engine;
            this.key = key;
            this.info = info;
        }

        @Override
        public void run() {
            final DynamicDownloadInfo info = this.info;
            // 本地没有自动创建
            PackDownloadInfo downloadInfo = PackDownloadDataManager.getInstance().getDownloadInfo(key);
            // A record is created only if PackDataManager knows the pack. It gets the table MD5,
            // download type 1 and no notice, and unknown keys are ignored.
            if (downloadInfo == null) {
                PackInfo packInfo = PackDataManager.getInstance().getPackInfo(key);
                if (packInfo != null) {
                    downloadInfo = PackDownloadDataManager.getInstance().createDownloadInfo(key, packInfo, null);
                    downloadInfo.setMd5(engine.getBundleMd5(key));
                    downloadInfo.setDownloadType(1);
                    downloadInfo.setOpenNotice(false);
                }
            }
            if (downloadInfo != null) {
                try {
                    LogUtil.e("Test666", "Bundle下载，进度更新：", info);
                    // Progress and state are captured first to detect a change after
                    // applyDownloadInfo updates the record.
                    int processBefore = downloadInfo.getProgress();
                    int stateBefore = downloadInfo.getState();
                    applyDownloadInfo(downloadInfo, info);
                    // applyDownloadInfo already saves and notifies, so this adds a second save and
                    // notification only when progress or state moved.
                    if (processBefore != downloadInfo.getProgress() || stateBefore != downloadInfo.getState()) {
                        downloadInfo.save();
                        PackDownloadManage.getInstance().onDownloadUpdate(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理游戏子包的下载状态
     */
    public static void applyDownloadInfo(PackDownloadInfo downloadInfo, DynamicDownloadInfo info) {
        // The previous size is kept so only growth is added to the byte counter after the switch.
        final long originalDownload = downloadInfo.getDownloadSize();
        downloadInfo.setProgress(info.progress);
        downloadInfo.setDownloadSize(info.downloadSize);
        // States 0, 1, 3, 6 and 7 change nothing beyond progress and size. State 5 finalises the
        // pack and returns early. Every other state records the manager's error code and message
        // without changing the record's state.
        switch (info.state) {
            case 0:
            case 1:
            case 3:
            case 6:
            case 7:
                break;
            case 5:
                // The pack's root path is the manager's root path joined with the key.
                downloadInfo.setRootPath(FileUtils.concat(info.rootPath, info.key));
                // The old local root path is read before updateLocalGameInfo replaces it, so that
                // the old directory can be found and deleted afterwards.
                final LocalPackInfo localPackInfo = PackDataManager.getInstance().getLocalPackInfo(downloadInfo.getKey());
                final String rootPath = localPackInfo == null ? null : localPackInfo.getRootPath();
                // Completion counts only if the local pack data accepts the new record. Otherwise
                // the record is reset and marked Failed, so the pack is not offered as installed.
                if (PackDataManager.getInstance().updateLocalGameInfo(downloadInfo)) {
                    downloadInfo.setState(PackDownloadInfo.State.Completed);
                    // The old directory is deleted in the background only if the new path does not
                    // contain it. Example: old "a/x" and new "b/key" leads to deletion; old "a"
                    // and new "a/key" keeps it.
                    if (rootPath != null && !TextUtils.isEmpty(rootPath) && !downloadInfo.getRootPath().contains(rootPath)) {
                        ThreadManager.run(new Runnable() {
                            @Override
                            public void run() {
                                PackHelper.deleteFile(rootPath);
                            }
                        });
                    }
                    downloadInfo.save();
                    String key = downloadInfo.getKey();
                    PackDownloadManage.getInstance().onDownloadUpdate(key);
                } else {
                    //保存本地数据失败 子包不可下载
                    downloadInfo.reset();
                    downloadInfo.setState(PackDownloadInfo.State.Failed);
                    if (downloadInfo.getError() == null) {
                        downloadInfo.setError(new PackDownloadError("子包更新异常", 0, "子包数据更新异常"));
                    }
                    downloadInfo.save();
                    String key = downloadInfo.getKey();
                    PackDownloadManage.getInstance().onDownloadUpdate(key);
                }
                return;
            // Unlisted states include every code not matched above.
            default:
                downloadInfo.setError(new PackDownloadError("Bundle下载异常", info.errorCode, info.errorMsg));
                break;
        }
        // Only growth is counted. Example: 1000 bytes before and 1500 now adds 500; a drop to 200
        // after a restart adds nothing.
        if (info.downloadSize > originalDownload) {
            downloadInfo.increaseBytes(info.downloadSize - originalDownload);
        }
        // Saved and announced on every non-finishing update, whether or not anything changed.
        downloadInfo.save();
        PackDownloadManage.getInstance().onDownloadUpdate(downloadInfo.getKey());
    }
    //------------------------------------------------------- END ------------------------------------------------------------------------
}
