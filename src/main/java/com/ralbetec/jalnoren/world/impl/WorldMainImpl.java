/*
 * Drives the home screen of the main activity through one lazily created instance that owns the
 * shared HomeView and receives the host activity's lifecycle calls (onCreate, getView, onResume,
 * onPause, onDestroy) plus bus events. onCreate's initialize registers the bus listeners, starts
 * the launch flow that hands startMainTasks to StartWindowsLinksManger, and creates the
 * download-completion handler. onResume replays deferred work: refresh flags, a waiting download,
 * popups after a game, background music and language changes. The fields foreground, resumed,
 * dataChanged, videoLoaded and scrolling are shared by these callbacks and decide whether a
 * refresh runs now or waits for the next resume. The reward-video lock state lives in AppGlobal's
 * temporary-lock flag, which checkAdLockRefresh and onAdRewardVideoLoad switch before asking the
 * home view to redraw.
 */
package com.ralbetec.jalnoren.world.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.analytics.point.account.AioAccountPoint;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.download.WorldDynamicManager;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.gamecore.manager.AdManager;
import com.jalnoren.gamecore.manager.GameDownloadCompletedDeal;
import com.jalnoren.gamecore.manager.ProcessController;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateManager;
import com.jalnoren.gamecore.packagedown.PackageDownloadEvents;
import com.jalnoren.gamecore.packagedown.ResDownInfoParam;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.managers.HomeBgmManager;
import com.jalnoren.plugin.xpopup.core.chain.PopupChain;
import com.jalnoren.plugin.xpopup.core.xpopup.BaseXPopup;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.plugins.pao.TelraRixPao;
import com.jalnoren.plugin.base.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsSimpleTask;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdRewardVideoLoadEvent;
import com.jalnoren.utils.rxbus.event.ItemUnlockEvent;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.baseservice.template.BaseMainActivity;
import com.jalnoren.plugin.base.manager.SchemeManager;
import com.ralbetec.jalnoren.world.manager.ExitPopupManager;
import com.ralbetec.jalnoren.world.manager.StartWindowsLinksManger;
import com.ralbetec.jalnoren.world.util.ActivityTimerHelper;
import com.ralbetec.jalnoren.world.util.WorldRateUtil;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.home.HomeView;

import io.reactivex.functions.Consumer;

import java.util.List;

import jonathanfinerty.once.KidsOnce;

/**
 * One instance per process holds the home state across activity recreation; the activity reference
 * is only taken when empty, and onDestroy clears it so the next activity can be adopted.
 */
public class WorldMainImpl {

    /**
     * 标识是否启动过SetAgeActivity
     */
    public static final String HAS_STARTED_SET_AGE_ACTIVITY = "has_started_set_age_activity";
    private static WorldMainImpl instance;

    /**
     * Double-checked locking; since the private constructor attaches the scroll listener to the
     * shared HomeView, that listener is added once.
     */
    public static WorldMainImpl getInstance() {
        if (instance == null) {
            synchronized (WorldMainImpl.class) {
                if (instance == null) {
                    instance = new WorldMainImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper so the delayed loading indicator posted in startMainTasks can be
     * cancelled with removeCallbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean started = false;
    /**
     * Set when a RefreshData event finishes while the home is in the background;
     * reloadOrScheduleRefresh consumes it on the next resume and reloads once.
     */
    boolean dataChanged = false;
    boolean videoLoaded = false;//视频加载好
    /**
     * True from the start of a drag until the list goes idle; checkAdLockRefresh stops early while
     * it is true so the list is not redrawn under the user's finger.
     */
    boolean scrolling = false;
    private final HomeView homeView;
    /**
     * Starts at zero, so the first idle state always passes the 20 second debounce below.
     */
    private long lastScrollTime;
    private Activity activity;
    private GameDownloadCompletedDeal downloadCompletedDeal;
    private String language;

    private WorldMainImpl() {
        // The view is a shared instance, so getView returns the same object to every activity that
        // binds it.
        homeView = HomeView.getInstance();

        homeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    //检测锁图加载
                    //限制检测间隔，防抖
                    if (System.currentTimeMillis() - lastScrollTime > 20 * 1000L) {
                        // Posted instead of called directly, so the lock check runs after the
                        // scroll callback has returned.
                        KidsThreadUtil.mainAsync(this::onScrollIdle);
                        lastScrollTime = System.currentTimeMillis();
                    }
                    AioNewUserPoint.newUserIn2Mins("页面滑动", null);
                }

            }

            private void onScrollIdle() {
                checkAdLockRefresh();
            }
        });
    }

    private void onItemUnlock(ItemUnlockEvent itemUnlockEvent) throws Exception {

        // Unlock events are dropped while some other activity is on top; a null current activity
        // still lets the event through.
        Activity currentActivity = ActivityManager.getDefault().getCurAct();
        if (currentActivity != null && !(currentActivity instanceof BaseGameMainActivity) && !(currentActivity instanceof BaseMainActivity)) {
            return;
        }
        //解锁事件，刷新首页数据
        ItemUnlockEvent.Action action = itemUnlockEvent.action;
        if (action == ItemUnlockEvent.Action.Refresh) {
            // refreshing is cleared here and after RefreshAndOpen, because onAdRewardVideoLoad
            // skips its lock check while it is true.
            refreshing = false;
            refreshAllData();
        } else if (action == ItemUnlockEvent.Action.RefreshAndOpen) {

            String key = itemUnlockEvent.key;
            String moduleId = itemUnlockEvent.moduleId;

            // An empty key opens nothing; only refreshing is reset below.
            if (!TextUtils.isEmpty(key)) {
                // Three outcomes: installed and current opens the game; installed but outdated
                // shows the update dialog only when an update lifecycle exists (otherwise nothing
                // happens); not installed starts a download.
                if (WorldGameManager.getInstance().isInstall(key)) {
                    if (WorldGameManager.getInstance().isUpToDate(key)) {
                        //打开游戏
                        WorldUtil.openGame(new GameOpenParam(key, moduleId, 1));
                    } else if (updateLifecycle != null) {
                        //提示更新，不刷新了
                        WorldDataManager.getInstance().getGameInfoList(key, gameAndVideoBeans -> showGameUpdate(moduleId, gameAndVideoBeans));
                    }
                } else {
                    downloadGame(key, moduleId);
                }
            }
            refreshing = false;
        }
    }

    /**
     * 主要流程入口：内容更新
     */
    private void startMainTasks() {
        // The activity is null until onCreate or getView stores one, and nothing in this flow runs
        // without it.
        if (getCurrentActivity() == null) {
            return;
        }

        // beenDoneOrMark both checks and marks the tag, so the launch popup chain and the
        // VIP-expired task are queued only the first time the tag is seen.
        if (!KidsOnce.beenDoneOrMark("world.main.started")) {

            //拉起，整合弹窗
            new PopupChain(((AppCompatActivity) getCurrentActivity()))
                    .addPopup(WorldMainImpl::noPopupChain, WorldMainImpl::showParentPicture4)
                    .addPopup(WorldMainImpl::noPopupChainAlt, this::showTelraRix)
                    .start();
            //Vip过期弹窗
            KidsUIManager.addUiTask(WorldPao::showVipExpired);
        }

        // The loading indicator appears only if data init takes over 300 ms; onSuccess removes
        // this callback, so a quick load shows no flash.
        Runnable delayedTask = this::showLoadingDelayed;
        mainHandler.postDelayed(delayedTask, 300);

        // Data init runs on a single background thread; the view is reloaded only after it
        // completes.
        ThreadUtils.executeBySingle(new KidsSimpleTask() {
            @Override
            public void onRun() {
                WorldDataManager.getInstance().initData();
                WorldMainDataManager.getInstance().setDataChange();
            }

            @Override
            public void onSuccess(Object result) {

                mainHandler.removeCallbacks(delayedTask);
                hideLoading();

                reloadAllData();

                // A value of 1 marks a pending load report; it is reset to 0 before reporting so
                // the report is sent once, whichever of this path or the RefreshData path finishes
                // first.
                if (AppGlobal.getInt("HOME_DATA_LOADED_WAIT_SHOW") == 1) {
                    AppGlobal.setInt("HOME_DATA_LOADED_WAIT_SHOW", 0);
                    AioNewUserPoint.homeLoadSuccess();
                }

                // Ad SDK setup is pushed 3000 ms past the first data load.
                KidsThreadUtil.exeSubDelay(WorldMainImpl::initAds, 3000);
            }
        });
        // Auto login starts immediately, alongside the data load rather than after it.
        AccountPao.loginAuto(false);
    }

    private static void initAds() {
        //初始化广告
        AdBasePao.initAdSdk("首页");
    }

    /**
     * 是否还在主页——生命周期管控
     */
    private boolean foreground = false;

    /**
     * Like foreground, set in onResume and cleared in onPause; in the shown code only
     * onAdRewardVideoLoad reads it.
     */
    private boolean resumed = false;

    /**
     * The update lifecycle is created after initialize, so the listeners registered there may see
     * a null updateLifecycle until this line runs; onItemUnlock checks for null.
     */
    public void onCreate(Activity activity) {
        if (this.activity == null) {
            this.activity = activity;
        }
        initialize();
        updateLifecycle = WorldGameUpdateManager.get().create();
        WorldDynamicManager.getInstance().onMainActivityCreate();
        AioAccountPoint.loginState(AccountPao.isLogin());
    }

    /**
     * May run before onCreate, which is why it also stores the activity when none is held.
     */
    public View getView(Activity activity) {
        if (this.activity == null) {
            this.activity = activity;
        }
        homeView.bindActivity(activity);
        return homeView;
    }

    /**
     * unregisterAll removes every bus subscription owned by this instance, pairing with the
     * registrations made in initialize.
     */
    public void onDestroy() {
        KidsRxBus.unregisterAll(this);
        bgmManager.release();
        homeView.onDestroy();
        activity = null;
    }

    /**
     * Insets go to the home view and, when present, to the download-completion lifecycle so both
     * lay out around the cutout.
     */
    public void onNotchUpdate(int top, int left, int bottom, int right) {
        homeView.onNotchUpdate(top, left, bottom, right);
        if (downloadCompletedDeal != null
                && downloadCompletedDeal.getLifecycle() != null) {
            downloadCompletedDeal.getLifecycle().onNotchUpdate(top, left, bottom, right);
        }
    }

    /**
     * Pairs with onResume: the hourly timer and music stop, and the download-completion listener
     * is unregistered until the next resume registers it again.
     */
    public void onPause() {
        foreground = false;
        resumed = false;
        activityTimer.onPause();
        pauseBgm();
        if (downloadCompletedDeal != null) {
            downloadCompletedDeal.unRegisterGameDownload();
        }
    }

    public void onResume() {
        resumed = true;
        AppGlobal.autoOpenGame = true;
        foreground = true;
        // A scheme link's protocol waits for the home, 300 ms after it shows (as the newer home does)
        KidsThreadUtil.executeMainDelay(SchemeManager.getInstance()::handlePendingScheme, 300L);
        //查询订阅情况
        KidsThreadUtil.executeMainDelay(WorldMainImpl::queryPurchaseState, 1000L);

        // The flag is consumed once. The hourly timer resumes on every resume.
        if (AppGlobal.needRefreshData) {
            //需要刷新数据
            //ui跟新
            AppGlobal.needRefreshData = false;
            refreshAllData();
        }
        // The hourly server refresh timer restarts on each resume and stops in onPause.
        activityTimer.onResume();

        // Must follow setting foreground to true, because resumeWaitingDownload returns early
        // otherwise.
        resumeWaitingDownload();

        //播放主页BGM
        startBgm();

        //语言变了 更新一下数据
        String lang = UIUtil.getLanguage();
        // language is seeded in initialize, so server data is refetched only after the locale
        // actually changes; TextUtils.equals also treats two nulls as equal.
        if (!TextUtils.equals(language, lang)) {
            language = lang;
            WorldDataManager.getInstance().updateServerData();
        }

        //暂停静默下载数据
        WorldGameManager.getInstance().pauseSilentDownloadAsync();

        WorldUtil.startGameApplication();
        //上报欢迎页
        KidsThreadUtil.executeMore(WorldMainImpl::reportWelcomeActivating, "BaseWorldMainImpl#onResume");

        // beenDone only reads the tag, so this check is repeated on each resume while the tag is
        // unmarked and an update is reported.
        boolean jalnorenShouldUpdate = !KidsOnce.beenDone("CheckedAppUpdate") && JalnorenUpdatePao.INSTANCE.isUpdate();
        //更新babybus拉起
        if (jalnorenShouldUpdate) {
            JalnorenUpdatePao.INSTANCE.launchJalnorenUpdate();
        }


        // Runs only when returning from a game; the post-game popup chain is skipped when the app
        // update was just launched, so the two do not overlap.
        if (WorldUtil.isGameStarted()) {
            //标记为游戏外
            WorldUtil.setGameStarted(false);
            ExitPopupManager.getInstance().close();
            //点赞弹窗
            if (!jalnorenShouldUpdate) {
                new PopupChain(((AppCompatActivity) getCurrentActivity()))
                        .addPopup(null, WorldMainImpl::showParentPicture7)
                        .addPopup(null, this::showDefaultRate)
                        .addPopup(null, this::showRate)
                        .addPopup(null, WorldMainImpl::showInterstitialAd)
                        .start();
            }

            AppGlobal.setGameConfigNoIpc(null, null);
        }

        homeView.onResume();
        if (downloadCompletedDeal != null) {
            downloadCompletedDeal.registerGameDownload();
        }
    }

    /**
     * 刷新一下数据
     */
    public void refreshAllData() {
        // videoLoaded is reset and, if no reward video is ready, the temporary lock is turned off
        // before the redraw so the view does not show a video that is not loaded.
        if (homeView != null) {
            videoLoaded = false;
            if (!AdBasePao.Companion.isRewordVideoLoaded()) {
                AppGlobal.setEnableTemporaryLock(false);
            }
            homeView.refreshAllData();
        }
    }

    /**
     * Short-circuits: no interstitial loaded means false without calling AdManager; the current
     * game id comes from AppGlobal with an empty default.
     */
    private static boolean showInterstitialAd() {
        return AdBasePao.Companion.isInterstitialLoaded() && AdManager.showInterstitial("子包", AppGlobal.getString("GLOBAL_GAME_CUR_ID", ""));
    }

    /**
     * Task for the hourly ActivityTimerHelper set up in initialize.
     */
    private static void updateServerDataOnTimer() {
        WorldDataManager.getInstance().updateServerData();
    }

    /**
     * Null before the first onCreate or getView and after onDestroy.
     */
    private Activity getCurrentActivity() {
        return activity;
    }

    private static boolean showParentPicture7() {
        return ParentCenterPao.showInsertPicture(7);
    }

    private boolean showDefaultRate() {
        return WorldRateUtil.checkAndShowDefaultRate(getCurrentActivity());
    }

    private static boolean showParentPicture4() {
        return ParentCenterPao.showInsertPicture(4);
    }

    /**
     * Supplies a null popup as the first argument of a launch-chain entry.
     */
    private static BaseXPopup noPopupChain() {
        return null;
    }

    private boolean showRate() {
        return WorldRateUtil.checkAndShowRate(getCurrentActivity(), 1);
    }

    private boolean showTelraRix() {
        return TelraRixPao.checkAndShowNewPop(getCurrentActivity());
    }

    private static BaseXPopup noPopupChainAlt() {
        return null;
    }

    private static void reportWelcomeActivating() {
        AiolosSingleThread.viewActivating("欢迎页面");
    }

    private static void queryPurchaseState() {
        GooglePayPao.startQueryPurchaseState(false);
    }

    /**
     * A fresh timer is built on each onCreate; 3600000 ms is 60 × 60 × 1000, one hour.
     */
    private void initialize() {
        activityTimer = new ActivityTimerHelper();
        activityTimer.setDuration(3600000L);//一小时检测一次
        activityTimer.setTask(WorldMainImpl::updateServerDataOnTimer);

        KidsRxBus.registerMain(this, WorldHomeEvent.class, new Consumer<WorldHomeEvent>() {
            @Override
            public void accept(WorldHomeEvent homeEvent) {
                // The delay is zeroed before rescheduling, so the re-delivered event takes the
                // immediate branch; an event with delay 500 waits 500 ms, then arrives with delay
                // 0 and is handled.
                if (homeEvent.delay > 0) {
                    long delay = homeEvent.delay;
                    homeEvent.delay = 0;
                    KidsThreadUtil.executeMainDelay(() -> handleEventLater(homeEvent), delay);
                } else {
                    switch (homeEvent.action) {
                        case RefreshData:
                            // Marking the data changed runs off the main path; the reload then
                            // happens only in the foreground, otherwise dataChanged defers it to
                            // the next resume.
                            ThreadUtils.executeBySingle(new KidsSimpleTask() {
                                @Override
                                public void onRun() {
                                    WorldMainDataManager.getInstance().setDataChange();
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    if (foreground) {
                                        dataChanged = false;
                                        reloadAllData();

                                        if (AppGlobal.getInt("HOME_DATA_LOADED_WAIT_SHOW") == 1) {
                                            AppGlobal.setInt("HOME_DATA_LOADED_WAIT_SHOW", 0);
                                            AioNewUserPoint.homeLoadSuccess();
                                        }

                                    } else {
                                        dataChanged = true;
                                    }
                                }
                            });
                            break;
                        case ShowLoading:
                            showLoading();
                            break;
                        case HideLoading:
                            hideLoading();
                            break;
                        default:
                            break;
                    }
                }
            }

            private void handleEventLater(WorldHomeEvent homeEvent) {
                accept(homeEvent);
            }
        });
        KidsRxBus.register(this, ItemUnlockEvent.class, itemUnlockEvent -> WorldMainImpl.this.onItemUnlock(itemUnlockEvent));
        KidsRxBus.registerMain(this, AdRewardVideoLoadEvent.class, this::onAdRewardVideoLoad);
        KidsRxBus.registerMain(this, KidsEvent.HOME_BGM_SWITCH, this::onHomeBgmSwitch);

        // The launch flow is started from onCreate, once per initialize call.
        startLaunchFlow();

        // Baseline for the language check in onResume.
        language = UIUtil.getLanguage();

        // Created once and kept across activity recreation; the owner name is empty while no
        // activity is held.
        if (downloadCompletedDeal == null) {
            downloadCompletedDeal = new GameDownloadCompletedDeal() {

                @NonNull
                @Override
                public String getOwnerActivityName() {
                    return getCurrentActivity() == null ? "" : getCurrentActivity().getLocalClassName();
                }

                @Override
                public boolean isAvailable(GameDownloadInfo gameDownInfo) {
                    return WorldGameManager.getInstance().isAvailable(1, gameDownInfo.key);
                }

                @Override
                public boolean needStartAnim() {
                    return true;
                }
            };
        }
    }

    private void startLaunchFlow() {
        ProcessController.continueProcess(2, getCurrentActivity());
        //上报APP LAUNCH TIME
        AioNewUserPoint.appLunchTime();
        started = true;
        // The manager receives startMainTasks as its callback; the constructed object itself is
        // not kept.
        new StartWindowsLinksManger(WorldMainImpl.this::startMainTasks);

    }

    /**
     * A rewarded waiting download is opened through the bus; otherwise the waiting info is
     * cleared, except for the one module id compared below, and a reload or lock check follows.
     */
    private void resumeWaitingDownload() {
        if (!foreground) {
            return;
        }

        String waitToDownloadKey = WorldGameManager.getInstance().getWaitToDownloadKey();
        String waitToDownloadModuleId = WorldGameManager.getInstance().getWaitToDownloadModuleId();
        if (!handleRewardDownload(waitToDownloadKey, waitToDownloadModuleId)) {
            if (!"新品弹窗".equals(waitToDownloadModuleId)) {
                //清除等等
                WorldGameManager.getInstance().clearWaitToDownloadInfo();
            }
            reloadOrScheduleRefresh();
        }
    }

    /**
     * Clears dataChanged and the waiting info so the next resume does not replay them; returning
     * true tells the caller to skip the normal reload.
     */
    private boolean handleRewardDownload(String waitToDownloadKey, String waitToDownloadModuleId) {
        if (!GameRewardUtil.isReward(waitToDownloadKey)) {
            return false;
        }
        dataChanged = false; //刷新一次
        WorldGameManager.getInstance().clearWaitToDownloadInfo();
        // A 100 ms delay before posting the RefreshAndOpen event that onItemUnlock handles.
        KidsThreadUtil.executeMainDelay(() -> postRefreshAndOpen(waitToDownloadKey, waitToDownloadModuleId), 100);
        return true;
    }

    /**
     * A pending data change reloads now and resets videoLoaded; otherwise a lock check runs after
     * 1000 ms, skipped if the home has left the foreground by then.
     */
    private void reloadOrScheduleRefresh() {
        if (dataChanged) {
            dataChanged = false;
            videoLoaded = false;
            reloadAllData();
        } else {
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    if (!foreground) {
                        return;
                    }
                    checkAdLockRefresh();
                }
            }, 1000);
        }
    }

    private boolean refreshing = false;

    /**
     * First syncs videoLoaded with the ad SDK and turns the lock off when no video is ready. Then,
     * if a video is ready and the lock is still off, the home is in the foreground and the user is
     * not VIP from ads, it turns the lock on and redraws once; a second call finds the lock
     * already on and redraws nothing.
     */
    private void checkAdLockRefresh() {
        if (!AdBasePao.Companion.isRewordVideoLoaded()) {
            videoLoaded = false;
            AppGlobal.setEnableTemporaryLock(false);
        } else {
            videoLoaded = true;
        }

        if (scrolling) {
            return;
        }

        if (videoLoaded && !AppGlobal.isEnableTemporaryLock()) {
            if (!foreground) {
                return;
            }
            if (AccountPao.isVipFromAD()) {
                return;
            }
            videoLoaded = false;
            AppGlobal.setEnableTemporaryLock(true);
            if (homeView != null) {
                homeView.refreshAllData();
            }
        }
    }

    /**
     * VIP users are ignored. A failed load turns an active lock off; a success turns it on; both
     * redraw, even in the background. The follow-up lock check needs foreground, resumed and not
     * refreshing.
     */
    private void onAdRewardVideoLoad(AdRewardVideoLoadEvent adRewardVideoLoadEvent) throws Exception {

        if (adRewardVideoLoadEvent == null) {
            return;
        }
        if (AccountPao.isVip()) {
            return;
        }
        videoLoaded = adRewardVideoLoadEvent.success;
        //取消解锁 重新刷新
        if (!videoLoaded && AppGlobal.isEnableTemporaryLock()) {
            AppGlobal.setEnableTemporaryLock(false);
            homeView.refreshAllData();
        } else if (adRewardVideoLoadEvent.success) {
            //加载完成 去刷新解锁
            AppGlobal.setEnableTemporaryLock(true);
            homeView.refreshAllData();
        }

        if (!foreground) {
            return;
        }

        if (!resumed) {
            return;
        }

        if (refreshing) {
            return;
        }

        //更新锁图
        checkAdLockRefresh();
    }

    /**
     * Fetches the game info for the key and downloads the first entry with the module id, 1 and
     * its classify id as click position; download callbacks forward to PackageDownloadEvents, and
     * a resolved URL triggers a lock check.
     */
    private void downloadGame(String key, String moduleId) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        WorldDataManager.getInstance().getGameInfoList(key, value -> {
            if (value != null && !value.isEmpty()) {
                GameAndVideoBean gameAndVideoBean = value.get(0);
                if (gameAndVideoBean == null) {
                    return false;
                }
                ResDownInfoParam.Builder builder = new ResDownInfoParam.Builder(gameAndVideoBean, moduleId, 1);
                builder.setClickPosition(gameAndVideoBean.getClassifyId());
                builder.setSubPackageUrlCallback(new ResDownUtil.SubPackageUrlCallback() {
                    @Override
                    public void onStartGetDownUrl(GameAndVideoBean bean) {
                        PackageDownloadEvents.onPackageDownloadStart(this, bean);
                    }

                    @Override
                    public void onToDownloadPage(GameAndVideoBean bean) {
                        PackageDownloadEvents.onPackageDownloadError(this, bean);
                    }

                    @Override
                    public void onSuccess(GameAndVideoBean bean) {
                        checkAdLockRefresh();
                    }

                    @Override
                    public void onFail(GameAndVideoBean bean, String content) {
                    }

                    @Override
                    public void onTrafficVerifyFail(GameAndVideoBean bean, boolean verifySuccess, boolean hasTime) {
                        PackageDownloadEvents.onPackageDownloadFinish(this, bean, verifySuccess, hasTime);
                    }
                });
                ResDownUtil.startDown(builder.create());
            }
            return false;
        });
    }

    /**
     * The bus delivers a Boolean; true starts the music and false pauses it.
     */
    private void onHomeBgmSwitch(Boolean check) throws Exception {
        if (check) {
            startBgm();
        } else {
            pauseBgm();
        }
    }

    /**
     * Only the first entry of the list is offered for update; an empty or null list shows nothing.
     */
    private boolean showGameUpdate(String moduleId, List<GameAndVideoBean> gameAndVideoBeans) {
        if (gameAndVideoBeans != null && gameAndVideoBeans.size() > 0) {
            GameAndVideoBean gameAndVideoBean = gameAndVideoBeans.get(0);
            if (updateLifecycle != null) {
                updateLifecycle.show(gameAndVideoBean, moduleId, 1);
            }
        }
        return false;
    }

    private final HomeBgmManager bgmManager = new HomeBgmManager();

    private void pauseBgm() {
        bgmManager.pause();
    }

    /**
     * One shared runnable, so each startBgm posts the same task to the sub loop.
     */
    private final Runnable bgmTask = this::playBgm;

    /**
     * foreground is checked both before posting and again in playBgm, so a pause between posting
     * and running prevents playback.
     */
    private void startBgm() {
        if (!foreground) {
            return;
        }
        KidsThreadUtil.runOnSubLoop(bgmTask);
    }

    private void playBgm() {
        if (foreground) {
            bgmManager.play();
        }
    }

    private ActivityTimerHelper activityTimer;
    private IGameUpdateLifecycle updateLifecycle;

    /**
     * Also reached through ShowLoading bus events and the 300 ms delayed task in startMainTasks.
     */
    public void showLoading() {
        homeView.showLoading();
    }

    private void showLoadingDelayed() {
        showLoading();
    }

    public void hideLoading() {
        homeView.hideLoading();
    }

    /**
     * Builds the RefreshAndOpen event that onItemUnlock receives to open or download the waiting
     * game.
     */
    private static void postRefreshAndOpen(String waitToDownloadKey, String waitToDownloadModuleId) {
        ItemUnlockEvent event = new ItemUnlockEvent(ItemUnlockEvent.Action.RefreshAndOpen);
        event.key = waitToDownloadKey;
        event.moduleId = waitToDownloadModuleId;
        KidsRxBus.post(event);
    }

    /**
     * Unlike refreshAllData, it leaves videoLoaded and the temporary lock untouched.
     */
    public void reloadAllData() {
        homeView.reloadAllData();
    }

    /**
     * Reflects the last onResume or onPause call.
     */
    public boolean isMainActivityOnForeground() {
        return foreground;
    }
}
