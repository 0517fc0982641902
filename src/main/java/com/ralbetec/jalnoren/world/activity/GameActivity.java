/*
 * Hosts a cocos2d-x game whose settings arrive as GameConfig JSON in the launching Intent.
 * onCreate parses the config, starts a one-second open timer and reports creation, then calls
 * init(); the hooks overridden here add a loading overlay and queue the setup steps: Firebase,
 * WebView data suffix, native library and engine setup, hot-fix lookup, the optional ad SDK and
 * statusHandler registration. The engine's gameStart callback sets gameStarted, and the timer
 * reads that flag: if the game has not started within 15 seconds (60 on low-memory devices), an
 * open failure is reported and the activity finishes. Every exit goes through finish(), which
 * stops the timer and reports destruction. onDestroy shuts down the analytics pool and then ends
 * the process.
 */
package com.ralbetec.jalnoren.world.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.analytics.point.app.AioPushPoint;
import com.jalnoren.app.IPageIdentify;
import com.jalnoren.gamecore.bean.GameConfig;
import com.jalnoren.gamecore.utils.WorldSPUtil;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.xpopup.core.PopupCallback;
import com.jalnoren.plugin.xpopup.popup.CommonPopup;
import com.jalnoren.plugins.interfaces.IHotFix;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.BuglyPao;
import com.jalnoren.plugins.pao.FirebasePao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsUIUtil;
import com.jalnoren.utils.MetaDataManager;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.baseservice.template.BaseGameActivity;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;
import com.ralbetec.jalnoren.engine.template.SimpleGameStatusHandler;
import com.ralbetec.jalnoren.network.util.ProjectHelper;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingAdvanceView;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingView;

import app.router.ARouterManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class GameActivity extends BaseGameActivity implements IPageIdentify.IPageGame {
    private static final String TAG = "GameActivity";
    /**
     * Kept as raw text because registerStatusHandler and the crash-report user data take the JSON
     * itself rather than the parsed GameConfig.
     */
    String gameConfigJson;        //游戏配置json
    GameConfig gameConfig;        //游戏配置
    /**
     * Copied from gameConfig in readIntentConfig; the lifecycle reports pass these copies.
     */
    String gameIdent;                    //游戏ident
    String classifyId;                    //分类id
    Disposable timerDisposable;        // 计时器
    Disposable subscription;
    Disposable dialogSubscription;
    /**
     * Set by statusHandler.gameStart and read on every timer tick; once it is true, the timer no
     * longer treats the game as failing to open.
     */
    private boolean gameStarted = false;                //游戏是否启动
    /**
     * Makes the failure branch in onTimerTick run at most once: report, failure-count update and
     * delayed finish.
     */
    private boolean openFailureReported = false;        //游戏是否打开失败了
    /**
     * When true, back opens the confirm dialog; when false, back must be pressed twice within 3000
     * ms to exit.
     */
    private boolean showExitDialog = true;
    private long elapsedSeconds;                        // 秒数
    /**
     * Chooses which of the two loading overlays prepareInitTasks builds.
     */
    private boolean launchAdvance;
    private GameLoadingView loadingView;
    private GameLoadingAdvanceView advanceLoadingView;
    private CommonPopup exitDialog;
    /**
     * Set by the confirm action just before finish, so the dialog's dismiss callback knows not to
     * resume the engine.
     */
    private boolean exitConfirmed;
    /**
     * Starting at 0 means the first back press is always more than 3000 ms after it, so it shows
     * the tip instead of exiting.
     */
    private long lastBackPressTime = 0;                    // 上次按返回键时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every later step needs gameConfig, so when readIntentConfig returns false (it has
        // already called finish) onCreate stops before the timer, reports or engine start.
        super.onCreate(savedInstanceState);
        // 1. 读 Intent + 校验
        if (!readIntentConfig()) return;
        // 2. Bugly
        setupBugly(this, gameConfigJson);
        // 3. 开始游戏打开计时
        startTimer();
        // 4. 埋点
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, this::reportGameCreate);
        // 5. 布局
        setupRootLayout();
        // 6. 引擎
        init();
    }

    /**
     * 读 Intent 并校验，返回 false 表示应终止后续初始化
     */
    private boolean readIntentConfig() {
        Intent intent = getIntent();
        // worldGameExitDialog defaults to true, so the confirm dialog is used unless the launcher
        // turns it off.
        launchAdvance = intent.getBooleanExtra("isLaunchAdvance", false);
        showExitDialog = intent.getBooleanExtra("worldGameExitDialog", true);
        gameConfigJson = intent.getStringExtra("startGameConfig");
        // A missing or empty config and JSON that parses to null both end the activity; a false
        // result tells onCreate to stop.
        if (TextUtils.isEmpty(gameConfigJson)) {
            finish();
            return false;
        }
        gameConfig = KidsGsonUtil.fromJson(gameConfigJson, GameConfig.class);
        if (gameConfig == null) {
            finish();
            return false;
        }
        // Resets the per-launch flags and counter that onTimerTick and gameStart depend on.
        gameStarted = false;
        openFailureReported = false;
        elapsedSeconds = 0;
        gameIdent = gameConfig.ident;
        classifyId = gameConfig.classifyId;
        return true;
    }

    @Override
    protected void prepareInitTasks() {
        // 显示全屏 loading 遮罩
        if (launchAdvance) {
            // Only one overlay is created per launch, chosen by launchAdvance; the null checks
            // stop repeated calls from stacking a second one.
            if (advanceLoadingView == null) {
                advanceLoadingView = new GameLoadingAdvanceView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                getRootLayout().addView(advanceLoadingView, lp);
            }
        } else {
            if (loadingView == null) {
                loadingView = new GameLoadingView(this);
                loadingView.setLogoUrl(gameConfig.logoUrl);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                getRootLayout().addView(loadingView, lp);
                // The normal overlay starts at 80; gameStart animates it to 100 before removing
                // it.
                loadingView.setProgress(80);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void addInitTasks(InitTaskManager manager) {
        // Each task receives a Runnable and calls it once its work is done; loadNativeLibrary
        // skips that call and finishes the activity if the library cannot be linked.
        manager.addTask(this::initFirebase, true);
        manager.addTask(GameActivity::setWebViewDataSuffix);
        manager.addTask(this::loadNativeLibrary, true);
        manager.addTask(GameActivity::applyHotFix, true);
        //需要banner且非会员时才初始化广告sdk
        if (gameConfig != null && !TextUtils.equals(gameConfig.needBanner, "0") && !AccountPao.isVip()) {
            manager.addTask(GameActivity::initAdSdk, 6000L);
        } else {
            KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "不初始化广告 SDK isWorldVip =%s", AccountPao.isVip());
        }
        manager.addTask(this::registerStatusHandler, true);
        // Any APP_LAUNCH_EXIST event on the bus finishes this activity; unregisterAll in onDestroy
        // undoes the registration.
        KidsRxBus.registerMain(this, KidsEvent.APP_LAUNCH_EXIST, this::onAppLaunchExist);
    }

    private static void setWebViewDataSuffix(Runnable runnable) {
        WebViewManager.setDataDirectorySuffix();
        runnable.run();
    }

    private void loadNativeLibrary(Runnable runnable) {
        try {
            // The cocos2dlua library is loaded before any engine config call; on
            // UnsatisfiedLinkError the completion runnable is never run.
            System.loadLibrary("cocos2dlua");
        } catch (UnsatisfiedLinkError e) {
            KidsLogUtil.printStackTrace(e);
            finish();
            return;
        }
        // Engine setup is moved to the main thread, where initCocos2dxOnSdk decides whether to hop
        // to a worker.
        KidsThreadUtil.executeMain(() -> initCocos2dxOnSdk(runnable));
    }

    private static void initCocos2dxOnSdk(Runnable runnable) {
        // SDK 27/29 上在子线程初始化
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            KidsThreadUtil.executeMore(() -> initCocos2dx(runnable), "PluginCocos2dx#init");
        } else {
            BBCocos2dxConfig.init(ProjectHelper.getChCode(), true);
            BBCocos2dxConfig.initCocos2dx();
            runnable.run();
        }
    }

    private static void initCocos2dx(Runnable runnable) {
        //配置cocos2dx
        BBCocos2dxConfig.init(ProjectHelper.getChCode(), true);
        //初始化cocos2dx
        BBCocos2dxConfig.initCocos2dx();
        runnable.run();
    }

    private static void applyHotFix(Runnable runnable) {
        IHotFix iHotFix = (IHotFix) ARouterManager.getInstance().getProvider("/Plugin_GameFix/GameFix");
        if (iHotFix != null) {
            // The returned patch path is discarded; when no provider is registered under that
            // route, the step is skipped and the chain still continues.
            iHotFix.getGamePatchPath();
        }
        runnable.run();
    }

    private static void initAdSdk(Runnable runnable) {
        AdBasePao.initAdSdk("Game");
        runnable.run();
    }

    private void initFirebase(Runnable runnable) {
        FirebasePao.initFirebase(this);
        runnable.run();
    }

    private void registerStatusHandler(Runnable runnable) {
        // Passes the raw config JSON to the engine callback object defined below.
        statusHandler.register(gameConfigJson);
        runnable.run();
    }


    private static void reportOpenFailed(final String ident) {
        WorldUtil.gameOpenFailed(ident);
    }

    /**
     * Engine callbacks; gameStart ends the loading phase that onTimerTick watches, and exit and
     * gameDestroy both route through finish.
     */
    private final SimpleGameStatusHandler statusHandler = new SimpleGameStatusHandler() {

        // Nulls the field after detaching, so a second call does nothing.
        private void removeLoadingView() {
            if (loadingView != null) {
                loadingView.removeFromParent();
                loadingView = null;
            }
        }

        @Override
        protected void exit() {
            finish();
        }


        @Override
        public void gameStart() {
            // Without a config nothing is reported and gameStarted stays false.
            if (gameConfig == null) {
                return;
            }
            // The success report, push stat, silent download check and overlay removal run only on
            // the first gameStart; later calls just keep gameStarted true.
            if (!gameStarted) {
                // 在子线程执行耗时操作
                KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, () -> {
                    WorldUtil.gameOpenSuccess(gameConfig.ident);
                    // 推送统计
                    if (gameConfig.isPush) {
                        AioPushPoint.onGameStart(true, "");
                    }
                    // 静默下载
                    long packageFirstInstallTime = ApkUtil.getPackageFirstInstallTime(BBModuleManager.getContext());
                    long diffTime = System.currentTimeMillis() - packageFirstInstallTime;
                    // The window is 2 * 60 * 1000 = 120000 ms. Installed 90 s ago gives diffTime
                    // 90000, so the download is skipped; a negative diffTime falls to the else
                    // branch and starts it.
                    if (diffTime >= 0 && diffTime <= 2 * 60 * 1000L) {
                        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【静默下载】安装到现在时间：betweenTime=%s毫秒 不触发静默下载", diffTime);
                    } else {
                        KidsLogUtil.d(KidsLogTag.PACKAGE_DOWN, "【静默下载】安装到现在时间：betweenTime=%s毫秒, 超2分钟触发静默下载", diffTime);
                        WorldUtil.startSilentDownload();
                    }
                });
                // Overlay changes are posted to the main thread because they touch views.
                KidsThreadUtil.executeMain(() -> {
                    // 进度走满后移除加载视图
                    if (loadingView != null) {
                        // Animates to 100 over 500 ms and removes the view after the same 500 ms,
                        // so the bar is seen full before it goes.
                        loadingView.setProgress(100, 500L);
                        KidsThreadUtil.executeMainDelay(() -> removeLoadingView(), 500L);
                    }
                    if (advanceLoadingView != null) {
                        advanceLoadingView.removeFromParent();
                        advanceLoadingView = null;
                    }
                });
            }
            // Set right after posting that work, so the next timer tick sees the game as started.
            gameStarted = true;
        }

        @Override
        public void gameCompleted() {

        }

        @Override
        public void gameDestroy() {
            finish();
        }

    };

    private void onAppLaunchExist(Object data) throws Exception {
        finish();
    }

    private void reportGameCreate() {
        WorldUtil.onGameCreate(gameIdent, classifyId);
    }

    /**
     * Disposing any earlier timer keeps a single interval feeding onTimerTick; the first tick, 0,
     * fires immediately.
     */
    private void startTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe(this::onTimerTick);
    }

    /**
     * Runs on the interval's RxJava scheduler thread, not the main thread, since no observeOn is
     * applied.
     */
    private void onTimerTick(Long seconds) throws Exception {
        // 记下秒针
        LogUtil.error(TAG, "计时器：" + seconds + "秒");
        if (seconds != elapsedSeconds) {
            elapsedSeconds = seconds;
        }
        //低配机超时时间更长
        int delay = UIUtil.needLimitMemoryUsage() ? 60 : 15;
        final String ident = gameConfig.ident;
        // Failure takes priority over the 60-second branch: on a low-memory device at tick 60 with
        // no started game, the failure path runs and the category event is not sent.
        if (!openFailureReported && seconds >= delay && !gameStarted) { // 超时且引擎未启动
            openFailureReported = true;
            // 上传
            KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, () -> reportOpenFailed(ident));
            // 记录打开游戏失败次数
            WorldSPUtil.updateOpenGameFailCount(ident);
            // 延迟 1 秒后退出
            UIUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else if (seconds >= 60) { // 超过一分钟
            // 放在子线程上报
            KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, this::reportCategoryEvent);
            stopTimer();
        }
    }

    private void reportCategoryEvent() {
        // 分类统计
        AiolosSingleThread.recordEvent("0811169E-25DC-6237-0A49-C6F7BEB4DEBF", "category_" + gameConfig.classifyId, gameConfig.ident);
    }

    /**
     * Nulls the field after disposing, so later calls from finish and onDestroy find no timer.
     */
    private void stopTimer() {
        try {
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, this::reportGameResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, this::reportGamePause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, this::reportGameStop);
    }

    private void reportGameResume() {
        WorldUtil.onGameResume(gameIdent, classifyId);
        // VIP status is checked on the executor thread, but banner removal is posted through
        // HandlerUtil.
        if (AccountPao.isVip()) {
            HandlerUtil.post(GameActivity::removeAllBanners);
        }
    }

    private void reportGamePause() {
        WorldUtil.onGamePause(gameIdent, classifyId);
    }

    private void reportGameStop() {
        WorldUtil.onGameStop(gameIdent);
    }

    private static void removeAllBanners() {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "[Banner] >> 游戏中判断是会员，触发移除所有banner");
        AdBasePao.Companion.removeAllBanner();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key DOWN events are handled here; every other key, and back-key UP, goes to
        // super.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (showExitDialog) {
                // If the activity is already finishing, the press falls through to super instead
                // of showing the dialog.
                if (!isFinishing()) {
                    KidsThreadUtil.mainAsync(this::showExitConfirmDialog);
                    return true;
                }
            } else {
                long currentTime = System.currentTimeMillis();
                // Presses at t and t+2000 exit; presses at t and t+3500 show the tip twice,
                // because each slow press resets lastBackPressTime.
                if (currentTime - lastBackPressTime > 3000) {
                    lastBackPressTime = currentTime;
                    ToastUtil.showToastShort(UIUtil.getString(R.string.double_click_tips));
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 显示退出确认对话框
     */
    private void showExitConfirmDialog() {
        // The popup is built once and reused; its callback and listener are attached only when it
        // is created.
        if (exitDialog != null && exitDialog.isShowing()) {
            //正在显示时不重复弹出
            return;
        }
        if (null == exitDialog) {
            exitDialog = new CommonPopup(this);
            exitDialog.asGameExit();
            // 禁止点击外部关闭
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCallBack(new PopupCallback<CommonPopup>() {
                @Override
                public void onShow(CommonPopup popupView) {
                    //显示时重置 exitConfirmed
                    exitConfirmed = false;
                    //对话框显示时暂停游戏引擎
                    if (engineView != null) {
                        engineView.onPause(GameActivity.this);
                    }
                }

                // The engine is resumed on dismiss unless exitConfirmed is set, in which case it
                // stays paused while the activity finishes.
                @Override
                public void onDismiss(CommonPopup popupView) {
                    //对话框取消时恢复游戏引擎
                    if (engineView != null && !exitConfirmed) {
                        engineView.onResume(GameActivity.this);
                    }
                }
            });
            // The popup's cancel listener is the path that exits the game here.
            exitDialog.setCancelListener(this::onExitDialogConfirmed);
        }
        exitDialog.show();
    }

    /**
     * 退出确认对话框确定（立即退出游戏）
     */
    private boolean onExitDialogConfirmed(CommonPopup popupView) {
        // Set before finish so onDismiss does not resume the engine.
        exitConfirmed = true;
        finish();
        return true;
    }

    @Override
    protected float getAspectRatio() {
        // Reads the MAX_RATATION meta-data value, or 0 when it is absent.
        return MetaDataManager.getDefault().getFloat("MAX_RATATION", 0);
    }

    @Override
    protected int getEngineType() {
        return 1;
    }

    @Override
    protected int getScreenShortSide() {
        // The layout is landscape only (isPortrait returns false), so the short side is the phone
        // height and the long side the width.
        return KidsUIUtil.getPhoneConf().getHeight();
    }

    @Override
    protected int getScreenLongSide() {
        return KidsUIUtil.getPhoneConf().getWidth();
    }

    @Override
    protected boolean isPortrait() {
        return false;
    }

    /**
     * Every exit in this class calls this method: timeout, status handler, back key, dialog, bus
     * event and failed setup. When readIntentConfig ends early, stopTimer finds no timer, and
     * reportGameDestroy returns if gameConfig is null.
     */
    @Override
    public void finish() {
        // 停止计时器
        stopTimer();
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, this::reportGameDestroy);
        super.finish();
    }

    private void reportGameDestroy() {
        if (gameConfig == null) {
            return;
        }
        // 分类退出统计
        AiolosSingleThread.recordEvent("C2923E808_FA6B_7D89_4C1D_8E79E2F4BE0E", "分类_" + gameConfig.classifyId, gameConfig.ident);
        WorldUtil.onGameDestroy(gameIdent, classifyId);
    }

    private void setupBugly(Activity activity, String gameConfigJson) {
        //放在子线程执行
        KidsThreadUtil.executeMore(() -> setupBuglyUserData(gameConfigJson, activity), "Game#setBugly");
    }

    private void setupBuglyUserData(String gameConfigJson, Activity activity) {
        KidsLogUtil.releaseLogI("isVip=" + AccountPao.isVip() + ";gameConfig:" + gameConfigJson);
        //设置bugly游戏属性
        BuglyPao.putUserData(activity, "packName", gameIdent + "");
        BuglyPao.putUserData(activity, "packNameMD5", gameConfig.md5 + "");
        // Parses the JSON again into a local config for the report string, and falls back to the
        // raw JSON if that yields null.
        GameConfig gameConfig = KidsGsonUtil.fromJson(gameConfigJson, GameConfig.class);
        if (gameConfig != null) {
            BuglyPao.putUserData(activity, "gameConfig", gameConfig.toReportString());
        } else {
            BuglyPao.putUserData(activity, "gameConfig", gameConfigJson);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown exceptions are caught so that super.onDestroy and the pool shutdown still run.
        try {
            //解除广播监听
            KidsRxBus.unregisterAll(this);
            //清空计时器
            stopTimer();
            if (subscription != null) {
                subscription.dispose();
                subscription = null;
            }
            if (dialogSubscription != null) {
                dialogSubscription.dispose();
                dialogSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // 关闭线程池，所有任务都执行完毕后退出 App 进程
        KidsThreadUtil.shutdownAnalysisPool(GameActivity::exitAfterAnalysisPool);
    }

    /**
     * The Integer argument is ignored; once the pool's completion callback fires, the whole
     * process ends with exit code 0.
     */
    private static void exitAfterAnalysisPool(Integer exit) {
        KidsLogUtil.i(KidsLogTag.ANALYTICS, "统计线程池全部执行完成，开始退出游戏进程");
        System.exit(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 21001 with result 4096 is acted on; the banner is then hidden, keyed by
        // this activity's toString, when AccountPao.isVipFromAD() is true.
        if (requestCode == 21001 && resultCode == 4096) {
            if (AccountPao.isVipFromAD()) {
                //会员则隐藏banner
                AdBasePao.Companion.hideBanner(toString());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses consumed in dispatchKeyEvent by returning true never reach this method;
        // everything else goes straight to super.
        return super.onKeyDown(keyCode, event);
    }

}
