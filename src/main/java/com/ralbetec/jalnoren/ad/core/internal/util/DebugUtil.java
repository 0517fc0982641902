/*
 * Reads a set of debug.* Android system properties by running the getprop shell command once per
 * key, turns them into static switches, and copies the log and HTTP switches into LogUtil. init()
 * must run before the static fields carry property values; until then they keep their declared
 * defaults. The describe* methods return the same diagnostic strings that init() logs. They build
 * them either from raw property text passed in or from the current static fields.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.HashCombiner;

/**
 * @description: 调试工具
 */
public class DebugUtil {
    //开启log
    public static int enableLog = 0;
    public static boolean enableHttp = false;

    public static boolean appLovinDebug = false;
    //延时竞价
    public static int delayBidding = 0;
    //测试模式下，开启自平台广告
    public static String selftAdGaid = "";
    //测试模式下，获取gaid
    public static String gaid = "";
    //测试模式下，获取admobid
    public static String admobTestId = "";
    //是否开启demoid
    public static boolean enableDemoId = false;
    // 测试新平台的情况下，清理掉黑白名单
    public static boolean clearIgnore = false;

    /**
     * 初始化配置
     */
    public static void init() {
        String enableLog = getProp("debug.platformadenablelog");//0:关闭  1:打开 2:打开
        String enableHttp = getProp("debug.platformadenablehttp");//“1”:打开  其他:关闭
        String delayBidding = getProp("debug.platformaddelaybidding");
        String clearIgnore = getProp("debug.platformadclearignore");
        String applovinDebug = getProp("debug.platformadapplovindebug");//“1”:打开  其他:关闭
        selftAdGaid = getProp("debug.platformadgaid");
        gaid = getProp("debug.platformgaid");
        admobTestId = getProp("debug.admobtestid");
        String isEnableDemoId = getProp("debug.platformaddemo");
        // The settings summary is logged before LogUtil.enableLog and enableHttp are updated
        // below, so it goes out under whatever LogUtil settings were in effect before this call.
        // It shows the raw strings exactly as getProp returned them.
        LogUtil.e("JalnoRenAd", () -> buildSettings(enableLog, enableHttp, delayBidding, isEnableDemoId, applovinDebug));

        // Only the exact strings "1" and "2" enable logging; anything else, including null when
        // getprop could not run, resets the level to 0.
        if ("1".equals(enableLog)) {
            DebugUtil.enableLog = 1;
        } else if ("2".equals(enableLog)) {
            DebugUtil.enableLog = 2;
        } else {
            DebugUtil.enableLog = 0;
        }
        if ("1".equals(enableHttp)) {
            DebugUtil.enableHttp = true;
        } else {
            DebugUtil.enableHttp = false;
        }
        try {
            // An empty or null value leaves delayBidding at its previous value. Non-numeric text
            // such as "abc" makes parseInt throw, which is logged and likewise keeps the old
            // value.
            if (!TextUtils.isEmpty(delayBidding)) {
                DebugUtil.delayBidding = Integer.parseInt(delayBidding);
            }
        } catch (Exception e) {
            LogUtil.e(() -> buildDelayBiddingError(e));
        }
        if ("1".equals(isEnableDemoId)) {
            DebugUtil.enableDemoId = true;
        } else {
            DebugUtil.enableDemoId = false;
        }
        if ("1".equals(clearIgnore)) {
            DebugUtil.clearIgnore = true;
        } else {
            DebugUtil.clearIgnore = false;
        }
        //赋值当前LogUtil中
        LogUtil.enableLog = DebugUtil.enableLog;
        // LogUtil.enableLog is assigned just before this check, so the confirmation line goes out
        // under the newly parsed level.
        if (DebugUtil.enableLog == 1 || DebugUtil.enableLog == 2) {
            LogUtil.e("JalnoRenAd", () -> "enableLog " + DebugUtil.enableLog);
        }
        //赋值当前LogUtil中
        LogUtil.enableHttp = DebugUtil.enableHttp;
        if (DebugUtil.enableHttp) {
            LogUtil.e("JalnoRenAd", () -> "enableHttp " + DebugUtil.enableHttp);
        }
        if (DebugUtil.clearIgnore) {
            LogUtil.e("JalnoRenAd", () -> "clearIgnore " + DebugUtil.clearIgnore);
        }
        // The clear-ignore switch is passed to LogUtil on every init, whether it is true or false.
        LogUtil.clearIgnoreLog(DebugUtil.clearIgnore);
        // appLovinDebug is parsed last and, unlike the log and HTTP switches, is not copied into
        // LogUtil.
        if ("1".equals(applovinDebug)) {
            DebugUtil.appLovinDebug = true;
        } else {
            DebugUtil.appLovinDebug = false;
        }
    }

    /**
     * Takes the raw enablelog, enablehttp, delaybidding, demo and applovindebug property values.
     */
    public static String describeSettings(String enableLog, String enableHttp, String delayBidding,
            String isEnableDemoId, String applovinDebug) {
        return buildSettings(enableLog, enableHttp, delayBidding, isEnableDemoId, applovinDebug);
    }

    /**
     * The first five labelled values come from the parameters, while admobTestId, selftAdGaid and
     * gaid are read from the static fields, so they show what the latest init() stored.
     */
    private static String buildSettings(String enableLog, String enableHttp, String delayBidding,
            String isEnableDemoId, String applovinDebug) {
        StringBuilder sb = HashCombiner.concatArgs("platformadenablelog "
                , enableLog, ",platformadenablehttp ", enableHttp, ",platformaddelaybidding ");
        HashCombiner.appendArgs(sb, delayBidding, ",platformaddemo ", isEnableDemoId, ",admobTestId ");
        return sb.append(admobTestId).append(",selftAdGaid ").append(selftAdGaid).append(",gaid ")
                .append(gaid).append(",applovindebug ").append(applovinDebug).toString();
    }

    public static String describeDelayBiddingError(Exception e) {
        return buildDelayBiddingError(e);
    }

    private static String buildDelayBiddingError(Exception e) {
        // The property name is the prefix so the log shows which setting failed to parse; the
        // exception is appended by HashCombiner.appendThrowable.
        StringBuilder s = new StringBuilder("debug.platformaddelaybidding ");
        return HashCombiner.appendThrowable(e, s);
    }

    /**
     * Reports the current static value, not the raw property text.
     */
    public static String describeEnableLog() {
        return buildEnableLog();
    }

    private static String buildEnableLog() {
        return "enableLog " + enableLog;
    }

    public static String describeEnableHttp() {
        return buildEnableHttp();
    }

    private static String buildEnableHttp() {
        return "enableHttp " + enableHttp;
    }

    public static String describeClearIgnore() {
        return buildClearIgnore();
    }

    private static String buildClearIgnore() {
        return "clearIgnore " + clearIgnore;
    }

    /**
     * 获取系统配置文件中参数
     *
     * @param key key
     * @return value
     */
    private static String getProp(String key) {
        BufferedReader bufferedReader = null;
        Process p = null;
        try {
            // Each call spawns a separate getprop process, so init() starts nine processes one
            // after another.
            p = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept; an IOException from starting or reading the
            // process yields null instead.
            String s = bufferedReader.readLine();
            bufferedReader.close();
            return s;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The process is destroyed on both the success and the IOException path, after the
            // reader is closed.
            if (p != null) {
                p.destroy();
            }
        }
    }

}
