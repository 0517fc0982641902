/*
 * Reacts to game-download events on the bus by deciding whether a finished download should open
 * its game, play a start animation, or only play the download-success sound. registerGameDownload
 * must be called first: it registers activity lifecycle callbacks and subscribes to
 * GAME_DOWNLOAD_INFO, and unRegisterGameDownload undoes both. A Completed event passes a chain of
 * checks: the auto-open setting, no game already pending, the notice flag, the new-product popup,
 * a 3-second once-guard, an owner or green-channel activity, and the user's auto-start settings.
 * It then either hands the game to WorldGameStartManager for the animation, or plays the sound and
 * opens the game from the sound's completion callback. The lifecycle callbacks forward the owner
 * activity's create, resume, pause, stop and destroy to a start-animation view that a queued UI
 * task builds on the current activity's decor view. Subclasses name the owner activity and may
 * turn the animation on through needStartAnim.
 */
package com.jalnoren.gamecore.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.gamecore.bean.GameDownloadInfo;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;
import com.jalnoren.gamecore.packagedown.ResDownUtil;
import com.jalnoren.managers.UserManager;
import com.jalnoren.plugins.pao.TelraRixPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.ApplicationUtil;
import com.jalnoren.utils.KidsUIManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.jalnoren.utils.sound.SoundType;
import com.ralbetec.android.base.util.LogUtil;

import jonathanfinerty.once.Once;

public abstract class GameDownloadCompletedDeal {
    /**
     * Start-animation view, built by createStartAnimViewTask and attached to the decor view;
     * nothing in this class resets it to null once set.
     */
    private IWorldGameStartLifecycle lifecycle;
    /**
     * 当前等待打开的游戏数据
     */
    private GameDownloadInfo waitToOpenGameInfo;
    private Application.ActivityLifecycleCallbacks callbacks;
    //添加完后直接进行创建操作
    private final KidsUIManager.KidsUiTask createStartAnimViewTask = () -> {
        // Makes the task idempotent, so a second run never adds a second view.
        if (lifecycle != null) {
            return;
        }
        lifecycle = WorldPao.getStartAnimView();
        //添加至DecorView
        ViewGroup decorView = (ViewGroup) ActivityManager.getDefault().getCurrentAct().getWindow().getDecorView();
        // The returned object must also be a View for this cast; the current activity must exist
        // when the task runs.
        decorView.addView((View) lifecycle);
        log("注册", "创建游戏自启动View");
    };
    /**
     * When true, openDownloadCompletedGame also opens the game if the current activity's simple
     * class name is "Main", not only when the owner activity is on top.
     */
    private boolean isStartGameAfterActivityFinish = false;/* Activity 结束后启动游戏标识 */

    /**
     * 当前的Activity是否为打开游戏的首页面
     */
    private boolean isCurActMatchOwner(Activity activity) {
        LogUtil.debug("Nemo", activity == null ? "curActivity is null " : activity.getLocalClassName() + "，getOwnerActivityName ：" + getOwnerActivityName());
        // Compares the class name relative to the app package with the owner name; a null activity
        // never matches.
        return activity != null && activity.getLocalClassName().equals(getOwnerActivityName());
    }

    /**
     * 下载完成后直接展示自启动效果
     */
    protected boolean needStartAnim() {
        // With the default false, the lifecycle callbacks forward nothing and every accepted
        // completion takes the sound-then-open path.
        return false;
    }

    /**
     * app生命周期注册回调
     */
    private void registerCallBack() {
        log("注册", "开始注册Activity生命周期监听");
        //下载任务前注册
        if (lifecycle == null) {
            // The view is created only once, through a UI task that is added a single time.
            KidsUIManager.addUiTaskOnce(createStartAnimViewTask);
        }
        // The callbacks object is built once and kept until unRegisterCallBack clears it.
        if (callbacks == null) {
            callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // Every forwarded callback requires the animation to be enabled, the activity
                    // to be the owner, and the view to exist.
                    if (needStartAnim() && isCurActMatchOwner(activity) && lifecycle != null) {
                        lifecycle.onCreate();
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    if (needStartAnim() && isCurActMatchOwner(activity) && lifecycle != null) {
                        lifecycle.onResume();
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    boolean isNeedStartAnim = needStartAnim();
                    boolean isMatchOwner = isCurActMatchOwner(activity);
                    boolean hasLifecycle = lifecycle != null;
                    LogUtil.error("Nemo", activity.getComponentName().getClassName() + isNeedStartAnim + isMatchOwner + hasLifecycle);
                    if (isNeedStartAnim && isMatchOwner && hasLifecycle) {
                        lifecycle.onPause();
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    LogUtil.error("Nemo", activity.getComponentName());
                    if (needStartAnim() && isCurActMatchOwner(activity) && lifecycle != null) {
                        lifecycle.onStop();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    if (needStartAnim() && isCurActMatchOwner(activity) && lifecycle != null) {
                        lifecycle.onDestroy();
                    }
                }
            };
            log("注册", "注册Activity生命周期监听成功");
        }
        // If no Application is available, the callbacks are built but not registered.
        Application application = ApplicationUtil.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    protected void onGameStart(GameDownloadInfo gameDownloadInfo) {
    }

    /**
     * 下载完成处理游戏打开操作
     *
     * @param gameDownloadInfo 下载的游戏信息
     */
    private void startGame(GameDownloadInfo gameDownloadInfo) {
        if (gameDownloadInfo == null) {
            return;
        }
        log("下载完成", "打开游戏");
        // The subclass hook runs before the popup check, so it is notified even when opening is
        // then suppressed.
        onGameStart(gameDownloadInfo);
        // The static flag is shared by all instances; while it is set, no instance opens a game
        // here.
        if (sIsShowingPopDialog) {
            return;
        }
        String classifyId = gameDownloadInfo.getStringExtra("classifyId");
        // worldModelType defaults to 1 when the download carries no such extra.
        int worldModelType = gameDownloadInfo.getIntExtra("worldModelType", 1);
        GameOpenParam param = new GameOpenParam(gameDownloadInfo.getIdent(), classifyId, worldModelType);
        // Downloads whose classifyId is the new-product popup tag are marked with that source when
        // opened.
        if (TextUtils.equals("新品弹窗", classifyId)) {
            param.setFrom("新品弹窗");
        }
        WorldPao.openGame(param);
    }

    private void openDownloadCompletedGame() {
        log("下载完成", "准备打开游戏");
        // Nothing is pending, for example when the event path already cleared it before the sound
        // finished.
        if (waitToOpenGameInfo == null) return;
        Activity curActivity = ActivityManager.getDefault().getCurActivity();
        if (curActivity == null) return;
        // && binds tighter than ||, so this reads (flag && current is Main) || owner on top.
        // Example: flag false and owner not on top means the game is not opened.
        if (isStartGameAfterActivityFinish && "Main".equals(curActivity.getClass().getSimpleName()) ||
                ActivityManager.getDefault().isCurActivityOnTop(getOwnerActivityName())) {
            startGame(waitToOpenGameInfo);
        }
        // Cleared whether or not the game opened, so the next completed download can be accepted.
        waitToOpenGameInfo = null;
    }

    /***
     * 播放音效
     * @param isOpenUi  是否打开游戏
     */
    private void playSound(boolean isOpenUi) {
        log("下载完成", "播放音效，是否打开游戏：" + isOpenUi);
        // The callback runs after the sound and opens the pending game only when isOpenUi is true.
        KidsSoundManager.getInstance().play(null,
                SoundType.DownloadSuccess, ids -> {
                    if (isOpenUi) {
                        openDownloadCompletedGame();
                    }
                });

    }

    /**
     * 注册游戏下载
     */
    public void registerGameDownload() {
        //注册Activity生命周期监听
        registerCallBack();
        //下载任务回调
        KidsRxBus.register(this, KidsEvent.GAME_DOWNLOAD_INFO, (GameDownloadInfo gameDownloadInfo) -> {
            // Only Completed events are handled; all others are ignored.
            if (gameDownloadInfo.state == GameDownloadInfo.State.Completed) {
                // Each check below logs and returns on failure, and the order matters: the pending
                // check must run before waitToOpenGameInfo is set further down.
                log("下载完成", "下载完成");
                //判断是否启用自启动功能
                if (!AppGlobal.autoOpenGame) {
                    log("下载完成", "未开启自动打开游戏，结束");
                    return;
                }
                //当前有等待处理游戏，直接返回
                if (waitToOpenGameInfo != null) {
                    // Reached while an earlier completed game is still waiting for its sound
                    // callback.
                    log("下载完成", "下载信息为空，结束");
                    return;
                }
                //下载完成是否需要提醒
                if (!gameDownloadInfo.openNotice) {
                    log("下载完成", "下载完成不提示，结束");
                    return;
                }
                //新品弹窗展示中并且不是新品弹窗处理
                if (TelraRixPao.isShow() && !TextUtils.equals(getOwnerActivityName(), "NewGamePopup")) {
                    // While the new-product popup shows, only the instance whose owner name is
                    // "NewGamePopup" goes on.
                    log("下载完成", "新品弹窗显示中且非新品弹窗处理，结束");
                    return;
                }
                //多次同时处理，下载完成且需提示消息只处理一次。
                if (Once.beenDone(3000L, "world.downloadmanager.opengame")) {
                    // beenDone is true if the shared tag was marked within the last 3000 ms.
                    // Example: completions 1 s apart drop the second; 4 s apart, both proceed.
                    log("下载完成", "多次同时处理未超过3s，结束");
                    return;
                } else {
                    // Clearing before marking restarts the 3-second window from now.
                    Once.clearDone("world.downloadmanager.opengame"); Once.markDone("world.downloadmanager.opengame");
                }
                //首次保存等待处理的下载信息
                if (waitToOpenGameInfo == null) {
                    // The pending check above guarantees this is null here, so the event is always
                    // stored.
                    waitToOpenGameInfo = gameDownloadInfo;
                }
                // Green-channel games skip the owner-activity requirement below.
                boolean isGreenActivity = WorldGameStartManager.get().isGreenActivity(gameDownloadInfo.getIdent());
                log("下载完成", "是否绿色通道:" + isGreenActivity);
                //非绿色通道并且不是当前下载归属的Activity直接返回
                if (!isGreenActivity && !WorldGameStartManager.get().isOwnerActivity(gameDownloadInfo.getIdent())) {
                    log("下载完成", "非绿色通道且下载来源不是当前Activity");
                    // Neither green nor owned: drop the pending game and only play the sound.
                    waitToOpenGameInfo = null;
                    playSound(false);
                    return;
                }

                //用户允许自启动游戏功能
                if (UserManager.isAuto() && UserManager.isAutoStartGameOnAppLife()) {
                    // Animation path: WorldGameStartManager shows the start view, so the sound is
                    // played without opening the game.
                    if (needStartAnim()) {
                        log("下载完成", "准备展示自启动");
                        //需要展示自启动手动处理播放音效
                        UIUtil.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                log("下载完成", "展示自启动");
                                // Runs on the UI thread with the target activity class resolved
                                // from the game ident and the shared start view.
                                WorldGameStartManager.get().show(gameDownloadInfo, ResDownUtil.getDownActivityClassName(gameDownloadInfo.getIdent()), isGreenActivity, lifecycle);
                            }
                        });
                        // Cleared at once because the animation, not the sound callback, handles
                        // this game.
                        waitToOpenGameInfo = null;
                        playSound(false);
                    } else {
                        // waitToOpenGameInfo stays set until the sound callback calls
                        // openDownloadCompletedGame.
                        log("下载完成", "不需要播放自启动，直接打开游戏");
                        //播放完成自动回调
                        playSound(true);
                    }
                } else {
                    log("下载完成", "未启用自启动开关或用户关闭过自启动");
                    // Auto-start is off for this user, so only the sound plays.
                    waitToOpenGameInfo = null;
                    playSound(false);
                }
            }
        });
    }

    /**
     * 取消游戏下载
     */
    public void unRegisterGameDownload() {
        // Drops every bus subscription held by this instance before removing the lifecycle
        // callbacks.
        KidsRxBus.unregisterAll(this);
        unRegisterCallBack();
    }

    /**
     * 当前模块归属Activity名称
     *
     * @return 当前模块的名称
     */
    public abstract String getOwnerActivityName();

    public abstract boolean isAvailable(GameDownloadInfo gameDownloadInfo);

    /**
     * app生命周期取消注册回调
     */
    private void unRegisterCallBack() {
        log("注册", "取消注册");
        // Setting callbacks to null makes the next registerCallBack build a fresh callbacks
        // object.
        if (callbacks != null) {
            Application application = ApplicationUtil.getApplication();
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(callbacks);
                log("注册", "取消注册成功");
            }
            callbacks = null;
        }
        // Removes the creation task only if it has not built the view yet; an existing view stays
        // attached.
        if (lifecycle == null) {
            KidsUIManager.removeUiTask(createStartAnimViewTask);
        }
    }

    private void log(String processName, String msg) {
        KidsLogUtil.d(KidsLogTag.GAME_DOWNLOAD_COMPLETE_DEAL, "【" + processName + "】", msg);
    }

    public IWorldGameStartLifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Process-wide flag read by startGame in every instance.
     */
    public static boolean sIsShowingPopDialog;

    public void setStartGameAfterActivityFinish(boolean isStartGameAfterActivityFinish) {
        this.isStartGameAfterActivityFinish = isStartGameAfterActivityFinish;
    }
}
