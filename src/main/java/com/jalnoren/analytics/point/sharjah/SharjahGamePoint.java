/*
 * Static helpers that build and asynchronously report subpackage download, launch and play events.
 * gameStart stores the launch time, way and source in static fields, and the play event later
 * reads them, so gameStart has to run before gamePlay for the play time and source to match.
 * gamePlay does not report directly: it builds a join point and passes a GamePlayClosure to the
 * IPCIntercept aspect, whose around-advice reaches gamePlayBody through the closure. packageStart
 * and gameDownloadRequestUrl use a separate SharjahPoint class that takes each value before its
 * key name.
 */
package com.jalnoren.analytics.point.sharjah;

import androidx.annotation.NonNull;

import com.jalnoren.analytics.point.SharjahEvent;
import com.jalnoren.analytics.point.SharjahPoint;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 子包事件Sharjah埋点
 */
public class SharjahGamePoint extends SharjahPoint {

    /**
     * Shared by every play event until the next gameStart; it is public, so other code can read or
     * set it.
     */
    public static String startWay = "";
    private static String startSource = "";
    /**
     * Epoch ms of the last gameStart; 0 until gameStart runs.
     */
    private static long startTime = 0L;

    public SharjahGamePoint(@NonNull SharjahEvent point) {
        super(point);
    }

    /**
     * @param way    启动方式
     * @param source 启动来源
     */
    public static void gameStart(String way, String source) {
        startTime = System.currentTimeMillis();
        startWay = way;
        startSource = source;
    }

    /**
     * @param packageId 子包id
     * @param setAge    年龄设置
     */
    public static void downloadStart(String packageId, String source, String setAge) {
        new SharjahCommonPoint(SharjahEvent.SUBPACKAGE_DOWNLOAD_START)
                .addParam("SetAge", setAge)
                .addParam("PkgDownloadSource", source)
                .addParam("PackageID", packageId)
                .reportAsync();
    }

    /**
     * @param time 单位：ms
     */
    public static void downloadSuccess(String packageId, String source, long time) {
        // Milliseconds become whole seconds, and the seconds are what go out as playTime.
        time /= 1000;
        String duration;
        if (time > 180) {
            duration = ">180";
        } else {
            // Buckets are 5 s wide with the upper bound inclusive: 7500 ms gives 7 s, (7 - 1) / 5
            // = 1, so "5~10"; 5 s gives "0~5", 0 s is clamped to "0~5" by Math.max, and 180 s
            // gives "175~180".
            int start = (int) Math.max(0, time - 1) / 5;
            duration = start * 5 + "~" + ((start + 1) * 5);
        }
        new SharjahCommonPoint(SharjahEvent.SUBPACKAGE_DOWNLOAD_SUCCESS)
                .setWithReadInfo(true)
                .setPlayTime(time)
                .addParam("Duration", duration)
                .addParam("PkgDownloadSource", source)
                .addParam("PackageID", packageId)
                .reportAsync();
    }

    // 方法体交由 IPCIntercept 切面环绕执行
    @IPCAnnotation
    public static void gamePlay(String packageId, String setAge) {
        // The static part comes from the class's static initializer, so it exists before any call.
        JoinPoint joinPoint = Factory.makeJP(gamePlayJoinPoint, null, null, packageId, setAge);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] args = {packageId, setAge, joinPoint};
        intercept.around(new GamePlayClosure(args).linkClosureAndJoinPoint(65536));
    }

    static final void gamePlayBody(String packageId, String setAge, final JoinPoint joinPoint) {
        // Play time is ms since the last gameStart; if gameStart never ran, startTime is 0 and the
        // value is the current epoch time.
        new SharjahCommonPoint(SharjahEvent.SUBPACKAGE_PLAY)
                .setWithReadInfo(true)
                .setPlayTime(System.currentTimeMillis() - startTime)
                .addParam("SetAge", setAge)
                .addParam("PkgStarSource", startSource)
                .addParam("StarWay", startWay)
                .addParam("PackageID", packageId)
                .reportAsync();
    }

    /**
     * 子包启动 (the game launcher's start step, for the other version's GameProvider): the game's id and
     * name from the world data, its pay type (googlePayType 1 is free) and the step.
     */
    public static void packageStart(String ident, String startStep) {
        GameAndVideoBean game = WorldDataManager.getInstance().getGameInfo(ident);
        // Unknown idents produce no event.
        if (game == null) return;
        new com.jalnoren.world.business.base.util.analysis.SharjahPoint("子包启动")
                .putParam(game.getId(), "AppID")
                .putParam(game.getName(), "AppName")
                .putParam(game.googlePayType == 1 ? "免费" : "VIP", "APPPayType")
                .putParam("子包加载-" + startStep, "StartupStep")
                .reportAsync();
    }

    /**
     * 子包下载 (the graft download's address request): the game's name and id and the request step.
     */
    public static void gameDownloadRequestUrl(GameAndVideoBean game, String action) {
        if (game == null) return;
        new com.jalnoren.world.business.base.util.analysis.SharjahPoint("子包下载")
                .putParam(game.getName(), "Name")
                .putParam(game.getId(), "AppID")
                .putParam("请求子包下载地址-" + action, "StartupStep")
                .reportAsync();
    }

    /**
     * Filled by initJoinPoints at class load and read by gamePlay on every call.
     */
    private static JoinPoint.StaticPart gamePlayJoinPoint;

    static {
        initJoinPoints();
    }

    // 创建 gamePlay 的静态连接点
    private static void initJoinPoints() {
        Factory f = new Factory("SharjahGamePoint.java", SharjahGamePoint.class);
        gamePlayJoinPoint = f.makeSJP("method-execution", f
                        .makeMethodSig("9", "gamePlay", "com.jalnoren.analytics.point.sharjah.SharjahGamePoint",
                                "java.lang.String:java.lang.String", "packageID:setAge", "", "void"), 52);
    }
}
