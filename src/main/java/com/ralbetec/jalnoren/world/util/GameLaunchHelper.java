/*
 * Singleton that drives opening a game. startGame shows a loading view and then takes one of two
 * paths. If the startup service is marked started, it opens the game activity at once. If not, it
 * starts the service on a pool thread, with a debounce, and arms a 40-second timer that forces
 * startGameActivity. The "service started" flag is a KidsOnce mark keyed by the startup-service
 * class name. The parity of WorldGameManager.StartGameCount picks the matching service and
 * activity classes, and each activity launch increments that count. Game state is shared through
 * AppGlobal "GLOBAL_GAME_STATE", and a nonzero value blocks new launches until setGameStart(false)
 * resets it.
 */
package com.ralbetec.jalnoren.world.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.DevelopConfigBean;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.GameConfig;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.interfaces.IPageStatus;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyAppVersion;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.world.activity.GameActivity;
import com.ralbetec.jalnoren.world.activity.GameSubActvity;
import com.ralbetec.jalnoren.world.service.GameStartUpService;
import com.ralbetec.jalnoren.world.service.GameStartUpSubService;
import com.ralbetec.jalnoren.world.view.popup.WorldGameLoadingPopup;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import jonathanfinerty.once.KidsOnce;

/**
 * 游戏启动辅助类
 * <p>
 * 负责处理游戏启动前的各种操作，包括：
 * - 游戏进程的启动
 * - 加载动画的显示和隐藏
 * - 游戏过渡启动
 */
public class GameLaunchHelper {

    /**
     * 游戏启动超时，超过这个时间强制启动
     */
    private static final long TIME_LAUNCH_TIMEOUT = 40000L;
    /**
     * 防抖时间阈值，游戏启动间隔
     */
    private static final long TIME_DEBOUNCE_THRESHOLD = 2000;

    /**
     * 单例模式 - 使用volatile确保多线程安全
     */
    private static volatile GameLaunchHelper instance;

    /**
     * 上一次游戏启动时间
     */
    private long launchTimeMillis;

    /**
     * 游戏启动超时定时器
     */
    private Disposable timeoutDisposable;

    /**
     * 主线程Handler
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载进度弹窗
     */
    private WorldGameLoadingPopup loadingPopup;

    /**
     * 游戏打开参数
     */
    private GameOpenParam openParam;

    /**
     * 获取单例实例
     *
     * @return GameLaunchHelper实例
     */
    public static GameLaunchHelper getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible, and the
        // second null check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (GameLaunchHelper.class) {
                if (instance == null) {
                    instance = new GameLaunchHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数，防止外部实例化
     */
    private GameLaunchHelper() {

    }

    /**
     * 启动游戏进程
     * <p>
     * 主进程且在前台时启动游戏服务
     *
     * @param isAdvanceLaunch 是否是提前启动
     */
    private void startGameProcess(boolean isAdvanceLaunch) {
        // The service is started only from the main process while the app is in the foreground,
        // and not again if it is already marked started.
        if (!BBHelper.isMainProcess()) {
            return;
        }
        // 检查 App 是否在前台
        if (!KidsAppUtil.isProcessOnForeground()) {
            return;
        }

        if (isServiceStarted()) {
            return;
        }
        // Only a normal launch starts the timer that recordTime reads and clears autoOpenGame. An
        // advance launch leaves both alone.
        if (!isAdvanceLaunch) {
            launchTimeMillis = System.currentTimeMillis();
            AppGlobal.autoOpenGame = false;
        }
        // The mark is set before startService, so a startGame call made meanwhile takes the
        // direct-activity path instead of starting a second service.
        setServiceStarted(true);
        // 启动游戏服务
        KidsLogUtil.releaseLogI("【游戏进程】启动游戏进程");
        Intent intent = new Intent();
        intent.putExtra(GameStartUpService.INTENT_IS_ADVANCE_LAUNCH, isAdvanceLaunch);
        intent.setClass(BBModuleManager.getContext(), getStartUpServiceClass());
        BBModuleManager.getContext().startService(intent);
    }

    private Class<?> getGameActivityClass() {
        // Example: a count of 0 gives GameActivity, and getStartUpServiceClass gives
        // GameStartUpService. After one launch the count is 1, which gives GameSubActvity with
        // GameStartUpSubService, so consecutive games alternate between the two pairs.
        if (WorldGameManager.StartGameCount % 2 == 0) {
            return GameActivity.class;
        } else {
            return GameSubActvity.class;
        }
    }

    /**
     * Runs when the 40 s timer fires. It forces a normal activity launch, and startGameActivity
     * closes the popup if the launch cannot proceed.
     */
    private void onLaunchTimeout(Long aLong) throws Exception {
        // 启动超时
        KidsLogUtil.e(KidsLogTag.GAME_LOG, "【游戏启动】启动超时");
        // 强制启动游戏
        startGameActivity(false);
    }

    private Class<?> getStartUpServiceClass() {
        if (WorldGameManager.StartGameCount % 2 == 0) {
            return GameStartUpService.class;
        } else {
            return GameStartUpSubService.class;
        }
    }

    private void scheduleLaunchTimeout() {
        // 先取消已有超时定时器
        cancelLaunchTimeout();
        // Observable.timer emits once on RxJava's computation scheduler, so onLaunchTimeout runs
        // off the main thread. Disposing the timer cancels the forced launch.
        timeoutDisposable = Observable.timer(TIME_LAUNCH_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(this::onLaunchTimeout);
    }

    private void dismissLoadingPopup() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
            KidsLogUtil.releaseLogI("【游戏进程】加载弹窗关闭");
        }
    }

    /**
     * 取消启动超时定时器
     */
    private void cancelLaunchTimeout() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    /**
     * 关闭游戏加载弹窗
     *
     * @param delay 延迟关闭时间
     */
    public void closeGameLoadingPopup(long delay) {
        // Does nothing unless the popup is showing. Progress stops at once, and the dismissal runs
        // now or is posted to the main looper after delay ms. setGameStart(false) clears such
        // pending posts.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            stopProgress();
            KidsLogUtil.releaseLogI("【游戏进程】即将关闭加载弹窗-延迟=" + delay);
            Runnable dismissTask = () -> {
                dismissLoadingPopup();
            };
            if (delay == 0) {
                dismissTask.run();
            } else {
                // 延迟关闭
                mainHandler.postDelayed(dismissTask, delay);
            }
        }
    }

    /**
     * 获取当前加载进度
     *
     * @return 加载进度值
     */
    public int getLoadingProgress() {
        // Returns 0 when no popup exists.
        return loadingPopup != null ? loadingPopup.getLoadingProgress() : 0;
    }

    /**
     * 检查游戏服务是否已启动
     *
     * @return true表示服务已启动
     */
    public boolean isServiceStarted() {
        // The mark is looked up under the class for the current count parity, so a mark set for
        // the other class is not seen.
        return KidsOnce.beenDone(getStartUpServiceClass().getName());
    }

    /**
     * 记录游戏启动耗时
     */
    public void recordTime() {
        // 记录游戏启动耗时
        if (launchTimeMillis > 0) {
            // Stores the elapsed milliseconds, for example a start at 1000 and a record at 4500
            // gives 3500. Resetting to 0 keeps it to one record per normal launch.
            KidsSpUtil.set(SpKeyGame.GameLaunchTime, System.currentTimeMillis() - launchTimeMillis);
            launchTimeMillis = 0;
        }
    }

    /**
     * 设置游戏启动状态
     *
     * @param isStart true表示游戏已启动
     */
    public void setGameStart(boolean isStart) {
        // On start it posts GAME_ENTER. On end it drops every callback on mainHandler, including
        // delayed popup dismissals.
        if (isStart) {
            KidsRxBus.post(KidsEvent.GAME_ENTER);
        } else {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // 通知其他进程游戏状态
        AppGlobal.setInt("GLOBAL_GAME_STATE", isStart ? 1 : 0);
        // The state value (1 or 0) is what isGameStarted reads. Start and end times go to separate
        // keys.
        if (isStart) {
            // 设置游戏已启动
            AppGlobal.setLong("GLOBAL_GAME_START_TIME", System.currentTimeMillis());
        } else {
            AppGlobal.setLong("GLOBAL_GAME_END_TIME", System.currentTimeMillis());
        }
    }

    /**
     * Marks or clears the service flag only for the class that the current count parity selects.
     */
    public void setServiceStarted(boolean started) {
        Class<?> target = getStartUpServiceClass();
        if (started) {
            KidsOnce.markDone(target.getName());
        } else {
            KidsOnce.clearDone(target.getName());
        }
    }

    public void startGame(GameOpenParam param) {
        // A game that is already running is never launched twice, and the pending timer is kept.
        if (isGameStarted()) {
            return;
        }
        // 取消启动超时定时器
        cancelLaunchTimeout();
        // 记录游戏参数
        this.openParam = param;
        // 关闭充值请求
        GooglePayPao.stopConnect();
        // Read once, so the loading UI and the launch path below always agree.
        boolean serviceStarted = isServiceStarted();
        // 显示加载动画
        Activity currentAct = ActivityManager.getDefault().getCurrentAct();
        // The loading UI is shown only over a live foreground activity; the launch itself goes
        // ahead either way.
        if (currentAct != null && !currentAct.isFinishing() && !currentAct.isDestroyed()) {
            // When the service is ready, a lightweight page loading view is enough. Otherwise a
            // new popup replaces any old one.
            if (serviceStarted) {
                if (currentAct instanceof IPageStatus) {
                    IPageStatus iPageStatus = (IPageStatus) currentAct;
                    iPageStatus.showPageLoadingView("");
                }
            } else {
                dismissLoadingPopup();
                GameConfig gameConfig = KidsGsonUtil.fromJson(AppGlobal.getGameConfigJsonNoIpc(), GameConfig.class);
                // The logo URL is empty when the game config JSON does not parse.
                loadingPopup = new WorldGameLoadingPopup(currentAct, gameConfig != null ? gameConfig.logoUrl : "");
                loadingPopup.show();
            }
        }
        if (serviceStarted) {
            // 进程已启动，直接启动Activity
            KidsLogUtil.d(KidsLogTag.GAME_LOG, "【游戏启动】启动Activity");
            startGameActivity(true);
        } else {
            KidsLogUtil.d(KidsLogTag.GAME_LOG, "【游戏启动】启动Service");
            // The timer is armed before the service starts, so a service that never opens the
            // activity still leads to startGameActivity after 40 s.
            scheduleLaunchTimeout();
            startGameApplication(false);
        }
    }

    /**
     * 游戏开启
     *
     * @param isAdvanceLaunch 是否是提前启动
     */
    public void startGameActivity(boolean isAdvanceLaunch) {
        // Cancelled first, so a successful or refused launch never leaves a forced launch pending.
        cancelLaunchTimeout();
        // 防止重复启动；无法启动时关闭加载弹窗
        if (isGameStarted() || openParam == null || TextUtils.isEmpty(openParam.getPackageIdent())) {
            // Goes through the main thread because this method can be called from the timer's
            // thread.
            KidsThreadUtil.executeMain(this::closeLoadingPopupFallback);
            return;
        }

        // 获取游戏ID
        String gameId = openParam.getPackageIdent();

        // 上报游戏启动事件
        AioNewUserPoint.gameLaunchFrom(openParam.getFrom(), gameId, openParam.getWorldModelType());

        // 更新游戏打开时间
        WorldSPUtil.updateOpenTime(gameId);

        // 通知游戏打开
        WorldGameManager.getInstance().onGameOpen(gameId, openParam.getWorldModelType());

        // 刷新条目右上角标签
        KidsRxBus.post(KidsEvent.ITEM_RIGHT_TAG_REFRESH, gameId);

        // 处理游戏资源配置
        DevelopConfigBean.VersionAssetPath assetPath = ConfigInitHelper.getInstance().getDevelopConfigBean().getVersionAssetPath(KidsAppUtil.getAppVersionCode());
        // Stores the asset path configured for this app version, or an empty string when none is
        // set. With no config entry, a stale stored value is deleted.
        if (assetPath != null) {
            String path = TextUtils.isEmpty(assetPath.assetsPath) ? "" : assetPath.assetsPath;
            KidsSpUtil.set(SpKeyAppVersion.AssetsPathConfig, "", path);
        } else {
            SpKeyAppVersion key = SpKeyAppVersion.AssetsPathConfig;
            if (KidsSpUtil.get(key) != null) {
                KidsSpUtil.delete(key);
            }
        }

        // 保存当前游戏ID
        KidsSpUtil.set(SpKeyGame.GameID, gameId);

        // 创建启动意图
        Intent intent = new Intent();
        intent.setClass(BBModuleManager.getContext(), getGameActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 传递游戏配置
        intent.putExtra("startGameConfig", AppGlobal.getGameConfigJsonNoIpc());
        // 傳遞世界游戏退出面板开关
        intent.putExtra("worldGameExitDialog", AppGlobal.commonConfig.worldGameExitDialog);
        intent.putExtra("isLaunchAdvance", isAdvanceLaunch);
        // This clears the mark under the current parity. After the increment,
        // setServiceStarted(false) clears the mark for the other class, so both service marks end
        // up clear.
        KidsOnce.clearDone(getStartUpServiceClass().getName());
        // Flips the parity, so the next launch uses the other service and activity pair.
        WorldGameManager.StartGameCount++;

        // 启动游戏Activity
        BBModuleManager.getContext().startActivity(intent);
        AppGlobal.setString("GLOBAL_GAME_CUR_ID", gameId);
        // 更新游戏状态
        setGameStart(true);

        setServiceStarted(false);
        // Set back to true after a launch. A later normal startGameProcess clears it again.
        AppGlobal.autoOpenGame = true;

        // 延迟刷新最近游戏列表
        KidsThreadUtil.executeMainDelay(GameLaunchHelper::refreshRecentHome, 1000);
    }

    /**
     * 启动游戏服务
     *
     * @param isAdvanceLaunch 是否是提前启动
     */
    public void startGameApplication(boolean isAdvanceLaunch) {
        // 防抖处理
        if (KidsOnce.beenDoneOrMark("startGameApplication", TIME_DEBOUNCE_THRESHOLD)) {
            // Debounce: a repeat call within the 2000 ms threshold returns here without starting
            // the service.
            return;
        }
        // 在线程池中执行启动操作
        KidsThreadUtil.executeMore(() -> {
            // Runs on a pool thread, so the process checks and startService happen off the
            // caller's thread.
            startGameProcess(isAdvanceLaunch);
        }, "GameLaunchHelper#startGameApplication");
    }

    /**
     * 停止进度更新
     */
    public void stopProgress() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            // 停止加载
            loadingPopup.stopLoading();
        }
    }

    private void closeLoadingPopupImmediately() {
        // Closes with no delay. onGameOpenSuccess uses it.
        closeGameLoadingPopup(0);
    }

    private void closeLoadingPopupFallback() {
        // Closes with no delay when startGameActivity refuses to launch.
        closeGameLoadingPopup(0);
    }

    private static void refreshRecentHome() {
        KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshRecent));
    }

    /**
     * 检查游戏是否已启动
     *
     * @return true表示游戏已启动
     */
    public boolean isGameStarted() {
        // Reads the shared state, so a value written by another process also counts. Any value
        // above 0 means started.
        return AppGlobal.getInt("GLOBAL_GAME_STATE") > 0;
    }

    public void onGameOpenSuccess() {
        // The popup belongs to an activity, so it is closed on the main thread.
        KidsThreadUtil.executeMain(this::closeLoadingPopupImmediately);
    }
}
