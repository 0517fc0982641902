/*
 * Opens games and tracks their lifecycle. openGame validates and debounces a request, then starts
 * the game on a background thread only if no game is marked started and WorldGameManager accepts
 * it. Each @RouteMethod entry point does no work itself: it builds a JoinPoint from a static part,
 * packs its arguments into a WorldUtil$AjcClosure and hands that to IPCIntercept.around, whose run
 * calls the matching package-private body below. The bodies share two pieces of state: the started
 * flag in GameLaunchHelper, which recordGameCreate sets, and a per-package KidsOnce mark, which
 * handleOpenFailure sets or clears and notifyGameOpenSuccess clears.
 */
package com.ralbetec.jalnoren.world.util;

import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.gamecore.WorldGameManager;
import com.jalnoren.gamecore.analytics.AioNewUserPoint;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.manager.IpcRestartManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import app.annotation.RouteMethod;

import jonathanfinerty.once.KidsOnce;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 亲游戏 启动工具类
 */
public class WorldUtil {

    private static JoinPoint.StaticPart onGameDestroyPart;
    private static JoinPoint.StaticPart startGameActivityPart;
    private static JoinPoint.StaticPart startSilentDownloadPart;
    private static JoinPoint.StaticPart onGameResumePart;
    private static JoinPoint.StaticPart gameOpenFailedPart;
    private static JoinPoint.StaticPart onGameCreatePart;
    private static JoinPoint.StaticPart onGamePausePart;
    private static JoinPoint.StaticPart gameOpenSuccessPart;
    private static JoinPoint.StaticPart onGameStopPart;

    /**
     * Log tag for the failure messages in handleOpenFailure.
     */
    public static final String TAG;

    static {
        // Must run in the static block so the StaticPart fields are set before any entry point
        // builds a JoinPoint from them.
        initStaticParts();
        TAG = WorldUtil.class.getSimpleName();
    }

    /**
     * The flag lives in the GameLaunchHelper singleton, so startGameInternal's guard and
     * recordGameCreate, which sets it to true, see the same value.
     */
    public static boolean isGameStarted() {
        return GameLaunchHelper.getInstance().isGameStarted();
    }

    public static void setGameStarted(boolean isGameStarted) {
        GameLaunchHelper.getInstance().setGameStart(isGameStarted);
    }

    /**
     * 根据传入的参数打开对应游戏
     */
    public static void openGame(GameOpenParam param) {
        // Validation comes before the debounce check, so a null param or empty package ident
        // returns without ever reaching KidsOnce.
        if (param == null || TextUtils.isEmpty(param.getPackageIdent())) {
            return;
        }

        // Repeat-open guard: when beenDoneOrMark returns true for the "WorldGame.OpenGame" key
        // with 2000, the request is dropped before any thread is started.
        if (KidsOnce.beenDoneOrMark("WorldGame.OpenGame", 2000)) {
            return;
        }
        // Read once here so the background task works on the same ident that was just validated.
        String packageIdent = param.getPackageIdent();

        // The launch runs off the caller's thread; the steps in startGameInternal happen later on
        // the KidsThreadUtil worker.
        KidsThreadUtil.executeMore(() -> startGameInternal(packageIdent, param), "WorldUtil#openGame");
    }

    /**
     * Re-checks the ident, then goes in order: stop if a game is already started, let
     * WorldGameManager.startGame accept or reject the param, and only on acceptance ask
     * GameLaunchHelper to start it.
     */
    private static void startGameInternal(String packageIdent,  GameOpenParam param) {
        if (TextUtils.isEmpty(packageIdent)) {
            return;
        }

        // Once recordGameCreate has set the flag, every later open stops here until the flag is
        // cleared through setGameStarted.
        if (isGameStarted()) {
            return;
        }

        // A false result aborts before GameLaunchHelper is touched, so a rejected param never
        // reaches the launch step.
        if (!WorldGameManager.getInstance().startGame(param)) {
            return;
        }

        // 启动这个活动
        GameLaunchHelper.getInstance().startGame(param);
    }

    /**
     * 启动亲游戏Application
     */
    public static void startGameApplication() {
        // Nothing happens unless the develop config's advance game application switch is enabled;
        // when it is, the start is posted to the main thread with a delay of 1000.
        if (ConfigInitHelper.getInstance().getDevelopConfigBean().getAdvanceGameApplicationConfig().isEnable()) {
            KidsThreadUtil.executeMainDelay(() -> {
                WorldUtil.startGameApplicationNow();
            }, 1000);
        }
    }

    private static void startGameApplicationNow() {
        GameLaunchHelper.getInstance().startGameApplication(true);
    }

    /**
     * 启动游戏界面
     */
    @RouteMethod
    public static void startGameActivity() {
        // 实际逻辑交由IPC拦截器通过闭包执行
        JoinPoint joinPoint = Factory.makeJP(startGameActivityPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The array order must match the cast in WorldUtil$AjcClosure1.run, which reads the
        // JoinPoint from state[0]; the same rule holds for every entry point below, with the
        // arguments first and the JoinPoint last.
        Object[] args = {joinPoint};
        intercept.around(new WorldUtil$AjcClosure1(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * 开始静默下载
     */
    @RouteMethod
    public static void startSilentDownload() {
        // The body reached through WorldUtil$AjcClosure13 is checkSilentDownload, which skips
        // low-end devices before deferring the download.
        JoinPoint joinPoint = Factory.makeJP(startSilentDownloadPart, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {joinPoint};
        intercept.around(new WorldUtil$AjcClosure13(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * Reached only through the method reference in checkSilentDownload, after IpcRestartManager
     * reports ready.
     */
    private static void startSilentDownloadNow() {
        WorldGameManager.getInstance().startSilentDownload();
    }

    /**
     * 已进入亲游戏
     */
    @RouteMethod
    public static void onGameCreate(String packName, String classifyId) {
        // The two arguments go both into the JoinPoint and into state as {packName, classifyId,
        // joinPoint}, the layout WorldUtil$AjcClosure3 casts back before calling recordGameCreate.
        JoinPoint joinPoint = Factory.makeJP(onGameCreatePart, null, null, packName, classifyId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {packName, classifyId, joinPoint};
        intercept.around(new WorldUtil$AjcClosure3(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * 亲游戏销毁
     */
    @RouteMethod
    public static void onGameDestroy(String packName, String classifyId) {
        // Routed through WorldUtil$AjcClosure11 to recordGameDestroy with the same three-slot
        // state layout as onGameCreate.
        JoinPoint joinPoint = Factory.makeJP(onGameDestroyPart, null, null, packName, classifyId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {packName, classifyId, joinPoint};
        intercept.around(new WorldUtil$AjcClosure11(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * 从亲游戏返回
     */
    @RouteMethod
    public static void onGamePause(String packName, String classifyId) {
        // Routed through WorldUtil$AjcClosure7 to endGamePauseEvent, which ends the event that
        // onGameResume starts.
        JoinPoint joinPoint = Factory.makeJP(onGamePausePart, null, null, packName, classifyId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {packName, classifyId, joinPoint};
        intercept.around(new WorldUtil$AjcClosure7(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * 回到亲游戏
     */
    @RouteMethod
    public static void onGameResume(String packName, String classifyId) {
        // Routed through WorldUtil$AjcClosure5 to startGameEvent, which starts the event that
        // onGamePause ends.
        JoinPoint joinPoint = Factory.makeJP(onGameResumePart, null, null, packName, classifyId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {packName, classifyId, joinPoint};
        intercept.around(new WorldUtil$AjcClosure5(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * 亲游戏停止
     */
    @RouteMethod
    public static void onGameStop(String packName) {
        // Routed through WorldUtil$AjcClosure9 to recordBackgroundExit, where packName arrives as
        // the reason parameter.
        JoinPoint joinPoint = Factory.makeJP(onGameStopPart, null, null, packName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {packName, joinPoint};
        intercept.around(new WorldUtil$AjcClosure9(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * 游戏打开失败，连续两次失败则删除对应游戏
     */
    @RouteMethod
    public static void gameOpenFailed(String key) {
        // Routed through WorldUtil$AjcClosure15 to handleOpenFailure, where the key is used as the
        // package name in the failure mark.
        JoinPoint joinPoint = Factory.makeJP(gameOpenFailedPart, null, null, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {key, joinPoint};
        intercept.around(new WorldUtil$AjcClosure15(args).linkClosureAndJoinPoint(65536));
    }

    /**
     * Called only from handleOpenFailure on the second failure in a row, once IpcRestartManager is
     * ready.
     */
    private static void deleteFailedGame(String packName) {
        WorldGameManager.getInstance().deleteGameAsync(packName);
    }

    @RouteMethod
    public static void gameOpenSuccess(String key) {
        // Routed through WorldUtil$AjcClosure17 to notifyGameOpenSuccess, which resets the failure
        // count for the key.
        JoinPoint joinPoint = Factory.makeJP(gameOpenSuccessPart, null, null, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {key, joinPoint};
        intercept.around(new WorldUtil$AjcClosure17(args).linkClosureAndJoinPoint(65536));
    }


    //***************************************Aop计数统计****************************************************
    /**
     * 启动游戏界面
     */
    static final void runStartGameActivity(JoinPoint joinPoint) {
        // The joinPoint parameter is not read; the launch always passes false to GameLaunchHelper.
        GameLaunchHelper.getInstance().startGameActivity(false);
    }

    /**
     * 统计计数计时
     */
    static final void recordGameCreate(String packName, String classifyId, JoinPoint joinPoint) {
        // The flag is set even when packName is empty, so openGame's guard blocks further opens
        // whether or not an event is recorded.
        setGameStarted(true);
        // 埋点
        if (!TextUtils.isEmpty(packName)) {
            // The category label is "分类_" plus classifyId, so a null classifyId gives "分类_null"
            // through string concatenation.
            AiolosSingleThread.recordEvent("96B8D082-0017-CBB4-82B6-1ADB8DD76DD2", "分类_" + classifyId, packName);
        }
    }

    /**
     * 统计计数计时
     */
    static final void recordGameDestroy(String packName, String classifyId, JoinPoint joinPoint) {
        // 埋点
        if (!TextUtils.isEmpty(packName)) {
            // Uses the same "分类_" label scheme as recordGameCreate; an empty packName records
            // nothing.
            AiolosSingleThread.recordEvent("E62ED602E_8160_408A_982D_B06F16C34062", "分类_" + classifyId, packName);
        }
    }

    /**
     * 统计计数
     */
    static final void handleOpenFailure(String packName, JoinPoint joinPoint) {
        // The per-package key, for example "world.game.open.failed.a.b" for packName "a.b", is
        // rebuilt in notifyGameOpenSuccess, so both places must use the same format.
        String tag = "world.game.open.failed." + packName;
        // A second failure clears the mark and deletes the package. A success also clears the mark,
        // so only two failures in a row count.
        if (KidsOnce.beenDone(tag)) {
            LogUtil.error(TAG, "游戏打开失败2次：" + packName);
            // 删除对应的包
            KidsOnce.clearDone(tag);
            // The mark is cleared before the deletion is queued, so a failure that arrives before
            // IpcRestartManager is ready counts as a first failure again.
            IpcRestartManager.get().whenReady(() -> deleteFailedGame(packName));
        } else {
            LogUtil.error(TAG, "游戏打开失败1次：" + packName);
            KidsOnce.markDone(tag);
        }
    }

    /**
     * 统计计数计时
     */
    static final void endGamePauseEvent(String packName, String classifyId, JoinPoint joinPoint) {
        // 埋点
        if (!TextUtils.isEmpty(packName)) {
            // Uses the same event id string as startGameEvent; defaultPackageTime gets false here
            // where startGameEvent passes true.
            AiolosSingleThread.endEvent("2DC0AAC0-CAFF-A39A-B628-47F66BE922AF", "分类_" + classifyId, packName);
            AioNewUserPoint.defaultPackageTime(false, packName);
        }
    }

    /**
     * 统计计数计时
     */
    static final void startGameEvent(String packName, String classifyId, JoinPoint joinPoint) {
        // 埋点
        if (!TextUtils.isEmpty(packName)) {
            AiolosSingleThread.startEvent("2DC0AAC0-CAFF-A39A-B628-47F66BE922AF", "分类_" + classifyId, packName);
            // viewActivating is called only on resume, not on pause, and only for a non-empty
            // packName.
            AiolosSingleThread.viewActivating(packName);
            AioNewUserPoint.defaultPackageTime(true, packName);
        }
    }

    /**
     * 统计计数计时
     */
    static final void recordBackgroundExit(String reason, JoinPoint joinPoint) {
        // Records only if the process is not in the foreground when onGameStop runs; the reason is
        // the packName that onGameStop received.
        if (!KidsAppUtil.currentProcessForeground()) {
            // 退后台
            AioNewUserPoint.newUserIn2Mins("退后台", reason);
        }
    }

    /**
     * 尝试开始静默下载
     */
    static final void checkSilentDownload(JoinPoint joinPoint) {
        // Low-end devices return here and never reach the download.
        if (UIUtil.isLowDevice()) {
            return;
        }
        // The download is deferred until IpcRestartManager reports ready, so it does not run on
        // the calling thread.
        IpcRestartManager.get().whenReady(WorldUtil::startSilentDownloadNow);
    }

    static final void notifyGameOpenSuccess(String packName, JoinPoint joinPoint) {
        // Clears the key that handleOpenFailure sets, so the next failure for this package counts
        // as the first and no deletion follows.
        KidsOnce.clearDone("world.game.open.failed." + packName);
        GameLaunchHelper.getInstance().onGameOpenSuccess();
    }

    /**
     * 初始化各方法的连接点信息
     */
    private static void initStaticParts() {
        // Each makeSJP pairs the "method-execution" kind with a signature whose parameter types
        // and names are colon-separated, for example "java.lang.String:java.lang.String" and
        // "packName:classifyId" for the two-argument entry points, and an empty string for none.
        Factory factory = new Factory("WorldUtil.java", WorldUtil.class);
        startGameActivityPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startGameActivity", "com.ralbetec.jalnoren.world.util.WorldUtil", "", "", "",
                "void"), 83);
        onGameCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onGameCreate", "com.ralbetec.jalnoren.world.util.WorldUtil",
                "java.lang.String:java.lang.String", "packName:classifyId", "", "void"), 88);
        onGameResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onGameResume", "com.ralbetec.jalnoren.world.util.WorldUtil",
                "java.lang.String:java.lang.String", "packName:classifyId", "", "void"), 96);
        onGamePausePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onGamePause", "com.ralbetec.jalnoren.world.util.WorldUtil",
                "java.lang.String:java.lang.String", "packName:classifyId", "", "void"), 105);
        onGameStopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onGameStop", "com.ralbetec.jalnoren.world.util.WorldUtil", "java.lang.String",
                "packName", "", "void"), 118);
        onGameDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onGameDestroy", "com.ralbetec.jalnoren.world.util.WorldUtil",
                "java.lang.String:java.lang.String", "packName:classifyId", "", "void"), 125);
        startSilentDownloadPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startSilentDownload", "com.ralbetec.jalnoren.world.util.WorldUtil", "", "", "",
                "void"), 132);
        gameOpenFailedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "gameOpenFailed", "com.ralbetec.jalnoren.world.util.WorldUtil",
                "java.lang.String", "key", "", "void"), 142);
        gameOpenSuccessPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "gameOpenSuccess", "com.ralbetec.jalnoren.world.util.WorldUtil",
                "java.lang.String", "key", "", "void"), 159);
    }
}
